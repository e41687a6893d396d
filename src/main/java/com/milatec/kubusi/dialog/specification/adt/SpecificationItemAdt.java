/*
 * Shows one attribute value per cell and marks the cell selected from the bean's flag.
 * changeSelectedItem keeps a single selection by rewriting the flag on every item and redrawing.
 */
package com.milatec.kubusi.dialog.specification.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.CommodityAttrBean.AttrValuesBean;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class SpecificationItemAdt extends BaseQuickAdapter<AttrValuesBean, BaseViewHolder> {

    public SpecificationItemAdt(List<AttrValuesBean> data) {
        super(R.layout.listitem_specification_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttrValuesBean item) {
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.specification_tv_item, item.getAttr_value());
    }

    public void changeSelectedItem(int position) {
        List<AttrValuesBean> data = getData();
        int size = ListUtils.getSize(data);
        // An out-of-range position changes nothing and skips the redraw.
        if (position < 0 || position >= size) {
            return;
        }
        // For example, with size 3 and position 1 the flags become false, true, false, which
        // clears any earlier choice.
        for (int i = 0; i < size; i++) {
            data.get(i).setSelected(i == position);
        }
        // A full refresh is used because any item's flag may have changed.
        notifyDataSetChanged();
    }
}
