/*
 * Robolectric tests that drive sign-in, registration and password reset through the screens a
 * member reaches from the Mine tab, checking both what the screens show and what the test server
 * held by the AppTesting rule records. Each test first calls laterRun, which must come before
 * loginFromMine because the login screen is only reached through MainAty's Mine tab. Screen input
 * goes through type and click, and server answers are awaited through toasts or finishing screens.
 * Verification codes are read back from app.server, keyed by phone and purpose, so one test can
 * stand in for an SMS inbox. Toasts, sign-in status and the user id are global state, so
 * assertions on them follow the step that set them.
 */
package com.milatec.kubusi.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.cart.CartFgt;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.login.forget.ForgetAty;
import com.milatec.kubusi.ui.login.forget.ForgetCheckAty;
import com.milatec.kubusi.ui.login.register.RegisterAty;
import com.milatec.kubusi.ui.login.register.RegisterCheckAty;
import com.milatec.kubusi.ui.message.MessageFgt;
import com.milatec.kubusi.ui.protocol.ProtocolAty;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.toolkit.PreferencesUtils;
import com.milatec.tab.toolkit.configs.LoginStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration and password reset, from the Mine tab as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final AppTesting app = new AppTesting();

    /** The app started on a later run (guide seen, agreement agreed), on MainAty. */
    private static ActivityController<MainAty> laterRun() {
        // These two settings make the launch skip the guide and the agreement dialog, so the
        // launcher goes straight to MainAty.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst5", false);
        ProjectCache.setConfirmAgreement(true);
        // The launcher activity only asks for MainAty. Its started intent is taken from the shadow
        // and built into a real MainAty, driven through create, start and resume by setup.
        ActivityController<MainAty> main = Robolectric.buildActivity(MainAty.class, shadowOf(AppTesting.launch()).getNextStartedActivity()).setup();
        // Runs the work MainAty posted while starting, such as fragment transactions, so the tabs
        // exist before a test clicks them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Mine tab, then the signed-out header: the login screen. */
    private static LoginAty loginFromMine(MainAty main) {
        // The header only leads to the login screen while nobody is signed in, which is why the
        // Mine tab is opened first.
        click(main, R.id.main_tv_mine);
        click(main, R.id.mine_iv_head_bg);
        return follow(main, LoginAty.class);
    }

    private static void type(Activity screen, int field, String text) {
        screen.<EditText>findViewById(field).setText(text);
    }

    private static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // Idling after each click lets posted work run, such as a fragment switch or a toast, so
        // the next assertion sees its result.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and waits for the toast the answer shows. */
    private static void clickUntilToast(Activity screen, int view, String toast) {
        // Without the reset, an identical toast from an earlier step would already match and the
        // wait would end before the server answered.
        ShadowToast.reset();
        click(screen, view);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <A extends Activity> A started(Activity from, Class<A> type) {
        // Screens that open after a server answer start asynchronously, so the next started
        // activity is polled until it appears and only then followed.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, type);
    }

    private static String alias(MainAty main) {
        return main.<TextView>findViewById(R.id.mine_tv_user_alias).getText().toString();
    }

    private static boolean showing(MainAty main, Class<? extends Fragment> tab) {
        // Tab fragments are looked up by their class name as tag. A tab counts as shown only if it
        // is added and not hidden, since switching tabs hides fragments rather than removing them.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void signInWithThePasswordShowsTheMemberOnMineAndOpensMessageAndCart() {
        // The chat client is shared process-wide, so it is signed out here to make the password
        // sign-in also perform the chat sign-in.
        EMClient.getInstance().logout(true, null); // the chat signed out, as on a fresh start
        ActivityController<MainAty> controller = laterRun();
        MainAty main = controller.get();
        LoginAty login = loginFromMine(main);
        type(login, R.id.login_edt_account, "13800000001");
        type(login, R.id.login_edt_password, "123456");
        click(login, R.id.login_tv_login);
        // The login screen finishes only after a successful sign-in, so this wait stands for the
        // server accepting the credentials.
        await(login::isFinishing);
        // the chat's push nickname is set once the chat sign-in has succeeded
        await(() -> ShadowLog.getLogsForTag("EaseUserUtils").stream().anyMatch(log -> "result:true".equals(log.msg)));
        // Cycling MainAty through stop and restart runs its resume path again, which the test
        // relies on to reload the Mine header with the signed-in member.
        controller.pause().stop().restart().resume();
        await(() -> "小明".equals(alias(main)));
        click(main, R.id.main_tv_message);
        // Message and Cart are tabs that need a signed-in member, so their showing proves the
        // sign-in took effect on MainAty.
        assertTrue(showing(main, MessageFgt.class));
        click(main, R.id.main_tv_cart);
        assertTrue(showing(main, CartFgt.class));
    }

    @Test
    public void signInWithAVerifyCode() {
        LoginAty login = loginFromMine(laterRun().get());
        // Switching the login way hides the password field and shows the verify-code group, as the
        // next two assertions check.
        click(login, R.id.login_tv_login_way);
        assertEquals(View.GONE, login.findViewById(R.id.login_edt_password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_group_verify).getVisibility());
        type(login, R.id.login_edt_account, "13800000001");
        clickUntilToast(login, R.id.login_tv_get_verify, "验证码已发送");
        // The get-code button is disabled after a successful send, for as long as its countdown
        // keeps it so.
        assertFalse(login.findViewById(R.id.login_tv_get_verify).isEnabled());
        // The code is read from the server for this phone and the purpose "login", the same
        // purpose the login screen sends.
        type(login, R.id.login_edt_verify, app.server.verifyCode("13800000001", "login"));
        click(login, R.id.login_tv_login);
        await(login::isFinishing);
        // The user id stored after sign-in is the member id of this phone's account.
        assertEquals("1", UserUtils.getUserId());
    }

    @Test
    public void signInAsksForEachEmptyFieldByItsHintAndShowsTheServersRefusal() {
        LoginAty login = loginFromMine(laterRun().get());
        click(login, R.id.login_tv_login);
        // Empty-field checks happen on the screen itself, so their toasts are already showing
        // after the click and need no wait.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edt_account, "13800000001");
        click(login, R.id.login_tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edt_password, "654321");
        // A wrong password is refused by the server, so this toast is awaited, unlike the local
        // hints above.
        clickUntilToast(login, R.id.login_tv_login, "密码错误");
        type(login, R.id.login_edt_account, "13800000002");
        type(login, R.id.login_edt_password, "123456");
        // The second account exists with the right password but is refused as disabled. The screen
        // stays open and nobody is signed in.
        clickUntilToast(login, R.id.login_tv_login, "账号已被禁用");
        assertFalse(login.isFinishing());
        assertFalse(LoginStatus.isLogin());
        click(login, R.id.login_tv_login_way);
        // In verify-code mode the account is still filled, so the only missing field reported is
        // the code.
        click(login, R.id.login_tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_tv_login_way);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_edt_password).getVisibility());
        // Switching back to the password way shows the password field again with its text cleared.
        assertEquals("", login.<EditText>findViewById(R.id.login_edt_password).getText().toString());
    }

    @Test
    public void registerAPhoneByItsCodeAfterReadingTheAgreementAndBeSignedIn() {
        ActivityController<MainAty> controller = laterRun();
        MainAty main = controller.get();
        LoginAty login = loginFromMine(main);
        // The register entry is a menu item on the login screen, clicked through the shadow
        // because Robolectric shows no real action bar.
        shadowOf(login).clickMenuItem(R.id.menu_register);
        RegisterCheckAty check = follow(login, RegisterCheckAty.class);
        type(check, R.id.register_check_edt_phone, "13900000009");
        clickUntilToast(check, R.id.register_check_tv_get_verify, "验证码已发送");
        type(check, R.id.register_check_edt_verify, app.server.verifyCode("13900000009", "register"));
        click(check, R.id.register_check_tv_next);
        // RegisterAty opens only after the server accepts the code, hence the wait instead of an
        // immediate follow.
        RegisterAty register = started(check, RegisterAty.class);

        TextView hint = register.findViewById(R.id.register_tv_protocol);
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        WebView agreement = follow(register, ProtocolAty.class).findViewById(R.id.protocol_wv_content);
        // The agreement HTML arrives from the server and is loaded into the WebView later, so the
        // test waits for the first loadDataWithBaseURL call.
        await(() -> shadowOf(agreement).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(agreement).getLastLoadDataWithBaseURL().data.startsWith("<h3>商城用户协议</h3>"));

        type(register, R.id.register_edt_password, "abc123");
        type(register, R.id.register_edt_affirm_password, "abc123");
        clickUntilToast(register, R.id.register_tv_register, "注册成功");
        // A successful registration closes the whole chain it opened: the password screen, the
        // code check and the login screen.
        assertTrue(register.isFinishing() && check.isFinishing() && login.isFinishing());
        controller.pause().stop().restart().resume();
        // A new member gets a default nickname ending in the last four digits of the phone, so
        // 13900000009 shows "0009" after the prefix.
        await(() -> "用户0009".equals(alias(main)));
    }

    @Test
    public void registerRefusesATakenPhoneUnequalPasswordsAndAnUncheckedPhone() {
        LoginAty login = loginFromMine(laterRun().get());
        shadowOf(login).clickMenuItem(R.id.menu_register);
        RegisterCheckAty check = follow(login, RegisterCheckAty.class);
        type(check, R.id.register_check_edt_phone, "13800000001");
        clickUntilToast(check, R.id.register_check_tv_get_verify, "该手机号已注册");
        // Unlike a successful send, a refused one leaves the get-code button enabled so the member
        // can try another phone.
        assertTrue(check.findViewById(R.id.register_check_tv_get_verify).isEnabled());

        // RegisterAty is built directly with an account extra, skipping the code check, so the
        // server has no verified phone for this number.
        RegisterAty register = Robolectric.buildActivity(RegisterAty.class, new Intent().putExtra(RegisterAty.KEY_ACCOUNT, "13900000008")).setup().get();
        type(register, R.id.register_edt_password, "abc123");
        type(register, R.id.register_edt_affirm_password, "abc124");
        click(register, R.id.register_tv_register);
        // The mismatch is caught on the screen before any request, so its toast shows without
        // waiting.
        assertEquals(register.getString(R.string.str_inconsistent_password_hint), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_edt_affirm_password, "abc123");
        // With equal passwords the request reaches the server, which refuses it because this phone
        // was never verified.
        clickUntilToast(register, R.id.register_tv_register, "请先验证手机号");
        assertFalse(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndOnlyTheNewOneSignsIn() {
        LoginAty login = loginFromMine(laterRun().get());
        click(login, R.id.login_tv_forget_password);
        ForgetCheckAty check = follow(login, ForgetCheckAty.class);
        type(check, R.id.forget_check_edt_phone, "13800000001");
        clickUntilToast(check, R.id.forget_check_tv_get_verify, "验证码已发送");
        // The reset flow sends its code under the purpose "find_pass", not "login".
        type(check, R.id.forget_check_edt_verify, app.server.verifyCode("13800000001", "find_pass"));
        click(check, R.id.forget_check_tv_check);
        ForgetAty forget = started(check, ForgetAty.class);
        type(forget, R.id.forget_edt_password, "654321");
        type(forget, R.id.forget_edt_affirm_password, "654321");
        clickUntilToast(forget, R.id.forget_tv_confirm_change, "密码修改成功");
        // After the change, both reset screens finish and the login screen from the start is
        // showing again.
        assertTrue(forget.isFinishing() && check.isFinishing());

        type(login, R.id.login_edt_account, "13800000001");
        type(login, R.id.login_edt_password, "123456");
        // The old password no longer signs in, and only the new one makes the login screen finish.
        clickUntilToast(login, R.id.login_tv_login, "密码错误");
        type(login, R.id.login_edt_password, "654321");
        click(login, R.id.login_tv_login);
        await(login::isFinishing);
    }

    @Test
    public void aCodeCountsOnlyForThePhoneAndPurposeItWasSentFor() {
        LoginAty login = loginFromMine(laterRun().get());
        click(login, R.id.login_tv_login_way);
        type(login, R.id.login_edt_account, "13800000001");
        // A login code is sent for this phone so that a valid code of another purpose exists for
        // the next step.
        clickUntilToast(login, R.id.login_tv_get_verify, "验证码已发送");
        click(login, R.id.login_tv_forget_password);
        ForgetCheckAty check = follow(login, ForgetCheckAty.class);
        type(check, R.id.forget_check_edt_phone, "13800000001");
        type(check, R.id.forget_check_edt_verify, app.server.verifyCode("13800000001", "login"));
        // The login code is refused on the reset screen because codes are checked by purpose as
        // well as phone.
        clickUntilToast(check, R.id.forget_check_tv_check, "验证码错误");

        clickUntilToast(check, R.id.forget_check_tv_get_verify, "验证码已发送");
        String code = app.server.verifyCode("13800000001", "find_pass");
        // Changes only the first digit, so the typed code is wrong by one place: "4821" becomes
        // "0821" and "0821" becomes "1821".
        type(check, R.id.forget_check_edt_verify, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        clickUntilToast(check, R.id.forget_check_tv_check, "验证码错误");
        type(check, R.id.forget_check_edt_phone, "13800000002");
        type(check, R.id.forget_check_edt_verify, code);
        // The right reset code is refused when it is given for another phone.
        clickUntilToast(check, R.id.forget_check_tv_check, "验证码错误");
        // None of the three refusals opened ForgetAty.
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
