/*
 * Shows each top-level category entry as a list row holding only its name, with the row's selected
 * state read from the entry.
 */
package com.milatec.kubusi.ui.classify.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;

import java.util.List;

public class ClassifyBigAdt extends BaseQuickAdapter<GoodsCategoryListBean.ListBean, BaseViewHolder> {

    public ClassifyBigAdt(List<GoodsCategoryListBean.ListBean> data) {
        super(R.layout.listitem_classify_big, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryListBean.ListBean item) {
        // Set on every bind, because a recycled row would otherwise keep the previous entry's
        // highlight.
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.classify_big_tv_item, item.getName());
    }

}
