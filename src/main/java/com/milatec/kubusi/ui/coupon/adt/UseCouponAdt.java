/*
 * Binds each of the user's coupons to a list row, showing amount, title, condition and validity
 * span, and marks the whole row selected when the coupon is usable so the layout can style usable
 * and unusable coupons apart.
 */
package com.milatec.kubusi.ui.coupon.adt;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.MyCouponBean;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;

public class UseCouponAdt extends BaseQuickAdapter<MyCouponBean, BaseViewHolder> {

    public UseCouponAdt(List<MyCouponBean> data) {
        super(R.layout.listitem_my_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponBean item) {
        // Selection is set on every bind, true or false, because a recycled row would otherwise
        // keep the previous coupon's state.
        holder.itemView.setSelected(item.isUsable());

        // Same fallback as the claim list: an empty face value is passed through str_money as
        // "0.00".
        String face_value = item.getFace_value();
        if (TextUtils.isEmpty(face_value)) {
            face_value = "0.00";
        }

        holder
                .setText(R.id.my_coupon_tv_sum, String.format(ResourceUtils.getString(mContext, R.string.str_money), face_value))
                .setText(R.id.my_coupon_tv_title, item.getCoupon_name())
                .setText(R.id.my_coupon_tv_limit, item.getCoupon_condition())
                .setText(R.id.my_coupon_tv_indate, item.getEffective_date() + "-" + item.getInvalid_date());
    }
}
