/*
 * Places header views above the items that start a group and thin divider strips above every other
 * item, and can pin the current group's header to the top while scrolling. Groups are registered
 * by adapter position through addGroup. getItemOffsets reserves either the header's measured
 * height or the divider height, onDraw paints headers and dividers into those gaps, and onDrawOver
 * draws the pinned header. Header views are inflated once per layout id and cached, then rebound
 * through Helper before each measure, so the callback must set every field the layout shows.
 */
package com.milatec.kubusi.dec.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.dec.group.bean.BaseGroupBean;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GroupDecoration<T extends BaseGroupBean> extends RecyclerView.ItemDecoration {
	private final Context mContext;
	/**
	 * Binds a group's data into its cached header view before every measure or draw.
	 */
	private final Helper mHelper;
	/**
	 * Keyed by the adapter position where each group begins; adding again at the same position
	 * replaces the earlier group.
	 */
	private final SparseArray<T> mGroups = new SparseArray<>();
	/**
	 * Groups sharing a layout id share one view, so Helper.callback must rebind it before every
	 * measure and draw.
	 */
	private final SparseArray<View> mGroupsView = new SparseArray<>(); // 记录缓存Group的view, key为LayoutId, value为View
	/**
	 * When true, onDrawOver pins the header of the group that contains the first visible item.
	 */
	private boolean isPasteTop = false;

	/**
	 * In dp; converted with dp2px at each use.
	 */
	private int dividerHeight = 0;
	private int defaultDividerColor = 0xFFF2F2F2;
	private Paint mDividerPaint;

	public GroupDecoration(Context context, Helper<T> helper) {
		mContext = context;
		mHelper = helper;
		initPaint();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) throws IllegalStateException {
		super.getItemOffsets(outRect, view, parent, state);
		if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
			throw new IllegalStateException("暂不支持" + parent.getLayoutManager().getClass().getName());
		}
		// Only a group's exact start position gets a header gap; the group's later items get the
		// divider gap.
		int position = parent.getChildAdapterPosition(view);
		T currentGroup = mGroups.get(position);
		if (currentGroup == null) {
			// 非分组, 直接设置
			outRect.top = dp2px(dividerHeight);
		} else {
			// Group, 设置特殊高度
			View groupView = getGroupView(currentGroup.getGroupLayoutId(), parent);
			mHelper.callback(groupView, currentGroup);
			// Measuring after binding lets headers with different content reserve different
			// heights.
			outRect.top = measureView(groupView, parent).getHeight();
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		int childCount = parent.getChildCount(); // 在屏幕中可见的个数
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			T currentGroup = mGroups.get(position);
			if (currentGroup == null) {
				// 非分组
				int left = child.getLeft();
				int right = child.getRight();
				int bottom = child.getTop();
				// The divider fills the reserved gap, from the child's top minus the divider
				// height up to its top.
				int top = bottom - dp2px(dividerHeight);
				c.drawRect(left, top, right, bottom, mDividerPaint);
			} else {
				// 分组
				c.save();
				View groupView = getGroupView(currentGroup.getGroupLayoutId(), parent);
				mHelper.callback(groupView, currentGroup);
				measureView(groupView, parent);
				// The header is laid out at 0,0 by measureView, so this shift makes it end exactly
				// at the child's top; its x stays at the parent's left edge.
				c.translate(0, child.getTop() - groupView.getMeasuredHeight());
				groupView.draw(c);
				c.restore();
			}
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		if(!isPasteTop) return;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if(!(layoutManager instanceof LinearLayoutManager)){
			return;
		}
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
		int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
		int firstCompletePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		// The pinned header belongs to the group with the largest start position at or before the
		// first visible item.
		T currentGroup = currentGroup(firstPosition);
		if (currentGroup == null) {
			return;
		}
		View firstPositionView = linearLayoutManager.findViewByPosition(firstCompletePosition);
		c.save();
		View groupView = getGroupView(currentGroup.getGroupLayoutId(), parent);
		mHelper.callback(groupView, currentGroup);
		measureView(groupView, parent);
		// 存在GroupView
		int tempTranslateY = 0;
		int ortTranslateY = tempTranslateY + groupView.getHeight();
		T nextGroup = mGroups.get(firstCompletePosition);
		if (nextGroup != null) {
			View nextGroupView = getGroupView(nextGroup.getGroupLayoutId(), parent);
			mHelper.callback(nextGroupView, nextGroup);
			measureView(nextGroupView, parent);
			// If a group starts at the first fully visible item, its header's top is that item's
			// top minus the header's height.
			int groupTranslateY = firstPositionView.getTop() - nextGroupView.getHeight();
			// When an incoming header overlaps the pinned one, the pinned header shifts up by the
			// overlap: with a pinned height of 40 and an incoming top at 25, the shift is 25 - 40
			// = -15. A top of 0 or less leaves the pinned header unshifted.
			if (groupTranslateY > 0 && groupTranslateY < ortTranslateY) {
				tempTranslateY = groupTranslateY - groupView.getHeight();
			}
		}
		ortTranslateY = tempTranslateY;
		// The next group may share this view, so it is bound and measured again for this group.
		mHelper.callback(groupView, currentGroup);
		measureView(groupView, parent);
		c.translate(0, ortTranslateY);
		groupView.draw(c);
		c.restore();
	}

	/**
	 * Scans every key and keeps the nearest start at or before the position. With groups at 0, 5
	 * and 12 and position 7, key 0 is taken, then 5, and 12 is rejected. A position below every
	 * key, such as -1 for an empty list, returns null.
	 */
	private T currentGroup(int firstVisibleItemPosition) {
		final int size = mGroups.size();
		int groupKey = -1;
		for (int i = 0; i < size; i++) {
			int key = mGroups.keyAt(i);
			if (firstVisibleItemPosition >= key && (firstVisibleItemPosition - groupKey) > firstVisibleItemPosition - key) {
				groupKey = key;
			}
		}
		return groupKey < 0 ? null : mGroups.get(groupKey);
	}

	private void initPaint() {
		mDividerPaint = new Paint();
		mDividerPaint.setAntiAlias(true);
		mDividerPaint.setColor(defaultDividerColor);
	}

	/**
	 * Positions are adapter positions; a group added after layout needs a new layout pass before
	 * its header gap is reserved.
	 */
	public GroupDecoration addGroup(int startPosition, T groupBean) {
		this.mGroups.put(startPosition, groupBean);
		return this;
	}

	public GroupDecoration setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
		return this;
	}

	public GroupDecoration setDividerColor(int colorInt) {
		mDividerPaint.setColor(colorInt);
		return this;
	}

	public void setPasteTop(boolean isPasteTop) {
		this.isPasteTop = isPasteTop;
	}

	/**
	 * Also drops the cached header views, so the next use inflates fresh ones.
	 */
	public GroupDecoration clearGroup() {
		mGroups.clear();
		mGroupsView.clear();
		return this;
	}

	private int dp2px(int dp) {
		return AutoSizeUtils.dp2px(mContext, dp);
	}

	private View getGroupView(int layoutId, ViewGroup parent) {
		View groupView;
		if (mGroupsView.indexOfKey(layoutId) < 0) {
			// Passing parent with attachToRoot false gives the root LayoutParams suited to the
			// parent without adding the view to the RecyclerView; it is only ever drawn manually.
			groupView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			mGroupsView.put(layoutId, groupView);
		} else {
			groupView = mGroupsView.get(layoutId);
		}
		return groupView;
	}

	/**
	 * The width is the parent's width minus its padding, as the view's width param allows. The
	 * height is exact only for a positive fixed height; match_parent and wrap_content are both
	 * measured unbounded. Layout at 0,0 lets draw() work on a detached view.
	 */
	private View measureView(View view, ViewGroup parent) {
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
		int widthPadding = parent.getPaddingLeft() + parent.getPaddingRight();
		int widthChildSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthPadding, view.getLayoutParams().width);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (view.getLayoutParams().height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY);
		}
		view.measure(widthChildSpec, heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return view;
	}

	public interface Helper<T extends BaseGroupBean> {

		/**
		 * Runs on every offsets and draw pass for each visible header, and at least twice per
		 * frame for the pinned header.
		 */
		void callback(View groupView, T groupData);

	}

}
