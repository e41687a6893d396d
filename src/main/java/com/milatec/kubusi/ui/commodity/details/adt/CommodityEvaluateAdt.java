/*
 * Binds product review rows. Each row gets a star rating, a nested four-column grid of the
 * review's pictures, the reviewer's avatar, name, text and time. Row views are recycled, so setup
 * that belongs to the reused view (the grid's layout manager and spacing) is done only once, while
 * the rating height and a fresh picture adapter are applied on every bind. Picture taps are passed
 * out through OnImageClickListener with the whole picture list and the tapped index, so a host can
 * open a viewer at that picture.
 */
package com.milatec.kubusi.ui.commodity.details.adt;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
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

public class CommodityEvaluateAdt extends BaseQuickAdapter<CommodityEvaluateBean, BaseViewHolder> {

    /**
     * Receives picture taps from every row; until setOnImageClickListener is called it is null and
     * taps are ignored.
     */
    private OnImageClickListener onImageClickListener;

    public CommodityEvaluateAdt(List<CommodityEvaluateBean> data) {
        super(R.layout.listitem_commodity_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityEvaluateBean item) {
        // Rating
        RatingBar evaluateRbStar = helper.getView(R.id.evaluate_rb_star);
        initializeRatingBar(evaluateRbStar);
        // The level is parsed as a float, so "4" gives a rating of 4.0f; a level that is blank
        // after trimming falls back to "0", which shows no stars.
        evaluateRbStar.setRating(Float.parseFloat(checkStr(item.getLevel(), "0")));
        // Images
        RecyclerView evaluateRvImages = helper.getView(R.id.evaluate_rv_images);
        images(evaluateRvImages, item.getPictures());
        // Head
        ImageLoader.loadUrl2Image(item.getAvatar_path(), (ImageView) helper.getView(R.id.evaluate_civ_head), R.drawable.icon_default_head);
        // Name, content and time
        helper.setText(R.id.evaluate_tv_name, item.getNickname())
                .setText(R.id.evaluate_tv_content, item.getContent())
                .setText(R.id.evaluate_tv_time, item.getCreate_time());
    }

    // Sizes the rating bar to the height of the star drawable
    private void initializeRatingBar(final RatingBar ratingBar) {
        // A view may have no layout params before it is added to a parent, so a wrap-content set
        // is made to carry the height.
        ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Resources res = mContext.getResources();
        Drawable starWithout;
        // The getDrawable overload that takes a theme exists only from Lollipop on; older releases
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            starWithout = res.getDrawable(R.drawable.icon_star_without, mContext.getTheme());
        } else {
            starWithout = res.getDrawable(R.drawable.icon_star_without);
        }
        int height = starWithout.getIntrinsicHeight();
        // getIntrinsicHeight returns -1 for a drawable with no intrinsic size, so in that case the
        // bar keeps its current height.
        if (0 < height) {
            layoutParams.height = height;
        }
        ratingBar.setLayoutParams(layoutParams);
    }

    private void images(RecyclerView goodsIntroRvImages, List<PicturesBean> images) {
        // The RecyclerView comes from a recycled row, so the layout manager is set only the first
        // time. Vertical scrolling is turned off so the grid does not scroll inside the outer
        // list.
        if (null == goodsIntroRvImages.getLayoutManager()) {
            goodsIntroRvImages.setLayoutManager(new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        // Adding the decoration on every bind would stack the offsets. With a single decoration
        // each cell gets 4dp above it and 2dp on each side, which leaves a 4dp gap between
        // neighbouring cells.
        if (0 == goodsIntroRvImages.getItemDecorationCount()) {
            goodsIntroRvImages.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = UnitConversionUtils.dp2px(mContext, 4);
                    outRect.left = UnitConversionUtils.dp2px(mContext, 2);
                    outRect.right = UnitConversionUtils.dp2px(mContext, 2);
                }
            });
        }
        // A new adapter on each bind ties this row's pictures and click handler to the item now
        // bound, not to one bound to the view earlier.
        final EvaluateImageAdt evaluateImageAdt = new EvaluateImageAdt(images);
        evaluateImageAdt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener field is read when the tap happens, so a listener set after binding
                // still receives it.
                if (null != onImageClickListener)
                    onImageClickListener.onImageClick(evaluateImageAdt.getData(), position);
            }
        });
        goodsIntroRvImages.setAdapter(evaluateImageAdt);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    private String checkStr(String str, String defaultZero) {
        // When the string has content, the original string is returned, not the trimmed one.
        return TextUtils.isEmpty(str.trim()) ? defaultZero : str;
    }

    /**
     * Callback for a tapped review picture: data is that review's picture list and currentIndex is
     * the tapped position in it.
     */
    public interface OnImageClickListener {
        void onImageClick(List<PicturesBean> data, int currentIndex);
    }

}
