/*
 * Renders a list of product reviews: convert fills each row with a star rating, the reviewer's
 * avatar, name, text and time, and a nested four-column grid of pictures backed by
 * EvaluateImageAdt. Taps on a nested picture are forwarded through the single OnImageClickListener
 * with that review's picture list and the tapped index. The listener is read at tap time, so one
 * set after binding still receives later taps.
 */
package com.milatec.kubusi.ui.mine.my_evaluate.adt;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.CommodityEvaluateBean;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * 我的评价Adt
 */

public class MyEvaluateAdt extends BaseQuickAdapter<CommodityEvaluateBean, BaseViewHolder> {

	/**
	 * Held once for the whole adapter; nested image adapters read it when a picture is tapped, and
	 * taps are ignored while it is null.
	 */
	private OnImageClickListener onImageClickListener;

	public MyEvaluateAdt(List<CommodityEvaluateBean> data) {
		super(R.layout.listitem_commodity_evaluate, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CommodityEvaluateBean item) {
		RatingBar evaluateRbStar = helper.getView(R.id.evaluate_rb_star);
		initializeRatingBar(evaluateRbStar);
		// Blank or null levels become "0", so checkStr(" ", "0") yields a zero-star rating; a
		// level such as "4.5" sets 4.5 stars, while non-numeric text makes Float.parseFloat throw
		// NumberFormatException.
		evaluateRbStar.setRating(Float.parseFloat(checkStr(item.getLevel(), "0")));
		RecyclerView evaluateRvImages = helper.getView(R.id.evaluate_rv_images);
		images(evaluateRvImages, item.getPictures());
		ImageView evaluateCivHead = helper.getView(R.id.evaluate_civ_head);
		ImageLoader.loadUrl2Image(item.getAvatar_path(), evaluateCivHead, R.drawable.icon_default_head);

		helper.setText(R.id.evaluate_tv_name, item.getNickname()).setText(R.id.evaluate_tv_content, item.getContent())
				.setText(R.id.evaluate_tv_time, item.getCreate_time());
	}

	/**
	 * 初始化RatingBar，高度与星星图片一致
	 */
	private void initializeRatingBar(RatingBar ratingBar) {
		// Rows are recycled, so this runs on every bind; a missing LayoutParams is replaced with
		// wrap-content on both axes before the height is set.
		ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
		if (null == params) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		Resources resources = mContext.getResources();
		Drawable wrap;
		// The theme-aware getDrawable overload exists from Lollipop on; older systems use the
		// overload without a theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wrap = resources.getDrawable(R.drawable.icon_star_without, mContext.getTheme());
		} else {
			wrap = resources.getDrawable(R.drawable.icon_star_without);
		}
		int height = wrap.getIntrinsicHeight();
		// getIntrinsicHeight returns -1 for drawables with no natural size, so the height is
		// forced only for a positive value, keeping the bar as tall as one star image.
		if (height > 0) {
			params.height = height;
		}

		ratingBar.setLayoutParams(params);
	}

	/**
	 * 图片
	 */
	private void images(RecyclerView imageRecyclerView, List<PicturesBean> images) {
		// Layout manager and decoration are added only on the first bind of a recycled grid, so
		// spacing does not pile up each time the row is reused.
		if (null == imageRecyclerView.getLayoutManager()) {
			imageRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
				@Override
				public boolean canScrollVertically() {
					// Vertical scrolling is disabled so the grid shows every picture inside the
					// outer list instead of scrolling on its own.
					return false;
				}
			});
		}
		if (0 == imageRecyclerView.getItemDecorationCount()) {
			imageRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					// Each cell gets 4dp above and 2dp on each side, so neighbouring cells end up
					// 4dp apart horizontally.
					outRect.top = UnitConversionUtils.dp2px(mContext, 4);
					outRect.left = UnitConversionUtils.dp2px(mContext, 2);
					outRect.right = UnitConversionUtils.dp2px(mContext, 2);
				}
			});
		}

		// A fresh adapter is created on every bind for this review's pictures; the click lambda
		// captures it so the listener receives the list of the row that was tapped.
		final EvaluateImageAdt evaluateImageAdt = new EvaluateImageAdt(images);
		evaluateImageAdt.setOnItemClickListener((adapter, view, position) -> {
			if (null != onImageClickListener)
				onImageClickListener.onImageClick(evaluateImageAdt.getData(), position);
		});
		imageRecyclerView.setAdapter(evaluateImageAdt);
	}

	private String checkStr(String s, String defaultStr) {
		return (s == null || TextUtils.isEmpty(s.trim())) ? defaultStr : s;
	}

	public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

	public interface OnImageClickListener {
		/**
		 * data is the tapped review's picture list and currentPosition the index of the tapped
		 * picture within it.
		 */
		void onImageClick(List<PicturesBean> data, int currentPosition);
	}
}
