/*
 * Binds each order in a list to one row card showing shop name, status text, a coloured total
 * rendered from HTML and a nested list of the order's goods. Every bind first hides all three
 * function buttons, then the switch on the status string shows and labels the ones that status
 * allows. Clicks on the three buttons, the goods area and the shop name are registered as child
 * clicks, so the adapter's child-click listener receives them. The nested goods list keeps its
 * layout manager and divider across binds but gets a new goods adapter each time.
 */
package com.milatec.kubusi.ui.mine.my_order.adt;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.OrderCommodityBean;
import com.milatec.kubusi.bean.order_info.OrderListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;

/**
 * 我的订单适配器
 */
public class MyOrderAdt extends BaseQuickAdapter<OrderListBean.ListBean, BaseViewHolder> {
    public MyOrderAdt(List<OrderListBean.ListBean> data) {
        super(R.layout.listitem_my_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ListBean item) {
        RecyclerView recyclerView = helper.getView(R.id.my_order_rv_commodity);
        commodity(recyclerView, item.getGoods_list());
        // Rows are recycled, so the buttons are reset to hidden here; without it a row could keep
        // a previous order's buttons. The total format string takes the amount (blank becomes
        // "0.00") and a colour int, and the result is parsed as HTML.
        helper.addOnClickListener(R.id.my_order_tv_function_one, R.id.my_order_tv_function_two, R.id.my_order_tv_function_three, R.id.my_order_view_commodity, R.id.my_order_tv_shop_name)
                .setText(R.id.my_order_tv_total, fromHtml(format(getStr(R.string.str_total_sum), checkStr(item.getPay_amounts(), "0.00"), ResourceUtils.getColor(mContext, R.color.clr_default_money))))
                .setText(R.id.my_order_tv_shop_name, item.getShop_name())
                .setText(R.id.my_order_tv_status, item.getStatus_name())
                .setGone(R.id.my_order_tv_function_one, false)
                .setGone(R.id.my_order_tv_function_two, false)
                .setGone(R.id.my_order_tv_function_three, false);
        // Statuses "7", "11" and unknown ones show no function buttons
        switch (item.getStatus()) {
            // Status "1" shows two buttons: the first for immediate payment, the second for
            // cancelling the order.
            case "1":
                helper.setGone(R.id.my_order_tv_function_one, true)
                        .setGone(R.id.my_order_tv_function_two, true)
                        .setText(R.id.my_order_tv_function_one, R.string.str_immediate_payment)
                        .setText(R.id.my_order_tv_function_two, R.string.str_cancel_order);
                break;
            // Statuses "2" and "3" only offer a refund, and only when the order is refundable
            // ("1") and has no refund status yet.
            case "2":
            case "3":
                if ("1".equals(item.getRefundable()) && TextUtils.isEmpty(item.getRefund_status())) {
                    helper.setGone(R.id.my_order_tv_function_two, true)
                            .setText(R.id.my_order_tv_function_two, R.string.str_apply_refund);
                }
                break;
            // Status "4" shows confirm receipt and view logistics, plus the refund button under
            // the same refundable and no-refund-status rule.
            case "4":
                helper.setGone(R.id.my_order_tv_function_one, true)
                        .setGone(R.id.my_order_tv_function_three, true)
                        .setText(R.id.my_order_tv_function_one, R.string.str_confirm_receiving)
                        .setText(R.id.my_order_tv_function_three, R.string.str_view_logistics);
                if ("1".equals(item.getRefundable()) && TextUtils.isEmpty(item.getRefund_status())) {
                    helper.setGone(R.id.my_order_tv_function_two, true)
                            .setText(R.id.my_order_tv_function_two, R.string.str_apply_refund);
                }
                break;
            // Status "5" differs from "2" and "3" only by label, offering the refund button alone
            // under the same rule.
            case "5":
                if ("1".equals(item.getRefundable()) && TextUtils.isEmpty(item.getRefund_status())) {
                    helper.setGone(R.id.my_order_tv_function_two, true)
                            .setText(R.id.my_order_tv_function_two, R.string.str_apply_refund);
                }
                break;
        }
    }

    /**
     * Fills the nested goods list; the null and count checks make setup happen once per recycled
     * RecyclerView, since adding a decoration on every bind would stack dividers.
     */
    private void commodity(RecyclerView recyclerView, List<OrderCommodityBean> commodityList) {
        if (null == recyclerView.getLayoutManager()) {
            // Vertical scrolling is disabled so the inner list lays out all its goods and leaves
            // scrolling to the outer list.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        if (0 == recyclerView.getItemDecorationCount()) {
            DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(mContext, 1);
            // Turns on the decoration's extra line option on the 1-unit divider.
            decoration.setButtcockLine(true);
            recyclerView.addItemDecoration(decoration);
        }
        // A new adapter is built on every bind so the rows match this order's goods.
        recyclerView.setAdapter(new MyOrderCommodityAdt(commodityList));
    }

    /* --------私有方法--------*/
    private String getStr(int resourceId) {
        return ResourceUtils.getString(mContext, resourceId);
    }

    /**
     * An empty format string yields "" instead of being passed to String.format.
     */
    private String format(String format, Object... args) {
        if (TextUtils.isEmpty(format)) {
            return "";
        } else {
            return String.format(format, args);
        }
    }

    /**
     * The CSS-colours option makes colour values in the markup be read by their CSS definitions.
     */
    private CharSequence fromHtml(String string) {
        return HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Whitespace-only input counts as empty, so "  " returns the default.
     */
    private String checkStr(String string, String defaultString) {
        if (TextUtils.isEmpty(string.trim())) {
            return defaultString;
        }
        return string;
    }
}
