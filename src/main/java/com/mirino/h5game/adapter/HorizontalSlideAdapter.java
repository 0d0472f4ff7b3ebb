package com.mirino.h5game.adapter;

/**
 * The home tab's hot games, shown as the same strip as the played games.
 */
public class HorizontalSlideAdapter extends PlayedSlideAdapter {
}
