/*
 * Home page fragment: an advert banner above a two-page ViewPager, with two header tabs kept in
 * step with the current page. Index 0 is the province page and index 1 the followed-shops page.
 * The region id comes from ProjectCache and drives the "Index/index" request, which refills the
 * banner's advert list. That request is sent again by onResume when the cached city has changed,
 * by location when it fills in a province, and when either child page calls its parent refresh
 * listener. Location runs only after the user agreement is confirmed and only while no city is
 * cached.
 */
package com.milatec.kubusi.ui.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.index.IndexBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.ui.AgreementConfirmMessage;
import com.milatec.kubusi.ui.AgreementConfirmMessageManager;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.index.adt.IndexPagerAdt;
import com.milatec.kubusi.ui.index.index_province.IndexProvinceFgt;
import com.milatec.kubusi.ui.index.index_shop_attention.IndexShopAttentionFgt;
import com.milatec.kubusi.ui.search.SearchAty;
import com.milatec.kubusi.ui.select_province.SelectProvinceAty;
import com.milatec.kubusi.utils.RegulationSkip;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.control.banner.ConvenientBanner;
import com.milatec.tab.control.banner.holder.CBViewHolderCreator;
import com.milatec.tab.control.banner.holder.Holder;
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

/**
 * 首页
 */
public class IndexFgt extends BaseFgt implements AgreementConfirmMessage {

    public static final String TAG = "IndexFgt";
    @BindView(R.id.index_cb_advert)
    ConvenientBanner indexCbAdvert;
    @BindView(R.id.index_rl_province)
    RelativeLayout indexRlProvince;
    @BindView(R.id.index_rl_shop_attention)
    RelativeLayout indexRlShopAttention;
    @BindView(R.id.index_vp_content)
    ViewPager indexVpContent;
    @BindView(R.id.index_tv_address)
    TextView indexTvAddress;
    @BindView(R.id.index_tv_search)
    TextView indexTvSearch;

    /**
     * Compared with the cached city id in onResume to tell whether the home data must be reloaded.
     */
    private String currentRegionId;// 当前区域 ID
    private IndexProvinceFgt indexProvinceFgt;
    private IndexShopAttentionFgt indexShopAttentionFgt;
    /**
     * The one list handed to the banner; index() clears and refills this same object rather than
     * replacing it, and the click handler reads from it by position.
     */
    private List<IndexBean.AdvertItemBean> adverts = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_index;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        List<Fragment> pages = new ArrayList<>();
        // Both child pages get the same listener, so a pull-to-refresh on either page re-requests
        // the home data for the current region. The listener is a field initializer, so it is
        // already set when this method runs.
        indexProvinceFgt = new IndexProvinceFgt().setParentRefreshListener(onRefreshListener);
        indexShopAttentionFgt = new IndexShopAttentionFgt().setParentRefreshListener(onRefreshListener);
        // Page order fixes the indexes used by onViewClicked and pageTitleSelectedStatus: province
        // is 0, followed shops is 1.
        pages.add(indexProvinceFgt);
        pages.add(indexShopAttentionFgt);

