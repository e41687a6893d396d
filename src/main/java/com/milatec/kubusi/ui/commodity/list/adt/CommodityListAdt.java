/*
 * Fills each row of the commodity list from a ListCommodityBean by loading the cover image,
 * formatting price, market price and sales into string resources, and setting the name and shop
 * name. Null or blank numeric strings fall back to "0.00" or "0" before formatting. The market
 * price line is shown only when its value parses above zero.
 */
package com.milatec.kubusi.ui.commodity.list.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.ListCommodityBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class CommodityListAdt extends BaseQuickAdapter<ListCommodityBean, BaseViewHolder> {

    public CommodityListAdt(List<ListCommodityBean> data) {
        super(R.layout.listitem_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListCommodityBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.commodity_iv_cover), R.drawable.img_default);

        String priceStr = checkStr(item.getPrice(), "0.00");
        // The price and market price strings are passed through HtmlCompat below, so their
        // resource templates are read as HTML; the sales string is set as plain text.
        String tempPrice = String.format(ResourceUtils.getString(mContext, R.string.str_money_big), priceStr);

        priceStr = checkStr(item.getMarket_price(), "0.00");
        String tempMarketPrice = String.format(ResourceUtils.getString(mContext, R.string.str_raw_price), priceStr);

        priceStr = checkStr(item.getSales(), "0");
        String tempSales = String.format(ResourceUtils.getString(mContext, R.string.str_sales_volume_value), priceStr);

        // addOnClickListener makes taps on the shop label reach the adapter's child click listener
        // apart from row clicks. In this adapter setGone(id, visible) shows the view when the flag
        // is true, so freight is always hidden. Market price "12.5" shows the raw price line,
        // while "" becomes "0.00" and hides it. A non-numeric market price throws
        // NumberFormatException.
        helper.addOnClickListener(R.id.commodity_tv_shop)
                .setText(R.id.commodity_tv_name, item.getGoods_name())
                .setText(R.id.commodity_tv_price, HtmlCompat.fromHtml(tempPrice, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.commodity_tv_raw_price, HtmlCompat.fromHtml(tempMarketPrice, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.commodity_tv_sales, tempSales)
                .setText(R.id.commodity_tv_shop, item.getShop_name())
                .setGone(R.id.commodity_tv_freight, false)
                .setGone(R.id.commodity_tv_raw_price, Float.parseFloat("0.00") < Float.parseFloat(checkStr(item.getMarket_price(), "0.00")));

    }

    /**
     * Whitespace-only input counts as blank, so "  " returns the default; any other input is
     * returned untrimmed.
     */
    private String checkStr(String targetStr, String defaultStr) {
        if (targetStr == null || TextUtils.isEmpty(targetStr.trim())) {
            targetStr = defaultStr;
        }
        return targetStr;
    }

}
