/*
 * Binds one row per shop: the shop name, registered as a clickable child view, and a nested list
 * of that shop's goods shown by a new CartCommodityAdt. Clicks inside the nested list become calls
 * on the OnCommodityClickListener, which receives the goods bean of the clicked row.
 */
package com.milatec.kubusi.ui.cart.adt;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;

import java.util.List;

/**
 * Description：购物车信息Adapter
 */
public class CartAdt extends BaseQuickAdapter<CartListBean.ListBean, BaseViewHolder> {
    /**
     * Read at click time, so it may be set after rows are bound; while null, goods clicks are
     * ignored.
     */
    private OnCommodityClickListener mCommodityListener;

    public CartAdt(List<CartListBean.ListBean> data) {
        super(R.layout.listitem_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListBean.ListBean item) {
        // The shop name's click goes through the outer adapter's child-click listener, not through
        // OnCommodityClickListener.
        helper.setText(R.id.cart_tv_shop, item.getShop_info().getShop_name()).addOnClickListener(R.id.cart_tv_shop);
        commodity((RecyclerView) helper.getView(R.id.cart_rv_commodity), item.getGoods_list());
    }

    private void commodity(RecyclerView rvCommodity, List<CartListBean.ListBean.GoodsListBean> goodList) {
        // Recycled holders come back with their layout manager and decoration; adding them only
        // when absent keeps decorations from stacking on each rebind.
        if (null == rvCommodity.getLayoutManager()) {
            // Vertical scrolling is off so the nested list does not scroll by itself inside the
            // shop row.
            rvCommodity.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        if ( 0 == rvCommodity.getItemDecorationCount()) {
            rvCommodity.addItemDecoration(new DpLinearLayoutDecoration(mContext, 1));
        }
        // A fresh adapter is built on every bind over the shop's own goods list.
        CartCommodityAdt cartCommodityAdt = new CartCommodityAdt(goodList);
        cartCommodityAdt.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CartListBean.ListBean.GoodsListBean g = cartCommodityAdt.getItem(position);
                // Add and minus clicks only arrive from the editable layout, the only type that
                // registers those buttons; select clicks come from both layouts.
                switch (view.getId()) {
                    case R.id.cart_iv_select:
                        if (null != mCommodityListener) {
                            mCommodityListener.onChangeCheckStatus(g);
                        }
                        break;
                    case R.id.cart_tv_add:
                        if (null != mCommodityListener) {
                            mCommodityListener.onAddCommodity(g);
                        }
                        break;
                    case R.id.cart_tv_minus:
                        if (null != mCommodityListener) {
                            mCommodityListener.onMinusCommodity(g);
                        }
                        break;
                }
            }
        });
        // A tap elsewhere on a goods row reports the goods item through onClickCommodity.
        cartCommodityAdt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CartListBean.ListBean.GoodsListBean g = cartCommodityAdt.getItem(position);
                if (null != mCommodityListener) {
                    mCommodityListener.onClickCommodity(g);
                }
            }
        });
        rvCommodity.setAdapter(cartCommodityAdt);
    }

    public void setOnCommodityClickListener(OnCommodityClickListener onCommodityListener) {
        this.mCommodityListener = onCommodityListener;
    }

    public interface OnCommodityClickListener {
        void onChangeCheckStatus(CartListBean.ListBean.GoodsListBean g);

        void onAddCommodity(CartListBean.ListBean.GoodsListBean g);

        void onMinusCommodity(CartListBean.ListBean.GoodsListBean g);

        void onClickCommodity(CartListBean.ListBean.GoodsListBean g);
    }
}
