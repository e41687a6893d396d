/*
 * Gives DialogFragment subclasses a shared lifecycle. onCreateView asks the subclass for a
 * DialogHolder that wraps the inflated content and records the screen size. onActivityCreated
 * styles the window from the backgroundColor, gravity, width and height hooks, and each onStart
 * calls requestData and then bindContent. The holder lives from onCreateView to onDestroyView, so
 * outside that span getHolder returns null and notifyDataSetChanged does nothing, which lets late
 * callbacks check before touching views. DialogHolder caches view lookups by id and offers chained
 * setters that skip views that are missing.
 */
package com.milatec.kubusi.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milatec.kubusi.utils.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

public abstract class BaseDialog<T extends BaseDialog.DialogHolder> extends DialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; null means no views are attached.
     */
    private T holder;
    private OnDismissListener mOnDismissListener;
    /**
     * Pixel size of the default display, filled on each onCreateView; both stay zero until then,
     * so subclasses should read them only after the view is created.
     */
    protected int screenWidth, screenHeight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        holder = createDialogHolder(inflater, container);

        // getActivity() is dereferenced directly, so the fragment must be attached when its view
        // is created.
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        return holder.mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Without a dialog there is no window to style, so configuration is skipped.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        config(window);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requestData runs before bindContent on every start, so both run again each time the
        // dialog becomes visible, and bindContent must tolerate repeated calls.
        requestData();
        bindContent(holder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder marks the views as gone; getHolder and notifyDataSetChanged rely on
        // this null.
        holder = null;
    }

    /**
     * Applies background, gravity and size to the dialog window.
     *
     * @param window
     */
    protected void config(Window window) {
        // remove default margin of dialog window
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor()));
        // Gravity and size come from overridable hooks; by default the window is transparent and
        // centred, and width and height must be supplied by each subclass.
        window.setGravity(gravity());
        // window width and height
        window.setLayout(width(), height());
    }

    /**
     * Call this method if data changed.
     */
    protected void notifyDataSetChanged() {
        // Rebinds only while views exist; before onCreateView or after onDestroyView the call does
        // nothing.
        if (holder != null)
            bindContent(holder);
    }

    protected abstract void requestData();

    protected abstract void bindContent(T holder);

    protected abstract T createDialogHolder(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) mOnDismissListener.onDismiss();
    }

    /**
     * Returns the holder of this dialog's views, or null once the view is destroyed.
     *
     * @return holder
     */
    public T getHolder() {
        return holder;
    }

    /**
     * Get the representation in px of the input dp.
     *
     * @param dp
     * @return
     */
    protected int dp2px(int dp) {
        return AutoSizeUtils.dp2px(getContext(), dp);
    }

    /**
     * Determine whether this dialog is showing, if this dialog instance is null, return false instead.
     *
     * @return
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Get string With the given resource ID.
     *
     * @param resId
     * @return
     */
    protected String getStr(int resId) {
        return ResourceUtils.getString(getContext(), resId);
    }

    /**
     * Accepts only plain digits, and null or empty input is treated as "0"; any other character,
     * including a sign or a dot, gives 0. For example "42" returns 42, while "-5", "1.5" and ""
     * all return 0.
     */
    protected int str2Int(String s) {
        String str = TextUtils.isEmpty(s) ? "0" : s;
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return Integer.parseInt(str);
        }
        return 0;
    }

    /**
     * Set a listener to callback when this dialog is dismissed.
     *
     * @param onDismissListener
     */
    public <V extends BaseDialog> V setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        // Unchecked cast so that chained calls keep the caller's subclass type; if V is not the
        // real class, a ClassCastException occurs at the call site.
        return (V) this;
    }

    protected int backgroundColor() {
        return Color.TRANSPARENT;
    }

    protected int gravity() {
        return Gravity.CENTER;
    }

    protected abstract int width();

    protected abstract int height();

    public static class DialogHolder {

        public View mContentView;
        /**
         * Id-to-view cache, filled lazily by getView.
         */
        private SparseArray<View> views;

        public DialogHolder(View contentView) {
            mContentView = contentView;
            views = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int resId) {
            // A negative index means the id has not been cached yet; ids not found in the layout
            // are never cached, so they are searched again on the next call.
            if (views.indexOfKey(resId) < 0) {
                View view = mContentView.findViewById(resId);
                if (view == null) return null;
                views.put(resId, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails where the result is
            // used.
            return (T) views.get(resId);
        }

        public DialogHolder setText(int resId, CharSequence charSequence) {
            View view = getView(resId);
            if (view == null) return this;
            // Null or empty text leaves the current text unchanged rather than clearing it.
            if (TextUtils.isEmpty(charSequence)) return this;
            if (view instanceof TextView) {
                ((TextView) view).setText(charSequence);
            }
            return this;
        }

        public DialogHolder setTextColor(int resId, int color) {
            View view = getView(resId);
            if (view == null) return this;
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return this;
        }

        public DialogHolder setVisibility(int viewId, boolean visible) {
            View view = getView(viewId);
            if (view == null) return this;
            // Hidden views use GONE, so they take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

    }

    /**
     * OnDismissListener is invoked when dismiss.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

}
