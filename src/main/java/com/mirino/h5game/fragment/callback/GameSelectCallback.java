package com.mirino.h5game.fragment.callback;

import com.mirino.h5game.base.BaseView;
import com.mirino.h5game.bean.HtmlGameBean;

public interface GameSelectCallback extends BaseView {
    void onGameSelect(HtmlGameBean bean, String loadType);
}
