/*
 * Lists a member's orders for invoicing under date headers, with pull-to-refresh and paged
 * load-more. Each response page is a list of sublists. showList flattens them into orderListBeans,
 * the list the adapter shows, and adds a decoration header wherever the time_str changes. Tapping
 * a row toggles its selection, and refreshListData then recomputes the footer totals and the
 * check-all state. The invoice button sends the selected ids to InvoicingAty, and a RESULT_OK
 * return sets a flag that makes onResume reload page 1.
 */
package com.milatec.kubusi.ui.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.invoice.OrderListBean;
import com.milatec.kubusi.bean.invoice.OrderListGroupBean;
import com.milatec.kubusi.dec.group.GroupDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.invoice.adt.InvoiceAdt;
import com.milatec.kubusi.ui.mine.my_order.details.OrderDetailsAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.StringUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 开票
 */
public class InvoiceAty extends BaseAty {

    @BindView(R.id.invoice_srl_refresh)
    SwipeRefreshLayout invoiceSrlRefresh;
    @BindView(R.id.invoice_rv_content)
    RecyclerView invoiceRvContent;

    @BindView(R.id.invoice_group_console)
    Group invoiceGroupConsole;
    @BindView(R.id.invoice_tv_check_all)
    TextView invoiceTvCheckAll;
    @BindView(R.id.invoice_tv_total)
    TextView invoiceTvTotal;
    @BindView(R.id.invoice_tv_order_total)
    TextView invoiceTvOrderTotal;
    @BindView(R.id.invoice_tv_to_invoice)
    TextView invoiceTvToInvoice;

    /**
     * Header registry for the RecyclerView. Each addGroup position is the index in orderListBeans
     * where a new date group starts.
     */
    private GroupDecoration<OrderListGroupBean> decoration;
    private InvoiceAdt mInvoiceAdt;
    /**
     * The adapter is built on this same list and the list is changed in place, so the adapter must
     * be notified after each change; refreshListData does that.
     */
    private List<OrderListBean.ListBean> orderListBeans = new ArrayList<>();
    /**
     * Holds the last page requested. load raises it before sending, and onError lowers it again
     * when a load-more fails.
     */
    private int page = 1;

    private final static int REQUEST_CODE = 1;
    /**
     * Set when InvoicingAty returns RESULT_OK. onResume consumes it and reloads without the
     * progress dialog.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_invoice);

        invoiceSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A pull-to-refresh reloads page 1 without the progress dialog, and orderList's onFinish
        // stops the swipe spinner.
        invoiceSrlRefresh.setOnRefreshListener(() -> refresh(false));

        invoiceRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Fills each header view with its group's hint, which is the time_str given when the group
        // was added.
        decoration = new GroupDecoration<>(this, new GroupDecoration.Helper<OrderListGroupBean>() {
            @Override
            public void callback(View groupView, OrderListGroupBean groupBean) {
                ((TextView) groupView.findViewById(R.id.invoice_tv_group)).setText(groupBean.getHint());
            }
        });
        invoiceRvContent.addItemDecoration(decoration);
        mInvoiceAdt = new InvoiceAdt(orderListBeans);
        mInvoiceAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orderListBeans directly because the adapter holds that same
                // list. The date headers are item decorations, not items, so they do not shift
                // positions.
                orderListBeans.get(position).setSelected(!orderListBeans.get(position).isSelected());
                refreshListData();
            }
        });
        mInvoiceAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.invoice_tv_examine_details:
                        Bundle bundle = new Bundle();
                        // Opens the order details for the tapped row, passing its order_id under
                        // the key orderId.
                        bundle.putString("orderId", mInvoiceAdt.getItem(position).getOrder_id());
                        startActivity(OrderDetailsAty.class, bundle);
                        break;
                }
            }
        });
        mInvoiceAdt.setEnableLoadMore(true);
        mInvoiceAdt.setEmptyView(new EmptyView(this).setDrawablePadding(dp2px(10F))
                .setHintIcon(R.drawable.icon_invoice_empty)
                .setHint(getStr(R.string.str_invoice_empty_hint)));
        // Load-more requests the next page. orderList tells its response apart from a refresh by
        // the requested page.
        mInvoiceAdt.setOnLoadMoreListener(() -> load(), invoiceRvContent);
        invoiceRvContent.setAdapter(mInvoiceAdt);
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        // The first load shows the progress dialog and requests page 1.
        refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a flag set there causes one reload here. The
        // flag is cleared first so that later resumes do not reload again.
        if (isRefresh) {
            isRefresh = false;
            refresh(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or any result other than RESULT_OK, leaves the list as it is.
        if (RESULT_OK != resultCode) return;
        switch (requestCode) {
            case REQUEST_CODE:
                isRefresh = true;
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.invoice_tv_check_all, R.id.invoice_tv_to_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invoice_tv_check_all:
                // The check-all view's selected state tracks whether every row is selected, so a
                // tap sets all rows to the opposite state.
                changeAllCheckStatus(!(view.isSelected()));
                break;
            case R.id.invoice_tv_to_invoice:
                // Example: if the rows with order_id 12 and 15 are selected, the result is
                // "12,15". An empty string means nothing is selected, and the button then only
                // shows a toast.
                String orderIds = checkedOrderIds();
                if (TextUtils.isEmpty(orderIds)) {
                    showToast(R.string.str_no_select_invoice_order_hint);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderIds", orderIds);
                // REQUEST_CODE lets onActivityResult recognise the result coming back from
                // InvoicingAty.
                startActivityForResult(InvoicingAty.class, bundle, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_invoice;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Gives every loaded row the same state, then recomputes the footer and redraws the list.
     */
    private void changeAllCheckStatus(boolean selected) {
        for (int i = 0, size = ListUtils.getSize(orderListBeans); i < size; i++) {
            orderListBeans.get(i).setSelected(selected);
        }
        refreshListData();
    }

