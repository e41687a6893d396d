/*
 * Changes the account's phone number through two SMS-style verifications. The user requests a code
 * for the current number and another for the new one, then submits both codes with the new number
 * to "Center/modifyAccount". getVerify carries a unique_code, and its callbacks use that value to
 * choose which countdown to start or which button to re-enable. Each code button is disabled on
 * tap. It is re-enabled here only by the error callback, and from then on it is driven by its
 * AppCountdown. On successful completion the screen returns RESULT_OK and closes.
 */
package com.milatec.kubusi.ui.mine.user_info.change_phone;

import android.app.Activity;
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

public class ChangePhoneAty extends BaseAty {

    @BindView(R.id.change_phone_tv_raw_phone)
    TextView changePhoneTvRawPhone;
    @BindView(R.id.change_phone_edt_raw_verify)
    EditText changePhoneEdtRawVerify;
    @BindView(R.id.change_phone_tv_get_raw_verify)
    TextView changePhoneTvGetRawVerify;
    @BindView(R.id.change_phone_edt_newest_phone)
    EditText changePhoneEdtNewestPhone;
    @BindView(R.id.change_phone_edt_newest_verify)
    EditText changePhoneEdtNewestVerify;
    @BindView(R.id.change_phone_tv_get_newest_verify)
    TextView changePhoneTvGetNewestVerify;
    @BindView(R.id.change_phone_tv_confirm)
    TextView changePhoneTvConfirm;

    /**
     * There is one countdown per code button. Each is created and attached in onCreateActivity but
     * started only after that button's code request completes.
     */
    private AppCountdown mRawPhoneCountdown;
    private AppCountdown mNewestPhoneCountdown;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_change_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {
        // The screen closes if the login check fails.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_change_phone_code);

        // The formatted account is only displayed; requests use the unformatted getAccount()
        // value.
        changePhoneTvRawPhone.setText(UserUtils.getUser().getAccount_format());

        mRawPhoneCountdown = new AppCountdown();
        // play attaches the countdown to its button, and start in getVerify begins the timing.
        mRawPhoneCountdown.play(changePhoneTvGetRawVerify);
        mNewestPhoneCountdown = new AppCountdown();
        mNewestPhoneCountdown.play(changePhoneTvGetNewestVerify);
    }

    @Override
    protected void requestData() {

    }

    @OnClick({ R.id.change_phone_tv_get_raw_verify, R.id.change_phone_tv_get_newest_verify, R.id.change_phone_tv_confirm })
    public void onViewClicked(View view) {
        // Every click re-checks login, and if the check fails the click is ignored.
        if (!LoginStatusUtils.checkLoginStatus(this)) return;

        switch (view.getId()) {
            case R.id.change_phone_tv_get_raw_verify:
                // The button is disabled before the request so repeat taps can't send another one.
                // If the request fails, onError in getVerify turns it back on.
                view.setEnabled(false);
                showProgress();
                getVerify(UserUtils.getUser().getAccount(), Constants.UNIQUE_CODE_MODIFY_MOBILE);
                break;
            case R.id.change_phone_tv_get_newest_verify:
                String newestPhone = Commonly.getViewText(changePhoneEdtNewestPhone);
                if (TextUtils.isEmpty(newestPhone.trim())) {
                    showToast(changePhoneEdtNewestPhone.getHint().toString());
                    return;
                }
                view.setEnabled(false);
                showProgress();
                // The new number is sent with the "register" code, and getVerify's callbacks match
                // that same literal to choose the new-number countdown and button.
                getVerify(newestPhone, "register");
                break;
            case R.id.change_phone_tv_confirm:
                // The variable was declared in the previous case but is assigned only on that
                // path, so it must be read again here.
                newestPhone = Commonly.getViewText(changePhoneEdtNewestPhone);
                String rawVerify = Commonly.getViewText(changePhoneEdtRawVerify);
                String newestVerify = Commonly.getViewText(changePhoneEdtNewestVerify);
                // The checks run as old code, then new number, then new code, and the first blank
                // one shows its field's hint as the message.
                if (TextUtils.isEmpty(rawVerify.trim())) {
                    showToast(changePhoneEdtRawVerify.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(newestPhone.trim())) {
                    showToast(changePhoneEdtNewestPhone.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(newestVerify.trim())) {
                    showToast(changePhoneEdtNewestVerify.getHint().toString());
                    return;
                }
                showProgress();
                modifyAccount(getMemberId(), UserUtils.getUser().getAccount(), rawVerify, newestPhone, newestVerify);
                break;
        }
    }

    /**
     * Posts the member id, the current account with its code, and the new account with its code.
     * On completion it shows the server message, sets RESULT_OK for an opener waiting on a result,
     * and finishes.
     */
    private void modifyAccount(String m_id, String account, String verify, String new_account, String new_verify) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("account", account);
        params.put("verify", verify);
        params.put("new_account", new_account);
        params.put("new_verify", new_verify);
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/modifyAccount", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * unique_code is final so both callbacks can switch on it. For example, "register" with a
     * completed request starts mNewestPhoneCountdown. An unknown code matches neither case, so it
     * starts no countdown and re-enables no button.
     */
    private void getVerify(String account, final String unique_code) {
        HttpParams params = new HttpParams();
        params.put("account", account);
        params.put("unique_code", unique_code);
        new ApiTool<MilaTecResponse<Void>>().postApi("Verify/getVerify", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                switch (unique_code) {
                    case Constants.UNIQUE_CODE_MODIFY_MOBILE:
                        mRawPhoneCountdown.start();
                        break;
                    case "register":
                        mNewestPhoneCountdown.start();
                        break;
                }
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                // Default error handling runs first. After that, only the button for this code is
                // enabled again so the user can retry.
                super.onError(msg, call, response);
                switch (unique_code) {
                    case Constants.UNIQUE_CODE_MODIFY_MOBILE:
                        changePhoneTvGetRawVerify.setEnabled(true);
                        break;
                    case "register":
                        changePhoneTvGetNewestVerify.setEnabled(true);
                        break;
                }
            }
        });
    }
}
