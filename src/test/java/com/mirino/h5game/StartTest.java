/*
 * Checks start-up. The bottom bar has three tabs, home is shown, and the other tabs are hidden.
 * The hot and category tabs fetch data only when first shown: their adapters are still empty after
 * home has loaded six games. Each tab then loads once selected.
 */
package com.mirino.h5game;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirino.h5game.fragment.CategoryFragment;
import com.mirino.h5game.fragment.HomeFragment;
import com.mirino.h5game.fragment.HotFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsHomeAndEachTabLoadsWhenFirstShown() {
        launch();
        ViewGroup bar = main().bottomBar;
        assertEquals(3, bar.getChildCount());
        // Each tab is a ViewGroup whose child 1 is its label.
        assertEquals("首页", ((TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1)).getText().toString());
        HomeFragment home = (HomeFragment) top(HomeFragment.class);
        // All three fragments exist from launch; hot is present but hidden.
        HotFragment hot = (HotFragment) top(HotFragment.class);
        CategoryFragment category = (CategoryFragment) top(CategoryFragment.class);
        assertTrue(home.isVisible());
        assertTrue(hot.isHidden());
        waitFor("home games", () -> adapter(home, R.id.html_game_rv).getData().size() == 6);

        // the hidden tabs have not asked for anything yet
        assertEquals(0, adapter(hot, R.id.html_game_rv).getData().size());
        assertEquals(0, adapter(category, R.id.category_rv).getData().size());

        // Showing hot must hide home, and only then does hot load its games.
        click(bar.getChildAt(1));
        assertTrue(hot.isVisible());
        assertTrue(home.isHidden());
        waitFor("hot games", () -> adapter(hot, R.id.html_game_rv).getData().size() > 0);

        click(bar.getChildAt(2));
        assertTrue(category.isVisible());
        assertFalse(hot.isVisible());
        waitFor("categories", () -> adapter(category, R.id.category_rv).getData().size() == 6);
    }
}
