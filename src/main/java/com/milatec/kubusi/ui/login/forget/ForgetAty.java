/*
 * Final step of a password reset. It reads the account name from the intent, and once the user
 * enters the same new password twice, it posts the account and both passwords to
 * Passport/findPass. Validation in onViewClicked stops at the first failure and shows a toast, so
 * a request starts only when all three checks pass. On success the screen shows the server's
 * message, closes ForgetCheckAty through AppManager and finishes, so the user does not land back
 * on the code check.
 */
package com.milatec.kubusi.ui.login.forget;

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
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description :  忘记密码(修改密码)
 */
public class ForgetAty extends BaseAty {

    /**
     * Intent extra key under which ForgetCheckAty passes the account returned by its check.
     */
    public static final String KEY_ACCOUNT = "account";

    private String account;

    @BindView(R.id.forget_edt_password)
    EditText forgetEdtPassword;
    @BindView(R.id.forget_edt_affirm_password)
    EditText forgetEdtAffirmPassword;
    @BindView(R.id.forget_tv_confirm_change)
    TextView forgetTvConfirmChange;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_forget;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_forget_password);
    }

    @Override
    protected void initialized() {
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        // Without an account the request could not say whose password to change, so a missing or
        // empty extra closes the screen.
        if (TextUtils.isEmpty(account)) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {

    }

    @OnClick(R.id.forget_tv_confirm_change)
    public void onViewClicked() {
        String password = Commonly.getViewText(forgetEdtPassword);
        String affirmPassword = Commonly.getViewText(forgetEdtAffirmPassword);

        if (TextUtils.isEmpty(password)) {
            // The field's hint is reused as the prompt shown when the field is left empty.
            showToast(forgetEdtPassword.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(affirmPassword)) {
            showToast(forgetEdtAffirmPassword.getHint().toString());
            return;
        }
        // This runs after both emptiness checks. For example, "abc123" and "abc124" show the
        // mismatch toast and nothing is sent.
        if (!password.equals(affirmPassword)) {
            showToast(R.string.str_inconsistent_password_hint);
            return;
        }
        showProgress();
        findPass(account, password, affirmPassword);
    }

    private void findPass(String account, String password, String rePassword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", account);
        httpParams.put("password", password);
        // Both copies are sent; re_password carries the confirmation value, which at this point
        // equals password.
        httpParams.put("re_password", rePassword);
        new ApiTool<MilaTecResponse<Void>>().postApi("Passport/findPass", httpParams, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                // The earlier verification screen is closed here, so finishing this one does not
                // return the user to it.
                AppManager.getInstance().killActivity(ForgetCheckAty.class);
                finish();
            }
        });
    }
}
