/*
 * Launches the app, waits for each tab's list to fill from the server, and draws the whole window
 * into a PNG after each one. Tabs are switched by clicking the bottom bar's children.
 */
package com.mirino.h5game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.mirino.h5game.fragment.CategoryFragment;
import com.mirino.h5game.fragment.HomeFragment;
import com.mirino.h5game.fragment.HotFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the app from its launcher with the game-list stand-in, each tab's
 * screen written to target/main.png, target/hot.png and target/category.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreenshot extends AppTestBase {

    @Test
    public void start() throws IOException {
        launch();
        // The data arrives from a background thread, so the test polls until the home list's
        // adapter holds a game.
        waitFor("home games", () -> adapter(top(HomeFragment.class), R.id.html_game_rv).getData().size() > 0);
        save("target/main.png");
        ViewGroup bar = main().bottomBar;
        // Children 1 and 2 of the bar are its second and third tabs, in the order they were added.
        click(bar.getChildAt(1));
        waitFor("hot games", () -> adapter(top(HotFragment.class), R.id.html_game_rv).getData().size() > 0);
        save("target/hot.png");
        click(bar.getChildAt(2));
        waitFor("categories", () -> adapter(top(CategoryFragment.class), R.id.category_rv).getData().size() > 0);
        save("target/category.png");
    }

    private void save(String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, as FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
