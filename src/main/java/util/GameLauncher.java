/*
 * Builds an intent for HtmlGameWebActivity that carries the game's address and name, and starts it
 * from the given context.
 */
package util;

import android.content.Context;
import android.content.Intent;

import com.mirino.h5game.activity.HtmlGameWebActivity;

/**
 * Opens a game in HtmlGameWebActivity.
 */
public class GameLauncher {

    public static void launch(String url, String name, Context context) {
        Intent intent = new Intent(context, HtmlGameWebActivity.class);
        // These are the extra keys HtmlGameWebActivity reads.
        intent.putExtra("HTML_GAME_URL", url);
        intent.putExtra("HTML_GAME_NAME", name);
        context.startActivity(intent);
    }
}
