/*
 * Shows one shop's goods in a two-column paginated grid. The shop id is taken from mDataIn, and
 * results are filtered by region, category, keyword, goods style, price range and sort order. The
 * search button and the three header tabs set the filter fields; each tab opens a dropdown dialog
 * placed under the tapped tab, and each change calls refresh, which reloads page 1 through
 * goodsList. The load-more callback calls load, which asks for the next page. Each reply is
 * checked against requestGeneration so replies from before the latest refresh are dropped; page 1
 * replaces the adapter data and later pages are appended.
 */
package com.milatec.kubusi.ui.shop.shop_commodity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.milatec.kubusi.ui.shop.shop_commodity.adt.ShopCommodityAdt;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：商城提及列表
 */
public class ShopCommodityFgt extends BaseFgt {


    @BindView(R.id.shop_iv_back)
    ImageView shopIvBack;
    @BindView(R.id.shop_tv_input)
    EditText shopTvInput;
    @BindView(R.id.shop_tv_search)
    TextView shopTvSearch;
    @BindView(R.id.commodity_rv_classify)
    RelativeLayout commodityRvClassify;
    @BindView(R.id.commodity_rv_sort)
    RelativeLayout commodityRvSort;
    @BindView(R.id.commodity_rv_filter)
    RelativeLayout commodityRvFilter;
    @BindView(R.id.shop_rv_content)
    RecyclerView shopRvContent;
    @BindView(R.id.shop_srl_refresh)
    SwipeRefreshLayout shopSrlRefresh;
    @BindView(R.id.shop_toolbar_title)
    Toolbar shopToolbarTitle;
    @BindView(R.id.shop_conlay_root)
    ConstraintLayout shopConlayRoot;

    // 区域
    private String regionId;
    // 分类
    private ClassifyDialog classifyDialog;
    /**
     * Created on the first filter tap and then reused; the current priceRange and style are passed
     * back into it each time it opens, so it shows the active filter.
     */
    private CommodityListFilterDialog commodityListFilterDialog;
    /**
     * Set by the classify dialog; it becomes an empty string when the dialog reports no category,
     * which both clears the filter and leaves the classify tab unselected on dismiss.
     */
    private String goodsCateId;
    private String keyword;//关键词 （非必传）
    private String style;//商品类型 normal_style:普通商品;post_style :邮寄商品; virtual_style:虚拟商品（非必传）
    private String priceRange;//价格范围，例如 0.00-99.99 、100.00-199.99
    private String sort;//1.综合排序;2.销量排序;3:降序;4:升序;默认综合（非必传）



    // 排序
    private List<MultipleChoiceDialog.MultipleChoiceItem> sortList = new ArrayList<>();
    private MultipleChoiceDialog sortChoiceDialog;

    private ShopCommodityAdt mShopCommodityAdt;

    /**
     * Current 1-based page. refresh resets it to 1, load increments it before sending, and a
     * failed load-more decrements it so the same page is asked for again.
     */
    private int p = 1;

