/*
 * Binds each EnvPathesBean to one listitem_shop_surroundings cell by loading its absolute URL into
 * the cell's image view. The list given to the constructor becomes the adapter's data, so the
 * activity's click handler and this adapter read the same items.
 */
package com.milatec.kubusi.ui.shop.shop_surroundings.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.PresentationBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class ShopSurroundingsAdt extends BaseQuickAdapter<PresentationBean.EnvPathesBean, BaseViewHolder> {

    public ShopSurroundingsAdt(List<PresentationBean.EnvPathesBean> data) {
        super(R.layout.listitem_shop_surroundings, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PresentationBean.EnvPathesBean item) {
        // convert runs each time a cell is bound, recycled cells included, so the image is
        // requested again on every bind.
        ImageLoader.loadUrl2Image(item.getAbs_url(), (ImageView) helper.getView(R.id.content_iv), R.drawable.img_default);
    }
}
