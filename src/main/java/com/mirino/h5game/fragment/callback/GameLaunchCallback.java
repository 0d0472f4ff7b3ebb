/*
 * Adds to BaseView one method receiving a page bean and its load type.
 */
package com.mirino.h5game.fragment.callback;

import com.mirino.h5game.base.BaseView;
import com.mirino.h5game.bean.HtmlGameBean;

public interface GameLaunchCallback extends BaseView {
    void onGamePageLoaded(HtmlGameBean bean, String loadType);
}