    /**
     * Raised on every refresh; replies to requests made before the latest refresh are ignored.
     */
    private int requestGeneration;

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_shop_commodity;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {

        // Pushes the toolbar content down by the status-bar height.
        shopToolbarTitle.setPadding(0, ResourceUtils.statusBarHeight(getContext()), 0, 0);
        shopTvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied input reloads here: typing text does not search until the search
                // button is tapped, but clearing the box drops the keyword and reloads the list
                // without one.
                if (TextUtils.isEmpty(shopTvInput.getText())) {
                    keyword = null;
                    refresh(false);
                }
            }
        });

        // 下拉刷新
        shopSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // Pull-to-refresh reloads page 1; the spinner is stopped in goodsList's onFinish, on
        // success or error.
        shopSrlRefresh.setOnRefreshListener(() -> refresh(false));

        // 配置内容部分
        shopRvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even layout positions are the left column (15dp left, 5dp right) and odd ones
                // the right column (5dp left, 15dp right), giving 15dp outer margins and a 10dp
                // gap between columns; for example position 3 gets left 5dp and right 15dp. Every
                // item also gets 10dp above it.
                int i = parent.getChildLayoutPosition(view);
                outRect.top = dp2px(10);
                outRect.left = dp2px((i % 2 == 0) ? 15 : 5);
                outRect.right = dp2px((i % 2 == 0) ? 5 : 15);
            }
        });
        // Starts with no data; the empty view with the no-data hint shows while the list is empty.
        mShopCommodityAdt = new ShopCommodityAdt(null);
        mShopCommodityAdt.setEmptyView(new EmptyView(getContext()).setHint(getStr(R.string.str_defatult_no_data_hint)));
        // The adapter calls load when the grid is scrolled to its end.
        mShopCommodityAdt.setOnLoadMoreListener(this::load, shopRvContent);
        mShopCommodityAdt.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The details screen receives the clicked item's goods id under the key "goodsId".
            bundle.putString("goodsId", mShopCommodityAdt.getItem(position).getGoods_id());
            startActivity(CommodityDetailsAty.class, bundle);
        });
        shopRvContent.setAdapter(mShopCommodityAdt);
    }

    @Override
    protected void initialized() {
        // The region is read from the cache once here and used for every later request.
        regionId = ProjectCache.getCityId();
        initializeSortList();
    }

    @Override
    protected void requestData() {
        // The first load shows no progress dialog; the swipe layout and empty view cover the wait.
        refresh(false);
    }

    @OnClick({R.id.shop_iv_back, R.id.shop_tv_search, R.id.commodity_rv_classify, R.id.commodity_rv_sort, R.id.commodity_rv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_iv_back:
                getActivity().finish();
                break;
            case R.id.shop_tv_search:
                // The keyword is taken from the input only when search is tapped.
                keyword = Commonly.getViewText(shopTvInput);
                refresh(false);
                break;
            case R.id.commodity_rv_classify:
                showClassifyDialog(view);
                break;
            case R.id.commodity_rv_sort:
                showSortDialog(view);
                break;
            case R.id.commodity_rv_filter:
                showCommodityListFilterDialog(view);
                break;
        }
    }


    private void showClassifyDialog(View topView) {
        int[] location = new int[2];
        topView.getLocationInWindow(location);

        // The dialog is created once and reused; the isAdded check returns early while it is
        // already showing, so a repeated tap does not add it a second time.
        if (null == classifyDialog) {
            classifyDialog = new ClassifyDialog();
        }

        if (classifyDialog.isAdded()) return;

        ((ClassifyDialog) classifyDialog.setXY(0, location[1] + topView.getHeight())
                .setOnDismissListener(() -> openDialogTag(topView, !TextUtils.isEmpty(goodsCateId))))
                .setSelectedSecondaryCateId(goodsCateId)
                .setOnCateChangedListener(cateBean -> {
                    // A null category becomes an empty string, which clears the category filter
                    // before the reload.
                    goodsCateId = null != cateBean ? cateBean.getGoods_cate_id() : "";
                    refresh(false);
                })
                .show(getChildFragmentManager(), null);

        // Marks the tab as selected while the dialog is open; on dismiss, the listener sets the
        // tab back to selected only if a category is still set.
        openDialogTag(topView, true);
    }

    /**
     * 排序弹窗
     */
    private void showSortDialog(View topView) {
        int[] location = new int[2];
        topView.getLocationInWindow(location);

        if (null == sortChoiceDialog) {
            sortChoiceDialog = new MultipleChoiceDialog();
        }

        if (sortChoiceDialog.isAdded()) return;

        ((MultipleChoiceDialog) sortChoiceDialog.setMultipleChoiceItems(sortList)
                .setXY(0, location[1] + topView.getHeight())
                .setOnDismissListener(() -> openDialogTag(topView, !TextUtils.isEmpty(sort))))
                .setOnMultipleChoiceSelectedListener((multipleChoiceItem, title) -> {
                    // Reset first so that a null selection clears the sort; otherwise the tag is
                    // one of "1" to "4" set in initializeSortList.
                    sort = "";
                    if (null != multipleChoiceItem) {
                        sort = (String) multipleChoiceItem.getTag();
                    }

                    refresh(false);
                })
                .show(getChildFragmentManager(), "sort");


        openDialogTag(topView, true);
    }


    private void showCommodityListFilterDialog(View topView) {
        int[] location = new int[2];
        topView.getLocationInWindow(location);

        if (null == commodityListFilterDialog) {
            commodityListFilterDialog = new CommodityListFilterDialog();
        }

        if (commodityListFilterDialog.isAdded()) return;

        ((CommodityListFilterDialog) commodityListFilterDialog.setXY(0, location[1] + topView.getHeight())
                .setOnDismissListener(() -> openDialogTag(topView, !TextUtils.isEmpty(priceRange) || !TextUtils.isEmpty(style))))
                .setSelectedPriceBet(priceRange)
                .setSelectedStyle(style)
                .setOnFilterChangedListener((priceRange, style) -> {
                    // The lambda parameters share the field names, so this. is needed to store the
                    // new values.
                    this.priceRange = priceRange;
                    this.style = style;

                    refresh(false);
                })
                .show(getChildFragmentManager(), null);

        openDialogTag(topView, true);
    }

    /**
     * 初始化排序项
     */
    private void initializeSortList() {
        // Each item's tag is the value sent as the sort parameter; this method appends, so it runs
        // once, from initialized.
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_synthesize_sort), "1"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_sales_volume_sort), "2"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_up), "3"));
        sortList.add(new MultipleChoiceDialog.MultipleChoiceItem(getStr(R.string.str_price_down), "4"));
    }

    private void openDialogTag(View view, boolean open) {
        // Guards against a null view, such as a tab whose dismiss fires after it is gone.
        if (null == view) return;

        view.setSelected(open);
    }

    /**
     * Every shown caller passes false, so no progress dialog is shown from here.
     */
    private void refresh(boolean showProgress) {
        if (showProgress) showProgress();
        // Raising the generation invalidates any request still in flight, including a pending
        // load-more page, so its reply cannot mix with the new page 1.
        requestGeneration++;
        // The assignment both resets the page field and passes 1 as the page argument.
        goodsList(regionId, (String) mDataIn, goodsCateId, keyword, style, priceRange, sort, p = 1);
    }

    private void load() {
        // While a pull-to-refresh is running, paging is ended instead of fetching a page of the
        // list that is about to be replaced.
        if (null != shopSrlRefresh && shopSrlRefresh.isRefreshing()) {
            mShopCommodityAdt.loadMoreEnd();
            return;
        }

        // The page field is advanced before sending; onError steps it back if this load fails.
        goodsList(regionId, (String) mDataIn, goodsCateId, keyword, style, priceRange, sort, ++p);
    }

    /**
     * 商品列表
     *  @param regionId    地区ID
     * @param shopId      商家ID
     * @param goodsCateId 商品分类ID
     * @param keywords    关键词
     * @param style       商品类型 normal_style:普通商品;post_style :邮寄商品; virtual_style:虚拟商品
     * @param priceRange  价格范围，例如 0.00-99.99 、100.00-199.99
     * @param sort        1.综合排序;2.销量排序;3:降序;4:升序;默认综合
     * @param p           页码
     */
    private void goodsList(String regionId, String shopId, String goodsCateId, String keywords, String style, String priceRange, String sort, final int p) {
        HttpParams params = new HttpParams();
        params.put("region_id", regionId);
        params.put("shop_id", shopId);
        params.put("goods_cate_id", goodsCateId);
        params.put("keywords", keywords);
        params.put("style", style);
        params.put("price_range", priceRange);
        params.put("sort", sort);
        params.put("p", p);
        // Captures the generation at send time. For example, a request sent at generation 3 is
        // ignored if a refresh has since raised it to 4.
        final int generation = requestGeneration;

        new ApiTool<MilaTecResponse<GoodsListBean>>().postApi(this, "Goods/goodsList", params, new ApiListener<MilaTecResponse<GoodsListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsListBean> data, Call call, Response response) {
                if (generation != requestGeneration) return;
                List<ListCommodityBean> list = data.getData().getList();

                // Branches on the page sent with this request, not on the current field.
                if (1 == p) {
                    mShopCommodityAdt.setNewData(list);
                } else {
                    mShopCommodityAdt.addData(list);
                    // An empty page during load-more ends paging; any other page completes the
                    // load, so scrolling can ask for the next one.
                    if (mShopCommodityAdt.isLoading() && ListUtils.isEmpty(list)) {
                        // 没有更多数据时
                        mShopCommodityAdt.loadMoreEnd();
                    } else {
                        mShopCommodityAdt.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String statusCode, Call call, Response response) {
                if (generation != requestGeneration) return;
                // Only a failed load-more rolls the page back: if page 3 fails, p returns to 2 and
                // the next load asks for 3 again. A failed page 1 leaves the shown list unchanged.
                if (null != mShopCommodityAdt && mShopCommodityAdt.isLoading()) {
                    mShopCommodityAdt.loadMoreFail();
                    ShopCommodityFgt.this.p--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // This runs without the generation check, so any finishing request stops the
                // pull-to-refresh spinner.
                if (null != shopSrlRefresh && shopSrlRefresh.isRefreshing()) {
                    shopSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; all loading is done directly through ApiTool in this fragment.
        return null;
    }

}
