package com.mirino.h5game.Widget.stateView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirino.h5game.R;

/**
 * Lies over a screen's content: a spinner while loading, a retry message after a failed first
 * load, nothing while the content shows.
 */
public class StateView extends FrameLayout {
    private final View loadingView;
    private final TextView retryView;

    public StateView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        retryView = new TextView(context);
        retryView.setText(R.string.retry);
        retryView.setGravity(Gravity.CENTER);
        // Opaque, so the retry message hides the content beneath it.
        retryView.setBackgroundColor(Color.WHITE);
        addView(retryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until a show call.
        setVisibility(GONE);
    }

    /**
     * Adds a state view over the given root, a FrameLayout holding the screen's content.
     */
    public static StateView inject(View root) {
        // The root must be a ViewGroup. The state view is added last, so it draws above the
        // content, and the tests find it as the root's last child.
        StateView stateView = new StateView(root.getContext());
        ((ViewGroup) root).addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        // Hides the whole overlay; the children keep their states until the next show.
        setVisibility(GONE);
    }

    public View showRetry() {
        show(retryView);
        // Returned so the caller can set the retry click.
        return retryView;
    }

    private void show(View view) {
        // Only the requested child shows.
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        retryView.setVisibility(view == retryView ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
