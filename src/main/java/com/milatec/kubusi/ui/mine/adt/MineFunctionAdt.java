/*
 * Binds each function entry into one listitem_mine_function row, setting the icon view from the
 * entry's icon resource and the hint text from its name; the list given to the constructor is the
 * adapter's data.
 */
package com.milatec.kubusi.ui.mine.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.mine.MineFgt;

import java.util.List;

public class MineFunctionAdt extends BaseQuickAdapter<MineFgt.MineFunctionBean, BaseViewHolder> {

    public MineFunctionAdt(List<MineFgt.MineFunctionBean> data) {
        super(R.layout.listitem_mine_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFgt.MineFunctionBean item) {
        helper.setImageResource(R.id.mine_iv_function_icon, item.getFunctionIcon())
                .setText(R.id.mine_tv_function_hint, item.getFunctionName());
    }

}
