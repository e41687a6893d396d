/*
 * Buys as member 1 under Robolectric against the rule's server: from the cart tab of main, through
 * order confirmation, to payment, then checks what the server holds afterwards. Static helpers
 * chain the steps: cartTab signs in and waits for the cart list, goods finds a goods row inside a
 * shop row, settle selects rows and opens ConfirmOrderAty, returnResult brings a picker's result
 * back, submit opens PaymentAty and typePassword works the password pad. Rows are read with
 * getChildAt, which sees only laid-out children, so the tall screen set in @Config keeps the rows
 * the tests touch in view. Reads through app.server.find then confirm stock, orders, coupons,
 * balance and cart rows after each purchase.
 */
package com.milatec.kubusi.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.MyApp;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.cart.CartFgt;
import com.milatec.kubusi.ui.cart.adt.CartAdt;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.coupon.UseCouponAty;
import com.milatec.kubusi.ui.mine.my_address.MyAddressAty;
import com.milatec.kubusi.ui.payment.PaymentAty;
import com.milatec.kubusi.ui.payment.PaymentResultAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.UserUtils;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, the order confirmation and the payment, as member 1 reaches them from the cart tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BuyJobsTest {
    /**
     * The rule's server is what the tests seed, through set, and read back, through find.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /** The cart tab of a new main screen of the signed-in member, once its list has come. */
    static CartFgt cartTab() {
        // Signing in must come before main is built, so the cart tab's request is made as member
        // 1.
        AppTesting.signIn("1");
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        main.findViewById(R.id.main_tv_cart).performClick();
        ShadowLooper.idleMainLooper();
        // Tab fragments are tagged with their class name, which is how the cart fragment is found
        // after the click.
        CartFgt cart = (CartFgt) main.getSupportFragmentManager().findFragmentByTag(CartFgt.class.getName());
        // The list's data arrives with a request answer, so this waits until the adapter holds at
        // least one entry.
        await(() -> !((CartAdt) list(cart.getView(), R.id.cart_rv_content).getAdapter()).getData().isEmpty());
        return cart;
    }

    /**
     * Idles the main looper after the lookup so pending adapter changes are laid out before a
     * caller reads rows from the list.
     */
    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** The view of row `row` of the list, laid out. */
    static View row(View root, int id, int row) {
        // getChildAt indexes laid-out children only, so it returns null for a row not on screen.
        return list(root, id).getChildAt(row);
    }

    /** The cart row of goods `goods` of shop `shop`. */
    static View goods(CartFgt cart, int shop, int goods) {
        // Each shop row holds its own inner list, cart_rv_commodity, so a goods row is reached in
        // two steps: the shop row, then the goods row within it.
        return row(row(cart.getView(), R.id.cart_rv_content, shop), R.id.cart_rv_commodity, goods);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the window's decor view, so any view on the screen can be read.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        AppTesting.click(root.findViewById(id));
    }

    /** Clicks, then lets the answers of the requests come until the condition holds. */
    static void clickUntil(View root, int id, BooleanSupplier condition) {
        click(root, id);
        await(condition);
    }

    static String total(CartFgt cart) {
        return text(cart.getView(), R.id.cart_tv_total);
    }

    /** The confirm-order screen that settling the given cart rows opens, with its first preview shown. */
    static ActivityController<ConfirmOrderAty> settle(CartFgt cart, int[]... rows) {
        // Each int[] is {shop row, goods row}; clicking its select icon marks it, and the function
        // button then settles whatever is selected.
        for (int[] at : rows) click(goods(cart, at[0], at[1]), R.id.cart_iv_select);
        click(cart.getView(), R.id.cart_tv_function_btn);
        // The confirm screen is built from the very intent the cart started, so it gets exactly
        // the extras the cart put there.
        ActivityController<ConfirmOrderAty> confirm = Robolectric.buildActivity(ConfirmOrderAty.class, shadowOf(cart.getActivity()).getNextStartedActivity()).setup();
        await(() -> !text(confirm.get(), R.id.confirm_order_tv_amount_paid).isEmpty());
        return confirm;
    }

    /** Hands the result that `picker` finished with back to the screen that started it, as the system does. */
    static void returnResult(ActivityController<? extends Activity> to, Activity picker) {
        // Takes the request intent off the starting screen, then pauses it, delivers the result
        // and resumes it, the order in which a returning screen sees onActivityResult. Callers
        // that inspect the request use peekNextStartedActivity first, which leaves the intent for
        // this call to take.
        Intent started = shadowOf(to.get()).getNextStartedActivity();
        to.pause();
        shadowOf(to.get()).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        to.resume();
        ShadowLooper.idleMainLooper();
    }

    /** Enters the password on the payment-password pad that is showing. */
    static void typePassword(String password) {
        // Works on the latest dialog, so the pad must be the last dialog shown.
        Dialog pad = ShadowDialog.getLatestDialog();
        // For each digit every clickable TextView whose text equals it is clicked; a digit with no
        // matching key is skipped without failing.
        for (char digit : password.toCharArray()) {
            for (TextView key : keys(pad.getWindow().getDecorView())) {
                if (key.getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Collects depth-first every TextView that has a click listener under root, so plain labels
     * are left out and nested key rows are still found.
     */
    private static List<TextView> keys(View root) {
        List<TextView> keys = new ArrayList<>();
        if (root instanceof TextView && root.hasOnClickListeners()) keys.add((TextView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) keys.addAll(keys(((ViewGroup) root).getChildAt(i)));
        return keys;
    }

    /** The payment screen that submitting the shown order opens, with its amount and countdown shown. */
    static PaymentAty submit(ActivityController<ConfirmOrderAty> confirm) {
        click(confirm.get().getWindow().getDecorView(), R.id.confirm_order_tv_commit);
        // The payment screen is looked for only after the confirm screen finishes, which happens
        // once the order answer has come.
        await(() -> confirm.get().isFinishing());
        PaymentAty payment = follow(confirm.get(), PaymentAty.class);
        // The sum reads 0.00 and the countdown is empty until the payment screen's own request
        // answers, so both are waited for.
        await(() -> !text(payment, R.id.payment_tv_sum).equals("0.00") && !text(payment, R.id.payment_tv_residue_time).isEmpty());
        return payment;
    }

    /** Presets member 1's payment password on the server, and the app's member as setting it leaves it. */
    static void payPassword(AppTesting app, String password) {
        // The server row gets the password and the app's own member gets is_pay_pass 1, so both
        // sides agree without going through any set-password screen.
        app.server.set("users", "m_id", "1", "pay_password", password);
        User user = UserUtils.getUser();
        user.setIs_pay_pass("1");
        MyApp.getInstance().setUserInfo(user);
    }

    @Test
    public void cartGroupsBySelectsTotalsEditsAndDeletes() {
        CartFgt cart = cartTab();
        View view = cart.getView();
        assertEquals("杭州优品服饰", text(row(view, R.id.cart_rv_content, 0), R.id.cart_tv_shop));
        assertEquals("西湖茶庄", text(row(view, R.id.cart_rv_content, 1), R.id.cart_tv_shop));
        assertEquals("纯棉圆领短袖T恤", text(goods(cart, 0, 0), R.id.cart_tv_name));
        assertEquals("颜色:白色 尺码:M", text(goods(cart, 0, 0), R.id.cart_tv_specification));
        assertEquals("x2", text(goods(cart, 0, 0), R.id.cart_tv_number));
        assertEquals(View.VISIBLE, goods(cart, 1, 1).findViewById(R.id.cart_iv_seckill_tag).getVisibility());

        // With nothing selected the function button only toasts and opens nothing.
        click(view, R.id.cart_tv_function_btn);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // Row 0,1 is an expired item: selecting it toasts and leaves it unselected, and select-all
        // skips it as well.
        click(goods(cart, 0, 1), R.id.cart_iv_select);
        assertEquals("该商品已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(goods(cart, 0, 1).isSelected());

        // One item selected gives ¥118.00; select-all then adds the other valid rows for ¥231.00,
        // a difference of 113.00.
        click(goods(cart, 0, 0), R.id.cart_iv_select);
        await(() -> total(cart).equals("¥118.00"));
        clickUntil(view, R.id.cart_tv_all_select, () -> total(cart).equals("¥231.00"));
        assertFalse(goods(cart, 0, 1).isSelected());

        // Tapping a shop name opens ShopAty with that shop's id; shop row 1 has id 2.
        click(row(view, R.id.cart_rv_content, 1), R.id.cart_tv_shop);
        Intent shop = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(ShopAty.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));

        // Edit mode turns the function button into delete and hides the total.
        click(view, R.id.cart_tv_edit);
        assertEquals("完成", text(view, R.id.cart_tv_edit));
        assertEquals("删除", text(view, R.id.cart_tv_function_btn));
        assertEquals(View.GONE, view.findViewById(R.id.cart_tv_total).getVisibility());
        // Minus on goods 1,0 leaves it at 1 with no wait, while add and minus on goods 0,0 are
        // waited for and cart 91's stored quantity follows each step, 2 to 3 and back to 2.
        click(goods(cart, 1, 0), R.id.cart_tv_minus);
        assertEquals("1", text(goods(cart, 1, 0), R.id.cart_tv_number));
        clickUntil(goods(cart, 0, 0), R.id.cart_tv_add, () -> text(goods(cart, 0, 0), R.id.cart_tv_number).equals("3"));
        assertEquals("3", app.server.find("carts", "cart_id", "91").get("quantity").getAsString());
        clickUntil(goods(cart, 0, 0), R.id.cart_tv_minus, () -> text(goods(cart, 0, 0), R.id.cart_tv_number).equals("2"));
        assertEquals("2", app.server.find("carts", "cart_id", "91").get("quantity").getAsString());
        // Select-all toggles, so the second click clears every row; in edit mode the expired row
        // 0,1 can then be selected, unlike outside it.
        click(view, R.id.cart_tv_all_select);
        assertTrue(view.findViewById(R.id.cart_tv_all_select).isSelected());
        click(view, R.id.cart_tv_all_select);
        assertFalse(goods(cart, 0, 0).isSelected());
        click(goods(cart, 0, 1), R.id.cart_iv_select);
        assertTrue(goods(cart, 0, 1).isSelected());
        // Deleting asks first through a hint tagged delete on the child fragment manager; after
        // confirming, the first shop keeps one goods row and cart 94 is gone from the server.
        click(view, R.id.cart_tv_function_btn);
        DialogFragment hint = (DialogFragment) cart.getChildFragmentManager().findFragmentByTag("delete");
        assertEquals("确定删除选中的商品吗？", ((TextView) hint.getDialog().findViewById(R.id.hint_tv_content)).getText().toString());
        hint.getDialog().findViewById(R.id.hint_tv_positive).performClick();
        await(() -> list(view, R.id.cart_rv_content).getChildAt(0) != null && list(row(view, R.id.cart_rv_content, 0), R.id.cart_rv_commodity).getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, app.server.find("carts", "cart_id", "94"));

        // Selecting all and deleting empties the cart, and the list's only child is then the
        // empty-state view carrying its text.
        click(view, R.id.cart_tv_all_select);
        click(view, R.id.cart_tv_function_btn);
        ((DialogFragment) cart.getChildFragmentManager().findFragmentByTag("delete")).getDialog().findViewById(R.id.hint_tv_positive).performClick();
        await(() -> ((CartAdt) list(view, R.id.cart_rv_content).getAdapter()).getData().isEmpty());
        assertEquals("暂无数据", AppTesting.first(list(view, R.id.cart_rv_content).getChildAt(0), TextView.class).getText().toString());
    }

    @Test
    public void confirmOrderFromTheCartWithAddressCouponAndRemarksCreatesOneOrderPerShop() {
        CartFgt cart = cartTab();
        // Settles goods 0,0 at 118.00 and goods 1,0; a paid total of ¥143.00 puts the second at
        // 25.00.
        ActivityController<ConfirmOrderAty> controller = settle(cart, new int[]{0, 0}, new int[]{1, 0});
        ConfirmOrderAty confirm = controller.get();
        View view = confirm.getWindow().getDecorView();
        assertEquals("¥143.00", text(confirm, R.id.confirm_order_tv_amount_paid));
        assertTrue(text(confirm, R.id.confirm_order_tv_address).contains("上海市 上海市 浦东新区 世纪大道100号"));
        View shop1 = row(view, R.id.confirm_order_rv_content, 0);
        assertEquals("杭州优品服饰", text(shop1, R.id.confirm_order_tv_shop_name));
        assertEquals("1张可用", ((TextView) shop1.findViewById(R.id.confirm_order_tv_coupon_info)).getHint().toString());
        assertEquals("¥118.00", text(shop1, R.id.confirm_order_tv_subtotal));

        // The coupon picker gets the shop's goods amount, 118.00, as a string extra; peek leaves
        // the intent in place for returnResult.
        click(shop1, R.id.confirm_order_tv_coupon);
        Intent pickCoupon = shadowOf(confirm).peekNextStartedActivity();
        assertEquals("118.00", pickCoupon.getStringExtra("goodsAmounts"));
        UseCouponAty coupons = Robolectric.buildActivity(UseCouponAty.class, pickCoupon).setup().get();
        // The wait needs the first row laid out, its title view present and the expected coupon
        // title in it, since rows fill in after the list request answers.
        await(() -> list(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content).getChildAt(0) != null
                && row(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content, 0).findViewById(R.id.my_coupon_tv_title) != null
                && "优品服饰满100减10".equals(text(row(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content, 0), R.id.my_coupon_tv_title)));
        // Clicking a coupon finishes the picker with that coupon as its result.
        row(coupons.getWindow().getDecorView(), R.id.use_coupon_rv_content, 0).performClick();
        assertTrue(coupons.isFinishing());
        returnResult(controller, coupons);
        // The 10.00 coupon takes shop one from 118.00 to 108.00 and the total from 143.00 to
        // 133.00.
        await(() -> text(confirm, R.id.confirm_order_tv_amount_paid).equals("¥133.00"));
        shop1 = row(view, R.id.confirm_order_rv_content, 0);
        assertEquals("-¥10.00", text(shop1, R.id.confirm_order_tv_coupon_info));
        assertEquals("¥108.00", text(shop1, R.id.confirm_order_tv_subtotal));

        // The address picker is started with purpose acquire; row 1 of its two addresses is picked
        // and handed back.
        click(view, R.id.confirm_order_tv_address);
        Intent pickAddress = shadowOf(confirm).peekNextStartedActivity();
        assertEquals("acquire", pickAddress.getStringExtra("purpose"));
        MyAddressAty addresses = Robolectric.buildActivity(MyAddressAty.class, pickAddress).setup().get();
        await(() -> list(addresses.getWindow().getDecorView(), R.id.my_address_rv_content).getChildCount() == 2);
        row(addresses.getWindow().getDecorView(), R.id.my_address_rv_content, 1).performClick();
        returnResult(controller, addresses);
        assertTrue(text(confirm, R.id.confirm_order_tv_address).contains("北京市 北京市 朝阳区 建国路88号"));

        ((EditText) row(view, R.id.confirm_order_rv_content, 0).findViewById(R.id.confirm_order_edt_remark)).setText("请用纸箱");
        ((EditText) row(view, R.id.confirm_order_rv_content, 1).findViewById(R.id.confirm_order_edt_remark)).setText("周末送");
        // The remark typed into each shop row before submitting must land on that shop's order.
        PaymentAty payment = submit(controller);
        assertEquals("133.00", text(payment, R.id.payment_tv_sum));

        // Both orders share the master id the payment screen received; the one found by it here is
        // shop 1's, with the discounted 108.00, coupon 81, its remark and the newly picked
        // address.
        String master = payment.getIntent().getStringExtra("orderMasterId");
        JsonObject first = app.server.find("orders", "order_master_id", master);
        assertEquals("1", first.get("shop_id").getAsString());
        assertEquals("108.00", first.get("pay_amounts").getAsString());
        assertEquals("81", first.get("m_cpn_id").getAsString());
        assertEquals("请用纸箱", first.get("remark").getAsString());
        assertEquals("建国路88号", first.get("address").getAsString());
        // The second order is looked up at the first one's order_id plus 2, so this check depends
        // on how the server numbers orders.
        JsonObject second = app.server.find("orders", "order_id", String.valueOf(Integer.parseInt(first.get("order_id").getAsString()) + 2));
        assertEquals(master, second.get("order_master_id").getAsString());
        assertEquals("2", second.get("shop_id").getAsString());
        assertEquals("周末送", second.get("remark").getAsString());
        // Submitting marks coupon 81 used and removes both settled cart rows, 91 and 92.
        assertEquals("1", app.server.find("member_coupons", "m_cpn_id", "81").get("used").getAsString());
        assertEquals(null, app.server.find("carts", "cart_id", "91"));
        assertEquals(null, app.server.find("carts", "cart_id", "92"));
    }

    /** The confirm-order screen as a commodity screen opens it, with its first preview shown. */
    static ActivityController<ConfirmOrderAty> confirm(String... extras) {
        // Extras come as key, value pairs, so an odd count throws on extras[i + 1]; where is
        // always commodity.
        Intent intent = new Intent().putExtra("where", "commodity");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        ActivityController<ConfirmOrderAty> confirm = Robolectric.buildActivity(ConfirmOrderAty.class, intent).setup();
        // The wait also ends when the screen finishes, so a screen that closes itself does not
        // leave it waiting for an amount.
        await(() -> !text(confirm.get(), R.id.confirm_order_tv_amount_paid).isEmpty() || confirm.get().isFinishing());
        return confirm;
    }

    @Test
    public void buyNowSeckillAndGroupBuyAreOrderedAtTheirPrices() {
        AppTesting.signIn("1");
        // Buy now, type 1: sku 302 of goods 3, quantity 2, paid 576.00 or 288.00 each; afterwards
        // sku 302's stock reads 28.
        ActivityController<ConfirmOrderAty> buyNow = confirm("commodityType", "1", "goodsId", "3", "goodsAttrIds", "302", "quantity", "2");
        View goods = row(row(buyNow.get().getWindow().getDecorView(), R.id.confirm_order_rv_content, 0), R.id.confirm_order_rv_commodity, 0);
        assertEquals("西湖龙井明前茶", text(goods, R.id.my_order_tv_commodity_name));
        assertEquals("规格:250g", text(goods, R.id.my_order_tv_specification));
        assertEquals("¥576.00", text(buyNow.get(), R.id.confirm_order_tv_amount_paid));
        assertEquals("576.00", text(submit(buyNow), R.id.payment_tv_sum));
        assertEquals("28", app.server.find("goods", "goods_id", "3").getAsJsonObject("skus").getAsJsonObject("302").get("stock").getAsString());

        // Seckill, type 2, with a seckill list id: one item at 88.00, and the seckill goods' sales
        // count reads 13 afterwards.
        ActivityController<ConfirmOrderAty> seckill = confirm("commodityType", "2", "goodsId", "41", "seckillListId", "2", "goodsAttrIds", "301", "quantity", "1");
        assertEquals("¥88.00", text(seckill.get(), R.id.confirm_order_tv_amount_paid));
        assertEquals("88.00", text(submit(seckill), R.id.payment_tv_sum));
        assertEquals("13", app.server.find("seckill_goods", "seckill_goods_id", "41").get("sales_num").getAsString());

        // Group buy with no groupListId opens a new group: the row shows 98.00, and the order's
        // group has member 1 as head and status 1.
        ActivityController<ConfirmOrderAty> open = confirm("commodityType", "3", "goodsId", "3", "groupGoodsId", "61", "goodsAttrIds", "301", "quantity", "1");
        goods = row(row(open.get().getWindow().getDecorView(), R.id.confirm_order_rv_content, 0), R.id.confirm_order_rv_commodity, 0);
        assertTrue(text(goods, R.id.my_order_tv_price).contains("98.00"));
        PaymentAty payment = submit(open);
        JsonObject order = app.server.find("orders", "order_master_id", payment.getIntent().getStringExtra("orderMasterId"));
        JsonObject group = app.server.find("group_lists", "group_list_id", order.get("group_list_id").getAsString());
        assertEquals("1", group.get("head_m_id").getAsString());
        assertEquals("1", group.get("status").getAsString());

        // Passing groupListId 71, with an empty goodsAttrIds, joins that group instead: the order
        // points at 71 and the group then lists two members.
        ActivityController<ConfirmOrderAty> join = confirm("commodityType", "3", "goodsId", "7", "groupGoodsId", "62", "groupListId", "71", "goodsAttrIds", "", "quantity", "1");
        assertEquals("¥25.00", text(join.get(), R.id.confirm_order_tv_amount_paid));
        order = app.server.find("orders", "order_master_id", submit(join).getIntent().getStringExtra("orderMasterId"));
        assertEquals("71", order.get("group_list_id").getAsString());
        assertEquals(2, app.server.find("group_lists", "group_list_id", "71").getAsJsonArray("members").size());
    }

    @Test
    public void paymentByBalanceWithThePasswordPadThenBackHome() {
        CartFgt cart = cartTab();
        // The password is set before settling, so the pad below can confirm the payment.
        payPassword(app, "135790");
        ActivityController<ConfirmOrderAty> confirm = settle(cart, new int[]{1, 0});
        PaymentAty payment = submit(confirm);
        assertEquals("25.00", text(payment, R.id.payment_tv_sum));
        // The countdown may read either of two neighbouring values, so one tick between placing
        // the order and reading it still passes.
        assertTrue(text(payment, R.id.payment_tv_residue_time).matches("订单支付剩余时间(1439|1440):.*"));

        // Balance is chosen as the method before pay is pressed, and the pad then takes the same
        // six digits that were preset.
        click(payment.getWindow().getDecorView(), R.id.payment_tv_balance);
        click(payment.getWindow().getDecorView(), R.id.payment_tv_payment);
        typePassword("135790");
        await(() -> payment.isFinishing());
        PaymentResultAty result = follow(payment, PaymentResultAty.class);
        // A selected icon marks success; the server balance ends at 475.00 once 25.00 is paid, and
        // the order's status reads 2.
        assertTrue(result.findViewById(R.id.payment_result_iv_icon).isSelected());
        assertEquals("支付成功", text(result, R.id.payment_result_tv_hint));
        assertEquals("¥25.00", text(result, R.id.payment_result_tv_sum));
        assertEquals("475.00", app.server.find("users", "m_id", "1").get("balance").getAsString());
        assertEquals("2", app.server.find("orders", "order_master_id", payment.getIntent().getStringExtra("orderMasterId")).get("status").getAsString());

        // The result's function button returns to main with showContent set to the index tab.
        click(result.getWindow().getDecorView(), R.id.payment_result_tv_function);
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), home.getComponent().getClassName());
        assertEquals(R.id.main_tv_index, home.getIntExtra("showContent", 0));
    }
}
