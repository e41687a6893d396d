/*
 * Lists goods from the server in a paged, pull-to-refresh list. The list is filtered by the
 * category and shop from the intent, the cached city, and the category, filter and sort choices
 * made in three drop-down dialogs. Every choice change or pull calls refresh, which resets the
 * page to 1 and raises requestGeneration; scrolling to the end calls load, which asks for the next
 * page. goodsList posts the query and, unless a later refresh has started, replaces the adapter's
 * data on page 1 or appends to it otherwise. Each dialog's anchor tab is marked selected while the
 * dialog is open and stays selected only while its choice is non-empty.
 */
package com.milatec.kubusi.ui.commodity.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.ListCommodityBean;
import com.milatec.kubusi.bean.goods.GoodsListBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.classify.ClassifyDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.CommodityListFilterDialog;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.list.adt.CommodityListAdt;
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

public class CommodityListAty extends BaseAty {
    @BindView(R.id.commodity_rv_classify)
    RelativeLayout commodityRvClassify;
    @BindView(R.id.commodity_rv_sort)
    RelativeLayout commodityRvSort;
    @BindView(R.id.commodity_rv_filter)
    RelativeLayout commodityRvFilter;
    @BindView(R.id.commodity_list_rv_content)
    RecyclerView commodityListRvContent;
    @BindView(R.id.commodity_list_srl_refresh)
    SwipeRefreshLayout commodityListSrlRefresh;
    @BindView(R.id.commodity_list_conlay_root)
    ConstraintLayout commodityListConlayRoot;

    private ClassifyDialog classifyDialog;
    private CommodityListFilterDialog commodityListFilterDialog;

    private MultipleChoiceDialog sortChoiceDialog;
    /**
     * Filled in initialized with four entries whose tags are the sort codes sent to the server.
     */
    private List<MultipleChoiceDialog.MultipleChoiceItem> sortList = new ArrayList<>();

    /**
     * Intent extra keys read in initialized; the screen closes without a category, while the shop
     * id may be absent.
     */
    public static final String KEY_GOODS_CATE_ID = "goodsCateId";
    public static final String KEY_SHOP_ID = "shopId";

    //商品分类ID
    private String goodsCateId;
    /**
     * Sent as shop_id; it is null when the intent carries no shop.
     */
    private String shopId;
    /**
     * 地区id
     */
    private String regionId;
    /**
     * 属性
     */
    private String style;
    /**
     * 价格区间
     */
    private String priceRange;
    /**
     * 排序
     * 1 综合排序
     * 2 销量排序
     * 3 价格从低到高
     * 4 价格从高到低
     */
    private String sort;

