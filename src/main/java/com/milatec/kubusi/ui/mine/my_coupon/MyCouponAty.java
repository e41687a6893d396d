/*
 * Shows the signed-in member's coupons in one pull-to-refresh list, with usable coupons first and
 * unusable ones below a single group header. Views and decorations are set up in onCreateActivity,
 * and requestData starts the first load with the progress indicator, while a swipe reloads without
 * it. Each load posts the member id to Center/myCoupons. showCoupons then merges the reply into
 * one list that replaces the adapter data, and it rebuilds the decoration's groups so the header
 * sits where the unusable coupons begin.
 */
package com.milatec.kubusi.ui.mine.my_coupon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.MyCouponBean;
import com.milatec.kubusi.bean.center.MyCouponsBean;
import com.milatec.kubusi.dec.group.GroupDecoration;
import com.milatec.kubusi.dec.group.bean.BaseGroupBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_coupon.adt.MyCouponAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description：我的优惠券<br />
 */
public class MyCouponAty extends BaseAty {

    /**
     * Filled from the layout by the binding class when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.my_coupon_rv_content)
    RecyclerView myCouponRvContent;
    @BindView(R.id.my_coupon_srl_refresh)
    SwipeRefreshLayout myCouponSrlRefresh;

    /**
     * Draws the header before the unusable coupons. Its groups are cleared and re-added on every
     * load, so a header position from older data never stays behind.
     */
    private GroupDecoration<BaseGroupBean> groupDecoration;
    private MyCouponAdt mMyCouponAdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds MyCouponAty_ViewBinding for this class and fills both @BindView fields
        // from the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.my_coupon);
        myCouponSrlRefresh.setColorSchemeColors(getClr(R.color.clr_main));
        // A swipe passes false, so only the refresh spinner shows and the progress indicator stays
        // hidden.
        myCouponSrlRefresh.setOnRefreshListener(() -> refresh(false));
        myCouponRvContent.setLayoutManager(new LinearLayoutManager(this));
        // The callback is empty, so the header layout is drawn as inflated, with no group data
        // bound into it.
        groupDecoration = new GroupDecoration<>(this, new GroupDecoration.Helper<BaseGroupBean>() {
            @Override
            public void callback(View groupView, BaseGroupBean group) {
            }
        });
        groupDecoration.setDividerHeight(10); // 分割线高度
        myCouponRvContent.addItemDecoration(groupDecoration);
        // 左右留出 15dp 边距
        myCouponRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = dp2px(15.0F);
                outRect.right = dp2px(15.0F);
            }
        });
        // Starts with no rows, so the empty view shows until showCoupons supplies data.
        mMyCouponAdt = new MyCouponAdt(null);
        mMyCouponAdt.setEmptyView(new EmptyView(this).setDrawablePadding(dp2px(10.0F)).setHintIcon(R.drawable.icon_my_coupon_empty).setHint(getStr(R.string.str_my_coupon_empty_hint)));
        myCouponRvContent.setAdapter(mMyCouponAdt);
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        refresh(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_my_coupon;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * description : 显示数据 <br />
     */
    private void showCoupons(MyCouponsBean data) {
        // A fresh list is built on each load and handed to setNewData, so a refresh replaces rows
        // rather than adding duplicates.
        List<MyCouponBean> myCouponBeans = new ArrayList<>();
        List<MyCouponBean> available_coupons = data.getAvailable_coupons();
        if (!ListUtils.isEmpty(available_coupons)) {
            // 可用优惠券
            myCouponBeans.addAll(available_coupons);
        }
        List<MyCouponBean> unavailable_coupons = data.getUnavailable_coupons();
        if (!ListUtils.isEmpty(unavailable_coupons)) {
            // 失效数据标记
            int size = ListUtils.getSize(unavailable_coupons);
            for (int i = 0; i < size; i++) {
                unavailable_coupons.get(i).setUsable(false);
            }
            myCouponBeans.addAll(unavailable_coupons);
        }
        // The old group has to be removed before a new one is added, or a refresh would leave two
        // headers.
        groupDecoration.clearGroup();
        // The count of available coupons is the index of the first unavailable one in the merged
        // list. For example, 3 available and 2 unavailable give 3. Without unavailable ones there
        // is no header (it would sit above the empty hint).
        if (!ListUtils.isEmpty(unavailable_coupons))
            groupDecoration.addGroup(ListUtils.getSize(available_coupons), new BaseGroupBean(R.layout.group_my_coupon));
        mMyCouponAdt.setNewData(myCouponBeans);
    }

    /**
     * true comes only from requestData, and false comes from the swipe listener.
     */
    private void refresh(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        myCoupons(getMemberId());
    }

    /**
     * description : 我的优惠券 <br />
     * param : m_id 用户id <br />
     */
    private void myCoupons(String m_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        // A successful reply goes straight to showCoupons. onFinish stops the swipe spinner, and
        // the null check covers the view field being null at that point.
        new ApiTool<MilaTecResponse<MyCouponsBean>>().postApi("Center/myCoupons", params, new ApiListener<MilaTecResponse<MyCouponsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<MyCouponsBean> result, Call call, Response response) {
                showCoupons(result.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != myCouponSrlRefresh && myCouponSrlRefresh.isRefreshing()) {
                    myCouponSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

}
