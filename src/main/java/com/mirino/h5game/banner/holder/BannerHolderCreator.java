package com.mirino.h5game.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one banner page's view and fills it with the page's data.
 */
public interface BannerHolderCreator<T> {
    View createView(Context context);

    /**
     * Called once per page, right after createView, with that page's data.
     */
    void updateView(Context context, int position, T data);
}
