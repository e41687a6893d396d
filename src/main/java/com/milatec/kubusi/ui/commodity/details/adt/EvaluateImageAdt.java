/*
 * Adapter that shows each picture of a review as one image cell, loading the picture's absolute
 * URL into the cell's image view.
 */
package com.milatec.kubusi.ui.commodity.details.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class EvaluateImageAdt extends BaseQuickAdapter<PicturesBean, BaseViewHolder> {

    public EvaluateImageAdt(List<PicturesBean> data) {
        super(R.layout.listitem_evaluate_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicturesBean item) {
        // img_default is the placeholder the loader is given for the cell.
        ImageLoader.loadUrl2Image(item.getAbs_url(), (ImageView) helper.getView(R.id.evaluate_iv_image), R.drawable.img_default);
    }

}
