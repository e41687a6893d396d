/*
 * Shows cancel reasons as a single-choice list, with the choice held in each item's selected flag
 * rather than in the adapter. setSelectedPosition sets exactly one flag and redraws the list, and
 * getSelectedPosition scans for the first flagged item.
 */
package com.milatec.kubusi.dialog.cancel_order.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetReasonBean;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class CancelOrderAdt extends BaseQuickAdapter<GetReasonBean.ListBean, BaseViewHolder> {

    public CancelOrderAdt(List<GetReasonBean.ListBean> data) {
        super(R.layout.listitem_cancel_reason, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReasonBean.ListBean item) {
        // The row's selected state follows the item's flag, so a selected-state background or text
        // colour in the row layout shows the current choice.
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.cancel_reason_tv_reason, item.getReason());
    }

    /**
     * 设置选择的位置
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        List<GetReasonBean.ListBean> data = getData();
        if (ListUtils.isEmpty(data)) return;
        int size = ListUtils.getSize(data);
        // An out-of-range position, such as 5 on a three-item list, returns before any flag
        // changes, so the previous choice stays.
        if (position < 0 || position >= size) return;
        for (int i = 0; i < size; i++) {
            GetReasonBean.ListBean listBean = data.get(i);
            listBean.setSelected(position == i ? true : false);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选择的位置
     *
     * @return
     */
    public GetReasonBean.ListBean getSelectedPosition() {
        List<GetReasonBean.ListBean> data = getData();
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            GetReasonBean.ListBean listBean = data.get(i);
            // Returns the first flagged item, or null when nothing is flagged or the list is
            // empty.
            if (listBean.isSelected()) return listBean;
        }
        return null;
    }

}
