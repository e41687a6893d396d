/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter over a live data list,
 * with a header row, the data rows (or an empty-view row while the data is empty), a footer row
 * and a load-more row. Item and child click positions exclude the header row.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111, LOADING_VIEW = 0x10000222, FOOTER_VIEW = 0x10000333, EMPTY_VIEW = 0x10000555;
    private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadState = LOAD_IDLE;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRequestLoadMore = () -> {
        if (mLoadState == LOAD_LOADING && mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
    };

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mHandler.removeCallbacks(mRequestLoadMore);
        mLoadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // Both addData overloads redraw the whole list here. The library notifies only the
        // inserted range, so its insert animations do not run in this stub.
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ---- header, footer, empty view ----

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    public void removeHeaderView(View header) {
        if (mHeaderLayout == null) return;
        mHeaderLayout.removeView(header);
        notifyDataSetChanged();
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
        return mFooterLayout.getChildCount() - 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Shown as the only content row while the data list is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private static LinearLayout newRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private boolean showsEmptyView() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreEnable && mLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    // ---- load more ----

    /** The listener is asked for the next page when the list is scrolled to its end (the load-more row shows). */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** True from the load-more request until loadMoreComplete/End/Fail or setNewData. */
    public boolean isLoading() {
        return mLoadState == LOAD_LOADING;
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    public void loadMoreEnd() {
        setLoadState(LOAD_END);
    }

    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    private void setLoadState(int state) {
        mHandler.removeCallbacks(mRequestLoadMore);
        mLoadState = state;
        notifyDataSetChanged();
    }

    private void requestLoadMore() {
        mLoadState = LOAD_LOADING;
        mHandler.post(mRequestLoadMore);
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // The header and footer rows stay around the empty-view row in this stub. The library by
        // default drops them while the empty view shows, unless setHeaderAndEmpty or
        // setHeaderFooterEmpty turns them on.
        int content = showsEmptyView() ? 1 : mData.size();
        return getHeaderLayoutCount() + content + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        int content = showsEmptyView() ? 1 : mData.size();
        if (index < content) return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(index);
        if (index - content < getFooterLayoutCount()) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    /** The view type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of data rows of this view type. */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    private static boolean isSpecial(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW: view = detached(mHeaderLayout); break;
            case FOOTER_VIEW: view = detached(mFooterLayout); break;
            case EMPTY_VIEW: view = detached(mEmptyLayout); break;
            case LOADING_VIEW:
                TextView text = new TextView(mContext);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                text.setPadding(pad, pad, pad, pad);
                text.setGravity(Gravity.CENTER);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = text;
                break;
            default: view = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
            return;
        }
        if (isSpecial(viewType)) return;
        int dataPosition = position - getHeaderLayoutCount();
        if (mOnItemClickListener != null) holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && mOnItemClickListener != null) mOnItemClickListener.onItemClick(this, v, p - getHeaderLayoutCount());
        });
        if (mOnItemLongClickListener != null) holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition();
            return p != RecyclerView.NO_POSITION && mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick(this, v, p - getHeaderLayoutCount());
        });
        convert(holder, mData.get(dataPosition));
    }

    private void bindLoadMore(TextView view) {
        view.setOnClickListener(null);
        if (mLoadState == LOAD_IDLE) requestLoadMore();
        if (mLoadState == LOAD_FAIL) {
            view.setText("加载失败，点击重试");
            view.setOnClickListener(v -> {
                requestLoadMore();
                notifyDataSetChanged();
            });
        } else {
            view.setText(mLoadState == LOAD_END ? "没有更多数据了" : "正在加载…");
        }
    }

    /** Header, footer, empty and load-more rows span the whole width of a grid. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecial(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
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

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
