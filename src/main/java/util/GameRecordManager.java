/*
 * One shared instance holds the list in memory only; entries are matched by game ID, not by
 * object.
 */
package util;

import com.mirino.h5game.bean.HtmlGameItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The games played in this run of the app, each once, the latest first.
 */
public class GameRecordManager {
    private static GameRecordManager instance;

    private final List<HtmlGameItem> records = new ArrayList<>();

    public static synchronized GameRecordManager getInstance() {
        if (instance == null) {
            instance = new GameRecordManager();
        }
        return instance;
    }

    public void addRecord(HtmlGameItem item) {
        // Matching by ID lets a new object for a game already listed replace it: adding game 5 to
        // [7, 5, 3] gives [5, 7, 3].
        removeRecord(item);
        records.add(0, item);
    }

    public void removeRecord(HtmlGameItem item) {
        for (Iterator<HtmlGameItem> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getID() == item.getID()) {
                it.remove();
            }
        }
    }
}
