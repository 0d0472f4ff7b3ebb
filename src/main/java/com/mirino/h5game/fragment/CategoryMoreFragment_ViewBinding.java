/*
 * Assigns CategoryMoreFragment's title, search icon, tabs, pager and back button from the inflated
 * view, and clears them on unbind. Each lookup throws if its id is absent or has another type, so
 * the layout must contain all five. No click handlers are bound here; the fragment sets its own
 * listeners in initData.
 */
package com.mirino.h5game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirino.h5game.R;

public class CategoryMoreFragment_ViewBinding implements Unbinder {
    private CategoryMoreFragment target;

    @UiThread
    public CategoryMoreFragment_ViewBinding(CategoryMoreFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.cate_more_toolbar_tv_title, "field 'mToolbarTitle'", TextView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.cate_more_toolbar_iv_search, "field 'mSearch'", ImageView.class);
        target.mCateMoreSlidingTabs = Utils.findRequiredViewAsType(source, R.id.cate_more_sliding_tabs, "field 'mCateMoreSlidingTabs'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cate_more_vp, "field 'mViewPager'", ViewPager.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.cate_more_iv_back, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first call clears target.
        CategoryMoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulled so the fragment holds no views after its view is destroyed.
        target.mToolbarTitle = null;
        target.mSearch = null;
        target.mCateMoreSlidingTabs = null;
        target.mViewPager = null;
        target.mBack = null;
    }
}
