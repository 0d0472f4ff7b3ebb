/*
 * Base for MVP fragments. On view creation it inflates the layout, binds views, wraps the root in
 * a StateView, builds the presenter, and then runs initView and initData in that order, so
 * subclasses can rely on bound views and a presenter inside both. The first data load comes later,
 * from onLazyInitView, with the type "first_load", and the retry view repeats that same load.
 * onDestroyView releases the bindings and detaches the presenter.
 */
package com.mirino.h5game.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirino.h5game.Widget.stateView.StateView;
import com.mirino.h5game.presenter.BasePresenter;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends SupportFragment implements BaseView {
    protected ContextReference contextRef;
    protected P presenter;

    private Unbinder unbinder;
    private StateView stateView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Held weakly so the fragment does not keep the activity alive; get() can return null once
        // the activity is collected.
        contextRef = new ContextReference(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // The StateView backs showLoading, showContent and showRetry.
        this.stateView = StateView.inject(view);

        presenter = createPresenter();
        initView();
        initData();

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData("first_load");
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void showContent() {
        stateView.showContent();
    }

    @Override
    public void showRetry() {
        // Each call replaces the retry view's listener, so repeated calls still leave a single
        // handler.
        stateView.showRetry().setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        loadData("first_load");
    }

    protected abstract void loadData(String loadType);

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is skipped because it has no bindings to release.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // The presenter may be null; CategoryMoreFragment, for one, returns null from
        // createPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Not generic itself, so get() returns a Context also in subclasses that extend BaseFragment
     * without type arguments.
     */
    protected static class ContextReference extends WeakReference<Context> {
        ContextReference(Context context) {
            super(context);
        }
    }
}
