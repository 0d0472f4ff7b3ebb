// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base), which no
// registry serves: only the members this app calls. One header item, data items, one footer item, a load-more
// item, or alone the empty view.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every change here ends in notifyDataSetChanged, whereas the library's BaseQuickAdapter sends
 * item-level notifications, such as notifyItemRangeInserted from addData and notifyItemRemoved
 * from remove.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int DATA_VIEW = 0, HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, FOOTER_VIEW = 0x333,
            EMPTY_VIEW = 0x555;
    private static final int LOAD_MORE_DEFAULT = 0, LOAD_MORE_LOADING = 1, LOAD_MORE_END = 2, LOAD_MORE_FAIL = 3;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout, footerLayout;
    private View emptyView;
    private boolean useEmpty = true;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreState = LOAD_MORE_DEFAULT;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /** Keeps this very list (null: a new empty one) and resets the load-more state. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadMoreState = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    /** Inserts at index, or appends when index is out of range; a header already there is moved. */
    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = newBlockLayout(header.getContext());
        }
        addToBlock(headerLayout, header, index);
    }

    /** Replaces the header at index, or adds it when there is none there. */
    public void setHeaderView(View header, int index) {
        if (headerLayout == null || index < 0 || index >= headerLayout.getChildCount()) {
            addHeaderView(header, index);
        } else if (headerLayout.getChildAt(index) != header) {
            headerLayout.removeViewAt(index);
            addHeaderView(header, index);
        }
    }

    public void removeHeaderView(View header) {
        if (headerLayout != null) {
            headerLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newBlockLayout(footer.getContext());
        }
        addToBlock(footerLayout, footer, -1);
    }

    private static LinearLayout newBlockLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void addToBlock(LinearLayout block, View view, int index) {
        if (view.getParent() == block) {
            block.removeView(view);
        }
        block.addView(view, index < 0 || index > block.getChildCount() ? -1 : index);
        notifyDataSetChanged();
    }

    /** Needs the RecyclerView from bindToRecyclerView or setOnLoadMoreListener. */
    public void setEmptyView(@LayoutRes int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("Bind a RecyclerView before setEmptyView");
        }
        emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second bind is ignored here and the first RecyclerView is kept, while the library
        // throws a RuntimeException when an adapter is bound twice.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        recyclerView.setAdapter(this);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        loadMoreState = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /** Shows the load-more item as failed; a tap on it asks again. */
    public void loadMoreFail() {
        loadMoreState = LOAD_MORE_FAIL;
        notifyDataSetChanged();
    }

    /** No more load-more requests until setNewData. */
    public void loadMoreEnd() {
        loadMoreState = LOAD_MORE_END;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return useEmpty && emptyView != null && data.isEmpty();
    }

    public int getHeaderLayoutCount() {
        return blockCount(headerLayout);
    }

    private static int blockCount(LinearLayout block) {
        return block != null && block.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        int loadMoreCount = loadMoreListener != null && !data.isEmpty() ? 1 : 0;
        return getHeaderLayoutCount() + data.size() + blockCount(footerLayout) + loadMoreCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < data.size()) {
            return DATA_VIEW;
        }
        return index - data.size() < blockCount(footerLayout) ? FOOTER_VIEW : LOADING_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType == HEADER_VIEW ? detached(headerLayout)
                : viewType == FOOTER_VIEW ? detached(footerLayout)
                : viewType == EMPTY_VIEW ? detached(emptyView)
                : viewType == LOADING_VIEW ? newLoadMoreView(mContext)
                : LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // Every holder is a plain BaseViewHolder cast to K. The library instead builds the K
        // subclass by reflection, so an adapter whose K is a BaseViewHolder subclass gets a
        // ClassCastException here wherever the holder is used as that subclass.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == DATA_VIEW) {
            bindItemClicks(holder);
        } else if (viewType == LOADING_VIEW) {
            view.setOnClickListener(v -> {
                if (loadMoreState == LOAD_MORE_FAIL) {
                    loadMoreState = LOAD_MORE_DEFAULT;
                    notifyDataSetChanged();
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == DATA_VIEW) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        } else if (viewType == LOADING_VIEW) {
            if (loadMoreState == LOAD_MORE_DEFAULT && loadMoreListener != null) {
                loadMoreState = LOAD_MORE_LOADING;
                recyclerView.post(loadMoreListener::onLoadMoreRequested);
            }
            ((TextView) holder.itemView).setText(loadMoreState == LOAD_MORE_LOADING ? "加载中…"
                    : loadMoreState == LOAD_MORE_END ? "没有更多了"
                    : loadMoreState == LOAD_MORE_FAIL ? "加载失败，点击重试" : "");
        }
    }

    /** In a grid, everything but data items spans the full row. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == DATA_VIEW ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    /** New holders reuse the header, footer and empty views, which leave any old parent first. */
    private static View detached(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * The load-more item is one TextView with fixed texts, while the library inflates its
     * LoadMoreView layout (SimpleLoadMoreView by default), which has separate loading, fail and
     * end views.
     */
    private static TextView newLoadMoreView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void bindItemClicks(K holder) {
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, view, position);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            return onItemLongClickListener != null && position >= 0
                    && onItemLongClickListener.onItemLongClick(this, view, position);
        });
    }

    /** Called by BaseViewHolder.addOnClickListener with the holder's layout position. */
    void onChildClick(View view, int layoutPosition) {
        int position = layoutPosition - getHeaderLayoutCount();
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
