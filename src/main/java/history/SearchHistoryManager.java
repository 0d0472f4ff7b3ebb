/*
 * Stores the whole history as one JSON array string under a single key of the search_history
 * preferences. Every change reads the full list, edits it and writes it back, so no copy is held
 * between calls.
 */
package history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mirino.h5game.H5GameApplication;
import com.mirino.h5game.bean.HistorySearchModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Search keywords, the latest first, each once, kept in shared preferences across restarts.
 */
public class SearchHistoryManager {
    private static final String KEY_HISTORY = "history";
    private static SearchHistoryManager instance;

    private final Gson gson = new Gson();

    public static synchronized SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public List<HistorySearchModel> getHistoryList() {
        // When nothing is saved yet, the default "[]" gives an empty list.
        String saved = preferences().getString(KEY_HISTORY, "[]");
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and the methods here add to
        // and remove from it.
        return new ArrayList<>(Arrays.asList(gson.fromJson(saved, HistorySearchModel[].class)));
    }

    public void saveHistory(String keyword) {
        List<HistorySearchModel> list = getHistoryList();
        // Dropping the old entry first keeps each keyword once: saving a onto [b, a] gives [a, b].
        remove(list, keyword);
        list.add(0, new HistorySearchModel(keyword));
        save(list);
    }

    public void deleteHistory(HistorySearchModel model) {
        List<HistorySearchModel> list = getHistoryList();
        remove(list, model.getKeyword());
        save(list);
    }

    public void clearHistory() {
        save(new ArrayList<>());
    }

    private static void remove(List<HistorySearchModel> list, String keyword) {
        for (Iterator<HistorySearchModel> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getKeyword().equals(keyword)) {
                it.remove();
            }
        }
    }

    private void save(List<HistorySearchModel> list) {
        // apply writes to disk in the background, but the preferences in memory change at once, so
        // the next read sees the new list.
        preferences().edit().putString(KEY_HISTORY, gson.toJson(list)).apply();
    }

    private static SharedPreferences preferences() {
        return H5GameApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }
}
