package com.mirino.h5game;

import com.mirino.h5game.bean.HtmlGameBean;

/**
 * The last game page the repository received, and a game name taken from it; the search screen
 * seeds its hot games and hint from them.
 */
public class GameCache {
    /**
     * Written on the main thread each time a game page arrives; being static, it lasts as long as
     * the process.
     */
    public static HtmlGameBean cachedBean;
    public static String cachedGameName;
}
