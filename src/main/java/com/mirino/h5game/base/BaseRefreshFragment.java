/*
 * Base for paged list screens with pull-to-refresh. It fixes the layout, adds a grey divider inset
 * by 8 dp, and wires a subclass-made adapter to the RecyclerView. Pull-to-refresh calls
 * refreshData, and reaching the end of the list calls loadPage(nextPage) only while hasMore is
 * set. Subclasses own nextPage and hasMore and update them after each page arrives.
 */
package com.mirino.h5game.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.R;
import com.mirino.h5game.Widget.divider.HorizontalItemDecoration;
import com.mirino.h5game.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class BaseRefreshFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment<V, P> {
    @BindView(R.id.view_stub)
    protected ViewStub mViewStub;
    @BindView(R.id.html_game_rv)
    protected RecyclerView mHtmlGameRv;
    @BindView(R.id.html_game_smart_refresh)
    protected SmartRefreshLayout mRefreshLayout;

    protected int nextPage;
    protected boolean hasMore;
    protected BaseQuickAdapter adapter;

    @Override
    protected void initData() {
        mHtmlGameRv.addItemDecoration(new HorizontalItemDecoration.Builder(contextRef.get())
                .colorRes(R.color.color_grey_50)
                .margin(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F))
                .build());
        // With a null adapter, the list gets no layout manager, no adapter and no listeners.
        adapter = createAdapter();
        if (adapter != null) {
            initRecyclerView();
            initListeners();
        }
    }

    private void initRecyclerView() {
        mHtmlGameRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mHtmlGameRv.setAdapter(adapter);
        // Binding lets the adapter manage its own empty and load-more views; the empty view stays
        // off until a load decides to show it.
        adapter.bindToRecyclerView(mHtmlGameRv);
        adapter.setEmptyView(R.layout.base_empty);
        adapter.isUseEmpty(false);
    }

    private void initListeners() {
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnLoadMoreListener(this::onLoadMore, mHtmlGameRv);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    protected abstract void refreshData();

    private void onLoadMore() {
        // While hasMore is false, the load-more request is skipped entirely.
        if (hasMore) {
            loadPage(nextPage);
        }
    }

    protected abstract void loadPage(int nextPage);

    protected abstract BaseQuickAdapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_fragment;
    }
}
