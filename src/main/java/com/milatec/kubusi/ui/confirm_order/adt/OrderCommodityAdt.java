/*
 * Binds each goods line under a shop: the cover image with a default drawable, the name, the spec
 * text, a formatted price and the quantity. ConfirmOrderAdt creates one of these per shop row,
 * holding that shop's goods list.
 */
package com.milatec.kubusi.ui.confirm_order.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class OrderCommodityAdt extends BaseQuickAdapter<ConfirmOrderBean.ShopListBean.GoodsListBean, BaseViewHolder> {
    public OrderCommodityAdt(List<ConfirmOrderBean.ShopListBean.GoodsListBean> data) {
        super(R.layout.listitem_my_order_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderBean.ShopListBean.GoodsListBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.my_order_iv_cover), R.drawable.img_default);
        helper.setText(R.id.my_order_tv_commodity_name, item.getGoods_name())
                .setText(R.id.my_order_tv_specification, item.getGoods_attr_desc())
                .setText(R.id.my_order_tv_price, price(item.getShowPrice()))
                .setText(R.id.my_order_tv_number, String.format(ResourceUtils.getString(mContext, R.string.str_number_have_hint), item.getQuantity()));

    }

    /**
     * A null or empty price becomes "0.00", but a whitespace-only one is kept as it is. The value
     * is put into the str_money_big format and parsed as HTML honouring CSS colors, so markup in
     * that string resource styles the price.
     */
    private CharSequence price(String price) {
        String s = TextUtils.isEmpty(price) ? "0.00" : price;
        return HtmlCompat.fromHtml(String.format(ResourceUtils.getString(mContext, R.string.str_money_big), s), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }
}
