/*
 * Binds CategoryFragment's search icon and list, and routes search clicks to onViewClicked through
 * a debouncing listener. The search view is kept in a field so unbind can remove that listener;
 * unbind then clears all references and throws if called a second time.
 */
package com.mirino.h5game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirino.h5game.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    private View viewSearch;

    @UiThread
    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.hot_toolbar_iv_search, "field 'mSearch' and method 'onViewClicked'");
        target.mSearch = Utils.castView(view, R.id.hot_toolbar_iv_search, "field 'mSearch'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mCategoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'mCategoryRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearch = null;
        target.mCategoryRv = null;

        // Removing the listener drops its hold on the fragment.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
