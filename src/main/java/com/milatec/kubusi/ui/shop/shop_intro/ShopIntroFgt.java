/*
 * Shows a shop's introduction page. requestData posts Shop/presentation with the user id and the
 * shop id held in mDataIn, and showData stores the returned PresentationBean and fills every
 * label. Scrolling the page fades in the toolbar background and title over the first 250 dp. The
 * phone, surroundings and report clicks read the stored bean. Following the shop posts
 * Shop/collectShop and then requests the presentation again, so the follow state is redrawn from
 * the server's answer.
 */
package com.milatec.kubusi.ui.shop.shop_intro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.PresentationBean;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.shop.report.ReportShopAty;
import com.milatec.kubusi.ui.shop.shop_surroundings.ShopSurroundingsAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ShopIntroFgt extends BaseFgt {
    public static final String TAG = "ShopIntroFgt";
    @BindView(R.id.shop_iv_head_bg)
    ImageView shopIvHeadBg;
    @BindView(R.id.shop_tv_name)
    TextView shopTvName;
    @BindView(R.id.shop_tv_share)
    TextView shopTvShare;
    @BindView(R.id.shop_tv_attention)
    TextView shopTvAttention;
    @BindView(R.id.shop_tv_month_sales)
    TextView shopTvMonthSales;
    @BindView(R.id.shop_tv_fans)
    TextView shopTvFans;
    @BindView(R.id.shop_rb_star)
    RatingBar shopRbStar;
    @BindView(R.id.shop_tv_star)
    TextView shopTvStar;
    @BindView(R.id.shop_tv_shop_name)
    TextView shopTvShopName;
    @BindView(R.id.shop_tv_operate_address)
    TextView shopTvOperateAddress;
    @BindView(R.id.shop_tv_establish_date)
    TextView shopTvEstablishDate;
    @BindView(R.id.shop_tv_business_scope)
    TextView shopTvBusinessScope;
    @BindView(R.id.shop_tv_register_code)
    TextView shopTvRegisterCode;
    @BindView(R.id.shop_tv_firm_type)
    TextView shopTvFirmType;
    @BindView(R.id.shop_tv_business_allotted_time)
    TextView shopTvBusinessAllottedTime;
    @BindView(R.id.shop_tv_register_organ)
    TextView shopTvRegisterOrgan;
    @BindView(R.id.shop_tv_phone)
    TextView shopTvPhone;
    @BindView(R.id.shop_tv_shop_surroundings)
    TextView shopTvShopSurroundings;
    @BindView(R.id.shop_tv_notice)
    TextView shopTvNotice;
    @BindView(R.id.shop_tv_title)
    TextView shopTvTitle;
    @BindView(R.id.shop_iv_back)
    ImageView shopIvBack;
    @BindView(R.id.shop_toolbar_title)
    Toolbar shopToolbarTitle;
    @BindView(R.id.shop_nsv_scroll)
    NestedScrollView shopNsvScroll;
    /**
     * Last shop data received: null until the first presentation response, and replaced each time
     * the page reloads after a follow.
     */
    private PresentationBean bean;


    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_shop_intro;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        // Pushes the toolbar contents down by the status bar height so they do not sit under it.
        shopToolbarTitle.setPadding(0, ResourceUtils.statusBarHeight(getContext()), 0, 0);
        shopNsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int
                    oldScrollY) {
                // scale is the scrolled share of 250 dp, so a scrollY equal to 125 dp in pixels
                // gives 0.5; abs keeps the value non-negative.
                float scale = Math.abs((float) scrollY / dp2px(250));
                // Past 250 dp the value is clamped to 1, so the toolbar stays fully opaque and the
                // alpha never leaves its range.
                scale = 1 < scale ? 1 : scale;
                // Keeps the red, green and blue of clr_main and scales only its alpha, so at scale
                // 0.5 an opaque clr_main gets alpha 127.
                shopToolbarTitle.setBackgroundColor(Color.argb((int) (Color.alpha(getClr(R.color.clr_main)) * scale),
                        Color.red(getClr(R.color.clr_main)), Color.green(getClr(R.color.clr_main)), Color.blue
                                (getClr(R.color.clr_main))));
                // The white title fades in by the same factor, from invisible at the top of the
                // page to alpha 255 at 250 dp.
                shopTvTitle.setTextColor(Color.argb((int) (255 * scale), 255, 255, 255));
            }
        });
        initializeRatingBar(shopRbStar);
    }

    @Override
    protected void requestData() {
        // mDataIn must hold the shop id as a String, because the cast fails for any other type.
        presentation(getUserId(), (String) mDataIn);
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter here; both requests below go straight through ApiTool.
        return null;
    }

    @Override
    protected void initialized() {

    }

    @OnClick({R.id.shop_tv_attention, R.id.shop_tv_phone, R.id.shop_tv_shop_report, R.id.shop_tv_shop_surroundings,
            R.id.shop_iv_back})
    public void onViewClicked(View view) {
        // Following and going back need no shop data, so only these two clicks get past this guard
        // while bean is still null.
        if (bean == null && view.getId() != R.id.shop_tv_attention && view.getId() != R.id.shop_iv_back) return;
        switch (view.getId()) {
            case R.id.shop_tv_attention:
                // When checkLoginStatus returns false, the click ends here and no follow request
                // is sent.
                if (!LoginStatusUtils.checkLoginStatus(getContext())) return;
                collectShop(getUserId(), (String) mDataIn);
                break;
            case R.id.shop_tv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // bean is set in showData, so the phone, surroundings and report actions do
                // nothing until the presentation request has answered.
                Uri data = Uri.parse("tel:" + bean.getShop_mobile());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.shop_tv_shop_surroundings:
                Bundle arguments = new Bundle();
                // The cast requires getEnv_pathes to return an ArrayList of Parcelable items. The
                // surroundings screen reads that list under the key shopSurroundings.
                arguments.putParcelableArrayList("shopSurroundings", (ArrayList<? extends Parcelable>) bean.getEnv_pathes
                        ());
                startActivity(ShopSurroundingsAty.class, arguments);
                break;
            case R.id.shop_tv_shop_report:
                // Reuses the Bundle variable declared in the previous case, because a switch body
                // shares one scope; a fresh Bundle is still created here.
                arguments = new Bundle();
                arguments.putString("shopId", bean.getShop_id());
                startActivity(ReportShopAty.class, arguments);
                break;
            case R.id.shop_iv_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Sets the bar's height to the intrinsic height of its progress drawable, so the stars are
     * drawn at their image size.
     */
    private void initializeRatingBar(RatingBar ratingBar) {
        if (ratingBar == null) return;
        Drawable drawables = ratingBar.getProgressDrawable();
        // A drawable with no intrinsic height would give a zero or negative height, so in that
        // case the bar is left as laid out.
        if (drawables.getIntrinsicHeight() <= 0) return;
        ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
        if (params == null) {
            // When there are no existing params, a wrap-content LinearLayout pair is created, so
            // the height set below is the only value that differs.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT);
        }
        params.height = drawables.getIntrinsicHeight();
        ratingBar.setLayoutParams(params);

    }

    private void showData(final PresentationBean bean) {
        this.bean = bean;
        // 店名，关注状态，月销售，粉丝数，评论，电话，简介，店铺图标
        ImageLoader.loadUrl2Image(bean.getCover_path(), shopIvHeadBg, R.drawable.img_default);
        shopTvName.setText(bean.getShop_name());
        // Only the string "1" marks the shop as followed; any other value, null included, shows it
        // as not followed.
        shopTvAttention.setSelected("1".equals(bean.getIs_collect()));
        shopTvMonthSales.setText(getStr(R.string.str_month_sales) + "  " + bean.getSales());
        shopTvFans.setText(getStr(R.string.str_fans_count) + "  " + bean.getFans());
        // An empty or null level becomes "0". A non-empty level must parse as a float, so "4.5"
        // sets a rating of 4.5.
        shopRbStar.setRating(Float.parseFloat(!TextUtils.isEmpty(bean.getComment_level()) ? bean.getComment_level()
                : "0"));
        shopTvStar.setText(!TextUtils.isEmpty(bean.getComment_level()) ? bean.getComment_level() : "0");
        shopTvShopName.setText(bean.getShop_name());
        shopTvOperateAddress.setText(bean.getAddress());
        shopTvEstablishDate.setText(bean.getSet_up());
        shopTvBusinessScope.setText(bean.getScope());
        shopTvRegisterCode.setText(bean.getRegist_id());
        shopTvFirmType.setText(bean.getEnterprise_type());
        shopTvBusinessAllottedTime.setText(bean.getBusiness_term());
        shopTvRegisterOrgan.setText(bean.getRegistration_authority());
        shopTvPhone.setText(bean.getShop_mobile());
        shopTvNotice.setText(bean.getAnnouncement());

        // 标题
        shopTvTitle.setText(bean.getShop_name());
    }

    private void presentation(String m_id, final String _shop_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("shop_id", _shop_id);
        new ApiTool<>().postApi("Shop/presentation", params, new ApiListener<MilaTecResponse<PresentationBean>>() {
            @Override
            public void onComplete(MilaTecResponse<PresentationBean> data, Call call, Response response) {
                // shopTvName is null before binding and after unbind, so a response that arrives
                // once the views are gone is dropped instead of writing to missing views.
                if (shopTvName == null) {
                    return;
                }
                showData(data.getData());
            }
        });
    }

    private void collectShop(String m_id, String _shop_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("shop_id", _shop_id);
        new ApiTool<>().postApi("Shop/collectShop", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                // Shows the server's message without checking the outcome, then reloads the
                // presentation so the follow button's selected state matches the server.
                showToast(data.getMessage());
                presentation(UserUtils.getUserId(), (String) mDataIn);
            }
        });
    }
}
