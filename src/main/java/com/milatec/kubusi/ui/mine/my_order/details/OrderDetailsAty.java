/*
 * Shows one order fetched by its id and offers actions that depend on the order's status code.
 * initialized reads the order id. requestData calls orderDetail, whose payload goes to
 * showDetails; showDetails stores detailBean and decides which function buttons, refund rows and
 * refund menu item are visible. The click handlers read detailBean to pay, cancel, confirm
 * receipt, view logistics, evaluate goods or apply for a refund. Cancel and sign-for set the
 * list-refresh flag on the shared MyOrderUtils singleton and refetch the details. onResume
 * refetches when that singleton's details-refresh flag is set. The menu and the data can arrive in
 * either order, so onCreateOptionsMenu and showDetails each decide the refund item's visibility.
 */
package com.milatec.kubusi.ui.mine.my_order.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.OrderCommodityBean;
import com.milatec.kubusi.bean.order_info.OrderDetailBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.cancel_order.CancelOrderDialog;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_order.apply_refund.ApplyRefundAty;
import com.milatec.kubusi.ui.mine.my_order.details.adt.OrderDetailsCommodityAdt;
import com.milatec.kubusi.ui.mine.my_order.evaluate.OrderEvaluateAty;
import com.milatec.kubusi.ui.mine.my_order.logistics.LogisticsAty;
import com.milatec.kubusi.ui.payment.PaymentAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.MyOrderUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailsAty extends BaseAty {

    /**
     * Intent extra key that initialized reads the order id from.
     */
    public static final String KEY_ORDER_ID = "orderId";

    @BindView(R.id.order_details_tv_address_info)
    TextView orderDetailsTvAddressInfo;
    @BindView(R.id.order_details_tv_shop_name)
    TextView orderDetailsTvShopName;
    @BindView(R.id.order_details_rv_commodity)
    RecyclerView orderDetailsRvCommodity;
    @BindView(R.id.order_details_tv_shipping_fee)
    TextView orderDetailsTvShippingFee;
    @BindView(R.id.order_details_tv_total)
    TextView orderDetailsTvTotal;
    @BindView(R.id.order_details_group_coupon_discount)
    Group orderDetailsGroupCouponDiscount;
    @BindView(R.id.order_details_tv_coupon_discount)
    TextView orderDetailsTvCouponDiscount;
    @BindView(R.id.order_details_tv_amount_payable)
    TextView orderDetailsTvAmountPayable;
    @BindView(R.id.order_details_tv_order_code)
    TextView orderDetailsTvOrderCode;
    @BindView(R.id.order_details_tv_time)
    TextView orderDetailsTvTime;
    @BindView(R.id.order_details_tv_status)
    TextView orderDetailsTvStatus;
    @BindView(R.id.order_details_tv_payment_way)
    TextView orderDetailsTvPaymentWay;
    @BindView(R.id.order_details_tv_remarks)
    TextView orderDetailsTvRemarks;
    @BindView(R.id.order_details_group_console)
    Group orderDetailsGroupConsole;
    @BindView(R.id.order_details_tv_function_one)
    TextView orderDetailsTvFunctionOne;
    @BindView(R.id.order_details_tv_function_two)
    TextView orderDetailsTvFunctionTwo;
    @BindView(R.id.order_details_tv_function_three)
    TextView orderDetailsTvFunctionThree;
    @BindView(R.id.order_details_group_refund_reason)
    Group orderDetailsGroupRefundReason;
    @BindView(R.id.order_details_tv_refund_reason)
    TextView orderDetailsTvRefundReason;
    @BindView(R.id.order_details_group_refusal_cause)
    Group orderDetailsGroupRefusalCause;
    @BindView(R.id.order_details_tv_refusal_cause)
    TextView orderDetailsTvRefusalCause;
    @BindView(R.id.order_details_group_refund_sum)
    Group orderDetailsGroupRefundSum;
    @BindView(R.id.order_details_tv_refund_sum)
    TextView orderDetailsTvRefundSum;
    @BindView(R.id.order_details_group_refund_account)
    Group orderDetailsGroupRefundAccount;
    @BindView(R.id.order_details_tv_refund_account)
    TextView orderDetailsTvRefundAccount;
    @BindView(R.id.order_details_group_payment_way)
    Group orderDetailsGroupPaymentWay;

    /**
     * Adapter for the order's goods rows; it starts empty and showDetails fills it with
     * setNewData.
     */
    private OrderDetailsCommodityAdt mMyOrderCommodityAdt;

    /**
     * Order id from the intent. It is sent with every request and passed on to the payment, refund
     * and evaluation screens.
     */
    private String orderId;
    /**
     * Last details returned by the server, null until the first response. The click handlers
     * return early while it is null.
     */
    private OrderDetailBean detailBean;

    /**
     * Kept so showDetails can toggle the refund item; it stays null until onCreateOptionsMenu
     * runs.
     */
    private Menu menu;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_order_details;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_order_details);

        // Returning false from canScrollVertically stops the goods list from scrolling on its own.
        orderDetailsRvCommodity.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setButtcockLine(true);
        orderDetailsRvCommodity.addItemDecoration(decoration);

        // Created with null data; the rows arrive later from showDetails.
        mMyOrderCommodityAdt = new OrderDetailsCommodityAdt(null);
        mMyOrderCommodityAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the evaluate button inside a goods row reacts. It passes the order id and
                // that row's order goods id to the evaluation screen.
                if (view.getId() == R.id.my_order_tv_evaluate) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderGoodsId", mMyOrderCommodityAdt.getItem(position).getOrder_goods_id());
                    startActivity(OrderEvaluateAty.class, bundle);
                }
            }
        });
        orderDetailsRvCommodity.setAdapter(mMyOrderCommodityAdt);
    }

    @Override
    protected void initialized() {
        // Closes the screen for a user who is not logged in.
        if (!LoginStatusUtils.checkLoginStatus(this))
            finish();

        // 初始化订单Id
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // An empty or missing order id also closes the screen, since every request needs it.
        if (TextUtils.isEmpty(orderId))
            finish();
    }

    @Override
    protected void requestData() {
        // Clears the shared details-refresh flag before fetching, so the next onResume does not
        // fetch again unless something sets the flag anew.
        showProgress();
        MyOrderUtils.getInstance().setDetailsRefresh(false);
        // 获取订单数据
        orderDetail(UserUtils.getUserId(), orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches when the shared singleton's details-refresh flag is set. This path does not
        // clear the flag; only requestData does.
        if (MyOrderUtils.getInstance().isDetailsRefresh()) {
            // 需要刷新
            orderDetail(UserUtils.getUserId(), orderId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // matches("[2-5]") accepts a single character from 2 to 5, so "11" fails. For example,
        // status "4" with refundable "1" and an empty refund status gives a visible item, while
        // status "7" hides it.
        getMenuInflater().inflate(R.menu.menu_apply_refund, menu);
        this.menu = menu;
        // Hidden until the details are known; showDetails shows it only for refundable orders,
        // and details that came before the menu decide it here.
        menu.findItem(R.id.menu_apply_refund).setVisible(null != detailBean && detailBean.getStatus().matches("[2-5]")
                && "1".equals(detailBean.getRefundable()) && TextUtils.isEmpty(detailBean.getRefund_status()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refund item is handled here; every item still goes on to super.
        if (item.getItemId() == R.id.menu_apply_refund) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            startActivity(ApplyRefundAty.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.order_details_tv_shop_name, R.id.order_details_tv_function_one, R.id.order_details_tv_function_two, R.id.order_details_tv_function_three})
    public void onViewClicked(View view) {
        // Clicks do nothing when the user is logged out or before the details have loaded.
        if (!LoginStatusUtils.checkLoginStatus(this))
            return;
        if (null == detailBean)
            return;
        switch (view.getId()) {
            case R.id.order_details_tv_shop_name:
                // Opens the shop screen with the order's shop id.
                Bundle bundle = new Bundle();
                bundle.putString("shopId", detailBean.getShop_id());
                startActivity(ShopAty.class, bundle);
                break;
            case R.id.order_details_tv_function_one:
                clickFunctionOne();
                break;
            case R.id.order_details_tv_function_two:
                clickFunctionTwo();
                break;
            case R.id.order_details_tv_function_three:
                clickFunctionThree();
                break;
        }
    }


    // ================================================================================
    // Function
    // ================================================================================

    private void addressInfo(String name, String phone, String address) {
        // Fills the delivery-address string resource with the name, phone and address, then
        // renders the result as HTML with CSS colours allowed.
        String format = format(ResourceUtils.getString(this, R.string.str_delivery_address_info), name, phone, address);
        orderDetailsTvAddressInfo.setText(fromHtml(format));
    }

    /**
     * 点击功能键1
     */
    private void clickFunctionOne() {
        if (null == detailBean)
            return;

        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(detailBean.getRefund_status())) {
            // 退款状态
            String refundStatus = detailBean.getRefund_status();
            switch (refundStatus) {
                case "1":
                case "2":
                case "3":
                case "4":
                    break;
            }
        }

        // Button one acts on the label showDetails gave it. Status 1 opens payment and status 4
        // asks the user to confirm receipt; the other codes do nothing.
        String status = detailBean.getStatus();
        switch (status) {
            case "1":
                // 待支付
                // 立即付款
                bundle.putString("orderId", orderId);
                startActivity(PaymentAty.class, bundle);
                break;
            case "2":
            case "5":
            case "7":
            case "11":
                break;
            case "4":
                // 待收货
                // 确认收货
                new HintDialog()
                        .setHintContent(getStr(R.string.str_order_receiving_hint))
                        .setCallback(new HintDialog.Callback() {
                            @Override
                            public void onConfirm(View contentView, String tag) {
                                // On confirm, signFor posts the receipt, and its response
                                // refreshes the details.
                                showProgress();
                                // 签收订单
                                signFor(UserUtils.getUserId(), orderId);
                            }

                            @Override
                            public void onCancel(View contentView, String tag) {

                            }
                        })
                        .show(getSupportFragmentManager(), "receiving");
                break;
            default:
                break;
        }
    }

    /**
     * 点击功能键2
     */
    private void clickFunctionTwo() {
        if (null == detailBean)
            return;

        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(detailBean.getRefund_status())) {
            // 退款状态
            String refundStatus = detailBean.getRefund_status();
            switch (refundStatus) {
                case "1":
                case "2":
                case "3":
                case "4":
                    break;
            }
        }

        // Status 1 opens the cancel dialog and status 4 opens logistics with the order's logistics
        // number; the other codes do nothing.
        String status = detailBean.getStatus();
        switch (status) {
            case "1":
                // 待支付
                // 取消订单
                new CancelOrderDialog()
                        .setOrderId(orderId)
                        .setCallback(new CancelOrderDialog.Callback() {
                            // After a successful cancel, flags the order list for refresh and
                            // refetches, so the new status relabels the buttons.
                            @Override
                            public void onSucceed() {
                                // 取消订单成功
                                MyOrderUtils.getInstance().setListRefresh(true);
                                orderDetail(UserUtils.getUserId(), orderId);
                            }
                        })
                        .show(getSupportFragmentManager(), "cancel");
                break;
            case "4":
                // 待收货
                if (null == detailBean)
                    return;
                // 查看物流
                bundle.putString("logisticsNumber", detailBean.getLogistics_number());
                startActivity(LogisticsAty.class, bundle);
                break;
            case "2":
            case "3":
            case "5":
            case "7":
            case "11":
                break;
            default:
                break;
        }
    }

    /**
     * 点击功能键3
     */
    private void clickFunctionThree() {
        if (null == detailBean)
            return;

        if (!TextUtils.isEmpty(detailBean.getRefund_status())) {
            // 退款状态
            String refundStatus = detailBean.getRefund_status();
            switch (refundStatus) {
                case "1":
                case "2":
                case "3":
                case "4":
                    break;
            }
        }

        String status = detailBean.getStatus();
        switch (status) {
            case "1":
            case "2":
            case "3":
                break;
            case "4":
            case "5":
            case "7":
            case "11":
                break;
            default:
                break;
        }
    }

    /**
     * Null payload leaves the screen as it is.
     */
    private void showDetails(OrderDetailBean detailBean) {
        if (null == detailBean)
            return;
        // Stored first so the click handlers and a later onCreateOptionsMenu see the latest data.
        this.detailBean = detailBean;

        // 地址详情
        addressInfo(detailBean.getContacts(), detailBean.getMobile(), detailBean.getCity_name() + " "
                + detailBean.getDistrict_name() + " " + detailBean.getAddress());
        // 店铺名称
        orderDetailsTvShopName.setText(detailBean.getShop_name());
        // 运费
        orderDetailsTvShippingFee.setText(format(getStr(R.string.str_money), "0.00"));
        // 商品合计
        orderDetailsTvTotal.setText(format(getStr(R.string.str_money), checkStr(detailBean.getGoods_amounts(), "0.00")));
        // 优惠
        orderDetailsGroupCouponDiscount.setVisibility(Float.parseFloat("0.00") < Float.parseFloat(checkStr(detailBean.getCoupon_amounts(), "0.00")) ? View.VISIBLE : View.GONE);
        orderDetailsTvCouponDiscount.setText(format(getStr(R.string.str_discount), checkStr(detailBean.getCoupon_amounts(), "0.00")));
        // 实付款
        orderDetailsTvAmountPayable.setText(format(getStr(R.string.str_money), checkStr(detailBean.getPay_amounts(), "0.00")));
        // 订单编号
        orderDetailsTvOrderCode.setText(detailBean.getOrder_sn());
        // 创建时间
        orderDetailsTvTime.setText(detailBean.getCreate_time());
        // 订单状态
        orderDetailsTvStatus.setText(detailBean.getStatus_name());
        // 支付方式
        orderDetailsTvPaymentWay.setText(detailBean.getPayment_name());
        // 备注
        orderDetailsTvRemarks.setText(detailBean.getRemark());
        // Hides all buttons and the console bar first so buttons from a previous load do not
        // linger; the status switch below shows again only those the status needs.
        orderDetailsGroupConsole.setVisibility(View.GONE);
        orderDetailsTvFunctionThree.setVisibility(View.GONE);
        orderDetailsTvFunctionTwo.setVisibility(View.GONE);
        orderDetailsTvFunctionOne.setVisibility(View.GONE);

        // 申请退款菜单
        MenuItem item = null;
        // The menu may not be created yet when the data arrives. In that case item stays null and
        // onCreateOptionsMenu sets the refund entry from detailBean.
        if (null != menu)
            item = menu.findItem(R.id.menu_apply_refund);
        // Refund item is hidden first, then shown again below only for statuses 2 to 5 when
        // refundable is "1".
        if (null != item)
            item.setVisible(false);

        // Status 1 shows pay and cancel, status 4 shows confirm-receipt and logistics, and
        // statuses 2, 3, 4 and 5 may show the refund item. Every listed branch except 5 clears
        // each goods row's evaluation flag to an empty string.
        switch (detailBean.getStatus()) {
            case "1":
                // 待支付
                // 商品评价
                changAllCommodityEvaluateStatus(detailBean.getGoods_list(), "");
                // 立即付款、取消订单
                orderDetailsTvFunctionTwo.setVisibility(View.VISIBLE);
                orderDetailsTvFunctionOne.setVisibility(View.VISIBLE);
                orderDetailsTvFunctionOne.setText(R.string.str_immediate_payment);
                orderDetailsTvFunctionTwo.setText(R.string.str_cancel_order);
                break;
            case "2":
            case "3":
                // 申请退款
                if (null != item && "1".equals(detailBean.getRefundable()))
                    item.setVisible(true);
                // 商品评价
                changAllCommodityEvaluateStatus(detailBean.getGoods_list(), "");
                break;
            case "4":
                // 待收货
                // 商品评价
                changAllCommodityEvaluateStatus(detailBean.getGoods_list(), "");
                // 确认收货、查看物流
                orderDetailsTvFunctionTwo.setVisibility(View.VISIBLE);
                orderDetailsTvFunctionOne.setVisibility(View.VISIBLE);
                orderDetailsTvFunctionOne.setText(R.string.str_confirm_receiving);
                orderDetailsTvFunctionTwo.setText(R.string.str_view_logistics);
                // 申请退款
                if (null != item && "1".equals(detailBean.getRefundable()))
                    item.setVisible(true);
                break;
            case "5":
                // 申请退款
                if (null != item && "1".equals(detailBean.getRefundable()))
                    item.setVisible(true);
                break;
            case "7":
                // 商品评价
                changAllCommodityEvaluateStatus(detailBean.getGoods_list(), "");
                break;
            case "11":
                // 商品评价
                changAllCommodityEvaluateStatus(detailBean.getGoods_list(), "");
                break;
            default:
                break;
        }
        // Goods go to the adapter after their flags are set, so the rows bind with the cleared
        // evaluation flags.
        mMyOrderCommodityAdt.setNewData(detailBean.getGoods_list());


        // statuses
        orderDetailsGroupRefundReason.setVisibility(View.GONE);
        orderDetailsGroupRefusalCause.setVisibility(View.GONE);
        orderDetailsGroupRefundSum.setVisibility(View.GONE);
        orderDetailsGroupRefundAccount.setVisibility(View.GONE);
        orderDetailsGroupPaymentWay.setVisibility(View.VISIBLE);

        // Any non-empty refund status shows the reason and hides the refund item, which matches
        // the empty-refund-status check in onCreateOptionsMenu.
        if (!TextUtils.isEmpty(detailBean.getRefund_status())) {
            // 退款状态

            // 申请理由
            orderDetailsGroupRefundReason.setVisibility(View.VISIBLE);
            orderDetailsTvRefundReason.setText(detailBean.getRefund_reason());

            if (null != item)
                item.setVisible(false);

            String refundStatus = detailBean.getRefund_status();
            // Refund status 3 adds the refusal cause and leaves the buttons as they are. Statuses
            // 1 and 2 hide all buttons, and status 2 also shows the refunded amount and the
            // payment-account text. Status 4 or any other value keeps only the reason row.
            switch (refundStatus) {
                case "3":
                    // 拒绝退款
                    // 拒绝原因
                    orderDetailsGroupRefusalCause.setVisibility(View.VISIBLE);
                    orderDetailsTvRefusalCause.setText(detailBean.getRefuse_refund_reason());
                    break;
                case "1":
                    orderDetailsTvFunctionThree.setVisibility(View.GONE);
                    orderDetailsTvFunctionTwo.setVisibility(View.GONE);
                    orderDetailsTvFunctionOne.setVisibility(View.GONE);
                    break;
                case "2":
                    // 已退款
                    // 退款金额
                    orderDetailsTvFunctionThree.setVisibility(View.GONE);
                    orderDetailsTvFunctionTwo.setVisibility(View.GONE);
                    orderDetailsTvFunctionOne.setVisibility(View.GONE);

                    orderDetailsGroupRefundSum.setVisibility(View.VISIBLE);
                    orderDetailsTvRefundSum.setText(format(getStr(R.string.str_money), checkStr(detailBean.getRefund_amounts(), "0.00")));
                    // 退款账户
                    orderDetailsGroupRefundAccount.setVisibility(View.VISIBLE);
                    orderDetailsTvRefundAccount.setText(R.string.str_raw_payment_account);
                    break;
            }
        }


        // Console bar shows only if some button is still visible. For example, status 4 with
        // refund status 1 hides both buttons, so the bar stays hidden.
        if (orderDetailsTvFunctionOne.getVisibility() == View.VISIBLE
                || orderDetailsTvFunctionTwo.getVisibility() == View.VISIBLE
                || orderDetailsTvFunctionThree.getVisibility() == View.VISIBLE) {
            orderDetailsGroupConsole.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 批量为订单商品设置评价状态
     */
    private void changAllCommodityEvaluateStatus(List<OrderCommodityBean> goodsList, String status) {
        // Null list is ignored; each item gets the same status.
        if (null == goodsList)
            return;
        int size = ListUtils.getSize(goodsList);
        for (int i = 0; i < size; i++) {
            changeCommodityEvaluateStatus(goodsList.get(i), status);
        }
    }

    /**
     * 为订单商品设置评价状态
     */
    private void changeCommodityEvaluateStatus(OrderCommodityBean commodityBean, String status) {
        if (null == commodityBean)
            return;
        // Null or empty status stores an empty string instead of null.
        String is_comm = "";
        if (!TextUtils.isEmpty(status))
            is_comm = status;
        commodityBean.setIs_comm(is_comm);
    }

    private String format(String str, Object... args) {
        // Returns an empty string for a null or empty pattern instead of formatting it.
        return TextUtils.isEmpty(str) ? "" : String.format(str, args);
    }

    private CharSequence fromHtml(String str) {
        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Falls back to s for null, empty or whitespace-only text; for example, "  " gives "0.00" when
     * s is "0.00".
     */
    private String checkStr(String str, String s) {
        return null == str || TextUtils.isEmpty(str.trim()) ? s : str;
    }


    // ================================================================================
    // API
    // ================================================================================

    /**
     * 获取订单详细信息
     */
    private void orderDetail(String mId, String orderId) {
        // Posts the member id and order id to OrderInfo/orderDetail; the response payload goes to
        // showDetails.
        HttpParams params = new HttpParams();
        params.put("m_id", mId, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        new ApiTool<MilaTecResponse<OrderDetailBean>>()
                .postApi("OrderInfo/orderDetail", params, new ApiListener<MilaTecResponse<OrderDetailBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<OrderDetailBean> data, Call call, Response response) {
                        // showDetails returns early when the payload is null.
                        showDetails(data.getData());
                    }
                });
    }

    /**
     * 签收订单
     */
    private void signFor(String mId, String orderId) {
        // Posts the member id and order id to OrderInfo/signFor to mark the order as received.
        HttpParams params = new HttpParams();
        params.put("m_id", mId, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        new ApiTool<MilaTecResponse<Void>>()
                .postApi("OrderInfo/signFor", params, new ApiListener<MilaTecResponse<Void>>() {
                    @Override
                    public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                        // Shows the server message, flags the order list for refresh and refetches
                        // the details, so the new status redraws the buttons.
                        showToast(data.getMessage());
                        MyOrderUtils.getInstance().setListRefresh(true);
                        orderDetail(UserUtils.getUserId(), orderId);
                    }
                });
    }

}
