/*
 * Shows a two-column, paged product list for the current city, filtered by the category, price
 * range, style and sort order picked in three drop-down dialogs that open under their tab views. A
 * filter change, a pull-to-refresh and a city change seen in onResume all go through refresh,
 * which resets to page 1 and bumps listGeneration. Load-more goes through load, which asks for the
 * next page. Both end in goodsList, which posts the current filter fields and, unless a newer
 * refresh has started, replaces or appends the adapter's data.
 */
package com.milatec.kubusi.ui.index.index_province;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.ListCommodityBean;
import com.milatec.kubusi.bean.goods.GoodsListBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.dialog.classify.ClassifyDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.CommodityListFilterDialog;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.index.index_province.adt.IndexProvinceCommodityAdt;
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

public class IndexProvinceFgt extends BaseFgt {

    @BindView(R.id.commodity_rv_classify)
    RelativeLayout commodityRvClassify;
    @BindView(R.id.commodity_rv_sort)
    RelativeLayout commodityRvSort;
    @BindView(R.id.commodity_rv_filter)
    RelativeLayout commodityRvFilter;
    @BindView(R.id.index_rv_content)
    RecyclerView indexRvContent;
    @BindView(R.id.index_srl_refresh)
    SwipeRefreshLayout indexSrlRefresh;

    private ClassifyDialog classifyDialog;
    private MultipleChoiceDialog sortChoiceDialog;
    private CommodityListFilterDialog commodityListFilterDialog;
    private IndexProvinceCommodityAdt commodityAdt;

    /**
     * Filter values read by both refresh and load at request time; the classify and sort dialogs
     * store an empty string when their choice is cleared.
     */
    private String goodsCateId;
    private String style;
    private String priceRange;
    private String sort;
    /**
     * City id the list was last loaded for; onResume compares it with ProjectCache to decide
     * whether to reload.
     */
    private String regionId;

    private List<MultipleChoiceDialog.MultipleChoiceItem> sortList = new ArrayList<>();

