/*
 * Shows the logged-in member's collected goods as a paged list with pull-to-refresh and load-more,
 * fetched from Center/myCollGoods. The page field is shared by refresh, load and the request
 * callbacks: refresh resets it to 1, load advances it, and a failed load-more steps it back. A
 * confirmed long press posts that item to Goods/doCollect and then reloads from page 1. A tap
 * opens the goods details screen, or the shop screen when the tap is on the shop label.
 */
package com.milatec.kubusi.ui.mine.my_collect;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.MyCollGoodsBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.mine.my_collect.adt.MyCollectAdt;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏
 */
public class MyCollectAty extends BaseAty {

    @BindView(R.id.my_collect_srl_refresh)
    SwipeRefreshLayout myCollectSrlRefresh;
    @BindView(R.id.my_collect_rv_content)
    RecyclerView myCollectRvContent;

    private MyCollectAdt mMyCollectAdt;
    /**
     * Sent unchanged as is_coll by the long-press action.
     */
    private final String fIsColl = "1"; // 是否收藏

    /**
     * Last page requested, starting at 1; each request callback compares its own page string
     * against it to tell a current load-more from a stale one.
     */
    private int page = 1;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_my_collect);

        myCollectSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // Pull-to-refresh reloads page 1 without the progress dialog; the request's onFinish stops
        // the spinner.
        myCollectSrlRefresh.setOnRefreshListener(() -> refresh(false));

        myCollectRvContent.setLayoutManager(new LinearLayoutManager(this));
        myCollectRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, RecyclerView.VERTICAL, 1));
        // Starts with no data; rows arrive through setNewData and addData in myCollGoods, and the
        // empty view set below appears while the list has no rows.
        mMyCollectAdt = new MyCollectAdt(null);
        mMyCollectAdt.setEnableLoadMore(true);
        // Scrolling to the end calls load, which requests the next page.
        mMyCollectAdt.setOnLoadMoreListener(this::load, myCollectRvContent);
        mMyCollectAdt.setEmptyView(new EmptyView(this).setDrawablePadding(UnitConversionUtils.dp2px(this, 10))
                .setHintIcon(R.drawable.icon_collect_empty).setHint(getStr(R.string.str_collect_empty_hint)));
        mMyCollectAdt.setOnItemLongClickListener((adapter, view, position) -> {
            new HintDialog().setHintContent(getStr(R.string.str_commodity_whether_to_confirm_delete))
                    .setCallback(new HintDialog.Callback() {
                        @Override
                        public void onConfirm(View diaView, String tag) {
                            if (!LoginStatusUtils.checkLoginStatus(MyCollectAty.this)) {
                                return;
                            }
                            showProgress();
                            // position was captured at the long press, so it indexes the list as
                            // it stood when the dialog opened.
                            doCollect(getMemberId(), mMyCollectAdt.getItem(position).getGoods_id(), fIsColl);
                        }

                        @Override
                        public void onCancel(View diaView, String tag) {

                        }
                    }).show(getSupportFragmentManager(), "del");
            return true;
        });
        mMyCollectAdt.setOnItemClickListener((adapter, view, position) -> {
            MyCollGoodsBean.CollectCommodityBean item = mMyCollectAdt.getItem(position);
            // 跳转详情
            Bundle bundle = new Bundle();
            // The details screen gets the goods id plus a fixed commodityType of 1.
            bundle.putString("commodityType", "1");
            bundle.putString("goodsId", item.getGoods_id());
            startActivity(CommodityDetailsAty.class, bundle);
        });
        mMyCollectAdt.setOnItemChildClickListener((adapter, view, position) -> {
            MyCollGoodsBean.CollectCommodityBean item = mMyCollectAdt.getItem(position);
            // MyCollectAdt.convert registers only the shop label for child clicks, so this is the
            // only case handled.
            if (view.getId() == R.id.commodity_tv_shop) {
                // 跳转店铺
                Bundle bundle = new Bundle();
                bundle.putString("shopId", item.getShop_id());
                startActivity(ShopAty.class, bundle);
            }
        });
        myCollectRvContent.setAdapter(mMyCollectAdt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_my_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initialized() {
        // Closes the screen when LoginStatusUtils reports no login, so the list is only shown to a
        // logged-in member.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 each time the activity comes back after being stopped.
        refresh(false);
    }

    @Override
    protected void requestData() {
        refresh(true);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private void refresh(boolean showProgress) {
        if (showProgress) {
            showProgress();
        }
        // Resetting page before the request makes any later page still in flight stale: its
        // onComplete sees p differ from page and drops the result.
        page = 1;
        myCollGoods(getMemberId(), page + "");
    }

    private void load() {
        // Advanced before the request so the callback can match p against page; onError undoes it
        // if the request fails.
        page++;
        myCollGoods(getMemberId(), page + "");
    }

    private void myCollGoods(String mId, String p) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("p", p);
        new ApiTool<MilaTecResponse<MyCollGoodsBean>>().postApi("Center/myCollGoods", params, new ApiListener<MilaTecResponse<MyCollGoodsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<MyCollGoodsBean> response, Call call, Response response1) {
                List<MyCollGoodsBean.CollectCommodityBean> list = response.getData().getList();
                // A later page still being loaded: append a non-empty page, or end paging on an
                // empty one. A page-1 response is a refresh and replaces the whole list; a stale
                // later page is dropped.
                if (!"1".equals(p) && p.equals(page + "")) {
                    if (ListUtils.isEmpty(list)) {
                        mMyCollectAdt.loadMoreEnd();
                    } else {
                        mMyCollectAdt.loadMoreComplete();
                        mMyCollectAdt.addData(list);
                    }
                } else if ("1".equals(p)) {
                    // Page 1 always replaces the list, whichever call started it; an empty page 1
                    // clears the rows and shows the empty view.
                    mMyCollectAdt.setNewData(list);
                }
            }

            @Override
            public void onError(String message, Call call, Response response) {
                super.onError(message, call, response);
                // Only a failed load-more rolls back. For example, a failed page 3 sets page back
                // to 2, so the next scroll to the end asks for page 3 again. A failed refresh
                // leaves the current rows as they are.
                if (mMyCollectAdt.isLoading()) {
                    mMyCollectAdt.loadMoreFail();
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Null-checked because unbind can clear this field. The spinner stops whether the
                // request succeeded or failed.
                if (myCollectSrlRefresh != null && myCollectSrlRefresh.isRefreshing()) {
                    myCollectSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void doCollect(String mId, String goodsId, String isColl) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("goods_id", goodsId);
        params.put("is_coll", isColl);
        new ApiTool<MilaTecResponse<Void>>().postApi("Goods/doCollect", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response1) {
                // Shows the server's message, then reloads from page 1 so the list reflects the
                // change.
                showToast(response.getMessage());
                refresh(false);
            }
        });
    }
}
