/*
 * Fills each row of a group-buy goods list. convert loads the cover image and formats the group
 * price, original price and discount text from string resources. It then sets the function
 * button's label, and the selected state of both the button and the discount text, from the item's
 * button status. Blank price fields fall back to "0.00" through checkStr.
 */
package com.milatec.kubusi.ui.commodity.group.adt;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.GoodsListBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class GroupListAdt extends BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder> {


    public GroupListAdt(List<GoodsListBean.ListBean> data) {
        super(R.layout.listitem_group_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.ListBean item) {
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.group_list_tv_cover), R.drawable.img_default);


        String priceText = String.format(getStr(R.string.str_money), checkStr(item.getGroup_price(), "0.00"));
        String rawPriceText = String.format(getStr(R.string.str_raw_price), checkStr(item.getPrice(), "0.00"));
        String discountsText = String.format(getStr(R.string.str_join_group_reduced_price), checkStr(item.getPeople_limit(), "0.00"), checkStr(item.getSave_price(), "0.00"));


        helper.setText(R.id.group_list_tv_name, item.getGoods_name())
                .setText(R.id.group_list_tv_price, priceText)
                .setText(R.id.group_list_tv_raw_price, HtmlCompat.fromHtml(rawPriceText, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS))
                .setText(R.id.group_list_tv_discounts, discountsText);

        TextView discountsTv = helper.getView(R.id.group_list_tv_discounts);
        TextView functionBtn = helper.getView(R.id.group_list_tv_function_btn);
        // Rows are recycled, so both views are reset to unselected before the status is checked.
        // For status "3" they stay unselected and only the label changes, while "1" and "2" select
        // both.
        discountsTv.setSelected(false);
        functionBtn.setSelected(false);

        // Appending "" turns the status into a string so it can be matched against the string
        // cases. Any value other than 1, 2 or 3 leaves both views unselected and the label
        // untouched.
        switch (item.getGroup_button_status() + "") {
            case "1":
                discountsTv.setSelected(true);
                functionBtn.setSelected(true);
                functionBtn.setText(R.string.str_go_open_group);
                break;
            case "2":
                discountsTv.setSelected(true);
                functionBtn.setSelected(true);
                functionBtn.setText(R.string.str_go_piece_together_group);
                break;
            case "3":
                functionBtn.setText(R.string.str_already_loot_all);
                break;
        }

    }

    private String checkStr(String money, String def) {
        // Whitespace-only input counts as blank: "  " gives the default, while " 12.50" is
        // returned as is, untrimmed.
        return TextUtils.isEmpty(money.trim()) ? def : money;
    }

    private String getStr(@StringRes int id) {
        // Resolved through the adapter's context and used as the format pattern for the price
        // strings.
        return ResourceUtils.getString(mContext, id);
    }

}