    /**
     * Set through setParentRefreshListener; on a pull-to-refresh it runs before this list reloads.
     */
    private SwipeRefreshLayout.OnRefreshListener parentOnRefreshListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_index_province;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        indexSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        indexSrlRefresh.setOnRefreshListener(() -> {
            if (parentOnRefreshListener != null) parentOnRefreshListener.onRefresh();
            // No progress dialog here because the swipe spinner is already showing; goodsList's
            // onFinish stops it.
            refresh(false);
        });
        // 商品列表
        indexRvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        indexRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions are the left column and odd ones the right, so outer edges get
                // 15dp and the gap between columns gets 5dp. For example, position 3 is odd and
                // gets left 5dp and right 15dp.
                int childPosition = parent.getChildLayoutPosition(view);
                // 外侧边距15，两列之间边距5，顶部间距10
                outRect.top = dp2px(10);
                outRect.left = dp2px(0 == childPosition % 2 ? 15 : 5);
                outRect.right = dp2px(0 == childPosition % 2 ? 5 : 15);
            }
        });
        // Starts with no data; the empty view with the no-data hint shows whenever the list is
        // empty, including after a page-1 error.
        commodityAdt = new IndexProvinceCommodityAdt(null);
        commodityAdt.setEmptyView(new EmptyView(getContext()).setHint(getStr(R.string.str_defatult_no_data_hint)));
        commodityAdt.setOnLoadMoreListener(() -> load(), indexRvContent);
        commodityAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListCommodityBean listCommodityBean = commodityAdt.getItem(position);
                Bundle bundle = new Bundle();
                // The details screen receives the product id under the key "goodsId".
                bundle.putString("goodsId", listCommodityBean.getGoods_id());
                startActivity(CommodityDetailsAty.class, bundle);
            }
        });
        indexRvContent.setAdapter(commodityAdt);
    }

    @Override
    protected void initialized() {
        regionId = ProjectCache.getCityId();
        initializeSortList();
    }

    @Override
    protected void requestData() {
        refresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String cityId = ProjectCache.getCityId();
        // An unchanged city skips the reload; a changed one is stored and the list restarts at
        // page 1.
        if (cityId.equals(regionId)) return;
        regionId = cityId;
        refresh(false);
    }

    public IndexProvinceFgt setParentRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.parentOnRefreshListener = refreshListener;
        return this;
    }

    public void changeRegionId(String regionId) {
        // Acts only while resumed and takes the id from ProjectCache; when not resumed, onResume
        // performs the same comparison later.
        if (!isResumed()) return;
        this.regionId = ProjectCache.getCityId();
        refresh(false);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.commodity_rv_classify, R.id.commodity_rv_filter, R.id.commodity_rv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commodity_rv_classify:
                showClassifyDialog(view);
                break;
            case R.id.commodity_rv_filter:
                showCommodityListFilterDialog(view);
                break;
            case R.id.commodity_rv_sort:
                showSortDialog(view);
                break;
        }
    }

    /**
     * 分类
     */
    private void showClassifyDialog(View topView) {
        int[] location = new int[2];
        topView.getLocationInWindow(location);
        // Each dialog is created once and reused, so it keeps its selection between openings; the
        // isAdded check stops a second tap from showing it twice.
        if (null == classifyDialog) classifyDialog = new ClassifyDialog();
        if (classifyDialog.isAdded()) return;
        // Opens at the left edge, just below the tab in window coordinates: a tab at y 200 with
        // height 48 places the dialog at y 248.
        classifyDialog.setXY(0, location[1] + topView.getHeight()).<ClassifyDialog>setOnDismissListener(() -> {
            // After closing, the tab stays highlighted only if a category is selected.
            openDialogTag(topView, !TextUtils.isEmpty(goodsCateId));
        }).setSelectedSecondaryCateId(goodsCateId).setOnCateChangedListener(goodsCategoryListBean -> {
            // A null category clears the filter to an empty string.
            goodsCateId = null == goodsCategoryListBean ? "" : goodsCategoryListBean.getGoods_cate_id();
            refresh(false);
        }).show(getChildFragmentManager(), null);
        // The tab is highlighted while its dialog is open.
        openDialogTag(topView, true);
    }

    /**
     * 商品列表筛选
     */
    private void showCommodityListFilterDialog(View topView) {
        int[] location = new int[2];
        topView.getLocationInWindow(location);
        if (null == commodityListFilterDialog) commodityListFilterDialog = new CommodityListFilterDialog();
        if (commodityListFilterDialog.isAdded()) return;
        commodityListFilterDialog.setXY(0, location[1] + topView.getHeight()).<CommodityListFilterDialog>setOnDismissListener(() -> {
            openDialogTag(topView, !TextUtils.isEmpty(priceRange) || !TextUtils.isEmpty(style));
        }).setSelectedPriceBet(priceRange).setSelectedStyle(style).setOnFilterChangedListener((priceRange, style) -> {
            this.priceRange = priceRange;
            this.style = style;
            refresh(false);
        }).show(getChildFragmentManager(), null);
        openDialogTag(topView, true);
    }

    /**
     * 排序
     */
    private void showSortDialog(View topView) {
        int[] location = new int[2];
        topView.getLocationInWindow(location);
        if (null == sortChoiceDialog) sortChoiceDialog = new MultipleChoiceDialog();
        if (sortChoiceDialog.isAdded()) return;
        // Uses the fixed sortList, whose items carry the tags that become the sort parameter.
        sortChoiceDialog.setMultipleChoiceItems(sortList).setXY(0, location[1] + topView.getHeight()).<MultipleChoiceDialog>setOnDismissListener(() -> {
            openDialogTag(topView, !TextUtils.isEmpty(sort));
        }).setOnMultipleChoiceSelectedListener((item, position) -> {
            sort = "";
            // With nothing selected, sort stays empty.
            if (null != item) sort = (String) item.getTag();
            refresh(false);
        }).show(getChildFragmentManager(), "sort");
        openDialogTag(topView, true);
    }

    /**
     * 初始化排序列表数据
     */
    private void initializeSortList() {
        // Tags "1" to "4" follow this item order and are sent as the sort value.
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_synthesize_sort), "1"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_sales_volume_sort), "2"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_up), "3"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_down), "4"));
    }

    private void openDialogTag(View view, boolean isOpen) {
        if (null == view) return;
        view.setSelected(isOpen);
    }

    private void refresh(boolean isShowProgress) {
        if (isShowProgress) showProgress();
        // Local copies take the filters as they are at call time.
        String region_id = regionId;
        String goods_cate_id = goodsCateId;
        String style = this.style;
        String price_range = priceRange;
        String sort = this.sort;
        // Page goes back to 1; the generation bump makes responses to any earlier requests be
        // dropped.
        p = 1;
        listGeneration++;
        goodsList(region_id, null, goods_cate_id, null, style, price_range, sort, 1);
    }

    /**
     * Page number of the latest request, starting at 1.
     */
    private int p = 1;

    // Bumped on every refresh; responses to requests made before it are ignored.
    private int listGeneration;

    private void load() {
        // While a pull-to-refresh is reloading page 1, load-more is ended instead of requesting
        // the next page.
        if (null != indexSrlRefresh && indexSrlRefresh.isRefreshing()) {
            commodityAdt.loadMoreEnd();
            return;
        }
        String region_id = regionId;
        String goods_cate_id = goodsCateId;
        String style = this.style;
        String price_range = priceRange;
        String sort = this.sort;
        // Advances and stores the page first: after page 1, the first load sends p = 2.
        int p = ++this.p;
        goodsList(region_id, null, goods_cate_id, null, style, price_range, sort, p);
    }


    /**
     * Both callers pass null for shop_id and keywords.
     */
    private void goodsList(String region_id, String shop_id, String goods_cate_id, String keywords, String style, String price_range, String sort, final int p) {
        HttpParams params = new HttpParams();
        params.put("region_id", region_id);
        params.put("shop_id", shop_id);
        params.put("goods_cate_id", goods_cate_id);
        params.put("keywords", keywords);
        params.put("style", style);
        params.put("price_range", price_range);
        params.put("sort", sort);
        params.put("p", p);
        // Captured when the request is made and compared in the callbacks with the value at
        // response time.
        final int generation = listGeneration;
        new ApiTool<MilaTecResponse<GoodsListBean>>().postApi(this, "Goods/goodsList", params, new ApiListener<MilaTecResponse<GoodsListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsListBean> response, Call call, Response httpResponse) {
                if (generation != listGeneration) return;
                List<ListCommodityBean> list = response.getData().getList();
                // Page 1 replaces the data and later pages append to it. An empty later page ends
                // load-more; otherwise loading completes so the next scroll can trigger another
                // page.
                if (1 == p) {
                    commodityAdt.setNewData(list);
                } else {
                    commodityAdt.addData(list);
                    if (commodityAdt.isLoading() && ListUtils.isEmpty(list)) commodityAdt.loadMoreEnd();
                    else commodityAdt.loadMoreComplete();
                }
            }

            @Override
            public void onError(String code, Call call, Response httpResponse) {
                if (generation != listGeneration) return;
                // A failed page 1 clears the list, which shows the empty view.
                if (1 == p) commodityAdt.setNewData(null);
                if (null != commodityAdt && commodityAdt.isLoading()) {
                    commodityAdt.loadMoreFail();
                    // Steps the page back so a retry asks for the same page: if p = 3 fails, p
                    // becomes 2 and the next load sends 3 again.
                    IndexProvinceFgt.this.p--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Not checked against the generation, so the spinner stops after any response
                // ends.
                if (null != indexSrlRefresh && indexSrlRefresh.isRefreshing()) indexSrlRefresh.setRefreshing(false);
            }
        });
    }
}
