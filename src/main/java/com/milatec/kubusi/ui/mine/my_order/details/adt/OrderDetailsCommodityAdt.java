/*
 * Fills one list row per ordered item with the cover image, name, spec text, price and quantity,
 * and shows or hides an evaluate button. convert runs whenever a row is bound. It reads format
 * strings from resources, substitutes item values with defaults for blank ones, and renders the
 * price as HTML-styled text.
 */
package com.milatec.kubusi.ui.mine.my_order.details.adt;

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

public class OrderDetailsCommodityAdt extends BaseQuickAdapter<OrderCommodityBean, BaseViewHolder> {

    public OrderDetailsCommodityAdt(List<OrderCommodityBean> data) {
        super(R.layout.listitem_order_details_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCommodityBean item) {

        // Shows the default drawable while loading or when the cover path fails.
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.my_order_iv_cover), R.drawable.img_default);

        // Taps on the evaluate view go to the adapter's child-click listener. The view is gone
        // when getIs_comm is "0" and visible for any other value, including null. A blank price
        // becomes "0.00" and a blank quantity "0" before formatting.
        helper.addOnClickListener(R.id.my_order_tv_evaluate)
                .setText(R.id.my_order_tv_commodity_name, item.getGoods_name())
                .setText(R.id.my_order_tv_specification, item.getGoods_attr_desc())
                .setText(R.id.my_order_tv_price, fromHtml(format(getStr(R.string.str_money_big), checkStr(item.getPrice(), "0.00"))))
                .setText(R.id.my_order_tv_number, format(getStr(R.string.str_number_have_hint), checkStr(item.getQuantity(), "0")))
                .setGone(R.id.my_order_tv_evaluate, "0".equals(item.getIs_comm()));
    }

    /**
     * mContext is the context BaseQuickAdapter holds for the attached list.
     */
    private String getStr(int strId) {
        return ResourceUtils.getString(mContext, strId);
    }

    /**
     * A null or empty format yields "" instead of formatting. A mismatch between placeholders and
     * args still throws from String.format.
     */
    private String format(String format, Object... args) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        return String.format(format, args);
    }

    /**
     * The CSS-colors option makes color styles written into the price format string take effect on
     * the rendered text.
     */
    private CharSequence fromHtml(String content) {
        return HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Null or whitespace-only text, such as "  ", becomes defaultStr; any other text is returned as given,
     * without trimming.
     */
    private String checkStr(String text, String defaultStr) {
        return text == null || TextUtils.isEmpty(text.trim()) ? defaultStr : text;
    }
}
