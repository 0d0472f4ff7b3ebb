/*
 * Stacks a 24dp icon above a 12sp title and tints both with one colour that follows the selected
 * state.
 */
package com.mirino.h5game.Widget.bottombar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirino.h5game.R;

/**
 * One tab of the bottom bar: an icon over a title, coloured when selected.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, @DrawableRes int iconRes, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24 dp in pixels: at density 2.0 the icon is 48 by 48.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(size, size));
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextSize(12);
        addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Must come after icon and title exist, since the override colours both; it gives a new
        // tab the grey colour.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The same colour goes to the icon as a tint filter and to the title as text colour.
        int color = ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.color_grey_200);
        icon.setColorFilter(color);
        title.setTextColor(color);
    }
}
