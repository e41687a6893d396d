/*
 * Stand-in for the maker's framework view com.milatec.tab.control.banner.ConvenientBanner: a pager
 * of pages (a horizontal RecyclerView snapping page by page) over a list it keeps by reference,
 * with optional looping, automatic turning and a row of indicator dots.
 */
package com.milatec.tab.control.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.milatec.tab.control.banner.holder.CBViewHolderCreator;
import com.milatec.tab.control.banner.holder.Holder;
import com.milatec.tab.control.banner.listener.OnItemClickListener;
import com.milatec.tab.control.banner.listener.OnPageChangeListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    /** Copies of the list side by side while looping. */
    private static final int LOOP_COPIES = 500;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicator;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private CBViewHolderCreator creator;
    private List<T> data;
    private boolean canLoop = true;
    private boolean turning;
    private long interval = 5000;
    private int current;
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
            if (count > 1) {
                if (current + 1 < count) pager.smoothScrollToPosition(current + 1);
                else select(0, true);
            }
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                View snapped = newState == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(layoutManager) : null;
                if (snapped != null) select(layoutManager.getPosition(snapped), false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) onPageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
        setPageIndicatorAlign(PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        pager.setAdapter(new PageAdapter());
        notifyDataSetChanged();
        return this;
    }

    /** Re-reads the list given to setPages and shows its first page. */
    public void notifyDataSetChanged() {
        if (pager.getAdapter() == null) return;
        pager.getAdapter().notifyDataSetChanged();
        int size = size();
        current = -1;
        select(canLoop && size > 1 ? size * (LOOP_COPIES / 2) : 0, true);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
    }

    /** Drawables of a dot: [0] for the other pages, [1] for the page shown. */
    public ConvenientBanner setPageIndicator(int[] drawableRes) {
        indicatorRes = drawableRes;
        showIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        interval = autoTurningTime;
        return startTurning();
    }

    public ConvenientBanner startTurning() {
        stopTurning();
        turning = true;
        postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }

    /** A finger on the banner holds the turning until it is lifted. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(turn);
        else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) postDelayed(turn, interval);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int size() {
        return data == null ? 0 : data.size();
    }

    private void select(int position, boolean jump) {
        if (jump) layoutManager.scrollToPosition(position);
        if (position == current) return;
        current = position;
        showIndicator();
        if (onPageChangeListener != null && size() > 0) onPageChangeListener.onPageSelected(position % size());
    }

    private void showIndicator() {
        indicator.removeAllViews();
        int size = size();
        if (indicatorRes == null || size < 2) return;
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorRes[i == current % size ? 1 : 0]);
            dot.setPadding(4, 0, 4, 0);
            indicator.addView(dot);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(page);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(Holder holder, int position) {
            final int index = position % size();
            holder.updateUI(data.get(index));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            int size = size();
            return canLoop && size > 1 ? size * LOOP_COPIES : size;
        }
    }
}
