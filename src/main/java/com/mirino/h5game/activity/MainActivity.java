package com.mirino.h5game.activity;

import android.os.Bundle;

import com.mirino.h5game.fragment.MainFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The launcher: shows MainFragment, which holds the tabs and opens the other pages over them.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings MainFragment back by itself.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's own content frame, so no layout file is needed.
            loadRootFragment(android.R.id.content, MainFragment.newInstance());
        }
    }
}
