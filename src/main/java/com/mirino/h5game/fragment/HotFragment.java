/*
 * Ranking tab: a paged list requested with a page number and an ord value of times, below a
 * toolbar with a search icon. On a refresh or first load the first three games are taken out of
 * the page into a header with an icon and a play button each, and the rest are shown in the list.
 * Further pages are appended, and every click launches the game through GameLauncher without
 * saving a played record.
 */
package com.mirino.h5game.fragment;

import util.GameLauncher;
import util.NetworkUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.R;
import com.mirino.h5game.util.ImageLoader;
import com.mirino.h5game.adapter.GameAdapter;
import com.mirino.h5game.presenter.BasePresenter;
import com.mirino.h5game.presenter.GameDetailPresenter;
import com.mirino.h5game.base.BaseRefreshFragment;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.GameSelectCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class HotFragment extends BaseRefreshFragment implements GameSelectCallback {

    /**
     * Request parameters; refreshData sets page to 1 and loadPage sets the next page, while ord
     * stays as set in initView.
     */
    private HttpParams params;

    /*
     * normal game
     */
    private GameAdapter gameAdapter;
    /**
     * First-page list after the top three are removed; item click positions index it directly.
     */
    private List<HtmlGameItem> gameList;

    /**
     * Games shown in the top-three header, refilled on each refresh or first load.
     */
    private List<HtmlGameItem> topThreeList = new ArrayList<>();


    /**
     * The arguments bundle is empty; nothing is read back from it.
     */
    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createHotPresenter, the overridable factory; loadData casts the presenter
        // to GameDetailPresenter.
        return createHotPresenter();
    }

    @Override
    protected void initView() {
        params = new HttpParams();
        params.put("page", 1);
        params.put("ord", "times");
    }

    @Override
    protected void initData() {
        // gameAdapter must already exist from createAdapter before the listeners below are set.
        super.initData();

        initToolbar();

        // listener
        gameAdapter.setOnItemClickListener(this::onGameItemClick);
        gameAdapter.setOnItemChildClickListener(this::onGameChildClick);

    }

    private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != gameList && gameList.size() > 0) {
            HtmlGameItem item = gameList.get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
        }
    }

    /**
     * Clicks on a row's child views launch the same game as a row click.
     */
    private void onGameChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != gameList && gameList.size() > 0) {
            HtmlGameItem item = gameList.get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
        }
    }

    private void initToolbar() {
        // The base ViewStub can be inflated only once, so this must run once per view.
        mViewStub.setLayoutResource(R.layout.hot_toolbar_layout);
        View inflated = mViewStub.inflate();
        ImageView search = inflated.findViewById(R.id.hot_toolbar_iv_search);
        search.setColorFilter(Color.WHITE);
        search.setOnClickListener(this::openSearch);
        mViewStub.setVisibility(View.VISIBLE);
    }

    /**
     * Requires the parent to be a MainFragment, which pushes the search screen on top.
     */
    private void openSearch(View view) {
        ((MainFragment) getParentFragment())
                .showFragment(SearchFragment.newInstance());
    }

    /**
     * Moves the first three items out of gameItems, which is the same list later passed to
     * setNewData, so the ranked list starts at the fourth game. With fewer than three items no
     * header is added and all of them stay in the list.
     */
    private void addTopThree(List<HtmlGameItem> gameItems) {
        if (gameItems.size() < 3) return;
        View headView = View.inflate(contextRef.get(), R.layout.item_hot_game_top3, null);

        topThreeList.clear();
        // Removing index 0 three times takes ranks 1, 2 and 3 in order; with ten games,
        // topThreeList gets the first three and gameItems keeps the other seven.
        for (int i = 0; i < 3; i++) {
            topThreeList.add(gameItems.get(0));
            gameItems.remove(0);
        }

        // 第一名
        SimpleDraweeView logoOne = headView.findViewById(R.id.item_hot_iv_logo_one);
        TextView nameOne = headView.findViewById(R.id.item_hot_tv_name_one);
        Button playOne = headView.findViewById(R.id.item_hot_btn_one);
        final HtmlGameItem one = topThreeList.get(0);
        ImageLoader.load(logoOne, one.getIcon(), 96, 96);
        nameOne.setText(one.getName());
        // Each lambda captures its own final item, so a later clear of topThreeList does not
        // change what these views launch.
        playOne.setOnClickListener(v -> onTopOneButton(one, v));
        logoOne.setOnClickListener(v -> onTopOneLogo(one, v));

        // 第二名
        SimpleDraweeView logoTwo = headView.findViewById(R.id.item_hot_iv_logo_two);
        TextView nameTwo = headView.findViewById(R.id.item_hot_tv_name_two);
        Button playTwo = headView.findViewById(R.id.item_hot_btn_two);
        final HtmlGameItem two = topThreeList.get(1);
        ImageLoader.load(logoTwo, two.getIcon(), 96, 96);
        nameTwo.setText(two.getName());
        playTwo.setOnClickListener(v -> onTopTwoButton(two, v));
        logoTwo.setOnClickListener(v -> onTopTwoLogo(two, v));

        // 第三名
        SimpleDraweeView logoThree = headView.findViewById(R.id.item_hot_iv_logo_three);
        TextView nameThree = headView.findViewById(R.id.item_hot_tv_name_three);
        Button playThree = headView.findViewById(R.id.item_hot_btn_three);
        final HtmlGameItem three = topThreeList.get(2);
        ImageLoader.load(logoThree, three.getIcon(), 96, 96);
        nameThree.setText(three.getName());
        playThree.setOnClickListener(v -> onTopThreeButton(three, v));
        logoThree.setOnClickListener(v -> onTopThreeLogo(three, v));

        // Added right after removeAllHeaderView, so it is the only header.
        gameAdapter.addHeaderView(headView);
    }

    /**
     * All six top-three handlers launch the given game the same way; only the clicked view
     * differs.
     */
    private void onTopOneButton(HtmlGameItem item, View v) {
        // 游戏点击开始游戏
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
    }

    private void onTopOneLogo(HtmlGameItem item, View v) {
        // 图标点击开始游戏
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
    }

    private void onTopTwoButton(HtmlGameItem item, View v) {
        // 游戏点击开始游戏
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
    }

    private void onTopTwoLogo(HtmlGameItem item, View v) {
        // 图标点击开始游戏
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
    }

    private void onTopThreeButton(HtmlGameItem item, View v) {
        // 游戏点击开始游戏
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
    }

    private void onTopThreeLogo(HtmlGameItem item, View v) {
        // 图标点击开始游戏
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
    }

    @Override
    protected void loadData(String loadType) {
        if (NetworkUtils.isNetworkConnected()) {
            ((GameDetailPresenter) presenter).loadGames(params, loadType);
        } else if (TextUtils.equals(loadType, "load_more")) {
            // The loaded games stay; the load-more item shows the failure.
            gameAdapter.loadMoreFail();
        } else {
            gameAdapter.isUseEmpty(true);
            // Clearing the data lets the empty view show the no-network text.
            gameAdapter.setNewData(null);
            ((TextView) gameAdapter.getEmptyView().findViewById(R.id.tv_empty)).setText("请检查您是否连接网络");
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void refreshData() {
        // Refresh always restarts from page 1.
        params.put("page", 1);
        loadData("refresh");
    }

    @Override
    protected void loadPage(int nextPage) {
        params.put("page", nextPage);
        loadData("load_more");
    }

    @Override
    public void onGamePageLoaded(HtmlGameBean bean, String loadType) {
        // 停止刷新
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        // Refresh and first load rebuild list and header; any other loadType appends the page and
        // closes the load-more state.
        if (TextUtils.equals(loadType, "refresh") || TextUtils.equals(loadType, "first_load")) {
            gameAdapter.isUseEmpty(true);

            // 重置布局
            mHtmlGameRv.setAdapter(gameAdapter);

            // 添加头部前三名

            gameList = bean.getData();
            // The old header is dropped before addTopThree adds a new one, so headers do not pile
            // up across refreshes.
            gameAdapter.removeAllHeaderView();
            // Must run before setNewData: it takes the first three games out of the same list the
            // adapter then shows.
            addTopThree(gameList);
            gameAdapter.setNewData(gameList);

        } else {
            // Appended pages keep all their games; only the first page gives its top three to the
            // header.
            gameAdapter.addData(bean.getData());
            gameAdapter.loadMoreComplete();
        }

        // Example: currentPage 1 of totalPage 3 stores nextPage for loadPage; 3 of 3 ends load
        // more.
        if (bean.getCurrentPage() < bean.getTotalPage()) {
            hasMore = true;
            nextPage = bean.getNextPage();
        } else {
            gameAdapter.loadMoreEnd();
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        gameAdapter = new GameAdapter();
        gameAdapter.showRank();
        return gameAdapter;
    }

    protected GameDetailPresenter createHotPresenter() {
        return new GameDetailPresenter(this);
    }


}
