/*
 * Drives a game search screen with two stacked lists: a four-column grid of hot games whose footer
 * holds a four-column grid of past keywords, and a paged result list. Only one of the two lists is
 * shown at a time; searching, tapping the field and emptying the input swap them. Keyword searches
 * and hot-game reloads both go through GameSearchPresenter.loadGames, and the fragment passes
 * itself to that presenter as the GameActionCallback that receives onHotGamesLoaded and
 * onSearchResultLoaded. currentKeyword, searchParams, nextPage and hasMorePages carry search state
 * between the search, paging and callback methods. initView must run before initData, which reads
 * the hotGames and historyList it prepares.
 */
package com.mirino.h5game.fragment;

import history.SearchHistoryManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirino.h5game.GameCache;
import com.mirino.h5game.R;
import com.mirino.h5game.Widget.divider.HorizontalItemDecoration;
import com.mirino.h5game.util.ImageLoader;
import com.mirino.h5game.activity.HtmlGameWebActivity;
import com.mirino.h5game.adapter.SearchResultAdapter;
import com.mirino.h5game.presenter.BasePresenter;
import com.mirino.h5game.presenter.GameSearchPresenter;
import com.mirino.h5game.base.BaseFragment;
import com.mirino.h5game.bean.HistorySearchModel;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.GameActionCallback;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索页面
 */
public class SearchFragment extends BaseFragment implements GameActionCallback {

