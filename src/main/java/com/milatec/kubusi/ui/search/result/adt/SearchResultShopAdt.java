/*
 * Binds one shop row of the search results: a rounded cover, the name, the monthly sales text, a
 * star rating, and a nested three-column grid of that shop's goods. The enter button is registered
 * as a child click, so the fragment's item-child listener handles it. Taps on goods are handled
 * inside the nested adapter built here. Rows are recycled, so each convert call installs a fresh
 * layout manager and adapter on the nested list. The spacing decoration is added only once per
 * nested list.
 */
package com.milatec.kubusi.ui.search.result.adt;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.milatec.kubusi.bean.shop.ShopListBean;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class SearchResultShopAdt extends BaseQuickAdapter<ShopListBean.ListBean, BaseViewHolder> {

    public SearchResultShopAdt(List<ShopListBean.ListBean> data) {
        super(R.layout.listitem_attention_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.ListBean item) {
        // Loads the cover into the row's image view as a rounded image, with img_default as the
        // drawable argument.
        ImageLoader.loadUrl2RoundImage(item.getCover_path(), (ImageView) helper.getView(R.id.shop_iv_cover),
                R.drawable.img_default,10);
        // Registering shop_tv_into is what lets taps on it reach the fragment's
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.shop_tv_into)
                .setText(R.id.shop_tv_name, item.getShop_name())
                .setText(R.id.shop_tv_sales, ResourceUtils.getString(mContext, R.string.str_month_sales_volume) + item.getSales());
        RatingBar ratingBar = helper.getView(R.id.shop_rb_star);
        initializeRatingBar(ratingBar);
        // A null or empty clevel becomes a rating of 0, and "4.5" gives 4.5 stars. A non-numeric
        // string makes Float.parseFloat throw NumberFormatException.
        ratingBar.setRating(Float.parseFloat(!TextUtils.isEmpty(item.getClevel()) ? item.getClevel() : "0"));
        commodityList((RecyclerView) helper.getView(R.id.shop_rv_commodity), item.getGoods_list());
    }

    /**
     * 初始化RatingBar
     */
    private void initializeRatingBar(RatingBar ratingBar) {
        if (ratingBar == null)
            return;

        Drawable drawable = ratingBar.getProgressDrawable();
        if (drawable != null) {
            // Resizes the bar to the progress drawable's intrinsic height when that height is
            // positive and different. Before layout, getHeight returns 0, so on a first bind any
            // positive intrinsic height is applied.
            if (drawable.getIntrinsicHeight() > 0 && drawable.getIntrinsicHeight() != ratingBar.getHeight()) {
                ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
                layoutParams.height = drawable.getIntrinsicHeight();
                ratingBar.setLayoutParams(layoutParams);
            }
        }
    }

    private void commodityList(RecyclerView recyclerView, final List<ShopListBean.GoodsListBean> commodity) {
        if (recyclerView == null) {
            return;
        }
        // Three columns. Vertical scrolling is turned off so the grid does not scroll by itself
        // inside the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // A recycled nested list already has its decoration, and this check stops another one from
        // stacking up on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 5dp on every side of each cell, so two neighbouring cells end up 10dp
                    // apart.
                    outRect.left = UnitConversionUtils.dp2px(mContext, 5f);
                    outRect.top = UnitConversionUtils.dp2px(mContext, 5f);
                    outRect.right = UnitConversionUtils.dp2px(mContext, 5f);
                    outRect.bottom = UnitConversionUtils.dp2px(mContext, 5f);
                }
            });
        }
        // Builds a new adapter on each bind, holding only this row's goods list.
        SearchResultShopCommodityAdt commodityAdt = new SearchResultShopCommodityAdt(commodity);
        commodityAdt.setOnItemClickListener((adapter, view, position) -> {
            ShopListBean.GoodsListBean listBean = commodityAdt.getItem(position);
            // Starts the activity from the tapped view's context and passes the goods id under
            // "goodsId".
            Intent intent = new Intent(view.getContext(), CommodityDetailsAty.class);
            intent.putExtra("goodsId", listBean.getGoods_id());
            view.getContext().startActivity(intent);
        });
        recyclerView.setAdapter(commodityAdt);
    }
}
