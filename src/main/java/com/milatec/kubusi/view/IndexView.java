package com.milatec.kubusi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The indicator bar under the selected tab. It shows only its background; the screen moves it
 * (x / translationX) and may animate its width through the "widthSize" property.
 */
public class IndexView extends View {

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the width in px (the setter of the "widthSize" property for ObjectAnimator).
     */
    public void setWidthSize(int px) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) return;
        lp.width = px;
        setLayoutParams(lp);
    }
}
