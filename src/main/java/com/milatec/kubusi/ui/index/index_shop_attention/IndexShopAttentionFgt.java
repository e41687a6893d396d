/*
 * Fragment that lists the shops the signed-in user has collected and can pull-to-refresh.
 * onCreateFragment sets up the swipe layout, list spacing, adapter and empty view. requestData
 * does the first load with a progress dialog, and onResume reloads quietly. refresh checks for a
 * user id: without one it stops the spinner and clears the list, and with one it posts the id to
 * Index/shopCollection. The response replaces the adapter data, an error empties it, and onFinish
 * stops the spinner. A parent screen can register its own refresh listener, which is called on
 * each pull.
 */
package com.milatec.kubusi.ui.index.index_shop_attention;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.index.ShopCollectionBean;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.index.index_shop_attention.adt.AttentionShopAdt;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页店铺收藏
 */
public class IndexShopAttentionFgt extends BaseFgt {

    /**
     * Both views are assigned by the generated binding class before onCreateFragment uses them.
     */
    @BindView(R.id.index_srl_refresh)
    SwipeRefreshLayout indexSrlRefresh;
    @BindView(R.id.index_rv_content)
    RecyclerView indexRvContent;

    private AttentionShopAdt attentionShopAdt;
    /**
     * Optional; it is set through setParentRefreshListener and called before this fragment
     * reloads.
     */
    private SwipeRefreshLayout.OnRefreshListener parentOnRefreshListener;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; the request is sent straight from shopCollection.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_index_shop_attention;
    }

    @Override
    protected void onCreateFragment(@Nullable Bundle savedInstanceState) {
        indexSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        indexSrlRefresh.setOnRefreshListener(() -> {
            if (parentOnRefreshListener != null) {
                parentOnRefreshListener.onRefresh();
            }
            // No progress dialog here, because the swipe spinner already shows that a reload is
            // running.
            refresh(false);
        });
        ((DefaultItemAnimator) indexRvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        indexRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        indexRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 10dp above it and 10dp at each side, with no bottom offset, so
                // rows are separated only by the top margin.
                outRect.top = dp2px(10);
                outRect.left = dp2px(10);
                outRect.right = dp2px(10);
            }
        });

        // Starts with no data; setNewData fills it from the response. refresh and the network
        // callbacks depend on this field, so they need onCreateFragment to have run first.
        attentionShopAdt = new AttentionShopAdt(null);
        attentionShopAdt.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the shop_tv_into child reacts, because it is the child view
            // AttentionShopAdt.convert registers for clicks.
            if (view.getId() == R.id.shop_tv_into) {
                Bundle  bundle=new Bundle();
                bundle.putString("shopId",attentionShopAdt.getItem(position).getShop_id());
                startActivity(ShopAty.class,bundle);
            }
        });
        // This empty view appears whenever the adapter holds no data, such as with no user, a
        // failed request or an empty result.
        attentionShopAdt.setEmptyView(new EmptyView(getContext()).setDrawablePadding(dp2px(10)).setHint(getStr(R.string.str_no_attention_shop_hint)).setHintIcon(R.drawable.icon_attention_shop_empty));
        indexRvContent.setAdapter(attentionShopAdt);
    }

    @Override
    protected void requestData() {
        refresh(true);
    }


    @Override
    protected void initialized() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without a dialog each time the fragment resumes, but only when a user id exists.
        if (!TextUtils.isEmpty(UserUtils.getUserId())) {
            refresh(false);
        }
    }


    /**
     * 刷新
     *
     * @param isShowProgress 是否显示进度框
     */
    private void refresh(boolean isShowProgress) {
        // With no signed-in user, no request is sent; the spinner is stopped here because onFinish
        // will not run.
        if (TextUtils.isEmpty(UserUtils.getUserId())) {
            indexSrlRefresh.setRefreshing(false);
            attentionShopAdt.setNewData(null);
            return;
        }
        if (isShowProgress) {
            showProgress();
        }
        shopCollection(UserUtils.getUserId());
    }

    /**
     * Returns this so the call can be chained while the fragment is built.
     */
    public IndexShopAttentionFgt setParentRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        parentOnRefreshListener = listener;
        return this;
    }

    private void shopCollection(String mId) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        new ApiTool<MilaTecResponse<List<ShopCollectionBean>>>().postApi("Index/shopCollection", params, new ApiListener<MilaTecResponse<List<ShopCollectionBean>>>() {
            @Override
            public void onComplete(MilaTecResponse<List<ShopCollectionBean>> data, Call call, Response response) {
                // Replaces the whole list with the response body's data, not appending to it.
                attentionShopAdt.setNewData(data.getData());
            }

            @Override
            public void onError(String message, Call call, Response response) {
                // A failed request clears the list, which brings up the empty view.
                attentionShopAdt.setNewData(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner when the request ends, whether it succeeded or
                // failed.
                indexSrlRefresh.setRefreshing(false);
            }
        });
    }


}
