/*
 * Adds to BaseView two methods with a load type: one receiving a page's game list, one the whole
 * page bean.
 */
package com.mirino.h5game.fragment.callback;

import com.mirino.h5game.base.BaseView;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;

import java.util.List;

public interface GameListCallback extends BaseView {
    void onGamesLoaded(List<HtmlGameItem> result, String loadType);

    void onGamePageLoaded(HtmlGameBean bean, String loadType);
}
