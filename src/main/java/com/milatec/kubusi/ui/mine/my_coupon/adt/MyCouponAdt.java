/*
 * Fills one listitem_my_coupon row per MyCouponBean. The usable flag becomes the row's selected
 * state, and the amount, name, condition and validity range go into four text views, with the
 * amount formatted through the str_money pattern.
 */
package com.milatec.kubusi.ui.mine.my_coupon.adt;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.MyCouponBean;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;

/**
 * description：适配器 —— MyCoupon <br />
 */
public class MyCouponAdt extends BaseQuickAdapter<MyCouponBean, BaseViewHolder> {

    public MyCouponAdt(List<MyCouponBean> data) {
        super(R.layout.listitem_my_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponBean item) {
        // The usable flag appears only as the row's selected state. Coupons from the unavailable
        // list, which the activity sets to false, end up as unselected rows.
        helper.itemView.setSelected(item.isUsable());
        // 金额
        String face_value = item.getFace_value();
        // A null or empty face value is shown as "0.00", so the money pattern always receives a
        // number string.
        face_value = TextUtils.isEmpty(face_value) ? "0.00" : face_value;
        helper.setText(R.id.my_coupon_tv_sum, String.format(ResourceUtils.getString(mContext, R.string.str_money), face_value))
                .setText(R.id.my_coupon_tv_title, item.getCoupon_name())
                .setText(R.id.my_coupon_tv_limit, item.getCoupon_condition())
                .setText(R.id.my_coupon_tv_indate, item.getEffective_date() + "-" + item.getInvalid_date());
    }

}
