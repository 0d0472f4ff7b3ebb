/*
 * Serves a GameListCallback view from two kinds of request: loadGames fetches by parameters and
 * loadGamesByKeyword runs a keyword search. Both answer through this presenter's GameListCallback
 * methods. Plain lists go to onGamesLoaded and whole pages go to onGamePageLoaded, each carrying
 * the tag that was passed in.
 */
package com.mirino.h5game.presenter;

import com.mirino.h5game.GameRepository;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.GameListCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * Delivers loaded game lists and pages of games to the view, passing the request tag through.
 */
public class GameListPresenter extends BasePresenter<GameListCallback>
        implements GameRepository.GameListCallback {

    public GameListPresenter(GameListCallback gameListCallback) {
        super(gameListCallback);
    }

    public void loadGames(HttpParams params, String tag) {
        dataManager.loadGames(params, tag, this);
    }

    public void loadGamesByKeyword(HttpParams params, String tag, String keyword) {
        // The page arrives through onGameList.
        dataManager.searchGames(params, tag, keyword, this);
    }

    @Override
    public void onGameList(List<HtmlGameItem> dataList, String tag) {
        // A null view means detachView has run, so the list is dropped.
        if (view != null) {
            view.onGamesLoaded(dataList, tag);
        }
    }

    @Override
    public void onBean(HtmlGameBean htmlGameBean, String tag) {
        if (view != null) {
            view.onGamePageLoaded(htmlGameBean, tag);
        }
    }

}
