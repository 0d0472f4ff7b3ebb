/*
 * Adds to BaseView one method taking hot games and one taking a search result with its tag.
 */
package com.mirino.h5game.fragment.callback;

import com.mirino.h5game.base.BaseView;
import com.mirino.h5game.bean.HtmlGameBean;

public interface GameActionCallback extends BaseView {
    void onHotGamesLoaded(HtmlGameBean bean);

    void onSearchResultLoaded(HtmlGameBean bean, String tag);
}
