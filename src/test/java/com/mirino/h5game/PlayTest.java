/*
 * Follows one game from the home list into the web activity. The intent from tapping the first
 * list game must target HtmlGameWebActivity, and Robolectric then builds that activity with the
 * same intent. The test checks the title, that the first content child is a WebView that loaded
 * the game URL with JavaScript on, and that back finishes the activity.
 */
package com.mirino.h5game;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirino.h5game.activity.HtmlGameWebActivity;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends AppTestBase {

    @Test
    public void aTappedGamePlaysInAWebViewUnderItsName() {
        launch();
        HomeFragment home = (HomeFragment) top(HomeFragment.class);
        waitFor("home games", () -> adapter(home, R.id.html_game_rv).getData().size() > 0);
        HtmlGameItem game = (HtmlGameItem) adapter(home, R.id.html_game_rv).getData().get(0);
        // Row 1 because row 0 is the header block; it shows data index 0.
        click(row(home.getView().findViewById(R.id.html_game_rv), 1));
        Intent intent = nextGame();
        assertEquals(HtmlGameWebActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs the activity through create, start and resume, so its content view exists.
        HtmlGameWebActivity play = Robolectric.buildActivity(HtmlGameWebActivity.class, intent).setup().get();
        assertEquals(game.getName(), play.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(game.getUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }
}
