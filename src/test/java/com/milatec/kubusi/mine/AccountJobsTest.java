/*
 * Robolectric tests of the signed-in member's own jobs started from the Mine tab: profile and
 * avatar, real name, phone change, login and payment passwords, and a shop entry application.
 * mineTab signs member 1 in and opens MainAty on the Mine tab, and userInfo builds on it to open
 * the profile. Input is typed into views, results come back as toasts, finishing screens and
 * records read from app.server, where uploads can also be fetched back by URL. Screens that return
 * a result are linked by hand, handing the child's result to the parent with receiveResult. pick
 * feeds a picture in through the picture selector's static listener and waits until Glide has
 * finished loading the uploaded image.
 */
package com.milatec.kubusi.mine;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.location.LocationMapAty;
import com.milatec.kubusi.ui.mine.shop_enter.ShopEnterAty;
import com.milatec.kubusi.ui.mine.shop_enter.identification_photo.IdentificationPhotoAty;
import com.milatec.kubusi.ui.mine.user_info.UserInfoAty;
import com.milatec.kubusi.ui.mine.user_info.certification.CertificationAty;
import com.milatec.kubusi.ui.mine.user_info.change_phone.ChangePhoneAty;
import com.milatec.kubusi.ui.mine.user_info.login_password.LoginPasswordAty;
import com.milatec.kubusi.ui.mine.user_info.payment_password.PaymentPasswordAty;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.toolkit.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's own jobs from the Mine tab: profile, real name, phone, passwords, shop entry. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public final AppTesting app = new AppTesting();

    /** Where Glide keeps an ImageView's image request. */
    private static final int GLIDE_REQUEST = com.bumptech.glide.R.id.glide_custom_view_target_tag;
    /** A 1x1 PNG: what the picker's crop leaves in the app's files. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** A later start (guide and agreement behind), member 1 signed in, on the Mine tab. */
    static ActivityController<MainAty> mineTab() {
        // These settings skip the guide and the agreement dialog, so the launcher opens MainAty
        // directly.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst5", false);
        ProjectCache.setConfirmAgreement(true);
        AppTesting.signIn("1");
        ActivityController<MainAty> main = Robolectric.buildActivity(MainAty.class, shadowOf(AppTesting.launch()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        tap(main.get(), R.id.main_tv_mine);
        // The header is filled from the server after the tab opens, so the member's nickname is
        // awaited before any test goes on.
        await(() -> "小明".equals(text(main.get(), R.id.mine_tv_user_alias)));
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        AppTesting.click(activity.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the hint dialog that the activity shows, after checking its text. */
    static void confirm(FragmentActivity activity, String hint) {
        // Idling first lets a dialog shown through a fragment transaction attach before the
        // fragments are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof HintDialog)) continue;
            assertEquals(hint, ((TextView) ((HintDialog) fragment).getDialog().findViewById(R.id.hint_tv_content)).getText().toString());
            ((HintDialog) fragment).getDialog().findViewById(R.id.hint_tv_positive).performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        // Reached only when no HintDialog is attached, which fails the test.
        throw new AssertionError("no hint shown");
    }

    private static UserInfoAty userInfo() {
        MainAty main = mineTab().get();
        main.findViewById(R.id.mine_iv_head_bg).performClick();
        UserInfoAty info = follow(main, UserInfoAty.class);
        // The profile fields load asynchronously, so the nickname is awaited before a test edits
        // them.
        await(() -> "小明".equals(text(info, R.id.user_info_edt_alias)));
        return info;
    }

    /** The login-password page from the profile, the old password and the new one twice typed. */
    private static LoginPasswordAty loginPassword(UserInfoAty info, String raw, String newest, String again) {
        tap(info, R.id.user_info_tv_change_login_password);
        LoginPasswordAty page = follow(info, LoginPasswordAty.class);
        type(page, R.id.login_password_edt_raw_password, raw);
        type(page, R.id.login_password_edt_newest_password, newest);
        type(page, R.id.login_password_edt_confirm_newest_password, again);
        return page;
    }

    /** Types the code and the new payment password twice on its page. */
    private static void typePayPassword(PaymentPasswordAty page, String code, String password, String again) {
        type(page, R.id.payment_password_edt_verify, code);
        type(page, R.id.payment_password_edt_password, password);
        type(page, R.id.change_phone_edt_newest_verify, again);
    }

    /**
     * Taps the photo view, which opens the picker, then hands the image back as the library does
     * (through the listener it was given); waits until the view has shown the upload, fetched from
     * its URL.
     */
    private static void pick(Activity activity, int photo) throws Exception {
        ImageView view = activity.findViewById(photo);
        // Keeps the request in place before the pick, so a later load can be told apart from the
        // one already shown.
        Object shownBefore = view.getTag(GLIDE_REQUEST);
        File image = new File(activity.getCacheDir(), "picked.png");
        // The picked image is written to the cache, standing for the file a crop would leave.
        Files.write(image.toPath(), PNG);
        // Granting storage and camera lets the picker open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // 850 ms is the 800 ms open limit with a 50 ms margin, counted from now.
        long opens = System.currentTimeMillis() + 850;
        await(() -> System.currentTimeMillis() > opens); // the library opens at most once in 800 ms
        tap(activity, photo);
        // Tapping the view must start the picture selector activity, which is asserted by class
        // name.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCut(true);
        media.setCutPath(image.getPath());
        // The same path is set as original, crop and Android Q copy, so whichever one the app
        // reads finds the file.
        media.setAndroidQToPath(image.getPath());
        // The result is handed to the static listener the app registered with the picker, as the
        // library does on return.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Waits by reference for a new request and then for it to complete, meaning the upload's
        // URL has been fetched and shown.
        await(() -> view.getTag(GLIDE_REQUEST) != shownBefore && ((Request) view.getTag(GLIDE_REQUEST)).isComplete());
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void avatarAndNicknameAreUploadedAndKept() throws Exception {
        UserInfoAty info = userInfo();
        shadowOf(info).clickMenuItem(R.id.menu_save);
        // Saving with nothing changed is refused on the screen at once, so no wait is needed.
        assertEquals(info.getString(R.string.str_not_modified_hint), toast());
        pick(info, R.id.user_info_civ_head);
        type(info, R.id.user_info_edt_alias, "大明");
        shadowOf(info).clickMenuItem(R.id.menu_save);
        // Saving changes asks for confirmation first, and the request goes out only after confirm.
        confirm(info, info.getString(R.string.str_change_user_info_hint));
        await(() -> "保存成功".equals(toast()));
        JsonObject user = app.server.find("users", "m_id", "1");
        assertEquals("大明", user.get("nickname").getAsString());
        // The avatar URL the server stored serves back the exact bytes picked.
        assertArrayEquals(PNG, read(user.get("avatar_path").getAsString()));
    }

    @Test
    public void realNameIsSubmittedAndKept() {
        UserInfoAty info = userInfo();
        tap(info, R.id.user_info_tv_certification);
        CertificationAty page = follow(info, CertificationAty.class);
        tap(page, R.id.certification_tv_commit);
        // An empty commit is refused locally with the real-name hint.
        assertEquals("请输入真实姓名", toast());
        type(page, R.id.certification_edt_name, "王小明");
        type(page, R.id.certification_edt_id_number, "11010519900307123X");
        tap(page, R.id.certification_tv_commit);
        // The page finishes once the server accepts the name and ID number.
        await(page::isFinishing);
        JsonObject user = app.server.find("users", "m_id", "1");
        assertEquals("王小明", user.get("real_name").getAsString());
        assertEquals("11010519900307123X", user.get("id_card").getAsString());
    }

    @Test
    public void phoneIsChangedWithACodeToEachPhoneAndTheNewOneIsUsedFromThen() {
        UserInfoAty info = userInfo();
        tap(info, R.id.user_info_tv_change_phone);
        ChangePhoneAty page = follow(info, ChangePhoneAty.class);
        // The current phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(page, R.id.change_phone_tv_raw_phone));
        tap(page, R.id.change_phone_tv_get_raw_verify);
        type(page, R.id.change_phone_edt_newest_phone, "13900000009");
        tap(page, R.id.change_phone_tv_get_newest_verify);
        // Both codes are requested by taps and arrive asynchronously. The new phone's code is sent
        // under the purpose "register", the old one's under "modify_mobile".
        await(() -> app.server.verifyCode("13800000001", "modify_mobile") != null && app.server.verifyCode("13900000009", "register") != null);
        type(page, R.id.change_phone_edt_raw_verify, app.server.verifyCode("13800000001", "modify_mobile"));
        type(page, R.id.change_phone_edt_newest_verify, app.server.verifyCode("13900000009", "register"));
        tap(page, R.id.change_phone_tv_confirm);
        await(page::isFinishing);
        assertEquals("13900000009", app.server.find("users", "m_id", "1").get("account").getAsString());
        // Hands ChangePhoneAty's result back to the profile as the framework would, which makes
        // the profile show the new phone.
        shadowOf(info).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await(() -> "139****0009".equals(text(info, R.id.user_info_tv_phone)));
        // The payment password page opened next asks a code of the new phone.
        tap(info, R.id.user_info_tv_change_payment_password);
        // The payment password page now shows the new phone, masked the same way.
        assertEquals("139****0009", text(follow(info, PaymentPasswordAty.class), R.id.payment_password_tv_phone));
    }

    @Test
    public void loginPasswordIsChangedWithTheOldOne() {
        UserInfoAty info = userInfo();
        LoginPasswordAty page = loginPassword(info, "123456", "abc12345", "abc12345");
        tap(page, R.id.login_password_tv_confirm);
        await(page::isFinishing);
        // The server record's password now holds the new one.
        assertEquals("abc12345", app.server.find("users", "m_id", "1").get("password").getAsString());
    }

    @Test
    public void paymentPasswordIsSetWithACodeForThePadToCheck() {
        UserInfoAty info = userInfo();
        tap(info, R.id.user_info_tv_change_payment_password);
        PaymentPasswordAty page = follow(info, PaymentPasswordAty.class);
        tap(page, R.id.payment_password_tv_get_verify);
        // The code request is asynchronous, so the test waits until the server has one for this
        // phone and purpose.
        await(() -> app.server.verifyCode("13800000001", "set_pay_pass") != null);
        typePayPassword(page, app.server.verifyCode("13800000001", "set_pay_pass"), "246810", "246810");
        tap(page, R.id.payment_password_tv_confirm);
        await(page::isFinishing);
        assertEquals("246810", app.server.find("users", "m_id", "1").get("pay_password").getAsString());
        // The locally stored member now marks a payment password as set.
        assertEquals("1", UserUtils.getUser().getIs_pay_pass());
    }

    @Test
    public void aCodeCountsOnlyForItsPhoneAndPurpose() {
        UserInfoAty info = userInfo();
        tap(info, R.id.user_info_tv_change_phone);
        ChangePhoneAty change = follow(info, ChangePhoneAty.class);
        // Reset so that the count below counts only the answers to the two code requests.
        ShadowToast.reset();
        tap(change, R.id.change_phone_tv_get_raw_verify);
        type(change, R.id.change_phone_edt_newest_phone, "13900000009");
        tap(change, R.id.change_phone_tv_get_newest_verify);
        // both answers shown, so that no late one hides the refusal below
        await(() -> ShadowToast.shownToastCount() == 2);
        String oldPhoneCode = app.server.verifyCode("13800000001", "modify_mobile");
        // Each phone's code given for the other one.
        type(change, R.id.change_phone_edt_raw_verify, app.server.verifyCode("13900000009", "register"));
        type(change, R.id.change_phone_edt_newest_verify, oldPhoneCode);
        tap(change, R.id.change_phone_tv_confirm);
        await(() -> "验证码错误".equals(toast()));
        // After the refusal the account still holds the old phone.
        assertEquals("13800000001", app.server.find("users", "m_id", "1").get("account").getAsString());
        // The old phone's code for the phone change, given for the payment password.
        ShadowToast.reset();
        tap(info, R.id.user_info_tv_change_payment_password);
        PaymentPasswordAty pay = follow(info, PaymentPasswordAty.class);
        typePayPassword(pay, oldPhoneCode, "246810", "246810");
        tap(pay, R.id.payment_password_tv_confirm);
        await(() -> "验证码错误".equals(toast()));
        // A JSON null payment password means the refused code set nothing.
        assertTrue(app.server.find("users", "m_id", "1").get("pay_password").isJsonNull());
    }

    @Test
    public void passwordsAreCheckedBeforeTheyChange() {
        UserInfoAty info = userInfo();
        LoginPasswordAty login = loginPassword(info, "654321", "abc12345", "abc1234");
        tap(login, R.id.login_password_tv_confirm);
        // Unequal new passwords are caught on the screen before the old one is checked.
        assertEquals(login.getString(R.string.str_inconsistent_password_hint), toast());
        type(login, R.id.login_password_edt_confirm_newest_password, "abc12345");
        tap(login, R.id.login_password_tv_confirm);
        await(() -> "原密码错误".equals(toast()));
        // After the wrong old password is refused, the stored password is still the original one.
        assertEquals("123456", app.server.find("users", "m_id", "1").get("password").getAsString());
        // A payment password is six digits.
        tap(info, R.id.user_info_tv_change_payment_password);
        PaymentPasswordAty pay = follow(info, PaymentPasswordAty.class);
        // Five digits, so the page refuses before the code is checked.
        typePayPassword(pay, "000000", "24681", "24681");
        tap(pay, R.id.payment_password_tv_confirm);
        await(() -> "支付密码为6位数字".equals(toast()));
    }

    @Test
    public void shopEntryIsAppliedForWithThreeUploadedIdPhotos() throws Exception {
        MainAty main = mineTab().get();
        RecyclerView functions = main.findViewById(R.id.mine_rv_content);
        functions.scrollToPosition(4);
        await(() -> functions.findViewHolderForAdapterPosition(4) != null);
        // The fifth item of the Mine functions list is the one that opens ShopEnterAty. It is
        // scrolled into view first so its view holder exists.
        functions.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShopEnterAty shop = follow(main, ShopEnterAty.class);
        type(shop, R.id.shop_enter_edt_shop_name, "小明杂货铺");
        type(shop, R.id.shop_enter_edt_contacts, "小明");
        type(shop, R.id.shop_enter_edt_phone, "13800000001");
        // Location permissions let the map page search nearby places, and storage lets the photo
        // picker open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(shop, R.id.shop_enter_tv_location);
        LocationMapAty map = follow(shop, LocationMapAty.class);
        RecyclerView nearby = map.findViewById(R.id.location_map_rv_nearby);
        await(() -> nearby.findViewHolderForAdapterPosition(0) != null);
        // Picking the first nearby place sets the map page's result for the shop page.
        nearby.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the map page's result to the shop page, as the framework would on return.
        shadowOf(shop).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        tap(shop, R.id.shop_enter_tv_identification_photo);
        IdentificationPhotoAty photos = follow(shop, IdentificationPhotoAty.class);
        for (int photo : new int[]{R.id.identification_photo_iv_front, R.id.identification_photo_iv_verso, R.id.identification_photo_iv_in_hand})
            pick(photos, photo);
        shadowOf(photos).clickMenuItem(R.id.menu_save);
        confirm(photos, photos.getString(R.string.str_save_upload_id_card_hint));
        // The uploaded photo names come back to the shop page through this result.
        shadowOf(shop).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        tap(shop, R.id.shop_enter_tv_commit);
        await(shop::isFinishing);
        JsonObject application = app.server.find("shop_enters", "m_id", "1");
        assertEquals("小明杂货铺", application.get("shop_name").getAsString());
        assertEquals("2", application.get("status").getAsString());
        // The front is compared with the back and the back with the in-hand photo, so each upload
        // got its own stored name.
        assertNotEquals(application.get("card_facede"), application.get("card_back"));
        assertNotEquals(application.get("card_back"), application.get("card_head"));
        // Stored photo names are relative, served under the server's base URL plus "uploads/".
        assertArrayEquals(PNG, read(app.server.baseUrl() + "uploads/" + application.get("card_head").getAsString()));
    }
}
