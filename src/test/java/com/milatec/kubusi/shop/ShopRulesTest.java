/*
 * Robolectric tests of the shop screens against the fake server held by the AppTesting rule. Each
 * test opens a shop activity, switches to a tab, and waits for the page's asynchronous server
 * answer to appear in the views before it clicks. It then checks the views, the started
 * activities, toasts, and the rows the server stored. Sign-in state set with AppTesting.signIn
 * applies to every later click in the same test, even on a screen that is already open.
 */
package com.milatec.kubusi.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.ui.shop.report.ReportShopAty;
import com.milatec.kubusi.ui.shop.shop_index.ShopIndexFgt;
import com.milatec.kubusi.ui.shop.shop_intro.ShopIntroFgt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.shop.ShopJobsTest.tab;
import static com.milatec.kubusi.shop.ShopJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the shop jobs rest on: the follow toggle and the checks on a report. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    /**
     * As an instance field, JUnit builds a new AppTesting for each test method. Every test reads
     * the server it holds through app.server.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    @Test
    public void followIsEachMembersOwnAndCountsTheFans() {
        // Member 1 is signed in before the shop opens, so the follow button starts selected and
        // the fan count starts at 2 with member 1 among the fans.
        AppTesting.signIn("1");
        ShopAty shop = ShopJobsTest.shop("1");
        View index = tab(shop, R.id.shop_tv_index, ShopIndexFgt.class);
        View follow = index.findViewById(R.id.shop_tv_attention);
        // Waiting for the fan label makes sure the page has loaded before the follow button's
        // state is read.
        await(() -> "粉丝数  2".equals(text(index, R.id.shop_tv_fans)));
        assertTrue(follow.isSelected());
        // Unfollowing drops the count from 2 to 1 and removes only member 1's row in shop_follows,
        // while member 2's row stays, so a follow belongs to each member.
        click(follow);
        await(() -> "粉丝数  1".equals(text(index, R.id.shop_tv_fans)));
        assertFalse(follow.isSelected());
        assertNull(app.server.find("shop_follows", "m_id", "1"));
        assertNotNull(app.server.find("shop_follows", "m_id", "2"));

        // The same screen and button are reused with member 9 signed in. The click must end in
        // that toast and leave the stored fans at 1, the value after the unfollow above.
        AppTesting.signIn("9");
        click(follow);
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", app.server.find("shops", "shop_id", "1").get("fans").getAsString());
    }

    @Test
    public void signedOutFollowAndServiceAskForSignIn() {
        // No member is signed in during this test.
        ShopAty shop = ShopJobsTest.shop("1");
        View index = tab(shop, R.id.shop_tv_index, ShopIndexFgt.class);
        // Waiting for the shop name makes sure the index page has loaded before anything is
        // tapped.
        await(() -> "杭州优品服饰".equals(text(index, R.id.shop_tv_name)));
        // The follow button on the index tab and the service button on the activity itself must
        // each start LoginAty. getNextStartedActivity takes the intent off Robolectric's queue, so
        // each round checks only its own click.
        for (View tapped : new View[]{index.findViewById(R.id.shop_tv_attention), shop.findViewById(R.id.shop_tv_service)}) {
            click(tapped);
            assertEquals(LoginAty.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        }
        // The fan count stays at 2, so a signed-out tap changed nothing on the server.
        assertEquals("2", app.server.find("shops", "shop_id", "1").get("fans").getAsString());
    }

    @Test
    public void withoutTheShopsProfileTheIntroActionsOpenNothing() {
        // Shop 999 is one the server does not know.
        ShopAty shop = ShopJobsTest.shop("999");
        View intro = tab(shop, R.id.shop_tv_intro, ShopIntroFgt.class);
        AppTesting.answered(); // "店铺不存在": the profile stays unknown
        for (int id : new int[]{R.id.shop_tv_phone, R.id.shop_tv_shop_surroundings, R.id.shop_tv_shop_report}) {
            click(intro.findViewById(id));
            // A null here means the tap on phone, surroundings or report started no activity at
            // all.
            assertNull(shadowOf(shop).getNextStartedActivity());
        }
    }

    /** The shop's home and intro pages answer after the shop was left; their answers change nothing. */
    @Test
    public void aShopLeftBeforeItsPagesAnswerTakesTheirLateAnswersQuietly() {
        // A single latch blocks both page handlers until the activity has been destroyed.
        CountDownLatch left = new CountDownLatch(1);
        for (String page : new String[]{"Shop/homePage", "Shop/presentation"}) {
            // These handlers replace the server's answers for both pages. Each one waits on the
            // latch, then returns a minimal shop payload.
            app.server.on(page, request -> {
                AppTesting.hold(left);
                return new Gson().fromJson("{\"shop_info\":{\"shop_name\":\"杭州优品服饰\"},\"recommends\":[],\"shop_name\":\"杭州优品服饰\"}", JsonObject.class);
            });
        }
        // The activity is built directly so the test keeps its controller and can drive it through
        // the rest of its lifecycle below.
        ActivityController<ShopAty> shop = Robolectric.buildActivity(ShopAty.class, new Intent().putExtra(ShopAty.KEY_SHOP_ID, "1")).setup();
        tab(shop.get(), R.id.shop_tv_index, ShopIndexFgt.class);
        tab(shop.get(), R.id.shop_tv_intro, ShopIntroFgt.class);
        // The activity is destroyed while both page requests are still held.
        shop.pause().stop().destroy();
        // Releasing the latch lets both answers arrive after destruction. The test has no
        // assertion, so it passes as long as handling them throws nothing.
        left.countDown();
        AppTesting.answered();
    }

    @Test
    public void reportNeedsASignedInMemberAndAReasonThatIsNotBlank() {
        Intent intent = new Intent().putExtra(ReportShopAty.KEY_SHOP_ID, "1");
        // While signed out, the report screen finishes right after setup and starts LoginAty.
        ReportShopAty signedOut = Robolectric.buildActivity(ReportShopAty.class, intent).setup().get();
        assertTrue(signedOut.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        AppTesting.signIn("1");
        // A signed-in member without a shop id extra still gets a screen that finishes at once.
        assertTrue(Robolectric.buildActivity(ReportShopAty.class).setup().get().isFinishing());
        ReportShopAty report = Robolectric.buildActivity(ReportShopAty.class, intent).setup().get();
        ((TextView) report.findViewById(R.id.content_edt)).setText("   ");
        click(report.findViewById(R.id.commit_tv));
        // The blank reason must bring the toast, keep the screen open and store no report row for
        // shop 1.
        await(() -> "举报原因不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        assertNull(app.server.find("reports", "shop_id", "1"));
    }
}
