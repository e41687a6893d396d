/*
 * First registration step: the user enters a phone account, asks the server for a verification
 * code, and submits it. Both requests carry a fixed unique_code so the server can tie the code to
 * registration. After a successful code check, the activity opens RegisterAty with the account
 * returned by the server. The get-code button is disabled while the request runs and re-enabled
 * only if it fails; a successful request starts a countdown that was given that button at
 * creation.
 */
package com.milatec.kubusi.ui.login.register;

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

public class RegisterCheckAty extends BaseAty {
    /**
     * Constant purpose tag sent as unique_code with both the request for a code and the check of
     * it, so the two requests refer to the same kind of code.
     */
    private final String uniqueCode = Constants.UNIQUE_CODE_REGISTER;
    @BindView(R.id.register_check_edt_phone)
    EditText registerCheckEdtPhone;
    @BindView(R.id.register_check_edt_verify)
    EditText registerCheckEdtVerify;
    @BindView(R.id.register_check_tv_get_verify)
    TextView registerCheckTvGetVerify;
    @BindView(R.id.register_check_tv_next)
    TextView registerCheckTvNext;
    /**
     * Created in onCreateActivity() and started only after the server confirms a code was sent.
     */
    private AppCountdown appCountdown;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_register_check;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter; both requests are made directly through ApiTool.
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_register);

        appCountdown = new AppCountdown();
        // Hands the get-code button to the countdown; start() in getVerify() later runs it on that
        // button.
        appCountdown.play(registerCheckTvGetVerify);
    }

    @OnClick({R.id.register_check_tv_get_verify, R.id.register_check_tv_next})
    public void onViewClicked(View view) {
        String account = Commonly.getViewText(registerCheckEdtPhone);
        // Both buttons need the account first, so an empty phone field stops either action and
        // shows the field's hint as the toast.
        if (TextUtils.isEmpty(account)) {
            showToast(registerCheckEdtPhone.getHint().toString());
            return;
        }
        switch (view.getId()) {
            case R.id.register_check_tv_get_verify:
                // Disabling the button before the request stops a second code request while the
                // first is in flight; onError is the only place here that turns it back on.
                view.setEnabled(false);
                showProgress();
                getVerify(account, uniqueCode);
                break;
            case R.id.register_check_tv_next:
                String verify = Commonly.getViewText(registerCheckEdtVerify);
                // The code field is checked only for the next button, since asking for a code does
                // not need one.
                if (TextUtils.isEmpty(verify)) {
                    showToast(registerCheckEdtVerify.getHint().toString());
                    return;
                }
                // Unlike the get-code path, nothing is disabled here, so repeat taps are limited
                // only by the click debouncing.
                checkVerify(account, verify, uniqueCode);
                break;
        }
    }


    private void getVerify(final String account, String uniqueCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", account);
        httpParams.put("unique_code", uniqueCode);
        ApiTool<MilaTecResponse<Void>> apiTool = new ApiTool<>();
        apiTool.postApi("Verify/getVerify", httpParams, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, okhttp3.Response response2) {
                showToast(response.getMessage());

                // The countdown starts only after the server accepts, so a failed request never
                // locks the button for the countdown period.
                appCountdown.start();
            }

            @Override
            public void onError(String error, Call call, okhttp3.Response response) {
                // super keeps ApiListener's default error handling; re-enabling the button
                // afterwards lets the user retry.
                super.onError(error, call, response);
                registerCheckTvGetVerify.setEnabled(true);
            }
        });
    }

    private void checkVerify(String account, String verify, String uniqueCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", account);
        httpParams.put("verify", verify);
        httpParams.put("unique_code", uniqueCode);
        ApiTool<MilaTecResponse<CheckVerifyBean>> apiTool = new ApiTool<>();
        apiTool.postApi("Verify/checkVerify", httpParams, new ApiListener<MilaTecResponse<CheckVerifyBean>>() {
            @Override
            public void onComplete(MilaTecResponse<CheckVerifyBean> response, Call call, okhttp3.Response response2) {
                Bundle bundle = new Bundle();
                // The account passed on is the one in the server's response, not the text typed in
                // the phone field; RegisterAty closes itself if this value is empty.
                bundle.putString(RegisterAty.KEY_ACCOUNT, response.getData().getAccount());
                startActivity(RegisterAty.class, bundle);
            }
        });
    }

}
