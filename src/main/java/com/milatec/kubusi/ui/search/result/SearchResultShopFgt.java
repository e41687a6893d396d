/*
 * Shows the shops matching a search keyword in a list that can be pulled to refresh and loads more
 * pages as the user scrolls. initialized reads the keyword from the fragment arguments, and
 * requestData starts the first refresh. Both refresh and load go through shopList, which posts the
 * keyword and the page number to "Shop/shopList". Its callback replaces the rows when the page is
 * 1 and appends them for any other page. The field p is the shared page counter: refresh resets
 * it, load advances it, and a failed load-more rolls it back.
 */
package com.milatec.kubusi.ui.search.result;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.ShopListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.search.result.adt.SearchResultShopAdt;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultShopFgt extends BaseFgt {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refresh_srl)
    SwipeRefreshLayout refreshSrl;

    private String keyword;

    private SearchResultShopAdt resultShopAdt;

    /**
     * Current page number, starting at 1. It is changed before each request, so it always holds
     * the page that was asked for last.
     */
    private int p = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_search_result_shop;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        refreshSrl.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // Pulling down reloads from page 1 and does not add to the current rows.
        refreshSrl.setOnRefreshListener(() -> refresh());

        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(getContext(), 10);
        decoration.setWidthOffset(10);
        contentRv.addItemDecoration(decoration);

        // The adapter starts with no data; rows arrive only through the shopList callback.
        resultShopAdt = new SearchResultShopAdt(null);
        resultShopAdt.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.shop_tv_into:
                    Bundle bundle = new Bundle();
                    // Takes the shop id from the row whose enter button was tapped and passes it
                    // to ShopAty under the key "shopId".
                    bundle.putString("shopId", resultShopAdt.getItem(position).getShop_id());
                    startActivity(ShopAty.class, bundle);
                    break;
            }
        });
        // The adapter calls this when the list is scrolled to its end, which requests the next
        // page.
        resultShopAdt.setOnLoadMoreListener(() -> load(), contentRv);
        resultShopAdt.setEmptyView(new EmptyView(getContext()).setHint(getStr(R.string.str_defatult_no_data_hint)));
        contentRv.setAdapter(resultShopAdt);
    }

    @Override
    protected void initialized() {
        // Falls back to an empty string when the argument has no "keywords" entry.
        keyword = getArguments().getString("keywords", "");
    }

    @Override
    protected void requestData() {
        refresh();
    }

    private void refresh() {
        p = 1;
        shopList(keyword, p);
    }

    private void load() {
        // Advances the page before the request, so after page 1 the next load asks for p=2.
        p++;
        shopList(keyword, p);
    }

    /**
     * 店铺搜索
     *
     * @param p        页数
     * @param keywords 关键词
     */
    private void shopList(String keywords, final int p) {
        HttpParams params = new HttpParams();
        params.put("keywords", keywords);
        // Here p is the final parameter, which shadows the field, so the callback compares against
        // the page this request asked for.
        params.put("p", p);
        new ApiTool<>().postApi("Shop/shopList", params, new ApiListener<MilaTecResponse<ShopListBean>>() {

            @Override
            public void onComplete(MilaTecResponse<ShopListBean> resultBeanMilaTecResponse, Call call, Response response) {
                List<ShopListBean.ListBean> list = resultBeanMilaTecResponse.getData().getList();
                // Page 1 replaces all rows, so a refresh clears the old results; every later page
                // is appended.
                if (1 == p) {
                    resultShopAdt.setNewData(list);
                } else {
                    resultShopAdt.addData(list);
                }
                // The load-more state is settled only during a load-more. An empty page calls
                // loadMoreEnd, so no further loads fire; any other page calls loadMoreComplete, so
                // the next scroll can load again.
                if (resultShopAdt.isLoading()) {
                    if (ListUtils.isEmpty(list)) {
                        resultShopAdt.loadMoreEnd();
                    } else {
                        resultShopAdt.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String resultInfo, Call call, Response response) {
                super.onError(resultInfo, call, response);
                if (resultShopAdt.isLoading()) {
                    // Targets the field, not the parameter. It undoes the increment from load so
                    // that a retry asks for the same page: p=3 fails, p goes back to 2, and the
                    // next load asks for 3 again.
                    SearchResultShopFgt.this.p--;
                    resultShopAdt.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error and stops the pull-to-refresh spinner either way.
                refreshSrl.setRefreshing(false);
            }
        });
    }
}
