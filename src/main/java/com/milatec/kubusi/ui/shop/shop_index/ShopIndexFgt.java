/*
 * Fragment showing one shop's home page: a collapsing header with the shop's cover, name, follow
 * state, monthly sales, fans and star rating above a two-column grid of recommended products.
 * onCreateFragment wires the header fade, pull-to-refresh and the grid. Both requestData and the
 * refresh listener call homePage with the user id and the shop id carried in mDataIn; its response
 * fills the header through showShopInfo and replaces the grid data. A follow tap posts collectShop
 * after a login check and then reloads homePage. Because unbinding nulls the view fields, network
 * callbacks check for null views before using them.
 */
package com.milatec.kubusi.ui.shop.shop_index;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.HomePageBean;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.shop.shop_index.adt.ShopIndexAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class ShopIndexFgt extends BaseFgt {
    @BindView(R.id.shop_iv_head_bg)
    ImageView shopIvHeadBg;
    @BindView(R.id.shop_tv_name)
    TextView shopTvName;
    @BindView(R.id.shop_tv_share)
    TextView shopTvShare;
    @BindView(R.id.shop_tv_attention)
    TextView shopTvAttention;
    @BindView(R.id.shop_tv_month_sales)
    TextView shopTvMonthSales;
    @BindView(R.id.shop_tv_fans)
    TextView shopTvFans;
    @BindView(R.id.shop_rb_star)
    RatingBar shopRbStar;
    @BindView(R.id.shop_tv_star)
    TextView shopTvStar;
    @BindView(R.id.shop_tv_new_products_title)
    TextView shopTvNewProductsTitle;
    @BindView(R.id.shop_tv_title)
    TextView shopTvTitle;
    @BindView(R.id.shop_iv_back)
    ImageView shopIvBack;
    @BindView(R.id.shop_rv_content)
    RecyclerView shopRvContent;
    @BindView(R.id.shop_srl_refresh)
    SwipeRefreshLayout shopSrlRefresh;
    @BindView(R.id.shop_toolbar_title)
    Toolbar shopToolbarTitle;
    @BindView(R.id.shop_abl_head)
    AppBarLayout shopAblHead;

    private ShopIndexAdt mShopIndexAdt;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        shopAblHead.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when the header is fully expanded and grows negative as it
                // collapses, so dividing by the scroll range gives a collapse fraction. Example:
                // header 600, toolbar 150, offset -225 gives 225/450 = 0.5.
                float alphaPercentage = Math.abs(offset / ((float) (appBarLayout.getHeight() - shopToolbarTitle.getHeight())));
                // clr_main's RGB is kept and only its alpha is scaled; at 0.5 the toolbar shows
                // half of clr_main's own alpha.
                shopToolbarTitle.setBackgroundColor(Color.argb((int) (Color.alpha(getClr(R.color.clr_main)) * alphaPercentage), Color.red(getClr(R.color.clr_main)), Color.green(getClr(R.color.clr_main)), Color.blue(getClr(R.color.clr_main))));
                // The white title fades in with the same fraction; at 0.5 its alpha is (int) 127.5
                // = 127.
                shopTvTitle.setTextColor(Color.argb((int) (255 * alphaPercentage), 255, 255, 255));
            }
        });
        //增加手机状态栏高度的padding
        shopToolbarTitle.setPadding(0, ResourceUtils.statusBarHeight(getContext()), 0, 0);

        initializeRatingBar(shopRbStar);

        shopSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A pull repeats the initial request; the spinner is stopped in homePage's onFinish.
        shopSrlRefresh.setOnRefreshListener(() -> homePage(UserUtils.getUserId(), (String) mDataIn));

        shopRvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions fall in the left column of the two-span grid and odd ones in the
                // right column. This gives 15dp outer margins and a 5 + 5 = 10dp gap between the
                // columns, plus 10dp above every item.
                int position = parent.getChildLayoutPosition(view);
                outRect.top = dp2px(10);
                outRect.left = dp2px(((position % 2 == 0) ? 15 : 5));
                outRect.right = dp2px(((position % 2 == 0) ? 5 : 15));
            }
        });
        // The adapter starts with no data and is filled by setNewData when homePage answers. Until
        // then, the empty view with the no-data hint is shown.
        mShopIndexAdt = new ShopIndexAdt(null);
        mShopIndexAdt.setEmptyView(new EmptyView(getContext()).setHint(getStr(R.string.str_defatult_no_data_hint)));
        // The tapped product's goods id is passed to the details screen under the "goodsId" key.
        mShopIndexAdt.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", mShopIndexAdt.getItem(position).getGoods_id());
            startActivity(CommodityDetailsAty.class, bundle);
        });
        shopRvContent.setAdapter(mShopIndexAdt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_shop_index;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; requests go straight through ApiTool in homePage and collectShop.
        return null;
    }

    @Override
    protected void requestData() {
        // mDataIn is cast to String and sent as the shop id, so any non-String value throws
        // ClassCastException here.
        homePage(UserUtils.getUserId(), (String) mDataIn);
    }

    @Override
    protected void initialized() {

    }

    @OnClick({R.id.shop_iv_back, R.id.shop_tv_attention, R.id.shop_tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_iv_back:
                getActivity().finish();
                break;
            case R.id.shop_tv_attention:
                // When the login check fails, the switch breaks without sending any request.
                if (!LoginStatusUtils.checkLoginStatus(getContext())) {
                    break;
                }
                collectShop(getUserId(), (String) mDataIn);
                break;
            case R.id.shop_tv_share:
                break;
        }
    }

    /**
     * Sets the bar's height to its progress drawable's intrinsic height. It returns early for a
     * null bar or for a drawable reporting no positive height. If the bar has no layout params
     * yet, wrap-content LinearLayout params are created first.
     */
    private void initializeRatingBar(RatingBar rb) {
        if (rb == null) {
            return;
        }
        Drawable progressDrawable = rb.getProgressDrawable();
        int progressHeight = progressDrawable.getIntrinsicHeight();
        if (progressHeight <= 0)
            return;

        ViewGroup.LayoutParams lp = rb.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = progressHeight;
        rb.setLayoutParams(lp);
    }

    private void showShopInfo(final HomePageBean.ShopInfoBean shopInfoBean) {
        ImageLoader.loadUrl2Image(shopInfoBean.getCover_path(), shopIvHeadBg, R.drawable.img_default);
        shopTvName.setText(shopInfoBean.getShop_name());
        // The follow button is shown as selected only when is_collect equals "1"; null or any
        // other value leaves it unselected.
        shopTvAttention.setSelected("1".equals(shopInfoBean.getIs_collect()));
        shopTvMonthSales.setText(getStr(R.string.str_month_sales)+"  "+shopInfoBean.getSales());
        shopTvFans.setText(getStr(R.string.str_fans_count)+"  "+shopInfoBean.getFans());
        // An empty or null comment_level is treated as "0". A non-numeric level throws
        // NumberFormatException in parseFloat.
        shopRbStar.setRating(Float.parseFloat(!TextUtils.isEmpty(shopInfoBean.getComment_level())?shopInfoBean.getComment_level():"0"));
        shopTvStar.setText(!TextUtils.isEmpty(shopInfoBean.getComment_level())?shopInfoBean.getComment_level():"0");
        shopTvTitle.setText(shopInfoBean.getShop_name());
    }

    private void homePage(String m_id, String shop_id) {
        HttpParams params = new HttpParams();
        params.put("shop_id", shop_id);
        params.put("m_id", m_id);
        new ApiTool<MilaTecResponse<HomePageBean>>().postApi("Shop/homePage", params, new ApiListener<MilaTecResponse<HomePageBean>>() {
            @Override
            public void onComplete(MilaTecResponse<HomePageBean> milaTecResponse, Call call, Response response) {
                // The response can arrive after the views have been unbound. A null shopTvName
                // stops the callback before it touches any view.
                if (shopTvName == null) {
                    return;
                }
                final HomePageBean homePageBean = milaTecResponse.getData();
                showShopInfo(homePageBean.getShop_info());
                // setNewData replaces the whole grid list with the recommended products.
                mShopIndexAdt.setNewData(homePageBean.getRecommends());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The initial load runs without a visible spinner, so only a pull-triggered
                // request finds isRefreshing true and turns it off.
                if (shopSrlRefresh != null && shopSrlRefresh.isRefreshing()) {
                    shopSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void collectShop(String m_id, String shop_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("shop_id", shop_id);
        new ApiTool<MilaTecResponse<Void>>().postApi("Shop/collectShop", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> milaTecResponse, Call call, Response response) {
                // After showing the server's message, the page is reloaded so the follow state and
                // fan count come from the server.
                showToast(milaTecResponse.getMessage());
                homePage(UserUtils.getUserId(), (String) mDataIn);
            }
        });
    }
}
