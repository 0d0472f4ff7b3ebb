/*
 * Fetches JSON from the game-list server and hands the parsed bean to the caller's callback. Each
 * public load method calls request with a path, the query parameters, the bean class and a
 * consumer that picks which callback method gets the bean. request builds the URL, runs fetch off
 * the main thread and drives the RequestCallback lifecycle. loadGameBean also writes the last page
 * and its first game's name into GameCache. The singleton reads its server address on first use,
 * so H5GameApplication must have stored its context before then.
 */
package com.mirino.h5game;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.mirino.h5game.bean.Category;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every list of the app comes from the game-list server through here. Each request runs on one
 * background thread, so answers come back in the order they were asked for (the home tab's two
 * requests rely on it), and is answered on the main thread.
 */
public class GameRepository {
    private static GameRepository instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final HttpUrl baseUrl;

    private GameRepository() {
        // HttpUrl.parse returns null for text that is not a full http or https URL, so the
        // resource must hold one.
        baseUrl = HttpUrl.parse(H5GameApplication.getContext().getString(R.string.game_server_url));
    }

    public static synchronized GameRepository getInstance() {
        if (instance == null) {
            instance = new GameRepository();
        }
        return instance;
    }

    /**
     * The category list is only ever loaded first, so a failure shows the retry view.
     */
    public void loadCategories(CategoryCallback callback) {
        request("category", new HttpParams(), Category.class, "first_load", callback, callback::onCategories);
    }

    public void loadGameBean(HttpParams params, String tag, GameBeanCallback callback) {
        // GameCache is written before the callback runs, so the callback already sees this page
        // there; an empty page leaves the previous game name in place.
        request("games", params, HtmlGameBean.class, tag, callback, bean -> {
            GameCache.cachedBean = bean;
            if (!bean.getData().isEmpty()) {
                GameCache.cachedGameName = bean.getData().get(0).getName();
            }
            callback.onBean(bean, tag);
        });
    }

    public void loadGames(HttpParams params, String tag, GameListCallback callback) {
        // Only onBean is reached on this path; onGameList is not called.
        loadGameBean(params, tag, callback);
    }

    /**
     * An empty keyword asks for a page of games (onBean), any other for search results.
     */
    public void searchGames(HttpParams params, String tag, String keyword, GameSearchCallback callback) {
        // The keyword only picks the callback method and is not added to the URL here, so params
        // must already carry whatever the server should filter on.
        request("games", params, HtmlGameBean.class, tag, callback, bean -> {
            if (TextUtils.isEmpty(keyword)) {
                callback.onBean(bean);
            } else {
                callback.onSearchBean(bean, tag);
            }
        });
    }

    /**
     * The same request, answered with the page's games alone.
     */
    public void searchGames(HttpParams params, String tag, String keyword, GameListCallback callback) {
        request("games", params, HtmlGameBean.class, tag, callback, bean -> callback.onGameList(bean.getData(), tag));
    }

    private <T> void request(String path, HttpParams params, Class<T> type, String tag,
                             RequestCallback callback, Consumer<T> answer) {
        // newBuilder resolves the path against the base address: with a base ending in /api/ and
        // the path games the result ends in /api/games, while a base without the trailing slash
        // has its last segment replaced.
        HttpUrl.Builder url = baseUrl.newBuilder(path);
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        // onStart runs on the calling thread, before the request is queued.
        callback.onStart();
        Observable.fromCallable(() -> fetch(url.build(), type))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer, error -> {
                    callback.onFinish();
                    callback.onFailure(tag);
                }, callback::onFinish, callback::onSubscribe);
    }

    private <T> T fetch(HttpUrl url, Class<T> type) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any non-2xx status becomes an IOException, which reaches onFailure with the
            // request's tag.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return gson.fromJson(response.body().charStream(), type);
        }
    }

    public interface RequestCallback {
        void onStart();

        void onFinish();

        void onFailure(String tag);

        void onSubscribe(Disposable disposable);
    }

    public interface CategoryCallback extends RequestCallback {
        void onCategories(Category category);
    }

    public interface GameBeanCallback extends RequestCallback {
        void onBean(HtmlGameBean htmlGameBean, String tag);
    }

    public interface GameListCallback extends GameBeanCallback {
        void onGameList(List<HtmlGameItem> dataList, String tag);
    }

    public interface GameSearchCallback extends RequestCallback {
        void onSearchBean(HtmlGameBean bean, String tag);

        void onBean(HtmlGameBean bean);
    }
}
