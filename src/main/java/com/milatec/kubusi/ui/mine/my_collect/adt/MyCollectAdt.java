/*
 * Binds each collected-goods item into a listitem_commodity row: cover image, name, formatted
 * prices, sales and shop name, with blank values replaced by defaults through checkStr.
 */
package com.milatec.kubusi.ui.mine.my_collect.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.MyCollGoodsBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class MyCollectAdt extends BaseQuickAdapter<MyCollGoodsBean.CollectCommodityBean, BaseViewHolder> {

    public MyCollectAdt(List<MyCollGoodsBean.CollectCommodityBean> data) {
        super(R.layout.listitem_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollGoodsBean.CollectCommodityBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), helper.<ImageView>getView(R.id.commodity_iv_cover), R.drawable.img_default);
        // Registers the shop label for child clicks so the activity can open the shop. The shop
        // label is always visible and the freight label always gone. The original price shows only
        // when the market price, defaulted to 0.00 when blank, parses above zero: 12.50 shows it,
        // while a blank value or 0.00 hides it.
        helper.addOnClickListener(R.id.commodity_tv_shop)
                .setText(R.id.commodity_tv_name, item.getGoods_name())
                .setText(R.id.commodity_tv_price, HtmlCompat.fromHtml(String.format(ResourceUtils.getString(mContext, R.string.str_money_big), checkStr(item.getPrice(), "0.00")), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.commodity_tv_raw_price, HtmlCompat.fromHtml(String.format(ResourceUtils.getString(mContext, R.string.str_raw_price), checkStr(item.getMarket_price(), "0.00")), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.commodity_tv_sales, String.format(ResourceUtils.getString(mContext, R.string.str_sales_volume_value), checkStr(item.getSales(), "0")))
                .setText(R.id.commodity_tv_shop, item.getShop_name())
                .setGone(R.id.commodity_tv_shop, true)
                .setGone(R.id.commodity_tv_freight, false)
                .setGone(R.id.commodity_tv_raw_price, Float.parseFloat("0.00") < Float.parseFloat(checkStr(item.getMarket_price(), "0.00")));
    }

    private String checkStr(String str, String replace) {
        // TextUtils.isEmpty handles null first, so trim only runs on a non-null string;
        // whitespace-only input such as a single space also gets the default.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
            return replace;
        } else {
            return str;
        }
    }
}
