/*
 * Connects ClassifyFgt's annotated fields and its search click handler to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and fails if a
 * view is missing or has the wrong type. unbind clears the fields and the listener and may run
 * only once.
 */
package com.milatec.kubusi.ui.classify;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ClassifyFgt_ViewBinding implements Unbinder {
    private ClassifyFgt target;

    private View classifyIvSearchView;

    @UiThread
    public ClassifyFgt_ViewBinding(final ClassifyFgt target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.classify_iv_search, "field 'classifyIvSearch' and method 'onViewClicked'");
        target.classifyIvSearch = Utils.castView(view, R.id.classify_iv_search, "field 'classifyIvSearch'", ImageView.class);
        classifyIvSearchView = view;
        // A debouncing listener forwards taps to onViewClicked, so rapid repeated taps are not
        // each handled.
        classifyIvSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.classifyRvBig = Utils.findRequiredViewAsType(source, R.id.classify_rv_big, "field 'classifyRvBig'", RecyclerView.class);
        target.classifyRvSmall = Utils.findRequiredViewAsType(source, R.id.classify_rv_small, "field 'classifyRvSmall'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassifyFgt target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.classifyIvSearch = null;
        target.classifyRvBig = null;
        target.classifyRvSmall = null;

        classifyIvSearchView.setOnClickListener(null);
        classifyIvSearchView = null;
    }
}
