/*
 * Lets callers give all divider sizes in dp instead of pixels. The constructor converts the
 * divider height with TypedValue, and each overridden size setter converts its argument with
 * AutoSizeUtils before passing pixels to the parent decoration.
 */
package com.milatec.kubusi.dec;

import android.content.Context;
import android.util.TypedValue;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DpLinearLayoutDecoration extends LinearLayoutDecoration {

	
	/**
	 * Kept only for the dp conversions done by the overridden setters.
	 */
	private Context context;
	
	public DpLinearLayoutDecoration(Context context) {
		this(context, 1);
	}
	
	public DpLinearLayoutDecoration(Context context, int dividerHeight) {
		this(context, dividerHeight, 0);
	}

	public DpLinearLayoutDecoration(Context context, int dividerHeight, int startItem) {
		// The cast truncates: 1 dp at density 2.75 gives 2.75, stored as 2 px.
		super((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics()), startItem);
		this.context = context;
	}
	
	@Override
	public void setDividerHeight(int dividerHeight) {
		super.setDividerHeight(dp2px(dividerHeight));
	}
	
	@Override
	public void setLeftOffset(int leftOffset) {
		super.setLeftOffset(dp2px(leftOffset));
	}
	
	@Override
	public void setRightOffset(int rightOffset) {
		super.setRightOffset(dp2px(rightOffset));
	}
	
	@Override
	public void setWidthOffset(int widthOffset) {
		super.setWidthOffset(dp2px(widthOffset));
	}
	
	@Override
	public void setButtcockLineWidth(int buttcockLineWidth) {
		super.setButtcockLineWidth(dp2px(buttcockLineWidth));
	}
	
	@Override
	public void setHeadLineWidth(int headLineWidth) {
		super.setHeadLineWidth(dp2px(headLineWidth));
	}
	
	/**
	 * Color, start item and the end-line flag are not sizes, so their setters stay unconverted.
	 */
	private int dp2px(float dpValue) {
		return AutoSizeUtils.dp2px(context, dpValue);
	}

}
