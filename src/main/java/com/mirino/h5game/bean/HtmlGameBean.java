package com.mirino.h5game.bean;

import java.util.List;

/**
 * One page of games, with the banner and hot games the home tab shows above it.
 */
public class HtmlGameBean extends BaseResultBean<HtmlGameBean> {
    /**
     * Gson fills these by field name from the server's JSON. A missing key leaves a list null and
     * a number 0.
     */
    private List<HtmlGameItem> data;
    private List<HtmlGameItem> databanner;
    private List<HtmlGameItem> datahot;
    private int currentPage;
    private int totalPage;
    private int nextPage;

    public List<HtmlGameItem> getData() {
        return data;
    }

    public List<HtmlGameItem> getDatabanner() {
        return databanner;
    }

    public List<HtmlGameItem> getDatahot() {
        return datahot;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getNextPage() {
        return nextPage;
    }
}
