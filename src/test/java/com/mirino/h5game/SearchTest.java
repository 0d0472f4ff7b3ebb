/*
 * Tests the search page. The first test covers the hot list and its exchange button, keyword
 * search from the keyboard action, paging and launching results, and an empty search that uses the
 * hint. It also covers the empty-result view and the way back. The second test covers history:
 * newest first, re-searching moves a keyword to the front, a long press deletes one, and
 * delete-all clears them. Each openSearch relaunches, so a second call shows what history kept
 * across restarts.
 */
package com.mirino.h5game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.bean.HistorySearchModel;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.HomeFragment;
import com.mirino.h5game.fragment.SearchFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {
    private SearchFragment search;
    private EditText field;
    private RecyclerView results;

    /**
     * Relaunches and reassigns search, field and results, so a second call in one test sees state
     * that outlived the previous screens.
     */
    private void openSearch() {
        launch();
        HomeFragment home = (HomeFragment) top(HomeFragment.class);
        waitFor("home games", () -> adapter(home, R.id.html_game_rv).getData().size() > 0);
        click(home.getView().findViewById(R.id.home_toolbar_rl_search_root));
        search = (SearchFragment) top(SearchFragment.class);
        field = search.getView().findViewById(R.id.search_et);
        results = search.getView().findViewById(R.id.search_rv_result);
    }

    private BaseQuickAdapter results() {
        return (BaseQuickAdapter) results.getAdapter();
    }

    /**
     * The wait needs the adapter, a visible page, and either no results or a first result
     * containing the keyword, so a stale list from an earlier keyword does not satisfy it.
     */
    private void searchByKeyboard(String keyword) {
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("results for " + keyword, () -> results() != null && search.isVisible()
                && (results().getData().isEmpty() || ((HtmlGameItem) results().getData().get(0)).getName().contains(keyword)));
    }

    /**
     * Keywords from the history grid, in display order.
     */
    private List<String> history() {
        RecyclerView grid = search.getView().findViewById(R.id.item_rv_history_search);
        List<String> keywords = new ArrayList<>();
        for (Object model : ((BaseQuickAdapter) grid.getAdapter()).getData()) {
            keywords.add(((HistorySearchModel) model).getKeyword());
        }
        return keywords;
    }

    private View historyRow(int position) {
        return row((RecyclerView) search.getView().findViewById(R.id.item_rv_history_search), position);
    }

    @Test
    public void searchShowsHotGamesAndPagedResultsThatOpen() {
        openSearch();
        BaseQuickAdapter hot = adapter(search, R.id.search_rv_hot);
        waitFor("hot games", () -> hot.getData().size() == 6);
        List<?> shown = hot.getData();
        click(search.getView().findViewById(R.id.item_ll_hot_search_exchange));
        // Compares references: the exchange must replace the data list object, not refill it in
        // place.
        waitFor("other hot games", () -> hot.getData() != shown);

        searchByKeyboard("跳");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(6, results().getData().size());
        // Binding the footer loads the keyword's second and last page, taking the results from 6
        // to 7.
        row(results, results().getItemCount() - 1);
        waitFor("the last page", () -> results().getData().size() == 7);
        HtmlGameItem game = (HtmlGameItem) results().getData().get(6);
        assertTrue(game.getName().contains("跳"));
        click(row(results, 6));
        assertEquals(game.getUrl(), nextGame().getStringExtra("HTML_GAME_URL"));
        click(row(results, 0).findViewById(R.id.item_btn_html_game_play));
        assertEquals(((HtmlGameItem) results().getData().get(0)).getName(), nextGame().getStringExtra("HTML_GAME_NAME"));

        // An emptied field shows the cached game name as its hint, and confirming searches for
        // that name, giving one result.
        field.setText("");
        assertEquals(GameCache.cachedGameName, field.getHint().toString());
        click(search.getView().findViewById(R.id.search_iv_confirm));
        waitFor("the hint's game", () -> results().getData().size() == 1
                && GameCache.cachedGameName.equals(((HtmlGameItem) results().getData().get(0)).getName()));

        searchByKeyboard("没有这个游戏");
        TextView empty = results().getEmptyView().findViewById(R.id.tv_empty);
        assertEquals("没有搜索到相关游戏哦~", empty.getText().toString());

        click(search.getView().findViewById(R.id.search_iv_back));
        assertTrue(main().isVisible());
    }

    @Test
    public void historyIsSavedSearchedAgainDeletedClearedAndKeptAcrossRestarts() {
        openSearch();
        searchByKeyboard("跳");
        searchByKeyboard("冲");
        // Newest first.
        assertEquals(Arrays.asList("冲", "跳"), history());

        // Tapping a history entry fills the field and searches again, moving that keyword to the
        // front.
        click(historyRow(1));
        assertEquals("跳", field.getText().toString());
        waitFor("results for 跳", () -> ((HtmlGameItem) results().getData().get(0)).getName().contains("跳"));
        assertEquals(Arrays.asList("跳", "冲"), history());

        // A long press deletes the entry at once, with no confirmation.
        historyRow(1).performLongClick();
        idle();
        assertEquals(Arrays.asList("跳"), history());

        openSearch();
        assertEquals(Arrays.asList("跳"), history());
        click(search.getView().findViewById(R.id.item_ll_history_search_delete));
        assertEquals(0, history().size());
        openSearch();
        assertEquals(0, history().size());
    }
}
