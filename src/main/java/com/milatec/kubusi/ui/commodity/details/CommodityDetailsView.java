/*
 * Lists what the details presenter asks its screen to do: render one of three detail beans, show
 * the parameter and specification dialogs, update the chosen specification and collect state, and
 * start or finish activities.
 */
package com.milatec.kubusi.ui.commodity.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milatec.kubusi.bean.activity_group.GroupGoodsDetailBean;
import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.bean.goods.GetParamListBean;
import com.milatec.kubusi.bean.goods.GoodsDetailBean;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsDetailsBean;
import com.milatec.tab.ui.BaseView;

import java.util.List;

public interface CommodityDetailsView extends BaseView {
    void showOrdinaryCommodityDetails(GoodsDetailBean bean);

    void showParamDialog(List<GetParamListBean.ListBean> bean);

    void showSeckillCommodityDetails(GetSeckillGoodsDetailsBean bean);

    void showGroupCommodityDetails(GroupGoodsDetailBean bean);

    /**
     * The presenter passes one of its objective tags as objective, and routes by the tag that
     * comes back in selectAttrFinished.
     */
    void showSpecificationDialog(String goodsName, String commodityType, List<CommodityAttrBean> list,
                                 String selectAttrId, String selectQuantity, String objective);

    void showSpecification(String goodsAttrNames, String quantity);

    /**
     * The presenter's collect toggle passes "0" or "1" here.
     */
    void changeCollectStatus(String status);

    void finishAty();

    void startAty(Intent intent);

    /**
     * bundle may be null, as it is when the presenter opens the login screen.
     */
    void startAty(Class<? extends AppCompatActivity> clazz, Bundle bundle);
}
