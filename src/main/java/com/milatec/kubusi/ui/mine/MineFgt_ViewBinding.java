package com.milatec.kubusi.ui.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

/**
 * Binds the MineFgt views and sends clicks on the setting and message icons to onViewClicked.
 */
public class MineFgt_ViewBinding implements Unbinder {
    private MineFgt target;

    private View mineIvSettingView;

    private View mineIvMessageView;

    @UiThread
    public MineFgt_ViewBinding(final MineFgt target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the message names the field and method it was bound
        // for.
        target.mineRvContent = Utils.findRequiredViewAsType(source, R.id.mine_rv_content, "field 'mineRvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mine_iv_setting, "field 'mineIvSetting' and method 'onViewClicked'");
        target.mineIvSetting = Utils.castView(view, R.id.mine_iv_setting, "field 'mineIvSetting'", ImageView.class);
        mineIvSettingView = view;
        // Debounced, so a rapid second tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The message icon has no field: it is bound for its click only.
        view = Utils.findRequiredView(source, R.id.mine_iv_message, "method 'onViewClicked'");
        mineIvMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFgt target = this.target;
        // A second unbind is an error; target is cleared first so any later call hits this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mineRvContent = null;
        target.mineIvSetting = null;

        // Removing the listeners drops their references to the fragment.
        mineIvSettingView.setOnClickListener(null);
        mineIvSettingView = null;
        mineIvMessageView.setOnClickListener(null);
        mineIvMessageView = null;
    }
}
