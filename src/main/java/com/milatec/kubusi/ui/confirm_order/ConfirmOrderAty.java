/*
 * Shows the order confirmation: delivery address, one card per shop from ConfirmOrderAdt, and the
 * total to pay. The presenter, built from the entry Intent, owns the order state. Taps on the
 * address, coupon and commit go to the presenter, which answers through the view methods below to
 * fill the screen or open other screens. Picker results come back through onActivityResult and are
 * forwarded to the presenter. onResume reloads the order with false, instead of the true used by
 * requestData, when ConfirmOrderUtils reports a pending refresh.
 */
package com.milatec.kubusi.ui.confirm_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.AddressBean;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.confirm_order.adt.ConfirmOrderAdt;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.utils.ConfirmOrderUtils;

import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderAty extends BaseAty<ConfirmOrderView, ConfirmOrderPresenterImpl> implements ConfirmOrderView {

    @BindView(R.id.confirm_order_tv_address)
    TextView confirmOrderTvAddress;
    @BindView(R.id.confirm_order_rv_content)
    RecyclerView confirmOrderRvContent;
    @BindView(R.id.confirm_order_tv_amount_paid)
    TextView confirmOrderTvAmountPaid;

    /**
     * Created empty in onCreateActivity. showShopList later replaces its rows.
     */
    private ConfirmOrderAdt mConfirmOrderAdt;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_confirm_order;
    }

    /**
     * Left empty; view setup lives in onCreateActivity and the first load in requestData.
     */
    @Override
    protected void initialized() {

    }

    @Override
    protected ConfirmOrderPresenterImpl getPresenter() {
        // The presenter reads and checks the entry extras itself.
        return new ConfirmOrderPresenterImpl(getIntent());
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_confirm_order);
        confirmOrderRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, and the rows arrive through showShopList.
        mConfirmOrderAdt = new ConfirmOrderAdt(null);
        mConfirmOrderAdt.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.confirm_order_tv_coupon:
                    // Only the row position goes to the presenter, which decides which coupons to
                    // offer.
                    presenter.clickCoupon(position);
                    break;
                case R.id.confirm_order_tv_shop_name:
                    Bundle bundle = new Bundle();
                    // The shop id travels to ShopAty under the "shopId" key of the bundle.
                    bundle.putString("shopId", mConfirmOrderAdt.getItem(position).getShop_info().getShop_id());
                    startActivity(ShopAty.class, bundle);
                    break;
            }
        });
        confirmOrderRvContent.setAdapter(mConfirmOrderAdt);
    }

    @Override
    protected void requestData() {
        // Loads with true, while the coupon-driven reload in onResume passes false.
        presenter.refreshOrderInfo(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns. Until then the @BindView fields are
        // null, so code running inside super.onCreate must not touch them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by UseCouponAty after a coupon was picked; onActivityResult has bound it by now.
        if (ConfirmOrderUtils.getInstance().isRefresh()) {
            presenter.refreshOrderInfo(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result goes to the presenter unchanged; this activity inspects
        // none of them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.confirm_order_tv_address, R.id.confirm_order_tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_order_tv_address:
                presenter.clickAddress();
                break;
            case R.id.confirm_order_tv_commit:
                presenter.commitOrder();
                break;
        }
    }

    @Override
    public void showAddressInfo(AddressBean address) {
        // A null address, or one whose adr_id is empty, counts as missing and shows the prompt to
        // add an address.
        if (address == null || TextUtils.isEmpty(address.getAdr_id())) {
            confirmOrderTvAddress.setText(R.string.str_please_add_the_shipping_address);
            return;
        }
        // Builds two lines: contact and phone, then province, city, district and street, separated
        // by spaces.
        confirmOrderTvAddress.setText(address.getContacts() + " " + address.getMobile() + "\n"
                + address.getProvince_name() + " " + address.getCity_name() + " " + address.getDistrict_name() + " " + address.getAddress());
    }

    @Override
    public void showShopList(List<ConfirmOrderBean.ShopListBean> shopList) {
        // Replaces all shop cards at once with the new list.
        mConfirmOrderAdt.setNewData(shopList);
    }

    @Override
    public void showAmountPaid(String amountPaid) {
        // A null or empty amount shows as "0.00" through the str_money format.
        confirmOrderTvAmountPaid.setText(String.format(getStr(R.string.str_money), TextUtils.isEmpty(amountPaid) ? "0.00" : amountPaid));
    }

    @Override
    public void startAty(Class<? extends AppCompatActivity> clz, Bundle bundle) {
        // This wrapper and the two below let the presenter open screens and close this one through
        // the view interface, without holding the activity itself.
        startActivity(clz, bundle);
    }

    @Override
    public void startAtyForResult(Class<? extends AppCompatActivity> clz, Bundle bundle, int requestCode) {
        // The result returns through onActivityResult above, which hands it back to the presenter.
        startActivityForResult(clz, bundle, requestCode);
    }

    @Override
    public void finishAty() {
        // Closes this screen when the presenter asks through the view interface.
        finish();
    }
}
