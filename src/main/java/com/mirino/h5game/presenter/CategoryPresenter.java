/*
 * Loads categories from the repository and hands them to the view sorted so that categories with
 * more games come first. The sort runs in onCategories on the received object's own list, before
 * the null-view check. The data is therefore reordered in place even when the view has already
 * detached.
 */
package com.mirino.h5game.presenter;

import com.mirino.h5game.GameRepository;
import com.mirino.h5game.bean.Category;
import com.mirino.h5game.bean.CategoryDetail;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.fragment.callback.CategoryCallback;

import java.util.Collections;
import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryCallback> implements GameRepository.CategoryCallback {

    public CategoryPresenter(CategoryCallback categoryCallback) {
        super(categoryCallback);
    }

    public void loadCategories() {
        dataManager.loadCategories(this);
    }

    @Override
    public void onCategories(Category category) {
        Collections.sort(category.getData(), CategoryPresenter::compareByCount);
        if (view != null) {
            view.onCategoriesLoaded(category);
        }
    }

    // Categories holding more games come first
    private static int compareByCount(CategoryDetail o1, CategoryDetail o2) {
        List<HtmlGameItem> games1 = o1.getCataList();
        List<HtmlGameItem> games2 = o2.getCataList();
        int size1 = games1 != null ? games1.size() : 0;
        int size2 = games2 != null ? games2.size() : 0;
        // Descending order: sizes 5 and 2 give 2 - 5 = -3, which puts the 5-game category first,
        // and a null game list counts as 0.
        return size2 - size1;
    }

}
