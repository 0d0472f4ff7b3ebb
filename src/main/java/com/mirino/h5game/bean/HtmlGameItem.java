package com.mirino.h5game.bean;

import java.io.Serializable;

/**
 * One game as the game-list server sends it. Serializable, since a whole Category with its games
 * goes through a fragment's arguments.
 */
public class HtmlGameItem implements Serializable {
    /**
     * Gson matches the key ID exactly, case included. GameRecordManager tells games apart by this
     * number alone.
     */
    private int ID;
    private String name;
    private String type;
    private String intro;
    private String icon;
    private String banner;
    private String url;

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
