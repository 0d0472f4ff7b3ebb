/*
 * Runs keyword searches through the repository and routes two kinds of reply to a
 * GameActionCallback view. Tagged search results go to onSearchResultLoaded, and the untagged
 * onBean reply goes to onHotGamesLoaded. Both are dropped once the view has detached.
 */
package com.mirino.h5game.presenter;

import com.mirino.h5game.GameRepository;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.fragment.callback.GameActionCallback;
import com.lzy.okgo.model.HttpParams;

public class GameSearchPresenter extends BasePresenter<GameActionCallback>
        implements GameRepository.GameSearchCallback {

    public GameSearchPresenter(GameActionCallback gameActionCallback) {
        super(gameActionCallback);
    }

    public void loadGames(HttpParams params, String tag, String keyword) {
        dataManager.searchGames(params, tag, keyword, this);
    }

    @Override
    public void onSearchBean(HtmlGameBean bean, String tag) {
        if (view != null) {
            view.onSearchResultLoaded(bean, tag);
        }
    }

    @Override
    public void onBean(HtmlGameBean bean) {
        if (view != null) {
            // Unlike search results, this reply carries no tag, so the view cannot tell which
            // request produced it.
            view.onHotGamesLoaded(bean);
        }
    }

}
