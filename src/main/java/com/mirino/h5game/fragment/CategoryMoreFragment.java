/*
 * Tabbed view of all categories. initView reads the Category and the starting position from the
 * arguments and makes one CategoryDetailFragment and one tab title per category. initData, which
 * BaseFragment runs after initView, hands both lists to a pager adapter and links the tabs.
 * Selecting a tab moves the pager and puts the tab's text in the toolbar title. The fragment has
 * no presenter and loads nothing itself; each detail page loads its own games.
 */
package com.mirino.h5game.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mirino.h5game.R;
import com.mirino.h5game.adapter.CategoryPagerAdapter;
import com.mirino.h5game.base.BaseFragment;
import com.mirino.h5game.bean.Category;
import com.mirino.h5game.bean.CategoryDetail;
import com.mirino.h5game.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CategoryMoreFragment extends BaseFragment {
    @BindView(R.id.cate_more_toolbar_tv_title)
    TextView mToolbarTitle;
    @BindView(R.id.cate_more_toolbar_iv_search)
    ImageView mSearch;
    @BindView(R.id.cate_more_sliding_tabs)
    TabLayout mCateMoreSlidingTabs;
    @BindView(R.id.cate_more_vp)
    ViewPager mViewPager;
    @BindView(R.id.cate_more_iv_back)
    ImageView mBack;

    private int currentPosition;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private CategoryPagerAdapter pagerAdapter;

    private Category category;

    public static CategoryMoreFragment newInstance(Category category, int position) {
        Bundle args = new Bundle();
        args.putInt("currentPosition", position);
        args.putSerializable("TABS", category);
        CategoryMoreFragment fragment = new CategoryMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Arguments must be present, as newInstance sets them, and currentPosition must fall
        // within the category list or the title lookup below throws.
        currentPosition = arguments.getInt("currentPosition");
        category = (Category) arguments.getSerializable("TABS");
        if (category != null) {
            List<CategoryDetail> data = category.getData();
            // Titles and fragments share indexes, so tab i shows category i.
            for (int i = 0; i < data.size(); i++) {
                String cateName = data.get(i).getCataName();
                fragments.add(CategoryDetailFragment.newInstance(cateName));
                titles.add(cateName);
            }
            mToolbarTitle.setText(category.getData().get(currentPosition).getCataName());
        }
    }

    @Override
    protected void initData() {
        mSearch.setColorFilter(Color.WHITE);
        mSearch.setOnClickListener(this::onSearchClick);
        mBack.setOnClickListener(this::onBackClick);

        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);

        // Selecting the start page before linking the tabs lets setupWithViewPager select the
        // matching tab.
        mViewPager.setCurrentItem(currentPosition);
        // Keeps up to four pages on each side alive, so switching to nearby tabs does not rebuild
        // their lists.
        mViewPager.setOffscreenPageLimit(4);

        mCateMoreSlidingTabs.setupWithViewPager(mViewPager);
        mCateMoreSlidingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Each selection, including one made by swiping, copies the tab text to the
                // toolbar.
                mToolbarTitle.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Pushes the search screen on top of this one.
     */
    private void onSearchClick(View view) {
        start(SearchFragment.newInstance());
    }

    /**
     * Removes this screen and returns to the one beneath it.
     */
    private void onBackClick(View view) {
        pop();
    }

    @Override
    protected void loadData(String loadType) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_more;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; BaseFragment skips detaching when it is null.
        return null;
    }
}
