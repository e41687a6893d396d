/*
 * Connects UserInfoAty to its layout. Each view id is looked up in the source view (the window's
 * decor view by default), cast to the field's type and stored in the activity's field. Each of the
 * six clickable views also gets a debouncing click listener that forwards to onViewClicked and is
 * kept in a private field so unbind can detach it. unbind clears the target, every bound field and
 * every listener, and may run only once.
 */
package com.milatec.kubusi.ui.mine.user_info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoAty_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private UserInfoAty target;
    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View viewGroupHead;
    private View viewCivHead;
    private View viewCertification;
    private View viewChangePhone;
    private View viewChangeLoginPassword;
    private View viewChangePaymentPassword;

    public UserInfoAty_ViewBinding(UserInfoAty target) {
        // Binding against the decor view makes every view in the activity's window reachable by
        // id.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoAty_ViewBinding(final UserInfoAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not in the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.user_info_group_head, "field 'userInfoGroupHead' and method 'onViewClicked'");
        target.userInfoGroupHead = Utils.castView(view, R.id.user_info_group_head, "field 'userInfoGroupHead'", Group.class);
        viewGroupHead = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap starts
        // the picker or a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views forward to the same onViewClicked, which branches on the
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_civ_head, "field 'userInfoCivHead' and method 'onViewClicked'");
        target.userInfoCivHead = Utils.castView(view, R.id.user_info_civ_head, "field 'userInfoCivHead'", CircleImageView.class);
        viewCivHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step, and no listener field
        // is kept for them.
        target.userInfoEdtAlias = Utils.findRequiredViewAsType(source, R.id.user_info_edt_alias, "field 'userInfoEdtAlias'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_info_tv_certification, "field 'userInfoTvCertification' and method 'onViewClicked'");
        target.userInfoTvCertification = Utils.castView(view, R.id.user_info_tv_certification, "field 'userInfoTvCertification'", TextView.class);
        viewCertification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userInfoTvLevel = Utils.findRequiredViewAsType(source, R.id.user_info_tv_level, "field 'userInfoTvLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_tv_change_phone, "field 'userInfoTvChangePhone' and method 'onViewClicked'");
        target.userInfoTvChangePhone = Utils.castView(view, R.id.user_info_tv_change_phone, "field 'userInfoTvChangePhone'", TextView.class);
        viewChangePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userInfoTvPhone = Utils.findRequiredViewAsType(source, R.id.user_info_tv_phone, "field 'userInfoTvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_tv_change_login_password, "field 'userInfoTvChangeLoginPassword' and method 'onViewClicked'");
        target.userInfoTvChangeLoginPassword = Utils.castView(view, R.id.user_info_tv_change_login_password, "field 'userInfoTvChangeLoginPassword'", TextView.class);
        viewChangeLoginPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_tv_change_payment_password, "field 'userInfoTvChangePaymentPassword' and method 'onViewClicked'");
        target.userInfoTvChangePaymentPassword = Utils.castView(view, R.id.user_info_tv_change_payment_password, "field 'userInfoTvChangePaymentPassword'", TextView.class);
        viewChangePaymentPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoAty target = this.target;
        // A second unbind throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.userInfoGroupHead = null;
        target.userInfoCivHead = null;
        target.userInfoEdtAlias = null;
        target.userInfoTvCertification = null;
        target.userInfoTvLevel = null;
        target.userInfoTvChangePhone = null;
        target.userInfoTvPhone = null;
        target.userInfoTvChangeLoginPassword = null;
        target.userInfoTvChangePaymentPassword = null;

        // Removing each listener drops the reference it holds to the activity before the stored
        // view is released.
        viewGroupHead.setOnClickListener(null);
        viewGroupHead = null;
        viewCivHead.setOnClickListener(null);
        viewCivHead = null;
        viewCertification.setOnClickListener(null);
        viewCertification = null;
        viewChangePhone.setOnClickListener(null);
        viewChangePhone = null;
        viewChangeLoginPassword.setOnClickListener(null);
        viewChangeLoginPassword = null;
        viewChangePaymentPassword.setOnClickListener(null);
        viewChangePaymentPassword = null;
    }

}
