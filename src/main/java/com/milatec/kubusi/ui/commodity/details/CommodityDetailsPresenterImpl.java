/*
 * Drives a commodity details screen for three kinds of goods, picked by the commodityType strings
 * "1", "2" and "3". requestDetails asks the interactor for the parameter list and for the detail
 * bean of the current type. The success callbacks store that bean and pass it to the view, and
 * later clicks read the stored bean of the same type. Cart, buy and open-group actions check
 * login, then either open the specification dialog when the goods have attributes or carry on at
 * once with empty attribute ids. selectAttrFinished routes the dialog's result by its objective
 * tag back into addCart, payment or openGroup.
 */
package com.milatec.kubusi.ui.commodity.details;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.milatec.kubusi.bean.activity_group.GroupGoodsDetailBean;
import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.bean.goods.GetParamListBean;
import com.milatec.kubusi.bean.goods.GoodsDetailBean;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsDetailsBean;
import com.milatec.kubusi.ui.commodity.evaluate.CommodityEvaluateAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.coupon.GetCouponAty;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.ui.easemob.user.User;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.mine.my_group.MyGroupDetailsAty;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.CartUtils;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsPresenterImpl extends CommodityDetailsPresenter<CommodityDetailsView> implements CommodityDetailsInteractor.OnRequestFinishedListener {

    /**
     * 开启规格选择弹窗目的：选择规格
     */
    public static final String OPEN_SPECIFICATION_DIALOG_OBJECTIVE_SELECT = "select";
    /**
     * 开启规格选择弹窗目的：加入购物车
     */
    public static final String OPEN_SPECIFICATION_DIALOG_OBJECTIVE_JOIN_CART = "joinCart";
    /**
     * 开启规格选择弹窗目的：立即购买
     */
    public static final String OPEN_SPECIFICATION_DIALOG_OBJECTIVE_PAYMENT = "payment";
    /**
     * 开启规格选择弹窗目的：立即开团
     */
    public static final String OPEN_SPECIFICATION_DIALOG_OBJECTIVE_OPEN_GROUP = "openGroup";
    /**
     * Selects which detail bean and which interactor calls apply. The switch statements on it have
     * no default branch, so a value other than "1", "2" or "3" makes them do nothing.
     */
    private final String commodityType;
    private final String goodsId;
    /**
     * Used for type "3" only: to load the group detail and in the open-group order bundle.
     */
    private final String groupGoodsId;
    /**
     * Used for type "2" only: to load seckill details, add to cart and place an order.
     */
    private final String seckillListId;
    private final CommodityDetailsInteractor interactor;
    /**
     * Stands in whenever a caller passes an empty quantity; for example, payment("", "") sends
     * quantity "1" to the order screen.
     */
    private final String defaultQuantity = "1";
    /**
     * Only the bean that matches commodityType is ever set. Each stays null until its detail
     * request succeeds, which is why the helpers below null-check it.
     */
    private GoodsDetailBean ordinaryCommodityBean;
    private GetSeckillGoodsDetailsBean seckillCommodityBean;
    private GroupGoodsDetailBean groupCommodityBean;
    /**
     * Null until onGetParamListSucceed runs; that callback replaces a null list with an empty one.
     */
    private List<GetParamListBean.ListBean> paramList;
    /**
     * The last choice returned by the dialog. It is passed back in when the dialog reopens so that
     * choice shows as selected; it starts empty, with the default quantity.
     */
    private String selectedAttrIds = "";
    private String selectedQuantity = defaultQuantity;

    /**
     * @param commodityType 商品类型："1" 普通、"2" 秒杀、"3" 拼团
     */
    public CommodityDetailsPresenterImpl(String commodityType, String goodsId, String groupGoodsId, String seckillListId) {
        this.commodityType = commodityType;
        this.goodsId = goodsId;
        this.groupGoodsId = groupGoodsId;
        this.seckillListId = seckillListId;

        interactor = new CommodityDetailsInteractorImpl();
    }

    @Override
    void requestDetails(boolean isShowProgress) {
        if (isShowProgress)
            view.showProgress();

        // The parameter list is requested for every type using goodsId, before the type-specific
        // detail request.
        interactor.getParamList(goodsId, this);

        // Group goods load by groupGoodsId alone, while seckill goods need both goodsId and
        // seckillListId.
        switch (commodityType) {
            case "1":
                interactor.goodsDetail(UserUtils.getUserId(), goodsId, this);
                break;
            case "2":
                interactor.getSeckillGoodsDetails(UserUtils.getUserId(), goodsId, seckillListId, this);
                break;
            case "3":
                interactor.groupGoodsDetail(UserUtils.getUserId(), groupGoodsId, this);
                break;
        }
    }

    @Override
    void clickFunctionOneBtn() {
        if (!checkLoginStatus())
            return;

        // Button one adds to the cart for ordinary and seckill goods, but buys directly for group
        // goods, since group goods never go into the cart.
        switch (commodityType) {
            case "1":
                addCart();
                break;
            case "2":
                addCart();
                break;
            case "3":
                payment();
                break;
        }
    }

    @Override
    void clickFunctionTwoBtn() {
        if (!checkLoginStatus())
            return;

        switch (commodityType) {
            case "1":
                payment();
                break;
            case "2":
                payment();
                break;
            case "3":
                // For group goods, button two joins the first listed group when the bean lists
                // any; otherwise it starts a new group.
                List<GroupGoodsDetailBean.GroupListBean> groupList = groupCommodityBean.getGroup_list();
                if (ListUtils.isEmpty(groupList)) {
                    openGroup();
                } else {
                    joinGroup(groupList.get(0).getGroup_list_id());
                }
                break;
        }
    }

    @Override
    void clickCollect() {
        if (!checkLoginStatus())
            return;

        // An empty status means the bean for this type has not loaded yet, so no request is sent.
        String isCollect = getCurrentCollectStatus();
        if (TextUtils.isEmpty(isCollect))
            return;

        view.showProgress();
        // The current status is sent unchanged; onDoCollectSucceed flips the stored value once the
        // request succeeds.
        interactor.doCollect(UserUtils.getUserId(), goodsId, isCollect, this);
    }

    @Override
    void clickGetCoupon() {
        String shopId = getShopId();
        if (TextUtils.isEmpty(shopId))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        view.startAty(GetCouponAty.class, bundle);
    }

    @Override
    void clickShop() {
        String shopId = getShopId();
        if (TextUtils.isEmpty(shopId))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        view.startAty(ShopAty.class, bundle);
    }

    @Override
    void clickService() {
        // This checks only that a user id is stored, not checkLoginStatus, and sends the user to
        // the login screen otherwise.
        if (TextUtils.isEmpty(UserUtils.getUserId())) {
            view.startAty(LoginAty.class, null);
            return;
        }

        // The shop of the bean of this type; nothing before that bean has loaded.
        String shopId = getShopId();
        if (TextUtils.isEmpty(shopId))
            return;

        User user = new User();
        // The chat peer id is the shop id prefixed with "shop"; for example, shop id 12 gives
        // "shop12". The bundle below uses the same id, so it matches the user registered here.
        user.setUserId("shop" + shopId);
        // The nickname and avatar come from the bean of the current type; any type other than "1"
        // or "2" reads the group bean.
        user.setNickname("1".equals(commodityType) ? ordinaryCommodityBean.getShop_name() : "2".equals(commodityType) ? seckillCommodityBean.getShop_name() : groupCommodityBean.getShop_name());
        user.setHeadUrl("1".equals(commodityType) ? ordinaryCommodityBean.getShop_cover_path() : "2".equals(commodityType) ? seckillCommodityBean.getShop_cover_path() : groupCommodityBean.getShop_cover_path());
        UserManager.getInstance(AppManager.getInstance().getTopActivity()).addUser(user);

        Bundle bundle = new Bundle();
        bundle.putString("userId", "shop" + shopId);
        view.startAty(ChatAty.class, bundle);
    }

    @Override
    void clickParam() {
        // paramList is passed as stored, so it is null if the parameter request has not succeeded.
        view.showParamDialog(paramList);
    }

    @Override
    void clickEvaluateMore() {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        view.startAty(CommodityEvaluateAty.class, bundle);
    }

    @Override
    void clickSpecification() {
        // Goods without attributes have nothing to choose, so no dialog opens.
        if (!isMultiAttr())
            return;

        openSpecificationDialog(OPEN_SPECIFICATION_DIALOG_OBJECTIVE_SELECT);
    }

    @Override
    void selectAttrFinished(String tag, String goodsAttrIds, String goodsAttrNames, String quantity) {
        // Stored before routing, even for the plain select objective, so the next dialog opens
        // with this choice.
        selectedAttrIds = goodsAttrIds;
        selectedQuantity = quantity;

        // A null or empty tag, or the select objective, only updates the specification text shown.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case OPEN_SPECIFICATION_DIALOG_OBJECTIVE_SELECT:
                    break;
                case OPEN_SPECIFICATION_DIALOG_OBJECTIVE_JOIN_CART:
                    addCart(goodsAttrIds, quantity);
                    break;
                case OPEN_SPECIFICATION_DIALOG_OBJECTIVE_PAYMENT:
                    payment(goodsAttrIds, quantity);
                    break;
                case OPEN_SPECIFICATION_DIALOG_OBJECTIVE_OPEN_GROUP:
                    openGroup(goodsAttrIds, quantity);
                    break;
            }
        }
        view.showSpecification(goodsAttrNames, quantity);
    }

    @Override
    void clickJoinGroup(String groupListId) {
        if (!checkLoginStatus())
            return;

        joinGroup(groupListId);
    }

    @Override
    void imageClick(List<PicturesBean> pictures, int selectPosition) {
        List<String> imageList = getImageUrls(pictures);
        if (ListUtils.isEmpty(imageList))
            return;

        Bundle bundle = new Bundle();
        // The cast holds because getImageUrls always builds an ArrayList.
        bundle.putStringArrayList("data", (ArrayList<String>) imageList);
        bundle.putInt("pos", selectPosition);
        view.startAty(PhotoViewAty.class, bundle);
    }

    private List<String> getImageUrls(List<PicturesBean> pictures) {
        List<String> list = new ArrayList<>();
        // Gives one URL per picture, in the same order, so selectPosition still points at the
        // tapped image.
        for (int i = 0, size = ListUtils.getSize(pictures); i < size; i++) {
            list.add(pictures.get(i).getAbs_url());
        }
        return list;
    }

    @Override
    public void onGoodsDetailSucceed(GoodsDetailBean bean) {
        ordinaryCommodityBean = bean;
        view.showOrdinaryCommodityDetails(ordinaryCommodityBean);
    }

    @Override
    public void onGetParamListSucceed(GetParamListBean bean) {
        paramList = bean.getList();
        if (paramList == null)
            paramList = new ArrayList<>();
    }

    @Override
    public void onGetSeckillGoodsDetailsSucceed(GetSeckillGoodsDetailsBean bean) {
        seckillCommodityBean = bean;
        view.showSeckillCommodityDetails(seckillCommodityBean);
    }

    @Override
    public void onGroupGoodsDetailSucceed(GroupGoodsDetailBean bean) {
        groupCommodityBean = bean;
        view.showGroupCommodityDetails(groupCommodityBean);
    }

    @Override
    public void onDoCollectSucceed(String message) {
        view.showToast(message);
        // Flips the stored flag: "1" becomes "0", and anything else, including "0", becomes "1".
        changeCurrentCollectStatus("1".equals(getCurrentCollectStatus()) ? "0" : "1");
    }

    @Override
    public void onAddToCartSucceed(String message) {
        view.showToast(message);
        //商品添加成功后需要更新购物车
        CartUtils.getInstance().setRefresh(true);
    }

    @Override
    public void onError(boolean showHint, String message) {
        // Errors with showHint false are dropped here without any feedback.
        if (showHint)
            view.showToast(message);
    }

    @Override
    public void onDetailsError() {
        // A failed detail load closes the screen, because every action reads the detail bean.
        view.finishAty();
    }

    /**
     * 弹出规格弹窗
     *
     * @param tag {@link #OPEN_SPECIFICATION_DIALOG_OBJECTIVE_SELECT}、{@link #OPEN_SPECIFICATION_DIALOG_OBJECTIVE_JOIN_CART}、
     *            {@link #OPEN_SPECIFICATION_DIALOG_OBJECTIVE_PAYMENT}、{@link #OPEN_SPECIFICATION_DIALOG_OBJECTIVE_OPEN_GROUP}
     */
    private void openSpecificationDialog(String tag) {
        String goodsName = "";
        // Starts as the current type. Group goods bought as a single item are passed as "1": type
        // "3" with the payment tag gives "1", while type "3" with the open-group tag stays "3".
        String goodsType = commodityType;
        List<CommodityAttrBean> list = null;

        switch (commodityType) {
            case "1":
                list = ordinaryCommodityBean.getGoods_attr();
                goodsName = ordinaryCommodityBean.getGoods_name();
                break;
            case "2":
                list = seckillCommodityBean.getGoods_attr();
                goodsName = seckillCommodityBean.getGoods_name();
                break;
            case "3":
                list = groupCommodityBean.getGoods_attr();
                goodsName = groupCommodityBean.getGoods_name();
                if (OPEN_SPECIFICATION_DIALOG_OBJECTIVE_PAYMENT.equals(tag))
                    goodsType = "1";
                break;
        }

        // With no attribute list there is nothing to pick, so no dialog opens.
        if (ListUtils.isEmpty(list))
            return;

        view.showSpecificationDialog(goodsName, goodsType, list, selectedAttrIds, selectedQuantity, tag);
    }

    /**
     * Returns "" when the bean for this type has not loaded or the type is unknown; clickCollect
     * treats that as not ready.
     */
    private String getCurrentCollectStatus() {
        String isCollect = "";
        switch (commodityType) {
            case "1":
                if (ordinaryCommodityBean != null)
                    isCollect = ordinaryCommodityBean.getIs_coll();
                break;
            case "2":
                if (seckillCommodityBean != null)
                    isCollect = seckillCommodityBean.getIs_coll();
                break;
            case "3":
                if (groupCommodityBean != null)
                    isCollect = groupCommodityBean.getIs_coll();
                break;
        }
        return isCollect;
    }

    /**
     * Writes into the loaded bean so the next toggle reads the new value, then updates the view.
     */
    private void changeCurrentCollectStatus(String status) {
        switch (commodityType) {
            case "1":
                if (ordinaryCommodityBean != null)
                    ordinaryCommodityBean.setIs_coll(status);
                break;
            case "2":
                if (seckillCommodityBean != null)
                    seckillCommodityBean.setIs_coll(status);
                break;
            case "3":
                if (groupCommodityBean != null)
                    groupCommodityBean.setIs_coll(status);
                break;
        }
        view.changeCollectStatus(status);
    }

    /**
     * An empty result means not loaded, and every caller returns early on it.
     */
    private String getShopId() {
        String shopId = "";
        switch (commodityType) {
            case "1":
                if (ordinaryCommodityBean != null)
                    shopId = ordinaryCommodityBean.getShop_id();
                break;
            case "2":
                if (seckillCommodityBean != null)
                    shopId = seckillCommodityBean.getShop_id();
                break;
            case "3":
                if (groupCommodityBean != null)
                    shopId = groupCommodityBean.getShop_id();
                break;
        }
        return shopId;
    }

    /**
     * 立即购买
     */
    private void payment() {
        // With attributes, the purchase resumes in selectAttrFinished once the user picks; without
        // them, it goes straight on with no attribute ids.
        if (isMultiAttr())
            openSpecificationDialog(OPEN_SPECIFICATION_DIALOG_OBJECTIVE_PAYMENT);
        else
            payment("", "");
    }

    /**
     * 立即购买
     */
    private void payment(String goodsAttrIds, String quantity) {
        // Checked again because the dialog path reaches this method through selectAttrFinished,
        // which does no login check.
        if (!checkLoginStatus())
            return;

        if (TextUtils.isEmpty(quantity))
            quantity = defaultQuantity;

        Bundle bundle = new Bundle();
        bundle.putString("where", "commodity");
        bundle.putString("goodsId", goodsId);
        bundle.putString("goodsAttrIds", goodsAttrIds);
        bundle.putString("quantity", quantity);
        // Group goods bought directly are ordered as ordinary goods ("1"); only seckill goods also
        // send seckillListId.
        switch (commodityType) {
            case "1":
            case "3":
                bundle.putString("commodityType", "1");
                break;
            case "2":
                bundle.putString("commodityType", "2");
                bundle.putString("seckillListId", seckillListId);
                break;
        }
        view.startAty(ConfirmOrderAty.class, bundle);
    }

    /**
     * 立即开团
     */
    private void openGroup() {
        if (isMultiAttr())
            openSpecificationDialog(OPEN_SPECIFICATION_DIALOG_OBJECTIVE_OPEN_GROUP);
        else
            openGroup("", "");
    }

    /**
     * 立即开团
     */
    private void openGroup(String goodsAttrIds, String quantity) {
        if (!checkLoginStatus())
            return;

        // Only group goods may open a group; any other type stops here.
        if (!"3".equals(commodityType))
            return;

        if (TextUtils.isEmpty(quantity))
            quantity = defaultQuantity;

        Bundle bundle = new Bundle();
        bundle.putString("where", "commodity");
        bundle.putString("commodityType", "3");
        bundle.putString("goodsId", goodsId);
        // Both goodsId and groupGoodsId go to the order screen for a new group.
        bundle.putString("groupGoodsId", groupGoodsId);
        bundle.putString("goodsAttrIds", goodsAttrIds);
        bundle.putString("quantity", quantity);
        view.startAty(ConfirmOrderAty.class, bundle);
    }

    /**
     * 参团
     */
    private void joinGroup(String groupListId) {
        // An empty group id ends here, before any login prompt.
        if (TextUtils.isEmpty(groupListId))
            return;

        if (!checkLoginStatus())
            return;

        Bundle bundle = new Bundle();
        bundle.putString("groupListId", groupListId);
        // Passes the group bean's attribute list to the group details screen; the cast needs the
        // list to be an ArrayList of Parcelable items.
        bundle.putParcelableArrayList("commodityAttr", (ArrayList<? extends Parcelable>) groupCommodityBean.getGoods_attr());
        view.startAty(MyGroupDetailsAty.class, bundle);
    }

    /**
     * 加入购物车
     */
    private void addCart() {
        if (isMultiAttr())
            openSpecificationDialog(OPEN_SPECIFICATION_DIALOG_OBJECTIVE_JOIN_CART);
        else
            addCart("", "");
    }

    /**
     * 加入购物车（拼团商品不加入购物车）
     */
    private void addCart(String goodsAttrIds, String quantity) {
        if (!checkLoginStatus())
            return;

        if (TextUtils.isEmpty(quantity))
            quantity = defaultQuantity;

        // Only types "1" and "2" send a request, so for group goods this does nothing.
        switch (commodityType) {
            case "1":
                interactor.addToCart(UserUtils.getUserId(), goodsId, quantity, "1", goodsAttrIds, this);
                break;
            case "2":
                // Seckill goods are added with their seckillListId as well as goodsId.
                interactor.addSkillGoodsToCart(UserUtils.getUserId(), seckillListId, goodsId, quantity, "1", goodsAttrIds, this);
                break;
        }
    }

    private boolean checkLoginStatus() {
        return LoginStatusUtils.checkLoginStatus(AppManager.getInstance().getTopActivity());
    }

    /**
     * True only when the loaded bean for this type has a non-empty attribute list; false before
     * that bean loads.
     */
    private boolean isMultiAttr() {
        List<CommodityAttrBean> list = null;
        switch (commodityType) {
            case "1":
                if (ordinaryCommodityBean != null)
                    list = ordinaryCommodityBean.getGoods_attr();
                break;
            case "2":
                if (seckillCommodityBean != null)
                    list = seckillCommodityBean.getGoods_attr();
                break;
            case "3":
                if (groupCommodityBean != null)
                    list = groupCommodityBean.getGoods_attr();
                break;
        }
        return !ListUtils.isEmpty(list);
    }

}
