/*
 * Asks the repository's loadGames for games and forwards each page result, with the caller's tag,
 * to a GameLaunchCallback view while it is attached. Because onGameList is empty, any result that
 * the repository delivers as a plain list never reaches this view.
 */
package com.mirino.h5game.presenter;

import com.mirino.h5game.GameRepository;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.GameLaunchCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * Forwards only whole pages of games to the view; bare game lists are received and dropped.
 */
public class GameHomePresenter extends BasePresenter<GameLaunchCallback>
        implements GameRepository.GameListCallback {

    public GameHomePresenter(GameLaunchCallback gameLaunchCallback) {
        super(gameLaunchCallback);
    }

    public void loadGames(HttpParams params, String tag) {
        dataManager.loadGames(params, tag, this);
    }

    @Override
    public void onGameList(List<HtmlGameItem> dataList, String tag) {

    }

    @Override
    public void onBean(HtmlGameBean htmlGameBean, String tag) {
        if (view != null) {
            view.onGamePageLoaded(htmlGameBean, tag);
        }
    }

}
