/*
 * Draws solid divider strips between the items of a RecyclerView driven by a LinearLayoutManager,
 * in either orientation. getItemOffsets reserves a gap before each item whose adapter position is
 * at or past startItem, and optionally one after the last item. onDraw paints rectangles into
 * those same gaps, so both paths must use the same sizes. The item at startItem and the last item
 * may use their own widths, where -1 means fall back to dividerHeight. Setters only store values,
 * which take effect on the next layout or draw pass.
 */
package com.milatec.kubusi.dec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Adapter position of the first item that gets a leading divider; earlier items get none.
	 */
	private int startItem = 0;
	private Paint mPaint;
	/**
	 * Only seeds the paint in init; setDividerColor changes the paint, not this field.
	 */
	private int dividerColor = 0xFFF2F2F2;
	private int dividerHeight = 0;
	/**
	 * Margin added to both sides of every item on the cross axis: left and right in vertical
	 * lists, top and bottom in horizontal ones.
	 */
	private int widthOffset = 0;
	/**
	 * leftOffset and rightOffset only trim the painted strips and reserve no space.
	 */
	private int leftOffset = 0;
	private int rightOffset = 0;
	/**
	 * When true, the last adapter item also gets a trailing strip.
	 */
	private boolean isButtcockLine = false;
	private int buttcockLineWidth = -1;
	private int headLineWidth = -1;

	private int orientation;
	
	public LinearLayoutDecoration() {
		init(0, 0);
	}

	public LinearLayoutDecoration(int dividerHeight, int startItem) {
		init(dividerHeight, startItem);
	}

	private void init(final int dividerHeight, int startItem) {
		mPaint = new Paint();
		this.startItem = startItem;
		this.dividerHeight = dividerHeight;
		mPaint.setColor(dividerColor);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		// Both offsets and drawing reject other managers; GridLayoutManager extends
		// LinearLayoutManager and so passes this check.
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (!(layoutManager instanceof LinearLayoutManager)) {
			throw new IllegalArgumentException("暂不支持该类型的 LayoutManager");
		}
		orientation = ((LinearLayoutManager) layoutManager).getOrientation();
		if (LinearLayoutManager.VERTICAL != orientation && LinearLayoutManager.HORIZONTAL != orientation) {
			throw new IllegalArgumentException("暂不支持该类型的Orientation");
		} else if (LinearLayoutManager.VERTICAL == orientation) {
			offsetsVertical(outRect, view, parent, state);
		} else {
			offsetsHorizontal(outRect, view, parent, state);
		}
	}
	
	/**
	 * With startItem 1, dividerHeight 4 and headLineWidth -1, item 0 gets left 0, and items 1 and
	 * 2 each get left 4.
	 */
	private void offsetsHorizontal(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int itemCount = parent.getAdapter().getItemCount();
		outRect.top = widthOffset;
		outRect.bottom = widthOffset;
		if (startItem <= position) {
			if (startItem == position) {
				outRect.left = -1 == headLineWidth ? dividerHeight : headLineWidth;
			} else {
				outRect.left = dividerHeight;
			}
		}
		// itemCount - position equals 1 only for the last adapter item; a view whose position is
		// NO_POSITION (-1) gives itemCount + 1 and is skipped.
		if(isButtcockLine && 1 == itemCount - position){
			outRect.right = -1 == buttcockLineWidth ? dividerHeight : buttcockLineWidth;
		}
	}
	
	private void offsetsVertical(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Gone views keep zero offsets, matching drawVertical, which also skips them.
		if (View.GONE == view.getVisibility()) {
			return;
		}
		int position = parent.getChildAdapterPosition(view);
		int itemCount = parent.getAdapter().getItemCount();
		outRect.left = widthOffset;
		outRect.right = widthOffset;
		if (startItem <= position) { // 从0开始
			if (startItem == position) {
				outRect.top = -1 == headLineWidth ? dividerHeight : headLineWidth;
			} else {
				outRect.top = dividerHeight;
			}
		}
		if(isButtcockLine && 1 == itemCount - position){
			outRect.bottom = -1 == buttcockLineWidth ? dividerHeight : buttcockLineWidth;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (!(layoutManager instanceof LinearLayoutManager)) {
			throw new IllegalArgumentException("暂不支持该类型的 LayoutManager");
		}
		orientation = ((LinearLayoutManager) layoutManager).getOrientation();
		if (LinearLayoutManager.VERTICAL != orientation && LinearLayoutManager.HORIZONTAL != orientation) {
			throw new IllegalArgumentException("暂不支持该类型的Orientation");
		} else if (LinearLayoutManager.VERTICAL == orientation) {
			drawVertical(c, parent, state);
		} else {
			drawHorizontal(c, parent, state);
		}
		
	}
	
	private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		int itemCount = parent.getAdapter().getItemCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (View.GONE == child.getVisibility()) {
				continue;
			}
			int position = parent.getChildAdapterPosition(child);
			// In horizontal lists, leftOffset trims the top of each strip and rightOffset trims
			// the bottom.
			int top = child.getTop() + leftOffset;
			int bottom = child.getBottom() - rightOffset;
			if (startItem <= position) { // 从0开始
				int right = child.getLeft();
				// The strip fills the gap just left of the child: a child at left 100 with
				// dividerHeight 4 gets x from 96 to 100.
				int left = right - dividerHeight;
				if (startItem == position) {
					if (-1 != headLineWidth) {
						left = right - headLineWidth;
					}
				}
				c.drawRect(left, top, right, bottom, mPaint);
			}
			if(isButtcockLine && 1 == itemCount - position){
				int left = child.getRight();
				int right = left + ((-1 == buttcockLineWidth) ? dividerHeight : buttcockLineWidth);
				c.drawRect(left, top, right, bottom, mPaint);
			}
		}
	}
	
	/**
	 * Paints each visible child's leading strip in the reserved gap above its top edge, using
	 * headLineWidth instead of dividerHeight at startItem, and paints the trailing strip below the
	 * last item.
	 */
	private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		int itemCount = parent.getAdapter().getItemCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (View.GONE == child.getVisibility()) {
				continue;
			}
			int position = parent.getChildAdapterPosition(child);
			// The strip spans the child's width minus both trims; the widthOffset margins beside
			// the child are left unpainted.
			int left = child.getLeft() + leftOffset;
			int right = child.getRight() - rightOffset;
			if (startItem <= position) { // 从0开始
				int bottom = child.getTop();
				// A child at top 100 with dividerHeight 4 gets a strip from y 96 to 100.
				int top = bottom - dividerHeight;
				if (startItem == position) {
					if (-1 != headLineWidth) {
						top = bottom - headLineWidth;
					}
				}
				c.drawRect(left, top, right, bottom, mPaint);
			}
			if(isButtcockLine && 1 == itemCount - position){
				int top = child.getBottom();
				int bottom = top + ((-1 == buttcockLineWidth) ? dividerHeight : buttcockLineWidth);
				c.drawRect(left, top, right, bottom, mPaint);
			}
		}
	}

	// ---- setter

	public void setStartItem(int startItem) {
		this.startItem = startItem;
	}

	public void setWidthOffset(int widthOffset) {
		this.widthOffset = widthOffset;
	}

	/**
	 * Writes the paint directly, so the new color shows on the next draw without a new layout.
	 */
	public void setDividerColor(int dividerColor) {
		mPaint.setColor(dividerColor);
	}

	/**
	 * Offsets are computed during layout, so changing a size afterwards needs a new layout pass,
	 * or the strips will not match the reserved gaps.
	 */
	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public void setLeftOffset(int leftOffset) {
		this.leftOffset = leftOffset;
	}

	public void setRightOffset(int rightOffset) {
		this.rightOffset = rightOffset;
	}

	public void setButtcockLine(boolean isButtcockLine) {
		this.isButtcockLine = isButtcockLine;
	}

	public void setButtcockLineWidth(int buttcockLineWidth) {
		this.buttcockLineWidth = buttcockLineWidth;
	}

	public void setHeadLineWidth(int headLineWidth) {
		this.headLineWidth = headLineWidth;
	}

}
