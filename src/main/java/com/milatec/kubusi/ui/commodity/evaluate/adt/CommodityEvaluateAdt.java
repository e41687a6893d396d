/*
 * Binds each review row in a list: a star rating, the reviewer's avatar, name, text and time, and
 * a nested grid of the review's pictures. For every row, convert calls initializeRatingBar and
 * then images, which gives that row's pictures their own EvaluateImageAdt. A tap on any picture
 * goes to the single OnImageClickListener set on this adapter, along with the row's picture list
 * and the tapped index.
 */
package com.milatec.kubusi.ui.commodity.evaluate.adt;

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

public class CommodityEvaluateAdt extends BaseQuickAdapter<CommodityEvaluateBean, BaseViewHolder> {

    /**
     * Optional; while it is null, picture taps are ignored.
     */
    private OnImageClickListener onImageClickListener;

    public CommodityEvaluateAdt(List<CommodityEvaluateBean> data) {
        super(R.layout.listitem_commodity_evaluate, data);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CommodityEvaluateBean item) {
        RatingBar ratingBar = helper.getView(R.id.evaluate_rb_star);
        initializeRatingBar(ratingBar);
        // level falls back to "0" when it is null or blank, so a missing rating shows no stars;
        // "4" shows four stars. Any other non-numeric text makes parseFloat throw
        // NumberFormatException.
        ratingBar.setRating(Float.parseFloat(checkStr(item.getLevel(), "0")));

        RecyclerView resources = helper.getView(R.id.evaluate_rv_images);

        images(resources, item.getPictures());

        ImageLoader.loadUrl2Image(item.getAvatar_path(), helper.<ImageView>getView(R.id.evaluate_civ_head),
                R.drawable.icon_default_head);

        helper
                .setText(R.id.evaluate_tv_name, item.getNickname())
                .setText(R.id.evaluate_tv_content, item.getContent())
                .setText(R.id.evaluate_tv_time, item.getCreate_time())
        ;
    }

    /**
     * 初始化 {@link RatingBar} 属性
     *
     * @param ratingBar 控件对象
     */
    private void initializeRatingBar(RatingBar ratingBar) {
        // Makes the bar one star tall by setting its height to the intrinsic height of the
        // empty-star drawable. It keeps the view's layout params, or creates wrap-content ones if
        // there are none. A drawable without a positive intrinsic height leaves the height as it
        // was.
        ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        Resources resources = mContext.getResources();
        Drawable drawable;
        // The theme-aware getDrawable overload exists from API 21 (LOLLIPOP); older devices use
        // the deprecated single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = resources.getDrawable(R.drawable.icon_star_without, mContext.getTheme());
        } else {
            //noinspection deprecation
            drawable = resources.getDrawable(R.drawable.icon_star_without);
        }
        int itemHeight = drawable.getIntrinsicHeight();
        if (itemHeight > 0) {
            params.height = itemHeight;
        }
        ratingBar.setLayoutParams(params);
    }

    private void images(RecyclerView resources, List<PicturesBean> images) {
        // Rows are recycled, so the layout manager and decoration are installed only on the first
        // bind of this RecyclerView. Without these checks, every rebind would stack another
        // decoration and add to the spacing.
        if (resources.getLayoutManager() == null) {
            // Four columns, with vertical scrolling turned off so the grid does not scroll inside
            // the outer list.
            resources.setLayoutManager(new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        if (resources.getItemDecorationCount() == 0) {
            resources.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // Each cell gets 4dp above it and 2dp on each side, converted to pixels for
                    // the device density.
                    outRect.top = UnitConversionUtils.dp2px(mContext, 4.0F);
                    outRect.left = UnitConversionUtils.dp2px(mContext, 2.0F);
                    outRect.right = UnitConversionUtils.dp2px(mContext, 2.0F);
                }
            });
        }
        // A new adapter is built on every bind, so the grid always shows exactly this row's
        // pictures and no leftovers from a recycled row.
        EvaluateImageAdt imageAdt = new EvaluateImageAdt(images);
        // A picture tap goes out with the row's pictures and the tapped index.
        imageAdt.setOnItemClickListener((adapter, view, position) -> {
            if (null != onImageClickListener) onImageClickListener.onImageClick(imageAdt.getData(), position);
        });
        resources.setAdapter(imageAdt);
    }

    private String checkStr(String original, String defaultStr) {
        // Returns defaultStr for null, empty or whitespace-only input, and otherwise the original
        // untrimmed text: "  " gives "0", while " 3 " is returned unchanged.
        return original == null || TextUtils.isEmpty(original.trim()) ? defaultStr : original;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Receives the whole picture list of the tapped review and the index of the tapped picture in
     * that list.
     */
    public interface OnImageClickListener {

        void onImageClick(List<PicturesBean> images, int position);
    }
}
