/*
 * Response bean whose data is a list of categories; it is Serializable so it can travel in a
 * fragment's argument Bundle.
 */
package com.mirino.h5game.bean;

import java.io.Serializable;
import java.util.List;

public class Category extends BaseResultBean<Category> implements Serializable {
    private List<CategoryDetail> data;

    public List<CategoryDetail> getData() {
        return data;
    }

    public void setData(List<CategoryDetail> data) {
        this.data = data;
    }
}
