/*
 * Lets the user pick one of their coupons for a shop and goods amount, and returns the choice to
 * the caller. The intent must carry both the shop id and the goods amount. requestData loads page
 * 1, a swipe reloads page 1, and the adapter's load-more asks for the next page; all three go
 * through getUserCoupons, which posts Flow/getUserCoupons. The page field is shared by these
 * paths: refresh resets it, load advances it, a failed load-more takes it back, and responses for
 * pages other than 1 or the current one are ignored.
 */
package com.milatec.kubusi.ui.coupon;

import android.app.Activity;
import android.content.Intent;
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
import com.milatec.kubusi.bean.center.MyCouponBean;
import com.milatec.kubusi.bean.flow.GetUserCouponsBean;
import com.milatec.kubusi.dec.group.GroupDecoration;
import com.milatec.kubusi.dec.group.bean.BaseGroupBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.coupon.adt.UseCouponAdt;
import com.milatec.kubusi.utils.ConfirmOrderUtils;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UseCouponAty extends BaseAty {
    /**
     * The same key "shopId" is used for the incoming extra and the returned one.
     */
    public static final String RESULT_KEY_SHOP_ID = "shopId";
    public static final String RESULT_KEY_M_CPN_ID = "mCpnId";
    public static final String KEY_SHOP_ID = "shopId";
    public static final String KEY_GOODS_AMOUNTS = "goodsAmounts";

    private String shopId;
    private String goodsAmounts;
    /**
     * Highest page requested so far, 1-based, and sent as the "p" string.
     */
    private int page = 1;

    @BindView(R.id.use_coupon_rv_content)
    RecyclerView useCouponRvContent;
    @BindView(R.id.use_coupon_srl_refresh)
    SwipeRefreshLayout useCouponSrlRefresh;

    private UseCouponAdt mUseCouponAdt;
    private GroupDecoration<BaseGroupBean> groupDecoration;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_use_coupon;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.my_coupon);
        useCouponSrlRefresh.setColorSchemeColors(getClr(R.color.clr_main));
        useCouponSrlRefresh.setOnRefreshListener(()->refresh(false));
        useCouponRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws group headers with a divider height of 10; the callback does nothing with the
        // header view.
        groupDecoration = new GroupDecoration<>(this, new GroupDecoration.Helper<BaseGroupBean>() {
            @Override
            public void callback(View groupView, BaseGroupBean baseGroupBean) {

            }
        });
        groupDecoration.setDividerHeight(10);
        useCouponRvContent.addItemDecoration(groupDecoration);
        useCouponRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 15dp side margins, whether the list is empty or not.
                outRect.left = dp2px(15);
                outRect.right = dp2px(15);
            }
        });
        mUseCouponAdt = new UseCouponAdt(null);
        mUseCouponAdt.setEnableLoadMore(true);
        // Load-more is tied to this RecyclerView, and each trigger calls load() for the next page.
        mUseCouponAdt.setOnLoadMoreListener(()->load(), useCouponRvContent);
        mUseCouponAdt.setEmptyView(new EmptyView(this)
                .setDrawablePadding(dp2px(10))
                .setHintIcon(R.drawable.icon_my_coupon_empty)
                .setHint(getStr(R.string.str_my_coupon_empty_hint)));
        mUseCouponAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns shopId and the chosen m_cpn_id with RESULT_OK, after setting the refresh
                // flag on the shared ConfirmOrderUtils instance.
                final MyCouponBean item = mUseCouponAdt.getItem(position);
                ConfirmOrderUtils.getInstance().setRefresh(true);
                Intent intent = new Intent();
                intent.putExtra(RESULT_KEY_SHOP_ID, shopId);
                intent.putExtra(RESULT_KEY_M_CPN_ID, item.getM_cpn_id());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        useCouponRvContent.setAdapter(mUseCouponAdt);
    }

    @Override
    protected void initialized() {
        // Finishes when the login check fails or either required extra is missing.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        Intent intent = getIntent();
        shopId = intent.getStringExtra(KEY_SHOP_ID);
        goodsAmounts = intent.getStringExtra(KEY_GOODS_AMOUNTS);
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(goodsAmounts)) {
            finish();
        }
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
     * For example, after pages 1 to 3 were loaded, a swipe sets page back to 1 and requests "1".
     */
    private void refresh(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        page = 1;
        getUserCoupons(UserUtils.getUserId(), shopId, goodsAmounts, "" + page);
    }

    private void load() {
        // page is advanced before the request, so the response's p matches page unless a refresh
        // happened in between.
        page++;
        getUserCoupons(UserUtils.getUserId(), shopId, goodsAmounts, "" + page);
    }

    private void getUserCoupons(String mId, String shopId, String goodsAmounts, String p) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("shop_id", shopId);
        params.put("goods_amounts", goodsAmounts);
        params.put("p", p);
        new ApiTool<MilaTecResponse<GetUserCouponsBean>>().postApi("Flow/getUserCoupons", params, new ApiListener<MilaTecResponse<GetUserCouponsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetUserCouponsBean> data, Call call, Response response) {
                List<MyCouponBean> list = data.getData().getList();
                // A page-1 response is a refresh and the list is replaced. A later page still being
                // loaded ends paging when empty and is appended otherwise; a stale one is dropped.
                if ("1".equals(p)) {
                    mUseCouponAdt.setNewData(list);
                } else if (p.equals("" + page)) {
                    if (ListUtils.isEmpty(list)) {
                        mUseCouponAdt.loadMoreEnd();
                    } else {
                        mUseCouponAdt.loadMoreComplete();
                        mUseCouponAdt.addData(list);
                    }
                }
            }

            @Override
            public void onError(String error, Call call, Response response) {
                // Only a failed load-more is undone. The page step is taken back so the retry asks
                // for the same page: if page 3 fails, page returns to 2 and the next load requests
                // 3 again. A failed refresh leaves the list as it was.
                if (mUseCouponAdt.isLoading()) {
                    mUseCouponAdt.loadMoreFail();
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Null-checked because unbinding sets this field to null.
                if (useCouponSrlRefresh != null && useCouponSrlRefresh.isRefreshing()) {
                    useCouponSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

}
