/*
 * Screen operations that ClassifyPresenterImpl drives: replacing either category list, showing or
 * hiding the advert, and opening an activity.
 */
package com.milatec.kubusi.ui.classify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.tab.ui.BaseView;

import java.util.List;

/**
 * 分类的 View
 */
public interface ClassifyView extends BaseView {
    void showFirstStageClassify(List<GoodsCategoryListBean.ListBean> firstStageClassify);

    void showSecondStageClassify(List<GoodsCategoryListBean.ListBean> firstStageClassify);

    /**
     * A null advert, or one with an empty ad_id, hides the header in ClassifyFgt.
     */
    void showAdvert(GoodsCategoryListBean.AdvertBean advertBean);

    void startAty(Class<? extends AppCompatActivity> aty, Bundle bundle);
}
