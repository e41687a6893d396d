/*
 * Wires the refund screen's views to its fields: the constructor looks up the reason grid, the
 * input box and the confirm button in the given root view and assigns them to the activity. The
 * confirm button gets a debouncing listener that calls the activity's onViewClicked. unbind clears
 * those fields and the listener and may run once only.
 */
package com.milatec.kubusi.ui.mine.my_order.apply_refund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ApplyRefundAty_ViewBinding implements Unbinder {
    private ApplyRefundAty target;

    /**
     * Keeps the confirm view so unbind can remove its click listener.
     */
    private View view7f080055;

    public ApplyRefundAty_ViewBinding(ApplyRefundAty target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyRefundAty_ViewBinding(final ApplyRefundAty target, View source) {
        this.target = target;

        View view;
        target.applyRefundRvReason = Utils.findRequiredViewAsType(source, R.id.apply_refund_rv_reason, "field 'applyRefundRvReason'", RecyclerView.class);
        target.applyRefundEdtInput = Utils.findRequiredViewAsType(source, R.id.apply_refund_edt_input, "field 'applyRefundEdtInput'", EditText.class);
        // One lookup serves both the field and the click method; a missing view fails with the
        // given description.
        view = Utils.findRequiredView(source, R.id.apply_refund_tv_confirm, "field 'applyRefundTvConfirm' and method 'onViewClicked'");
        target.applyRefundTvConfirm = Utils.castView(view, R.id.apply_refund_tv_confirm, "field 'applyRefundTvConfirm'", TextView.class);
        view7f080055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyRefundAty target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyRefundRvReason = null;
        target.applyRefundEdtInput = null;
        target.applyRefundTvConfirm = null;

        view7f080055.setOnClickListener(null);
        view7f080055 = null;
    }
}
