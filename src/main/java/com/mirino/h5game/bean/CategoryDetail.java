/*
 * One category: an id, a name and its games. It is Serializable so it can travel inside a Category
 * in a Bundle, and its name serves as a tab title and as the cata request parameter.
 */
package com.mirino.h5game.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryDetail implements Serializable {
    private int CataID;
    private String CataName;
    private List<HtmlGameItem> CataList;

    public int getCataID() {
        return CataID;
    }

    public void setCataID(int cataID) {
        CataID = cataID;
    }

    public String getCataName() {
        return CataName;
    }

    public void setCataName(String cataName) {
        CataName = cataName;
    }

    public List<HtmlGameItem> getCataList() {
        return CataList;
    }

    public void setCataList(List<HtmlGameItem> cataList) {
        CataList = cataList;
    }
}
