/*
 * Shows an agreement prompt whose body text embeds the user agreement and privacy policy names as
 * coloured, tappable links. onCreateView inflates the layout, wires the cancel and confirm
 * buttons, builds the formatted text and attaches one ClickableSpan per name. onStart then sizes
 * the window and makes it non-cancelable. Every button and link reports to the optional Callback;
 * the two buttons also dismiss the dialog, while the links leave it open.
 */
package com.milatec.kubusi.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milatec.kubusi.R;

/**
 * 协议弹框
 */
public class ProtocolsDialog extends DialogFragment {

    /**
     * Filled by initializeView, which must run before the text is built, because
     * protocolsTvContent is used right after it.
     */
    private TextView protocolsTvContent, protocolsTvCancel, protocolsTvConfirm;
    private Callback mCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initializeView(inflater, container);
        // The hint takes three arguments in this order: the app name, the user agreement name and
        // the privacy policy name; the agreement name is itself formatted with the app name.
        String appName = getResources().getString(R.string.app_name);
        String hint = getResources().getString(R.string.str_protocols_hint);
        String protocolsUserAgreement = String.format(getResources().getString(R.string.str_protocols_name), appName);
        String protocolsPrivacyPolicy = getResources().getString(R.string.str_privacy_policy_name);
        String format = String.format(hint, appName, protocolsUserAgreement, protocolsPrivacyPolicy);
        // 用户协议、隐私策略下标
        int protocolsUserAgreementIndex = format.indexOf(protocolsUserAgreement);
        int protocolsPrivacyPolicyIndex = format.indexOf(protocolsPrivacyPolicy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
        // Each span covers the name's exact length; for example, a name found at index 10 with
        // length 6 covers 10 to 16. EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
        // inserted at its edges.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (mCallback != null) mCallback.openUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super keeps the default link styling such as the underline, and the
                // colour then overrides the link colour; API 23 and later use the theme-aware
                // getColor.
                ds.setColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.clr_main, getContext().getTheme()) : getResources().getColor(R.color.clr_main));
            }
        }, protocolsUserAgreementIndex, protocolsUserAgreementIndex + protocolsUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (mCallback != null) mCallback.openPrivacyAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.clr_main, getContext().getTheme()) : getResources().getColor(R.color.clr_main));
            }
        }, protocolsPrivacyPolicyIndex, protocolsPrivacyPolicyIndex + protocolsPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text would never reach the ClickableSpan onClick
        // handlers.
        protocolsTvContent.setMovementMethod(new LinkMovementMethod());
        protocolsTvContent.setText(spannableStringBuilder);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied on start, when the dialog and its window exist.
        configDialog();
    }

    private View initializeView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_protocols, container, false);
        protocolsTvContent = view.findViewById(R.id.protocols_tv_content);
        protocolsTvCancel = view.findViewById(R.id.protocols_tv_cancel);
        protocolsTvConfirm = view.findViewById(R.id.protocols_tv_confirm);
        protocolsTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it fires while the dialog is still
                // attached.
                if (mCallback != null) mCallback.onCancel();
                dismiss();
            }
        });
        protocolsTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) mCallback.onConfirm();
                dismiss();
            }
        });
        return view;
    }

    private void configDialog() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Neither the back key nor an outside tap closes the dialog, so the user has to choose
        // cancel or confirm.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // remove default margin of dialog window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 80% of the display width, truncated to an int; for example, 1080 px gives 864
        // px. Height wraps the content.
        window.setGravity(Gravity.CENTER);
        // window width and height
        window.setLayout((int) (metrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the two button choices and the two link taps; each call is skipped when no callback
     * is set.
     */
    public interface Callback {
        void onCancel();

        void onConfirm();

        void openUserAgreement();

        void openPrivacyAgreement();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ProtocolsDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

}
