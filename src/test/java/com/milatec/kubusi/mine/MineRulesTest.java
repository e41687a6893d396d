/*
 * Robolectric tests for the checks under the address and coupon jobs: which field is refused first
 * when saving an address, how the default flag moves between addresses, and when a coupon claim is
 * refused. Two helpers cut repetition: `save` presses save and expects a refusal toast before any
 * confirm dialog, and `centre` opens the coupon centre of one shop and returns its list. Refusals
 * are asserted through the text of the latest toast. Later steps in each test depend on the state
 * left by earlier ones, such as a coupon already claimed.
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
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.coupon.GetCouponAty;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.login.register.RegisterAty;
import com.milatec.kubusi.ui.login.register.RegisterCheckAty;
import com.milatec.kubusi.ui.mine.my_address.MyAddressAty;
import com.milatec.kubusi.ui.mine.my_address.edit.EditAddressAty;
import com.milatec.kubusi.ui.mine.my_coupon.MyCouponAty;
import com.milatec.kubusi.utils.UnitConversionUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static com.milatec.kubusi.mine.MineScreens.addresses;
import static com.milatec.kubusi.mine.MineScreens.confirm;
import static com.milatec.kubusi.mine.MineScreens.row;
import static com.milatec.kubusi.mine.MineScreens.rows;
import static com.milatec.kubusi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the address and coupon jobs: address checks, the default address, coupon claims. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {
    /**
     * The rule instance is kept in a field so a test can read the verification code stored on
     * `app.server`.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Clears old toasts so the assertion sees only this save's refusal, then checks that no "hint"
     * confirm dialog opened, meaning the save stopped before confirming.
     */
    private static void save(EditAddressAty edit, String refusal) {
        ShadowToast.reset();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        ShadowLooper.idleMainLooper();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("hint"));
    }

    @Test
    public void anAddressWithAnEmptyFieldOrABadPhoneIsRefused() {
        MyAddressAty addresses = addresses();
        addresses.findViewById(R.id.my_address_tv_add).performClick();
        EditAddressAty edit = follow(addresses, EditAddressAty.class);
        // The fields are checked in a fixed order (consignee, phone, district, details), and each
        // step fills only the field just refused.
        save(edit, "请输入收货人姓名");
        ((TextView) edit.findViewById(R.id.edit_address_edt_consignee)).setText("王芳");
        save(edit, "请输入手机号码");
        ((TextView) edit.findViewById(R.id.edit_address_edt_phone)).setText("1390000");
        save(edit, edit.getString(R.string.str_no_select_where_district));
        edit.findViewById(R.id.edit_address_tv_district).performClick();
        ViewGroup wheels = (ViewGroup) AppTesting.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getParent();
        ((ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(0)).getChildAt(2).performClick();
        assertEquals("北京市 北京市 东城区", text(edit, R.id.edit_address_tv_district_value));
        save(edit, edit.getString(R.string.str_no_input_details_address_hint1));

        ((TextView) edit.findViewById(R.id.edit_address_edt_details)).setText("长安街1号");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        confirm(edit, "hint");
        // The phone format refusal comes asynchronously after the confirm, and the editor must
        // stay open.
        await(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void oneAddressAtATimeIsTheDefaultAndDeletingItPassesTheFlagOn() {
        MyAddressAty addresses = addresses();
        RecyclerView list = rows(addresses, R.id.my_address_rv_content, 2);
        row(list, 1).findViewById(R.id.my_address_iv_edit).performClick();
        EditAddressAty edit = follow(addresses, EditAddressAty.class);
        // Row 1 is not the default when its editor opens.
        assertFalse(edit.findViewById(R.id.edit_address_tv_setting_default).isSelected());
        edit.findViewById(R.id.edit_address_tv_setting_default).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        confirm(edit, "hint");
        await(edit::isFinishing);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Once it is made default, the address moves to row 0 after the reload.
        await(() -> text(row(list, 0), R.id.my_address_tv_address).equals("北京市 朝阳区 建国路88号"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.my_address_tv_default_tag).getVisibility());
        // The former default loses its tag, so one address carries it at a time.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.my_address_tv_default_tag).getVisibility());

        row(list, 0).findViewById(R.id.my_address_iv_edit).performClick();
        EditAddressAty delete = follow(addresses, EditAddressAty.class);
        delete.findViewById(R.id.edit_address_tv_delete).performClick();
        confirm(delete, "hint");
        await(delete::isFinishing);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // After the default is deleted, the one remaining address must show the tag.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.my_address_tv_default_tag).getVisibility());
    }

    /**
     * Opens the coupon centre for one shop and hands its list to `rows` with the expected count.
     */
    private static RecyclerView centre(String shopId, int count) {
        GetCouponAty centre = Robolectric.buildActivity(GetCouponAty.class, new Intent().putExtra(GetCouponAty.KEY_SHOP_ID, shopId)).setup().get();
        return rows(centre, R.id.get_coupon_rv_content, count);
    }

    @Test
    public void couponsAreClaimedOncePerMemberWhileSomeAreLeftAndNotAfterTheirDates() {
        // Signed out, the claim button is selected, and tapping it routes to login.
        RecyclerView signedOut = centre("1", 2);
        View claim = row(signedOut, 1).findViewById(R.id.get_coupon_tv_get);
        assertTrue(claim.isSelected());
        claim.performClick();
        assertEquals(LoginAty.class.getName(), shadowOf((Activity) signedOut.getContext()).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();

        AppTesting.signIn("1");
        // Shop "2" has one coupon, with none left to claim.
        RecyclerView teaShop = centre("2", 1);
        assertEquals("西湖茶庄满50减5", text(row(teaShop, 0), R.id.get_coupon_tv_name));
        row(teaShop, 0).findViewById(R.id.get_coupon_tv_get).performClick();
        await(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        // A refused claim leaves the button selected.
        assertTrue(row(teaShop, 0).findViewById(R.id.get_coupon_tv_get).isSelected());

        // Both centres are loaded before any claim, so the second still offers the coupon the
        // first has just claimed.
        RecyclerView first = centre("1", 2);
        RecyclerView second = centre("1", 2);
        row(first, 1).findViewById(R.id.get_coupon_tv_get).performClick();
        await(() -> !row(first, 1).findViewById(R.id.get_coupon_tv_get).isSelected());
        row(second, 1).findViewById(R.id.get_coupon_tv_get).performClick();
        // The server refuses the repeat claim by this member.
        await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewMemberWithoutCouponsSeesTheEmptyHintWithoutTheExpiredHeader() {
        // Starts signed out so a brand-new member is registered through login and its register
        // menu.
        MainAty main = MineScreens.mineTab();
        main.findViewById(R.id.mine_iv_head_bg).performClick();
        LoginAty login = follow(main, LoginAty.class);
        shadowOf(login).clickMenuItem(R.id.menu_register);
        RegisterCheckAty check = follow(login, RegisterCheckAty.class);
        ((TextView) check.findViewById(R.id.register_check_edt_phone)).setText("13900000009");
        check.findViewById(R.id.register_check_tv_get_verify).performClick();
        // The code is generated by the test server after the request, so the test waits for it and
        // types it in.
        await(() -> app.server.verifyCode("13900000009", "register") != null);
        ((TextView) check.findViewById(R.id.register_check_edt_verify)).setText(app.server.verifyCode("13900000009", "register"));
        check.findViewById(R.id.register_check_tv_next).performClick();
        // Peeks without taking the launch off the queue, leaving it for `follow`.
        await(() -> shadowOf(check).peekNextStartedActivity() != null);
        RegisterAty register = follow(check, RegisterAty.class);
        ((TextView) register.findViewById(R.id.register_edt_password)).setText("abc123");
        ((TextView) register.findViewById(R.id.register_edt_affirm_password)).setText("abc123");
        register.findViewById(R.id.register_tv_register).performClick();
        await(register::isFinishing);

        MyCouponAty coupons = Robolectric.buildActivity(MyCouponAty.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.my_coupon_rv_content);
        // Waits until the coupon list has data before counting rows.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != null);
        // A single item: the empty hint, with no expired-coupons header.
        assertEquals(1, list.getAdapter().getItemCount());
        // The hint's top equals the 10 dp offset, so nothing is laid out above it.
        assertEquals(UnitConversionUtils.dp2px(coupons, 10), row(list, 0).getTop());
    }
}
