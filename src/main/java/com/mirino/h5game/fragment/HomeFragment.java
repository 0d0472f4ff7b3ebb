/*
 * Home tab: a paged game list whose header stacks a banner, a hot-games slide, a played-games
 * slide and a section title, below a search toolbar. initView prepares two request parameter sets
 * and the shared record manager; initData inflates the toolbar and the detached header views and
 * wires their clicks. Each load sends two requests with one loadType: onGamePageLoaded takes the
 * first page, rebuilds the headers and drives paging, and onGamesLoaded puts the random page into
 * the played slide. Launches from the list, banner and hot slide go through recordPlayed, which
 * saves the game and shows it in the played slide.
 */
package com.mirino.h5game.fragment;

import util.GameLauncher;
import util.GameRecordManager;
import util.NetworkUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.GameCache;
import com.mirino.h5game.R;
import com.mirino.h5game.util.ImageLoader;
import com.mirino.h5game.adapter.GameAdapter;
import com.mirino.h5game.adapter.HorizontalSlideAdapter;
import com.mirino.h5game.adapter.PlayedSlideAdapter;
import com.mirino.h5game.presenter.BasePresenter;
import com.mirino.h5game.presenter.GameListPresenter;
import com.mirino.h5game.banner.BannerView;
import com.mirino.h5game.banner.holder.BannerHolderCreator;
import com.mirino.h5game.base.BaseRefreshFragment;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.GameListCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseRefreshFragment implements GameListCallback {

    /**
     * Paging parameters for the main list; refreshData resets page to 1 and loadPage sets it to
     * nextPage.
     */
    private HttpParams firstPageParams;
    /**
     * Built once in initView, so every refresh asks for the same random page until the fragment
     * is recreated.
     */
    private HttpParams randomPageParams;

    /*
     * toolbar
     */
    private TextView searchText;

    /*
     * banner
     */
    private View bannerContainer;
    private BannerView<HtmlGameItem> bannerView;
    /**
     * Banner items from the latest first-page response; null until then, which onBannerClick
     * checks.
     */
    private List<HtmlGameItem> bannerList;

    /*
     *  slide game
     */
    private View slideContainer;
    private HorizontalSlideAdapter horizontalSlideAdapter;
    /**
     * Hot items from the latest first-page response; slide clicks index this list directly by
     * position.
     */
    private List<HtmlGameItem> slideList;

    /*
     * played game
     */
    private RecyclerView playedRecyclerView;
    /**
     * Played-games header row; it goes in at header index 1, is removed when its list empties, and
     * recordPlayed puts it back.
     */
    private View playedContainer;
    private PlayedSlideAdapter playedSlideAdapter;
    /**
     * Shared store from GameRecordManager.getInstance(); null until initView, and the click
     * handlers skip launching while it is null.
     */
    private GameRecordManager recordManager;

    /*
     * normal game
     */
    private GameAdapter gameAdapter;
    /**
     * First-page list as handed to setNewData; later pages are appended through the adapter.
     */
    private List<HtmlGameItem> gameList;


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Separate protected factory, so a subclass can supply another GameListPresenter; loadData
     * casts the presenter to that type.
     */
    protected GameListPresenter createHomePresenter() {
        return new GameListPresenter(this);
    }

    @Override
    protected void initData() {
        // gameAdapter must already exist from createAdapter, or the listener calls below throw a
        // NullPointerException.
        super.initData();
        // 添加搜索
        initToolbar();

        gameAdapter.setOnItemClickListener(this::onGameItemClick);
        gameAdapter.setOnItemChildClickListener(this::onGameChildClick);

        // 添加banner
        initBanner();

        // 添加slide
        initSlide();

        // 添加浏览记录
        initPlayed();
    }

    /**
     * Launches only after recordManager is set in initView, so clicks before that are ignored.
     */
    private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != gameList && gameList.size() > 0) {
            if (null != recordManager) {
                HtmlGameItem item = gameList.get(position);
                GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
                recordPlayed(item);
            }
        }
    }

    /**
     * Clicks on a row's child views launch and record the game exactly as onGameItemClick does.
     */
    private void onGameChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != gameList && gameList.size() > 0) {
            if (null != recordManager) {
                HtmlGameItem item = gameList.get(position);
                GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());

                recordPlayed(item);
            }
        }
    }

    private void initToolbar() {
        // The toolbar goes into the base class's ViewStub, which can be inflated only once, so
        // this must run once per view.
        mViewStub.setLayoutResource(R.layout.home_toolbar_layout);
        View inflated = mViewStub.inflate();
        RelativeLayout searchRoot = inflated.findViewById(R.id.home_toolbar_rl_search_root);
        searchText = inflated.findViewById(R.id.home_tv_search);
        searchRoot.setOnClickListener(this::openSearch);
        mViewStub.setVisibility(View.VISIBLE);
    }

    /**
     * Assumes the parent fragment is a MainFragment; the search screen is pushed on top through
     * its showFragment.
     */
    private void openSearch(View view) {
        ((MainFragment) getParentFragment()).showFragment(SearchFragment.newInstance());
    }

    private void initBanner() {
        // Inflated with no parent; setupBanner attaches it as header 0 once banner data arrives.
        bannerContainer = View.inflate(contextRef.get(), R.layout.item_html_game_banner_layout, null);
        bannerView = bannerContainer.findViewById(R.id.item_banner);
        bannerView.setBannerPageClickListener(this::onBannerClick);
    }

    private void onBannerClick(View view, int position) {
        // Both must be set: bannerList comes from the first response and recordManager from
        // initView.
        if (null == bannerList || null == recordManager)
            return;

        // position indexes bannerList directly, so it must be the same list that setupBanner gave
        // to setPages.
        HtmlGameItem item = bannerList.get(position);
        GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());

        recordPlayed(item);
    }

    private void initSlide() {
        // Built detached like the banner; addHotSlide inserts it as header 1.
        slideContainer = View.inflate(contextRef.get(), R.layout.item_html_game_slide_layout, null);
        RecyclerView slideRv = slideContainer.findViewById(R.id.item_rv_html_h_slide);
        horizontalSlideAdapter = new HorizontalSlideAdapter();
        slideRv.setAdapter(horizontalSlideAdapter);
        slideRv.setLayoutManager(new LinearLayoutManager(contextRef.get(), LinearLayoutManager.HORIZONTAL, false));

        // listener
        horizontalSlideAdapter.setOnItemClickListener(this::onSlideItemClick);
        horizontalSlideAdapter.setOnItemChildClickListener(this::onSlideChildClick);

    }

    private void onSlideItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != slideList && null != recordManager) {
            HtmlGameItem item = slideList.get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());

            recordPlayed(item);
        }
    }

    private void onSlideChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != slideList && null != recordManager) {
            HtmlGameItem item = slideList.get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());

            recordPlayed(item);
        }
    }

    private void initPlayed() {
        // Built detached; onGamesLoaded and recordPlayed insert it at header index 1.
        playedContainer = View.inflate(contextRef.get(), R.layout.item_html_played_game_slide_layout, null);
        playedRecyclerView = playedContainer.findViewById(R.id.item_rv_played_game_h_slide);
        playedSlideAdapter = new PlayedSlideAdapter();
        playedRecyclerView.setLayoutManager(new LinearLayoutManager(contextRef.get(), LinearLayoutManager.HORIZONTAL, false));
        playedRecyclerView.setAdapter(playedSlideAdapter);

        // listener
        playedSlideAdapter.setOnItemLongClickListener(this::onPlayedItemLongClick);
        playedSlideAdapter.setOnItemClickListener(this::onPlayedItemClick);
    }

    /**
     * Position 0 holds the default game added in initView and cannot be removed; that long press
     * is left unconsumed. Any other is consumed, so the click does not also open the game.
     */
    private boolean onPlayedItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // 跳过默认的游戏
        if (position == 0) return false;

        // position is captured final, so the confirm button removes the row that was long-pressed.
        new MaterialDialog.Builder(contextRef.get())
                .content("确认将此游戏移除列表？")
                .positiveText("确定")
                .positiveColor(ContextCompat.getColor(contextRef.get(), R.color.color_blue_200))
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(contextRef.get(), R.color.color_grey_200))
                .onNegative(HomeFragment::onDialogCancel)
                .onPositive((dialog, which) -> removePlayedGame(position, dialog, which))
                .build().show();
        return true;
    }

    private static void onDialogCancel(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void removePlayedGame(int position, MaterialDialog dialog, DialogAction which) {
        // The record is removed before the row: once the adapter drops position, getItem(position)
        // would return the following game instead.
        recordManager.removeRecord(playedSlideAdapter.getItem(position));
        playedSlideAdapter.remove(position);

        // 如果没有历史记录，移除头部布局
        if (playedSlideAdapter.getData().size() == 0) {
            // Dropping this header brings the header child count back to three, which is what lets
            // recordPlayed add the row again later.
            gameAdapter.removeHeaderView(playedContainer);
        }
        dialog.dismiss();
    }

    private void onPlayedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same guard as the slide clicks, although the item comes from the played adapter's own
        // data.
        if (null != slideList && null != recordManager) {
            HtmlGameItem item = playedSlideAdapter.getData().get(position);
            GameLauncher.launch(item.getUrl(), item.getName(), contextRef.get());
        }
    }

    @Override
    protected void initView() {
        // 首页参数
        firstPageParams = new HttpParams();
        firstPageParams.put("page", 1);

        // 随机页参数
        randomPageParams = new HttpParams();
        // Gives a page number from 0 to 19, picked once per initView call.
        randomPageParams.put("page", new Random().nextInt(20));
        randomPageParams.put("ord", "times");

        // 浏览记录,默认为“谋逆千金”
        recordManager = GameRecordManager.getInstance();
        // The default game is added on every initView call, so the played list starts with it
        // and the long-click guard on position 0 depends on that.
        recordManager.addRecord(buildDefaultGame());
    }

    @Override
    protected void loadData(String loadType) {
        // Two requests share one loadType: the first page arrives in onGamePageLoaded and the
        // random page in onGamesLoaded.
        if (NetworkUtils.isNetworkConnected()) {
            ((GameListPresenter) presenter).loadGames(firstPageParams, loadType);
            ((GameListPresenter) presenter).loadGamesByKeyword(randomPageParams, loadType, "");
        } else if (TextUtils.equals(loadType, "load_more")) {
            // Offline load more: the list already shown stays and the load-more item reports
            // failure.
            gameAdapter.loadMoreFail();
        } else {
            // Offline refresh or first load: the empty view text becomes a no-network message and
            // a running refresh is stopped; the current list is not cleared.
            gameAdapter.isUseEmpty(true);
            ((TextView) gameAdapter.getEmptyView().findViewById(R.id.tv_empty)).setText("请检查您是否连接网络");
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void refreshData() {
        // Refresh restarts the main list from page 1; randomPageParams keeps its page.
        firstPageParams.put("page", 1);
        loadData("refresh");
    }

    @Override
    protected void loadPage(int nextPage) {
        // nextPage is set in onGamePageLoaded from the last response; only the first-page request
        // pages forward.
        firstPageParams.put("page", nextPage);
        // The random-page request is also sent with load_more, and onGamesLoaded ignores that
        // result.
        loadData("load_more");
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Kept in a field because initData and the callbacks use gameAdapter directly.
        gameAdapter = new GameAdapter();
        return gameAdapter;
    }

    @Override
    public void onGamePageLoaded(HtmlGameBean bean, String loadType) {
        // 停止刷新
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        // Refresh and first load replace the list and rebuild the headers; any other loadType
        // appends the page and closes the load-more state.
        if (TextUtils.equals(loadType, "refresh") || TextUtils.equals(loadType, "first_load")) {
            if (null != GameCache.cachedGameName) {
                // Shows GameCache.cachedGameName in the search box when it is set.
                searchText.setText(GameCache.cachedGameName);
            }
            // 清空原有便于再次创建头部布局
            gameAdapter.isUseEmpty(true);
            mHtmlGameRv.setAdapter(gameAdapter);
            gameList = bean.getData();
            gameAdapter.setNewData(gameList);
            // Every header, the played row included, is dropped and rebuilt in order: banner at 0,
            // hot slide at 1, section title at 2.
            gameAdapter.removeAllHeaderView();

            // 轮播图
            setupBanner(bean.getDatabanner());

            // 热门
            addHotSlide(bean.getDatahot());

            // 常规游戏头部
            addNormalHeader();

        } else {
            gameAdapter.addData(bean.getData());
            gameAdapter.loadMoreComplete();
        }

        // Example: currentPage 2 of totalPage 5 stores bean.getNextPage() for loadPage; page 5 of
        // 5 ends load more.
        if (bean.getCurrentPage() < bean.getTotalPage()) {
            hasMore = true;
            nextPage = bean.getNextPage();
        } else {
            gameAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGamesLoaded(List<HtmlGameItem> result, String loadType) {
        // Only refresh and first-load results reach the played slide.
        if (TextUtils.equals(loadType, "load_more"))
            return;

        // An empty result leaves the played row out. Otherwise it replaces the slide data and goes
        // in at header index 1, pushing the hot slide to 2 and the section title to 3.
        if (result.size() > 0) {
            playedSlideAdapter.setNewData(result);
            gameAdapter.addHeaderView(playedContainer, 1);
        }
    }

    private void addNormalHeader() {
        View normalHead = View.inflate(contextRef.get(), R.layout.item_html_game_normal_head_layout, null);
        // With the banner at 0 and the hot slide at 1, this becomes the third header.
        gameAdapter.setHeaderView(normalHead, 2);
    }

    private void addHotSlide(List<HtmlGameItem> gameItems) {
        slideList = gameItems;
        horizontalSlideAdapter.setNewData(gameItems);
        // Stored in slideList first, since slide clicks index that list by position.
        gameAdapter.addHeaderView(slideContainer, 1);
    }

    private void setupBanner(List<HtmlGameItem> gameItems) {
        bannerList = gameItems;
        // Pages and bannerList are one list, so banner click positions line up with the items.
        bannerView.setPages(gameItems, this::createBannerHolder);
        gameAdapter.setHeaderView(bannerContainer, 0);
        bannerView.start();
    }

    private BannerHolderCreator createBannerHolder() {
        return new BannerImageHolder();
    }

    /**
     * 记录浏览过的游戏
     */
    private void recordPlayed(HtmlGameItem item) {

        LinearLayout headerLayout = gameAdapter.getHeaderLayout();

        // 保存浏览记录
        recordManager.addRecord(item);

        // Banner, hot slide and section title make three children; the played row makes four.
        // Three means that row is absent, so it goes back in at index 1. A null header layout is
        // left alone.
        if (null != headerLayout && headerLayout.getChildCount() != 4) {
            gameAdapter.addHeaderView(playedContainer, 1);
        }

        // 添加到adapter
        boolean included = false;
        // Duplicates are found by getID(); a game already in the slide is not added again, though
        // addRecord above has still run.
        for (HtmlGameItem game : playedSlideAdapter.getData()) {
            if (item.getID() == game.getID()) {
                included = true;
                break;
            }
        }
        if (!included) {
            // Inserted at index 1, behind the entry at index 0, then the slide scrolls back to its
            // start.
            playedSlideAdapter.addData(1, item);
            playedRecyclerView.smoothScrollToPosition(0);
        }
    }

    private HtmlGameItem buildDefaultGame() {
        // Only icon, name and url are set on the default game.
        HtmlGameItem item = new HtmlGameItem();
        item.setIcon("https://pic.qunhei.com/Upload/game/20180904165612_42392.jpg");
        item.setName("谋逆千金");
        item.setUrl("http://m.qunhei.com/wxapi/wxlogin/unid/sampleuser/gid/4041.html");
        return item;
    }

    /**
     * Builds each banner page: createView stores the image view in the field and updateView loads
     * into it, so updateView needs createView to have run first on the same holder.
     */
    private class BannerImageHolder implements BannerHolderCreator<HtmlGameItem> {

        private SimpleDraweeView bannerImage;

        @Override
        public View createView(Context context) {
            View inflate = View.inflate(context, R.layout.item_banner, null);
            bannerImage = inflate.findViewById(R.id.item_drawee_banner);
            // Returns the image view found in the inflated layout rather than the layout's root.
            return bannerImage;
        }

        @Override
        public void updateView(Context context, int position, HtmlGameItem data) {
            // Loads the item's banner image at 360 by 180.
            ImageLoader.load(bannerImage, data.getBanner(), 360, 180);
        }
    }

}
