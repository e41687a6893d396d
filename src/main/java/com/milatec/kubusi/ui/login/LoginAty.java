/*
 * Runs the login screen, where the user enters an account plus either a password or a verification
 * code; the selected state of the login-way toggle picks which. onViewClicked checks the active
 * fields, then accountLogin posts them to Passport/login, and a returned user goes to
 * loginSucceed. loginSucceed stores the user, marks the app logged in, registers and signs the
 * same id in to chat, and closes the screen. The get-code button calls Verify/getVerify and shares
 * one AppCountdown with changeLoginWay, which resets the button whenever the mode flips.
 */
package com.milatec.kubusi.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.AppCountdown;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.ui.easemob.utils.EaseLogin;
import com.milatec.kubusi.ui.easemob.utils.EaseUserUtils;
import com.milatec.kubusi.ui.login.forget.ForgetCheckAty;
import com.milatec.kubusi.ui.login.register.RegisterCheckAty;
import com.milatec.kubusi.ui.web.WebAty;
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

/**
 * <p class="note">注册登录</p>
 */

public class LoginAty extends BaseAty {

    /**
     * Log tag for the chat-login callbacks in loginSucceed.
     */
    public static final String TAG = LoginAty.class.getSimpleName();

    @BindView(R.id.login_edt_account)
    EditText loginEdtAccount;
    @BindView(R.id.login_edt_password)
    EditText loginEdtPassword;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_tv_forget_password)
    TextView loginTvForgetPassword;
    @BindView(R.id.login_iv_qq)
    ImageView loginIvQq;
    @BindView(R.id.login_iv_wechat)
    ImageView loginIvWechat;
    @BindView(R.id.login_group_verify)
    Group loginGroupVerify;
    @BindView(R.id.login_edt_verify)
    EditText loginEdtVerify;
    @BindView(R.id.login_tv_get_verify)
    TextView loginTvGetVerify;
    @BindView(R.id.login_tv_login_way)
    TextView loginTvLoginWay;

    /**
     * Values sent as login_way; onViewClicked picks "1" when the toggle is unselected and "2" when
     * it is selected.
     */
    private final String loginWayPassword = "1";
    private final String loginWayVerify = "2";

    /**
     * Sent as unique_code with each code request, so the server can tell this screen's requests
     * from those of other screens.
     */
    private final String uniqueCode = Constants.UNIQUE_CODE_LOGIN;

    /**
     * Created in onCreateActivity; getVerify starts it after a code is sent and changeLoginWay
     * stops it, so it must exist before either runs.
     */
    private AppCountdown appCountdown;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu文件到布局
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens registration for the register menu entry; every item, handled or not, is still passed
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_register:
                startActivity(RegisterCheckAty.class, null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_login;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_login);
        // Hands the get-code button to the countdown once, so later start and stop calls need no
        // view argument.
        appCountdown = new AppCountdown();
        appCountdown.play(loginTvGetVerify);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler through LoginAty_ViewBinding, which
        // looks views up in this activity's decor view.
        ButterKnife.bind(this);
    }

    /**
     * One handler for six views; taps on the QQ and WeChat icons reach it but match no case.
     */
    @OnClick({R.id.login_tv_login, R.id.login_tv_forget_password, R.id.login_iv_qq, R.id.login_iv_wechat, R.id.login_tv_get_verify, R.id.login_tv_login_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_tv_login:
                String account = Commonly.getViewText(loginEdtAccount);
                String password = Commonly.getViewText(loginEdtPassword);
                String verify = Commonly.getViewText(loginEdtVerify);

                // An empty field shows its own hint as the error toast, so the message follows
                // whatever the layout's hint says.
                if (TextUtils.isEmpty(account)) {
                    showToast(loginEdtAccount.getHint().toString());
                    return;
                }
                String loginWay = "";
                // The toggle's selected state is the only record of the mode: selected means code
                // login, unselected means password login.
                if (loginTvLoginWay.isSelected()) {
                    if (TextUtils.isEmpty(verify)) {
                        showToast(loginEdtVerify.getHint().toString());
                        return;
                    }
                    loginWay = loginWayVerify;
                    // The field for the unused mode is sent as an empty string, so every request
                    // carries all four parameters, e.g. code mode sends login_way "2", password ""
                    // and the typed code.
                    password = "";
                } else {
                    if (TextUtils.isEmpty(password)) {
                        showToast(loginEdtPassword.getHint().toString());
                        return;
                    }
                    loginWay = loginWayPassword;
                    verify = "";
                }
                showProgress();
                accountLogin(account, loginWay, password, verify);
                break;
            case R.id.login_tv_forget_password:
                startActivity(ForgetCheckAty.class, null);
                break;
            case R.id.login_tv_get_verify:
                String account1 = Commonly.getViewText(loginEdtAccount);
                if (TextUtils.isEmpty(account1)) {
                    showToast(loginEdtAccount.getHint().toString());
                    return;
                }
                showProgress();
                // Disabled before the request so repeated taps can't send more codes; getVerify
                // re-enables it only on error, while on success the countdown takes over.
                view.setEnabled(false);
                getVerify(account1, uniqueCode);
                break;
            case R.id.login_tv_login_way:
                // Flips the mode first, then lays out the screen for the new state.
                view.setSelected(!view.isSelected());
                changeLoginWay(view.isSelected());
                break;
        }
    }

    /**
     * 切换登录方式
     *
     * @param isVerifyCodeLogin
     */
    private void changeLoginWay(boolean isVerifyCodeLogin) {
        loginEdtPassword.setVisibility(isVerifyCodeLogin ? View.GONE : View.VISIBLE);
        loginGroupVerify.setVisibility(isVerifyCodeLogin ? View.VISIBLE : View.GONE);
        // Clears both inputs so text typed for one mode is gone when the user returns to it.
        loginEdtPassword.setText("");
        loginEdtVerify.setText("");
        // Stopping the countdown mid-run can leave the button disabled with countdown text, so the
        // next three lines put back the enabled state, main color and default label.
        appCountdown.stop();
        loginTvGetVerify.setEnabled(true);
        loginTvGetVerify.setTextColor(getClr(R.color.clr_main));
        loginTvGetVerify.setText(R.string.str_get_verify_code);
    }

    /**
     * 登录成功处理
     */
    private void loginSucceed(User user) {
        // Returns silently on a missing user or empty m_id, leaving the screen open with no
        // message.
        if (null ==user || TextUtils.isEmpty(user.getM_id()))
        return ;
        application.setUserInfo(user);
        LoginStatus.setLogin(true);
        // Copies id, nickname and avatar into the chat layer's own user type and caches it through
        // UserManager, using the top activity as context.
        com.milatec.kubusi.ui.easemob.user.User user1 = new com.milatec.kubusi.ui.easemob.user.User();
        user1.setUserId(user.getM_id());
        user1.setNickname(user.getNickname());
        user1.setHeadUrl(user.getAvatar_path());
        UserManager.getInstance(AppManager.getInstance().getTopActivity()).addUser(user1);

        // Registers the m_id with the shared default password, then logs in with the same pair, so
        // every account uses one chat password.
        EaseLogin.register(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD);
        EaseLogin.login(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess");
                // On chat login, sets the chat nickname to the account read back through
                // UserUtils, not to the nickname copied above.
                EaseUserUtils.updateNickname(UserUtils.getUser().getAccount());
            }

            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "onError:" + i + ",s:" + s);
                finish();
            }

            @Override
            public void onProgress(int i, String s) {
                Log.e(TAG, "onProgress:" + i + ",s:" + s);
            }
        });
        // Closes the screen right after starting chat login, without waiting for its callback.
        finish();
    }

    /**
     * 启动WebAty
     *
     * @param url
     */
    private void startWebAty(String url) {
        Intent intent = new Intent(this, WebAty.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 用户登录
     *
     * @param account
     * @param loginWay
     * @param password
     * @param verify
     */
    private void accountLogin(String account, String loginWay, String password, String verify) {
        // The HTTP request library's put takes a boolean varargs after the value, and each call
        // here passes an empty array.
        HttpParams params = new HttpParams();
        params.put("account", account, new boolean[0]);
        params.put("login_way", loginWay, new boolean[0]);
        params.put("password", password, new boolean[0]);
        params.put("verify", verify, new boolean[0]);
        new ApiTool<User>().postApi("Passport/login", params, new ApiListener<MilaTecResponse<User>>() {
            @Override
            public void onComplete(MilaTecResponse<User> data, Call call, Response response) {
                // Only successful responses reach here; the payload goes straight to loginSucceed,
                // which does its own null check.
                loginSucceed(data.getData());
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param openid
     */
    private void thirdpartyLogin(String openid) {
        HttpParams params = new HttpParams();
        params.put("openid", openid, new boolean[0]);
        // Uses the same login endpoint as accountLogin but sends only the openid.
        new ApiTool<User>().postApi("Passport/login", params, new ApiListener<MilaTecResponse<User>>() {
            @Override
            public void onComplete(MilaTecResponse<User> data, Call call, Response response) {
                User user = data.getData();
                // Only a user whose is_bind is "1" is logged in; any other value, including null,
                // ends the flow silently.
                if (!"1".equals(user.getIs_bind())) {
                    return;
                }
                loginSucceed(user);
            }
        });

    }

    /**
     * 获取验证码
     *
     * @param account
     * @param uniqueCode
     */
    private void getVerify(String account, String uniqueCode) {
        HttpParams params = new HttpParams();
        params.put("account", account, new boolean[0]);
        params.put("unique_code", uniqueCode, new boolean[0]);
        new ApiTool<Void>().postApi("Verify/getVerify", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                // The code was sent, so the countdown starts on the button left disabled by
                // onViewClicked.
                appCountdown.start();
            }

            @Override
            public void onError(String e, Call call, Response response) {
                super.onError(e, call, response);
                // Calls the superclass handler first, then re-enables the button so the user can
                // ask again.
                loginTvGetVerify.setEnabled(true);
            }
        });
    }
}
