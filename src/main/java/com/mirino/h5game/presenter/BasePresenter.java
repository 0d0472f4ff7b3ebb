/*
 * Shared presenter base that holds the view, the shared GameRepository and the RxJava
 * subscriptions created for its requests. The repository reports progress through the callback
 * methods: onStart shows loading, onFinish shows content, and onFailure shows a retry screen only
 * for the "first_load" tag. Every callback checks for a null view, so results that arrive after
 * detachView are dropped. detachView also disposes each subscription collected through
 * onSubscribe.
 */
package com.mirino.h5game.presenter;

import android.text.TextUtils;

import com.mirino.h5game.GameRepository;
import com.mirino.h5game.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends BaseView> implements GameRepository.RequestCallback {
    V view;
    GameRepository dataManager;
    private CompositeDisposable disposables;

    BasePresenter(V view) {
        this.view = view;
        this.dataManager = GameRepository.getInstance();
    }

    /**
     * The container is created on the first subscription, so a presenter that never subscribes
     * allocates none.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void detachView() {
        view = null;
        if (disposables != null) {
            // A disposed CompositeDisposable disposes anything added later, so subscriptions
            // passed to onSubscribe after detaching are cancelled at once.
            disposables.dispose();
        }
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.showContent();
        }
    }

    @Override
    public void onFailure(String tag) {
        if (view == null) {
            return;
        }
        // Failures with any other tag leave the current screen as it is.
        if (TextUtils.equals(tag, "first_load")) {
            view.showRetry();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
    }
}