        IndexPagerAdt indexPagerAdt = new IndexPagerAdt(getChildFragmentManager());
        indexPagerAdt.setPages(pages);
        indexVpContent.setAdapter(indexPagerAdt);
        indexVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                pageTitleSelectedStatus(position);
            }
        });
        // onPageSelected doesn't fire for the page shown at start, so the tabs are set once here
        // by hand.
        pageTitleSelectedStatus(indexVpContent.getCurrentItem());

        // The banner takes the shared adverts list, a two-drawable dot indicator and auto-turning
        // at Constants.BANNER_TURNING_TIME.
        indexCbAdvert.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new CHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, adverts)
                .setOnItemClickListener(position -> {
                    // The position indexes adverts directly, which holds because the banner was
                    // built from this same list.
                    IndexBean.AdvertItemBean advertItemBean = adverts.get(position);

                    RegulationSkip.skip(advertItemBean.getTarget_rule(), advertItemBean.getParam());
                })
                .setPageIndicator(new int[]{R.drawable.dot_color_66ffffff_size_5dp, R.drawable.dot_color_ffffffff_size_5dp})
                .startTurning(Constants.BANNER_TURNING_TIME);

        // Without a confirmed agreement, location waits until agreementConfirm is called through
        // the registration made in onAttach.
        if (ProjectCache.isConfirmAgreement()) {
            startLocation();
        }
    }

    @Override
    protected void initialized() {
        currentRegionId = ProjectCache.getCityId();
    }

    @Override
    protected void requestData() {
        index(currentRegionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        String provinceName = ProjectCache.getCityName();
        indexTvAddress.setText(TextUtils.isEmpty(provinceName) ? getStr(R.string.str_province_empty_hint) : provinceName);
        // Picks up a city chosen elsewhere. For example, after SelectProvinceAty saves a new city
        // id, returning here finds it different from currentRegionId and requests that region's
        // data.
        if (!ProjectCache.getCityId().equals(currentRegionId)) {
            currentRegionId = ProjectCache.getCityId();
            index(currentRegionId);
        }

        // Restarts the turning that onPause stops.
        if (!indexCbAdvert.isTurning()) {
            indexCbAdvert.startTurning();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registers with a host activity that reports agreement confirmation, so agreementConfirm
        // can start location later.
        if (context instanceof AgreementConfirmMessageManager) {
            ((AgreementConfirmMessageManager) context).addAgreementConfirmMessage(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof AgreementConfirmMessageManager) {
            ((AgreementConfirmMessageManager) getActivity()).addAgreementConfirmMessage(this);
        }

        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (indexCbAdvert.isTurning()) {
            indexCbAdvert.stopTurning();
        }
    }

    @Override
    public void agreementConfirm() {
        startLocation();
    }

    /**
     * The two header tabs switch the pager to page 0 or 1; the address and search views open their
     * own screens.
     */
    @OnClick({R.id.index_rl_province, R.id.index_rl_shop_attention, R.id.index_tv_address, R.id.index_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index_rl_province:
                indexVpContent.setCurrentItem(0);
                break;
            case R.id.index_rl_shop_attention:
                indexVpContent.setCurrentItem(1);
                break;
            case R.id.index_tv_address:
                startActivity(SelectProvinceAty.class, null);
                break;
            case R.id.index_tv_search:
                startActivity(SearchAty.class, null);
                break;
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Location starts only once all four permissions are granted; a denial only shows a toast.
        PermissionUtils.permission("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                location();
            }

            @Override
            public void onDenied() {
                showToast("定位权限请求失败!");
            }
        }).request();
    }

    /**
     * 定位
     */
    private void location() {
        // A city that is already cached, whether picked by the user or found earlier, is never
        // replaced by a location result.
        if (!TextUtils.isEmpty(ProjectCache.getCityId())) {
            return;
        }

        AMapLocationClient aMapLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        // One-shot, high-accuracy location with address data, so the result carries both the
        // adcode and the province name used below.
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 marks a successful fix; any other value only shows a toast.
                if (aMapLocation.getErrorCode() == 0) {
                    // 区划代码转为省级代码
                    String regionId = aMapLocation.getAdCode();
                    // Keeps the first two digits and sets the rest to zero, e.g. adcode 331002
                    // becomes 330000.
                    currentRegionId = regionId.substring(0, 2) + "0000";
                    indexTvAddress.setText(aMapLocation.getProvince());
                    // The id is cached before the request, so the next onResume finds it equal to
                    // currentRegionId and doesn't send the same request again.
                    ProjectCache.saveCityId(currentRegionId);
                    ProjectCache.saveCityName(aMapLocation.getProvince());

                    index(currentRegionId);
                    // The province page is told the new region separately, since index() only
                    // refills the banner.
                    indexProvinceFgt.changeRegionId(currentRegionId);
                } else {
                    showToast("定位失败！");
                }
            }
        });
        aMapLocationClient.startLocation();
    }

    /**
     * 回调监听
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            index(currentRegionId);
        }
    };

    /**
     * 页面 title 选择状态改变
     *
     * @param position position
     */
    private void pageTitleSelectedStatus(int position) {
        // Any position other than 0 or 1 leaves both tabs unselected.
        if (position == 0) {
            provinceSelectedStatus(true);
            shopAttentionSelectedStatus(false);
        } else if (1 == position) {
            provinceSelectedStatus(false);
            shopAttentionSelectedStatus(true);
        } else {
            provinceSelectedStatus(false);
            shopAttentionSelectedStatus(false);
        }
    }

    /**
     * 省份 TAB 选择状态
     *
     * @param selected 是否选中
     */
    private void provinceSelectedStatus(boolean selected) {
        // Returns quietly when the header view isn't bound.
        if (indexRlProvince == null) {
            return;
        }

        indexRlProvince.setSelected(selected);
        // The header's first child is cast to TextView; it gets the selected icon on its left when
        // selected and no icon otherwise.
        changeTextViewDrawableLeft((TextView) indexRlProvince.getChildAt(0), selected ? ResourceUtils.getDrawable(getContext(), R.drawable.icon_province_selected) : null);
    }

    /**
     * 关注店铺 TAB 选择状态
     *
     * @param selected 是否选中
     */
    private void shopAttentionSelectedStatus(boolean selected) {
        if (indexRlShopAttention == null) {
            return;
        }

        indexRlShopAttention.setSelected(selected);
        changeTextViewDrawableLeft((TextView) indexRlShopAttention.getChildAt(0), selected ? ResourceUtils.getDrawable(getContext(), R.drawable.icon_shop_attention_selected) : null);
    }

    /**
     * 改变 TextView DrawableLeft
     *
     * @param textView  控件
     * @param drawable  图标
     */
    private void changeTextViewDrawableLeft(TextView textView, Drawable drawable) {
        if (textView == null) {
            return;
        }

        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first or the icon wouldn't show at its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 首页数据
     *
     * @param regionId 区域 ID
     */
    private void index(String regionId) {
        // Posts region_id to "Index/index". On success the banner shows the returned adverts, or
        // none when the list is empty; on error it is emptied, so old adverts never stay on screen
        // for a new region.
        HttpParams httpParams = new HttpParams();
        httpParams.put("region_id", regionId);
        new ApiTool<MilaTecResponse<IndexBean>>()
                .postApi(this, "Index/index", httpParams, new ApiListener<MilaTecResponse<IndexBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<IndexBean> result, Call call, Response response) {
                        adverts.clear();

                        List<IndexBean.AdvertItemBean> advertItemBeanList = result.getData().getAdverts();
                        if (!ListUtils.isEmpty(advertItemBeanList)) {
                            adverts.addAll(advertItemBeanList);
                        }
                        indexCbAdvert.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg, Call call, Response response) {
                        adverts.clear();

                        indexCbAdvert.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Banner page holder: finds the image view once, then loads each advert's abs_url into it,
     * showing img_default as the placeholder.
     */
    public static class CHolder extends Holder<IndexBean.AdvertItemBean> {

        private ImageView item;

        public CHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            item = itemView.findViewById(R.id.item_banner_imageview);
        }

        @Override
        public void updateUI(IndexBean.AdvertItemBean data) {
            ImageLoader.loadUrl2Image(data.getAbs_url(), item, R.drawable.img_default);
        }
    }
}
