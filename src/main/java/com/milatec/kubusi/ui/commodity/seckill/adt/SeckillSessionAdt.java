/*
 * Binds the session strip. Each row shows its start time as hours and minutes plus a status text,
 * and the item's own flag marks the row view selected. changeSelectedPosition leaves one item
 * flagged and redraws the list. Because the flag is kept in the data rather than the view, the
 * highlight stays right after views are recycled.
 */
package com.milatec.kubusi.ui.commodity.seckill.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.seckill.GetSeckillListBean;
import com.milatec.kubusi.utils.StringUtils;
import com.milatec.tab.toolkit.ListUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The seckill sessions: start time (HH:mm) and status of each, the selected one highlighted.
 */
public class SeckillSessionAdt extends BaseQuickAdapter<GetSeckillListBean.ListBean, BaseViewHolder> {

    /**
     * One formatter per adapter, reused for every row. It uses the device's default time zone, so
     * the same timestamp can show different hours in another zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public SeckillSessionAdt(List<GetSeckillListBean.ListBean> data) {
        super(R.layout.listitem_seckill_session, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSeckillListBean.ListBean item) {
        // The selected state is read from the item on each bind, so a recycled view never keeps
        // another row's highlight.
        helper.itemView.setSelected(item.isSelected());
        // start_time is in Unix seconds.
        helper.setText(R.id.seckill_session_tv_time, timeFormat.format(new Date(StringUtils.str2long(item.getStart_time()) * 1000L)));
        // 场次状态：1已结束，2正在进行中，3未开始
        switch (item.getStatus() + "") {
            case "1":
                helper.setText(R.id.seckill_session_tv_status, R.string.str_seckill_ended);
                break;
            case "2":
                helper.setText(R.id.seckill_session_tv_status, R.string.str_seckill_underway);
                break;
            case "3":
                helper.setText(R.id.seckill_session_tv_status, R.string.str_seckill_not_started);
                break;
            default:
                // A null status reaches this branch as "null" through the appended "", and the
                // text is cleared instead of the switch throwing.
                helper.setText(R.id.seckill_session_tv_status, "");
                break;
        }
    }

    /**
     * Selects only the given position and clears the others; an out-of-range position changes
     * nothing.
     */
    public void changeSelectedPosition(int position) {
        List<GetSeckillListBean.ListBean> data = getData();
        int size = ListUtils.getSize(data);
        // Returns before any flag is touched, so the current selection survives. For example,
        // position 5 in a list of 5 items changes nothing.
        if (position < 0 || position >= size) {
            return;
        }
        for (int i = 0; i < size; i++) {
            // Every item is set, not only the old and new choice, so any earlier true flags are
            // cleared as well.
            data.get(i).setSelected(i == position);
        }
        // Full redraw, since any number of rows may have changed state.
        notifyDataSetChanged();
    }
}
