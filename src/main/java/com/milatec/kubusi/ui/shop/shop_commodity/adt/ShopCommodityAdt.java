/*
 * Adapter that fills each grid cell with a product's cover image, name, price, market price and
 * sales count. BaseQuickAdapter calls convert once per bound item. Each money value passes through
 * checkSum before it is formatted into a string resource, and the market price is then parsed as
 * HTML.
 */
package com.milatec.kubusi.ui.shop.shop_commodity.adt;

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

/**
 * Binds each ListCommodityBean into a listitem_index_commodity cell. The price row is filled from
 * getPrice(), the struck-through raw price from getMarket_price(), parsed as HTML.
 */
public class ShopCommodityAdt extends BaseQuickAdapter<ListCommodityBean, BaseViewHolder> {


    public ShopCommodityAdt(List<ListCommodityBean> data) {
        super(R.layout.listitem_index_commodity, data);
    }

    /**
     * Each setText returns the helper, so the four rows are filled in one chain. The cast to
     * String before fromHtml holds because format returns the String made by String.format.
     */
    @Override
    protected void convert(BaseViewHolder helper, ListCommodityBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), helper.<ImageView>getView(R.id.index_hot_iv_cover), R.drawable.img_default);
        helper.setText(R.id.index_hot_tv_name, item.getGoods_name())
                .setText(R.id.index_hot_tv_price, format(ResourceUtils.getString(mContext, R.string.str_money), checkSum(item.getPrice())))
                .setText(R.id.index_hot_tv_raw_price, fromHtml((String) format(ResourceUtils.getString(mContext, R.string.str_raw_price), checkSum(item.getMarket_price()))))
                .setText(R.id.index_hot_tv_sales, format(ResourceUtils.getString(mContext, R.string.str_sales_volume_value), item.getSales()));
    }

    /**
     * Null or empty amounts become "0.00", so a missing price shows as 0.00 rather than an empty
     * amount in the formatted text.
     */
    private String checkSum(String sum){
        return TextUtils.isEmpty(sum)?"0.00":sum;
    }
    
    /**
     * The varargs go straight to String.format, so a resource string whose specifiers don't match
     * the arguments throws while the cell is bound.
     */
    private CharSequence format(String format, Object... content) {
        return String.format(format, content);
    }

    /**
     * With the CSS colors option, color names in the market-price markup resolve as CSS colors.
     */
    private CharSequence fromHtml(String str) {
        return HtmlCompat.fromHtml(str,HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }
}
