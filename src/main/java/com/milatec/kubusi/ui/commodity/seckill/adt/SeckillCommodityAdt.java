/*
 * Binds each goods row of one seckill session: cover image, name, and seckill and raw price
 * rendered from HTML string resources. It also shows a sales text, a progress bar of sold count
 * against the limit, and a button whose text and selected state follow one session status shared
 * by all rows. That status lives in the adapter, not in the items. Call setSessionStatus whenever
 * the shown session changes; it redraws every row.
 */
package com.milatec.kubusi.ui.commodity.seckill.adt;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.StringUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * The goods of one seckill session: cover, name, seckill and raw price, sold share and a button
 * that follows the session status.
 */
public class SeckillCommodityAdt extends BaseQuickAdapter<GetSeckillGoodsBean.ListBean, BaseViewHolder> {

    /**
     * Status of the shown session: "1" ended, "2" on, "3" not started.
     */
    private String sessionStatus;

    public SeckillCommodityAdt(List<GetSeckillGoodsBean.ListBean> data) {
        super(R.layout.listitem_seckill_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSeckillGoodsBean.ListBean item) {
        ImageLoader.loadUrl2Image(item.getCover(), (ImageView) helper.getView(R.id.seckill_commodity_iv_cover), R.drawable.img_default);

        // Null or blank prices become "0.00" before formatting. Without this, String.format would
        // print "null" or an empty amount into the resource.
        String price = String.format(ResourceUtils.getString(mContext, R.string.str_money_big), checkStr(item.getSeckill_price(), "0.00"));
        String rawPrice = String.format(ResourceUtils.getString(mContext, R.string.str_raw_price), checkStr(item.getPrice(), "0.00"));
        // The formatted strings go through HtmlCompat with CSS colours, so markup inside the
        // string resources styles the prices.
        helper.setText(R.id.seckill_commodity_tv_name, item.getGoods_name())
                .setText(R.id.seckill_commodity_tv_price, HtmlCompat.fromHtml(price, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.seckill_commodity_tv_raw_price, HtmlCompat.fromHtml(rawPrice, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.seckill_commodity_tv_sales, item.getSales_msg());

        ProgressBar salesBar = helper.getView(R.id.seckill_commodity_pb_sales);
        // The max is the limit and the progress is the sold count, both parsed by
        // StringUtils.str2int. For example, a limit of "50" and a sold count of "20" fill 40% of
        // the bar.
        salesBar.setMax(StringUtils.str2int(item.getNumber_limit()));
        salesBar.setProgress(StringUtils.str2int(item.getSales_num()));

        TextView functionBtn = helper.getView(R.id.seckill_commodity_tv_function_btn);
        // The button is selected only while the session is on ("2"), which lets the layout style
        // it as active.
        functionBtn.setSelected("2".equals(sessionStatus));
        // Appending "" turns a null status into "null". The switch then falls to the blank default
        // instead of throwing on a null string.
        switch (sessionStatus + "") {
            case "1":
                functionBtn.setText(R.string.str_seckill_ended);
                break;
            case "2":
                functionBtn.setText(R.string.str_seckill_rob_now);
                break;
            case "3":
                functionBtn.setText(R.string.str_seckill_not_started);
                break;
            default:
                functionBtn.setText("");
                break;
        }
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
        // Redraws all rows, because every row's button reads this single value.
        notifyDataSetChanged();
    }

    private String checkStr(String targetStr, String defaultStr) {
        // Whitespace-only counts as blank: "  " yields the default, while " 9.90" is returned as
        // is, untrimmed.
        return targetStr == null || TextUtils.isEmpty(targetStr.trim()) ? defaultStr : targetStr;
    }
}
