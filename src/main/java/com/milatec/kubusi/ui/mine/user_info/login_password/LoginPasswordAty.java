/*
 * Lets a logged-in member change the login password by typing the current password and the new one
 * twice, then tapping confirm. The confirm tap checks the fields locally and then calls
 * modifyPassword, which posts the member id and all three values to "Center/modifyPassword". When
 * that request completes, the server's message is shown and the screen closes. Login status is
 * checked once when the screen initializes and again on every tap, so a logout in between stops
 * the request.
 */
package com.milatec.kubusi.ui.mine.user_info.login_password;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPasswordAty extends BaseAty {

    @BindView(R.id.login_password_edt_raw_password)
    EditText loginPasswordEdtRawPassword;
    @BindView(R.id.login_password_edt_newest_password)
    EditText loginPasswordEdtNewestPassword;
    @BindView(R.id.login_password_edt_confirm_newest_password)
    EditText loginPasswordEdtConfirmNewestPassword;
    @BindView(R.id.login_password_tv_confirm)
    TextView loginPasswordTvConfirm;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_change_login_password);
    }

    @Override
    protected void initialized() {
        // Closes the screen straight away when the login check fails, so the form is never filled
        // in without a member.
        if (!LoginStatusUtils.checkLoginStatus(this)) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate. It fills the @BindView fields and attaches the
        // confirm click through LoginPasswordAty_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {

    }

    @OnClick(R.id.login_password_tv_confirm)
    public void onViewClicked() {
        // Checks login again at tap time, because the session may have ended while the screen was
        // open; if it has, nothing is read or sent.
        if (!LoginStatusUtils.checkLoginStatus(this)) return;
        String rawPassword = Commonly.getViewText(loginPasswordEdtRawPassword);
        String newestPassword = Commonly.getViewText(loginPasswordEdtNewestPassword);
        String confirmNewestPassword = Commonly.getViewText(loginPasswordEdtConfirmNewestPassword);
        // The checks run in field order and stop at the first failure. With all three fields
        // empty, only the first field's hint is shown, and the hint text is reused as the prompt.
        if (TextUtils.isEmpty(rawPassword)) {
            showToast(loginPasswordEdtRawPassword.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(newestPassword)) {
            showToast(loginPasswordEdtNewestPassword.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(confirmNewestPassword)) {
            showToast(loginPasswordEdtConfirmNewestPassword.getHint().toString());
            return;
        }
        // This is an exact, case-sensitive match, so "abc1" and "ABC1" are rejected here before
        // any request is made.
        if (!newestPassword.equals(confirmNewestPassword)) {
            showToast(R.string.str_inconsistent_password_hint);
            return;
        }

        showProgress();
        // The confirmation is sent as well, even though it equals the new password at this point,
        // because the endpoint takes re_new_password as its own parameter.
        modifyPassword(getMemberId(), rawPassword, newestPassword, confirmNewestPassword);
    }

    private void modifyPassword(String mId, String password, String newPassword, String reNewPassword) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("password", password);
        params.put("new_password", newPassword);
        params.put("re_new_password", reNewPassword);

        // The response has no payload (Void), so only its message is used. The screen closes only
        // from this completion callback.
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/modifyPassword", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response2) {
                showToast(response.getMessage());
                finish();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_login_password;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Has no presenter; this screen calls ApiTool directly.
        return null;
    }
}
