/*
 * Fills each goods cell of the nested grid in a shop row by loading only its cover image, with
 * img_default as the drawable argument; click handling is attached by SearchResultShopAdt.
 */
package com.milatec.kubusi.ui.search.result.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.ShopListBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class SearchResultShopCommodityAdt extends BaseQuickAdapter<ShopListBean.GoodsListBean, BaseViewHolder> {

    public SearchResultShopCommodityAdt(List<ShopListBean.GoodsListBean> data) {
        super(R.layout.listitem_attention_shop_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.GoodsListBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.shop_iv_commodity_cover),
                R.drawable.img_default);
    }
}
