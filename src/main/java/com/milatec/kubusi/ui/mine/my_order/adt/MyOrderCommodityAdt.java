/*
 * Binds one product row inside an order: cover image, name, specification text, price and
 * quantity. Price and quantity go through resource format strings, with blank values replaced by
 * "0.00" and "0", and the price is parsed as HTML. The helper methods at the bottom mirror those
 * of the order adapter, but the default check here also accepts null.
 */
package com.milatec.kubusi.ui.mine.my_order.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.OrderCommodityBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * 订单商品适配器
 */
public class MyOrderCommodityAdt extends BaseQuickAdapter<OrderCommodityBean, BaseViewHolder> {
    public MyOrderCommodityAdt(List<OrderCommodityBean> data) {
        super(R.layout.listitem_my_order_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCommodityBean item) {
        // The default drawable is passed with the cover path, for the image loader to use when the
        // cover has none or fails to load.
        ImageLoader.loadUrl2Image(item.getCover_path(), helper.<ImageView>getView(R.id.my_order_iv_cover), R.drawable.img_default);
        helper.setText(R.id.my_order_tv_commodity_name, item.getGoods_name())
                .setText(R.id.my_order_tv_specification, item.getGoods_attr_desc())
                .setText(R.id.my_order_tv_price, fromHtml(format(getStr(R.string.str_money_big), checkStr(item.getPrice(), "0.00"))))
                .setText(R.id.my_order_tv_number, format(getStr(R.string.str_number_have_hint), checkStr(item.getQuantity(), "0")));
    }


    /* --------私有方法--------*/
    private String getStr(int resourceId) {
        return ResourceUtils.getString(mContext, resourceId);
    }

    private String format(String format, Object... args) {
        if (TextUtils.isEmpty(format)) {
            return "";
        } else {
            return String.format(format, args);
        }
    }

    private CharSequence fromHtml(String string) {
        return HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Null, blank or whitespace-only input yields the default.
     */
    private String checkStr(String string, String defaultString) {
        if (string == null || TextUtils.isEmpty(string.trim())) {
            return defaultString;
        }
        return string;
    }
}
