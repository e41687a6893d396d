/*
 * First step of a password reset: the user enters a phone number, asks for a code, then submits
 * the code to be checked. Both buttons share onViewClicked, which needs a phone number before it
 * sends either request. Asking for a code disables the button until the server answers; on success
 * an AppCountdown starts, and on error the button is enabled again. A successful check opens
 * ForgetAty with the account that the server returns, and this screen stays open until ForgetAty
 * closes it through AppManager.
 */
package com.milatec.kubusi.ui.login.forget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.verify.CheckVerifyBean;
import com.milatec.kubusi.config.AppCountdown;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description :  验证用户账号
 */
public class ForgetCheckAty extends BaseAty {

    /**
     * Sent as unique_code by both getVerify and checkVerify, so the two requests always carry the
     * same value.
     */
    private final String fUniqueCode = Constants.UNIQUE_CODE_FIND_PASS;

    private AppCountdown appCountdown;

    @BindView(R.id.forget_check_edt_phone)
    EditText forgetCheckEdtPhone;
    @BindView(R.id.forget_check_edt_verify)
    EditText forgetCheckEdtVerify;
    @BindView(R.id.forget_check_tv_get_verify)
    TextView forgetCheckTvGetVerify;
    @BindView(R.id.forget_check_tv_check)
    TextView forgetCheckTvCheck;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_forget_check;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_forget_password);
        // play receives the get-code view before any code is requested; start, called in
        // getVerify's success callback, then starts the countdown.
        appCountdown = new AppCountdown();
        appCountdown.play(forgetCheckTvGetVerify);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {

    }

    @OnClick({R.id.forget_check_tv_get_verify, R.id.forget_check_tv_check})
    public void onViewClicked(View view) {
        String phone = Commonly.getViewText(forgetCheckEdtPhone);
        // This check comes before the switch, so an empty phone blocks both buttons: a tap shows
        // the phone hint and sends no request.
        if (TextUtils.isEmpty(phone)) {
            showToast(forgetCheckEdtPhone.getHint().toString());
            return;
        }
        switch (view.getId()) {
            case R.id.forget_check_tv_get_verify:
                // The button is disabled at once so a second tap cannot ask for another code while
                // this request is pending; onError enables it again, but success does not enable
                // it here.
                view.setEnabled(false);
                showProgress();
                getVerify(phone, fUniqueCode);
                break;
            case R.id.forget_check_tv_check:
                // The code field is checked only for the check button, so asking for a code needs
                // just the phone number.
                String verify = Commonly.getViewText(forgetCheckEdtVerify);
                if (TextUtils.isEmpty(verify)) {
                    showToast(forgetCheckEdtVerify.getHint().toString());
                    return;
                }
                showProgress();
                checkVerify(phone, verify, fUniqueCode);
                break;
        }

    }

    private void getVerify(String account, String uniqueCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", account);
        httpParams.put("unique_code", uniqueCode);
        new ApiTool<MilaTecResponse<Void>>().postApi("Verify/getVerify", httpParams, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                appCountdown.start();
            }

            @Override
            public void onError(String message, Call call, Response response) {
                // super.onError runs first to keep the shared error handling, then the get-code
                // button is enabled again so the user can retry.
                super.onError(message, call, response);
                forgetCheckTvGetVerify.setEnabled(true);
            }
        });
    }

    private void checkVerify(String account, String verify, String uniqueCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", account);
        httpParams.put("verify", verify);
        httpParams.put("unique_code", uniqueCode);
        new ApiTool<MilaTecResponse<CheckVerifyBean>>().postApi("Verify/checkVerify", httpParams, new ApiListener<MilaTecResponse<CheckVerifyBean>>() {
            @Override
            public void onComplete(MilaTecResponse<CheckVerifyBean> data, Call call, Response response) {

                Bundle bundle = new Bundle();
                // The account comes from the server's response, not from the typed phone;
                // ForgetAty closes itself if this value is empty.
                bundle.putString(ForgetAty.KEY_ACCOUNT, data.getData().getAccount());
                startActivity(ForgetAty.class, bundle);
            }
        });
    }
}
