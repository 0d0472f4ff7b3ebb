/*
 * Root screen: a bottom bar with three tabs over a container holding the Home, Hot and Category
 * fragments, showing one at a time. onActivityCreated creates and loads the three children with
 * Home shown, or, when a HomeFragment child already exists, picks the existing ones up again. Tab
 * selection shows the fragment at the new tab index and hides the previous one, so array order
 * must match tab order. showFragment pushes a screen on top and serves the tabs' search.
 */
package com.mirino.h5game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirino.h5game.R;
import com.mirino.h5game.Widget.bottombar.BottomBar;
import com.mirino.h5game.Widget.bottombar.BottomBarTab;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends SupportFragment {

    public BottomBar bottomBar;
    /**
     * Indexed by tab position: 0 Home, 1 Hot, 2 Category.
     */
    private SupportFragment[] fragments = new SupportFragment[3];

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // 初始化底部导航栏
        initBottomBar(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A HomeFragment child already exists when the fragment is recreated; the existing
        // children are then reused instead of being added twice.
        SupportFragment homeFragment = findChildFragment(HomeFragment.class);
        if (homeFragment == null) {
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = HotFragment.newInstance();
            fragments[2] = CategoryFragment.newInstance();
            // Index 0 makes the Home fragment the one shown first.
            loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = homeFragment;
            fragments[1] = findChildFragment(HotFragment.class);
            fragments[2] = findChildFragment(CategoryFragment.class);
        }
    }

    private void initBottomBar(View view) {
        bottomBar = view.findViewById(R.id.bottomBar);
        bottomBar.addItem(new BottomBarTab(_mActivity, R.mipmap.ic_home, getString(R.string.tab_home)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.ic_hot, getString(R.string.tab_hot)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.ic_category, getString(R.string.tab_category)));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Relies on onActivityCreated having filled fragments before any tab is selected.
                showHideFragment(fragments[position], fragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    public void showFragment(SupportFragment fragment) {
        start(fragment);
    }

}
