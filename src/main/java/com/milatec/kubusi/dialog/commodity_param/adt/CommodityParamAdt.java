/*
 * Renders each goods parameter as one row of the listitem_commodity_param layout, with the
 * attribute name in the title view and the attribute value in the content view.
 */
package com.milatec.kubusi.dialog.commodity_param.adt;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GetParamListBean;

import java.util.List;

public class CommodityParamAdt extends BaseQuickAdapter<GetParamListBean.ListBean, BaseViewHolder> {

    public CommodityParamAdt(@Nullable List<GetParamListBean.ListBean> data) {
        super(R.layout.listitem_commodity_param, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetParamListBean.ListBean item) {
        // BaseQuickAdapter calls this for each bound row; setText returns the same helper, so both
        // texts are set in one chain.
        helper.setText(R.id.commodity_param_tv_title,item.getAttr_name())
                .setText(R.id.commodity_param_tv_content,item.getAttr_value());
    }
}
