/*
 * Checks the hot ranking tab against an independent ranking built from the server's data file. The
 * top three games sit in a single header view and the list data starts at the fourth. List row 1,
 * after the header at row 0, therefore shows number 4. The second test swaps in a server that
 * answers every path with a fixed two-game body. It then checks that such a short ranking puts
 * games at rows 0 and 1, numbered 1 and 2.
 */
package com.mirino.h5game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.HotFragment;
import com.mirino.h5game.fragment.SearchFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HotTest extends AppTestBase {

    /** The names in the stand-in's data file, most played first. */
    private static List<String> ranking() throws Exception {
        // Each line is tab-separated, with the name in column 0 and the play count in column 2.
        List<String[]> games = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/games.tsv"), StandardCharsets.UTF_8)) {
            games.add(line.split("\t"));
        }
        // Sorts descending: comparing counts a=30 and b=10 gives 10 − 30 = −20, so 30 comes first.
        // List.sort is stable, so equal counts keep file order.
        games.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
        List<String> names = new ArrayList<>();
        for (String[] game : games) {
            names.add(game[0]);
        }
        return names;
    }

    @Test
    public void hotRanksTheMostPlayedWithTheTopThreeAboveAndRowsFromFour() throws Exception {
        launch();
        click(main().bottomBar.getChildAt(1));
        HotFragment hot = (HotFragment) top(HotFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.html_game_rv);
        BaseQuickAdapter games = (BaseQuickAdapter) list.getAdapter();
        waitFor("hot games", () -> games.getData().size() == 3);
        List<String> ranking = ranking();
        // Header child 0 holds all three top-ranked games.
        View top = games.getHeaderLayout().getChildAt(0);
        assertEquals(ranking.get(0), ((TextView) top.findViewById(R.id.item_hot_tv_name_one)).getText().toString());
        assertEquals(ranking.get(2), ((TextView) top.findViewById(R.id.item_hot_tv_name_three)).getText().toString());
        // Data index 0 is the fourth-ranked game, ranking index 3.
        assertEquals(ranking.get(3), ((HtmlGameItem) games.getData().get(0)).getName());
        View first = row(list, 1);
        assertEquals("4", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_number).getVisibility());

        // Both the second game's button and the third game's logo launch that game.
        click(top.findViewById(R.id.item_hot_btn_two));
        assertEquals(ranking.get(1), nextGame().getStringExtra("HTML_GAME_NAME"));
        click(top.findViewById(R.id.item_hot_iv_logo_three));
        assertEquals(ranking.get(2), nextGame().getStringExtra("HTML_GAME_NAME"));
        // Row 2 is data index 1, which is the fifth-ranked game at ranking index 4.
        click(row(list, 2));
        assertEquals(ranking.get(4), nextGame().getStringExtra("HTML_GAME_NAME"));

        // A refresh must keep exactly one header and reset the data to the first three games.
        pullToRefresh(hot);
        assertEquals(1, games.getHeaderLayout().getChildCount());
        assertEquals(3, games.getData().size());

        // Page 2 adds six to reach nine. Data index 3, the first game of page 2, is ranking index
        // 6 and shows number 7 at row 4.
        row(list, games.getItemCount() - 1);
        waitFor("page 2", () -> games.getData().size() == 9);
        assertEquals(ranking.get(6), ((HtmlGameItem) games.getData().get(3)).getName());
        assertEquals("7", ((TextView) row(list, 4).findViewById(R.id.tv_number)).getText().toString());

        click(hot.getView().findViewById(R.id.hot_toolbar_iv_search));
        assertTrue(top(SearchFragment.class).isVisible());
    }

    @Test
    public void aRankingOfFewerThanThreeGamesIsListedFromOne() throws Exception {
        // The inherited server is stopped and a new one is bound to the same loopback port, so the
        // app's requests reach this handler instead.
        server.stop(0);
        String game = "{\"name\":\"%s\",\"icon\":\"http://localhost:" + PORT + "/icon.png\"}";
        // A single page in total, with empty banner and hot arrays.
        byte[] twoGames = ("{\"data\":[" + String.format(game, "甲") + "," + String.format(game, "乙") + "],"
                + "\"databanner\":[],\"datahot\":[],\"currentPage\":1,\"totalPage\":1,\"nextPage\":1}")
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            // The length sent is the byte count, which for these multi-byte characters differs
            // from the string length.
            exchange.sendResponseHeaders(200, twoGames.length);
            exchange.getResponseBody().write(twoGames);
            exchange.close();
        });
        server.start();
        launch();
        click(main().bottomBar.getChildAt(1));
        RecyclerView list = top(HotFragment.class).getView().findViewById(R.id.html_game_rv);
        BaseQuickAdapter games = (BaseQuickAdapter) list.getAdapter();
        // With only two games, row 0 is a game rather than the top-three header.
        waitFor("hot games", () -> games.getData().size() == 2);
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.tv_number)).getText().toString());
    }
}
