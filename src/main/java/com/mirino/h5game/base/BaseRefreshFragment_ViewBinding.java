/*
 * Assigns and clears the three view fields of BaseRefreshFragment. Each lookup throws if its id is
 * absent or has another type, so the layout must hold all three.
 */
package com.mirino.h5game.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirino.h5game.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseRefreshFragment_ViewBinding implements Unbinder {
    private BaseRefreshFragment target;

    @UiThread
    public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
        this.target = target;

        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
        target.mHtmlGameRv = Utils.findRequiredViewAsType(source, R.id.html_game_rv, "field 'mHtmlGameRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.html_game_smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first call clears target.
        BaseRefreshFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the fragment drop its views after onDestroyView.
        target.mViewStub = null;
        target.mHtmlGameRv = null;
        target.mRefreshLayout = null;
    }
}
