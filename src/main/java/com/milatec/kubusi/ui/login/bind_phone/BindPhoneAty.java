/*
 * Screen for binding a phone number: it gives BaseAty its layout and title, has no presenter, and
 * binds six views through ButterKnife in onCreate. Taps on the get-code view and the confirm view
 * both reach onViewClicked, which picks a branch by the id of the tapped view.
 */
package com.milatec.kubusi.ui.login.bind_phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.ui.BasePresenter;

/**
 * description :  绑定手机
 */
public class BindPhoneAty extends BaseAty {


    @BindView(R.id.bind_phone_edt_phone)
    EditText bindPhoneEdtPhone;
    @BindView(R.id.bind_phone_edt_verify)
    EditText bindPhoneEdtVerify;
    @BindView(R.id.bind_phone_tv_get_verify)
    TextView bindPhoneTvGetVerify;
    @BindView(R.id.bind_phone_edt_password)
    EditText bindPhoneEdtPassword;
    @BindView(R.id.bind_phone_edt_affirm_password)
    EditText bindPhoneEdtAffirmPassword;
    @BindView(R.id.bind_phone_tv_confirm_bind)
    TextView bindPhoneTvConfirmBind;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_bind_phone;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_bind_phone_code);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up the annotated fields in the activity's window, so the layout must
        // already be set when this runs; the returned Unbinder is not kept.
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {

    }

    /**
     * One handler serves both clickable views, and the switch on getId tells the get-code tap
     * apart from the confirm tap.
     */
    @OnClick({R.id.bind_phone_tv_get_verify, R.id.bind_phone_tv_confirm_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_tv_get_verify:
                break;
            case R.id.bind_phone_tv_confirm_bind:
                break;
        }
    }
}
