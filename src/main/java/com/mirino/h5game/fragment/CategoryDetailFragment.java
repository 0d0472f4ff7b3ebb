/*
 * Lists the games of one category, named in the arguments, with pull-to-refresh and paging.
 * initView builds a single HttpParams holding page and cata that every request reuses; refresh and
 * load-more only rewrite page before calling loadData. The presenter answers through
 * onGamePageLoaded, which replaces the list on a first load or refresh, appends on load-more, and
 * then records whether more pages exist.
 */
package com.mirino.h5game.fragment;

import util.GameLauncher;
import util.NetworkUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.R;
import com.mirino.h5game.adapter.GameAdapter;
import com.mirino.h5game.base.BaseRefreshFragment;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.GameLaunchCallback;
import com.mirino.h5game.presenter.BasePresenter;
import com.mirino.h5game.presenter.GameHomePresenter;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class CategoryDetailFragment extends BaseRefreshFragment implements GameLaunchCallback {
    private List<HtmlGameItem> datas;
    private HttpParams params;
    private GameAdapter gameAdapter;

    public static CategoryDetailFragment newInstance(String cataName) {
        Bundle args = new Bundle();
        args.putString("cate_name", cataName);
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Forces the refresh layout's top margin to zero on this screen.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mRefreshLayout.getLayoutParams();
        mlp.topMargin = 0;
        mRefreshLayout.setLayoutParams(mlp);

        // gameAdapter is assigned in createAdapter, which super.initData calls, so super must run
        // first or this throws.
        gameAdapter.setOnItemClickListener(this::onItemClick);
        gameAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Item taps and child taps both launch the tapped game; taps are ignored while the list is
     * empty or unset.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (datas != null && datas.size() > 0) {
            HtmlGameItem item = datas.get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (datas != null && datas.size() > 0) {
            HtmlGameItem item = datas.get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
        }
    }

    @Override
    protected void initView() {
        // Kept in a field so the category and the page stay in one params object across requests.
        params = new HttpParams();
        params.put("page", 1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String cateName = arguments.getString("cate_name");
            params.put("cata", cateName);
        }
    }

    @Override
    protected void loadData(String loadType) {
        // When offline, no request is made. A load-more is marked failed and keeps the games;
        // otherwise the empty view shows a message and the refresh spinner is stopped.
        if (NetworkUtils.isNetworkConnected()) {
            ((GameHomePresenter) presenter).loadGames(params, loadType);
        } else if (TextUtils.equals(loadType, "load_more")) {
            gameAdapter.loadMoreFail();
        } else {
            gameAdapter.isUseEmpty(true);
            // Clearing the data while the empty view is enabled makes the no-network message
            // visible.
            gameAdapter.setNewData(null);

            TextView textView = gameAdapter.getEmptyView().findViewById(R.id.tv_empty);
            textView.setText("请检查您是否连接网络");

            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void refreshData() {
        params.put("page", 1); //刷新默认加载第一页数据
        loadData("refresh");
    }

    @Override
    protected void loadPage(int nextPage) {
        params.put("page", nextPage);
        loadData("load_more");
    }

    @Override
    public void onGamePageLoaded(HtmlGameBean result, String loadType) {
        // Stops the spinner on any successful load, whatever its type.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // 加载成功
        if (TextUtils.equals(loadType, "refresh") || TextUtils.equals(loadType, "first_load")) {
            gameAdapter.isUseEmpty(true);

            mHtmlGameRv.setAdapter(gameAdapter);
            datas = result.getData();
            gameAdapter.setNewData(datas);
        } else {
            // Appending and then calling loadMoreComplete lets the adapter ask for the next page
            // on further scrolling.
            gameAdapter.addData(result.getData());
            gameAdapter.loadMoreComplete();
        }
        // For example, page 1 of 3 sets hasMore and stores the server's next page. On the last
        // page, loadMoreEnd tells the adapter that nothing follows.
        if (result.getCurrentPage() < result.getTotalPage()) {
            hasMore = true;
            nextPage = result.getNextPage();
        } else {
            gameAdapter.loadMoreEnd();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createGamePresenter();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        gameAdapter = new GameAdapter();
        return gameAdapter;
    }

    /**
     * Protected so a subclass can supply another GameHomePresenter; loadData casts the presenter
     * to that type.
     */
    protected GameHomePresenter createGamePresenter() {
        return new GameHomePresenter(this);
    }
}
