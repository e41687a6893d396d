/*
 * Binds one confirm-order row per shop: header texts, a coupon line, a nested list of that shop's
 * goods and an editable remark. Each bind reads the shop's ShopInfoBean and writes remark edits
 * straight back into it through a TextWatcher kept in the EditText's tag, so the beans, not the
 * views, hold what the user typed. The goods list keeps the nested RecyclerView's layout manager
 * and divider across recycled rows and gives it a new OrderCommodityAdt on each bind.
 */
package com.milatec.kubusi.ui.confirm_order.adt;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.flow.ConfirmOrderBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;

public class ConfirmOrderAdt extends BaseQuickAdapter<ConfirmOrderBean.ShopListBean, BaseViewHolder> {

    public ConfirmOrderAdt(List<ConfirmOrderBean.ShopListBean> data) {
        super(R.layout.listitem_confirm_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfirmOrderBean.ShopListBean item) {
        final ConfirmOrderBean.ShopListBean.ShopInfoBean shopInfo = item.getShop_info();
        // A recycled row still carries the watcher of the shop it showed before (kept in its tag):
        // it goes before the remark is set, so that shop's remark is not overwritten.
        final EditText confirmOrderEdtRemark = helper.getView(R.id.confirm_order_edt_remark);
        confirmOrderEdtRemark.removeTextChangedListener((TextWatcher) confirmOrderEdtRemark.getTag());
        // Taps on the shop name and the coupon line go to the host's item-child click listener.
        // The shipping fee is always shown as zero, and the subtotal falls back to "0.00" when the
        // amount is blank.
        helper.addOnClickListener(R.id.confirm_order_tv_shop_name, R.id.confirm_order_tv_coupon)
                .setText(R.id.confirm_order_tv_shop_name, shopInfo.getShop_name())
                .setText(R.id.confirm_order_tv_shipping_fee, String.format(getStr(R.string.str_money), "0.00"))
                .setText(R.id.confirm_order_tv_level_discount, shopInfo.getDiscount())
                .setText(R.id.confirm_order_tv_subtotal, String.format(getStr(R.string.str_money), checkStr(shopInfo.getShop_pay_amounts(), "0.00")))
                .setText(R.id.confirm_order_edt_remark, shopInfo.getShop_remark())
                .setGone(R.id.confirm_order_group_level_discount, false);
        TextView view = helper.getView(R.id.confirm_order_tv_coupon_info);
        // With a coupon chosen (non-empty m_cpn_id) the line shows its discount. Otherwise the
        // text is cleared so the hint, the count of usable coupons, shows instead, and a reused
        // row does not keep the previous shop's discount.
        if (!TextUtils.isEmpty(shopInfo.getM_cpn_id())) {
            view.setText(String.format(getStr(R.string.str_discount), checkStr(shopInfo.getCoupon_amounts(), "0.00")));
        } else {
            view.setText("");
        }
        view.setHint(String.format(getStr(R.string.str_coupon_number), checkStr(shopInfo.getCan_use_coupon(), "0")));
        commodityList(helper.getView(R.id.confirm_order_rv_commodity), item.getGoods_list());

        // The watcher is added only after the remark text was set above, so setting that text does
        // not fire it. Each later edit stores the trimmed text into the shopInfo captured by this
        // bind.
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shopInfo.setShop_remark(confirmOrderEdtRemark.getText().toString().trim());
            }
        };
        confirmOrderEdtRemark.addTextChangedListener(remarkWatcher);
        // Kept in the tag so the next bind of this view can find and remove it.
        confirmOrderEdtRemark.setTag(remarkWatcher);
    }

    /**
     * View holders are reused, so the layout manager and the one-unit divider are added only when
     * absent; otherwise each bind would stack another divider on the same nested list.
     */
    private void commodityList(RecyclerView recyclerView, List<ConfirmOrderBean.ShopListBean.GoodsListBean> data) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(mContext, LinearLayoutManager.VERTICAL, 1);
            decoration.setButtcockLine(true);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(new OrderCommodityAdt(data));
    }

    /**
     * Null, empty or whitespace-only input gives the default; anything else is returned untrimmed.
     * For example " 12 " stays " 12 " while "  " becomes "0.00".
     */
    private String checkStr(String str, String defaultStr) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()) ? defaultStr : str;
    }


    private String getStr(int strId) {
        return ResourceUtils.getString(mContext, strId);
    }

}
