/*
 * Scales and shifts ViewPager pages for a cover-flow look: the centered page is drawn at full
 * scale, while neighbours shrink toward minScale and slide inward so they overlap it. The padding
 * ratio and the page width are measured on the first call and cached in fields, so the pager must
 * already be laid out when pages first transform.
 */
package com.mirino.h5game.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverModeTransformer implements ViewPager.PageTransformer {
    private float maxTranslation = 0;
    private float pageWidth = 0;
    private float paddingRatio = 0;
    private int pageMargin;

    private float maxScale = 1;
    private float minScale = 0.9f;

    private ViewPager viewPager;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Left padding as a share of the content width. For example, width 1080 with padding 100
        // on each side gives 100 / 880 ≈ 0.114. The float factor keeps the division from
        // truncating to an integer. Zero means not yet computed, so a pager with no left padding
        // recomputes this on every call.
        if (paddingRatio == 0) {
            int left = viewPager.getPaddingLeft();
            int right = viewPager.getPaddingRight();
            int width = viewPager.getMeasuredWidth();
            paddingRatio = left / (width - left - right * 1.0f);
        }

        // shift the position so the padded page counts as centered
        position -= paddingRatio;

        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // Translation that closes the gap left by shrinking: a page width of 880 with scales 1
            // and 0.9 gives 880 * 0.1 / 2 = 44 px.
            maxTranslation = pageWidth * (2 - maxScale - minScale) / 2;
        }

        if (position <= -1) {
            page.setTranslationX(maxTranslation + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            // Scale falls linearly with distance from center: position 0.25 gives 0.9 + 0.75 * 0.1
            // = 0.975.
            float scaleValue = Math.abs(1 - Math.abs(position));

            scaleValue = (maxScale - minScale) * scaleValue;

            float translate = -maxTranslation * position;

            // Past the halfway point, pageMargin is blended in linearly and reaches its full value
            // at ±1, which matches the two clamped branches.
            if (position <= -0.5) {
                translate += pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else if (position <= 0) {
                translate += 0;
            } else if (position >= 0.5) {
                translate -= pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else {
                translate += 0;
            }
            page.setTranslationX(translate);
            page.setScaleX(minScale + scaleValue);
            page.setScaleY(minScale + scaleValue);
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-maxTranslation - pageMargin);
        }
    }
}
