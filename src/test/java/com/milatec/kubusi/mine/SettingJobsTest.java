/*
 * Checks the settings screen reached from the Mine tab's setting icon: clearing the cache after a
 * confirm, the version row and about-us page, the FAQ list and one answer, sending feedback, the
 * two agreement pages and signing out. Each test builds a fresh main screen with mineTab, opens
 * settings through the settings helper, then taps rows and follows the activity that each tap
 * starts. The AppTesting rule supplies the server whose stored rows the feedback test reads back,
 * and await is used wherever a result arrives later than the tap that caused it.
 */
package com.milatec.kubusi.mine;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.Urls;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.mine.setting.SettingAty;
import com.milatec.kubusi.ui.mine.setting.about_us.AboutUsAty;
import com.milatec.kubusi.ui.mine.setting.faq.FAQAty;
import com.milatec.kubusi.ui.mine.setting.faq.FAQDetailsAty;
import com.milatec.kubusi.ui.mine.setting.feedback.FeedbackAty;
import com.milatec.kubusi.ui.web.WebAty;
import com.milatec.tab.toolkit.configs.LoginStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static com.milatec.kubusi.mine.AccountJobsTest.confirm;
import static com.milatec.kubusi.mine.AccountJobsTest.mineTab;
import static com.milatec.kubusi.mine.AccountJobsTest.tap;
import static com.milatec.kubusi.mine.AccountJobsTest.text;
import static com.milatec.kubusi.mine.AccountJobsTest.toast;
import static com.milatec.kubusi.mine.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings' jobs, from the Mine tab's setting icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Each test gets its own AppTesting instance, and with it the server that app.server reads.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * The main screen must already show the Mine tab, because the setting icon is looked up on it;
     * follow then returns the SettingAty that the main screen started.
     */
    private static SettingAty settings(MainAty main) {
        tap(main, R.id.mine_iv_setting);
        return follow(main, SettingAty.class);
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCacheAndSaysSo() throws Exception {
        SettingAty setting = settings(mineTab().get());
        // One non-empty file in a subfolder of the cache lets the end of the test check that both
        // the file and its folder have gone.
        File cached = new File(setting.getCacheDir(), "images/picture.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        // the account check that MyApp posts for the new screen answers first: any answer
        // closes the loading dialogs
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 50 ms sleep and an idle allow about half a second for that answer to
            // reach the main looper before the cache row is tapped.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        tap(setting, R.id.setting_tv_clear_cache);
        // The hint dialog is found by its fragment tag, which here is the text of the clear-cache
        // hint string.
        confirm(setting, setting.getString(R.string.str_clear_cache_hint));
        // After the confirm, the latest dialog is the progress dialog of the clearing step, so it
        // must be showing at this point.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Moving the main looper one second ahead runs the delayed work that hides the progress
        // dialog and shows the finish toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertEquals(setting.getString(R.string.str_clear_finish), toast());
        // The deletion is awaited rather than asserted, so it may complete after the toast; both
        // the file and its images folder must be gone.
        await(() -> !cached.exists() && !cached.getParentFile().exists());
    }

    @Test
    public void settingsShowTheVersionAndOpenAboutUs() throws Exception {
        SettingAty setting = settings(mineTab().get());
        // The expected value is read from the package manager, so the row must show the installed
        // versionName exactly.
        assertEquals(setting.getPackageManager().getPackageInfo(setting.getPackageName(), 0).versionName, text(setting, R.id.setting_tv_version_code));
        tap(setting, R.id.setting_tv_about_us);
        assertEquals(setting.getString(R.string.str_about_us), follow(setting, AboutUsAty.class).getSupportActionBar().getTitle());
    }

    @Test
    public void faqListOpensTheAnswerOfTheTappedQuestion() {
        SettingAty setting = settings(mineTab().get());
        tap(setting, R.id.setting_tv_faq);
        FAQAty faq = follow(setting, FAQAty.class);
        RecyclerView questions = faq.findViewById(R.id.faq_rv_content);
        // The second row must be laid out before the count is checked and the row is tapped.
        await(() -> questions.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, questions.getAdapter().getItemCount());
        // Position 1 is the second of the three questions, and its title and body are what the
        // next two checks expect.
        questions.findViewHolderForAdapterPosition(1).itemView.performClick();
        FAQDetailsAty details = follow(faq, FAQDetailsAty.class);
        await(() -> "支付密码忘记了怎么办？".equals(text(details, R.id.faq_tv_title)));
        // The answer is loaded into the WebView with loadDataWithBaseURL, so the shadow keeps the
        // HTML that is searched here.
        assertTrue(shadowOf(details.<android.webkit.WebView>findViewById(R.id.faq_tv_content)).getLastLoadDataWithBaseURL().data.contains("6位数字支付密码"));
    }

    @Test
    public void feedbackNeedsItsTextAndIsKept() {
        SettingAty setting = settings(mineTab().get());
        tap(setting, R.id.setting_tv_feedback);
        FeedbackAty feedback = follow(setting, FeedbackAty.class);
        // Confirming with empty content must give the prompt toast and must not send anything.
        tap(feedback, R.id.feedback_tv_confirm);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.feedback_edt_content, "希望增加夜间模式");
        type(feedback, R.id.feedback_edt_contact, "13800000001");
        tap(feedback, R.id.feedback_tv_confirm);
        await(feedback::isFinishing);
        // The stored feedback row is found by its content, and its contact field must hold the
        // number that was typed.
        assertEquals("13800000001", app.server.find("feedbacks", "content", "希望增加夜间模式").get("contact").getAsString());
    }

    @Test
    public void agreementRowsOpenTheUserAgreementAndPrivacyPages() {
        SettingAty setting = settings(mineTab().get());
        tap(setting, R.id.setting_tv_user_agreement);
        // Both rows start WebAty, and each passes its page in the url extra; the expected urls
        // come from the Urls singleton.
        assertEquals(Urls.getInstance().getProtocolUrl(), follow(setting, WebAty.class).getIntent().getStringExtra("url"));
        tap(setting, R.id.setting_tv_privacy_agreement);
        assertEquals(Urls.getInstance().getPrivacyUrl(), follow(setting, WebAty.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void signingOutLeavesTheMineTabSignedOutAndCartAndMessagesAskForSignIn() {
        ActivityController<MainAty> main = mineTab();
        SettingAty setting = settings(main.get());
        // The main screen is paused and stopped first so that restart and resume below play out
        // its return after settings closes.
        main.pause().stop();
        tap(setting, R.id.setting_tv_logout);
        assertTrue(setting.isFinishing());
        assertFalse(LoginStatus.isLogin());
        main.restart().resume();
        ShadowLooper.idleMainLooper();
        // Once signed out, the alias text on the Mine tab is empty.
        assertEquals("", text(main.get(), R.id.mine_tv_user_alias));
        // Neither the cart tab nor the message tab switches for a signed-out user; each starts
        // LoginAty and stays unselected.
        for (int tab : new int[]{R.id.main_tv_cart, R.id.main_tv_message}) {
            tap(main.get(), tab);
            assertEquals(LoginAty.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            assertFalse(main.get().findViewById(tab).isSelected());
        }
    }
}
