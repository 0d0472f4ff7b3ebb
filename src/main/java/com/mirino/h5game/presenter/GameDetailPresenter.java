/*
 * Requests one page of games through the repository's loadGameBean and forwards it to a
 * GameSelectCallback view. The tag given to loadGames travels with the result, so the view can
 * tell which request answered. The page is dropped if the view has detached.
 */
package com.mirino.h5game.presenter;

import com.mirino.h5game.GameRepository;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.fragment.callback.GameSelectCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * Loads a page of games and passes it to the view with the request tag.
 */
public class GameDetailPresenter extends BasePresenter<GameSelectCallback>
        implements GameRepository.GameBeanCallback {

    public GameDetailPresenter(GameSelectCallback gameSelectCallback) {
        super(gameSelectCallback);
    }

    public void loadGames(HttpParams params, String tag) {
        dataManager.loadGameBean(params, tag, this);
    }

    @Override
    public void onBean(HtmlGameBean htmlGameBean, String tag) {
        if (view != null) {
            view.onGamePageLoaded(htmlGameBean, tag);
        }
    }

}
