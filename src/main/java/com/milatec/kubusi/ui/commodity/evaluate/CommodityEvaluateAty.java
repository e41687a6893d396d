/*
 * Screen showing all reviews of one product in a paged list with pull-to-refresh. The product id
 * comes from the launching intent. The first load and every swipe reset the page to 1, and the
 * adapter's load-more callback asks for the next page. Every request goes through goodsComments,
 * whose reply handler compares the page it asked for with the current page to choose between
 * replacing, appending or dropping the results. Tapping a review picture opens a photo viewer with
 * all of that review's picture URLs and the tapped position.
 */
package com.milatec.kubusi.ui.commodity.evaluate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.CommodityEvaluateBean;
import com.milatec.kubusi.bean.goods.GoodsCommentsBean;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.evaluate.adt.CommodityEvaluateAdt;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;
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

public class CommodityEvaluateAty extends BaseAty {

    /**
     * Intent extra under which callers put the product id; without it the screen closes.
     */
    public static final String KEY_GOODS_ID = "goodsId";

    @BindView(R.id.commodity_evaluate_rv_content)
    RecyclerView commodityEvaluateRvContent;
    @BindView(R.id.commodity_details_srl_refresh)
    SwipeRefreshLayout commodityDetailsSrlRefresh;
    private String goodsId;
    private CommodityEvaluateAdt mCommodityEvaluateAdt;
    /**
     * Last page requested. refresh sets it to 1 and load raises it, while a failed load-more
     * lowers it again so the same page is asked for next time.
     */
    private int page = 1;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_more_evaluate);

        commodityDetailsSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A swipe already shows the layout's own spinner, so no progress dialog is added.
        commodityDetailsSrlRefresh.setOnRefreshListener(() -> refresh(false));

        commodityEvaluateRvContent.setLayoutManager(new LinearLayoutManager(this));
        commodityEvaluateRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, LinearLayoutManager.VERTICAL, 1));
        mCommodityEvaluateAdt = new CommodityEvaluateAdt(null);
        mCommodityEvaluateAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mCommodityEvaluateAdt.setEnableLoadMore(true);
        // The adapter calls load when the list is scrolled near its end.
        mCommodityEvaluateAdt.setOnLoadMoreListener(() -> load(), commodityEvaluateRvContent);
        mCommodityEvaluateAdt.setOnImageClickListener(new CommodityEvaluateAdt.OnImageClickListener() {
            @Override
            public void onImageClick(List<PicturesBean> images, int position) {
                List<String> imageUrls = getImageUrls(images);
                // A review with no pictures opens nothing.
                if (ListUtils.isEmpty(imageUrls)) return;
                Bundle bundle = new Bundle();
                // The cast holds because getImageUrls always builds an ArrayList.
                bundle.putStringArrayList("data", (ArrayList<String>) imageUrls);
                bundle.putInt("pos", position);
                startActivity(PhotoViewAty.class, bundle);
            }
        });
        commodityEvaluateRvContent.setAdapter(mCommodityEvaluateAdt);
    }

    @Override
    protected void initialized() {
        goodsId = getIntent().getStringExtra(KEY_GOODS_ID);
        // Without a product id there is nothing to request, so the screen closes.
        if (TextUtils.isEmpty(goodsId)) finish();
    }

    @Override
    protected void requestData() {
        refresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views.
        ButterKnife.bind(this);
    }

    private void refresh(boolean showProgress) {
        if (showProgress) showProgress();
        page = 1;
        // Page numbers are sent as strings, which is also how the reply handler compares them.
        goodsComments(goodsId, page + "");
    }

    private void load() {
        page++;
        goodsComments(goodsId, page + "");
    }

    private List<String> getImageUrls(List<PicturesBean> data) {
        List<String> result = new ArrayList<>();
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            result.add(data.get(i).getAbs_url());
        }
        return result;
    }

    private void goodsComments(String goodsId, String pageNumber) {
        HttpParams params = new HttpParams();
        // The server reads the product id as goods_id and the page number as p.
        params.put("goods_id", goodsId);
        params.put("p", pageNumber);
        new ApiTool<>().postApi("Goods/goodsComments", params, new ApiListener<MilaTecResponse<GoodsCommentsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsCommentsBean> trimmedEntity, Call call, Response response) {
                List<CommodityEvaluateBean> commodityEvaluateBeanList = trimmedEntity.getData().getList();
                // The requested page tells a load-more reply from a refresh. A page-1 refresh
                // replaces the whole list, while the later page still being loaded appends, and an
                // empty page ends paging; a stale later page is dropped.
                if (!"1".equals(pageNumber) && pageNumber.equals(page + "")) {
                    // An empty later page marks loading as ended, so no further pages are
                    // requested; otherwise the load-more spinner is cleared and the rows are
                    // appended. For example, if a pull-to-refresh has reset page to 1 while page 3
                    // was loading, the late page-3 reply matches neither branch and is ignored.
                    if (ListUtils.isEmpty(commodityEvaluateBeanList)) {
                        mCommodityEvaluateAdt.loadMoreEnd();
                    } else {
                        mCommodityEvaluateAdt.loadMoreComplete();
                        mCommodityEvaluateAdt.addData(commodityEvaluateBeanList);
                    }
                } else if ("1".equals(pageNumber)) {
                    // The first page replaces the list even when it is empty, which lets the
                    // adapter's empty view show.
                    mCommodityEvaluateAdt.setNewData(commodityEvaluateBeanList);
                }
            }

            @Override
            public void onError(String message, Call call, Response response) {
                // Only a failed load-more changes state; a failed refresh keeps the rows already
                // shown.
                if (mCommodityEvaluateAdt.isLoading()) {
                    mCommodityEvaluateAdt.loadMoreFail();
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after success and error alike, so the swipe spinner stops either way.
                if (null != commodityDetailsSrlRefresh) {
                    if (commodityDetailsSrlRefresh.isRefreshing())
                        commodityDetailsSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_commodity_evaluate;
    }

    @Override
    protected BasePresenter getPresenter() {
        // The screen has no presenter; its requests are made directly in this class.
        return null;
    }

}
