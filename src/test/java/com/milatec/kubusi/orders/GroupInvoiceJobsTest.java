/*
 * Tests my group-buys, each group's details, joining a running group and its refund when the group
 * fails, and choosing paid orders to invoice. Every screen is opened directly with open and its
 * extras, not through the Mine tab. The group list is driven by selecting a TabLayout tab and then
 * waiting until the status texts of the rows equal the expected list. Between steps the tests
 * change the server with fillGroup, failGroup and set, and then reopen or reload screens to see
 * the change. The w360dp-h2400dp qualifier gives a tall screen, so more rows lay out at once.
 */
package com.milatec.kubusi.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.mine.invoice.InvoiceAty;
import com.milatec.kubusi.ui.mine.invoice.InvoicingAty;
import com.milatec.kubusi.ui.mine.my_group.MyGroupAty;
import com.milatec.kubusi.ui.mine.my_group.MyGroupDetailsAty;
import com.milatec.kubusi.ui.mine.my_order.details.OrderDetailsAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.orders.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My group-buys and invoices, screens that the app reaches only by an Intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GroupInvoiceJobsTest {
    /**
     * Each test gets its own AppTesting instance, and its server is reached through app.server.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Collects the status text of each row in list order; a list with no rows gives an empty list.
     */
    private static List<String> groups(MyGroupAty screen) {
        List<String> statuses = new ArrayList<>();
        for (View row : rows(screen, R.id.my_group_rv_content)) statuses.add(text(row, R.id.my_group_tv_status));
        return statuses;
    }

    /**
     * Tab indexes used below are 0 all, 1 running, 2 succeeded and 3 failed. When no statuses are
     * given, only an empty list is waited for and ended is not required, as in tab(groups, 1) in
     * the first test.
     */
    private static void tab(MyGroupAty screen, int tab, String... statuses) {
        screen.<TabLayout>findViewById(R.id.my_group_tl_status).getTabAt(tab).select();
        await(() -> groups(screen).equals(Arrays.asList(statuses)) && (statuses.length == 0 || ended(screen.findViewById(R.id.my_group_rv_content))));
    }

    /**
     * A commodity name that is not empty shows that the group's details have loaded.
     */
    private static MyGroupDetailsAty details(Activity from) {
        MyGroupDetailsAty details = AppTesting.follow(from, MyGroupDetailsAty.class);
        await(() -> !text(details, R.id.my_group_details_tv_commodity_name).isEmpty());
        return details;
    }

    @Test
    public void myGroupsByTabWithTheirDetailsAndTheFailedOneDeleted() {
        MyGroupAty groups = open(MyGroupAty.class);
        // The default tab lists both of member 1's groups, the succeeded one first, and the list
        // has reached its end.
        await(() -> groups(groups).equals(Arrays.asList("拼团成功", "拼团失败")) && ended(groups.findViewById(R.id.my_group_rv_content)));
        tab(groups, 1);
        tab(groups, 2, "拼团成功");
        View succeeded = rows(groups, R.id.my_group_rv_content).get(0);
        assertEquals("¥98.00", text(succeeded, R.id.my_group_tv_total));
        // The succeeded group shows a total of 98.00 and two participant heads.
        assertEquals(2, ((RecyclerView) succeeded.findViewById(R.id.my_group_rv_participant_head)).getAdapter().getItemCount());
        click(succeeded);
        MyGroupDetailsAty details = details(groups);
        assertEquals("拼团成功", text(details, R.id.my_group_details_tv_result));
        assertEquals(2, rows(details, R.id.my_group_details_rv_participant_head).size());
        click(details.findViewById(R.id.my_group_details_tv_function_one));
        // For a succeeded group the first button opens that group's order, 502.
        assertEquals("502", started(details, OrderDetailsAty.class).getStringExtra("orderId"));

        tab(groups, 3, "拼团失败");
        View failed = rows(groups, R.id.my_group_rv_content).get(0);
        assertEquals(Arrays.asList("再次购买", "删除订单"), shown(failed, R.id.my_group_tv_function_one, R.id.my_group_tv_function_two));
        click(failed.findViewById(R.id.my_group_tv_function_one));
        Intent again = started(groups, CommodityDetailsAty.class);
        // Buying again passes commodity type 3, goods 7 and group goods 62 from the failed group.
        assertEquals(Arrays.asList("3", "7", "62"), Arrays.asList(again.getStringExtra("commodityType"), again.getStringExtra("goodsId"), again.getStringExtra("groupGoodsId")));
        click(failed.findViewById(R.id.my_group_tv_function_two));
        // Clearing toasts before the delete means an earlier toast cannot satisfy the await that
        // follows.
        ShadowToast.reset();
        click(dialog(groups, HintDialog.class).findViewById(R.id.hint_tv_positive));
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && groups(groups).isEmpty());
        // After the failed group is deleted, the all tab holds only the succeeded one.
        tab(groups, 0, "拼团成功");
    }

    @Test
    public void aRunningGroupCountsDownOffersToJoinAndFillsUp() {
        MyGroupDetailsAty running = open(MyGroupDetailsAty.class, "groupListId", "71");
        // Group 71 is running and is two members short.
        await(() -> "还差2人成团".equals(text(running, R.id.my_group_details_tv_status)));
        // The countdown shows 22 in the hour field.
        assertEquals("22", text(running, R.id.time_tv_hour));
        assertEquals(View.VISIBLE, running.findViewById(R.id.my_group_details_include_time).getVisibility());
        assertEquals(2, rows(running, R.id.my_group_details_rv_participant_head).size());
        assertEquals("立即参团", text(running, R.id.my_group_details_tv_function_two));
        click(running.findViewById(R.id.my_group_details_tv_function_two));
        Intent join = started(running, ConfirmOrderAty.class);
        // The join Intent carries where "commodity", type 3, goods 7, group goods 62, group list
        // 71, empty attributes and quantity 1.
        assertEquals(Arrays.asList("commodity", "3", "7", "62", "71", "", "1"), Arrays.asList(join.getStringExtra("where"), join.getStringExtra("commodityType"),
                join.getStringExtra("goodsId"), join.getStringExtra("groupGoodsId"), join.getStringExtra("groupListId"), join.getStringExtra("goodsAttrIds"), join.getStringExtra("quantity")));

        // fillGroup changes only the server, so a new details screen is opened to read the full
        // group.
        app.server.fillGroup("71");
        MyGroupDetailsAty filled = open(MyGroupDetailsAty.class, "groupListId", "71");
        await(() -> "拼团成功".equals(text(filled, R.id.my_group_details_tv_result)));
        assertEquals(3, rows(filled, R.id.my_group_details_rv_participant_head).size());
        // A full group shows three heads and the success result, and its countdown is hidden.
        assertEquals(View.GONE, filled.findViewById(R.id.my_group_details_include_time).getVisibility());
    }

    @Test
    public void aJoinedGroupRunsAndOnFailingRefundsItsPaidOrder() {
        MyGroupDetailsAty running = open(MyGroupDetailsAty.class, "groupListId", "71");
        await(() -> "立即参团".equals(text(running, R.id.my_group_details_tv_function_two)));
        click(running.findViewById(R.id.my_group_details_tv_function_two));
        ConfirmOrderAty confirm = AppTesting.follow(running, ConfirmOrderAty.class);
        await(() -> !text(confirm, R.id.confirm_order_tv_amount_paid).isEmpty());
        click(confirm.findViewById(R.id.confirm_order_tv_commit));
        await(confirm::isFinishing);
        // The order that the commit created is found on the server by group_list_id 71.
        String order = app.server.find("orders", "group_list_id", "71").get("order_id").getAsString();
        app.server.set("orders", "order_id", order, "status", "2"); // paid, as Flow/doPay leaves it
        // pay_time is stored in Unix seconds, taken from the current time.
        app.server.set("orders", "order_id", order, "pay_time", String.valueOf(System.currentTimeMillis() / 1000));

        MyGroupAty groups = open(MyGroupAty.class);
        await(() -> ended(groups.findViewById(R.id.my_group_rv_content)));
        tab(groups, 1, "拼团中");
        // Tab 1 now shows the joined group as running, with the invite button visible.
        assertEquals(View.VISIBLE, rows(groups, R.id.my_group_rv_content).get(0).findViewById(R.id.my_group_tv_invite).getVisibility());
        app.server.failGroup("71");
        // After failGroup the failed tab holds two rows, the group that had already failed and
        // group 71.
        tab(groups, 3, "拼团失败", "拼团失败");
        OrderDetailsAty details = open(OrderDetailsAty.class, "orderId", order);
        // The paid order of the failed group moves to after-sale, with 25.00 refunded to the
        // original account.
        await(() -> "售后".equals(text(details, R.id.order_details_tv_status)));
        assertEquals("¥25.00", text(details, R.id.order_details_tv_refund_sum));
        assertEquals("原支付账户", text(details, R.id.order_details_tv_refund_account));
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_tv_refund_account).getVisibility());
    }

    @Test
    public void paidOrdersByDateArePickedInvoicedAndNoLongerOffered() {
        InvoiceAty invoice = open(InvoiceAty.class);
        // Three paid orders, one on each of three days.
        await(() -> rows(invoice, R.id.invoice_rv_content).size() == 3);
        RecyclerView list = invoice.findViewById(R.id.invoice_rv_content);
        List<View> orders = rows(invoice, R.id.invoice_rv_content);
        for (View order : orders) assertTrue(list.getLayoutManager().getTopDecorationHeight(order) > 0); // three days, three headings
        // Choosing the first two orders totals 397.00 and counts two chosen.
        click(orders.get(0));
        click(orders.get(1));
        assertEquals("¥397.00", text(invoice, R.id.invoice_tv_total));
        assertEquals("已选2个订单", text(invoice, R.id.invoice_tv_order_total));
        // Check-all chooses all three orders for 3366.00; a second tap clears them all, leaving
        // zero chosen.
        click(invoice.findViewById(R.id.invoice_tv_check_all));
        assertEquals("¥3366.00", text(invoice, R.id.invoice_tv_total));
        click(invoice.findViewById(R.id.invoice_tv_check_all));
        assertEquals("已选0个订单", text(invoice, R.id.invoice_tv_order_total));
        // The details link of the third row opens order 504.
        click(rows(invoice, R.id.invoice_rv_content).get(2).findViewById(R.id.invoice_tv_examine_details));
        assertEquals("504", started(invoice, OrderDetailsAty.class).getStringExtra("orderId"));

        // The first two orders are chosen again, and their ids reach InvoicingAty joined by a
        // comma as "502,503".
        click(rows(invoice, R.id.invoice_rv_content).get(0));
        click(rows(invoice, R.id.invoice_rv_content).get(1));
        click(invoice.findViewById(R.id.invoice_tv_to_invoice));
        InvoicingAty invoicing = AppTesting.follow(invoice, InvoicingAty.class);
        assertEquals("502,503", invoicing.getIntent().getStringExtra("orderIds"));
        invoicing.<EditText>findViewById(R.id.invoicing_edt_company_name).setText("小明");
        ShadowToast.reset();
        // The commit is made through the menu item, and the toast is cleared first so that only
        // the new one counts.
        shadowOf(invoicing).clickMenuItem(R.id.menu_commit);
        await(() -> "开票申请已提交".equals(ShadowToast.getTextOfLatestToast()) && invoicing.isFinishing());
        // Delivering RESULT_OK for the activity that InvoiceAty started for a result, and then
        // going back, makes the list reload.
        shadowOf(invoice).receiveResult(shadowOf(invoice).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        back(invoice);
        await(() -> rows(invoice, R.id.invoice_rv_content).size() == 1);
        // Only the third order is left, with sum 2969.00, which is 3366.00 minus the 397.00 just
        // invoiced.
        assertEquals("¥2969.00", text(rows(invoice, R.id.invoice_rv_content).get(0), R.id.invoice_tv_sum));
    }
}
