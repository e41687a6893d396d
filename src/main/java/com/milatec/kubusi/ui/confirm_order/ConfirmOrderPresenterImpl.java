/*
 * Drives the order confirmation screen: the constructor reads the entry route from the launching
 * Intent, refreshOrderInfo asks the interactor for a preview, and the success callback stores the
 * returned ConfirmOrderBean, chooses an address and pushes it all to the view. The user may then
 * pick coupons and an address in other screens, whose results land in onActivityResult and edit
 * the stored bean or address; couponInfoAndRemarkInfo turns the bean's per-shop coupons and
 * remarks into the object strings each request carries. commitOrder needs an address with an id
 * and, on success, flags the cart or group details for refresh and opens payment.
 */
package com.milatec.kubusi.ui.confirm_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.AddressBean;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.bean.flow.SubmitOrderBean;
import com.milatec.kubusi.ui.coupon.UseCouponAty;
import com.milatec.kubusi.ui.mine.my_address.MyAddressAty;
import com.milatec.kubusi.ui.payment.PaymentAty;
import com.milatec.kubusi.utils.CartUtils;
import com.milatec.kubusi.utils.ConfirmOrderUtils;
import com.milatec.kubusi.utils.GroupOrderUtils;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * introduction
 * 1.From commodity ("where" = "commodity"), "commodityType": 1 goods, 2 seckill, 3 group.
 * 2.From Cart ("where" = "cart"), with "cartIds".
 */
