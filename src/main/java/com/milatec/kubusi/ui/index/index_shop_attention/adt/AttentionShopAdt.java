/*
 * Turns each collected-shop bean into a card. The card shows a rounded cover, name, monthly sales
 * label and star rating, with a nested three-column grid of that shop's goods. The "into shop"
 * view is registered as a clickable child, and the fragment's child-click listener handles it.
 * Each grid gets a new adapter whose item clicks open commodity details with the goods id. Because
 * card views are recycled, the grid's spacing decoration is added only on first use, while the
 * layout manager and adapter are replaced on every bind.
 */
package com.milatec.kubusi.ui.index.index_shop_attention.adt;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.milatec.kubusi.bean.index.ShopCollectionBean;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class AttentionShopAdt extends BaseQuickAdapter<ShopCollectionBean, BaseViewHolder> {

    public AttentionShopAdt(List<ShopCollectionBean> data) {
        super(R.layout.listitem_attention_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCollectionBean item) {
        // The last argument, 10, is the corner value passed to the rounded-image loader.
        ImageLoader.loadUrl2RoundImage(item.getCover_path(), (ImageView) helper.getView(R.id.shop_iv_cover), R.drawable.img_default, 10);

        // Registering shop_tv_into here is what lets the fragment's child-click listener receive
        // taps on it.
        helper.addOnClickListener(R.id.shop_tv_into)
                .setText(R.id.shop_tv_name, item.getShop_name())
                .setText(R.id.shop_tv_sales, ResourceUtils.getString(mContext, R.string.str_month_sales_volume) + item.getSales());

        RatingBar shop_rb_star = helper.getView(R.id.shop_rb_star);
        initializeRatingBar(shop_rb_star);
        String star = item.getClevel();
        // A null or empty level becomes "0", shown as zero stars. Any other text must parse as a
        // float, so "4.5" gives 4.5 stars and a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(star)) {
            star = "0";
        }
        shop_rb_star.setRating(Float.parseFloat(star));

        // 商品列表
        commodityList((RecyclerView) helper.getView(R.id.shop_rv_commodity), item.getGoods_list());
    }

    /**
     * 初始化RatingBar高度
     */
    private void initializeRatingBar(RatingBar ratingBar) {
        if (ratingBar == null) {
            return;
        }
        Drawable progressDrawable = ratingBar.getProgressDrawable();
        if (progressDrawable == null) return;
        // Runs only when the drawable reports a real height. For example, a 16px drawable in a bar
        // 40px tall sets the bar's layout height to 16px, so the bar is no taller than its stars.
        if (progressDrawable.getIntrinsicHeight() > 0) {
            if (progressDrawable.getIntrinsicHeight() != ratingBar.getHeight()) {
                ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
                lp.height = progressDrawable.getIntrinsicHeight();
                ratingBar.setLayoutParams(lp);
            }
        }
    }

    /**
     * 商品列表
     */
    private void commodityList(RecyclerView recyclerView, List<ShopCollectionBean.GoodsListBean> commodity) {
        if (recyclerView == null) return;

        // Scrolling is turned off so the nested grid does not scroll inside the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A recycled card keeps its decorations, so without this check the offsets would pile up
        // with each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each goods cell gets 5dp of spacing on all four sides.
                    outRect.left = UnitConversionUtils.dp2px(mContext, 5);
                    outRect.top = UnitConversionUtils.dp2px(mContext, 5);
                    outRect.right = UnitConversionUtils.dp2px(mContext, 5);
                    outRect.bottom = UnitConversionUtils.dp2px(mContext, 5);
                }
            });
        }

        // A new adapter is built on every bind, so its click listener always refers to the goods
        // of the current card.
        AttentionShopCommodityAdt adt = new AttentionShopCommodityAdt(commodity);
        adt.setOnItemClickListener((adapter, view, position) -> {
            ShopCollectionBean.GoodsListBean item = adt.getItem(position);
            // The view's own context starts the details screen, with the goods id passed under the
            // "goodsId" extra.
            Intent intent = new Intent(view.getContext(), CommodityDetailsAty.class);
            intent.putExtra("goodsId", item.getGoods_id());
            view.getContext().startActivity(intent);
        });
        recyclerView.setAdapter(adt);
    }
}
