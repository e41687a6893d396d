/*
 * Drives the shopping cart screen: it loads the cart through a CartInteractor, keeps the returned
 * shops and their goods in cartList, and changes selection, quantity and edit mode directly on
 * those bean objects before asking the view to redraw. Server results come back through the
 * OnRequestFinishedListener callbacks, which update cartList and the view. Totals are fetched
 * separately: cartListRefreshed collects the selected cart ids and requests amounts for them. In
 * edit mode the function button deletes the selection, and the cart reloads after the server
 * confirms; otherwise it opens order confirmation with the selected ids.
 */
package com.milatec.kubusi.ui.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.bean.cart.GetTotalAmountsBean;
import com.milatec.kubusi.ui.cart.adt.CartCommodityAdt;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.CartUtils;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CartPresenterImpl extends CartPresenter<CartView> implements CartInteractor.OnRequestFinishedListener {

    public static final String TAG = CartPresenterImpl.class.getSimpleName();

    private final CartInteractor interactor;
    /**
     * Shops with their goods as last loaded; selection and quantities are changed in place on
     * these beans. It stays null until a load succeeds or an add succeeds.
     */
    private List<CartListBean.ListBean> cartList;
    /**
     * When true, goods use the editable layout, unusable goods can be selected, and the function
     * button deletes instead of settling.
     */
    private boolean isEdit;

    /**
     * Lowest quantity a minus step may leave: both changeCommodityNumber and changeQuantity stop
     * decreases at 1.
     */
    private final int defaultChangeQuantity;

    /**
     * Goods count as usable only when status and is_on_sale both equal "1"; these two constants
     * hold that value for those two fields.
     */
    private static final String COMMODITY_STATUS_PUTAWAY = "1";
    private static final String COMMODITY_STATUS_USABLE = "1";

    public CartPresenterImpl() {
        super();
        isEdit = false;
        defaultChangeQuantity = 1;
        interactor = new CartInteractorImpl();
    }

    @Override
    public void onCartListSucceed(List<CartListBean.ListBean> cartList) {
        // checkCartList sets each item's layout type for the current mode and clears selection on
        // unusable goods before display.
        this.cartList = checkCartList(cartList);
        view.showCartList(this.cartList);
        view.stopRefresh();
    }

    /**
     * Updates the quantity of the matching local goods with changeQuantity instead of reloading
     * the cart. An empty skillListId matches ordinary goods by goods id and attribute ids;
     * otherwise seckill goods are matched by seckill goods id, seckill list id and attribute ids.
     */
    @Override
    public void onAddCartSucceed(String goodsId, String skillListId, String goodAttrIds, String addType, String msg) {
        if (null == cartList) {
            cartList = new ArrayList<>();
        }
        int len_1 = ListUtils.getSize(cartList);
        for (int i = 0; i < len_1; i++) {
            List<CartListBean.ListBean.GoodsListBean> goodsList = cartList.get(i).getGoods_list();
            int len_2 = ListUtils.getSize(goodsList);
            for (int j = 0; j < len_2; j++) {
                CartListBean.ListBean.GoodsListBean goods = goodsList.get(j);
                if (TextUtils.isEmpty(skillListId)) {
                    if (goodsId.equals(goods.getGoods_id()) && goodAttrIds.equals(goods.getGoods_attr_ids())) {
                        goods.setQuantity(changeQuantity(goods.getQuantity(), addType));
                        // The break leaves only this shop's goods; later shops are still scanned.
                        break;
                    }
                } else {
                    if (goodsId.equals(goods.getSeckill_goods_id()) && skillListId.equals(goods.getSeckill_list_id())
                            && goodAttrIds.equals(goods.getGoods_attr_ids())) {
                        goods.setQuantity(changeQuantity(goods.getQuantity(), addType));
                        break;
                    }
                }
            }
        }

        view.showToast(msg);
        view.showCartList(cartList);
    }

    @Override
    public void onGetTotalAmountsSucceed(GetTotalAmountsBean bean) {
        view.showTotalAmounts(bean);
    }

    /**
     * Reloads the cart without the progress indicator so the deleted goods leave the list.
     */
    @Override
    public void onDelFromCartSucceed(String msg) {
        view.showToast(msg);
        refreshCart(false);
    }

    @Override
    public void onError(boolean isShowMsg, String msg) {
        if (isShowMsg) {
            view.showToast(msg);
        }
        // stopRefresh runs even when the message is hidden, so a running refresh indicator is
        // ended on every failure.
        view.stopRefresh();
    }

    @Override
    void refreshCart(boolean isShow) {
        // Logged-out users get no request; only the refresh indicator is stopped.
        if (!LoginStatusUtils.isLogin()) {
            view.stopRefresh();
            return;
        }
        if (isShow) {
            view.showProgress();
        }
        // Clears the shared refresh flag in CartUtils before the request.
        CartUtils.getInstance().setRefresh(false);
        interactor.cartList(UserUtils.getUserId(), this);
    }

    @Override
    void changeEditStatus(boolean isEdit) {
        this.isEdit = isEdit;

        view.changeEditStatus(isEdit);
        // checkCartList changes cartList in place, switching every item to the editable or default
        // layout and, when leaving edit mode, deselecting unusable goods picked for deletion.
        view.showCartList(checkCartList(cartList));
    }

    @Override
    void changeCommodityNumber(CartListBean.ListBean.GoodsListBean g, String opType) {
        // Unusable goods cannot change quantity; a hint is shown instead.
        if (!COMMODITY_STATUS_PUTAWAY.equals(g.getStatus()) || !COMMODITY_STATUS_USABLE.equals(g.getIs_on_sale())) {
            view.showToast(ResourceUtils.getString(AppManager.getInstance().getTopActivity(), R.string.str_cart_commodity_disabled_hint));
            return;
        }
        // opType "1" adds; any other value reduces. A reduction is dropped when quantity is at or
        // below 1, e.g. quantity "1" with opType "0" sends no request. Integer.parseInt throws
        // NumberFormatException for a null, empty or non-numeric quantity.
        if (!"1".equals(opType) && defaultChangeQuantity >= Integer.parseInt(g.getQuantity())) {
            return;
        }
        // Seckill goods are sent by seckill list and goods ids, ordinary ones by goods id; both
        // pass a fixed "1" and the opType, and onAddCartSucceed then updates the local quantity.
        if ("1".equals(g.getIs_seckill())) {
            interactor.addSkillGoodsToCart(UserUtils.getUserId(), g.getSeckill_list_id(), g.getSeckill_goods_id(), g.getGoods_attr_ids(), "1", opType, this);
        } else {
            interactor.addToCart(UserUtils.getUserId(), g.getGoods_id(), g.getGoods_attr_ids(), "1", opType, this);
        }
    }

    @Override
    void changeCommodityCheckStatus(CartListBean.ListBean.GoodsListBean g) {
        // Deselecting always works; selecting needs usable goods, except in edit mode, where
        // unusable goods can be picked for deletion.
        if (g.isSelected()) {
            g.setSelected(false);
        } else {
            if (COMMODITY_STATUS_PUTAWAY.equals(g.getStatus()) && COMMODITY_STATUS_USABLE.equals(g.getIs_on_sale())) {
                g.setSelected(true);
            } else if (isEdit) {
                g.setSelected(true);
            } else {
                view.showToast(ResourceUtils.getString(AppManager.getInstance().getTopActivity(), R.string.str_cart_commodity_disabled_hint));
            }
        }
        view.showCartList(cartList);
    }

    @Override
    void enterShop(CartListBean.ListBean.ShopInfoBean s) {
        // A missing shop or shop id opens nothing.
        if (null == s || TextUtils.isEmpty(s.getShop_id())) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("shopId", s.getShop_id());
        view.startAty(ShopAty.class, extras);
    }

    @Override
    void enterCommodity(CartListBean.ListBean.GoodsListBean g) {
        if (null == g || TextUtils.isEmpty(g.getGoods_id())) {
            return;
        }
        if (!COMMODITY_STATUS_PUTAWAY.equals(g.getStatus()) || !COMMODITY_STATUS_USABLE.equals(g.getIs_on_sale())) {
            view.showToast(ResourceUtils.getString(AppManager.getInstance().getTopActivity(), R.string.str_cart_commodity_disabled_hint));
            return;
        }

        Bundle extras = new Bundle();
        // Seckill goods open details with commodityType "2" and their seckill ids, ordinary goods
        // with "1" and goods_id. The guard above checks goods_id for both kinds.
        if ("1".equals(g.getIs_seckill())) {
            extras.putString("commodityType", "2");
            extras.putString("goodsId", g.getSeckill_goods_id());
            extras.putString("seckillListId", g.getSeckill_list_id());
        } else {
            extras.putString("commodityType", "1");
            extras.putString("goodsId", g.getGoods_id());
        }
        view.startAty(CommodityDetailsAty.class, extras);
    }

    @Override
    void cartListRefreshed() {
        // Keeps the check-all control and totals in step with the current selection; with nothing
        // selected the totals are cleared through showTotalAmounts(null) and no request is sent.
        String selectedCartId = selectedCartId();
        Log.e(TAG, "selectedCartId:" + selectedCartId);
        view.changeAllCheckStatus(isAllCheck());
        if (TextUtils.isEmpty(selectedCartId)) {
            view.showTotalAmounts(null);
        } else {
            interactor.getTotalAmounts(UserUtils.getUserId(), selectedCartId, this);
        }
    }

    @Override
    void clickFunctionBtn() {
        // Stops when checkLoginStatus reports that the user is not logged in.
        if (!LoginStatusUtils.checkLoginStatus(AppManager.getInstance().getTopActivity())) {
            return;
        }
        String selectedCartId = selectedCartId();
        if (TextUtils.isEmpty(selectedCartId)) {
            // The hint depends on mode: nothing to delete in edit mode, nothing to settle
            // otherwise.
            String info = ResourceUtils.getString(AppManager.getInstance().getTopActivity(), isEdit ? R.string.str_no_select_delete_cart_commodity_hint : R.string.str_no_select_settlement_cart_commodity_hint);
            view.showToast(info);
            return;
        }
        if (isEdit) {
            view.showDeleteCommodityDialog();
        } else {
            Bundle extras = new Bundle();
            // Order confirmation receives the source "cart" and the comma-joined cart ids.
            extras.putString("where", "cart");
            extras.putString("cartIds", selectedCartId);
            view.startAty(ConfirmOrderAty.class, extras);
        }
    }

    @Override
    void changeAllCheckStatus(boolean isCheckAll) {
        int size_1 = ListUtils.getSize(cartList);
        for (int i = 0; i < size_1; i++) {
            List<CartListBean.ListBean.GoodsListBean> goodsList = cartList.get(i).getGoods_list();
            int size_2 = ListUtils.getSize(goodsList);
            for (int j = 0; j < size_2; j++) {
                CartListBean.ListBean.GoodsListBean g = goodsList.get(j);
                if (!isCheckAll) {
                    g.setSelected(false);
                } else {
                    if (COMMODITY_STATUS_PUTAWAY.equals(g.getStatus()) && COMMODITY_STATUS_USABLE.equals(g.getIs_on_sale())) {
                        g.setSelected(true);
                    } else if (isEdit) {
                        g.setSelected(true);
                    }
                }
            }
        }
        view.showCartList(cartList);
    }

    @Override
    void confirmDeleteCommodity() {
        // The ids are collected again at confirmation, so the deletion covers whatever is selected
        // at that moment.
        String selectedCartId = selectedCartId();
        view.showProgress();
        interactor.delFromCart(UserUtils.getUserId(), selectedCartId, this);
    }

    /**
     * Prepares data for display: a null list becomes an empty one, each goods item gets the layout
     * type for the current mode, and outside edit mode unusable goods are deselected. The list
     * passed in is returned, changed in place.
     */
    private List<CartListBean.ListBean> checkCartList(List<CartListBean.ListBean> data) {
        if (null == data) {
            data = new ArrayList<>();
        }
        int type;
        int size_1 = ListUtils.getSize(data);
        for (int i = 0; i < size_1; i++) {
            List<CartListBean.ListBean.GoodsListBean> goodsList = data.get(i).getGoods_list();
            int size_2 = ListUtils.getSize(goodsList);
            for (int j = 0; j < size_2; j++) {
                type = isEdit ? CartCommodityAdt.MULTITYPE_EDITABLE : CartCommodityAdt.MULTITYPE_DEFAULT;

                CartListBean.ListBean.GoodsListBean g = goodsList.get(j);
                g.setItemType(type);
                if (!COMMODITY_STATUS_PUTAWAY.equals(g.getStatus()) || !COMMODITY_STATUS_USABLE.equals(g.getIs_on_sale())) {
                    if (!isEdit) {
                        g.setSelected(false);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Joins the cart ids of all selected goods across shops with commas, e.g. selected ids 12 and
     * 15 give "12,15"; no selection gives an empty string.
     */
    private String selectedCartId() {
        StringBuffer sb = new StringBuffer();
        int size_1 = ListUtils.getSize(cartList);
        for (int i = 0; i < size_1; i++) {
            List<CartListBean.ListBean.GoodsListBean> goodsList = cartList.get(i).getGoods_list();
            int size_2 = ListUtils.getSize(goodsList);
            for (int j = 0; j < size_2; j++) {
                CartListBean.ListBean.GoodsListBean g = goodsList.get(j);
                if (g.isSelected()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(g.getCart_id());
                }
            }
        }
        return sb.toString();
    }

    /**
     * True only when the cart has at least one shop and no goods item is unselected; the inner
     * break ends one shop's scan, and the false result is kept.
     */
    private boolean isAllCheck() {
        boolean isAllCheck = true;
        int size_1 = ListUtils.getSize(cartList);
        for (int i = 0; i < size_1; i++) {
            List<CartListBean.ListBean.GoodsListBean> goodsList = cartList.get(i).getGoods_list();
            int size_2 = ListUtils.getSize(goodsList);
            for (int j = 0; j < size_2; j++) {
                if (!goodsList.get(j).isSelected()) {
                    isAllCheck = false;
                    break;
                }
            }
        }
        return size_1 != 0 && isAllCheck;
    }

    /**
     * Computes the new quantity text after a successful add: an empty quantity counts as 0 and an
     * empty opType as "1". opType "1" adds one ("3" becomes "4"); "0" subtracts one only above 1
     * ("3" becomes "2", "1" stays "1"); any other value leaves it unchanged.
     */
    private String changeQuantity(String quantity, String opType) {
        if (TextUtils.isEmpty(quantity)) {
            quantity = "0";
        }
        if (TextUtils.isEmpty(opType)) {
            opType = "1";
        }
        int parseInt = Integer.parseInt(quantity);
        switch (opType) {
            case "0":
                if (defaultChangeQuantity < parseInt) {
                    parseInt--;
                }
                break;

            case "1":
                parseInt++;
                break;
        }
        return "" + parseInt;
    }
}