public class ConfirmOrderPresenterImpl extends ConfirmOrderPresenter<ConfirmOrderView> implements
        ConfirmOrderInteractor.OnRequestFinishedListener {
    /**
     * The two request codes must stay distinct (1 and 16), because onActivityResult tells the
     * coupon and address results apart only by this value.
     */
    public final static int REQUEST_CODE_COUPON = 0x01;
    public final static int REQUEST_CODE_ADDRESS = 0x10;
    /**
     * coupon info template 优惠券信息模板
     */
    private final String couponInfoTemplate = "\"%1$s\":\"%2$s\"";
    /**
     * remark info template 备注信息模板
     */
    private final String remarkInfoTemplate = "\"%1$s\":\"%2$s\"";
    /**
     * where comes from
     */
    private final String where;
    /**
     * commodity type
     */
    private final String commodityType;
    /**
     * confirm order bean
     */
    private ConfirmOrderBean confirmOrderBean;
    /**
     * goods id
     */
    private final String goodsId;
    /**
     * cart ids
     */
    private final String cartIds;
    /**
     * quantity
     */
    private final String quantity;
    /**
     * goods attr ids
     */
    private final String goodsAttrIds;
    /**
     * group goods id
     */
    private final String groupGoodsId;
    /**
     * group list id
     */
    private final String groupListId;
    /**
     * seckill list id
     */
    private final String seckillListId;

    /**
     * Created in the constructor; every request passes this presenter as the listener.
     */
    private ConfirmOrderInteractor interactor;

    /**
     * address bean
     */
    private AddressBean addressBean = null;

    /**
     * An empty or missing "where" defaults to "commodity" and "commodityType" to "1", so a bare
     * Intent counts as a plain goods purchase; the other extras stay null when absent and are
     * judged later by checkIntroductionParam.
     */
    public ConfirmOrderPresenterImpl(Intent intent) {
        interactor = new ConfirmOrderInteractorImpl();

        String where = intent.getStringExtra("where");
        if (TextUtils.isEmpty(where)) {
            where = "commodity";
        }
        String commodityType = intent.getStringExtra("commodityType");
        if (TextUtils.isEmpty(commodityType)) {
            commodityType = "1";
        }
        this.where = where;
        this.commodityType = commodityType;
        this.goodsId = intent.getStringExtra("goodsId");
        this.cartIds = intent.getStringExtra("cartIds");
        this.quantity = intent.getStringExtra("quantity");
        this.goodsAttrIds = intent.getStringExtra("goodsAttrIds");
        this.groupGoodsId = intent.getStringExtra("groupGoodsId");
        this.groupListId = intent.getStringExtra("groupListId");
        this.seckillListId = intent.getStringExtra("seckillListId");
    }

    @Override
    public void onConfirmOrderSucceed(ConfirmOrderBean bean) {
        // Fills showPrice on every goods item before the bean is stored; a null or empty shop list
        // becomes an empty ArrayList.
        bean.setShop_list(optimizingShopList(bean.getShop_list()));
        // The new bean replaces the old one, so coupon ids or remarks set only on the previous
        // bean survive only if the response carries them again.
        confirmOrderBean = bean;

        // An address the user picked keeps priority; the server's address is taken only while no
        // address with an id has been chosen.
        if (null == addressBean || TextUtils.isEmpty(addressBean.getAdr_id())) {
            addressBean = confirmOrderBean.getAddress();
        }
        view.showAddressInfo(addressBean);
        view.showShopList(confirmOrderBean.getShop_list());
        view.showAmountPaid(confirmOrderBean.getPay_amounts());
    }

    @Override
    public void onSubmitOrderSucceed(SubmitOrderBean bean) {
        // 刷新购物车
        if ("cart".equals(where))
            CartUtils.getInstance().setRefresh(true);
            // 刷新拼团详情
        else if ("3".equals(commodityType) && !TextUtils.isEmpty(groupListId)) {
            // Reached only when not coming from the cart, with type "3" and a non-empty
            // groupListId; a group order without a list id sets no flag.
            GroupOrderUtils.getInstance().setDetailsRefresh(true);
        }
        // The payment screen gets only the order master id, and this screen then closes.
        Bundle bundle = new Bundle();
        bundle.putString("orderMasterId", bean.getOrder_master_id());
        view.startAty(PaymentAty.class, bundle);
        view.finishAty();
    }

    @Override
    public void onConfirmOrderError() {
        // A failed preview closes the screen, since coupon, address and submit actions rely on the
        // stored bean.
        view.finishAty();
    }

    @Override
    public void onError(boolean isToast, String msg) {
        // Every onError call in the interactor passes true, so each failure message is shown.
        if (isToast)
            view.showToast(msg);
    }

    @Override
    void refreshOrderInfo(boolean isShowProgress) {
        // Login is checked before the route parameters; either failure closes the screen.
        if (!checkLoginStatus()) {
            view.finishAty();
            return;
        }
        if (!checkIntroductionParam()) {
            view.finishAty();
            return;
        }
        if (isShowProgress) {
            view.showProgress();
        }
        // The shared refresh flag is cleared as soon as a refresh starts, whether or not the
        // request later succeeds.
        ConfirmOrderUtils.getInstance().setRefresh(false);
        // On the first call confirmOrderBean is still null, so both strings are "{}"; later calls
        // resend the coupons and remarks held in the current bean.
        String[] infos = couponInfoAndRemarkInfo();
        switch (where) {
            case "commodity":
                // An unknown commodityType or where value sends no request at all.
                switch (commodityType) {
                    // 商品
                    case "1":
                        interactor.fastConfirmOrder(UserUtils.getUserId(), goodsId, quantity, goodsAttrIds, infos[0], infos[1], this);
                        break;
                    // 秒杀
                    case "2":
                        interactor.confirmKillOrder(UserUtils.getUserId(), goodsId, quantity, seckillListId, goodsAttrIds, infos[0], infos[1], this);
                        break;
                    // 拼团
                    case "3":
                        interactor.oojGroup(UserUtils.getUserId(), groupGoodsId, goodsAttrIds, quantity, groupListId, infos[0], infos[1], this);
                        break;
                    default:
                        break;
                }
                break;
            case "cart":
                interactor.confirmOrder(UserUtils.getUserId(), cartIds, infos[0], infos[1], this);
                break;
            default:
                break;
        }
    }

    @Override
    void clickCoupon(int position) {
        if (!checkLoginStatus()) return;
        // Needs confirmOrderBean from an earlier successful preview; position indexes its shop
        // list in the order showShopList received it.
        ConfirmOrderBean.ShopListBean.ShopInfoBean shopInfo = confirmOrderBean.getShop_list().get(position)
                .getShop_info();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopInfo.getShop_id());
        bundle.putString("goodsAmounts", shopInfo.getShop_pay_amounts());
        view.startAtyForResult(UseCouponAty.class, bundle, REQUEST_CODE_COUPON);
    }

    @Override
    void clickAddress() {
        if (!checkLoginStatus()) return;
        Bundle bundle = new Bundle();
        // The chosen address comes back to onActivityResult as a parcelable under "result".
        bundle.putString("purpose", "acquire");
        view.startAtyForResult(MyAddressAty.class, bundle, REQUEST_CODE_ADDRESS);
    }

    @Override
    void commitOrder() {
        if (!checkLoginStatus()) return;
        // Submitting needs an address with a non-empty id, from the preview or the address screen;
        // otherwise a toast is shown and nothing is sent.
        if (null == addressBean || TextUtils.isEmpty(addressBean.getAdr_id())) {
            view.showToast(ResourceUtils.getString(AppManager.getInstance().getTopActivity(), R.string
                    .str_please_add_the_shipping_address));
            return;
        }
        // Coupons and remarks are rebuilt from the current bean, so a coupon bound after the last
        // preview is still submitted.
        String[] infos = couponInfoAndRemarkInfo();
        switch (where) {
            case "commodity":
                switch (commodityType) {
                    // 商品
                    case "1":
                        interactor.fastSubmitOrder(UserUtils.getUserId(), goodsId, quantity, addressBean.getAdr_id(), goodsAttrIds, infos[0], infos[1], this);
                        break;
                    // 秒杀
                    case "2":
                        interactor.submitKillOrder(UserUtils.getUserId(), goodsId, quantity, seckillListId, addressBean.getAdr_id(), goodsAttrIds, infos[0], infos[1], this);
                        break;
                    // 拼团
                    case "3":
                        interactor.submitGroupOrder(UserUtils.getUserId(), addressBean.getAdr_id(), groupGoodsId, goodsAttrIds, quantity, groupListId, infos[0], infos[1], this);

                        break;
                }
                break;
            case "cart":
                interactor.submitOrder(UserUtils.getUserId(), addressBean.getAdr_id(), cartIds, infos[0], infos[1],
                        this);
                break;
        }
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read; cancelled ones change nothing.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                // The picked address replaces any earlier one and is shown at once; no new preview
                // is requested here.
                addressBean = data.getParcelableExtra("result");
                view.showAddressInfo(addressBean);
                break;
            case REQUEST_CODE_COUPON:
                String shopId = data.getStringExtra("shopId");
                String mCouponId = data.getStringExtra("mCpnId");
                // Only the local bean changes; the coupon reaches the server with the next
                // refreshOrderInfo or commitOrder.
                bindCouponId(shopId, mCouponId);
                break;
            default:
                break;
        }
    }

    /**
     * determine whether the parameters passed into the current page are valid
     */
    private boolean checkIntroductionParam() {
        // Any other where value fails, which makes refreshOrderInfo close the screen.
        switch (where) {
            case "commodity":
                return checkFromCommodityDetailsParam();
            case "cart":
                return checkFromCartParam();
        }
        return false;
    }

    /**
     * check the data from the shopping cart
     */
    private boolean checkFromCartParam() {
        return !TextUtils.isEmpty(cartIds);
    }

    /**
     * Check the data from the commodity details
     */
    private boolean checkFromCommodityDetailsParam() {
        // goodsId and quantity are required for every commodity type, including group orders;
        // seckill also needs seckillListId and group needs groupGoodsId, while groupListId stays
        // optional.
        boolean isValid = true;
        if (TextUtils.isEmpty(goodsId)) {
            isValid = false;
        }
        if (TextUtils.isEmpty(quantity)) {
            isValid = false;
        }
        switch (commodityType) {
            // 商品
            case "1":
                break;
            // 秒杀
            case "2":
                if (TextUtils.isEmpty(seckillListId)) {
                    isValid = false;
                }
                break;
            // 拼团
            case "3":
                if (TextUtils.isEmpty(groupGoodsId)) {
                    isValid = false;
                }

                break;
        }
        return isValid;
    }

    /**
     * optimizingShopList
     *
     * @param shopList ShopList
     * @return optimizingShopList
     */
    private List<ConfirmOrderBean.ShopListBean> optimizingShopList(List<ConfirmOrderBean.ShopListBean> shopList) {
        if (ListUtils.isEmpty(shopList)) return new ArrayList<>();
        for (int i = 0, size = ListUtils.getSize(shopList); i < size; i++) {
            // Items are changed in place, so the returned list is the same instance that was
            // passed in.
            List<ConfirmOrderBean.ShopListBean.GoodsListBean> goodsList = shopList.get(i).getGoods_list();
            for (int j = 0, size1 = ListUtils.getSize(goodsList); j < size1; j++) {
                ConfirmOrderBean.ShopListBean.GoodsListBean item = goodsList.get(j);
                item.setShowPrice(showCommodityPrice(goodsList.get(j)));
            }
        }
        return shopList;
    }

    /**
     * show Commodity Price
     *
     * @param goodsList ConfirmOrderBean.ShopListBean.GoodsListBean
     * @return commodity price
     */
    private String showCommodityPrice(ConfirmOrderBean.ShopListBean.GoodsListBean goodsList) {
        // Falls back to "0.00" for a null item or empty price; group orders from the commodity
        // page use group_price, e.g. price "10.00" with group_price "8.00" gives "8.00", and an
        // empty group_price gives "0.00".
        if (null == goodsList) return "0.00";
        String price = goodsList.getPrice();
        //拼团商品显示拼团价
        if ("commodity".equals(where) && "3".equals(commodityType)) {
            price = goodsList.getGroup_price();
        }
        return TextUtils.isEmpty(price) ? "0.00" : price;
    }

    /**
     * couponInfo and remarkInfo
     *
     * @return coupon_info and remark_info
     */
    private String[] couponInfoAndRemarkInfo() {
        // Builds two objects keyed by shop id, e.g. shop s1 with coupon c1 and shop s2 with remark
        // a"b give {"s1":"c1","s2":""} and {"s1":"","s2":"a\"b"}.
        StringBuffer couponInfo = new StringBuffer();
        StringBuffer remarkInfo = new StringBuffer();
        couponInfo.append("{");
        remarkInfo.append("{");
        List<ConfirmOrderBean.ShopListBean> shopList;
        if (confirmOrderBean != null) {
            shopList = confirmOrderBean.getShop_list();
        } else {
            shopList = new ArrayList<>();
        }
        for (int i = 0, size = ListUtils.getSize(shopList); i < size; i++) {
            ConfirmOrderBean.ShopListBean.ShopInfoBean shopInfo = shopList.get(i).getShop_info();
            // A comma precedes every entry but the first, so any number of shops joins correctly
            // and an empty list yields "{}".
            if (i > 0) {
                couponInfo.append(",");
                remarkInfo.append(",");
            }
            String mCpnId = shopInfo.getM_cpn_id();
            String shopRemark = shopInfo.getShop_remark();
            couponInfo.append(String.format(couponInfoTemplate, shopInfo.getShop_id(), TextUtils.isEmpty(mCpnId) ? "" :
                    mCpnId));
            remarkInfo.append(String.format(remarkInfoTemplate, shopInfo.getShop_id(), TextUtils.isEmpty(shopRemark) ?
                    "" : escapeJson(shopRemark)));
        }
        couponInfo.append("}");
        remarkInfo.append("}");
        return new String[]{couponInfo.toString(), remarkInfo.toString()};
    }

    /**
     * escape a value for use inside a JSON string
     */
    private String escapeJson(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     * check LoginStatus 检查登录状态
     */
    private boolean checkLoginStatus() {
        // Uses the topmost activity from AppManager as the context for the login check.
        return LoginStatusUtils.checkLoginStatus(AppManager.getInstance().getTopActivity());
    }

    /**
     * bind coupon id
     *
     * @param shopId    shop id
     * @param mCouponId MCouponsId
     */
    private void bindCouponId(String shopId, String mCouponId) {
        // Ignores results without a shop id or coupon id; only the first shop with a matching id
        // is updated, and no match leaves the bean unchanged.
        if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(mCouponId)) return;
        List<ConfirmOrderBean.ShopListBean> shopList = confirmOrderBean.getShop_list();
        for (int i = 0, size = ListUtils.getSize(shopList); i < size; i++) {
            ConfirmOrderBean.ShopListBean.ShopInfoBean shopInfo = shopList.get(i).getShop_info();
            if (shopId.equals(shopInfo.getShop_id())) {
                shopInfo.setM_cpn_id(mCouponId);
                return;
            }
        }
    }

}
