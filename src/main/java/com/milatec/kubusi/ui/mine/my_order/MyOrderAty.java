/*
 * Shows the signed-in user's orders as a paged list filtered by status tabs. Once layout is done,
 * initializeOrderStatus maps each tab view id to a server status code and adds a sliding indicator
 * under the tabs. It then clicks the tab named by the launch intent. Each tab click stores
 * orderStatusFlag and calls refresh, which resets page to 1 and asks orderList for the first page;
 * load-more calls load, which advances page, and orderList's callback compares the requested page
 * with the shared page field to decide between replacing and appending. Row buttons act on the
 * order's status code (pay, cancel, confirm receipt, refund, logistics), and the actions that
 * change an order reload the list.
 */
package com.milatec.kubusi.ui.mine.my_order;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.OrderListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.cancel_order.CancelOrderDialog;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_order.adt.MyOrderAdt;
import com.milatec.kubusi.ui.mine.my_order.apply_refund.ApplyRefundAty;
import com.milatec.kubusi.ui.mine.my_order.details.OrderDetailsAty;
import com.milatec.kubusi.ui.mine.my_order.logistics.LogisticsAty;
import com.milatec.kubusi.ui.payment.PaymentAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.MyOrderUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.kubusi.view.IndexView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：我的订单列表
 */
public class MyOrderAty extends BaseAty {

    /**
     * Each status key is the view id of a tab, so a clicked view's getId() can be looked up
     * directly in orderStatusFlagGroup.
     */
    public static final int ORDER_STATUS_ALL = R.id.my_order_tv_all;
    public static final int ORDER_STATUS_AWAIT_PAYMENT = R.id.my_order_tv_await_payment;
    public static final int ORDER_STATUS_AWAIT_RECEIVING = R.id.my_order_tv_await_receiving;
    public static final int ORDER_STATUS_AWAIT_SHIPMENTS = R.id.my_order_tv_await_shipments;
    public static final int ORDER_STATUS_ALREADY_FINISH = R.id.my_order_tv_already_finish;
    public static final int ORDER_STATUS_SALE = R.id.my_order_tv_sale;

    /**
     * Intent extra holding a server status code such as "4"; orderStatusKey turns it into the tab
     * clicked first, and a missing or unknown code selects the all tab.
     */
    public static final String KEY_ORDER_STATUS = "orderStatus";

    /**
     * Maps tab view id to the status code sent to the server; it stays null until the posted
     * initializeOrderStatus runs, and onResume uses that null to skip refreshing before the tabs
     * exist.
     */
    private SparseArray<String> orderStatusFlagGroup;

    private MyOrderAdt mMyOrderAdt;

    /**
     * True only until the first tab click, so the progress dialog is shown for the initial load
     * and not for later tab switches.
     */
    private boolean isCreate = true;
    /**
     * Status code sent with every list request; set from the intent in initialized, then replaced
     * by the clicked tab's code.
     */
    private String orderStatusFlag;

    /**
     * One-based page last requested; refresh resets it to 1, load advances it, and a failed
     * load-more steps it back.
     */
    private int page = 1;

