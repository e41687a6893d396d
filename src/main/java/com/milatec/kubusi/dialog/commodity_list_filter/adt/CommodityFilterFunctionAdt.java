/*
 * Shows selectable option cells, one name per cell. Each cell's selected view state follows its
 * bean's flag, and setSelectedPosition keeps a single choice and redraws.
 */
package com.milatec.kubusi.dialog.commodity_list_filter.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GetGoodsScreenBean;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class CommodityFilterFunctionAdt extends BaseQuickAdapter<GetGoodsScreenBean.FunctionItemBean, BaseViewHolder> {

    public CommodityFilterFunctionAdt(List<GetGoodsScreenBean.FunctionItemBean> data) {
        super(R.layout.listitem_commodity_design, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoodsScreenBean.FunctionItemBean item) {
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.item_tv, item.getName())
        ;
    }

    /**
     * Selects the bean at the given position and clears all others, so a position outside the list
     * clears every flag; then every row is redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        List<GetGoodsScreenBean.FunctionItemBean> data = getData();
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            data.get(i).setSelected(selectedPosition == i);
        }
        notifyDataSetChanged();
    }
}
