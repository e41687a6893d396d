/*
 * Declares the actions ClassifyFgt forwards to its presenter: the first load, taps on either
 * category level, the advert, search and messages. The methods are package-private, so only code
 * in this package calls or implements them.
 */
package com.milatec.kubusi.ui.classify;

import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.tab.ui.BasePresenter;

/**
 * 分类 MVP - Presenter 抽象层
 */
public abstract class ClassifyPresenter<T> extends BasePresenter<T> {

    abstract void initializeClassify();

    abstract void clickFirstStageClassify(int position);

    abstract void clickSecondStageClassify(int position, GoodsCategoryListBean.ListBean item);

    abstract void clickAdvert(GoodsCategoryListBean.AdvertBean advertBean);

    abstract void clickSearch();

    abstract void clickMessage();
}
