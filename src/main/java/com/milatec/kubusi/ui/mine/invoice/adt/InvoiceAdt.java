package com.milatec.kubusi.ui.mine.invoice.adt;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.invoice.OrderListBean;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;

/**
 * One invoiceable order per row: its selection, order id and amount, and a details link. The list
 * given is kept and changed in place by InvoiceAty.
 */
public class InvoiceAdt extends BaseQuickAdapter<OrderListBean.ListBean, BaseViewHolder> {

    public InvoiceAdt(List<OrderListBean.ListBean> data) {
        super(R.layout.listitem_invoice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ListBean item) {
        ((CheckBox) helper.getView(R.id.invoice_cb_check)).setChecked(item.isSelected());
        helper.addOnClickListener(R.id.invoice_tv_examine_details)
                .setText(R.id.invoice_tv_order, String.format(ResourceUtils.getString(mContext, R.string.str_invoice_order_id), item.getOrder_id()))
                .setText(R.id.invoice_tv_sum, String.format(ResourceUtils.getString(mContext, R.string.str_money), item.getPay_amounts()));
    }
}
