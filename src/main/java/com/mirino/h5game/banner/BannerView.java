/*
 * Holds a ViewPager whose adapter asks the creator for one holder per page and fills it from the
 * page list. Once started, turnPage advances the current page every three seconds and wraps to the
 * first. Side padding with clipping off leaves the neighbouring pages in view, and
 * CoverModeTransformer is applied to the pages as they scroll.
 */
package com.mirino.h5game.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirino.h5game.banner.creator.ViewHolderCreator;
import com.mirino.h5game.banner.holder.BannerHolderCreator;
import com.mirino.h5game.banner.transformer.CoverModeTransformer;

import java.util.List;

/**
 * A pager of banner pages that turns by itself, the neighbours showing smaller at its sides.
 */
public class BannerView<T> extends FrameLayout {
    /**
     * Milliseconds between page turns.
     */
    private static final long TURN_DELAY = 3000;

    private final ViewPager viewPager;
    private List<T> pages;
    private ViewHolderCreator<? extends BannerHolderCreator<T>> creator;
    private BannerPageClickListener clickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages != null && pages.size() > 0) {
                // With three pages and page 2 showing, the next is (2 + 1) % 3 = 0, so the pager
                // jumps back to the first.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            // Reposts itself even when no pages are set, so the loop keeps running once started.
            postDelayed(this, TURN_DELAY);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        viewPager.setPadding(padding, 0, padding, 0);
        // Without this the padding would clip the side pages instead of leaving them visible.
        viewPager.setClipToPadding(false);
        viewPager.setPageTransformer(false, new CoverModeTransformer(viewPager));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> pages, ViewHolderCreator<? extends BannerHolderCreator<T>> creator) {
        this.pages = pages;
        this.creator = creator;
        // A fresh adapter per call makes the pager rebuild its pages from the new list.
        viewPager.setAdapter(new BannerAdapter());
    }

    public void setBannerPageClickListener(BannerPageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void start() {
        // Clearing any pending turn first keeps a single loop, so repeated start calls do not
        // speed up the turning.
        removeCallbacks(turnPage);
        postDelayed(turnPage, TURN_DELAY);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerHolderCreator<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.updateView(container.getContext(), position, pages.get(position));
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
