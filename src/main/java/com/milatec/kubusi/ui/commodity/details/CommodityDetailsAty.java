/*
 * Shows one commodity's detail page in one of three modes picked by the commodity type extra:
 * ordinary, seckill ("2") or group ("3"). The intent extras are read and checked in initialized(),
 * and the same fields build the presenter, which loads the details and calls back the matching
 * show*Details method to fill the banner, info, shop, reviews and HTML description. A row of
 * section tabs above a NestedScrollView scrolls to section titles when tapped and follows the
 * scroll position, sharing three collections set up in initializeScroll. A countdown reloads the
 * details when it ends, and the banner only turns while the activity is in the foreground.
 */
package com.milatec.kubusi.ui.commodity.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.GroupGoodsDetailBean;
import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.bean.goods.CommodityEvaluateBean;
import com.milatec.kubusi.bean.goods.GetParamListBean;
import com.milatec.kubusi.bean.goods.GoodsDetailBean;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsDetailsBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.commodity_param.CommodityParamDialog;
import com.milatec.kubusi.dialog.specification.SpecificationDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.details.adt.CommodityEvaluateAdt;
import com.milatec.kubusi.ui.commodity.details.adt.OpenGroupAdt;
import com.milatec.kubusi.utils.TimeUtils;
import com.milatec.kubusi.view.IndexView;
import com.milatec.kubusi.view.MeasureWebView;
import com.milatec.tab.control.banner.ConvenientBanner;
import com.milatec.tab.control.banner.holder.CBViewHolderCreator;
import com.milatec.tab.control.banner.holder.Holder;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class CommodityDetailsAty extends BaseAty<CommodityDetailsView, CommodityDetailsPresenterImpl> implements CommodityDetailsView {

    /**
     * 商品类型
     */
    public static final String KEY_COMMODITY_TYPE = "commodityType";
    /**
     * 商品ID
     */
    public static final String KEY_GOODS_ID = "goodsId";
    /**
     * groupGoodsId
     */
    public static final String KEY_GROUP_GOODS_ID = "groupGoodsId";
    /**
     * seckillListId
     */
    public static final String KEY_SECKILL_LIST_ID = "seckillListId";

    @BindView(R.id.commodity_details_iv_back)
    ImageView commodityDetailsIvBack;
    @BindView(R.id.commodity_details_iv_share)
    ImageView commodityDetailsIvShare;
    @BindView(R.id.commodity_details_cb_about)
    ConvenientBanner commodityDetailsCbAbout;
    @BindView(R.id.commodity_details_tv_seckill_status)
    TextView commodityDetailsTvSeckillStatus;
    @BindView(R.id.time_tv_hour)
    TextView timeTvHour;
    @BindView(R.id.time_tv_minute)
    TextView timeTvMinute;
    @BindView(R.id.time_tv_second)
    TextView timeTvSecond;
    @BindView(R.id.commodity_details_group_seckill_info)
    Group commodityDetailsGroupSeckillInfo;
    @BindView(R.id.commodity_details_tv_name)
    TextView commodityDetailsTvName;
    @BindView(R.id.commodity_details_tv_price)
    TextView commodityDetailsTvPrice;
    @BindView(R.id.commodity_details_tv_raw_price)
    TextView commodityDetailsTvRawPrice;
    @BindView(R.id.commodity_details_tv_collect)
    TextView commodityDetailsTvCollect;
    @BindView(R.id.commodity_details_tv_carriage)
    TextView commodityDetailsTvCarriage;
    @BindView(R.id.commodity_details_tv_sales)
    TextView commodityDetailsTvSales;
    @BindView(R.id.commodity_details_tv_supply)
    TextView commodityDetailsTvSupply;
    @BindView(R.id.commodity_details_tv_specification)
    TextView commodityDetailsTvSpecification;
    @BindView(R.id.commodity_details_tv_get_coupon)
    TextView commodityDetailsTvGetCoupon;
    @BindView(R.id.commodity_details_tv_param)
    TextView commodityDetailsTvParam;
    @BindView(R.id.commodity_details_group_specification)
    Group commodityDetailsGroupSpecification;
    @BindView(R.id.commodity_details_tv_shop_name)
    TextView commodityDetailsTvShopName;
    @BindView(R.id.commodity_details_tv_shop)
    TextView commodityDetailsTvShop;
    @BindView(R.id.commodity_details_tv_enter_shop)
    TextView commodityDetailsTvEnterShop;
    @BindView(R.id.commodity_details_tv_shop_phone_code)
    TextView commodityDetailsTvShopPhoneCode;
    @BindView(R.id.commodity_details_group_shop_info)
    Group commodityDetailsGroupShopInfo;
    @BindView(R.id.commodity_details_rv_evaluate_content)
    RecyclerView commodityDetailsRvEvaluateContent;
    @BindView(R.id.commodity_details_tv_evaluate_more)
    TextView commodityDetailsTvEvaluateMore;
    @BindView(R.id.commodity_details_tv_service)
    TextView commodityDetailsTvService;
    @BindView(R.id.commodity_details_group_evaluate)
    Group commodityDetailsGroupEvaluate;
    @BindView(R.id.commodity_details_mwv_details)
    MeasureWebView commodityDetailsMwvDetails;
    @BindView(R.id.commodity_details_group_console)
    Group commodityDetailsGroupConsole;
    @BindView(R.id.commodity_details_tv_function_one)
    TextView commodityDetailsTvFunctionOne;
    @BindView(R.id.commodity_details_tv_function_two)
    TextView commodityDetailsTvPromptlyFunctionTwo;
    @BindView(R.id.commodity_details_conlay_root)
    ConstraintLayout commodityDetailsConlayRoot;
    @BindView(R.id.commodity_details_group_group)
    Group commodityDetailsGroupGroup;
    @BindView(R.id.commodity_details_rv_group_list)
    RecyclerView commodityDetailsRvGroupList;
    @BindView(R.id.commodity_details_tv_title_commodity)
    TextView commodityDetailsTvTitleCommodity;
    @BindView(R.id.commodity_details_tv_title_evaluate)
    TextView commodityDetailsTvTitleEvaluate;
    @BindView(R.id.commodity_details_tv_title_details)
    TextView commodityDetailsTvTitleDetails;
    @BindView(R.id.commodity_details_group_index)
    Group commodityDetailsGroupIndex;
    @BindView(R.id.commodity_details_iv_index)
    IndexView commodityDetailsIvIndex;
    @BindView(R.id.commodity_details_nsv_scroll)
    NestedScrollView commodityDetailsNsvScroll;
    @BindView(R.id.commodity_details_iv_shop_logo)
    ImageView commodityDetailsIvShopLogo;
    @BindView(R.id.commodity_details_tv_evaluate_title)
    TextView commodityDetailsTvEvaluateTitle;
    @BindView(R.id.commodity_details_tv_details_title)
    TextView commodityDetailsTvDetailsTitle;

    /**
     * Set from the intent in initialized(); "1" replaces a missing or empty type, so it is never
     * empty once checked.
     */
    private String commodityType;
    /**
     * Required in every mode; an empty value closes the activity. It is passed to the presenter
     * and to the specification dialog.
     */
    private String goodsId;
    private String groupGoodsId;
    private String seckillListId;

    /**
     * Countdown that writes into the hour, minute and second views; created in onCreateActivity
     * and stopped in onDestroy.
     */
    private TimeUtils seckillTimeUtils;
    /**
     * The same list instance is handed to the banner in setPages, so showAdvert must change it in
     * place rather than replace it.
     */
    private List<PicturesBean> advertList = new ArrayList<>();
    private OpenGroupAdt mOpenGroupAdt;
    private CommodityEvaluateAdt mCommodityEvaluateAdt;
    private SpecificationDialog specificationDialog;

    /**
     * Banner page holder: initView finds the page's image view once and sets center crop, and
     * updateUI loads each picture's absolute URL, with the default image as placeholder.
     */
    public static class CHolder extends Holder<PicturesBean> {

        private ImageView itemBannerImageview;

        public CHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            itemBannerImageview = (ImageView) itemView.findViewById(R.id.item_banner_imageview);
            itemBannerImageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void updateUI(PicturesBean data) {
            ImageLoader.loadUrl2Image(data.getAbs_url(), itemBannerImageview, R.drawable.img_default);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_commodity_details;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Builds the banner from the shared advertList, which is still empty here, and starts it
        // turning; showAdvert fills the list later. The two drawables are the indicator dot
        // states.
        mActionBar.hide();
        commodityDetailsCbAbout.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new CHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, advertList).setPageIndicator(new int[]{R.drawable.dot_color_66ffffff_size_5dp, R.drawable.dot_color_ffffffff_size_5dp})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(Constants.BANNER_TURNING_TIME);

        // The specification Group takes no touch (ConstraintLayout 1.1.3): its row passes taps on.
        commodityDetailsTvSpecification.setOnClickListener(v -> onViewClicked(commodityDetailsGroupSpecification));
        // The three set-up calls only attach listeners and adapters; data arrives later through
        // the show*Details callbacks.
        initializeScroll();
        initializeOpenGroup();
        initializeEvaluate();
        seckillTimeUtils = new TimeUtils(timeTvHour, timeTvMinute, timeTvSecond);
        // When a countdown ends the seckill status has changed (not started to running, or running
        // to ended), so the details are reloaded to get the new status and button states.
        seckillTimeUtils.setOnFinishListener(new TimeUtils.OnFinishListener() {
            @Override
            public void onFinished() {
                // Uses the same false flag as onRestart; only the first request in requestData
                // passes true.
                presenter.requestDetails(false);
            }
        });
    }

    @Override
    protected void initialized() {
        // 获取数据
        Intent intent = getIntent();
        // The four extras are kept as raw strings; getPresenter and the specification dialog read
        // these fields, so this has to run before either for them to get the ids.
        commodityType = intent.getStringExtra(KEY_COMMODITY_TYPE);
        goodsId = intent.getStringExtra(KEY_GOODS_ID);
        groupGoodsId = intent.getStringExtra(KEY_GROUP_GOODS_ID);
        seckillListId = intent.getStringExtra(KEY_SECKILL_LIST_ID);
        // 验证数据
        if (TextUtils.isEmpty(commodityType)) {
            commodityType = "1";
        }
        // Type "2" (seckill) also needs seckillListId and type "3" (group) needs groupGoodsId; any
        // other type needs only goodsId. Calling finish() does not end this method, so the switch
        // still runs.
        if (TextUtils.isEmpty(goodsId)) {
            finish();
        }
        switch (commodityType) {
            case "2":
                if (TextUtils.isEmpty(seckillListId)) {
                    finish();
                }
                break;
            case "3":
                if (TextUtils.isEmpty(groupGoodsId)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected CommodityDetailsPresenterImpl getPresenter() {
        // Built from the fields filled by initialized(); if it were created earlier, every id
        // passed here would be null.
        return new CommodityDetailsPresenterImpl(commodityType, goodsId, groupGoodsId, seckillListId);
    }

    @Override
    protected void requestData() {
        presenter.requestDetails(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen so state changed there, such as the collect
        // status, is shown again.
        presenter.requestDetails(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner turning stopped in onPause resumes on every resume.
        if (commodityDetailsCbAbout != null && !commodityDetailsCbAbout.isTurning()) {
            commodityDetailsCbAbout.startTurning();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it no longer writes into views or fires its
        // reload callback.
        if (seckillTimeUtils != null) {
            seckillTimeUtils.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: turning is stopped here and restarted there, with null checks
        // covering calls before views are bound.
        if (commodityDetailsCbAbout != null && commodityDetailsCbAbout.isTurning()) {
            commodityDetailsCbAbout.stopTurning();
        }
    }

    @OnClick({
            R.id.commodity_details_iv_back,
            R.id.commodity_details_tv_collect,
            R.id.commodity_details_tv_param,
            R.id.commodity_details_tv_get_coupon,
            R.id.commodity_details_tv_shop,
            R.id.commodity_details_tv_enter_shop,
            R.id.commodity_details_tv_service,
            R.id.commodity_details_tv_shop_phone,
            R.id.commodity_details_group_specification,
            R.id.commodity_details_tv_evaluate_more,
            R.id.commodity_details_tv_function_one,
            R.id.commodity_details_tv_function_two,
    })
    public void onViewClicked(View view) {
        // One handler for every tappable id; most cases only forward to the presenter, which
        // decides what to do.
        switch (view.getId()) {
            case R.id.commodity_details_iv_back: {
                finish();
                break;
            }
            case R.id.commodity_details_tv_collect: {
                presenter.clickCollect();
                break;
            }
            case R.id.commodity_details_tv_param: {
                presenter.clickParam();
                break;
            }
            case R.id.commodity_details_tv_get_coupon: {
                presenter.clickGetCoupon();
                break;
            }
            case R.id.commodity_details_tv_shop:
            case R.id.commodity_details_tv_enter_shop: {
                presenter.clickShop();
                break;
            }
            case R.id.commodity_details_tv_shop_phone: {
                // Opens the dialer with the number taken from the shop phone text, which
                // showOrdinaryCommodityDetails sets; the other modes leave that text unchanged.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = Uri.parse("tel:" + commodityDetailsTvShopPhoneCode.getText());
                intent.setData(data);
                startActivity(intent);
                break;
            }
            case R.id.commodity_details_tv_service: {
                presenter.clickService();
                break;
            }
            case R.id.commodity_details_tv_evaluate_more: {
                presenter.clickEvaluateMore();
                break;
            }
            case R.id.commodity_details_tv_function_one: {
                // The two action buttons act only while selected. The show*Details methods select
                // them, except a seckill that is not running, so taps there are ignored.
                if (!view.isSelected()) {
                    return;
                }
                presenter.clickFunctionOneBtn();
                break;
            }
            case R.id.commodity_details_group_specification: {
                presenter.clickSpecification();
                break;
            }
            case R.id.commodity_details_tv_function_two: {
                if (!view.isSelected()) {
                    return;
                }
                presenter.clickFunctionTwoBtn();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 初始化跟团列表的 RecyclerView
     */
    private void initializeOpenGroup() {
        // Vertical scrolling is turned off so the list lays out all its rows and the outer
        // NestedScrollView scrolls the page as a whole.
        commodityDetailsRvGroupList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commodityDetailsRvGroupList.addItemDecoration(new DpLinearLayoutDecoration(this, 1, 1));
        // Starts with no data; showGroupCommodityDetails fills it. The join button passes the
        // tapped row's group list id to the presenter.
        mOpenGroupAdt = new OpenGroupAdt(null);
        mOpenGroupAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.open_group_tv_join: {
                        GroupGoodsDetailBean.GroupListBean item = mOpenGroupAdt.getItem(position);
                        presenter.clickJoinGroup(item.getGroup_list_id());
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        commodityDetailsRvGroupList.setAdapter(mOpenGroupAdt);
    }

    /**
     * 初始化评价的 RecyclerView
     */
    private void initializeEvaluate() {
        // Same non-scrolling setup as the group list, so reviews scroll with the page.
        commodityDetailsRvEvaluateContent.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commodityDetailsRvEvaluateContent.addItemDecoration(new DpLinearLayoutDecoration(this, 1, 1));
        mCommodityEvaluateAdt = new CommodityEvaluateAdt(null);
        // Image taps in a review pass that review's picture list and the tapped index to the
        // presenter.
        mCommodityEvaluateAdt.setOnImageClickListener(new CommodityEvaluateAdt.OnImageClickListener() {
            @Override
            public void onImageClick(List<PicturesBean> pictures, int index) {
                presenter.imageClick(pictures, index);
            }
        });
        commodityDetailsRvEvaluateContent.setAdapter(mCommodityEvaluateAdt);
    }

    /**
     * 初始化内部滚动
     */
    private void initializeScroll() {
        // Both arrays are keyed by the title view ids. Only the commodity title is known up front,
        // at Y 0; the other entries are filled after layout by the posts and listeners below.
        final SparseArray<Integer> scrollTargetY = new SparseArray<>();
        // indexViewCenterX holds each tab's horizontal center, used to place the indicator.
        // explicitTargetIndexViewId holds at most one id: the tab tapped whose smooth scroll has
        // not finished. The click handler looks tabs up by their own view ids, so the group's
        // referenced ids must be the same title ids used as scroll keys.
        final SparseArray<Integer> indexViewCenterX = new SparseArray<>();
        final List<Integer> explicitTargetIndexViewId = new ArrayList<>();
        // 添加滚动
        scrollTargetY.append(R.id.commodity_details_tv_title_commodity, 0);

        // 初始化点击滚动
        commodityDetailsGroupIndex.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the group is attached and laid out; each tab's X and
                // width are read in a second post, after that tab's own layout.
                int[] referencedIds = commodityDetailsGroupIndex.getReferencedIds();
                for (final int referencedId : referencedIds) {
                    final View indexView = commodityDetailsConlayRoot.getViewById(referencedId);
                    // 初始化位移
                    indexView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Center X is the left edge plus half the width; a tab at X 200 and
                            // width 100 stores 250.
                            indexViewCenterX.append(indexView.getId(), (int) indexView.getX() + indexView.getWidth() / 2);
                        }
                    });
                    indexView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer target = scrollTargetY.get(view.getId());
                            // Scroll offsets and targets use the same scale, so they can be
                            // compared directly to see which way the page must move.
                            int computeVerticalScrollOffset = commodityDetailsNsvScroll.computeVerticalScrollOffset();
                            // 目标方向已无法滚动时，直接切换指示
                            if ((computeVerticalScrollOffset < target && !commodityDetailsNsvScroll.canScrollVertically(1))
                                    || (computeVerticalScrollOffset > target && !commodityDetailsNsvScroll.canScrollVertically(-1))) {
                                // When the page cannot move further toward the target (a short
                                // last section at the bottom, for example), no scroll event will
                                // come, so the indicator and selection are set here directly. The
                                // indicator's left edge is the tab center minus half its width:
                                // center 250 and width 40 give 210.
                                commodityDetailsIvIndex.setX(indexViewCenterX.get(view.getId()) - commodityDetailsIvIndex.getWidth() / 2);
                                int[] indexIds = commodityDetailsGroupIndex.getReferencedIds();
                                int indexCount = indexIds.length;
                                for (int i = 0; i < indexCount; i++) {
                                    commodityDetailsConlayRoot.getViewById(indexIds[i]).setSelected(indexIds[i] == view.getId());
                                }
                                return;
                            }
                            // Records the tapped tab so the scroll listener keeps it selected
                            // while the smooth scroll passes other sections.
                            explicitTargetIndexViewId.clear();
                            explicitTargetIndexViewId.add(view.getId());
                            Integer targetTo = scrollTargetY.get(view.getId());
                            commodityDetailsNsvScroll.smoothScrollTo(0, targetTo);
                        }
                    });
                }
                // The first referenced tab starts selected before any scroll has happened.
                commodityDetailsConlayRoot.getViewById(referencedIds[0]).setSelected(true);
            }
        });
        // 初始化评价位置
        commodityDetailsTvEvaluateTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The Y is only known after layout, so this target is set each time the view is
                // laid out and follows content loaded later.
                scrollTargetY.put(R.id.commodity_details_tv_title_evaluate, (int) commodityDetailsTvEvaluateTitle.getY());
            }
        });
        // 初始化详情位置
        commodityDetailsTvDetailsTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Same as the review title: updated on each layout so a resized description or
                // review list moves the target too.
                scrollTargetY.put(R.id.commodity_details_tv_title_details, (int) commodityDetailsTvDetailsTitle.getY());
            }
        });
        // 滚动监听
        commodityDetailsNsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Picks the section whose title Y is the largest value not above scrollY. With
                // targets 0, 800 and 1500 and scrollY 1000, 0 is taken first because minTarget is
                // still 0, then 800 replaces it, and 1500 is skipped, so the review section is
                // chosen. SparseArray order is by key, not by Y, so the minTarget test compares
                // values rather than relying on order.
                int minTarget = 0, selectId = 0, selectIndexX = 0;
                int size = scrollTargetY.size();
                for (int i = 0; i < size; i++) {
                    int keyPosition = scrollTargetY.valueAt(i);
                    if (keyPosition <= scrollY && (keyPosition >= minTarget || minTarget == 0)) {
                        selectId = scrollTargetY.keyAt(i);
                        // Throws if a section has a Y but its tab center has not been recorded
                        // yet, because the Integer cannot be unboxed.
                        selectIndexX = indexViewCenterX.get(scrollTargetY.keyAt(i));
                        minTarget = keyPosition;
                    }
                }
                // 正在点击与浏览滚动的位置不一致时，需要修正,防止同时多步滚动
                if (explicitTargetIndexViewId.size() > 0 && selectId != explicitTargetIndexViewId.get(0)) {
                    selectId = explicitTargetIndexViewId.get(0);
                    selectIndexX = indexViewCenterX.get(selectId);
                }
                // 滚动结束后触发(滚动到目标位置)清除位置记录
                else if (explicitTargetIndexViewId.size() > 0 && selectId == explicitTargetIndexViewId.get(0)) {
                    explicitTargetIndexViewId.clear();
                }
                // 当点击点滚动时，到了滚动底部或顶部也需要清除状态
                if (explicitTargetIndexViewId.size() > 0
                        // 到达顶部
                        && (!commodityDetailsNsvScroll.canScrollVertically(-1)
                        // 或到达底部
                        || !commodityDetailsNsvScroll.canScrollVertically(1))) {
                    explicitTargetIndexViewId.clear();
                } else if (!commodityDetailsNsvScroll.canScrollVertically(-1) || !commodityDetailsNsvScroll.canScrollVertically(1)) {
                    return;
                }
                // 设置滚动
                commodityDetailsIvIndex.setX(selectIndexX - commodityDetailsIvIndex.getWidth() / 2);
                // 设置指示
                int[] indexIds = commodityDetailsGroupIndex.getReferencedIds();
                int indexCount = indexIds.length;
                for (int i = 0; i < indexCount; i++) {
                    // Exactly one tab is selected: the one whose id matches selectId. If no
                    // section matched, selectId stays 0 and none is selected.
                    commodityDetailsConlayRoot.getViewById(indexIds[i]).setSelected(indexIds[i] == selectId);
                }
            }
        });
    }

    @Override
    public void showOrdinaryCommodityDetails(GoodsDetailBean detailBean) {
        // Ordinary mode: shows the price against the market price, sets the shop phone used by the
        // dial action, hides the seckill and group blocks, and makes both action buttons active.
        showAdvert(detailBean.getPictures());
        showCommodityEvaluate(detailBean.getComments());
        showShop(detailBean.getShop_cover_path(), detailBean.getShop_name());
        showCommodityInfo(detailBean.getGoods_name(), detailBean.getPrice(), detailBean.getMarket_price(), detailBean.getSales());
        changeCollectStatus(detailBean.getIs_coll());

        commodityDetailsGroupSeckillInfo.setVisibility(View.GONE);
        commodityDetailsTvShopPhoneCode.setText(detailBean.getShop_mobile());
        commodityDetailsGroupGroup.setVisibility(View.GONE);
        // The description is HTML loaded with an empty base URL, so relative links in it have no
        // base to resolve against.
        commodityDetailsMwvDetails.loadDataWithBaseURL("", detailBean.getGoods_desc(), "text/html", "UTF-8", null);
        commodityDetailsTvFunctionOne.setText(R.string.str_join_cart);
        commodityDetailsTvPromptlyFunctionTwo.setText(R.string.str_promptly_payment);
        commodityDetailsTvFunctionOne.setSelected(true);
        commodityDetailsTvPromptlyFunctionTwo.setSelected(true);
    }

    @Override
    public void showSeckillCommodityDetails(GetSeckillGoodsDetailsBean detailBean) {
        // Seckill mode: shows the seckill price with the normal price as the raw price. Both
        // buttons start inactive, and only a running seckill (status "2") makes them active.
        showAdvert(detailBean.getPictures());
        showShop(detailBean.getShop_cover_path(), detailBean.getShop_name());
        showCommodityInfo(detailBean.getGoods_name(), detailBean.getSeckill_price(), detailBean.getPrice(), detailBean.getSales());
        showCommodityEvaluate(detailBean.getComments());
        changeCollectStatus(detailBean.getIs_coll());

        commodityDetailsGroupSeckillInfo.setVisibility(View.VISIBLE);
        commodityDetailsGroupGroup.setVisibility(View.GONE);
        commodityDetailsMwvDetails.loadDataWithBaseURL("", detailBean.getGoods_desc(), "text/html", "UTF-8", null);
        commodityDetailsTvFunctionOne.setText(R.string.str_join_cart);
        commodityDetailsTvPromptlyFunctionTwo.setText(R.string.str_promptly_payment);
        commodityDetailsTvFunctionOne.setSelected(false);
        commodityDetailsTvPromptlyFunctionTwo.setSelected(false);

        // 时间显示
        String startTime = checkStr(detailBean.getSeckill_start_time(), "0");
        String endTime = checkStr(detailBean.getSeckill_end_time(), "0");
        // The status string picks the label and the countdown. Any value other than "1", "2" or
        // "3" leaves the label and timer untouched and the buttons inactive.
        switch (detailBean.getSeckill_activity_status()) {
            // 秒杀已结束
            case "1": {
                // An ended seckill stops any running countdown and shows a fixed 00:00:00.
                commodityDetailsTvSeckillStatus.setText(R.string.str_distance_end_left);
                seckillTimeUtils.stop();
                break;
            }
            // 秒杀中
            case "2": {
                commodityDetailsTvSeckillStatus.setText(R.string.str_distance_end_left);
                // Appending "000" multiplies the seconds value by 1000 to get milliseconds: "120"
                // becomes 120000.
                seckillTimeUtils.start(Long.parseLong(endTime + "000"));
                commodityDetailsTvFunctionOne.setSelected(true);
                commodityDetailsTvPromptlyFunctionTwo.setSelected(true);
                break;
            }
            // 秒杀未开始
            case "3": {
                commodityDetailsTvSeckillStatus.setText(R.string.str_distance_start_besides);
                // Counts toward the start time; when it ends the finish listener reloads, and the
                // running status then makes the buttons active.
                seckillTimeUtils.start(Long.parseLong(startTime + "000"));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showGroupCommodityDetails(GroupGoodsDetailBean detailBean) {
        // Group mode: shows the group price against the normal price and the open groups list. The
        // second button's text is the open-group label when the list is null or empty, otherwise
        // the join-group label.
        showAdvert(detailBean.getPictures());
        showCommodityInfo(detailBean.getGoods_name(), detailBean.getGroup_info().getGroup_price(), detailBean.getGroup_info().getPrice(), detailBean.getSales());
        showShop(detailBean.getShop_cover_path(), detailBean.getShop_name());
        showCommodityEvaluate(detailBean.getComments());
        changeCollectStatus(detailBean.getIs_coll());

        commodityDetailsGroupSeckillInfo.setVisibility(View.GONE);
        commodityDetailsGroupGroup.setVisibility(View.VISIBLE);
        mOpenGroupAdt.setNewData(detailBean.getGroup_list());
        commodityDetailsMwvDetails.loadDataWithBaseURL("", detailBean.getGoods_desc(), "text/html", "UTF-8", null);
        commodityDetailsTvFunctionOne.setText(R.string.str_single_payment);
        commodityDetailsTvPromptlyFunctionTwo.setText(ListUtils.isEmpty(detailBean.getGroup_list()) ? R.string.str_open_group_payment : R.string.str_join_group_payment);
        commodityDetailsTvFunctionOne.setSelected(true);
        commodityDetailsTvPromptlyFunctionTwo.setSelected(true);
    }

    @Override
    public void changeCollectStatus(String collect_status) {
        // Only the exact string "1" marks the item as collected; null or any other value shows it
        // as not collected.
        commodityDetailsTvCollect.setSelected("1".equals(collect_status));
    }

    @Override
    public void showSpecificationDialog(String commodityName, String commodityType,
                                        List<CommodityAttrBean> attrBeanList, String defaultAttrIds, String defaultQuantity, String tag) {
        // A dialog already on screen is left alone. One that is added but not showing is removed
        // first so show() can add it again under the same or a new tag.
        if (specificationDialog != null && specificationDialog.isShowing()) return;
        if (specificationDialog != null && specificationDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(specificationDialog).commit();
        }
        // The existing instance is kept only when its tag matches, so each tag keeps its own
        // listener setup. Both paths then set the name, type, default choices and attributes again
        // before showing.
        if (specificationDialog == null || !tag.equals(specificationDialog.getTag())) {
            specificationDialog = new SpecificationDialog()
                    .setGoodsId(goodsId)
                    .setSeckillListId(seckillListId)
                    .setGroupGoodsId(groupGoodsId)
                    .setOnConfirmAttrListener(new SpecificationDialog.OnConfirmAttrListener() {
                        @Override
                        public void onAttr(String tag, String attrIds, String attrNames, String quantity) {
                            // The dialog's tag is passed back so the presenter can tell which
                            // action opened it.
                            presenter.selectAttrFinished(tag, attrIds, attrNames, quantity);
                        }
                    });
        }
        specificationDialog.setCommodityName(commodityName)
                .setCommodityType(commodityType)
                .setDefaultSelectedAttrIds(defaultAttrIds)
                .setDefaultSelectedQuantity(defaultQuantity)
                .setAttr(attrBeanList).show(getSupportFragmentManager(), tag);

    }

    @Override
    public void showParamDialog(List<GetParamListBean.ListBean> paramList) {
        // A new dialog is built on each call and shown under the fixed tag "Param".
        new CommodityParamDialog()
                .setParamList(paramList)
                .show(getSupportFragmentManager(), "Param");
    }

    @Override
    public void showSpecification(String attrValue, String quantity) {
        // The format resource takes the attribute text and the quantity, in that order.
        commodityDetailsTvSpecification.setText(String.format(getStr(R.string.str_specification_and_quantity), attrValue, quantity));
    }

    @Override
    public void startAty(Class<? extends AppCompatActivity> aClass, Bundle bundle) {
        startActivity(aClass, bundle);
    }

    @Override
    public void startAty(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishAty() {
        finish();
    }

    /**
     * 显示广告
     */
    private void showAdvert(List<PicturesBean> adverts) {
        // Clears and refills the list the banner already holds and then notifies it; a null or
        // empty list leaves the banner with no pages.
        advertList.clear();
        if (!ListUtils.isEmpty(adverts)) {
            advertList.addAll(adverts);
        }
        commodityDetailsCbAbout.notifyDataSetChanged();
    }

    /**
     * 显示商品评价
     */
    private void showCommodityEvaluate(List<CommodityEvaluateBean> commodityEvaluate) {
        // The adapter's whole list is replaced, so reviews from an earlier load do not remain.
        mCommodityEvaluateAdt.setNewData(commodityEvaluate);
    }

    /**
     * 显示店铺信息
     *
     * @param shopHeader 店铺图标
     * @param shopName   店铺名称
     */
    private void showShop(String shopHeader, String shopName) {
        // A failed or empty logo URL leaves the default image in place.
        ImageLoader.loadUrl2Image(shopHeader, commodityDetailsIvShopLogo, R.drawable.img_default);
        commodityDetailsTvShopName.setText(shopName);
    }

    /**
     * 显示商品信息
     *
     * @param name     商品名称
     * @param price    商品价格
     * @param rawPrice 商品原价
     * @param sales    商品销量
     */
    private void showCommodityInfo(String name, String price, String rawPrice, String sales) {
        // A blank price shows as "0.00" and a blank sales count as "0" before being inserted into
        // the format resources; both results are parsed as HTML so the resource strings can carry
        // CSS colors.
        String price_14 = String.format(getStr(R.string.str_money_big), checkStr(price,"0.00"));
        String sales_12 = String.format(getStr(R.string.str_sales_volume_value), checkStr(sales,"0"));
        commodityDetailsTvName.setText(name);
        commodityDetailsTvPrice.setText(HtmlCompat.fromHtml(price_14, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        commodityDetailsTvRawPrice.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_raw_price), checkStr(rawPrice,"0.00")), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        // The raw price is shown only when it is above zero: "12.50" shows it, while "0.00" or a
        // blank value hides it.
        commodityDetailsTvRawPrice.setVisibility(Float.parseFloat("0.00") < Float.parseFloat(checkStr(rawPrice,"0.00")) ? View.VISIBLE : View.GONE);
        // The sales text goes into the carriage view, while the sales and supply views are hidden
        // in every mode.
        commodityDetailsTvCarriage.setText(sales_12);
        commodityDetailsTvSales.setVisibility(View.GONE);
        commodityDetailsTvSupply.setVisibility(View.GONE);
    }

    private String checkStr(String s, String d) {
        // Returns d when s is empty or only whitespace, otherwise s itself untrimmed: "  " gives d
        // and " 12" stays " 12".
        return TextUtils.isEmpty(s.trim()) ? d : s;
    }
}
