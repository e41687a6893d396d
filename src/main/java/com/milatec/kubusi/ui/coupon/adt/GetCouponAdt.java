/*
 * Binds each coupon-center entry to a list row, showing its face value, name, usage condition and
 * validity span, and marks the claim button selected unless the entry's receive flag is "1". Taps
 * on that button go to the adapter's child-click listener, so the hosting screen decides what
 * claiming does.
 */
package com.milatec.kubusi.ui.coupon.adt;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.index.CouponCenterBean;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;

public class GetCouponAdt extends BaseQuickAdapter<CouponCenterBean.ListBean, BaseViewHolder> {
    public GetCouponAdt(List<CouponCenterBean.ListBean> data) {
        super(R.layout.listitem_get_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCenterBean.ListBean item) {
        // An empty or null face value is shown as "0.00", so the money format string always gets a
        // number to fill in rather than a blank.
        String face_value = item.getFace_value();
        if (TextUtils.isEmpty(face_value)) {
            face_value = "0.00";
        }
        // Selected = still to be claimed (GetCouponAty claims only a selected button).
        holder.getView(R.id.get_coupon_tv_get).setSelected(!"1".equals(item.getIs_receive()));
        // Validity is the two date strings joined by a hyphen, so start "A" and end "B" show as
        // "A-B"; a null date appears as the text "null".
        holder
                .addOnClickListener(R.id.get_coupon_tv_get)
                .setText(R.id.get_coupon_tv_sum, String.format(ResourceUtils.getString(mContext, R.string.str_money), face_value))
                .setText(R.id.get_coupon_tv_name, item.getName())
                .setText(R.id.get_coupon_tv_astrict, item.getCoupon_condition())
                .setText(R.id.get_coupon_tv_time, item.getEffective_date() + "-" + item.getInvalid_date());
    }
}
