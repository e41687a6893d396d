/*
 * Binds each string to the filter_tv_content text of one listitem_filter row, one row per list
 * entry.
 */
package com.milatec.kubusi.dialog.commodity_filter.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;

import java.util.List;

public class CommodityFilterAdt extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommodityFilterAdt(List<String> data) {
        super(R.layout.listitem_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.filter_tv_content, item);
    }
}
