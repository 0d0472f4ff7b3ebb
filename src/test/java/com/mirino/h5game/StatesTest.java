/*
 * Robolectric tests of how the home screen handles a failed first load and a missing network. The
 * first test stops the local game server before launch and waits for the StateView to show its
 * retry child. It then starts a new server and taps retry, expecting the first page of games. The
 * second clears the active network and checks the list's empty-view text while the StateView stays
 * hidden.
 */
package com.mirino.h5game;

import android.view.View;
import android.widget.TextView;

import com.mirino.h5game.Widget.stateView.StateView;
import com.mirino.h5game.fragment.HomeFragment;

import org.junit.Test;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StatesTest extends AppTestBase {

    @Test
    public void aFailedFirstLoadShowsRetryWhoseTapLoadsAgain() throws Exception {
        // A zero delay closes the server without waiting, so the launch's first request fails.
        server.stop(0);
        launch();
        HomeFragment home = (HomeFragment) top(HomeFragment.class);
        StateView state = stateView(home);
        waitFor("the retry view", () -> state.getVisibility() == View.VISIBLE
                && ((TextView) state.getChildAt(1)).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(home, R.id.html_game_rv).getData().size());

        // A stopped HttpServer cannot be started again, so a new one is created on the same port.
        server = GameServer.start(PORT);
        click(state.showRetry());
        // Six is GameServer's PAGE_SIZE, the size of one full first page.
        waitFor("home games", () -> adapter(home, R.id.html_game_rv).getData().size() == 6);
        waitFor("the content", () -> state.getVisibility() == View.GONE);
    }

    @Test
    public void offlineAListShowsTheNetworkMessageAndAsksNothing() {
        // With no active NetworkInfo, ConnectivityManager reports the device as offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        launch();
        HomeFragment home = (HomeFragment) top(HomeFragment.class);
        TextView empty = adapter(home, R.id.html_game_rv).getEmptyView().findViewById(R.id.tv_empty);
        assertEquals("请检查您是否连接网络", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, stateView(home).getVisibility());
    }
}