    /**
     * Created in onCreateActivity and then used by the network callbacks and by load.
     */
    private CommodityListAdt mCommodityListAdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views in this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_commodity_list;
    }


    @Override
    protected void initialized() {
        Intent intent = getIntent();
        goodsCateId = intent.getStringExtra(KEY_GOODS_CATE_ID);
        shopId = intent.getStringExtra(KEY_SHOP_ID);
        // The region comes from the cached city rather than the intent, so every request from this
        // screen uses the same region.
        regionId = ProjectCache.getCityId();

        // Without a category the screen is closed. finish only schedules that, so the method still
        // goes on to build the sort list.
        if (TextUtils.isEmpty(goodsCateId)) {
            finish();
        }

        initializeSortList();
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_commodity_list);

        commodityListSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A pull already shows the refresh spinner, so no extra progress view is requested.
        commodityListSrlRefresh.setOnRefreshListener(() -> refresh(false));

        commodityListRvContent.setLayoutManager(new LinearLayoutManager(this));
        commodityListRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, LinearLayout.VERTICAL, 1));

        // Starts with no data. Page 1 from refresh supplies the first list, and the empty view
        // appears when that list is empty.
        mCommodityListAdt = new CommodityListAdt(null);
        mCommodityListAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mCommodityListAdt.setEnableLoadMore(true);
        // Reaching the end of the list calls load, which fetches the next page.
        mCommodityListAdt.setOnLoadMoreListener(() -> load(), commodityListRvContent);
        mCommodityListAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an index into the adapter's data, so getItem returns the tapped
                // goods.
                ListCommodityBean item = mCommodityListAdt.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", item.getGoods_id());
                startActivity(CommodityDetailsAty.class, bundle);
            }
        });
        commodityListRvContent.setAdapter(mCommodityListAdt);

    }


    @Override
    protected void requestData() {
        // Only the first load shows a progress view; refreshes from a pull or a dialog choice do
        // not.
        refresh(true);
    }


    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; requests are made directly from this activity in goodsList.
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

    private void showClassifyDialog(View topView) {
        int[] position = new int[2];
        // getLocationInWindow writes x into position[0] and y into position[1]. The dialog is
        // placed at the tab's top plus its height, just below it. For example, a top of 200 and a
        // height of 48 give y 248.
        topView.getLocationInWindow(position);

        if (classifyDialog == null) {
            classifyDialog = new ClassifyDialog();
        }
        // One dialog instance is reused, so if it is already showing, another tap does nothing.
        if (classifyDialog.isAdded()) {
            return;
        }

        ((ClassifyDialog) classifyDialog
                .setXY(0, position[1] + topView.getHeight())
                .setOnDismissListener(() -> openDialogTag(topView, !TextUtils.isEmpty(goodsCateId))))
                .setSelectedSecondaryCateId(goodsCateId)
                .setOnCateChangedListener(cateBean -> {
                    // A null category sets the selection to an empty string, which is still sent
                    // as goods_cate_id.
                    goodsCateId = cateBean != null ? cateBean.getGoods_cate_id() : "";
                    refresh(false);
                })
                .show(getSupportFragmentManager(), null);
        // Marks the tab selected while the dialog is open. On dismiss, the listener keeps it
        // selected only if a category is set.
        openDialogTag(topView, true);
    }


    private void showCommodityListFilterDialog(View topView) {
        int[] position = new int[2];
        topView.getLocationInWindow(position);

        if (commodityListFilterDialog == null) {
            commodityListFilterDialog = new CommodityListFilterDialog();
        }
        if (commodityListFilterDialog.isAdded()) {
            return;
        }

        ((CommodityListFilterDialog) commodityListFilterDialog
                .setXY(0, position[1] + topView.getHeight())
                .setOnDismissListener(() -> openDialogTag(topView, !TextUtils.isEmpty(priceRange) || !TextUtils.isEmpty(style))))
                .setSelectedPriceBet(priceRange)
                .setSelectedStyle(style)
                .setOnFilterChangedListener((priceRange, style) -> {
                    // The lambda parameters shadow the fields, so this. is needed to store the new
                    // choices.
                    this.priceRange = priceRange;
                    this.style = style;
                    refresh(false);
                })
                .show(getSupportFragmentManager(), null);
        openDialogTag(topView, true);
    }

    private void showSortDialog(View topView) {

        int[] position = new int[2];
        topView.getLocationInWindow(position);

        if (sortChoiceDialog == null) {
            sortChoiceDialog = new MultipleChoiceDialog();
        }
        if (sortChoiceDialog.isAdded()) {
            return;
        }

        ((MultipleChoiceDialog) sortChoiceDialog
                .setMultipleChoiceItems(sortList)
                .setXY(0, position[1] + topView.getHeight())
                .setOnDismissListener(() -> openDialogTag(topView, !TextUtils.isEmpty(sort))))
                .setOnMultipleChoiceSelectedListener((item, tag) -> {
                    // Cleared first so that a null item removes the sort, while an item sets it to
                    // its tag, "1" to "4".
                    sort = "";
                    if (item != null) {
                        sort = (String) item.getTag();
                    }
                    refresh(false);
                })
                .show(getSupportFragmentManager(), "sort");
        openDialogTag(topView, true);
    }

    private void initializeSortList() {
        // Each tag must match one of the sort codes listed on the sort field.
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_synthesize_sort), "1"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_sales_volume_sort), "2"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_up), "3"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_down), "4"));
    }


    private void openDialogTag(View view, boolean open) {
        if (view == null) return;
        // The selected state drives the tab's look: it is true while a dialog is open or while its
        // filter is in use.
        view.setSelected(open);
    }

    private void refresh(boolean showProgress) {
        if (showProgress) {
            showProgress();
        }
        // Raised before the request, so goodsList's callbacks drop replies to any earlier refresh
        // or page load.
        requestGeneration++;
        // keywords is always null here. p is reset to 1 in the same call, so later load calls
        // count up from page 1.
        goodsList(regionId,
                shopId,
                goodsCateId,
                null,
                style,
                priceRange,
                sort,
                p = 1);
    }

    /**
     * The number of the last page requested; load raises it, and a failed page load lowers it
     * again.
     */
    private int p = 1;

    /**
     * Raised on every refresh; replies to requests made before the latest refresh are ignored.
     */
    private int requestGeneration;

    private void load() {
        // While a pull refresh is running, no next page is fetched. The load-more footer is ended
        // instead, so an older page is not appended to the refreshed list.
        if (commodityListSrlRefresh != null && commodityListSrlRefresh.isRefreshing()) {
            mCommodityListAdt.loadMoreEnd();
            return;
        }
        // ++p asks for the page after the last one requested: after a refresh p is 1, so the first
        // load asks for page 2.
        goodsList(regionId,
                shopId,
                goodsCateId,
                null,
                style,
                priceRange,
                sort,
                ++p);

    }

    private void goodsList(String regionId,
                           String shopId,
                           String goodsCateId,
                           String keywords,
                           String style,
                           String priceRange,
                           String sort,
                           final int p

    ) {
        // Each argument is put under its server field name; null values such as keywords are put
        // in as given.
        HttpParams params = new HttpParams();
        params.put("region_id", regionId);
        params.put("shop_id", shopId);
        params.put("goods_cate_id", goodsCateId);
        params.put("keywords", keywords);
        params.put("style", style);
        params.put("price_range", priceRange);
        params.put("sort", sort);
        params.put("p", p);
        // Snapshot of the generation when the request is made. For example, page 2 is requested at
        // generation 3, then a pull raises it to 4, so page 2's reply is dropped.
        final int generation = requestGeneration;

        new ApiTool<MilaTecResponse<GoodsListBean>>().postApi(this, "Goods/goodsList", params, new ApiListener<MilaTecResponse<GoodsListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsListBean> data, Call call, Response response) {

                if (generation != requestGeneration) {
                    return;
                }
                List<ListCommodityBean> list = data.getData().getList();

                // Compares the page of this request, captured as the final parameter p, not the
                // field, which load may already have moved on.
                if (1 == p) {
                    // Page 1 replaces the whole list, which also clears results left over from
                    // before a filter change.
                    mCommodityListAdt.setNewData(list);
                } else {
                    mCommodityListAdt.addData(list);

                    // An empty page while loading more means there is no more data, so the footer
                    // ends; otherwise it becomes ready for the next page. For example, if page 3
                    // returns no items, loadMoreEnd is called.
                    if (mCommodityListAdt.isLoading() && ListUtils.isEmpty(list)) {
                        mCommodityListAdt.loadMoreEnd();
                    } else {
                        mCommodityListAdt.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onError(String msg, Call call, Response response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Only a failed page load is rolled back: the footer shows the failure and p is
                // lowered, so the retry asks for the same page. For example, load sets p to 3, the
                // request fails, p returns to 2, and the next load asks for 3 again. A failed
                // refresh leaves the list as it is.
                if (mCommodityListAdt != null && mCommodityListAdt.isLoading()) {
                    mCommodityListAdt.loadMoreFail();
                    CommodityListAty.this.p--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is stopped when the request ends, on success or error, if a pull
                // refresh started it.
                if (commodityListSrlRefresh != null && commodityListSrlRefresh.isRefreshing()) {
                    commodityListSrlRefresh.setRefreshing(false);
                }
            }
        });

    }
}
