package com.milatec.kubusi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * The empty view of a list: an optional icon above a grey hint, centred in the whole list area.
 * Built in code. The setters return this, so a caller can chain them.
 */
public class EmptyView extends LinearLayout {

    private final ImageView iconIv;
    private final TextView hintTv;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        iconIv = new ImageView(context);
        iconIv.setVisibility(GONE);
        addView(iconIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hintTv = new TextView(context);
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setTextColor(Color.parseColor("#999999"));
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(hintTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text under the icon.
     */
    public EmptyView setHint(CharSequence hint) {
        hintTv.setText(hint);
        return this;
    }

    /**
     * Shows the icon above the hint.
     */
    public EmptyView setHintIcon(@DrawableRes int resId) {
        iconIv.setImageResource(resId);
        iconIv.setVisibility(VISIBLE);
        return this;
    }

    /**
     * The space between the icon and the hint, in px.
     */
    public EmptyView setDrawablePadding(int px) {
        ((LayoutParams) hintTv.getLayoutParams()).topMargin = px;
        hintTv.requestLayout();
        return this;
    }
}