    @BindView(R.id.my_order_conlay_root)
    ConstraintLayout myOrderConlayRoot;
    @BindView(R.id.my_order_group_status)
    Group myOrderGroupStatus;
    @BindView(R.id.my_order_rv_content)
    RecyclerView myOrderRvContent;
    @BindView(R.id.my_order_srl_refresh)
    SwipeRefreshLayout myOrderSrlRefresh;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_my_order);

        isCreate = true;

        myOrderSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // Posting defers tab setup until the views are laid out, so the TextViews have a Layout to
        // measure and getX and getWidth return real positions.
        myOrderGroupStatus.post(new Runnable() {
            @Override
            public void run() {
                initializeOrderStatus(myOrderConlayRoot, myOrderGroupStatus);
            }
        });

        // 设置下拉刷新监听
        myOrderSrlRefresh.setOnRefreshListener(() -> {
            refresh(false);
        });

        myOrderRvContent.setLayoutManager(new LinearLayoutManager(this));
        myOrderRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, 10));
        // The adapter starts with no data; the first page arrives when the starting tab is clicked
        // and triggers refresh.
        mMyOrderAdt = new MyOrderAdt(null);
        mMyOrderAdt.setEnableLoadMore(true);
        // Load-more asks for the next page under the current status; orderList appends the result.
        mMyOrderAdt.setOnLoadMoreListener(() -> {
            load();
        }, myOrderRvContent);
        mMyOrderAdt.setEmptyView(new EmptyView(this)
                .setDrawablePadding(UnitConversionUtils.dp2px(this, 10f))
                .setHintIcon(R.drawable.img_my_order_empty)
                .setHint(ResourceUtils.getString(this, R.string.str_my_order_empty_hint))
        );
        mMyOrderAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean.ListBean item = mMyOrderAdt.getItem(position);

                Bundle bundle = new Bundle();
                bundle.putString("orderId", item.getOrder_id());
                startActivity(OrderDetailsAty.class, bundle);
            }
        });
        // Child views are told apart by id: the shop name opens the shop, the commodity area opens
        // details, and the three function buttons delegate to clickFunctionOne, clickFunctionTwo
        // and clickFunctionThree, whose action depends on the order's status.
        mMyOrderAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean.ListBean item = mMyOrderAdt.getItem(position);

                Bundle bundle = new Bundle();
                int id = view.getId();
                if (id == R.id.my_order_tv_shop_name) {
                    bundle.putString("shopId", item.getShop_id());
                    startActivity(ShopAty.class, bundle);
                } else if (id == R.id.my_order_view_commodity) {
                    bundle.putString("orderId", item.getOrder_id());
                    startActivity(OrderDetailsAty.class, bundle);
                } else if (id == R.id.my_order_tv_function_one) { // 功能按钮一
                    clickFunctionOne(item);
                } else if (id == R.id.my_order_tv_function_two) { // 功能按钮二
                    clickFunctionTwo(item);
                } else if (id == R.id.my_order_tv_function_three) { // 功能按钮三
                    clickFunctionThree(item);
                }
            }
        });
        myOrderRvContent.setAdapter(mMyOrderAdt);
    }

    @Override
    protected void initialized() {
        // 是否登录
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            // finish does not return from this method, so the status extra below is still read.
            finish();
        }

        // May be null when no extra was passed; orderStatusKey then falls back to the all tab.
        orderStatusFlag = getIntent().getStringExtra(KEY_ORDER_STATUS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 当订单需要更新时刷新页面; not before the tabs exist: their first click loads the list,
        // and a flag left from an earlier screen would load it twice, the first without a status.
        if (null != orderStatusFlagGroup && MyOrderUtils.getInstance().isListRefresh()) {
            refresh(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MyOrderAty_ViewBinding, which finds them from the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_my_order;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter; every request is made directly from this activity.
        return null;
    }

    @Override
    protected void requestData() {

    }

    /**
     * 初始化订单状态
     */
    private void initializeOrderStatus(final ConstraintLayout parent, Group orderStatusGroup) {
        // Returning here leaves orderStatusFlagGroup null, so onResume keeps skipping refreshes.
        if (null == parent || null == orderStatusGroup) return;

        this.orderStatusFlagGroup = new SparseArray<>();
        orderStatusFlagGroup.append(ORDER_STATUS_ALL, "-1");
        orderStatusFlagGroup.append(ORDER_STATUS_AWAIT_PAYMENT, "1");
        orderStatusFlagGroup.append(ORDER_STATUS_AWAIT_RECEIVING, "4");
        orderStatusFlagGroup.append(ORDER_STATUS_AWAIT_SHIPMENTS, "2");
        orderStatusFlagGroup.append(ORDER_STATUS_ALREADY_FINISH, "5");
        orderStatusFlagGroup.append(ORDER_STATUS_SALE, "7");

        // The first referenced tab sets the indicator's starting width.
        int[] referencedIds = orderStatusGroup.getReferencedIds();
        int length = referencedIds.length;
        // With no referenced tabs the method stops before adding the indicator or clicking any
        // tab.
        if (length <= 0) return;

        View firstView = parent.getViewById(referencedIds[0]);

        IndexView indexView = new IndexView(this);
        indexView.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_sol_clr_main_cor_5dp));

        // The indicator is 2dp tall and pinned to the bottom of the group; with no horizontal
        // constraint it sits at the parent's left edge, so a translationX built from a tab's x
        // lines it up under that tab.
        ConstraintLayout.LayoutParams attr = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, UnitConversionUtils.dp2px(this, 2));
        attr.bottomToBottom = orderStatusGroup.getId();

        if (firstView instanceof TextView) {
            // 首次显示位置
            float oneLineWidth = getTextViewOneLineWidth((TextView) firstView);
            if (0 <= oneLineWidth) attr.width = (int) oneLineWidth;
        }

        indexView.setLayoutParams(attr);
        parent.addView(indexView);

        for (int i = 0; i < length; i++) {
            parent.getViewById(referencedIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected does nothing and does not reload.
                    if (v.isSelected()) return;

                    // Views that are not in the status map are ignored before the selection
                    // changes.
                    if (orderStatusFlagGroup.indexOfKey(v.getId()) < 0) return;

                    for (int i = 0; i < length; i++) {
                        // After this loop exactly one tab is selected, the one whose id matches
                        // the clicked view.
                        parent.getViewById(referencedIds[i]).setSelected(referencedIds[i] == v.getId());
                    }

                    // 文本显示宽度
                    float oneLineWidth = 0;
                    if (v instanceof TextView) {
                        oneLineWidth = getTextViewOneLineWidth((TextView) v);
                    }

                    // Both animations run together over 300 ms: translationX centres the indicator
                    // under the clicked tab's text, and widthSize resizes it to that text's width.
                    // When the text width is 0, the indicator's current width is used for both.
                    // Example: a tab at x 200 that is 180 wide with text 60 wide gives 200 + 90 -
                    // 30 = 260. ObjectAnimator finds the widthSize setter on IndexView by name.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(
                            ObjectAnimator.ofFloat(indexView, "TranslationX", indexView.getTranslationX(),
                                    v.getX() + ((v.getWidth() / 2) - ((0 == oneLineWidth ? indexView.getWidth() : oneLineWidth) / 2))
                            )).with(
                            ObjectAnimator.ofInt(indexView, "widthSize", indexView.getWidth(), ((int) oneLineWidth == 0 ? indexView.getWidth() : (int) oneLineWidth))
                    );
                    animatorSet.start();

                    // 订单状态标识更新
                    orderStatusFlag = orderStatusFlagGroup.get(v.getId());
                    // 更新页面数据
                    refresh(isCreate);
                    // Cleared after the first click, so later tab switches reload without the
                    // progress dialog.
                    isCreate = false;
                }
            });
        }

        // Chooses the starting tab by clicking it, which runs the listener above to move the
        // indicator, set orderStatusFlag and load page 1; for example a launch status of "2"
        // clicks ORDER_STATUS_AWAIT_SHIPMENTS.
        parent.getViewById(orderStatusKey(orderStatusFlag)).performClick();
    }

    /**
     * 获取textview单行显示的宽度
     */
    private float getTextViewOneLineWidth(TextView textView) {
        // getLayout is null until the view has been laid out, which is why tab setup is posted.
        Layout layout = textView.getLayout();
        // Gives the first line's width cut to a whole number, or 0 when there are no lines; a
        // label that wraps is measured by its first line only.
        return layout.getLineCount() > 0 ? (int) layout.getLineWidth(0) : 0;
    }

    /**
     * Reverse lookup from status code to tab view id by scanning the values; a null or empty code,
     * an unknown code, or a map not yet built gives ORDER_STATUS_ALL.
     */
    private int orderStatusKey(String value) {
        if (!TextUtils.isEmpty(value) && null != orderStatusFlagGroup) {
            int size = orderStatusFlagGroup.size();
            for (int i = 0; i < size; i++) {
                if (value.equals(orderStatusFlagGroup.valueAt(i))) return orderStatusFlagGroup.keyAt(i);
            }
        }
        return ORDER_STATUS_ALL;
    }

    /**
     * 功能按钮一事件
     */
    private void clickFunctionOne(final OrderListBean.ListBean item) {
        // An order without an id is ignored; statuses other than the cases below do nothing.
        if (null == item || TextUtils.isEmpty(item.getOrder_id())) return;

        Bundle bundle = new Bundle();
        // Status "1" opens payment for the order; status "4" asks for confirmation first and only
        // then calls signFor.
        switch (item.getStatus()) {
            case "1":// 待付款
                bundle.putString("orderId", item.getOrder_id());
                startActivity(PaymentAty.class, bundle);
                break;
            case "4":// 待收货
                new HintDialog().setHintContent(getStr(R.string.str_order_receiving_hint))
                        .setCallback(new HintDialog.Callback() {
                            @Override
                            public void onConfirm(View contentLayout, String tag) {
                                // The progress dialog is shown before signFor, whose success
                                // reloads the list.
                                showProgress();
                                signFor(UserUtils.getUserId(), item.getOrder_id());
                            }

                            @Override
                            public void onCancel(View contentLayout, String tag) {

                            }
                        }).show(getSupportFragmentManager(), "receiving");
                break;
        }
    }

    /**
     * 功能按钮二事件
     */
    private void clickFunctionTwo(OrderListBean.ListBean item) {
        // An order without an id is ignored; statuses without a case do nothing.
        if (null == item || TextUtils.isEmpty(item.getOrder_id())) return;

        Bundle bundle = new Bundle();
        // Status "1" opens the cancel dialog and reloads the list after a successful cancel;
        // statuses "2", "3", "4" and "5" all open the refund screen with the order id.
        switch (item.getStatus()) {
            case "1":// 待付款
                // 取消订单
                new CancelOrderDialog().setOrderId(item.getOrder_id())
                        .setCallback(new CancelOrderDialog.Callback() {
                            @Override
                            public void onSucceed() {
                                refresh(false);
                            }
                        }).show(getSupportFragmentManager(), "cancel");
                break;
            case "2":// 待发货
            case "3":
            case "5":
                bundle.putString("orderId", item.getOrder_id());
                startActivity(ApplyRefundAty.class, bundle);
                break;
            case "4":// 待收货
                bundle.putString("orderId", item.getOrder_id());
                startActivity(ApplyRefundAty.class, bundle);
                break;
        }
    }

    /**
     * 功能按钮三事件
     */
    private void clickFunctionThree(OrderListBean.ListBean item) {
        if (null == item || TextUtils.isEmpty(item.getOrder_id())) return;

        Bundle bundle = new Bundle();
        // Only status "4" opens logistics, and it passes the tracking number rather than the order
        // id.
        switch (item.getStatus()) {
            case "4":// 待收货
                bundle.putString("logisticsNumber", item.getLogistics_number());
                startActivity(LogisticsAty.class, bundle);
                break;
        }
    }

    /**
     * Resets page so that orderList treats the reply as page 1 and replaces the list; clearing the
     * shared refresh flag stops onResume from reloading again until the flag is set anew.
     */
    private void refresh(boolean isShow) {
        if (isShow) showProgress();
        page = 1;
        MyOrderUtils.getInstance().setListRefresh(false);
        orderList(UserUtils.getUserId(), orderStatusFlag, page + "");
    }

    private void load() {
        // Page advances before the request so the callback can match the reply's p against page;
        // onError steps it back if the request fails.
        page++;
        orderList(UserUtils.getUserId(), orderStatusFlag, page + "");
    }

    /**
     * 订单列表
     *
     * @param m_id   用户id
     * @param status 订单状态
     * @param p      第几页
     */
    private void orderList(String m_id, String status, String p) {
        final HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("status", status);
        params.put("p", p);
        // Posts the user id, status code and page number; the anonymous listener compares the
        // captured p with the current page field.
        new ApiTool<MilaTecResponse<OrderListBean>>().postApi("OrderInfo/orderList", params, new ApiListener<MilaTecResponse<OrderListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<OrderListBean> response, Call call, Response response2) {
                List<OrderListBean.ListBean> list = response.getData().getList();
                // Tells refresh from load-more by the requested page: page 1 replaces the list; a
                // later page is appended only while it is still the page being loaded.
                if ("1".equals(p)) {
                    // Page 1 replaces every row shown, whatever status was loaded before.
                    mMyOrderAdt.setNewData(list);
                } else if (p.equals(page + "")) {
                    // An empty page ends load-more; otherwise load-more is reset for the next page
                    // and the rows are appended.
                    if (ListUtils.isEmpty(list)) {
                        mMyOrderAdt.loadMoreEnd();
                    } else {
                        mMyOrderAdt.loadMoreComplete();
                        mMyOrderAdt.addData(list);
                    }
                }
            }

            @Override
            public void onError(String e, Call call, Response response) {
                super.onError(e, call, response);
                // Only a failed load-more rolls page back; for example a failed page 3 returns
                // page to 2, so the next load asks for 3 again. A failed refresh leaves the rows
                // already shown.
                if (mMyOrderAdt.isLoading()) {
                    mMyOrderAdt.loadMoreFail();
                    --page;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner after every list request, whether it succeeded
                // or failed.
                if (null != myOrderSrlRefresh && myOrderSrlRefresh.isRefreshing()) {
                    myOrderSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 签收订单
     *
     * @param m_id     用户id
     * @param order_id 订单id
     */
    private void signFor(String m_id, String order_id) {
        final HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("order_id", order_id);
        // Posts the user and order ids to confirm receipt.
        new ApiTool<MilaTecResponse<Void>>().postApi("OrderInfo/signFor", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response2) {
                // Shows the server's message, then reloads page 1 so the order appears with its
                // new status.
                showToast(response.getMessage());
                refresh(false);
            }
        });
    }
}
