/*
 * Draws one brand option per row. The row view's selected state follows the bean's selected flag,
 * so state-dependent styling in the row marks the chosen brand, and the text shows the brand name.
 */
package com.milatec.kubusi.ui.commodity.filter.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetBrandBean;

import java.util.List;

public class CommodityFilterAdt extends BaseQuickAdapter<GetBrandBean.BrandBean, BaseViewHolder> {
    public CommodityFilterAdt(List<GetBrandBean.BrandBean> data) {
        super(R.layout.listitem_filter_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBrandBean.BrandBean item) {
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.filter_tv_content, item.getBrand_name());
    }
}
