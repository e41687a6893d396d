/*
 * Collects and confirms a password for an account that an earlier verification step has already
 * checked, then posts both to the register endpoint. On success it stores the returned user, marks
 * the app as logged in, mirrors the user into the Ease chat layer and logs in there. It then
 * closes the verification and login screens and itself. The account arrives as an intent extra
 * under KEY_ACCOUNT and is kept in a field that the click handler later reads.
 */
package com.milatec.kubusi.ui.login.register;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.ui.easemob.utils.EaseLogin;
import com.milatec.kubusi.ui.easemob.utils.EaseUserUtils;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.protocol.ProtocolAty;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.toolkit.configs.LoginStatus;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterAty extends BaseAty {
    /**
     * Log tag for the chat login callbacks in register().
     */
    public static final String TAG = "RegisterAty";
    /**
     * Intent extra key; RegisterCheckAty puts the server-confirmed account under it and
     * initialized() reads it back.
     */
    public static final String KEY_ACCOUNT = "account";
    @BindView(R.id.register_edt_password)
    EditText registerEdtPassword;
    @BindView(R.id.register_edt_affirm_password)
    EditText registerEdtAffirmPassword;
    @BindView(R.id.register_tv_register)
    TextView registerTvRegister;
    @BindView(R.id.register_tv_protocol)
    TextView registerTvProtocol;
    /**
     * Filled from the intent in initialized() and sent unchanged as the "account" request field.
     */
    private String account;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_register;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_register);

        initializeProtocolHint();
    }

    @Override
    protected void initialized() {
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        // A missing or empty extra closes the screen, because there would be no account to
        // register.
        if (TextUtils.isEmpty(account)) {
            finish();
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through RegisterAty_ViewBinding and wires the register button
        // to onViewClicked().
        ButterKnife.bind(this);
    }

    @OnClick(R.id.register_tv_register)
    public void onViewClicked() {
        String password = Commonly.getViewText(registerEdtPassword);
        String rePassword = Commonly.getViewText(registerEdtAffirmPassword);
        // Each empty field shows its own hint text as the toast, so the hint doubles as the error
        // message.
        if (TextUtils.isEmpty(password)) {
            showToast(registerEdtPassword.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(rePassword)) {
            showToast(registerEdtAffirmPassword.getHint().toString());
            return;
        }
        // The comparison is exact and case-sensitive: "abc1" against "Abc1" shows the mismatch
        // toast and sends nothing.
        if (!password.equals(rePassword)) {
            showToast(R.string.str_inconsistent_password_hint);
            return;
        }

        showProgress();
        // Both strings are sent, though at this point they are known to be equal.
        register(account, password, rePassword);
    }

    private void initializeProtocolHint() {
        // The app name is formatted into the protocol name, and that name is formatted into the
        // full hint sentence.
        String protocolName = String.format(getStr(R.string.str_protocol_name), getStr(R.string.app_name));
        String protocolHint = String.format(getStr(R.string.str_register_protocol_hint), protocolName);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolHint);
        // The span runs from where the protocol name starts to the end of the whole hint. If the
        // name is followed by trailing text, that text is clickable too. If indexOf returns -1,
        // setSpan throws IndexOutOfBoundsException, so the hint string must contain the name.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击事件
                startActivity(ProtocolAty.class, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the main colour with no underline instead of the default link
                // style.
                ds.setColor(getClr(R.color.clr_main));
                ds.setUnderlineText(false);
            }
        }, protocolHint.indexOf(protocolName), protocolHint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // tapping the name would do nothing.
        registerTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        registerTvProtocol.setText(spannableStringBuilder);
    }

    private void register(String account, String password, String rePassword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", account);
        httpParams.put("password", password);
        httpParams.put("re_password", rePassword);
        ApiTool<MilaTecResponse<User>> registerApiTool = new ApiTool<>();
        // Only onComplete is overridden here, so a failed request gets ApiListener's default error
        // handling and the screen stays open.
        registerApiTool.postApi("Passport/register", httpParams, new ApiListener<MilaTecResponse<User>>() {
            @Override
            public void onComplete(MilaTecResponse<User> response, Call call, Response response2) {
                showToast(response.getMessage());
                User user = response.getData();
                // The user is saved and the login flag is set before the chat sync, so
                // UserUtils.getUser() in the login callback can read the new account.
                application.setUserInfo(user);
                LoginStatus.setLogin(true);
                //同步环信账号
                com.milatec.kubusi.ui.easemob.user.User easeUser = new com.milatec.kubusi.ui.easemob.user.User();
                easeUser.setUserId(user.getM_id());
                easeUser.setNickname(user.getNickname());
                easeUser.setHeadUrl(user.getAvatar_path());
                // The chat user record is keyed by m_id and carries the nickname and avatar path
                // from the register response.
                UserManager.getInstance(AppManager.getInstance().getTopActivity()).addUser(easeUser);
                // The chat account uses the same m_id and the constant password for every user, so
                // later chat logins can rebuild the credentials from m_id alone.
                EaseLogin.register(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD);
                EaseLogin.login(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The chat nickname is set to the account string rather than to the
                        // nickname from the response.
                        EaseUserUtils.updateNickname(UserUtils.getUser().getAccount());
                    }


                    @Override
                    public void onError(int i, String s) {
                        // Chat login failure is only logged; the app registration has already
                        // succeeded and the screens still close.
                        Log.e(TAG, "onError:" + i + ",s:" + s);
                    }


                    @Override
                    public void onProgress(int i, String s) {
                        Log.e(TAG, "onError:" + i + ",s:" + s);
                    }
                });

                //finish registerCheckAty
                AppManager.getInstance().killActivity(RegisterCheckAty.class);
                //finish loginAty
                AppManager.getInstance().killActivity(LoginAty.class);
                // With both earlier screens gone, this finish() removes the whole registration
                // flow and the login screen from the back stack.
                finish();
            }
        });
    }

}
