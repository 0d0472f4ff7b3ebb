/*
 * Drives the category tab end to end through the UI. It opens the third bottom-bar tab, waits for
 * six category rows, taps a game in the first row's horizontal strip, and checks the launch
 * intent's URL. It then opens the "more" page for the second category. On that tabbed page it
 * pages the category's list, goes offline through the Robolectric connectivity shadow to reach the
 * failed load-more footer and its retry, and refreshes. Finally it switches tabs and walks back
 * out through search and the back buttons.
 */
package com.mirino.h5game;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.bean.CategoryDetail;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.CategoryDetailFragment;
import com.mirino.h5game.fragment.CategoryFragment;
import com.mirino.h5game.fragment.CategoryMoreFragment;
import com.mirino.h5game.fragment.SearchFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTestBase {

    /**
     * Casts each element to HtmlGameItem and fails on the first whose type differs from the
     * expected category. An empty list passes, and an element of another class throws
     * ClassCastException.
     */
    private static void assertAllOf(String category, List<?> games) {
        for (Object game : games) {
            assertEquals(category, ((HtmlGameItem) game).getType());
        }
    }

    @Test
    public void categoriesOpenTheirGamesAndATabbedPagePerCategory() throws Exception {
        launch();
        click(main().bottomBar.getChildAt(2));
        CategoryFragment category = (CategoryFragment) top(CategoryFragment.class);
        RecyclerView list = category.getView().findViewById(R.id.category_rv);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // Categories load asynchronously, so the test polls until exactly six have arrived before
        // reading any row data.
        waitFor("categories", () -> rows.getData().size() == 6);
        assertEquals("休闲", ((CategoryDetail) rows.getData().get(0)).getCataName());
        assertEquals("动作", ((CategoryDetail) rows.getData().get(1)).getCataName());
        assertEquals("体育", ((CategoryDetail) rows.getData().get(5)).getCataName());

        // Row 0 of the category list holds a horizontal strip of that category's games. Tapping
        // strip position 2 must launch the item at index 2 of the first category's list, which is
        // compared by URL.
        RecyclerView strip = row(list, 0).findViewById(R.id.item_rv_category_h_list);
        click(row(strip, 2));
        HtmlGameItem game = ((CategoryDetail) rows.getData().get(0)).getCataList().get(2);
        assertEquals(game.getUrl(), nextGame().getStringExtra("HTML_GAME_URL"));

        // The "more" link in row 1 opens the tabbed page preselected on that same category, so the
        // pager's current item is also 1.
        click(row(list, 1).findViewById(R.id.item_tv_category_more));
        CategoryMoreFragment more = (CategoryMoreFragment) top(CategoryMoreFragment.class);
        assertTrue(more.isVisible());
        TextView title = more.getView().findViewById(R.id.cate_more_toolbar_tv_title);
        assertEquals("动作", title.getText().toString());
        ViewPager pager = more.getView().findViewById(R.id.cate_more_vp);
        assertEquals(1, pager.getCurrentItem());

        CategoryDetailFragment action = (CategoryDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView actionList = action.getView().findViewById(R.id.html_game_rv);
        BaseQuickAdapter actionGames = (BaseQuickAdapter) actionList.getAdapter();
        waitFor("action games", () -> actionGames.getData().size() == 6);
        assertAllOf("动作", actionGames.getData());
        // Binding the last adapter position, the load-more footer, requests the next page, so the
        // data grows from one page of 6 to 12.
        row(actionList, actionGames.getItemCount() - 1);
        waitFor("the next page", () -> actionGames.getData().size() == 12);
        assertAllOf("动作", actionGames.getData());
        click(row(actionList, 7));
        assertEquals(((HtmlGameItem) actionGames.getData().get(7)).getUrl(), nextGame().getStringExtra("HTML_GAME_URL"));

        // offline, load-more keeps the games and fails; a tap on its row asks again
        ConnectivityManager manager = connectivity();
        // Keeps the current network info so it can be put back after the offline step.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With a null active network the connectivity check sees no connection, so the next
        // load-more must fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        row(actionList, actionGames.getItemCount() - 1);
        // Drains the main looper so the failed load is reflected in the footer before the
        // assertions.
        idle();
        assertEquals(12, actionGames.getData().size());
        TextView loadMore = (TextView) row(actionList, actionGames.getItemCount() - 1);
        assertEquals("加载失败，点击重试", loadMore.getText().toString());
        // The network is restored before the tap, so rebinding the footer afterwards loads page 3
        // and the count becomes 12 + 6 = 18.
        shadowOf(manager).setActiveNetworkInfo(online);
        click(loadMore);
        row(actionList, actionGames.getItemCount() - 1);
        waitFor("page 3", () -> actionGames.getData().size() == 18);

        // A refresh replaces the data rather than appending to it, so the count falls back to a
        // single page of 6.
        pullToRefresh(action);
        waitFor("the refresh", () -> actionGames.getData().size() == 6);

        TabLayout tabs = more.getView().findViewById(R.id.cate_more_sliding_tabs);
        // Selecting tab 2 must retitle the toolbar with that category and load that page's own
        // first six games.
        tabs.getTabAt(2).select();
        idle();
        assertEquals("益智", title.getText().toString());
        CategoryDetailFragment puzzle = (CategoryDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        BaseQuickAdapter puzzleGames = adapter(puzzle, R.id.html_game_rv);
        waitFor("puzzle games", () -> puzzleGames.getData().size() == 6);
        assertAllOf("益智", puzzleGames.getData());

        // Search opens above the more page and back pops only it. The page's own back arrow then
        // returns to the category tab inside the main screen.
        click(more.getView().findViewById(R.id.cate_more_toolbar_iv_search));
        assertTrue(top(SearchFragment.class).isVisible());
        activity.onBackPressed();
        idle();
        assertTrue(more.isVisible());
        click(more.getView().findViewById(R.id.cate_more_iv_back));
        assertTrue(category.isVisible());
        assertTrue(main().isVisible());
    }
}
