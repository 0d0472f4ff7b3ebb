/*
 * Exercises the home tab: its four header views, the six-game list below them, launching games
 * from the list, the banner and the slide, and how the played strip changes. open() assigns the
 * shared fields by launching and waiting until the header layout has four children, so each test
 * calls it first. RecyclerView position 0 is the header block, so list data index i sits at row i
 * + 1. Further tests check that removing a played game by long press needs confirmation and is
 * refused at position 0. They also check that a refresh keeps one set of headers and that paging
 * ends at 120 games.
 */
package com.mirino.h5game;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.HomeFragment;
import com.mirino.h5game.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /**
     * Assigned by open() and used by every test method; they are null until it runs.
     */
    private HomeFragment home;
    private RecyclerView list;
    private BaseQuickAdapter games;
    private BaseQuickAdapter played;
    private RecyclerView playedList;

    private void open() {
        launch();
        home = (HomeFragment) top(HomeFragment.class);
        list = home.getView().findViewById(R.id.html_game_rv);
        games = (BaseQuickAdapter) list.getAdapter();
        // The header layout exists only once data has arrived, hence the null check. Header child
        // 1 holds the played strip.
        waitFor("the played strip", () -> games.getHeaderLayout() != null && games.getHeaderLayout().getChildCount() == 4);
        playedList = games.getHeaderLayout().getChildAt(1).findViewById(R.id.item_rv_played_game_h_slide);
        played = (BaseQuickAdapter) playedList.getAdapter();
    }

    /**
     * Consumes the next started game intent and checks both its URL and name extras against the
     * item.
     */
    private void assertOpened(HtmlGameItem game) {
        Intent intent = nextGame();
        assertEquals(game.getUrl(), intent.getStringExtra("HTML_GAME_URL"));
        assertEquals(game.getName(), intent.getStringExtra("HTML_GAME_NAME"));
    }

    /**
     * Matches by ID rather than equals, so a different object for the same game still counts as
     * played.
     */
    private boolean isPlayed(HtmlGameItem game) {
        for (Object item : played.getData()) {
            if (((HtmlGameItem) item).getID() == game.getID()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeShowsItsSectionsAndATappedGameOpensAndIsPlayedOnce() {
        open();
        LinearLayout headers = games.getHeaderLayout();
        // The banner view's first child is its ViewPager; three pages are expected.
        ViewPager banner = (ViewPager) ((ViewGroup) headers.getChildAt(0).findViewById(R.id.item_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        RecyclerView slide = headers.getChildAt(2).findViewById(R.id.item_rv_html_h_slide);
        assertEquals(8, ((BaseQuickAdapter) slide.getAdapter()).getData().size());
        assertEquals(6, played.getData().size());
        assertEquals(6, games.getData().size());
        TextView search = home.getView().findViewById(R.id.home_tv_search);
        // The search box text must equal the name held in GameCache.
        assertEquals(GameCache.cachedGameName, search.getText().toString());

        // the random page may hold some list games already: tap the first that it doesn't
        int index = 0;
        // Stops at the first list game not already in the strip, so the tap below is sure to add a
        // new entry.
        while (isPlayed((HtmlGameItem) games.getData().get(index))) {
            index++;
        }
        HtmlGameItem first = (HtmlGameItem) games.getData().get(index);
        click(row(list, index + 1));
        assertOpened(first);
        // A newly played game is inserted at strip index 1, not 0, growing the strip from 6 to 7.
        assertEquals(7, played.getData().size());
        assertEquals(first, played.getData().get(1));
        // a game already in the played strip is not added again
        click(row(list, index + 1).findViewById(R.id.item_btn_html_game_play));
        assertOpened(first);
        assertEquals(7, played.getData().size());

        // Only checks that some game was started from the banner page, not which one.
        click(banner.getChildAt(0));
        assertTrue(nextGame() != null);
        click(row(slide, 0));
        assertOpened((HtmlGameItem) ((BaseQuickAdapter) slide.getAdapter()).getData().get(0));
        // Launching games must not add header views; there are still four.
        assertEquals(4, headers.getChildCount());

        click(home.getView().findViewById(R.id.home_toolbar_rl_search_root));
        assertTrue(top(SearchFragment.class).isVisible());
    }

    @Test
    public void aLongPressRemovesAPlayedGameOnlyWhenConfirmedAndNeverTheFirst() {
        open();
        // This is the adapter's list itself, so its size after the cancel reflects the current
        // data.
        List<?> strip = played.getData();
        Object second = strip.get(1);
        // Position 0 of the strip is protected, so a long press there shows no dialog at all.
        row(playedList, 0).performLongClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        row(playedList, 1).performLongClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog without removing anything.
        click(dialog.getActionButton(DialogAction.NEGATIVE));
        assertEquals(6, strip.size());

        row(playedList, 1).performLongClick();
        idle();
        // The positive button removes the pressed entry: the size goes from 6 to 5 and the former
        // second entry is gone.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals(5, played.getData().size());
        assertTrue(!played.getData().contains(second));

        // a long press by touch asks, and opens no game when the finger lifts
        View game = row(playedList, 1);
        // Both events share one downTime so they form a single gesture. A second of looper time in
        // between exceeds the platform long-press timeout.
        long down = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextGame());
    }

    @Test
    public void refreshKeepsOneSetOfHeadersAndPagingStopsAtTheLastPage() throws Exception {
        open();
        pullToRefresh(home);
        // After a refresh the headers must be rebuilt to exactly four, not stacked to eight.
        waitFor("the played strip", () -> games.getHeaderLayout().getChildCount() == 4);
        assertEquals(6, games.getData().size());

        // Each load-more adds six, so after pages 2 through 20 the list holds 20 × 6 = 120 games.
        for (int page = 2; page <= 20; page++) {
            int size = games.getData().size();
            row(list, games.getItemCount() - 1);
            waitFor("page " + page, () -> games.getData().size() == size + 6);
        }
        // One more load-more past the last page. The sleep and idle let any late response land,
        // yet the count must stay 120 and the footer must show the end text.
        row(list, games.getItemCount() - 1);
        Thread.sleep(200);
        idle();
        assertEquals(120, games.getData().size());
        assertEquals("没有更多了", ((TextView) row(list, games.getItemCount() - 1)).getText().toString());
    }
}
