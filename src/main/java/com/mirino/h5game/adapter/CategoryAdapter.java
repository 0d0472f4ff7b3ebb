/*
 * Renders each category as a titled row holding its own horizontal list of games. For every bound
 * row, bindCategory gives the nested RecyclerView a fresh horizontal layout manager and a new
 * PlayedSlideAdapter filled with that category's games. Tapping a game looks it up by position in
 * the same list and hands its url and name to GameLauncher. Taps on the row's "more" view are
 * registered as child clicks for the host to handle.
 */
package com.mirino.h5game.adapter;

import util.GameLauncher;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirino.h5game.R;
import com.mirino.h5game.bean.CategoryDetail;
import com.mirino.h5game.bean.HtmlGameItem;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryDetail, BaseViewHolder> {

    public CategoryAdapter() {
        // Starts with no data; rows appear once the host supplies the category list.
        super(R.layout.item_category, null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CategoryDetail item) {
        bindCategory(viewHolder, item);
    }

    protected void bindCategory(BaseViewHolder viewHolder, CategoryDetail detail) {
        viewHolder.setText(R.id.item_tv_category_title, detail.getCataName());
        RecyclerView horizontalRecyclerView = viewHolder.getView(R.id.item_rv_category_h_list);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        PlayedSlideAdapter adapter = new PlayedSlideAdapter();
        final List<HtmlGameItem> cataList = detail.getCataList();
        // The lambda captures cataList, so the position reported by the nested adapter indexes the
        // same list that adapter displays.
        adapter.setOnItemClickListener((innerAdapter, view, position) -> onCategoryItemClick(cataList, innerAdapter, view, position));
        horizontalRecyclerView.setAdapter(adapter);
        adapter.setNewData(cataList);
        // The host receives this tap through the outer adapter's child-click listener, not through
        // this class.
        viewHolder.addOnClickListener(R.id.item_tv_category_more);
    }

    private void onCategoryItemClick(List<HtmlGameItem> cataList, BaseQuickAdapter adapter, View view, int position) {
        HtmlGameItem item = cataList.get(position);
        GameLauncher.launch(item.getUrl(), item.getName(), mContext);
    }

}
