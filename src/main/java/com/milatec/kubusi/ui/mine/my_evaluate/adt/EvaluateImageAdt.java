/*
 * Adapter that shows a review's pictures, one per cell of the listitem_evaluate_image layout;
 * convert hands each picture's absolute URL, the cell's image view and a default drawable to the
 * image loader. The caller supplies the picture list.
 */
package com.milatec.kubusi.ui.mine.my_evaluate.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * 评价图片Adt
 */

public class EvaluateImageAdt extends BaseQuickAdapter<PicturesBean, BaseViewHolder> {

	public EvaluateImageAdt(List<PicturesBean> data) {
		super(R.layout.listitem_evaluate_image, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PicturesBean item) {
		ImageLoader.loadUrl2Image(item.getAbs_url(), (ImageView) helper.getView(R.id.evaluate_iv_image), R.drawable.img_default);
	}
}
