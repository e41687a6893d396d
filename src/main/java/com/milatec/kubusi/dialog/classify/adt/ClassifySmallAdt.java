/*
 * Adapter for the right, second-level category list. Each row shows the name and mirrors the
 * selected flag set by ClassifyDialog's click handling.
 */
package com.milatec.kubusi.dialog.classify.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;

import java.util.List;

public class ClassifySmallAdt extends BaseQuickAdapter<GoodsCategoryListBean.ListBean, BaseViewHolder> {

    public ClassifySmallAdt(List<GoodsCategoryListBean.ListBean> data) {
        super(R.layout.listitem_commodity_classify_small, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryListBean.ListBean item) {
        // The selected state comes from the flag that changedCateSelectedStatus writes.
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.classify_small_tv_name, item.getName());
    }

}
