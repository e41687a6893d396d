/*
 * Shows a small popup menu at the top-right of the screen, shifted below the action-height area,
 * offering shield and report actions. Each action passes the dialog's tag to the optional Callback
 * and then dismisses. The caller therefore tells which item the menu was opened for by the tag it
 * gave the dialog.
 */
package com.milatec.kubusi.dialog.community_menu;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.utils.ResourceUtils;

public class CommunityMenuDialog extends BaseDialog<CommunityMenuDialog.Holder> {

    private Callback mCallback;

    @Override
    protected void config(Window window) {
        super.config(window);

        // Offsets the window from its top-right gravity corner: 10dp in from the right edge and
        // down by the action_height_size dimension minus 5dp.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = dp2px(10);
        lp.y = ResourceUtils.getDimen(getContext(), R.dimen.action_height_size) - dp2px(5);
        // The changed attributes are written back so the offsets apply to the window.
        window.setAttributes(lp);

    }

    public CommunityMenuDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void bindContent(Holder holder) {
        holder.communityTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; without one the click still closes the menu.
                if(mCallback!=null){
                    mCallback.onReport(CommunityMenuDialog.this.getTag());
                }
                dismiss();
            }
        });
        holder.communityTvShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback!=null){
                    mCallback.onShield(CommunityMenuDialog.this.getTag());
                }
                dismiss();
            }
        });
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_community_menu, container, false));
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Right gravity makes lp.x in config count from the right edge rather than the left.
     */
    @Override
    protected int gravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }

    public static class Holder extends DialogHolder {

        TextView communityTvShield;
        TextView communityTvReport;
        public Holder(View contentView) {
            super(contentView);

            communityTvShield = contentView.findViewById(R.id.community_tv_shield);
            communityTvReport = contentView.findViewById(R.id.community_tv_report);
        }
    }

    /**
     * Both methods receive the dialog's tag rather than the clicked view, so one callback can
     * serve menus opened for different items.
     */
    public interface Callback {
        void onShield(String tag);

        void onReport(String tag);
    }
}
