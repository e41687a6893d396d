/*
 * Turns each commodity bean into a row of the listitem_index_commodity layout, showing the cover
 * image, name, current price, market price and sales figure. Both price strings pass through
 * checkSum first, which puts "0.00" in place of an empty value. They are then inserted into format
 * strings from the resources. Only the market-price text is parsed as HTML, so its format resource
 * can carry markup and CSS colours.
 */
package com.milatec.kubusi.ui.index.index_province.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.ListCommodityBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class IndexProvinceCommodityAdt extends BaseQuickAdapter<ListCommodityBean, BaseViewHolder> {

    public IndexProvinceCommodityAdt(List<ListCommodityBean> data) {
        super(R.layout.listitem_index_commodity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListCommodityBean item) {
        // img_default is the placeholder drawable the loader receives for each row alongside the
        // cover URL.
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.index_hot_iv_cover), R.drawable.img_default);

        helper.setText(R.id.index_hot_tv_name, item.getGoods_name())
                .setText(R.id.index_hot_tv_price, format(ResourceUtils.getString(mContext, R.string.str_money), checkSum(item.getPrice())))
                .setText(R.id.index_hot_tv_raw_price, fromHtml((String) format(ResourceUtils.getString(mContext, R.string.str_raw_price),checkSum( item.getMarket_price()))))
                .setText(R.id.index_hot_tv_sales, format(ResourceUtils.getString(mContext, R.string.str_sales_volume_value), item.getSales()));
    }

  /**
   * TextUtils.isEmpty treats both null and "" as empty, so either becomes "0.00". Any other value
   * is returned unchanged, not reformatted, so "12.5" stays "12.5".
   */
  private   String  checkSum(String sum){
        return TextUtils.isEmpty(sum)? "0.00":sum;
  }
    private CharSequence format(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * FROM_HTML_OPTION_USE_CSS_COLORS lets CSS colour values in the markup style the text.
     */
    private CharSequence fromHtml(String source) {
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }
}
