/*
 * Shows search hits as game rows and opens the chosen game in HtmlGameWebActivity. Each bind sets
 * the icon and name, plus a description that falls back to the game's type when the intro is
 * empty. It then attaches fresh click listeners to both the whole row and its play button. Both
 * listeners go through startGame, which puts the game's url and name into the intent as the extras
 * HTML_GAME_URL and HTML_GAME_NAME.
 */
package com.mirino.h5game.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.R;
import com.mirino.h5game.util.ImageLoader;
import com.mirino.h5game.activity.HtmlGameWebActivity;
import com.mirino.h5game.bean.HtmlGameItem;

public class SearchResultAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.item_html_game_default);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HtmlGameItem item) {
        bindItem(viewHolder, item);
    }

    protected void bindItem(BaseViewHolder viewHolder, HtmlGameItem item) {
        SimpleDraweeView gameIcon = viewHolder.getView(R.id.item_drawee_html_game_icon);
        ImageLoader.load(gameIcon, item.getIcon(), 96, 96);
        viewHolder.setText(R.id.item_tv_html_game_name, item.getName());
        String desc = TextUtils.isEmpty(item.getIntro()) ? item.getType() : item.getIntro();
        viewHolder.setText(R.id.item_tv_html_game_desc, desc);
        // The listeners are set again on each bind and capture the current item, so a recycled row
        // opens the game it now shows rather than the one it showed before.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(item, v));
        viewHolder.getView(R.id.item_btn_html_game_play).setOnClickListener(v -> onPlayClick(item, v));
    }

    /*--------------------------------------- Action ----------------------------------------------*/

    private void onItemClick(HtmlGameItem item, View view) {
        startGame(mContext, item.getUrl(), item.getName());
    }

    private void onPlayClick(HtmlGameItem item, View view) {
        startGame(mContext, item.getUrl(), item.getName());
    }

    /**
     * Both click paths end here and launch the same game with identical extras, using the
     * adapter's context.
     */
    private void startGame(Context context, String url, String name) {
        Intent intent = new Intent(context, HtmlGameWebActivity.class);
        intent.putExtra("HTML_GAME_URL", url);
        intent.putExtra("HTML_GAME_NAME", name);
        context.startActivity(intent);
    }

}
