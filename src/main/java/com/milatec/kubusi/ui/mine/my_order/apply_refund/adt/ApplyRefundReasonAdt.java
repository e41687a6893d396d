/*
 * Shows refund reasons as list rows and keeps a single-choice selection in each bean's own
 * selected flag. setSelectedPosition rewrites those flags and getSelectedPosition reads them back.
 */
package com.milatec.kubusi.ui.mine.my_order.apply_refund.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetReasonBean;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class ApplyRefundReasonAdt extends BaseQuickAdapter<GetReasonBean.ListBean, BaseViewHolder> {

    public ApplyRefundReasonAdt(List<GetReasonBean.ListBean> data) {
        super(R.layout.listitem_apply_refund, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReasonBean.ListBean item) {
        // Copies the bean's flag onto the row view, so the view's selected state follows the data
        // on every rebind.
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.apply_refund_tv_reason, item.getReason());
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        List<GetReasonBean.ListBean> data = getData();
        if (ListUtils.isEmpty(data)) {
            return;
        }
        int size = ListUtils.getSize(data);
        // An out-of-range position leaves the current selection untouched; for example, position 3
        // on a three-item list returns early.
        if (position < 0 || position >= size) {
            return;
        }
        // Sets the flag on the chosen row and clears it on all others, so at most one reason is
        // selected. A full refresh is needed because any row may change.
        for (int i = 0; i < size; i++) {
            data.get(i).setSelected(position == i);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中项
     */
    public GetReasonBean.ListBean getSelectedPosition() {
        List<GetReasonBean.ListBean> data = getData();
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            if (data.get(i).isSelected()) {
                return data.get(i);
            }
        }
        // Returns null when nothing has been chosen yet or the list is empty.
        return null;
    }

}
