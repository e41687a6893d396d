/*
 * Adapter for the goods grid inside each collected-shop card. AttentionShopAdt.commodityList
 * creates one per card and attaches the click handler that opens details. Each cell shows only the
 * cover image, with img_default as its placeholder.
 */
package com.milatec.kubusi.ui.index.index_shop_attention.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.index.ShopCollectionBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class AttentionShopCommodityAdt extends BaseQuickAdapter<ShopCollectionBean.GoodsListBean, BaseViewHolder> {

    public AttentionShopCommodityAdt(List<ShopCollectionBean.GoodsListBean> data) {
        super(R.layout.listitem_attention_shop_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCollectionBean.GoodsListBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.shop_iv_commodity_cover), R.drawable.img_default);
    }
}
