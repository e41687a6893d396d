/*
 * Looks up every view the commodity details screen needs from an inflated layout and stores each
 * into a field of the target activity. It also attaches a click listener to twelve of these views,
 * and all twelve forward to the activity's single onViewClicked handler. The constructor does
 * every lookup eagerly, so a missing or wrongly typed view fails at bind time rather than on first
 * use. The clickable views are kept in this object's own fields so that unbind can later detach
 * their listeners. unbind may run only once; it clears the activity's view fields and those
 * listeners, which breaks the references from the views back to the activity.
 */
package com.milatec.kubusi.ui.commodity.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;
import com.milatec.kubusi.view.IndexView;
import com.milatec.kubusi.view.MeasureWebView;
import com.milatec.tab.control.banner.ConvenientBanner;

public class CommodityDetailsAty_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null also marks the bindings as already
     * cleared.
     */
    private CommodityDetailsAty target;

    /**
     * Each of these twelve fields holds a view that was given a click listener and is kept only so
     * unbind can remove it; the shop-phone view has no matching field on the activity.
     */
    private View ivBackView;
    private View specificationGroupView;
    private View getCouponView;
    private View paramView;
    private View enterShopView;
    private View evaluateMoreView;
    private View shopView;
    private View collectView;
    private View serviceView;
    private View functionOneView;
    private View functionTwoView;
    private View shopPhoneView;

    /**
     * Binds against the window's decor view, so the activity must have set its content layout
     * before this runs, or the required lookups fail.
     */
    public CommodityDetailsAty_ViewBinding(CommodityDetailsAty target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any source view that contains all the listed ids will do, so the same binding can run over a
     * view other than the decor view. Lookups run in a fixed order and the first failure aborts
     * the rest, leaving the activity only partly bound.
     */
    public CommodityDetailsAty_ViewBinding(final CommodityDetailsAty target, View source) {
        this.target = target;

        // Reused for each clickable view: the raw lookup result goes here so it can be both cast
        // into the activity's field and stored for unbind.
        View view;
        // The description string names both the field and the handler, so a failure message says
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.commodity_details_iv_back, "field 'commodityDetailsIvBack' and method 'onViewClicked'");
        // castView checks the found view against ImageView and fails if the layout uses another
        // view type under this id.
        target.commodityDetailsIvBack = Utils.castView(view, R.id.commodity_details_iv_back, "field 'commodityDetailsIvBack'", ImageView.class);
        ivBackView = view;
        // The anonymous listener captures the final target parameter, not this.target, so it still
        // reaches the activity after unbind nulls the field; for that reason unbind removes it
        // from the view explicitly. DebouncingOnClickListener suppresses rapid repeated taps
        // before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view passes itself in as p0, so onViewClicked has to tell the
                // sources apart, for example by view id.
                target.onViewClicked(p0);
            }
        });
        // Views without a handler use findRequiredViewAsType, which does the lookup and the type
        // check in one call and keeps no reference in this object.
        target.commodityDetailsGroupIndex = Utils.findRequiredViewAsType(source, R.id.commodity_details_group_index, "field 'commodityDetailsGroupIndex'", Group.class);
        target.commodityDetailsTvTitleCommodity = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_title_commodity, "field 'commodityDetailsTvTitleCommodity'", TextView.class);
        target.commodityDetailsTvTitleEvaluate = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_title_evaluate, "field 'commodityDetailsTvTitleEvaluate'", TextView.class);
        target.commodityDetailsTvTitleDetails = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_title_details, "field 'commodityDetailsTvTitleDetails'", TextView.class);
        target.commodityDetailsIvIndex = Utils.findRequiredViewAsType(source, R.id.commodity_details_iv_index, "field 'commodityDetailsIvIndex'", IndexView.class);
        target.commodityDetailsIvShare = Utils.findRequiredViewAsType(source, R.id.commodity_details_iv_share, "field 'commodityDetailsIvShare'", ImageView.class);
        target.commodityDetailsCbAbout = Utils.findRequiredViewAsType(source, R.id.commodity_details_cb_about, "field 'commodityDetailsCbAbout'", ConvenientBanner.class);
        target.commodityDetailsGroupSeckillInfo = Utils.findRequiredViewAsType(source, R.id.commodity_details_group_seckill_info, "field 'commodityDetailsGroupSeckillInfo'", Group.class);
        target.commodityDetailsTvSeckillStatus = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_seckill_status, "field 'commodityDetailsTvSeckillStatus'", TextView.class);
        // These ids lack the screen's prefix but are still searched for in the same source tree as
        // every other id.
        target.timeTvHour = Utils.findRequiredViewAsType(source, R.id.time_tv_hour, "field 'timeTvHour'", TextView.class);
        target.timeTvMinute = Utils.findRequiredViewAsType(source, R.id.time_tv_minute, "field 'timeTvMinute'", TextView.class);
        target.timeTvSecond = Utils.findRequiredViewAsType(source, R.id.time_tv_second, "field 'timeTvSecond'", TextView.class);
        target.commodityDetailsTvName = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_name, "field 'commodityDetailsTvName'", TextView.class);
        target.commodityDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_price, "field 'commodityDetailsTvPrice'", TextView.class);
        target.commodityDetailsTvRawPrice = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_raw_price, "field 'commodityDetailsTvRawPrice'", TextView.class);
        target.commodityDetailsTvCarriage = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_carriage, "field 'commodityDetailsTvCarriage'", TextView.class);
        target.commodityDetailsTvSales = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_sales, "field 'commodityDetailsTvSales'", TextView.class);
        target.commodityDetailsTvSupply = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_supply, "field 'commodityDetailsTvSupply'", TextView.class);
        // Group is a ConstraintLayout helper view; it is bound and given a listener through the
        // same lookup, cast and store steps as the back button.
        view = Utils.findRequiredView(source, R.id.commodity_details_group_specification, "field 'commodityDetailsGroupSpecification' and method 'onViewClicked'");
        target.commodityDetailsGroupSpecification = Utils.castView(view, R.id.commodity_details_group_specification, "field 'commodityDetailsGroupSpecification'", Group.class);
        specificationGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commodityDetailsTvSpecification = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_specification, "field 'commodityDetailsTvSpecification'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_get_coupon, "field 'commodityDetailsTvGetCoupon' and method 'onViewClicked'");
        target.commodityDetailsTvGetCoupon = Utils.castView(view, R.id.commodity_details_tv_get_coupon, "field 'commodityDetailsTvGetCoupon'", TextView.class);
        getCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_param, "field 'commodityDetailsTvParam' and method 'onViewClicked'");
        target.commodityDetailsTvParam = Utils.castView(view, R.id.commodity_details_tv_param, "field 'commodityDetailsTvParam'", TextView.class);
        paramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commodityDetailsGroupGroup = Utils.findRequiredViewAsType(source, R.id.commodity_details_group_group, "field 'commodityDetailsGroupGroup'", Group.class);
        // Only the view itself is bound here; its adapter and layout manager are not set by this
        // class.
        target.commodityDetailsRvGroupList = Utils.findRequiredViewAsType(source, R.id.commodity_details_rv_group_list, "field 'commodityDetailsRvGroupList'", RecyclerView.class);
        target.commodityDetailsGroupShopInfo = Utils.findRequiredViewAsType(source, R.id.commodity_details_group_shop_info, "field 'commodityDetailsGroupShopInfo'", Group.class);
        target.commodityDetailsIvShopLogo = Utils.findRequiredViewAsType(source, R.id.commodity_details_iv_shop_logo, "field 'commodityDetailsIvShopLogo'", ImageView.class);
        target.commodityDetailsTvShopName = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_shop_name, "field 'commodityDetailsTvShopName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_enter_shop, "field 'commodityDetailsTvEnterShop' and method 'onViewClicked'");
        target.commodityDetailsTvEnterShop = Utils.castView(view, R.id.commodity_details_tv_enter_shop, "field 'commodityDetailsTvEnterShop'", TextView.class);
        enterShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commodityDetailsGroupEvaluate = Utils.findRequiredViewAsType(source, R.id.commodity_details_group_evaluate, "field 'commodityDetailsGroupEvaluate'", Group.class);
        // Looked up separately from the clickable commodity_details_tv_shop_phone further down;
        // this view is only stored and gets no listener.
        target.commodityDetailsTvShopPhoneCode = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_shop_phone_code, "field 'commodityDetailsTvShopPhoneCode'", TextView.class);
        target.commodityDetailsTvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_evaluate_title, "field 'commodityDetailsTvEvaluateTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_evaluate_more, "field 'commodityDetailsTvEvaluateMore' and method 'onViewClicked'");
        target.commodityDetailsTvEvaluateMore = Utils.castView(view, R.id.commodity_details_tv_evaluate_more, "field 'commodityDetailsTvEvaluateMore'", TextView.class);
        evaluateMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commodityDetailsRvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.commodity_details_rv_evaluate_content, "field 'commodityDetailsRvEvaluateContent'", RecyclerView.class);
        target.commodityDetailsTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.commodity_details_tv_details_title, "field 'commodityDetailsTvDetailsTitle'", TextView.class);
        target.commodityDetailsMwvDetails = Utils.findRequiredViewAsType(source, R.id.commodity_details_mwv_details, "field 'commodityDetailsMwvDetails'", MeasureWebView.class);
        target.commodityDetailsNsvScroll = Utils.findRequiredViewAsType(source, R.id.commodity_details_nsv_scroll, "field 'commodityDetailsNsvScroll'", NestedScrollView.class);
        target.commodityDetailsGroupConsole = Utils.findRequiredViewAsType(source, R.id.commodity_details_group_console, "field 'commodityDetailsGroupConsole'", Group.class);
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_shop, "field 'commodityDetailsTvShop' and method 'onViewClicked'");
        target.commodityDetailsTvShop = Utils.castView(view, R.id.commodity_details_tv_shop, "field 'commodityDetailsTvShop'", TextView.class);
        shopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_collect, "field 'commodityDetailsTvCollect' and method 'onViewClicked'");
        target.commodityDetailsTvCollect = Utils.castView(view, R.id.commodity_details_tv_collect, "field 'commodityDetailsTvCollect'", TextView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_service, "field 'commodityDetailsTvService' and method 'onViewClicked'");
        target.commodityDetailsTvService = Utils.castView(view, R.id.commodity_details_tv_service, "field 'commodityDetailsTvService'", TextView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_function_one, "field 'commodityDetailsTvFunctionOne' and method 'onViewClicked'");
        target.commodityDetailsTvFunctionOne = Utils.castView(view, R.id.commodity_details_tv_function_one, "field 'commodityDetailsTvFunctionOne'", TextView.class);
        functionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name differs in wording from its id, and the description strings follow the
        // field name, so a failure message names commodityDetailsTvPromptlyFunctionTwo.
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_function_two, "field 'commodityDetailsTvPromptlyFunctionTwo' and method 'onViewClicked'");
        target.commodityDetailsTvPromptlyFunctionTwo = Utils.castView(view, R.id.commodity_details_tv_function_two, "field 'commodityDetailsTvPromptlyFunctionTwo'", TextView.class);
        functionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each lookup is independent of the others, so the place of this plain field in the
        // sequence affects only which failure is reported first.
        target.commodityDetailsConlayRoot = Utils.findRequiredViewAsType(source, R.id.commodity_details_conlay_root, "field 'commodityDetailsConlayRoot'", ConstraintLayout.class);
        // Only a listener is wired for this id: the activity has no field for it, so the
        // description mentions just the method and no cast is done.
        view = Utils.findRequiredView(source, R.id.commodity_details_tv_shop_phone, "method 'onViewClicked'");
        shopPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Undoes the constructor so the activity no longer holds views and the views no longer hold
     * listeners that capture the activity.
     */
    @Override
    public void unbind() {
        CommodityDetailsAty target = this.target;
        // A second call finds target null and throws, so unbinding twice is an error rather than a
        // silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; if a later step throws, any retry still reports the bindings as already
        // cleared.
        this.target = null;

        // Writes through the local copy, because this.target is already null; every field the
        // constructor assigned is reset so the activity holds no stale views.
        target.commodityDetailsIvBack = null;
        target.commodityDetailsGroupIndex = null;
        target.commodityDetailsTvTitleCommodity = null;
        target.commodityDetailsTvTitleEvaluate = null;
        target.commodityDetailsTvTitleDetails = null;
        target.commodityDetailsIvIndex = null;
        target.commodityDetailsIvShare = null;
        target.commodityDetailsCbAbout = null;
        target.commodityDetailsGroupSeckillInfo = null;
        target.commodityDetailsTvSeckillStatus = null;
        target.timeTvHour = null;
        target.timeTvMinute = null;
        target.timeTvSecond = null;
        target.commodityDetailsTvName = null;
        target.commodityDetailsTvPrice = null;
        target.commodityDetailsTvRawPrice = null;
        target.commodityDetailsTvCarriage = null;
        target.commodityDetailsTvSales = null;
        target.commodityDetailsTvSupply = null;
        target.commodityDetailsGroupSpecification = null;
        target.commodityDetailsTvSpecification = null;
        target.commodityDetailsTvGetCoupon = null;
        target.commodityDetailsTvParam = null;
        target.commodityDetailsGroupGroup = null;
        target.commodityDetailsRvGroupList = null;
        target.commodityDetailsGroupShopInfo = null;
        target.commodityDetailsIvShopLogo = null;
        target.commodityDetailsTvShopName = null;
        target.commodityDetailsTvEnterShop = null;
        target.commodityDetailsGroupEvaluate = null;
        target.commodityDetailsTvShopPhoneCode = null;
        target.commodityDetailsTvEvaluateTitle = null;
        target.commodityDetailsTvEvaluateMore = null;
        target.commodityDetailsRvEvaluateContent = null;
        target.commodityDetailsTvDetailsTitle = null;
        target.commodityDetailsMwvDetails = null;
        target.commodityDetailsNsvScroll = null;
        target.commodityDetailsGroupConsole = null;
        target.commodityDetailsTvShop = null;
        target.commodityDetailsTvCollect = null;
        target.commodityDetailsTvService = null;
        target.commodityDetailsTvFunctionOne = null;
        target.commodityDetailsTvPromptlyFunctionTwo = null;
        target.commodityDetailsConlayRoot = null;

        // Listeners are removed through this object's own references, since the shop-phone view
        // has no activity field to reach it by; each reference is then dropped too. Removing the
        // listener matters because it captured the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        specificationGroupView.setOnClickListener(null);
        specificationGroupView = null;
        getCouponView.setOnClickListener(null);
        getCouponView = null;
        paramView.setOnClickListener(null);
        paramView = null;
        enterShopView.setOnClickListener(null);
        enterShopView = null;
        evaluateMoreView.setOnClickListener(null);
        evaluateMoreView = null;
        shopView.setOnClickListener(null);
        shopView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        functionOneView.setOnClickListener(null);
        functionOneView = null;
        functionTwoView.setOnClickListener(null);
        functionTwoView = null;
        // Last pair; a new clickable view needs a field above, a store in the constructor and a
        // clearing pair here, or its listener keeps the activity reachable.
        shopPhoneView.setOnClickListener(null);
        shopPhoneView = null;
    }
}
