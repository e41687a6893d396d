/*
 * Sets the payment password for the logged-in member, using a verification code requested for the
 * member's account. The get-code tap calls getVerify, which posts the account and a fixed unique
 * code to "Verify/getVerify". When that completes it starts the countdown on the get-code view; on
 * error it re-enables that view. The confirm tap checks the code and the two password fields, then
 * modifyPayPass posts them to "Center/modifyPayPass". On completion it marks the cached user as
 * having a payment password, stores that user with application.setUserInfo and closes the screen.
 */
package com.milatec.kubusi.ui.mine.user_info.payment_password;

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
import com.milatec.kubusi.config.AppCountdown;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class PaymentPasswordAty extends BaseAty {

    @BindView(R.id.payment_password_tv_phone)
    TextView paymentPasswordTvPhone;
    @BindView(R.id.payment_password_edt_verify)
    EditText paymentPasswordEdtVerify;
    @BindView(R.id.payment_password_tv_get_verify)
    TextView paymentPasswordTvGetVerify;
    @BindView(R.id.payment_password_edt_password)
    EditText paymentPasswordEdtPassword;
    /**
     * This field is read as the confirmation of the new payment password and compared with
     * paymentPasswordEdtPassword.
     */
    @BindView(R.id.change_phone_edt_newest_verify)
    EditText changePhoneEdtNewestVerify;
    @BindView(R.id.payment_password_tv_confirm)
    TextView paymentPasswordTvConfirm;

    /**
     * Sent unchanged as unique_code with every verification request made from this screen.
     */
    private final String uniqueCode = Constants.UNIQUE_CODE_SET_PAYMENT_PASSWORD;
    /**
     * Created in onCreateActivity. start() is called on it only in getVerify's completion
     * callback.
     */
    private AppCountdown appCountdown;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_setting_payment_password);
        // Shows the formatted account. The unformatted getAccount() value is what gets sent in
        // both requests.
        paymentPasswordTvPhone.setText(UserUtils.getUser().getAccount_format());

        appCountdown = new AppCountdown();
        appCountdown.play(paymentPasswordTvGetVerify);
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {

    }

    @OnClick({R.id.payment_password_tv_confirm, R.id.payment_password_tv_get_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payment_password_tv_get_verify:
                showProgress();
                // Disabled before the request so repeat taps cannot send more code requests. Only
                // onError turns it back on in this class; after success the view is left to
                // appCountdown.
                view.setEnabled(false);
                getVerify(UserUtils.getUser().getAccount(), uniqueCode);
                break;
            case R.id.payment_password_tv_confirm:
                String verify = Commonly.getViewText(paymentPasswordEdtVerify);
                String password = Commonly.getViewText(paymentPasswordEdtPassword);
                // The confirmation is taken from changePhoneEdtNewestVerify, the third input on
                // this screen.
                String confirmPassword = Commonly.getViewText(changePhoneEdtNewestVerify);
                // Checks run in order: code, password, confirmation. Only the first empty field's
                // hint is shown, and nothing is sent.
                if (TextUtils.isEmpty(verify)) {
                    showToast(paymentPasswordEdtVerify.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast(paymentPasswordEdtPassword.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast(changePhoneEdtNewestVerify.getHint().toString());
                    return;
                }
                // This is an exact, case-sensitive match, so "1234" against "1243" shows the
                // mismatch message and stops.
                if (!password.equals(confirmPassword)) {
                    showToast(R.string.str_inconsistent_password_hint);
                    return;
                }
                showProgress();
                // Sends both the member id and the raw account, together with the code and both
                // password values.
                modifyPayPass(getMemberId(), UserUtils.getUser().getAccount(), verify, password, confirmPassword);
                break;
        }
    }

    private void getVerify(String account, String uniqueCode) {
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("unique_code", uniqueCode);

        new ApiTool<MilaTecResponse<Void>>().postApi("Verify/getVerify", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response2) {
                showToast(response.getMessage());
                // The countdown begins only after the server has answered, so a failed request
                // never locks the button behind a timer.
                appCountdown.start();
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                super.onError(msg, call, response);
                // Re-enabling the view lets the user retry after a failed code request.
                paymentPasswordTvGetVerify.setEnabled(true);
            }
        });

    }

    private void modifyPayPass(String mId, String account, String verify, String pay_pass, String re_pay_pass) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("account", account);
        params.put("verify", verify);
        params.put("pay_pass", pay_pass);
        params.put("re_pay_pass", re_pay_pass);

        new ApiTool<MilaTecResponse<Void>>().postApi("Center/modifyPayPass", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response2) {
                // Updates the in-memory user and hands it to the application, so later reads of
                // UserUtils.getUser() see is_pay_pass as "1" without fetching it again. Unlike the
                // login screen, no message is shown on success.
                User user = UserUtils.getUser();
                user.setIs_pay_pass("1");
                application.setUserInfo(user);
                finish();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_payment_password;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
