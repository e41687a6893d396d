/*
 * Shows a paged list of group-buy goods, with an advert banner as the list header when adverts
 * exist. refresh (on start with a progress dialog, or on pull-to-refresh) resets the page to 1,
 * and load (called by the adapter at the end of the list) moves to the next page. Both call
 * goodsList, whose reply updates the banner through showAdvert and then replaces or extends the
 * list. The banner and showAdvert share advertsBeans, and the banner turns only while the screen
 * is resumed. Tapping a row opens CommodityDetailsAty; tapping an advert passes its rule and
 * parameter to RegulationSkip.
 */
package com.milatec.kubusi.ui.commodity.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.GoodsListBean;
import com.milatec.kubusi.bean.activity_group.GoodsListBean.AdvertsBean;
import com.milatec.kubusi.bean.activity_group.GoodsListBean.ListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.group.adt.GroupListAdt;
import com.milatec.kubusi.utils.RegulationSkip;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.control.banner.ConvenientBanner;
import com.milatec.tab.control.banner.holder.CBViewHolderCreator;
import com.milatec.tab.control.banner.holder.Holder;
import com.milatec.tab.control.banner.listener.OnItemClickListener;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupListAty extends BaseAty {
    @BindView(R.id.group_srl_refresh) SwipeRefreshLayout groupSrlRefresh;
    @BindView(R.id.group_list_rv_content) RecyclerView groupListRvContent;

    /**
     * The banner header is inflated once in initializeHead; showAdvert attaches it to the adapter
     * or removes it, depending on whether there are adverts.
     */
    private View mHeadView;
    private ConvenientBanner mGroupListCbHead;

    /**
     * The banner receives this same list object in initializeHead, so showAdvert changes it in
     * place with clear and addAll. Assigning a new list here would leave the banner reading the
     * old one.
     */
    private List<AdvertsBean> advertsBeans = new ArrayList<>();
    private GroupListAdt mGroupListAdt;

    /**
     * The last page requested. refresh sets it to 1, load raises it by one, and a failed load-more
     * lowers it again.
     */
    private int page;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_group);

        groupSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A pull-to-refresh reloads from page 1 without the progress dialog; onFinish hides the
        // spinner afterwards.
        groupSrlRefresh.setOnRefreshListener(() -> refresh(false));

        groupListRvContent.setLayoutManager(new LinearLayoutManager(this));
        groupListRvContent.addItemDecoration(new DpLinearLayoutDecoration(this,
                1, 1));

        initializeHead();

        // Starts with no data; the first page-1 reply fills it through setNewData.
        mGroupListAdt = new GroupListAdt(null);
        mGroupListAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mGroupListAdt.setEnableLoadMore(true);
        // When the list is scrolled to its end, the adapter calls load to fetch the next page.
        mGroupListAdt.setOnLoadMoreListener(this::load, groupListRvContent);
        mGroupListAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListBean listBean = mGroupListAdt.getItem(position);
                Bundle bundle = new Bundle();
                // CommodityDetailsAty receives the type "3" together with both the goods id and
                // the group goods id of the tapped row.
                bundle.putString("commodityType", "3");
                bundle.putString("goodsId", listBean.getGoods_id());
                bundle.putString("groupGoodsId", listBean.getGroup_goods_id());
                startActivity(CommodityDetailsAty.class, bundle);
            }
        });
        groupListRvContent.setAdapter(mGroupListAdt);
    }

    @Override
    protected void requestData() {
        // The first load of the screen shows the progress dialog; later refreshes from a swipe do
        // not.
        refresh(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_group_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initialized() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner paused in onPause starts turning again.
        if (mGroupListCbHead != null && !mGroupListCbHead.isTurning()) {
            mGroupListCbHead.startTurning();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the banner while paused keeps it from turning off-screen; onResume starts it
        // again.
        if (mGroupListCbHead != null && mGroupListCbHead.isTurning()) {
            mGroupListCbHead.stopTurning();
        }
    }

    /**
     * 初始化头部轮播广告
     */
    private void initializeHead() {
        // The RecyclerView is passed as parent only so the header gets matching layout params
        // (attach is false); the adapter adds it as a header later.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_group_list, groupListRvContent, false);
        mGroupListCbHead = mHeadView.findViewById(R.id.group_list_cb_head);
        mGroupListCbHead.setPages(new CBViewHolderCreator() {
            @Override
            public com.milatec.tab.control.banner.holder.Holder createHolder(View itemView) {
                return new CHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, advertsBeans)
                //设置指示器样式及位置
                .setPageIndicator(new int[]{R.drawable.dot_color_66ffffff_size_5dp
                        , R.drawable.dot_color_ffffffff_size_5dp})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes advertsBeans, the same list the banner is showing.
                        AdvertsBean advertsBean = advertsBeans.get(position);
                        RegulationSkip.skip(advertsBean.getTarget_rule(), advertsBean.getParam());
                    }
                })
                //设置轮播时间
                .startTurning(Constants.BANNER_TURNING_TIME);
    }

    /**
     * 展示轮播广告
     *
     * @param adverts 广告内容集合
     */
    private void showAdvert(List<AdvertsBean> adverts) {
        // Clearing first means adverts from an earlier reply never linger; null or empty input
        // leaves the list empty.
        advertsBeans.clear();
        if (!ListUtils.isEmpty(adverts)) {
            advertsBeans.addAll(adverts);
        }
        // With no adverts the header is removed, so no empty banner is shown.
        if (ListUtils.isEmpty(advertsBeans)) {
            mGroupListAdt.removeHeaderView(mHeadView);
            return;
        }
        // The header is added only when no header is present, so repeated refreshes never add the
        // same view twice.
        if (mGroupListAdt.getHeaderLayout() == null || mGroupListAdt.getHeaderLayout().getChildCount() == 0) {
            mGroupListAdt.addHeaderView(mHeadView);
        }
        // The banner reads advertsBeans, so it has to be told that the list changed.
        mGroupListCbHead.notifyDataSetChanged();
    }

    /**
     * 刷新全部数据
     *
     * @param isShowProgress 是否显示加载框
     */
    private void refresh(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        page = 1;
        // The category is always sent empty, and the page is sent as a string, such as "1".
        goodsList("", "" + page);
    }

    /**
     * 加载更多数据
     */
    private void load() {
        // Raised before the request so the reply can be matched against it; onError lowers it
        // again if the load fails.
        page++;
        goodsList("", "" + page);
    }

    /**
     * 拼团活动商品列表
     *
     * @param category_id 商品分类ID
     * @param page        分页
     */
    private void goodsList(String category_id, String page) {
        HttpParams params = new HttpParams();
        params.put("goods_cate_id", category_id, new boolean[0]);
        params.put("p", page, new boolean[0]);
        new ApiTool<MilaTecResponse<GoodsListBean>>().postApi("ActivityGroup/goodsList", params,
                new ApiListener<MilaTecResponse<GoodsListBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GoodsListBean> response, Call call, Response s) {
                        GoodsListBean goodsListBean = response.getData();
                        // Every reply, later pages included, replaces the banner adverts.
                        showAdvert(goodsListBean.getAdverts());
                        List<ListBean> list = goodsListBean.getList();
                        // A later page still being loaded is a load-more response: an empty page
                        // ends paging, otherwise items are appended; a page-1 refresh replaces the
                        // whole list, and a stale later page is dropped.
                        if (!"1".equals(page) && page.equals("" + GroupListAty.this.page)) {
                            if (ListUtils.isEmpty(list)) {
                                mGroupListAdt.loadMoreEnd();
                            } else {
                                mGroupListAdt.loadMoreComplete();
                                mGroupListAdt.addData(list);
                            }
                        } else if ("1".equals(page)) {
                            mGroupListAdt.setNewData(list);
                        }
                    }

                    @Override
                    public void onError(String msg, Call call, Response response) {
                        // Only a failed load-more undoes the page increase. If the request for
                        // page 3 fails, page drops back to 2 and the next load asks for page 3
                        // again; a failed refresh leaves page at 1.
                        if (mGroupListAdt.isLoading()) {
                            mGroupListAdt.loadMoreFail();
                            GroupListAty.this.page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the pull-to-refresh spinner if it is still showing.
                        if (groupSrlRefresh != null && groupSrlRefresh.isRefreshing()) {
                            groupSrlRefresh.setRefreshing(false);
                        }
                    }
                });
    }


    /**
     * One banner page: initView looks up the image view once and sets center-crop, and updateUI
     * loads the advert's abs_url into it with img_default as the placeholder.
     */
    public static class CHolder extends com.milatec.tab.control.banner.holder.Holder<AdvertsBean> {
        private ImageView itemBannerImageview;

        public CHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            itemBannerImageview = (ImageView) itemView.findViewById(R.id.item_banner_imageview);
            // 放大裁剪
            itemBannerImageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void updateUI(AdvertsBean advertsBean) {
            ImageLoader.loadUrl2Image(advertsBean.getAbs_url(), itemBannerImageview, R.drawable.img_default);
        }
    }


}
