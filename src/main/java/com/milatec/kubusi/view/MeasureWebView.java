package com.milatec.kubusi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that takes the full height of its content, for a page inside a scroll view: the outer
 * view scrolls, not the WebView.
 */
public class MeasureWebView extends WebView {

    public MeasureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height up to the largest a MeasureSpec can hold, so the content is never cut.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
