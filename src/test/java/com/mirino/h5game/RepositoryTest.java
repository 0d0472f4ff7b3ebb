/*
 * Calls each presenter directly with a Screen that records its callbacks, with no UI involved.
 * Each test issues one request, and answer() waits until at least two display states are recorded
 * before returning the stored result. The tests cover category sorting, page fields and the
 * GameCache update, category and keyword filtering, and which load type adds a retry state on
 * failure.
 */
package com.mirino.h5game;

import com.lzy.okgo.model.HttpParams;
import com.mirino.h5game.bean.Category;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.CategoryCallback;
import com.mirino.h5game.fragment.callback.GameActionCallback;
import com.mirino.h5game.fragment.callback.GameLaunchCallback;
import com.mirino.h5game.fragment.callback.GameListCallback;
import com.mirino.h5game.fragment.callback.GameSelectCallback;
import com.mirino.h5game.presenter.CategoryPresenter;
import com.mirino.h5game.presenter.GameDetailPresenter;
import com.mirino.h5game.presenter.GameHomePresenter;
import com.mirino.h5game.presenter.GameListPresenter;
import com.mirino.h5game.presenter.GameSearchPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The presenters against the game-list stand-in, one request of each kind.
 */
public class RepositoryTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty Screen.
     */
    private final Screen screen = new Screen();

    /**
     * Returns the stored answer once at least two states, normally loading and content, have been
     * recorded.
     */
    private Object answer() {
        waitFor("an answer", () -> screen.states.size() >= 2);
        return screen.answer;
    }

    /**
     * Arguments alternate key and value: ("page", "2", "ord", "times") puts page=2 and ord=times.
     * An odd count throws on the last key.
     */
    private static HttpParams params(String... pairs) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    public void categoriesComeSortedByGameCount() {
        // Categories must arrive ordered by game count, descending.
        new CategoryPresenter(screen).loadCategories();
        Category category = (Category) answer();
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < category.getData().size(); i++) {
            counts.add(category.getData().get(i).getCataList().size());
        }
        assertEquals(Arrays.asList(30, 25, 22, 18, 15, 10), counts);
        assertEquals("休闲", category.getData().get(0).getCataName());
        assertEquals(Arrays.asList("loading", "content"), screen.states);
    }

    @Test
    public void aGamePageFillsTheCache() {
        // Page 2 of 20, so the next page is 3. The load type passes through unchanged as the
        // callback's tag.
        new GameDetailPresenter(screen).loadGames(params("page", "2", "ord", "times"), "refresh");
        HtmlGameBean bean = (HtmlGameBean) answer();
        assertEquals("refresh", screen.tag);
        assertEquals(6, bean.getData().size());
        assertEquals(2, bean.getCurrentPage());
        assertEquals(20, bean.getTotalPage());
        assertEquals(3, bean.getNextPage());
        assertEquals(3, bean.getDatabanner().size());
        assertEquals(8, bean.getDatahot().size());
        // The presenter stores this very bean and its first game's name in GameCache, which the
        // home and search tests read back.
        assertSame(bean, GameCache.cachedBean);
        assertEquals(bean.getData().get(0).getName(), GameCache.cachedGameName);
    }

    @Test
    public void aCategoryPageHoldsOnlyThatCategory() {
        // Filtering by category makes page 2 of that category hold only four games.
        new GameHomePresenter(screen).loadGames(params("page", "2", "cata", "体育"), "load_more");
        HtmlGameBean bean = (HtmlGameBean) answer();
        assertEquals(4, bean.getData().size());
        for (HtmlGameItem item : bean.getData()) {
            assertEquals("体育", item.getType());
        }
    }

    @Test
    public void theRandomPageReachesTheHomeListAsAList() {
        // Page 0 is the random page, which reaches the callback as a List instead of a bean.
        new GameListPresenter(screen).loadGamesByKeyword(params("page", "0", "ord", "times"), "first_load", "");
        List<?> games = (List<?>) answer();
        assertEquals(6, games.size());
        assertEquals("first_load", screen.tag);
    }

    @Test
    public void aKeywordSearchAnswersResultsAndAnEmptyOneAPage() {
        new GameSearchPresenter(screen).loadGames(params("key", "跳"), "refresh", "search");
        HtmlGameBean bean = (HtmlGameBean) answer();
        assertEquals("refresh", screen.tag);
        assertEquals(2, bean.getTotalPage());
        for (HtmlGameItem item : bean.getData()) {
            assertTrue(item.getName().contains("跳"));
        }
        Screen hot = new Screen();
        // With no keyword and an empty tag, the answer comes through onHotGamesLoaded, which
        // stores a null tag; that null is what distinguishes it.
        new GameSearchPresenter(hot).loadGames(params("page", "1"), "refresh", "");
        waitFor("hot games", () -> hot.answer != null);
        assertNull(hot.tag);
    }

    @Test
    public void onlyAFailedFirstLoadAsksForRetry() throws Exception {
        // With the server stopped, every request fails.
        server.stop(0);
        new GameDetailPresenter(screen).loadGames(params("page", "1"), "first_load");
        // A failed first_load ends with a third state, retry, and no answer.
        waitFor("the failure", () -> screen.states.size() == 3);
        assertEquals(Arrays.asList("loading", "content", "retry"), screen.states);
        assertNull(screen.answer);

        Screen refreshed = new Screen();
        new GameDetailPresenter(refreshed).loadGames(params("page", "1"), "refresh");
        waitFor("the failure", () -> refreshed.states.size() == 2);
        // A failed refresh must not add retry. The sleep and idle give a late state time to appear
        // before the list is checked.
        Thread.sleep(100);
        idle();
        assertEquals(Arrays.asList("loading", "content"), refreshed.states);
    }

    /** Records what the presenters show. */
    static class Screen implements CategoryCallback, GameSelectCallback, GameLaunchCallback, GameListCallback,
            GameActionCallback {
        /**
         * States in call order; answer and tag hold the last result delivered.
         */
        final List<String> states = new ArrayList<>();
        Object answer;
        String tag;

        /**
         * Every loaded callback funnels here. Callbacks without a load type store a null tag.
         */
        private void answer(Object answer, String tag) {
            this.answer = answer;
            this.tag = tag;
        }

        public void showLoading() {
            states.add("loading");
        }

        public void showContent() {
            states.add("content");
        }

        public void showRetry() {
            states.add("retry");
        }

        public void onCategoriesLoaded(Category category) {
            answer(category, null);
        }

        public void onGamePageLoaded(HtmlGameBean bean, String loadType) {
            answer(bean, loadType);
        }

        public void onGamesLoaded(List<HtmlGameItem> result, String loadType) {
            answer(result, loadType);
        }

        public void onHotGamesLoaded(HtmlGameBean bean) {
            answer(bean, null);
        }

        public void onSearchResultLoaded(HtmlGameBean bean, String tag) {
            answer(bean, tag);
        }
    }
}
