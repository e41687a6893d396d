/*
 * Robolectric tests that drive each job of the Mine tab the way a user reaches it, from the tab
 * itself, a goods page or a direct launch, and check which screen opens next and with which
 * extras. Every test starts from the `AppTesting` rule's state and, unless it stays signed out,
 * calls `signIn("1")` before building any screen so the screen loads as that member. Launches are
 * read from Robolectric's started-activity queue. Results coming back to the address list are
 * delivered by hand with `receiveResult`. Server-backed text is waited for with `await` before it
 * is asserted.
 */
package com.milatec.kubusi.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.AddressBean;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.coupon.GetCouponAty;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.mine.invitation.InvitationAty;
import com.milatec.kubusi.ui.mine.message.MessageAty;
import com.milatec.kubusi.ui.mine.my_address.MyAddressAty;
import com.milatec.kubusi.ui.mine.my_address.edit.EditAddressAty;
import com.milatec.kubusi.ui.mine.my_collect.MyCollectAty;
import com.milatec.kubusi.ui.mine.my_coupon.MyCouponAty;
import com.milatec.kubusi.ui.mine.my_evaluate.MyEvaluateAty;
import com.milatec.kubusi.ui.mine.my_order.MyOrderAty;
import com.milatec.kubusi.ui.mine.setting.SettingAty;
import com.milatec.kubusi.ui.mine.shop_enter.ShopEnterAty;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static com.milatec.kubusi.mine.MineScreens.addresses;
import static com.milatec.kubusi.mine.MineScreens.confirm;
import static com.milatec.kubusi.mine.MineScreens.mineTab;
import static com.milatec.kubusi.mine.MineScreens.row;
import static com.milatec.kubusi.mine.MineScreens.rows;
import static com.milatec.kubusi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its entries, each job from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The rule instance is kept in a field so tests can reach `app.server` and look up stored
     * records after a job ends.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Takes the next launch off the shadow's queue and returns its class name, so each call
     * consumes one launch; it throws if nothing was started.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Signed out, four entries must route to login, while the settings icon opens settings
     * directly.
     */
    @Test
    public void signedOutTheMineTabAsksForSignInExceptForTheSettings() {
        MainAty main = mineTab();
        // No member is loaded, so the alias stays empty.
        assertEquals("", text(main, R.id.mine_tv_user_alias));
        RecyclerView list = main.findViewById(R.id.mine_rv_content);
        // Covers the header background, the order "more" link, the message icon and function row
        // 1.
        for (View tap : new View[]{main.findViewById(R.id.mine_iv_head_bg), main.findViewById(R.id.mine_tv_order_more),
                main.findViewById(R.id.mine_iv_message), row(list, 1)}) {
            tap.performClick();
            // Lets work posted by the click run before the launch queue is read.
            ShadowLooper.idleMainLooper();
            assertEquals(LoginAty.class.getName(), started(main));
            // Each tap must start exactly one activity, so the next pass of the loop reads only
            // its own launch.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // No looper idling here: the settings launch is expected straight from the click.
        main.findViewById(R.id.mine_iv_setting).performClick();
        assertEquals(SettingAty.class.getName(), started(main));
    }

    @Test
    public void signedInTheMineTabShowsTheMemberAndOpensOrdersFunctionsMessagesAndSettings() {
        // The member is signed in before the tab is built so the tab loads the member's data on
        // creation.
        AppTesting.signIn("1");
        MainAty main = mineTab();
        // The alias arrives asynchronously, so the test polls until it appears.
        await(() -> "小明".equals(text(main, R.id.mine_tv_user_alias)));
        // Parallel arrays: tab i must open the order list with `statuses[i]`; for example, the
        // third tab (awaiting receipt) must pass "4".
        int[] tabs = {R.id.mine_tv_await_payment, R.id.mine_tv_await_shipments, R.id.mine_tv_await_receiving, R.id.mine_tv_already_finish, R.id.mine_tv_sale};
        String[] statuses = {"1", "2", "4", "5", "7"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Each status tab is read from the queue directly so its status extra can be checked.
            Intent order = shadowOf(main).getNextStartedActivity();
            assertEquals(MyOrderAty.class.getName(), order.getComponent().getClassName());
            assertEquals(statuses[i], order.getStringExtra(MyOrderAty.KEY_ORDER_STATUS));
            ShadowLooper.idleMainLooper();
        }
        main.findViewById(R.id.mine_tv_order_more).performClick();
        assertEquals(MyOrderAty.class.getName(), started(main));
        RecyclerView list = main.findViewById(R.id.mine_rv_content);
        // Five adapter items, but only rows 1 to 4 are function rows checked below; row 0 is not
        // tapped.
        assertEquals(5, list.getAdapter().getItemCount());
        Class<?>[] functions = {MyAddressAty.class, MyCollectAty.class, MyEvaluateAty.class, ShopEnterAty.class};
        String[] names = {"我的地址", "我的收藏", "我的评价", "商店入驻"};
        for (int i = 0; i < functions.length; i++) {
            // Offset by one because function rows start at adapter position 1.
            View function = row(list, i + 1);
            assertEquals(names[i], text(function, R.id.mine_tv_function_hint));
            function.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(functions[i].getName(), started(main));
        }
        main.findViewById(R.id.mine_iv_message).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MessageAty.class.getName(), started(main));
        main.findViewById(R.id.mine_iv_setting).performClick();
        assertEquals(SettingAty.class.getName(), started(main));
    }

    @Test
    public void addressesAreAddedEditedAndDeletedFromTheMineTab() {
        MyAddressAty addresses = addresses();
        // Two addresses exist at the start; the first carries the default tag.
        RecyclerView list = rows(addresses, R.id.my_address_rv_content, 2);
        assertEquals("上海市 浦东新区 世纪大道100号", text(row(list, 0), R.id.my_address_tv_address));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.my_address_tv_default_tag).getVisibility());

        addresses.findViewById(R.id.my_address_tv_add).performClick();
        EditAddressAty add = follow(addresses, EditAddressAty.class);
        assertEquals(add.getString(R.string.str_add_delivery_address), add.getSupportActionBar().getTitle());
        // Add mode hides the delete button; only editing an existing address shows it.
        assertEquals(View.GONE, add.findViewById(R.id.edit_address_tv_delete).getVisibility());
        ((TextView) add.findViewById(R.id.edit_address_edt_consignee)).setText("王芳");
        ((TextView) add.findViewById(R.id.edit_address_edt_phone)).setText("13900000009");
        // Selects the "Ms" salutation, which the edit screen must show again later.
        add.findViewById(R.id.edit_address_tv_ms).performClick();
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.edit_address_tv_district).performClick();
        // The district picker is a dialog of list wheels; the first ListView in its decor view is
        // the province wheel, and its parent holds all wheels.
        ListView provinces = AppTesting.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        ViewGroup wheels = (ViewGroup) provinces.getParent();
        // Province position 3 and district position 1 (third wheel), with the city wheel
        // untouched, must give the value asserted below.
        provinces.performItemClick(null, 3, 3);
        ((ListView) wheels.getChildAt(2)).performItemClick(null, 1, 1);
        ((ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(0)).getChildAt(2).performClick();
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.edit_address_tv_district_value));
        ((TextView) add.findViewById(R.id.edit_address_edt_details)).setText("文三路1号");
        // Saving shows a confirm dialog tagged "hint"; the address is only sent once it is
        // accepted.
        shadowOf(add).clickMenuItem(R.id.menu_save);
        confirm(add, "hint");
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result is fed back by hand to the list's pending for-result launch, which makes the
        // list reload.
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The new address is appended, so it becomes row 2.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("王芳", text(row(list, 2), R.id.my_address_tv_consignee));
        // The row shows city, district and details, without the province.
        assertEquals("杭州市 西湖区 文三路1号", text(row(list, 2), R.id.my_address_tv_address));

        row(list, 2).findViewById(R.id.my_address_iv_edit).performClick();
        EditAddressAty edit = follow(addresses, EditAddressAty.class);
        // The same screen gets the edit title when opened from a row.
        assertEquals(edit.getString(R.string.str_edit_address), edit.getSupportActionBar().getTitle());
        assertEquals("王芳", text(edit, R.id.edit_address_edt_consignee));
        // The salutation picked on add must come back selected, with the other one cleared.
        assertTrue(edit.findViewById(R.id.edit_address_tv_ms).isSelected());
        assertFalse(edit.findViewById(R.id.edit_address_tv_sir).isSelected());
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.edit_address_tv_district_value));
        ((TextView) edit.findViewById(R.id.edit_address_edt_details)).setText("文三路2号");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        confirm(edit, "hint");
        await(edit::isFinishing);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits for the reloaded row to carry the changed details.
        await(() -> text(row(list, 2), R.id.my_address_tv_address).endsWith("文三路2号"));

        row(list, 2).findViewById(R.id.my_address_iv_edit).performClick();
        EditAddressAty delete = follow(addresses, EditAddressAty.class);
        // Deleting also goes through the "hint" confirm before the screen finishes.
        delete.findViewById(R.id.edit_address_tv_delete).performClick();
        confirm(delete, "hint");
        await(delete::isFinishing);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The list is back to its two starting addresses.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void inPickModeTheTappedAddressIsHandedBack() {
        AppTesting.signIn("1");
        // The "purpose" extra set to "acquire" puts the list in pick mode, where a row tap returns
        // instead of editing.
        MyAddressAty pick = Robolectric.buildActivity(MyAddressAty.class, new Intent().putExtra("purpose", "acquire")).setup().get();
        // Tapping row 1 must finish at once with that address as the "result" parcelable.
        row(rows(pick, R.id.my_address_rv_content, 2), 1).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        AddressBean chosen = shadowOf(pick).getResultIntent().getParcelableExtra("result");
        assertEquals("1", chosen.getAdr_id());
        assertEquals("建国路88号", chosen.getAddress());
    }

    @Test
    public void collectedGoodsAreListedAndOpenTheirCommodity() {
        AppTesting.signIn("1");
        MainAty main = mineTab();
        // Row 2 of the Mine list opens the collections, matching the function order checked above.
        row(main.findViewById(R.id.mine_rv_content), 2).performClick();
        MyCollectAty collect = follow(main, MyCollectAty.class);
        RecyclerView list = rows(collect, R.id.my_collect_rv_content, 1);
        View goods = row(list, 0);
        assertEquals("西湖龙井明前茶", text(goods, R.id.commodity_tv_name));
        assertEquals("西湖茶庄", text(goods, R.id.commodity_tv_shop));
        goods.performClick();
        Intent details = shadowOf(collect).getNextStartedActivity();
        assertEquals(CommodityDetailsAty.class.getName(), details.getComponent().getClassName());
        // The goods id and the commodity type go to the details screen as string extras.
        assertEquals("3", details.getStringExtra(CommodityDetailsAty.KEY_GOODS_ID));
        assertEquals("1", details.getStringExtra(CommodityDetailsAty.KEY_COMMODITY_TYPE));
        // a long press uncollects, after its confirm
        goods.performLongClick();
        confirm(collect, "del");
        // The row disappears only after the "del" confirm is accepted.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The collect record for goods 3 must also be gone from the test server.
        assertNull(app.server.find("goods_collects", "goods_id", "3"));
    }

    @Test
    public void myEvaluationsShowTheirPicturesWhichOpenInThePhotoViewer() {
        AppTesting.signIn("1");
        MainAty main = mineTab();
        // Row 3 of the Mine list opens the member's evaluations.
        row(main.findViewById(R.id.mine_rv_content), 3).performClick();
        MyEvaluateAty evaluate = follow(main, MyEvaluateAty.class);
        View comment = row(rows(evaluate, R.id.my_evaluate_rv_content, 1), 0);
        assertEquals("果脯很新鲜，送人很合适。", text(comment, R.id.evaluate_tv_content));
        // Only year and month are fixed; day and clock time are matched by pattern.
        assertTrue(text(comment, R.id.evaluate_tv_time).matches("2021-06-\\d\\d \\d\\d:\\d\\d"));
        row(comment.findViewById(R.id.evaluate_rv_images), 0).performClick();
        PhotoViewAty photos = follow(evaluate, PhotoViewAty.class);
        // The viewer gets the full picture list in "data" and the tapped index in "pos", here the
        // single picture at 0.
        assertEquals(Arrays.asList("http://127.0.0.1/img/comment-5-1.png"), photos.getIntent().getStringArrayListExtra("data"));
        assertEquals(0, photos.getIntent().getIntExtra("pos", -1));
    }

    @Test
    public void aClaimedCouponShowsAmongMyUsableCoupons() {
        AppTesting.signIn("1");
        // from the details of a goods of shop 1, as the app opens the centre
        CommodityDetailsAty details = Robolectric.buildActivity(CommodityDetailsAty.class, new Intent().putExtra(CommodityDetailsAty.KEY_GOODS_ID, "1")).setup().get();
        // The goods must finish loading before its coupon button is tapped; the shop id passed on
        // is checked next.
        await(() -> ((TextView) details.findViewById(R.id.commodity_details_tv_name)).length() > 0);
        details.findViewById(R.id.commodity_details_tv_get_coupon).performClick();
        GetCouponAty centre = follow(details, GetCouponAty.class);
        assertEquals("1", centre.getIntent().getStringExtra(GetCouponAty.KEY_SHOP_ID));
        RecyclerView coupons = rows(centre, R.id.get_coupon_rv_content, 2);
        assertEquals("优品服饰满300减30", text(row(coupons, 1), R.id.get_coupon_tv_name));
        assertFalse(row(coupons, 0).findViewById(R.id.get_coupon_tv_get).isSelected());
        // Claims the second coupon; after the claim, the claim button's selected state turns off.
        row(coupons, 1).findViewById(R.id.get_coupon_tv_get).performClick();
        await(() -> !row(coupons, 1).findViewById(R.id.get_coupon_tv_get).isSelected());

        MyCouponAty mine = Robolectric.buildActivity(MyCouponAty.class).setup().get();
        // My coupons then lists four, with the one just claimed among them.
        RecyclerView list = rows(mine, R.id.my_coupon_rv_content, 4);
        String[] titles = {"优品服饰满100减10", "优品服饰满300减30", "数码百货满1000减100", "西湖茶庄满20减2"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(list, i), R.id.my_coupon_tv_title));
            // Only the first two rows are selected.
            assertEquals(i < 2, row(list, i).isSelected());
        }
        // Validity is shown as start and end dates with dots, joined by a dash.
        assertEquals("2021.06.01-2030.12.31", text(row(list, 1), R.id.my_coupon_tv_indate));
    }

    @Test
    public void systemMessagesOpenFromTheMineTabAndFromTheMessageTab() {
        AppTesting.signIn("1");
        MainAty main = mineTab();
        main.findViewById(R.id.mine_iv_message).performClick();
        MessageAty fromMine = follow(main, MessageAty.class);
        RecyclerView list = rows(fromMine, R.id.message_rv_content, 2);
        assertEquals("订单提醒", text(row(list, 0), R.id.system_message_tv_title));
        assertEquals("欢迎使用", text(row(list, 1), R.id.system_message_tv_title));
        // Switches the main screen to its message tab, where the system message entry opens the
        // same screen.
        main.findViewById(R.id.main_tv_message).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.message_tv_system_message).performClick();
        rows(follow(main, MessageAty.class), R.id.message_rv_content, 2);
    }

    @Test
    public void theInvitationPageShowsItsPictureAndRules() {
        AppTesting.signIn("1");
        InvitationAty invitation = Robolectric.buildActivity(InvitationAty.class).setup().get();
        android.webkit.WebView rules = invitation.findViewById(R.id.invitation_mwv_regulation);
        // The rules arrive asynchronously, so the test waits for the WebView's first
        // `loadDataWithBaseURL` call.
        await(() -> shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("邀请好友注册"));
        assertEquals(invitation.getString(R.string.str_invitation_have_gift), invitation.getSupportActionBar().getTitle());
    }
}
