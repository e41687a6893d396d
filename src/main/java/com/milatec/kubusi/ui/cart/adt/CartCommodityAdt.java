/*
 * Shows one shop's goods, choosing the default or editable row layout from each item's type, which
 * CartPresenterImpl sets for the current mode. Every row shows cover, name, attributes, price and
 * selection; the default row shows the quantity as formatted text, while the editable row shows
 * the bare number with minus and add buttons.
 */
package com.milatec.kubusi.ui.cart.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * Description：购物车商品item，支持正常和编辑状态
 */
public class CartCommodityAdt extends BaseMultiItemQuickAdapter<CartListBean.ListBean.GoodsListBean, BaseViewHolder> {
    /**
     * Item types mapped to the two row layouts in the constructor.
     */
    public static final int MULTITYPE_DEFAULT = 1;
    public static final int MULTITYPE_EDITABLE = 16;

    public CartCommodityAdt(List<CartListBean.ListBean.GoodsListBean> data) {
        super(data);
        addItemType(CartCommodityAdt.MULTITYPE_DEFAULT, R.layout.listitem_cart_commodity_default);
        addItemType(CartCommodityAdt.MULTITYPE_EDITABLE, R.layout.listitem_cart_commodity_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListBean.ListBean.GoodsListBean item) {
        // The row view's selected state follows the bean, so selection is drawn from isSelected.
        helper.itemView.setSelected(item.isSelected());

        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.cart_iv_cover), R.drawable.img_default);
        String money = String.format(getStr(R.string.str_money_big), checkStr(item.getCart_price(), "0.00"));
        // The seckill tag is visible only when is_seckill is "1"; a blank price shows as "0.00",
        // formatted with str_money_big and parsed as HTML.
        helper.addOnClickListener(R.id.cart_iv_select)
                .setGone(R.id.cart_iv_seckill_tag, "1".equals(item.getIs_seckill()))
                .setText(R.id.cart_tv_name, item.getGoods_name())
                .setText(R.id.cart_tv_specification, item.getGoods_attr_desc())
                .setText(R.id.cart_tv_price, HtmlCompat.fromHtml(money, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        String quantity = checkStr(item.getQuantity(), "0");
        // Item types other than the two known ones get no quantity text.
        switch (item.getItemType()) {
            case CartCommodityAdt.MULTITYPE_DEFAULT:
                helper.setText(R.id.cart_tv_number, String.format(getStr(R.string.str_number), quantity));
                break;

            case MULTITYPE_EDITABLE:
                helper.addOnClickListener(R.id.cart_tv_minus, R.id.cart_tv_add).setText(R.id.cart_tv_number, quantity);
                break;
        }
    }

    /**
     * Returns defStr for null, empty or whitespace-only input, e.g. "  " with "0.00" gives "0.00";
     * any other str comes back unchanged and untrimmed.
     */
    private String checkStr(String str, String defStr) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()) ? defStr : str;
    }

    private String getStr(int rId) {
        return ResourceUtils.getString(mContext, rId);
    }
}
