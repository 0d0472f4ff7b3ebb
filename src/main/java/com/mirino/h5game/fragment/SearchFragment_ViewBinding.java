/*
 * Connects SearchFragment's annotated fields and click method to its layout: the constructor looks
 * up each view by id in source, assigns it to the fragment and, for the back and confirm buttons,
 * installs debounced click listeners that call onViewClicked. unbind reverses this by nulling the
 * fragment's view fields and removing both listeners.
 */
package com.mirino.h5game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirino.h5game.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * The two buttons are kept here so unbind can remove their click listeners.
     */
    private View searchBackView;
    private View searchConfirmView;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, quoting the field and method description, if the layout lacks
        // the id.
        view = Utils.findRequiredView(source, R.id.search_iv_back, "field 'mSearchIvBack' and method 'onViewClicked'");
        target.mSearchIvBack = Utils.castView(view, R.id.search_iv_back, "field 'mSearchIvBack'", ImageView.class);
        this.searchBackView = view;
        // The debouncing listener suppresses rapid repeat clicks; both buttons route to
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_iv_confirm, "field 'mSearchIvConfirm' and method 'onViewClicked'");
        target.mSearchIvConfirm = Utils.castView(view, R.id.search_iv_confirm, "field 'mSearchIvConfirm'", ImageView.class);
        this.searchConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        target.mHotSearchRv = Utils.findRequiredViewAsType(source, R.id.search_rv_hot, "field 'mHotSearchRv'", RecyclerView.class);
        target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.search_rv_result, "field 'mSearchResultRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // target is nulled below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchIvBack = null;
        target.mSearchIvConfirm = null;
        target.mSearchEt = null;
        target.mHotSearchRv = null;
        target.mSearchResultRv = null;

        searchBackView.setOnClickListener(null);
        this.searchBackView = null;
        searchConfirmView.setOnClickListener(null);
        this.searchConfirmView = null;
    }
}
