/*
 * Shows the category list with a search icon. When the fragment first becomes visible, it asks
 * CategoryPresenter for categories, or, with no network, shows a message in the empty view.
 * onCategoriesLoaded keeps the whole result, so a tap on a category's more view can open
 * CategoryMoreFragment with that result and the tapped position. Both navigations go through the
 * parent fragment, which must be a MainFragment.
 */
package com.mirino.h5game.fragment;

import util.NetworkUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.R;
import com.mirino.h5game.adapter.CategoryAdapter;
import com.mirino.h5game.base.BaseFragment;
import com.mirino.h5game.bean.Category;
import com.mirino.h5game.fragment.callback.CategoryCallback;
import com.mirino.h5game.presenter.BasePresenter;
import com.mirino.h5game.presenter.CategoryPresenter;

public class CategoryFragment extends BaseFragment implements CategoryCallback {
    @BindView(R.id.hot_toolbar_iv_search)
    ImageView mSearch;
    @BindView(R.id.category_rv)
    RecyclerView mCategoryRv;

    private CategoryAdapter adapter;

    /**
     * Last loaded result; null until onCategoriesLoaded runs.
     */
    private Category category;

    public static CategoryFragment newInstance() {
        Bundle args = new Bundle();
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        mSearch.setColorFilter(Color.WHITE);
        mSearch.setOnClickListener(this::onSearchClick);

        adapter = new CategoryAdapter();
        mCategoryRv.setLayoutManager(new LinearLayoutManager(contextRef.get(), LinearLayoutManager.VERTICAL, false));
        mCategoryRv.setAdapter(adapter);
        adapter.bindToRecyclerView(mCategoryRv);
        adapter.setEmptyView(R.layout.base_empty);
        // The empty view stays hidden until an offline load turns it on.
        adapter.isUseEmpty(false);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Casting the parent means this fragment must sit inside a MainFragment, or the cast throws.
     */
    private void onSearchClick(View view) {
        ((MainFragment) getParentFragment()).showFragment(SearchFragment.newInstance());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Other child views of an item are ignored; position indexes the category's data list.
        if (view.getId() == R.id.item_tv_category_more) {
            ((MainFragment) getParentFragment()).showFragment(CategoryMoreFragment.newInstance(category, position));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData(String loadType) {
        if (NetworkUtils.isNetworkConnected()) {
            ((CategoryPresenter) presenter).loadCategories();
        } else {
            adapter.isUseEmpty(true);
            adapter.setNewData(null);

            TextView textView = adapter.getEmptyView().findViewById(R.id.tv_empty);
            textView.setText("请检查您是否连接网络");
        }
    }

    @Override
    public void onCategoriesLoaded(Category result) {
        // Stored before display so a later more-tap sees the same list the adapter shows.
        category = result;
        adapter.setNewData(result.getData());
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCategoryPresenter();
    }

    /**
     * Overridable; loadData casts the presenter to CategoryPresenter.
     */
    protected CategoryPresenter createCategoryPresenter() {
        return new CategoryPresenter(this);
    }

    @OnClick(R.id.hot_toolbar_iv_search)
    public void onViewClicked() {
    }
}
