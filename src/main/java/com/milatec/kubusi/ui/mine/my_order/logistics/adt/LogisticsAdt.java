/*
 * Renders each tracking entry as a list row, putting its text in the title view and its time in
 * the time view; LogisticsAty's timeline decoration aligns its dots to that title view.
 */
package com.milatec.kubusi.ui.mine.my_order.logistics.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.GetLogisticsBean;

import java.util.List;

public class LogisticsAdt extends BaseQuickAdapter<GetLogisticsBean.DataBean, BaseViewHolder> {


    public LogisticsAdt(List<GetLogisticsBean.DataBean> data) {
        super(R.layout.listitem_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLogisticsBean.DataBean item) {
        helper.setText(R.id.logistics_tv_title, item.getContext())
                .setText(R.id.logistics_tv_time, item.getFtime());
    }
}
