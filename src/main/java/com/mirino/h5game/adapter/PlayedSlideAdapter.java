/*
 * Binds each game of the list to the item_slide_game layout: the icon loaded into the drawee, the
 * name set as text.
 */
package com.mirino.h5game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirino.h5game.R;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.util.ImageLoader;

/**
 * A horizontal strip of games, each an icon over its name.
 */
public class PlayedSlideAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {

    public PlayedSlideAdapter() {
        super(R.layout.item_slide_game);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HtmlGameItem item) {
        // The icon is decoded at 96 by 96 pixels, whatever its source size.
        ImageLoader.load(viewHolder.getView(R.id.item_drawee_slide_game_icon), item.getIcon(), 96, 96);
        viewHolder.setText(R.id.item_tv_slide_game_name, item.getName());
    }
}
