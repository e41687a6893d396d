/*
 * Province list adapter that inflates listitem_select_province for each row and writes the item's
 * region name into its name text view. Rows come from the constructor list or from later
 * setNewData calls.
 */
package com.milatec.kubusi.ui.select_province.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetProvinceBean;

import java.util.List;

public class SelectProvinceAdt extends BaseQuickAdapter<GetProvinceBean, BaseViewHolder> {

    public SelectProvinceAdt(List<GetProvinceBean> data) {
        super(R.layout.listitem_select_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetProvinceBean item) {
        helper.setText(R.id.select_province_tv_name, item.getRegion_name());
    }
}
