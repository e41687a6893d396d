/*
 * Screen contract that CartPresenterImpl calls to show the cart, its edit and check-all states,
 * totals, navigation and the delete confirmation.
 */
package com.milatec.kubusi.ui.cart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.bean.cart.GetTotalAmountsBean;
import com.milatec.tab.ui.BaseView;

import java.util.List;

public interface CartView extends BaseView {

    void stopRefresh();

    void showCartList(List<CartListBean.ListBean> cartList);

    void changeEditStatus(boolean isEdit);

    void changeAllCheckStatus(boolean is);

    /**
     * Receives null when no goods are selected.
     */
    void showTotalAmounts(GetTotalAmountsBean totalAmounts);

    void startAty(Class<? extends AppCompatActivity> clazz, Bundle bundle);

    void showDeleteCommodityDialog();
}
