/*
 * Fills each row of the address list from an AddressBean: contact name, phone, and a "city
 * district street" line. The default tag is shown only when is_default is "1" and hidden (GONE)
 * otherwise, and taps on the edit icon go to the adapter's child-click listener rather than the
 * row click.
 */
package com.milatec.kubusi.ui.mine.my_address.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.AddressBean;

import java.util.List;

public class MyAddressAdt extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public MyAddressAdt(List<AddressBean> data) {
        super(R.layout.listitem_my_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.addOnClickListener(R.id.my_address_iv_edit)
                .setGone(R.id.my_address_tv_default_tag, "1".equals(item.getIs_default()))
                .setText(R.id.my_address_tv_consignee, item.getContacts())
                .setText(R.id.my_address_tv_phone, item.getMobile())
                .setText(R.id.my_address_tv_address, item.getCity_name() + " " + item.getDistrict_name() + " " + item.getAddress());

    }
}
