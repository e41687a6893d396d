/*
 * Drives the order screens under Robolectric against the test server that the AppTesting rule
 * provides, and checks the rules behind them. It covers which action buttons each order state
 * shows, that refunding, cancelling, receiving, reviewing and invoicing are refused once the order
 * has moved on, and which toast answers a refused or incomplete request. Several tests open two
 * screens on the same order. The first screen's action changes the order, and the second screen,
 * still holding the old state, must get the refusal. The helpers reset ShadowToast before acting,
 * so each wait matches the toast that this action produced.
 */
package com.milatec.kubusi.orders;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.cancel_order.CancelOrderDialog;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.mine.invoice.InvoiceAty;
import com.milatec.kubusi.ui.mine.invoice.InvoicingAty;
import com.milatec.kubusi.ui.mine.my_order.MyOrderAty;
import com.milatec.kubusi.ui.mine.my_order.apply_refund.ApplyRefundAty;
import com.milatec.kubusi.ui.mine.my_order.evaluate.OrderEvaluateAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.orders.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the order jobs: which state allows what, the refund window, one review a line, invoice checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderRulesTest {
    /**
     * Gives the tests app.server, the data the screens load and that the first test changes.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Returns the texts of the row's visible action buttons in the order of the three ids; hidden
     * buttons are skipped, so a row with no buttons gives an empty list.
     */
    private static List<String> buttons(View row) {
        return shown(row, R.id.my_order_tv_function_one, R.id.my_order_tv_function_two, R.id.my_order_tv_function_three);
    }

    /** Clicks and waits for the toast that answers it. */
    private static void clickUntilToast(View view, String toast) {
        // Resetting first keeps a toast left by an earlier step from ending the wait at once.
        ShadowToast.reset();
        click(view);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachStateOffersItsButtonsAndARefundOnlyUntilAWeekAfterReceipt() {
        // finish_time is in seconds: now/1000 minus 8*24*3600 = 691200 seconds, which is eight
        // days ago and one day past the refund week. This makes order 504 the received row at
        // position 5.
        app.server.set("orders", "order_id", "504", "finish_time", String.valueOf(System.currentTimeMillis() / 1000 - 8 * 24 * 3600));
        // myOrders waits for the end-of-list row, so all six item rows are laid out before
        // positions 0 to 5 are read.
        List<View> rows = rows(myOrders(mineTab(), R.id.mine_tv_order_more), R.id.my_order_rv_content);
        assertEquals(Arrays.asList("立即付款", "取消订单"), buttons(rows.get(0)));
        assertEquals(Arrays.asList("申请退款"), buttons(rows.get(1)));
        assertEquals(Arrays.asList("确认收货", "申请退款", "查看物流"), buttons(rows.get(2)));
        assertEquals(Arrays.asList(), buttons(rows.get(3))); // refunding
        assertEquals(Arrays.asList(), buttons(rows.get(4))); // cancelled
        assertEquals(Arrays.asList(), buttons(rows.get(5))); // received 8 days ago
        // Opens the refund screen for order 504 directly, so the late refusal must come as a toast
        // after confirm.
        ApplyRefundAty late = open(ApplyRefundAty.class, "orderId", "504");
        // The three reason rows show that the screen has loaded before confirm is tapped.
        await(() -> rows(late, R.id.apply_refund_rv_reason).size() == 3);
        clickUntilToast(late.findViewById(R.id.apply_refund_tv_confirm), "该订单不能申请退款");
    }

    @Test
    public void anOrderIsCancelledOnlyUnpaidSignedForOnlyShippedAndRefundedOnce() {
        // Both refund screens for 502 load before either confirms, so both start from a refundable
        // order.
        ApplyRefundAty first = open(ApplyRefundAty.class, "orderId", "502");
        ApplyRefundAty second = open(ApplyRefundAty.class, "orderId", "502");
        await(() -> rows(second, R.id.apply_refund_rv_reason).size() == 3);
        click(first.findViewById(R.id.apply_refund_tv_confirm));
        // The first refund succeeds and closes its screen; the second still shows 502 as
        // refundable and must be answered with the refusal toast while it stays open.
        await(first::isFinishing);
        clickUntilToast(second.findViewById(R.id.apply_refund_tv_confirm), "该订单不能申请退款");
        assertFalse(second.isFinishing());

        // the second list moves the orders on; the first one's rows are stale then
        MainAty main = mineTab();
        // stale is opened before orders. The loop acts on orders first, so stale's rows still show
        // states that orders has already changed.
        MyOrderAty stale = myOrders(main, R.id.mine_tv_order_more);
        MyOrderAty orders = myOrders(main, R.id.mine_tv_order_more);
        for (MyOrderAty list : Arrays.asList(orders, stale)) {
            List<View> rows = rows(list, R.id.my_order_rv_content);
            // Row 2 is the shipped order, whose first button is confirm receipt, and row 0 is the
            // unpaid one, whose second button is cancel (see the first test).
            click(rows.get(2).findViewById(R.id.my_order_tv_function_one));
            clickUntilToast(dialog(list, HintDialog.class).findViewById(R.id.hint_tv_positive), list == orders ? "确认收货成功" : "该订单不能确认收货");
            click(rows.get(0).findViewById(R.id.my_order_tv_function_two));
            Dialog cancel = dialog(list, CancelOrderDialog.class);
            // Waits for the three cancel reasons before confirming, so the dialog has loaded.
            await(() -> ((RecyclerView) cancel.findViewById(R.id.cancel_order_rv_reason)).getChildCount() == 3);
            click(cancel.findViewById(R.id.cancel_order_tv_confirm));
            // On the fresh list a successful cancel closes the dialog. On the stale list the
            // refusal toast shows and the dialog stays open.
            if (list == orders) await(() -> dialog(list, CancelOrderDialog.class) == null);
            else await(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()) && cancel.isShowing());
        }
    }

    /**
     * Works like clickUntilToast, but picks an options-menu item through Robolectric's activity
     * shadow.
     */
    private static void menuUntilToast(Activity screen, int item, String toast) {
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(item);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity screen, int field, String text) {
        screen.<EditText>findViewById(field).setText(text);
    }

    @Test
    public void aLineIsReviewedOnceWithTextAndOnlyOnceReceived() {
        OrderEvaluateAty first = open(OrderEvaluateAty.class, "orderId", "504", "orderGoodsId", "704");
        OrderEvaluateAty second = open(OrderEvaluateAty.class, "orderId", "504", "orderGoodsId", "704");
        OrderEvaluateAty early = open(OrderEvaluateAty.class, "orderId", "503", "orderGoodsId", "703");
        // Saving with empty text is refused before any order check.
        menuUntilToast(first, R.id.menu_save, "请输入评价内容");
        for (OrderEvaluateAty screen : Arrays.asList(first, second, early)) type(screen, R.id.evaluate_edt_input, "好");
        menuUntilToast(first, R.id.menu_save, "评价成功");
        menuUntilToast(second, R.id.menu_save, "该商品已评价");
        menuUntilToast(early, R.id.menu_save, "确认收货后才能评价");
        assertFalse(second.isFinishing() || early.isFinishing());
    }

    @Test
    public void anInvoiceNeedsPickedOrdersAndEveryFieldOfItsTitleOnce() {
        InvoiceAty invoice = open(InvoiceAty.class);
        await(() -> rows(invoice, R.id.invoice_rv_content).size() == 3);
        // With three invoiceable orders listed and none picked, tapping invoice only answers with
        // the pick-an-order prompt.
        clickUntilToast(invoice.findViewById(R.id.invoice_tv_to_invoice), "请选择要开票的订单");

        InvoicingAty invoicing = open(InvoicingAty.class, "orderIds", "502,504");
        // The screen starts on the personal title, so the first prompt asks for a name; tapping
        // the company option switches the title and its prompts.
        menuUntilToast(invoicing, R.id.menu_commit, "请输入个人姓名");
        click(invoicing.findViewById(R.id.invoicing_tv_company));
        menuUntilToast(invoicing, R.id.menu_commit, "请输入企业名称");
        int[] fields = {R.id.invoicing_edt_company_name, R.id.invoicing_edt_ird, R.id.invoicing_edt_company_address,
                R.id.invoicing_edt_company_phone, R.id.invoicing_edt_bank_name, R.id.invoicing_edt_bank_code};
        String[] asks = {"请输入纳税人识别号", "请输入企业地址", "请输入企业电话", "请输入开户银行", "请输入银行账号", "开票申请已提交"};
        // Each pass fills one more company field and expects the prompt for the next one. For
        // example, i=0 fills the company name and expects the taxpayer-number prompt, and i=5
        // fills the bank account and expects the submitted toast.
        for (int i = 0; i < fields.length; i++) {
            type(invoicing, fields[i], "杭州优品" + i);
            menuUntilToast(invoicing, R.id.menu_commit, asks[i]);
        }
        // This request includes 504, which was in the request just submitted. One field is filled
        // so that the expected answer is the refusal of the orders rather than a prompt for an
        // empty title.
        InvoicingAty again = open(InvoicingAty.class, "orderIds", "503,504");
        type(again, R.id.invoicing_edt_company_name, "小明");
        menuUntilToast(again, R.id.menu_commit, "订单不可开票");
    }
}
