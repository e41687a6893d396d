/*
 * Robolectric tests of the rules around buying: which coupons a shop offers for an amount,
 * previews the server refuses, a missing address, failed balance payments, the unpaid outcome of
 * the ali option, the pay countdown, and remarks on orders. Screens are built with the BuyJobsTest
 * helpers (confirm, click, list, text, submit, typePassword, payPassword) and talk to the server
 * held by the AppTesting rule. Tests change server rows with app.server.set before a screen loads,
 * because screens read them during setup, and afterwards read rows back with find to check what
 * the server kept. The payment tests start from seeded unpaid order 501 for 59.00, and each
 * follows the intent the payment screen starts into a result screen.
 */
package com.milatec.kubusi.buy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.confirm_order.adt.ConfirmOrderAdt;
import com.milatec.kubusi.ui.coupon.UseCouponAty;
import com.milatec.kubusi.ui.mine.user_info.payment_password.PaymentPasswordAty;
import com.milatec.kubusi.ui.payment.PaymentAty;
import com.milatec.kubusi.ui.payment.PaymentResultAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.buy.BuyJobsTest.click;
import static com.milatec.kubusi.buy.BuyJobsTest.confirm;
import static com.milatec.kubusi.buy.BuyJobsTest.list;
import static com.milatec.kubusi.buy.BuyJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under buying: coupon conditions, refusals of the preview, pay password, balance, time-out, unpaid billing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BuyRulesTest {
    /**
     * JUnit applies this rule around every test; its server field is the one the tests seed with
     * set and inspect with find.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /** The payment screen of seeded unpaid order 501 (59.00), as the order screens open it. */
    private static PaymentAty payOrder501() {
        // Signing in comes first because the payment screen loads the order during setup.
        AppTesting.signIn("1");
        PaymentAty payment = Robolectric.buildActivity(PaymentAty.class, new Intent().putExtra("orderId", "501")).setup().get();
        // The second condition lets an order whose pay time is already over come back finishing
        // instead of timing out the wait, as thePayScreenClosesOnceThePayTimeIsOver needs.
        await(() -> text(payment, R.id.payment_tv_sum).equals("59.00") || payment.isFinishing());
        return payment;
    }

    private static ActivityController<PaymentResultAty> payResult(PaymentAty payment) {
        // Peeking does not consume the started intent, so the wait can poll it; the next line then
        // takes it.
        await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        // The result screen is built from the exact intent the payment screen started, so it sees
        // the extras payment put there.
        return Robolectric.buildActivity(PaymentResultAty.class, shadowOf(payment).getNextStartedActivity()).setup();
    }

    @Test
    public void usableCouponsAreTheUnusedValidOnesOfTheShopWhoseConditionTheAmountReaches() {
        AppTesting.signIn("1");
        // Each row is shop id, goods amount, and the expected first coupon title, where empty
        // means none. The shop 1 coupon 满100减10 is missing at 99.99 and listed at 100.00, so the
        // threshold is reached on equality.
        for (String[] asked : new String[][]{{"1", "99.99", ""}, {"1", "100.00", "优品服饰满100减10"}, {"2", "30.00", ""}, {"3", "5000.00", ""}}) {
            UseCouponAty coupons = Robolectric.buildActivity(UseCouponAty.class, new Intent().putExtra("shopId", asked[0]).putExtra("goodsAmounts", asked[1])).setup().get();
            // The loading dialog must be gone and a first row present; when a coupon is expected,
            // the row must also carry a title view, since the empty-list row has none.
            await(() -> !ShadowDialog.getLatestDialog().isShowing() && list(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content).getChildAt(0) != null
                    && (asked[2].isEmpty() || list(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content).getChildAt(0).findViewById(R.id.my_coupon_tv_title) != null));
            View row = list(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content).getChildAt(0);
            // An empty expectation reads the first TextView of the placeholder row and compares it
            // with 暂无优惠券. Otherwise the coupon title is read, and the message names the row that
            // failed.
            assertEquals(Arrays.toString(asked), asked[2].isEmpty() ? "暂无优惠券" : asked[2],
                    asked[2].isEmpty() ? AppTesting.first(row, TextView.class).getText().toString() : text(row, R.id.my_coupon_tv_title));
        }
    }

    @Test
    public void previewsThatCannotBeBoughtCloseWithTheServersMessage() {
        AppTesting.signIn("1");
        // Each entry is the expected server message followed by extra key/value pairs for the
        // preview: over the per-person limit, a seckill not started, an ended group, a withdrawn
        // goods, and 31 pieces beyond stock.
        String[][] refused = {
                {"每人限购2件", "commodityType", "2", "goodsId", "41", "seckillListId", "2", "goodsAttrIds", "301", "quantity", "3"},
                {"秒杀尚未开始", "commodityType", "2", "goodsId", "44", "seckillListId", "3", "goodsAttrIds", "601|603", "quantity", "1"},
                {"该团已结束", "commodityType", "3", "goodsId", "7", "groupGoodsId", "62", "groupListId", "73", "goodsAttrIds", "", "quantity", "1"},
                {"旧款格子衬衫已下架", "commodityType", "1", "goodsId", "8", "goodsAttrIds", "", "quantity", "1"},
                {"西湖龙井明前茶库存不足", "commodityType", "1", "goodsId", "3", "goodsAttrIds", "302", "quantity", "31"}};
        for (String[] entry : refused) {
            // copyOfRange drops the message at index 0, leaving only the key/value pairs confirm
            // expects.
            ActivityController<ConfirmOrderAty> confirm = confirm(Arrays.copyOfRange(entry, 1, entry.length));
            assertTrue(entry[0], confirm.get().isFinishing());
            // endsWith is used, so the toast passes as long as the server's message is its ending.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(entry[0]));
        }
    }

    @Test
    public void withoutAnAddressTheOrderIsNotSubmitted() {
        AppTesting.signIn("1");
        // Address 2 of user 1 stops being the default, so the confirm screen loads with no address
        // to show.
        app.server.set("addresses", "adr_id", "2", "is_default", "0");
        ActivityController<ConfirmOrderAty> confirm = confirm("commodityType", "1", "goodsId", "4", "goodsAttrIds", "", "quantity", "1");
        assertEquals("请添加收货地址", text(confirm.get(), R.id.confirm_order_tv_address));
        // Committing without an address must repeat the same toast and leave the screen open, with
        // no order submitted.
        click(confirm.get().getWindow().getDecorView(), R.id.confirm_order_tv_commit);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.get().isFinishing());
    }

    @Test
    public void aWrongPayPasswordOrTooLowABalanceFailsAndTheResultLeadsBackOrHome() {
        PaymentAty payment = payOrder501();
        // A pay password is set for the signed-in user, so the balance option asks for it instead
        // of offering to set one.
        BuyJobsTest.payPassword(app, "135790");
        click(payment.getWindow().getDecorView(), R.id.payment_tv_balance);
        click(payment.getWindow().getDecorView(), R.id.payment_tv_payment);
        // 000000 differs from the password set above, so the server refuses the payment.
        BuyJobsTest.typePassword("000000");
        ActivityController<PaymentResultAty> failed = payResult(payment);
        PaymentResultAty result = failed.get();
        // An unselected icon is how the result screen shows a failure.
        assertFalse(result.findViewById(R.id.payment_result_iv_icon).isSelected());
        assertEquals("支付密码错误", text(result, R.id.payment_result_tv_hint));
        assertEquals(View.GONE, result.findViewById(R.id.payment_result_tv_sum).getVisibility());
        assertEquals("重新支付", text(result, R.id.payment_result_tv_function));
        click(result.getWindow().getDecorView(), R.id.payment_result_tv_function);
        // 重新支付 closes only the result screen and returns to payment, which stays open for the
        // second attempt below.
        assertTrue(result.isFinishing());
        assertFalse(payment.isFinishing());
        // The first result screen is torn down before the second attempt builds another from the
        // next started intent.
        failed.pause().stop().destroy();

        // 58.99 is one cent short of the 59.00 order sum, so the right password still fails, with
        // 余额不足.
        app.server.set("users", "m_id", "1", "balance", "58.99");
        click(payment.getWindow().getDecorView(), R.id.payment_tv_payment);
        BuyJobsTest.typePassword("135790");
        result = payResult(payment).get();
        assertEquals("余额不足", text(result, R.id.payment_result_tv_hint));
        // The balance and order status 1 are read back to show the failed payment changed neither.
        assertEquals("58.99", app.server.find("users", "m_id", "1").get("balance").getAsString());
        assertEquals("1", app.server.find("orders", "order_id", "501").get("status").getAsString());
        assertEquals("继续逛逛", text(result, R.id.payment_result_tv_return_home_page));
        click(result.getWindow().getDecorView(), R.id.payment_result_tv_return_home_page);
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), home.getComponent().getClassName());
        // The home screen is chosen by the view id passed as showContent.
        assertEquals(R.id.main_tv_index, home.getIntExtra("showContent", 0));
    }

    @Test
    public void withoutAPayPasswordTheBalanceOffersToSetOne() {
        PaymentAty payment = payOrder501();
        click(payment.getWindow().getDecorView(), R.id.payment_tv_balance);
        click(payment.getWindow().getDecorView(), R.id.payment_tv_payment);
        // The prompt is looked up by its fragment tag hint, since no password was set for this
        // user.
        DialogFragment hint = (DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("hint");
        assertEquals("您还未设置支付密码，是否去设置？", ((TextView) hint.getDialog().findViewById(R.id.hint_tv_content)).getText().toString());
        hint.getDialog().findViewById(R.id.hint_tv_positive).performClick();
        // Accepting the prompt starts the pay password screen from payment.
        assertEquals(PaymentPasswordAty.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayThroughTheBillingStandInEndsUnpaid() {
        PaymentAty payment = payOrder501();
        // The ali option is selected when the screen opens, so paying right away uses it.
        assertTrue(payment.findViewById(R.id.payment_tv_ali).isSelected());
        click(payment.getWindow().getDecorView(), R.id.payment_tv_payment);
        PaymentResultAty result = payResult(payment).get();
        assertEquals("订单未支付", text(result, R.id.payment_result_tv_hint));
        assertEquals("支付失败", result.getSupportActionBar().getTitle());
        // The order keeps status 1, matching the 订单未支付 result.
        assertEquals("1", app.server.find("orders", "order_id", "501").get("status").getAsString());
    }

    @Test
    public void thePayScreenClosesOnceThePayTimeIsOver() {
        // Seconds, to match create_time.
        long now = System.currentTimeMillis() / 1000;
        // Created one second more than 24 hours ago, so the screen finds the pay time over as it
        // loads, finishes, and toasts 支付失败.
        app.server.set("orders", "order_id", "501", "create_time", String.valueOf(now - 24 * 3600 - 1));
        PaymentAty payment = payOrder501();
        await(payment::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Now 30 seconds of the 24 hours remain: the countdown shows hour 0 and the screen stays
        // open until it runs out.
        app.server.set("orders", "order_id", "501", "create_time", String.valueOf(now - 24 * 3600 + 30));
        PaymentAty closing = payOrder501();
        await(() -> text(closing, R.id.payment_tv_residue_time).startsWith("订单支付剩余时间0:"));
        assertFalse(closing.isFinishing());
        // Advancing the main looper 61 seconds runs the countdown past zero, which finishes the
        // screen.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(closing.isFinishing());

        // A pay screen that was left stops its countdown: no "支付失败" comes later.
        AppTesting.signIn("1");
        // Kept as a controller so this screen can be paused, stopped and destroyed mid-countdown.
        ActivityController<PaymentAty> left = Robolectric.buildActivity(PaymentAty.class, new Intent().putExtra("orderId", "501")).setup();
        await(() -> text(left.get(), R.id.payment_tv_residue_time).startsWith("订单支付剩余时间0:"));
        left.pause().stop().destroy();
        // Toasts are cleared after destruction so any later one can only come from the countdown.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // No toast after 61 seconds shows destroying the screen stopped its countdown.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aRemarkWithQuotesOrABackslashReachesTheOrderAsTyped() {
        AppTesting.signIn("1");
        ActivityController<ConfirmOrderAty> confirm = confirm("commodityType", "1", "goodsId", "4", "goodsAttrIds", "", "quantity", "1");
        View shop = BuyJobsTest.row(confirm.get().getWindow().getDecorView(), R.id.confirm_order_rv_content, 0);
        ((EditText) shop.findViewById(R.id.confirm_order_edt_remark)).setText("请用\"纸箱\"\\");
        // The remark set just above holds quotes and a trailing backslash; submit commits the
        // order and returns the payment screen it opens.
        PaymentAty payment = BuyJobsTest.submit(confirm);
        // The order row is found through the orderMasterId the payment screen was started with.
        JsonObject order = app.server.find("orders", "order_master_id", payment.getIntent().getStringExtra("orderMasterId"));
        assertEquals("请用\"纸箱\"\\", order.get("remark").getAsString());
    }

    /** A recycled shop row keeps writing its remark into the shop it was bound to before. */
    @Test
    public void aRemarkTypedInARecycledShopRowStaysWithItsShop() {
        // Two shops are built directly from JSON, with no server, so only the adapter's binding is
        // tested.
        ConfirmOrderBean bean = new Gson().fromJson("{\"shop_list\":[{\"shop_info\":{\"shop_id\":\"1\"},\"goods_list\":[]},{\"shop_info\":{\"shop_id\":\"2\"},\"goods_list\":[]}]}", ConfirmOrderBean.class);
        ConfirmOrderAdt adapter = new ConfirmOrderAdt(bean.getShop_list());
        // The RecyclerView only needs a context here, so the MainAty is built but never set up.
        RecyclerView parent = new RecyclerView(Robolectric.buildActivity(MainAty.class).get());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // One holder is bound to position 0 and then rebound to position 1, as recycling would
        // reuse it.
        com.chad.library.adapter.base.BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        EditText remark = holder.itemView.findViewById(R.id.confirm_order_edt_remark);
        remark.setText("请用纸箱");
        // After the rebind, text typed into the same EditText must go to shop 2 while shop 1 keeps
        // its earlier remark.
        adapter.onBindViewHolder(holder, 1);
        remark.setText("周末送");
        assertEquals("请用纸箱", bean.getShop_list().get(0).getShop_info().getShop_remark());
        assertEquals("周末送", bean.getShop_list().get(1).getShop_info().getShop_remark());
    }
}
