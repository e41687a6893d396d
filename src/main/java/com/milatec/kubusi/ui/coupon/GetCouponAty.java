/*
 * Shows the coupons that can be claimed, optionally for one shop, and lets a signed-in user claim
 * one. Loading starts at requestData: refresh posts Index/couponCenter with the member id and shop
 * id, and the result replaces the whole adapter list, with no paging. A swipe, a return to the
 * activity and a successful claim each reload the list the same way, so rows show the state the
 * server reports after a claim.
 */
package com.milatec.kubusi.ui.coupon;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.index.CouponCenterBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.coupon.adt.GetCouponAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class GetCouponAty extends BaseAty {
    /**
     * Intent extra holding the shop id; when it is absent or empty, the request sends an empty
     * shop_id.
     */
    public static final String KEY_SHOP_ID = "shopId";

    @BindView(R.id.get_coupon_rv_content)
    RecyclerView getCouponRvContent;
    @BindView(R.id.get_coupon_srl_refresh)
    SwipeRefreshLayout getCouponSrlRefresh;

    private GetCouponAdt mGetCouponAdt;

    private String shopId;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_get_coupon;
    }

    @Override
    protected void initialized() {
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);
        // Null becomes "" so shop_id is always put as a string.
        if (TextUtils.isEmpty(shopId)) {
            shopId = "";
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_coupon);
        getCouponSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        getCouponSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });
        getCouponRvContent.setLayoutManager(new LinearLayoutManager(this));
        getCouponRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // No insets are applied while the list is empty, so the empty view gets the full
                // width. Otherwise each card gets 15dp on both sides and a 10dp gap above.
                if (ListUtils.isEmpty(mGetCouponAdt.getData())){
                    return;
                }
                outRect.left = dp2px(15);
                outRect.top = dp2px(10);
                outRect.right = dp2px(15);
            }
        });
        // Starts with no data, so the empty view shows until couponCenter delivers a list.
        mGetCouponAdt = new GetCouponAdt(null);
        mGetCouponAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mGetCouponAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.get_coupon_tv_get) {
                    // The claim button acts only while it is selected; an unselected one is
                    // ignored, and a failed login check also stops the claim.
                    if (!view.isSelected()) {
                        return;
                    }
                    if (!LoginStatusUtils.checkLoginStatus(GetCouponAty.this)) {
                        return;
                    }
                    receiveCoupon(getMemberId(), mGetCouponAdt.getItem(position).getUnique_code());
                }
            }
        });
        getCouponRvContent.setAdapter(mGetCouponAdt);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refresh(false);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void requestData() {
        refresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Only the first load (requestData) shows the progress dialog; a refresh after a swipe, a
     * return or a claim shows the swipe spinner or nothing.
     */
    private void refresh(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        couponCenter(getMemberId(), shopId);
    }

    /**
     * Posts member and shop ids and replaces the list with the response's list.
     */
    private void couponCenter(String mId, String shopId) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("shop_id", shopId);
        new ApiTool<MilaTecResponse<CouponCenterBean>>().postApi("Index/couponCenter", params, new ApiListener<MilaTecResponse<CouponCenterBean>>() {
            @Override
            public void onComplete(MilaTecResponse<CouponCenterBean> data, Call call, Response response) {
                mGetCouponAdt.setNewData(data.getData().getList());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Null-checked because unbinding sets this field to null.
                if (getCouponSrlRefresh != null && getCouponSrlRefresh.isRefreshing()) {
                    getCouponSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sends the coupon's unique_code; on success the list is reloaded through refresh(false)
     * rather than updated locally.
     */
    private void receiveCoupon(String mId, String uniqueCode) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("unique_code", uniqueCode);
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/receiveCoupon", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                refresh(false);
            }
        });
    }

}
