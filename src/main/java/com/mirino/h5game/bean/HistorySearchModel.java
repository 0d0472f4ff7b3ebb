/*
 * Holds one keyword, the element type Gson writes and reads for the saved search history.
 */
package com.mirino.h5game.bean;

/**
 * One saved search keyword.
 */
public class HistorySearchModel {
    private String keyword;

    public HistorySearchModel(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
