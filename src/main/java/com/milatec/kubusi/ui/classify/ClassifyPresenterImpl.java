/*
 * Loads and tracks the two category levels for ClassifyView. An empty id requests the top-level
 * list. On success the first entry is selected and its subcategories are requested. Each
 * subcategory reply is cached by goods_cate_id and shown only if that category is still the
 * selected one, so a later tap on an already-fetched category is served from the cache without a
 * request. Taps on subcategories, the advert, search and messages turn into activity starts or
 * jumps.
 */
package com.milatec.kubusi.ui.classify;

import android.os.Bundle;
import android.text.TextUtils;

import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.kubusi.ui.commodity.list.CommodityListAty;
import com.milatec.kubusi.ui.mine.message.MessageAty;
import com.milatec.kubusi.ui.search.SearchAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.RegulationSkip;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类 MVP - Presenter
 */
public class ClassifyPresenterImpl extends ClassifyPresenter<ClassifyView>
        implements ClassifyInteractor.OnRequestFinishedListener {
    /**
     * Index selected once the top-level list loads.
     */
    private static final int DEFAULT_SELECTED_FIRST_STAGE_CLASSIFY_POSITION = 0;

    private ClassifyInteractor interactor;

    private List<GoodsCategoryListBean.ListBean> firstStageClassifyList;
    /**
     * Subcategory replies keyed by the goods_cate_id they were requested for. Nothing here removes
     * entries, and a later reply for the same id replaces the earlier one.
     */
    private Map<String, GoodsCategoryListBean> secondStageClassifyMap;
    /**
     * goods_cate_id of the top-level category currently selected.
     */
    private String selectedGoodsCateId;

    public ClassifyPresenterImpl() {
        firstStageClassifyList = new ArrayList<>();
        secondStageClassifyMap = new HashMap<>();
        interactor = new ClassifyInteractorImpl();
    }

    @Override
    public void onGoodsCateIdSucceed(String currentGoodsCateId, GoodsCategoryListBean bean) {
        List<GoodsCategoryListBean.ListBean> list = bean.getList();

        // An empty id marks the reply to the top-level request made by initializeClassify.
        if (TextUtils.isEmpty(currentGoodsCateId)) {// 初始化一级分类
            if (!ListUtils.isEmpty(list)) {
                firstStageClassifyList.clear();
                firstStageClassifyList.addAll(list);
                // 默认，第一个一级分类选中
                GoodsCategoryListBean.ListBean listBean = firstStageClassifyList.get(DEFAULT_SELECTED_FIRST_STAGE_CLASSIFY_POSITION);
                listBean.setSelected(true);
                selectedGoodsCateId = listBean.getGoods_cate_id();
                view.showFirstStageClassify(firstStageClassifyList);
                // Goes straight on to load the first category's subcategories, so the grid fills
                // without a tap.
                interactor.goodsCategoryList(listBean.getGoods_cate_id(), this);
            } else {
                // With an empty or null list nothing is selected and no subcategory request
                // follows.
                view.showFirstStageClassify(list);
            }
        } else {// 分类
            // Cached before the selection check, so a reply that arrives after the user moved on
            // is still reused if they return. For example, with A (id 5) and B (id 9), tapping B
            // while A's reply is pending sets the selection to 9; A's reply is stored under 5 but
            // not shown.
            secondStageClassifyMap.put(currentGoodsCateId, bean);
            // Only the selected category's response is displayed.
            if (!currentGoodsCateId.equals(selectedGoodsCateId)) {
                return;
            }
            view.showAdvert(bean.getAdvert());
            view.showSecondStageClassify(list);
        }
    }

    @Override
    public void onError(boolean isHint, String error) {
        if (isHint) {
            view.showToast(error);
        }
    }


    @Override
    void initializeClassify() {
        view.showProgress();
        interactor.goodsCategoryList("", this);
    }

    @Override
    void clickFirstStageClassify(int position) {
        String currentGoodsCateId = null;

        int size = ListUtils.getSize(firstStageClassifyList);
        // Out-of-range positions are ignored, including any tap before the list has loaded.
        if (position < 0 || position >= size) {
            return;
        }

        // 设置选中状态
        for (int i = 0; i < size; i++) {
            GoodsCategoryListBean.ListBean listBean = firstStageClassifyList.get(i);
            if (position == i) {
                listBean.setSelected(true);
                currentGoodsCateId = listBean.getGoods_cate_id();
            } else {
                listBean.setSelected(false);
            }
        }
        // Updated before any request, so onGoodsCateIdSucceed can discard replies for other
        // categories.
        selectedGoodsCateId = currentGoodsCateId;
        view.showFirstStageClassify(firstStageClassifyList);

        // A category without an id clears the grid and advert instead of making a request.
        if (TextUtils.isEmpty(currentGoodsCateId)) {
            view.showAdvert(null);
            view.showSecondStageClassify(null);
            return;
        }
        // 分类
        if (secondStageClassifyMap.containsKey(currentGoodsCateId)) {// 有缓存
            // Shown straight from the map, with no request and no progress indicator.
            GoodsCategoryListBean goodsCategoryListBean = secondStageClassifyMap.get(currentGoodsCateId);
            view.showAdvert(goodsCategoryListBean.getAdvert());
            view.showSecondStageClassify(goodsCategoryListBean.getList());
        } else {// 无缓存
            view.showProgress();
            // The reply lands in onGoodsCateIdSucceed, which caches it and shows it only if this
            // category is still selected.
            interactor.goodsCategoryList(currentGoodsCateId, this);
        }
    }

    @Override
    void clickSecondStageClassify(int position, GoodsCategoryListBean.ListBean item) {
        Bundle bundle = new Bundle();
        // CommodityListAty receives the tapped subcategory's id under the key goodsCateId.
        bundle.putString("goodsCateId", item.getGoods_cate_id());
        view.startAty(CommodityListAty.class, bundle);
    }

    @Override
    void clickAdvert(GoodsCategoryListBean.AdvertBean advertBean) {
        if (null == advertBean) {
            return;
        }
        // RegulationSkip decides where the advert leads, from the advert's target_rule and param.
        RegulationSkip.skip(advertBean.getTarget_rule(), advertBean.getParam());
    }

    @Override
    void clickSearch() {
        view.startAty(SearchAty.class, null);
    }

    @Override
    void clickMessage() {
        // Returns without opening messages when the login check against the top activity fails.
        if (!LoginStatusUtils.checkLoginStatus(AppManager.getInstance().getTopActivity())) {
            return;
        }
        view.startAty(MessageAty.class, null);
    }
}
