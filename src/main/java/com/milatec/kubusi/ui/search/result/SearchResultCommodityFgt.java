/*
 * Lists commodities matching a search keyword in a two-column grid, with pull-to-refresh, paged
 * load-more, and three pop-up dialogs for category, price/style filter and sort order. Each
 * refresh, including one after any filter change, resets the page to 1 and posts Goods/goodsList
 * with the current keyword, category, style, price range and sort. Load-more posts the next page.
 * A generation counter raised on each refresh makes replies from earlier requests be dropped. A
 * failed load-more rolls the page counter back. Each dialog's trigger view is selected while it is
 * open and stays selected afterwards only if its filter holds a value.
 */
package com.milatec.kubusi.ui.search.result;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.milatec.kubusi.dialog.classify.ClassifyDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.CommodityListFilterDialog;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.search.adt.SearchResultAdt;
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

public class SearchResultCommodityFgt extends BaseFgt {

    @BindView(R.id.search_result_rv_content)
    RecyclerView searchResultRvContent;
    @BindView(R.id.search_srl_refresh)
    SwipeRefreshLayout searchSrlRefresh;
    @BindView(R.id.search_result_conlay_root)
    ConstraintLayout searchResultConlayRoot;
    @BindView(R.id.commodity_rv_classify)
    RelativeLayout commodityRvClassify;
    @BindView(R.id.commodity_rv_sort)
    RelativeLayout commodityRvSort;
    @BindView(R.id.commodity_rv_filter)
    RelativeLayout commodityRvFilter;
    /* 搜索关键词： */
    private String keywords;
    /* 地区ID： */
    private String regionId;
    /* 商品分类ID： */
    private String goodsCateId;
    /* 价格区间； */
    private String priceRange;
    /* 风格； */
    private String style;
    /* 排序： 1-综合排序，2-销量，3-价格从低到高，4-价格从高到低； */
    private String sort;
    /* 页码 */
    private int p = 1;
    /* Raised on every refresh; replies to requests made before the latest refresh are ignored. */
    private int requestGeneration;
    /**
     * Created with null data in onCreateFragment. It holds every page loaded since the last
     * refresh.
     */
    private SearchResultAdt mSearchResultAdt;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {

        searchSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A swipe reloads page 1 without the progress dialog. The spinner is stopped in the
        // request's onFinish.
        searchSrlRefresh.setOnRefreshListener(() -> refresh(false));

        // 设置LayoutManager
        searchResultRvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // 设置分割线
        searchResultRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // 得到view的位置
                int pos = parent.getChildLayoutPosition(view) % 2;
                outRect.top = dp2px(10);
                outRect.left = pos == 0 ? dp2px(15) : dp2px(5);
                outRect.right = pos == 0 ? dp2px(5) : dp2px(15);

            }
        });
        // BaseQuickAdapter replaces null data with an empty list, so the empty view shows until
        // the first reply.
        mSearchResultAdt = new SearchResultAdt(null);
        mSearchResultAdt.setEmptyView(new EmptyView(getContext()).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mSearchResultAdt.setEnableLoadMore(true);
        // load is called when the list is scrolled to its end while load-more is enabled.
        mSearchResultAdt.setOnLoadMoreListener(this::load, searchResultRvContent);
        mSearchResultAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The clicked bean's goods id is passed to the details screen under the key
                // goodsId.
                final ListCommodityBean listItem = mSearchResultAdt.getItem(position);

                Bundle data = new Bundle();
                data.putString("goodsId", listItem.getGoods_id());
                startActivity(CommodityDetailsAty.class, data);
            }
        });
        // 设置适配器
        searchResultRvContent.setAdapter(mSearchResultAdt);
    }

    @Override
    protected void initialized() {
        // A missing keyword argument becomes the empty string, which is then sent as the keywords
        // parameter.
        keywords = getArguments().getString(SearchResultAty.KEY_KEYWORDS, "");

        // 初始化排序数据
        initializeSortList();
    }

    @Override
    protected void requestData() {
        // The first load asks for page 1 without a progress dialog.
        refresh(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_search_result_commodity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private ClassifyDialog classifyDialog;
    private CommodityListFilterDialog commodityListFilterDialog;
    private MultipleChoiceDialog sortChoiceDialog;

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
            default:
                break;
        }
    }

    private void showClassifyDialog(View clickView) {
        // The dialog is placed at x 0, just below the tapped view. For example, a view at window y
        // 300 with height 48 puts the dialog's top at 348.
        int[] location = new int[2];
        // 获取在整个窗口中的绝对坐标
        clickView.getLocationInWindow(location);
        // Created lazily and then reused, so later taps reopen the same dialog instance.
        if (null == classifyDialog) {
            classifyDialog = new ClassifyDialog();
        }

        // A dialog that is already added is not shown again, so a tap while it is open does
        // nothing.
        if (classifyDialog.isAdded()) {
            return;
        }
        ((ClassifyDialog) classifyDialog.setXY(0, location[1] + clickView.getHeight())
                .setOnDismissListener(() -> {
                    // After dismissal, the trigger stays highlighted only when a category is
                    // chosen.
                    openDialogTag(clickView, !TextUtils.isEmpty(goodsCateId));
                }))
                .setSelectedSecondaryCateId(goodsCateId)
                .setOnCateChangedListener(cateBean -> {
                    // A null category clears the filter to the empty string. Either way the list
                    // reloads from page 1.
                    goodsCateId = cateBean != null ? cateBean.getGoods_cate_id() : "";
                    refresh(false);
                })
                .show(getChildFragmentManager(), null);
        // Highlights the trigger view while the dialog is open.
        openDialogTag(clickView, true);
    }

    private void showCommodityListFilterDialog(View clickView) {
        int[] location = new int[2];
        // 获取在整个窗口中的绝对坐标
        clickView.getLocationInWindow(location);
        if (null == commodityListFilterDialog) {
            commodityListFilterDialog = new CommodityListFilterDialog();
        }

        if (commodityListFilterDialog.isAdded()) {
            return;
        }
        ((CommodityListFilterDialog) commodityListFilterDialog.setXY(0, location[1] + clickView.getHeight())
                .setOnDismissListener(() -> {
                    // Stays highlighted if either a price range or a style is set.
                    openDialogTag(clickView, !TextUtils.isEmpty(priceRange) || !TextUtils.isEmpty(style));
                }))
                .setSelectedPriceBet(priceRange)
                .setSelectedStyle(style)
                .setOnFilterChangedListener((priceBet, style) -> {
                    // The lambda parameter style shadows the field, so this. is needed to store
                    // it.
                    this.priceRange = priceBet;
                    this.style = style;
                    refresh(false);
                })
                .show(getChildFragmentManager(), null);
        openDialogTag(clickView, true);
    }


    private void showSortDialog(View clickView) {
        int[] location = new int[2];
        // 获取在整个窗口中的绝对坐标
        clickView.getLocationInWindow(location);
        if (null == sortChoiceDialog) {
            sortChoiceDialog = new MultipleChoiceDialog();
        }

        if (sortChoiceDialog.isAdded()) {
            return;
        }
        ((MultipleChoiceDialog) sortChoiceDialog.setMultipleChoiceItems(sortList)
                .setXY(0, location[1] + clickView.getHeight())
                .setOnDismissListener(() -> {
                    openDialogTag(clickView, !TextUtils.isEmpty(sort));
                }))
                .setOnMultipleChoiceSelectedListener((item, position) -> {
                    // A null selection clears the sort. Otherwise the tag is one of "1" to "4",
                    // set in initializeSortList.
                    sort = "";
                    if (item != null) {
                        sort = (String) item.getTag();
                    }

                    refresh(false);
                })
                .show(getChildFragmentManager(), "sort");
        openDialogTag(clickView, true);

    }

    private void openDialogTag(View clickView, boolean open) {
        // Guards against a null view before marking its selected state.
        if (clickView == null) {
            return;
        }
        clickView.setSelected(open);
    }

    private List<MultipleChoiceDialog.MultipleChoiceItem> sortList = new ArrayList<>();

    private void initializeSortList() {
        // The tags are the sort codes sent to the server: 1 composite, 2 sales, 3 price ascending,
        // 4 price descending. Each call appends four entries.
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_synthesize_sort), "1"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_sales_volume_sort), "2"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_up), "3"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_down), "4"));
    }

    // 刷新处理
    private void refresh(boolean showProgress) {
        if (showProgress) {
            showProgress();
        }
        // The generation is raised before the request, so any reply still pending from an older
        // refresh or load-more is ignored when it arrives.
        requestGeneration++;
        // p = 1 resets the shared page counter and also passes 1. shop_id is always null on this
        // screen.
        goodsList(regionId, null, goodsCateId, keywords, style, priceRange, sort, p = 1);
    }

    // 加载更多处理
    private void load() {
        // No next page is requested during a pull-to-refresh; the adapter is told instead that
        // loading has ended.
        if (searchSrlRefresh != null && searchSrlRefresh.isRefreshing()) {
            mSearchResultAdt.loadMoreEnd();
            return;
        }
        // ++p advances the counter before the call. After page 1, the first load-more asks for
        // page 2, and if it fails, onError sets the counter back to 1.
        goodsList(regionId, null, goodsCateId, keywords, style, priceRange, sort, ++p);
    }

    // region 网络请求处理
    private void goodsList(final String regionId, final String shopId, final String goodsCateId, final String keywords, final String style, final String priceRange, final String sort, final int p) {
        HttpParams params = new HttpParams();
        params.put("region_id", regionId);
        params.put("shop_id", shopId);
        params.put("goods_cate_id", goodsCateId);
        params.put("keywords", keywords);
        params.put("style", style);
        params.put("price_range", priceRange);
        params.put("sort", sort);
        params.put("p", p);
        // Captures the generation current when this request is sent, for comparison when the reply
        // arrives.
        final int generation = requestGeneration;
        new ApiTool<>().postApi(this, "Goods/goodsList", params, new ApiListener<MilaTecResponse<GoodsListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsListBean> data, Call call, Response response) {
                // Drops a reply to a request made before the latest refresh.
                if (generation != requestGeneration) {
                    return;
                }
                List<ListCommodityBean> curList = data.getData().getList();
                // Here p is this request's parameter, not the field. Page 1 replaces the list;
                // later pages are appended.
                if (1 == p) {
                    mSearchResultAdt.setNewData(curList);
                } else {
                    mSearchResultAdt.addData(curList);
                    // An empty later page during loading ends load-more. Otherwise load-more
                    // completes, so the next scroll can load again.
                    if (mSearchResultAdt.isLoading() && ListUtils.isEmpty(curList)) {
                        mSearchResultAdt.loadMoreEnd();
                    } else {
                        mSearchResultAdt.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String status, Call call, Response response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Only a failed load-more rolls the page back, so a retry asks for the same page.
                // A failed refresh leaves the current list as it is. The qualified this is needed
                // because the parameter p shadows the field.
                if (mSearchResultAdt != null && mSearchResultAdt.isLoading()) {
                    mSearchResultAdt.loadMoreFail();
                    SearchResultCommodityFgt.this.p--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the swipe spinner once the request ends. The null check covers a view that
                // unbind has already cleared.
                if (searchSrlRefresh != null && searchSrlRefresh.isRefreshing()) {
                    searchSrlRefresh.setRefreshing(false);
                }
            }
        });
    }
    // endregion 网络请求处理
}
