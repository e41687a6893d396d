/*
 * Shows a content-sized confirm dialog with an optional title, a message, and cancel and confirm
 * buttons. Chained setters only store values. bindContent copies them onto the views that
 * ButterKnife binds in Holder. Each button reports the content view and the dialog's tag to the
 * optional Callback, then dismisses.
 */
package com.milatec.kubusi.dialog.hint;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.BaseDialog;

public class HintDialog extends BaseDialog<HintDialog.Holder> {

    private Callback callback;
    private CharSequence hintContent;
    private CharSequence cancelHint;
    private CharSequence confirmHint;
    /**
     * Zero means keep the layout's color, so a color int of 0 (fully transparent) can never be
     * applied through these fields.
     */
    private int cancelHintColor;
    private int confirmHintColor;
    private CharSequence title;

    @Override
    protected void requestData() {

    }

    @Override
    protected void bindContent(Holder holder) {
        holder.hintTvTitle.setText(title);
        // A null or empty title hides the view entirely instead of leaving a blank line.
        holder.hintTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        holder.hintTvContent.setText(hintContent);

        // Null or empty button texts leave the layout's default text in place rather than blanking
        // the button.
        if (!TextUtils.isEmpty(cancelHint)) {
            holder.hintTvPassive.setText(cancelHint);
        }
        if (cancelHintColor != 0) {
            holder.hintTvPassive.setTextColor(cancelHintColor);
        }
        if (!TextUtils.isEmpty(confirmHint)) {
            holder.hintTvPositive.setText(confirmHint);
        }
        if (confirmHintColor != 0) {
            holder.hintTvPositive.setTextColor(confirmHintColor);
        }

        // The callback is read at click time, so setCallback called after binding still takes
        // effect; the other setters do not update views already bound.
        holder.hintTvPassive.setOnClickListener(view -> {
            if (callback != null) {
                // Passes the whole content view, not the tapped button, so both callbacks receive
                // the same view.
                callback.onCancel(holder.mContentView, getTag());
            }
            dismiss();
        });
        holder.hintTvPositive.setOnClickListener(view -> {
            if (callback != null) {
                callback.onConfirm(holder.mContentView, getTag());
            }
            dismiss();
        });
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_hint, container, false));
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public HintDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * This and the other setters only store the value and return this for chaining; they do not
     * push changes to a bound holder.
     */
    public HintDialog setHintContent(CharSequence hintContent) {
        this.hintContent = hintContent;
        return this;
    }

    public HintDialog setCancelHint(CharSequence cancelHint) {
        this.cancelHint = cancelHint;
        return this;
    }

    public HintDialog setConfirmHint(CharSequence confirmHint) {
        this.confirmHint = confirmHint;
        return this;
    }

    public HintDialog setCancelHintColor(int cancelHintColor) {
        this.cancelHintColor = cancelHintColor;
        return this;
    }

    public HintDialog setConfirmHintColor(int confirmHintColor) {
        this.confirmHintColor = confirmHintColor;
        return this;
    }

    public HintDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public interface Callback {
        void onCancel(View view, String tag);

        void onConfirm(View view, String tag);
    }

    /**
     * Fields are package-private so HintDialog$Holder_ViewBinding can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public static class Holder extends DialogHolder {

        @BindView(R.id.hint_tv_title)
        TextView hintTvTitle;
        @BindView(R.id.hint_tv_content)
        TextView hintTvContent;
        @BindView(R.id.hint_tv_passive)
        TextView hintTvPassive;
        @BindView(R.id.hint_tv_positive)
        TextView hintTvPositive;

        public Holder(View contentView) {
            super(contentView);

            ButterKnife.bind(this, contentView);
        }
    }
}
