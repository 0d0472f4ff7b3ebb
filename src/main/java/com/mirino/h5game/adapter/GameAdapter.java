/*
 * Binds one game per row with icon, name, a description and a play button whose taps reach the
 * host as child clicks. A rank number is shown only after showRank() has been called; until then
 * the number label is gone. The description falls back to the game's type when its intro is empty.
 */
package com.mirino.h5game.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.R;
import com.mirino.h5game.util.ImageLoader;
import com.mirino.h5game.bean.HtmlGameItem;

public class GameAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {
    /**
     * Starts true, and nothing in this class sets it back once showRank() clears it.
     */
    private boolean hideRank = true;

    @Override
    protected void convert(BaseViewHolder viewHolder, HtmlGameItem item) {
        bindItem(viewHolder, item);
    }

    public GameAdapter() {
        super(R.layout.item_html_game_default);
    }

    protected void bindItem(BaseViewHolder viewHolder, HtmlGameItem item) {
        SimpleDraweeView gameIcon = viewHolder.getView(R.id.item_drawee_html_game_icon);
        // The rank label gets text and shows only after showRank().
        if (!hideRank) {
            // Below the top-three header, layout position 1 reads "4"; with no header rows count
            // from 1.
            int offset = getHeaderLayoutCount() > 0 ? 3 : 1;
            // getLayoutPosition counts header rows too, so the offset is added to it directly
            // rather than to a data index.
            String position = "" + (viewHolder.getLayoutPosition() + offset);
            viewHolder.setText(R.id.tv_number, position);
            viewHolder.setGone(R.id.tv_number, true);
        } else {
            viewHolder.setGone(R.id.tv_number, false);
        }
        ImageLoader.load(gameIcon, item.getIcon(), 96, 96);
        viewHolder.setText(R.id.item_tv_html_game_name, item.getName());
        String desc = TextUtils.isEmpty(item.getIntro()) ? item.getType() : item.getIntro();
        viewHolder.setText(R.id.item_tv_html_game_desc, desc);
        viewHolder.addOnClickListener(R.id.item_btn_html_game_play);
    }

    /**
     * Triggers no rebind, so call it before the list is bound; rows already on screen keep their
     * hidden label until they are bound again.
     */
    public void showRank() {
        hideRank = false;
    }
}