    private String checkedOrderIds() {
        // Joins the ids in list order with commas. A comma goes only before the second and later
        // ids, so there is no trailing comma.
        StringBuffer orderIds = new StringBuffer();
        for (int i = 0, size = ListUtils.getSize(orderListBeans); i < size; i++) {
            OrderListBean.ListBean goodsListBean = orderListBeans.get(i);
            if (goodsListBean.isSelected()) {
                if (orderIds.length() > 0) {
                    orderIds.append(",");
                }
                orderIds.append(goodsListBean.getOrder_id());
            }
        }
        return orderIds.toString();
    }

    /**
     * isLoud false is a refresh: it clears the rows and headers first, while true appends to them.
     * A header is added at the current list size only when a sublist's first time_str differs from
     * the last loaded row's. Example: the list ends with 5 rows dated A and the next page is
     * [A…],[B…]. The A rows are appended with no new header, and a B header is then added at the
     * new size.
     */
    private void showList(List<List<OrderListBean.ListBean>> data, boolean isLoud) {
        if (!isLoud) {
            decoration.clearGroup();
            orderListBeans.clear();
        }
        for (int i = 0, size = ListUtils.getSize(data); i < size; i++) {
            List<OrderListBean.ListBean> childList = data.get(i);
            // Empty sublists are skipped, so they never produce a header.
            if (ListUtils.isEmpty(childList))
                continue;
            if (ListUtils.isEmpty(orderListBeans)) {
                // The first rows placed in an empty list always get a header at index 0.
                decoration.addGroup(0, new OrderListGroupBean(R.layout.listitem_invoice_group, childList.get(0).getTime_str()));
            } else if (!orderListBeans.get(ListUtils.getSize(orderListBeans) - 1).getTime_str().equals(childList.get(0).getTime_str())) {
                decoration.addGroup(ListUtils.getSize(orderListBeans), new OrderListGroupBean(R.layout.listitem_invoice_group, childList.get(0).getTime_str()));
            }
            orderListBeans.addAll(childList);
        }

        refreshListData();
    }

    /**
     * Recomputes the footer from the current selection. It hides the console when the list is
     * empty, counts the selected rows and sums their pay_amounts. Example: two selected rows of
     * 10.5 and 20 give 30.50 and 2.
     */
    private void refreshListData() {
        boolean isEmpty = ListUtils.isEmpty(orderListBeans);
        invoiceGroupConsole.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        float total = 0F;
        int orderTotal = 0;

        for (int i = 0, size = ListUtils.getSize(orderListBeans); i < size; i++) {
            OrderListBean.ListBean goodsListBean = orderListBeans.get(i);
            if (goodsListBean.isSelected()) {
                orderTotal++;
                total += StringUtils.str2float(goodsListBean.getPay_amounts());
            }
        }
        // Check-all shows as selected only when the list is non-empty and every row is selected.
        // An empty list shows it unselected.
        invoiceTvCheckAll.setSelected(ListUtils.getSize(orderListBeans) == 0 ? false : (orderTotal == ListUtils.getSize(orderListBeans)));

        // The sum is formatted to two decimals before it is put into the str_money template.
        invoiceTvTotal.setText(String.format(getStr(R.string.str_money), String.format("%.2f", total)));
        invoiceTvOrderTotal.setText(String.format(getStr(R.string.str_checked_invoice_number_hint), "" + orderTotal));

        // Selection is stored on the beans themselves, so the whole list is redrawn.
        mInvoiceAdt.notifyDataSetChanged();
    }

    private void refresh(boolean withProgress) {
        if (withProgress) {
            showProgress();
        }
        // The page resets to 1 here. The response is then handled as a refresh because it is for
        // page 1.
        this.page = 1;
        orderList(getMemberId(), "" + page);
    }

    private void load() {
        // The page is advanced before the request is sent, so p carries the page being fetched.
        this.page += 1;
        orderList(getMemberId(), "" + this.page);
    }

    private void orderList(String m_id, String p) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        // The page number is sent as the string p. The listener also captures it to tell a refresh
        // from a load-more.
        params.put("p", p);
        new ApiTool<MilaTecResponse<OrderListBean>>().postApi("Invoice/orderList", params,
                new ApiListener<MilaTecResponse<OrderListBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<OrderListBean> response, Call call, Response raw) {
                        // The response data is a list of sublists, one per date group.
                        List<List<OrderListBean.ListBean>> listBeans = response.getData().getList();
                        // Only a refresh requests page 1. A refresh therefore replaces the list,
                        // and a load-more appends to it.
                        showList(listBeans, !"1".equals(p));
                        // An empty page tells the adapter there is nothing more to load. Otherwise
                        // load-more stays active for the next page.
                        if (ListUtils.isEmpty(listBeans))
                            mInvoiceAdt.loadMoreEnd();
                        else
                            mInvoiceAdt.loadMoreComplete();
                    }

                    @Override
                    public void onError(String message, Call call, Response response) {
                        // After an error, a refresh clears the list so the empty view shows. A
                        // load-more keeps its rows, is marked as failed and asks for the same page
                        // again.
                        showList(null, mInvoiceAdt.isLoading());
                        if (mInvoiceAdt.isLoading()) {
                            mInvoiceAdt.loadMoreFail();
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the swipe spinner when the request finishes. A load started with
                        // the progress dialog has no spinner running, hence the check.
                        if (invoiceSrlRefresh.isRefreshing())
                            invoiceSrlRefresh.setRefreshing(false);
                    }
                });
    }

}
