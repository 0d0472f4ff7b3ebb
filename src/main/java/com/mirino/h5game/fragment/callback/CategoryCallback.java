/*
 * Adds to BaseView one method that receives a loaded Category.
 */
package com.mirino.h5game.fragment.callback;

import com.mirino.h5game.base.BaseView;
import com.mirino.h5game.bean.Category;

public interface CategoryCallback extends BaseView {
    void onCategoriesLoaded(Category category);
}
