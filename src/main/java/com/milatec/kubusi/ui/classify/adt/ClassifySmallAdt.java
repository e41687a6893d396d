/*
 * Shows each category entry as a row with an icon loaded from the entry's URL and its name, with
 * no selection state or click handling kept here.
 */
package com.milatec.kubusi.ui.classify.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class ClassifySmallAdt extends BaseQuickAdapter<GoodsCategoryListBean.ListBean, BaseViewHolder> {

    public ClassifySmallAdt(List<GoodsCategoryListBean.ListBean> data) {
        super(R.layout.listitem_classify_small, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryListBean.ListBean item) {
        // R.drawable.img_default is passed to the loader as the fallback image for this icon URL.
        ImageLoader.loadUrl2Image(item.getIcon(), (ImageView) helper.getView(R.id.classify_small_iv_icon), R.drawable.img_default);
        helper.setText(R.id.classify_small_tv_name, item.getName());
    }

}
