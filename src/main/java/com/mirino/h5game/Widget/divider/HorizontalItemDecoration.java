/*
 * Reserves one pixel below every row and paints that gap in the builder's colour, across the
 * list's width minus its padding and the two margins. The Builder collects the colour and margins,
 * and build hands them to the private constructor.
 */
package com.mirino.h5game.Widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line under each row of a vertical list, inset by the left and right margins.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int leftMargin;
    private final int rightMargin;

    private HorizontalItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom gets the extra pixel, so the line drawn at each child's bottom edge
        // falls in space no row covers.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        // Margins are pixels as given: for a list 1080 wide with no padding and margins 16 and 16,
        // the line runs from 16 to 1064.
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        // Only the children attached at draw time are visited, one line each.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getBottom();
            canvas.drawRect(left, bottom, right, bottom + 1, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorRes(@ColorRes int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public HorizontalItemDecoration build() {
            return new HorizontalItemDecoration(this);
        }
    }
}
