package com.milatec.kubusi.ui.confirm_order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milatec.kubusi.bean.center.AddressBean;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.tab.ui.BaseView;

import java.util.List;

/**
 * Screen operations driven by the presenter. finishAty closes the page after a successful submit,
 * a failed preview, a failed login check or invalid entry extras. showAmountPaid receives the
 * server's pay_amounts string unchanged.
 */
public interface ConfirmOrderView extends BaseView {
    /**
     * show the bound address
     *
     * @param address AddressBean
     */
    void showAddressInfo(AddressBean address);

    /**
     * show shop list
     *
     * @param shopList ConfirmOrderBean.ShopListBean
     */
    void showShopList(List<ConfirmOrderBean.ShopListBean> shopList);

    /**
     * show the settlement amount
     *
     * @param amountPaid the settlement amount
     */
    void showAmountPaid(String amountPaid);

    /**
     * start aty
     *
     * @param clz    will to aty
     * @param bundle parameters
     */
    void startAty(Class<? extends AppCompatActivity> clz, Bundle bundle);

    /**
     * start aty for result
     *
     * @param clz         will to aty
     * @param bundle      parameters
     * @param requestCode request code
     */
    void startAtyForResult(Class<? extends AppCompatActivity> clz, Bundle bundle, int requestCode);

    /**
     * finish
     */
    void finishAty();
}
