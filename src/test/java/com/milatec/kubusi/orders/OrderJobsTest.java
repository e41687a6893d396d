/*
 * Tests the order screens reached from the Mine tab: the my-orders list per status tab with paging
 * and pull-to-refresh, row buttons that pay, cancel, sign for, refund, track or open the shop,
 * order details acting according to status, a refund request, a review with pictures, and the
 * logistics steps. Most tests open MyOrderAty through myOrders with one of the Mine tab's entry
 * buttons, click rows, and check the Intent extras of the activity each click starts. The server
 * changes through the app's own actions or through app.server.shipOrder, and screens read the
 * change on refresh or after back. The picture picker is answered by calling its result listener
 * directly with temporary PNG files.
 */
package com.milatec.kubusi.orders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.cancel_order.CancelOrderDialog;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.evaluate.CommodityEvaluateAty;
import com.milatec.kubusi.ui.mine.my_evaluate.MyEvaluateAty;
import com.milatec.kubusi.ui.mine.my_order.MyOrderAty;
import com.milatec.kubusi.ui.mine.my_order.apply_refund.ApplyRefundAty;
import com.milatec.kubusi.ui.mine.my_order.details.OrderDetailsAty;
import com.milatec.kubusi.ui.mine.my_order.evaluate.OrderEvaluateAty;
import com.milatec.kubusi.ui.mine.my_order.logistics.LogisticsAty;
import com.milatec.kubusi.ui.payment.PaymentAty;
import com.milatec.kubusi.ui.shop.ShopAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.orders.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, an order's details, refund, review and logistics, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderJobsTest {
    /**
     * Each test gets its own AppTesting instance, and with it app.server.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Collects the status text of each row in list order; a list with no rows gives an empty list.
     */
    private static List<String> statuses(MyOrderAty orders) {
        List<String> statuses = new ArrayList<>();
        for (View row : rows(orders, R.id.my_order_rv_content)) statuses.add(text(row, R.id.my_order_tv_status));
        return statuses;
    }

    /**
     * Clicks the status tab view by its id, then waits until the statuses match. When no statuses
     * are given, only an empty list is waited for and ended is not checked.
     */
    private static void tab(MyOrderAty orders, int tab, String... statuses) {
        click(orders.findViewById(tab));
        await(() -> statuses(orders).equals(Arrays.asList(statuses)) && (statuses.length == 0 || ended(orders.findViewById(R.id.my_order_rv_content))));
    }

    @Test
    public void myOrdersShowEachTabPageByPageAndRefresh() {
        MyOrderAty orders = myOrders(mineTab(), R.id.mine_tv_order_more);
        assertTrue(orders.findViewById(R.id.my_order_tv_all).isSelected());
        // From the more button the all tab is selected and lists six orders, one of each status,
        // in this order.
        assertEquals(Arrays.asList("待付款", "待发货", "待收货", "售后", "已取消", "已完成"), statuses(orders));
        assertTrue(ended(orders.findViewById(R.id.my_order_rv_content))); // page 2 was asked for, and was the end

        // Each status tab shows only its own single order.
        tab(orders, R.id.my_order_tv_await_payment, "待付款");
        tab(orders, R.id.my_order_tv_await_shipments, "待发货");
        tab(orders, R.id.my_order_tv_await_receiving, "待收货");
        tab(orders, R.id.my_order_tv_already_finish, "已完成");
        tab(orders, R.id.my_order_tv_sale, "售后");
        tab(orders, R.id.my_order_tv_await_shipments, "待发货");
        // shipOrder moves order 502 to shipped on the server. The pull then reloads the
        // await-shipment tab, which becomes empty, and the receiving tab shows two orders.
        app.server.shipOrder("502", "顺丰速运", "SF1000000009");
        pull(orders.findViewById(R.id.my_order_srl_refresh));
        assertEquals(0, rows(orders, R.id.my_order_rv_content).size());
        tab(orders, R.id.my_order_tv_await_receiving, "待收货", "待收货");
    }

    @Test
    public void rowButtonsPayCancelSignForAndOpenLogisticsRefundAndTheShop() {
        MainAty main = mineTab();
        MyOrderAty orders = myOrders(main, R.id.mine_tv_await_payment);
        View unpaid = rows(orders, R.id.my_order_rv_content).get(0);
        // An unpaid row shows only pay and cancel, so the third function button stays hidden.
        assertEquals(Arrays.asList("立即付款", "取消订单"), shown(unpaid, R.id.my_order_tv_function_one, R.id.my_order_tv_function_two, R.id.my_order_tv_function_three));
        click(unpaid.findViewById(R.id.my_order_tv_function_one));
        // Paying opens PaymentAty for order 501, and the shop name opens shop 1.
        assertEquals("501", started(orders, PaymentAty.class).getStringExtra("orderId"));
        click(unpaid.findViewById(R.id.my_order_tv_shop_name));
        assertEquals("1", started(orders, ShopAty.class).getStringExtra("shopId"));

        click(unpaid.findViewById(R.id.my_order_tv_function_two));
        Dialog cancel = dialog(orders, CancelOrderDialog.class);
        RecyclerView reasons = cancel.findViewById(R.id.cancel_order_rv_reason);
        // The cancel dialog loads three reasons, and the second one is chosen.
        await(() -> reasons.getChildCount() == 3);
        click(reasons.getChildAt(1));
        click(cancel.findViewById(R.id.cancel_order_tv_confirm));
        // Cancelling empties the await-payment tab and closes the dialog; the all tab then starts
        // with a second cancelled order.
        await(() -> statuses(orders).isEmpty());
        assertNull(dialog(orders, CancelOrderDialog.class));
        tab(orders, R.id.my_order_tv_all, "已取消", "待发货", "待收货", "售后", "已取消", "已完成");

        tab(orders, R.id.my_order_tv_await_receiving, "待收货");
        View shipped = rows(orders, R.id.my_order_rv_content).get(0);
        // A shipped row offers sign for, refund and logistics, in that order of buttons.
        assertEquals(Arrays.asList("确认收货", "申请退款", "查看物流"), shown(shipped, R.id.my_order_tv_function_one, R.id.my_order_tv_function_two, R.id.my_order_tv_function_three));
        click(shipped.findViewById(R.id.my_order_tv_function_three));
        assertEquals("SF1000000001", started(orders, LogisticsAty.class).getStringExtra("logisticsNumber"));
        click(shipped.findViewById(R.id.my_order_tv_function_two));
        assertEquals("503", started(orders, ApplyRefundAty.class).getStringExtra("orderId"));
        click(shipped.findViewById(R.id.my_order_tv_function_one));
        ShadowToast.reset();
        click(dialog(orders, HintDialog.class).findViewById(R.id.hint_tv_positive));
        // Signing for, once confirmed, empties the receiving tab and adds a second order to the
        // finished tab.
        await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()) && statuses(orders).isEmpty());
        tab(orders, R.id.my_order_tv_already_finish, "已完成", "已完成");
        click(rows(orders, R.id.my_order_rv_content).get(0).findViewById(R.id.my_order_tv_function_two)); // refundable a week after
        assertEquals("503", started(orders, ApplyRefundAty.class).getStringExtra("orderId"));
    }

    @Test
    public void detailsShowTheOrderAndActForItsState() {
        MyOrderAty orders = myOrders(mineTab(), R.id.mine_tv_order_more);
        click(rows(orders, R.id.my_order_rv_content).get(0));
        OrderDetailsAty unpaid = details(orders);
        // The address reads name and phone, a newline, then province, district and street, each
        // separated by a space.
        assertEquals("小明 13800000001\n上海市 浦东新区 世纪大道100号", text(unpaid, R.id.order_details_tv_address_info));
        assertEquals("2021062100501", text(unpaid, R.id.order_details_tv_order_code));
        // An unpaid order offers no refund menu item.
        assertFalse(refundMenu(unpaid));
        click(unpaid.findViewById(R.id.order_details_tv_function_one));
        PaymentAty payment = AppTesting.follow(unpaid, PaymentAty.class);
        assertEquals("501", payment.getIntent().getStringExtra("orderId"));
        await(() -> text(payment, R.id.payment_tv_residue_time).matches("订单支付剩余时间13\\d\\d:\\d+")); // within 23 hours of the 24
        // The cancel is confirmed without choosing a reason, after waiting for the three reasons
        // to load.
        click(unpaid.findViewById(R.id.order_details_tv_function_two));
        Dialog cancel = dialog(unpaid, CancelOrderDialog.class);
        await(() -> ((RecyclerView) cancel.findViewById(R.id.cancel_order_rv_reason)).getChildCount() == 3);
        click(cancel.findViewById(R.id.cancel_order_tv_confirm));
        await(() -> "已取消".equals(text(unpaid, R.id.order_details_tv_status)));
        // Once cancelled, the details hide the pay button.
        assertEquals(View.GONE, unpaid.findViewById(R.id.order_details_tv_function_one).getVisibility());
        unpaid.finish();
        // The details screen is finished and back is applied so the list reloads, and its first
        // row then reads as cancelled.
        back(orders);
        await(() -> "已取消".equals(statuses(orders).get(0)));

        // After the cancel the all list is cancelled, cancelled, awaiting shipment, awaiting
        // receipt and so on, so index 2 is the shipped order 503; tapping its commodity area opens
        // the details.
        click(rows(orders, R.id.my_order_rv_content).get(2).findViewById(R.id.my_order_view_commodity));
        OrderDetailsAty shipped = details(orders);
        // A shipped order offers the refund menu item, which opens ApplyRefundAty for 503.
        assertTrue(refundMenu(shipped));
        shadowOf(shipped).clickMenuItem(R.id.menu_apply_refund);
        assertEquals("503", started(shipped, ApplyRefundAty.class).getStringExtra("orderId"));
        click(shipped.findViewById(R.id.order_details_tv_function_two));
        assertEquals("SF1000000001", started(shipped, LogisticsAty.class).getStringExtra("logisticsNumber"));
        click(shipped.findViewById(R.id.order_details_tv_shop_name));
        // This order belongs to shop 3.
        assertEquals("3", started(shipped, ShopAty.class).getStringExtra("shopId"));
        click(shipped.findViewById(R.id.order_details_tv_function_one));
        click(dialog(shipped, HintDialog.class).findViewById(R.id.hint_tv_positive));
        // Confirming receipt turns the status to finished, and the first goods line then shows its
        // review button.
        await(() -> "已完成".equals(text(shipped, R.id.order_details_tv_status)));
        View line = rows(shipped, R.id.order_details_rv_commodity).get(0);
        assertEquals(View.VISIBLE, line.findViewById(R.id.my_order_tv_evaluate).getVisibility());
        click(line.findViewById(R.id.my_order_tv_evaluate));
        Intent evaluate = started(shipped, OrderEvaluateAty.class);
        // The review Intent carries order 503 and order goods 703.
        assertEquals(Arrays.asList("503", "703"), Arrays.asList(evaluate.getStringExtra("orderId"), evaluate.getStringExtra("orderGoodsId")));
    }

    @Test
    public void aRefundWithAReasonAndANoteMovesTheOrderToAfterSale() {
        // The test starts from the await-shipment entry, so row 0 is the order awaiting shipment.
        MyOrderAty orders = myOrders(mineTab(), R.id.mine_tv_await_shipments);
        click(rows(orders, R.id.my_order_rv_content).get(0).findViewById(R.id.my_order_tv_function_two));
        ApplyRefundAty refund = AppTesting.follow(orders, ApplyRefundAty.class);
        await(() -> rows(refund, R.id.apply_refund_rv_reason).size() == 3);
        // The first of the three reasons is chosen by default; the test picks the third and adds a
        // note.
        assertTrue(rows(refund, R.id.apply_refund_rv_reason).get(0).isSelected());
        click(rows(refund, R.id.apply_refund_rv_reason).get(2));
        refund.<EditText>findViewById(R.id.apply_refund_edt_input).setText("买多了");
        click(refund.findViewById(R.id.apply_refund_tv_confirm));
        await(refund::isFinishing);
        back(orders);
        // The await-shipment tab becomes empty, and the after-sale tab then holds two orders.
        await(() -> statuses(orders).isEmpty());
        tab(orders, R.id.my_order_tv_sale, "售后", "售后");
        click(rows(orders, R.id.my_order_rv_content).get(0));
        OrderDetailsAty details = details(orders);
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_tv_refund_reason).getVisibility());
        // Details show the chosen reason and the note, joined by a full-width colon.
        assertEquals("七天无理由退货：买多了", text(details, R.id.order_details_tv_refund_reason));
        // An after-sale order hides the console buttons and the refund menu item.
        assertEquals(View.GONE, details.findViewById(R.id.order_details_group_console).getVisibility());
        assertFalse(refundMenu(details));
    }

    @Test
    public void aReviewWithStarsTextAndUploadedPicturesShowsInMyEvaluationsAndTheGoods() throws Exception {
        MainAty main = mineTab();
        MyOrderAty orders = myOrders(main, R.id.mine_tv_already_finish);
        click(rows(orders, R.id.my_order_rv_content).get(0));
        OrderDetailsAty details = details(orders);
        List<View> lines = rows(details, R.id.order_details_rv_commodity);
        // The second goods line is already reviewed, so only the first offers a review.
        assertEquals(View.GONE, lines.get(1).findViewById(R.id.my_order_tv_evaluate).getVisibility());
        click(lines.get(0).findViewById(R.id.my_order_tv_evaluate));
        OrderEvaluateAty evaluate = AppTesting.follow(details, OrderEvaluateAty.class);
        await(() -> "星河智能手机".equals(text(evaluate, R.id.evaluate_tv_commodity_name)));

        // The add button opens the picker once permissions are granted; the first pick has room
        // for 4 and returns 3.
        click(evaluate.findViewById(R.id.evaluate_iv_add));
        AppTesting.allowPermissions(evaluate);
        pick(evaluate, 4, 3);
        RecyclerView images = evaluate.findViewById(R.id.evaluate_rv_images);
        // Three pictures give four cells, and the fourth is tapped to open the picker again with
        // room for 1.
        await(() -> images.getAdapter().getItemCount() == 4);
        click(rows(evaluate, R.id.evaluate_rv_images).get(3).findViewById(R.id.image_iv_content));
        pick(evaluate, 1, 1);
        // With four pictures the fourth cell shows a delete button, and deleting the first leaves
        // four cells again.
        await(() -> images.getAdapter().getItemCount() == 4 && rows(evaluate, R.id.evaluate_rv_images).get(3).findViewById(R.id.image_iv_del).getVisibility() == View.VISIBLE);
        click(rows(evaluate, R.id.evaluate_rv_images).get(0).findViewById(R.id.image_iv_del));
        assertEquals(4, images.getAdapter().getItemCount());

        // The review is four stars and a text, and is saved through the menu item after toasts are
        // cleared.
        evaluate.<RatingBar>findViewById(R.id.evaluate_rb_star).setRating(4);
        evaluate.<EditText>findViewById(R.id.evaluate_edt_input).setText("流畅，拍照清楚");
        ShadowToast.reset();
        shadowOf(evaluate).clickMenuItem(R.id.menu_save);
        await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()) && evaluate.isFinishing());
        back(details);
        // Back on the details, the reviewed line no longer shows its review button.
        await(() -> rows(details, R.id.order_details_rv_commodity).get(0).findViewById(R.id.my_order_tv_evaluate).getVisibility() == View.GONE);

        click(((RecyclerView) main.findViewById(R.id.mine_rv_content)).findViewHolderForAdapterPosition(3).itemView); // 我的评价
        MyEvaluateAty mine = AppTesting.follow(main, MyEvaluateAty.class);
        // My evaluations hold two reviews; the new one is first, with its text, four stars and the
        // three pictures that remained.
        await(() -> rows(mine, R.id.my_evaluate_rv_content).size() == 2);
        View review = rows(mine, R.id.my_evaluate_rv_content).get(0);
        assertEquals("流畅，拍照清楚", text(review, R.id.evaluate_tv_content));
        assertEquals(4f, review.<RatingBar>findViewById(R.id.evaluate_rb_star).getRating(), 0f);
        assertEquals(3, ((RecyclerView) review.findViewById(R.id.evaluate_rv_images)).getAdapter().getItemCount());

        // Goods 6 shows one review in its preview, and the more button opens a full list that
        // holds the same review.
        CommodityDetailsAty goods = open(CommodityDetailsAty.class, CommodityDetailsAty.KEY_GOODS_ID, "6");
        await(() -> ((RecyclerView) goods.findViewById(R.id.commodity_details_rv_evaluate_content)).getChildCount() == 1);
        click(goods.findViewById(R.id.commodity_details_tv_evaluate_more));
        CommodityEvaluateAty reviews = AppTesting.follow(goods, CommodityEvaluateAty.class);
        await(() -> rows(reviews, R.id.commodity_evaluate_rv_content).size() == 1);
        assertEquals("流畅，拍照清楚", text(rows(reviews, R.id.commodity_evaluate_rv_content).get(0), R.id.evaluate_tv_content));
    }

    /** The picker opened with room for max pictures; it hands back that many small files. */
    private static void pick(OrderEvaluateAty evaluate, int max, int count) throws Exception {
        // Checks that the picker was started and allows max pictures, then builds count temporary
        // files from the 1×1 PNG, setting both paths of each media item to the file.
        started(evaluate, PictureSelectorActivity.class);
        assertEquals(max, PictureSelectionConfig.getInstance().maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("pick", ".png");
            Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setAndroidQToPath(file.getPath());
            picked.add(media);
        }
        // The static listener is called directly, as the picker would call it with the chosen
        // media.
        PictureSelectionConfig.listener.onResult(picked);
        Thread.sleep(800); // the picker takes a second opening within 800 ms for a double tap
    }

    /** A 1×1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void logisticsShowTheStepsOfAShippedOrder() {
        MyOrderAty orders = myOrders(mineTab(), R.id.mine_tv_await_receiving);
        click(rows(orders, R.id.my_order_rv_content).get(0).findViewById(R.id.my_order_tv_function_three));
        LogisticsAty logistics = AppTesting.follow(orders, LogisticsAty.class);
        // The shipped order has three logistics steps, and the header lines carry their labels
        // before the values.
        await(() -> rows(logistics, R.id.logistics_rv_content).size() == 3);
        assertEquals("物流状态：派件", text(logistics, R.id.logistics_tv_status));
        assertEquals("承运公司：顺丰速运", text(logistics, R.id.logistics_tv_company));
        assertEquals("运单编号：SF1000000001", text(logistics, R.id.logistics_tv_tracking_number));
        // The third row is the step that reads as the carrier taking the parcel in.
        assertEquals("【北京市】顺丰速运已收取快件", text(rows(logistics, R.id.logistics_rv_content).get(2), R.id.logistics_tv_title));
    }

    /**
     * An order code that is not empty shows that the details have loaded.
     */
    private static OrderDetailsAty details(MyOrderAty orders) {
        OrderDetailsAty details = AppTesting.follow(orders, OrderDetailsAty.class);
        await(() -> !text(details, R.id.order_details_tv_order_code).isEmpty());
        return details;
    }

    /**
     * Reads the visibility of the refund item from the options menu that the shadow holds.
     */
    private static boolean refundMenu(OrderDetailsAty details) {
        return shadowOf(details).getOptionsMenu().findItem(R.id.menu_apply_refund).isVisible();
    }
}