    @BindView(R.id.search_iv_back)
    ImageView mSearchIvBack;
    @BindView(R.id.search_iv_confirm)
    ImageView mSearchIvConfirm;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_rv_hot)
    RecyclerView mHotSearchRv;
    @BindView(R.id.search_rv_result)
    RecyclerView mSearchResultRv;

    /**
     * hotAdapter backs mHotSearchRv and historyAdapter backs the grid inside hotFootView;
     * resultAdapter is attached to mSearchResultRv only when a refresh or first_load result
     * arrives.
     */
    private HotSearchAdapter hotAdapter;
    private HistorySearchAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;

    /**
     * hotParams is reused across hot reloads, each call overwriting page and ord; searchParams is
     * cleared and refilled for every search and load-more request.
     */
    private HttpParams hotParams;
    private HttpParams searchParams;
    /**
     * Page number taken from the last result response; load-more uses it only once hasMorePages
     * has been set.
     */
    private int nextPage;
    /**
     * The header holds the exchange button; the footer wraps the history grid and its delete
     * button and is hidden whenever the history is empty.
     */
    private View hotHeadView;
    private View hotFootView;

    private SearchHistoryManager historyManager;
    /**
     * Last keyword searched: a repeat of it is skipped, load-more pages through it, and clearing
     * history resets it to null.
     */
    private String currentKeyword;

    /**
     * historyList is read once in initView; historyItems is the list handed to historyAdapter, so
     * clicks index into it by adapter position, and each edit to it is followed by an adapter
     * notification.
     */
    private List<HistorySearchModel> historyList;
    private List<HistorySearchModel> historyItems = new ArrayList<>();
    private List<HtmlGameItem> hotGames;

    private boolean hasMorePages = false;//是否还有更多的页面
    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Protected factory that createPresenter delegates to, so a subclass can supply a different
     * GameSearchPresenter.
     */
    protected GameSearchPresenter createSearchPresenter(){return new GameSearchPresenter(this);}
    /**
     * Hot games are seeded from GameCache when a cached bean exists; otherwise hotGames stays null
     * until onHotGamesLoaded fills it.
     */
    @Override protected void initView() {
        searchParams = new HttpParams();
        hotParams = new HttpParams();
        historyManager = SearchHistoryManager.getInstance();
        // Copying stops right after index 7, so a cache of 20 items seeds the grid with its first
        // 8, and a cache of 5 seeds all 5.
        if (GameCache.cachedBean != null) {
            List<HtmlGameItem> data = GameCache.cachedBean.getData();
            hotGames = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                hotGames.add(data.get(i));
                if (i == 7) break;
            }
        }
        historyList = historyManager.getHistoryList();
    }

    @Override protected void initData() {
        // The hint also serves as a default keyword: the confirm button searches it when the field
        // is empty.
        if (GameCache.cachedGameName != null) {
            mSearchEt.setHint(GameCache.cachedGameName);
        }
        mSearchResultRv.addItemDecoration(
            new HorizontalItemDecoration.Builder(contextRef.get()).colorRes(R.color.color_grey_50)
                .margin(DensityUtil.dp2px(8f), DensityUtil.dp2px(8f))
                .build());

        mSearchIvConfirm.setColorFilter(
            ContextCompat.getColor(contextRef.get(), R.color.white),
            PorterDuff.Mode.SRC_IN
        );
        //创造HotSearchAdapter
        hotAdapter = new HotSearchAdapter();
        //创造HistorySearchAdapter
        historyAdapter = new HistorySearchAdapter();

        resultAdapter = new SearchResultAdapter();
        resultAdapter.setOnLoadMoreListener(this::loadMoreResults, mSearchResultRv);
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(contextRef.get()));

        // The empty view is attached now but disabled, so the result list shows no empty message
        // before the first search; onSearchResultLoaded turns it on for refresh and first-load
        // results.
        resultAdapter.setEmptyView(R.layout.base_empty);
        resultAdapter.isUseEmpty(false);
        //设置 热点搜索适配
        mHotSearchRv.setLayoutManager(new GridLayoutManager(contextRef.get(), 4));
        mHotSearchRv.setAdapter(hotAdapter);
        //配置头和尾部
        hotHeadView = View.inflate(contextRef.get(), R.layout.item_hot_search_head, null);
        hotFootView = View.inflate(contextRef.get(), R.layout.item_hot_search_foot, null);

        // The footer starts hidden; refreshHistory below shows it if any history exists.
        hotFootView.setVisibility(View.GONE);

        hotAdapter.addHeaderView(hotHeadView);
        hotAdapter.addFooterView(hotFootView);
        // The history grid sits inside the hot grid's footer, so it scrolls with the hot games and
        // is hidden or shown together with the footer.
        RecyclerView rvHistorySearch = hotFootView.findViewById(R.id.item_rv_history_search);
        rvHistorySearch.setLayoutManager(new GridLayoutManager(contextRef.get(), 4));
        rvHistorySearch.setAdapter(historyAdapter);

        // Without a cached bean the hot grid shows only its header and footer until
        // onHotGamesLoaded supplies data.
        if (hotGames != null && hotGames.size() > 0) {
            hotAdapter.setNewData(hotGames);
        }
        refreshHistory();
        //绑定事件
        bindEvents();
    }
    /**
     * Load-more callback from resultAdapter; while hasMorePages is false it sends no request.
     */
    private void loadMoreResults() {
        if(hasMorePages){
        loadMoreGames(nextPage);}
    }

    /**
     * Appends historyList onto historyItems without clearing it first; when the combined list is
     * empty the footer is hidden instead.
     */
    public void refreshHistory() {
        historyItems.addAll(historyList);
        if (historyItems.size() > 0) {
            hotFootView.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(historyItems);
        } else {
            hotFootView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult") private void bindEvents() {
        // Only the IME search action passes the filter, and the search uses the trimmed text.
        RxTextView.editorActions(mSearchEt, SearchFragment::isSearchAction).subscribe(this::onSearchAction);
        RxView.clicks(mSearchEt)
            .subscribe(this::onSearchFieldClick);
        // Emptying the field while results are showing switches back to the hot panel; when the
        // hot panel is already visible the filter drops the event.
        RxTextView.textChanges(mSearchEt)
            .filter(this::isInputEmptyAndResultShown)
            .subscribe(this::showHotView);

        // The exchange button reloads the hot grid with a random page of games.
        RxView.clicks(hotHeadView.findViewById(R.id.item_ll_hot_search_exchange))
            .subscribe(this::onExchangeClick);

        hotAdapter.setOnItemClickListener(this::onHotItemClick);

        RxView.clicks(hotFootView.findViewById(R.id.item_ll_history_search_delete))
            .subscribe(this::onClearHistoryClick);
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        historyAdapter.setOnItemLongClickListener(this::onHistoryItemLongClick);

    }

    private static boolean isSearchAction(Integer actionId) {
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

    private void onSearchAction(Integer action) {
        searchGames(mSearchEt.getText().toString().trim());
    }

    /**
     * Tapping the field shows the hot panel and hides the results.
     */
    private void onSearchFieldClick(Object o) {
        mSearchResultRv.setVisibility(View.INVISIBLE);
        mHotSearchRv.setVisibility(View.VISIBLE);
    }

    private boolean isInputEmptyAndResultShown(CharSequence s) {
        return TextUtils.isEmpty(s) && (mSearchResultRv.getVisibility() == View.VISIBLE);
    }

    private void showHotView(CharSequence text) {
        mSearchResultRv.setVisibility(View.INVISIBLE);
        mHotSearchRv.setVisibility(View.VISIBLE);
    }

    private void onExchangeClick(Object o) {
        loadData("refresh");
    }

    /**
     * Indexes hotGames directly, the same list given to hotAdapter by setNewData, so the click
     * position lines up with it; without hot data the click does nothing.
     */
    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hotGames != null && hotGames.size() > 0) {
            HtmlGameItem item = hotGames.get(position);
            openGame(item.getUrl(), item.getName());
        }
    }

    /**
     * Clears both the stored and the in-memory history; resetting currentKeyword lets the same
     * keyword be searched and saved again.
     */
    private void onClearHistoryClick(Object o) {
        historyManager.clearHistory();
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        hotFootView.setVisibility(View.GONE);
        currentKeyword = null;
    }

    /**
     * The cursor is moved to the end of the filled-in keyword before searching, and searchGames
     * ignores it if it is the current keyword with results already visible.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        HistorySearchModel model = historyItems.get(position);
        mSearchEt.setText(model.getKeyword());
        mSearchEt.setSelection(model.getKeyword().length());
        searchGames(model.getKeyword());
    }

    /**
     * Removes the entry from the store and from historyItems at the same position, then animates
     * the removal; returning true consumes the long click.
     */
    private boolean onHistoryItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        HistorySearchModel model = historyItems.get(position);
        historyManager.deleteHistory(model);
        historyItems.remove(position);
        historyAdapter.notifyItemRemoved(position);
        if (historyItems.size() == 0) {
            hotFootView.setVisibility(View.GONE);
        }
        return true;
    }

    public void loadData(String requestType) {
        // The page is random in 0 to 19 because nextInt excludes its bound, sorted by "times"; the
        // third argument is empty here, while keyword requests pass "search".
        hotParams.put("page", new Random().nextInt(20));
        hotParams.put("ord","times");
        ((GameSearchPresenter) presenter).loadGames(hotParams, requestType, "");
    }
    private void loadMoreGames(int nextPage) {
        // Rebuilds the request from currentKeyword, so load-more always continues the last
        // searched keyword; the "load_more" tag makes onSearchResultLoaded append rather than
        // replace.
        searchParams.clear();
        searchParams.put("key", currentKeyword);

        searchParams.put("page", nextPage);
        ((GameSearchPresenter) presenter).loadGames(searchParams, "load_more", "search");
    }

    @OnClick({R.id.search_iv_back, R.id.search_iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv_back:
                _mActivity.onBackPressed();
                break;
            case R.id.search_iv_confirm:
                String keyword = mSearchEt.getText().toString().trim();
                // An empty field falls back to the hint, which initData sets to
                // GameCache.cachedGameName when that exists.
                searchGames(TextUtils.isEmpty(keyword) ? mSearchEt.getHint().toString() : keyword);
                break;
        }
    }

    public void searchGames(String keyword) {
        // searchParams is refilled before the early return below, so even an ignored search
        // replaces the previous key.
        searchParams.clear();
        searchParams.put("key", keyword);
        // && binds tighter than ||, so this returns for an empty keyword, or for the current
        // keyword while results are already visible; for example, with current "abc" and the hot
        // panel showing, searching "abc" passes, sends no request, and only brings back the
        // earlier results.
        if (keyword.isEmpty() || TextUtils.equals(keyword, currentKeyword) && mSearchResultRv.getVisibility() == View.VISIBLE) {
            return;
        }
        // Only a new keyword is saved, requested with the "refresh" tag, and shown in the reloaded
        // history panel.
        if (!TextUtils.equals(keyword, currentKeyword)) {
            historyManager.saveHistory(keyword);
            ((GameSearchPresenter) presenter).loadGames(searchParams, "refresh", "search");
            showHistoryPanel();
        }
        mSearchResultRv.setVisibility(View.VISIBLE);
        mHotSearchRv.setVisibility(View.INVISIBLE);
        currentKeyword = keyword;
    }

    /**
     * Reloads historyItems from the manager so a newly saved keyword appears, and shows the
     * footer.
     */
    private void showHistoryPanel() {
        hotFootView.setVisibility(View.VISIBLE);
        historyItems.clear();
        historyItems.addAll(historyManager.getHistoryList());
        historyAdapter.setNewData(historyItems);
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Fills the hot grid from a hot-game response, keeping at most 8 items as in initView.
     */
    @Override public void onHotGamesLoaded(HtmlGameBean bean) {
        List<HtmlGameItem> data = bean.getData();
        if (data != null) {
            hotGames = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                hotGames.add(data.get(i));
                if (i == 7) break;
            }
            hotAdapter.setNewData(hotGames);}
    }
    @Override public void onSearchResultLoaded(HtmlGameBean bean, String tag) {
        List<HtmlGameItem> items = bean.getData();
        // refresh and first_load replace the list and turn on the empty view with its message;
        // null or empty items become setNewData(null), leaving the empty view visible.
        if (TextUtils.equals(tag, "refresh")||TextUtils.equals(tag, "first_load")) {
            resultAdapter.isUseEmpty(true);
            TextView tvEmpty = resultAdapter.getEmptyView().findViewById(R.id.tv_empty);
            tvEmpty.setText("没有搜索到相关游戏哦~");
            mSearchResultRv.setAdapter(resultAdapter);
            if (items != null && items.size()>0) {
                resultAdapter.setNewData(items);
            } else {
                resultAdapter.setNewData(null);
            }
        } else {
            // Any other tag appends the page and ends the running load-more indicator.
            resultAdapter.addData(items);
            resultAdapter.loadMoreComplete();
        }
        // With currentPage 1 of totalPage 3, hasMorePages becomes true and nextPage comes from the
        // bean; at page 3 of 3, loadMoreEnd marks the list as complete. hasMorePages is assigned
        // true only here.
        if (bean.getCurrentPage() < bean.getTotalPage()) {
            hasMorePages = true;
            nextPage = bean.getNextPage();
        } else {
            resultAdapter.loadMoreEnd();
        }
    }

    /**
     * Starts the game page for a hot-game item, passing its url and name as intent extras.
     */
    private void openGame(String url, String name) {
        Intent intent = new Intent(contextRef.get(), HtmlGameWebActivity.class);
        intent.putExtra("HTML_GAME_URL", url);
        intent.putExtra("HTML_GAME_NAME", name);
        startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    protected void showToast(String message) {
    }

    /**
     * Binds each hot game's icon through ImageLoader and its name; convert delegates to the
     * protected convertHotItem so a subclass can change the binding.
     */
    public static class HotSearchAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {
        public HotSearchAdapter() {
            super(R.layout.item_hot_search);
        }

        @Override protected void convert(BaseViewHolder helper, HtmlGameItem item) {
            convertHotItem(helper, item);
        }

        protected void convertHotItem(BaseViewHolder helper, HtmlGameItem item) {
            ImageLoader.loadImage(helper.getView(R.id.item_drawee_hot_search_game_icon), item.getIcon());
            helper.setText(R.id.item_tv_hot_search_game_name, item.getName());
        }
    }


    /**
     * Shows each keyword on a rounded background tinted with color_white_50; the background is
     * applied only on API 16 and up, where View.setBackground exists, so older devices keep the
     * layout's own background.
     */
    public static class HistorySearchAdapter extends BaseQuickAdapter<HistorySearchModel, BaseViewHolder> {
        public HistorySearchAdapter() {
            super(R.layout.item_history_search);
        }

        @Override protected void convert(BaseViewHolder helper, HistorySearchModel item) {
            convertHistoryItem(helper, item);
        }

        protected void convertHistoryItem(BaseViewHolder helper, HistorySearchModel item) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_corner);
            drawable.setColorFilter(
                ContextCompat.getColor(mContext, R.color.color_white_50),
                PorterDuff.Mode.SRC
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                helper.itemView.setBackground(drawable);
            }
            helper.setText(R.id.item_tv_history_search_key, item.getKeyword());
        }
    }
}
