/*
 * Bottom sheet for choosing one value per product attribute type and a purchase quantity. The
 * caller configures it through the chained setters before it is shown. bindContent then preselects
 * values, requests the SKU for the current selection and wires the buttons. Each SKU response
 * updates the price, stock, cover image and quantity, and enables confirm only when stock is above
 * zero. A sequence counter discards responses to superseded requests. Confirm hands the tag, the
 * selected ids and values, and the quantity to the listener, then closes the dialog.
 */
package com.milatec.kubusi.dialog.specification;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.bean.goods.GetSkuBean;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.specification.adt.SpecificationAdt;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpecificationDialog extends BaseDialog<SpecificationDialog.Holder> {

    public static final String TAG = "SpecificationDialog";

    private List<CommodityAttrBean> attrBeans;
    private String commodityType;
    private String goodsId;
    private String seckillListId;
    private String groupGoodsId;
    private String commodityName;

    private OnConfirmAttrListener mListener;

    /**
     * Stock of the last displayed SKU, kept as text. It caps the add button, and while it is "0"
     * (before any response) the add button does nothing.
     */
    private String currentAttrStock = "0";
    /**
     * Increases with every SKU request; only the response to the latest request is shown.
     */
    private int skuRequestSeq = 0;
    /**
     * Attribute ids to preselect, one per attribute type in type order, separated by "|" or ",".
     * It is cleared once the user changes a selection.
     */
    private String defaultSelectedAttrIds = "";
    /**
     * Quantity to show on the first SKU response. "0" or empty means start at 1, and a value above
     * stock is clipped to the stock.
     */
    private String defaultSelectedQuantity = "";

    public SpecificationDialog setAttr(List<CommodityAttrBean> attrBeans) {
        this.attrBeans = attrBeans;

        return this;
    }

    public SpecificationDialog setCommodityType(String commodityType) {
        this.commodityType = commodityType;

        return this;
    }

    public SpecificationDialog setGoodsId(String goodsId) {
        this.goodsId = goodsId;

        return this;
    }

    public SpecificationDialog setSeckillListId(String seckillListId) {
        this.seckillListId = seckillListId;

        return this;
    }

    public SpecificationDialog setGroupGoodsId(String groupGoodsId) {
        this.groupGoodsId = groupGoodsId;

        return this;
    }

    public SpecificationDialog setCommodityName(String commodityName) {
        this.commodityName = commodityName;

        return this;
    }

    public SpecificationDialog setDefaultSelectedAttrIds(String aDefaultSelectedAttrIds) {
        defaultSelectedAttrIds = aDefaultSelectedAttrIds;

        return this;
    }

    public SpecificationDialog setDefaultSelectedQuantity(String aDefaultSelectedQuantity) {
        defaultSelectedQuantity = aDefaultSelectedQuantity;

        return this;
    }

    public SpecificationDialog setOnConfirmAttrListener(OnConfirmAttrListener aListener) {
        mListener = aListener;

        return this;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void bindContent(Holder holder) {
        // With no attributes, initializeAttr and getSelectedAttr both return early, so no SKU
        // request follows.
        if (ListUtils.isEmpty(attrBeans)) {
            dismiss();
        }

        initializeAttr(attrBeans);
        String[] selectedAttr = getSelectedAttr();
        if (selectedAttr.length != 0) {
            // The first request passes true, so its response applies defaultSelectedQuantity
            // instead of resetting the quantity to 1.
            getSku(commodityType, goodsId, selectedAttr[0], seckillListId, groupGoodsId, true);
        }

        // Shows 0.00 prices until the SKU response arrives.
        showPrice("", "");
        holder.specificationTvName.setText(commodityName);

        holder.specificationAdt.setNewData(attrBeans);
        holder.specificationAdt.setOnSelectedAttrChangeListener(new SpecificationAdt.OnSelectedAttrChangeListener() {
            @Override
            public void onChange() {
                // Every selection change requests the SKU again. The previous request number goes
                // stale, so an older response is never shown over this one.
                String[] selectedAttr = getSelectedAttr();
                if (selectedAttr.length != 0) {
                    getSku(commodityType, goodsId, selectedAttr[0], seckillListId, groupGoodsId, false);
                }

                // Later requests pass false, so showAttrSku no longer reads the default quantity.
                defaultSelectedAttrIds = "";
                defaultSelectedQuantity = "0.00";
            }
        });

        holder.specificationIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                dismiss();
            }
        });
        holder.specificationTvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                String quantityStr = holder.specificationTvNumber.getText().toString();
                int quantity = str2Int(quantityStr);
                // The quantity never goes below 1 through this button.
                if (1 < quantity) {
                    holder.specificationTvNumber.setText(--quantity + "");
                }
            }
        });
        holder.specificationTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                String quantityStr = holder.specificationTvNumber.getText().toString();
                int quantity = str2Int(quantityStr);
                // The quantity grows only while it is below stock. With stock "5" and 5 shown,
                // nothing changes.
                if (str2Int(currentAttrStock) > quantity) {
                    holder.specificationTvNumber.setText(++quantity + "");
                }
            }
        });
        holder.specificationTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // The selected state is set only by showAttrSku, and only when stock is above
                // zero, so taps before a stocked SKU response are ignored.
                if (!aView.isSelected()) return;

                String[] selectedAttrArr = getSelectedAttr();
                String quantityStr = holder.specificationTvNumber.getText().toString();
                int quantity = str2Int(quantityStr);

                if (selectedAttrArr.length == 0) {
                    Toast.makeText(getContext(), R.string.str_no_select_commodity_attr_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (1 > quantity) {
                    Toast.makeText(getContext(), R.string.str_no_select_commodity_number_hint, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (null != mListener) {
                    // Element 0 holds the selected ids joined by "|", and element 1 holds their
                    // display values in the same order.
                    mListener.onAttr(
                            getTag()
                            , selectedAttrArr[0]
                            , selectedAttrArr[1]
                            , quantityStr
                    );
                }

                dismiss();
            }
        });
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.dialog_commodity_specification, parent, false);
        return new Holder(contentView);
    }

    /**
     * View holder for the dialog layout. After binding it sets up the attribute list as a vertical
     * list whose adapter starts empty; bindContent supplies the data later.
     */
    public static class Holder extends DialogHolder {

        @BindView(R.id.specification_iv_cover)
        ImageView specificationIvCover;
        @BindView(R.id.specification_iv_back)
        ImageView specificationIvBack;
        @BindView(R.id.specification_tv_name)
        TextView specificationTvName;
        @BindView(R.id.specification_tv_price)
        TextView specificationTvPrice;
        @BindView(R.id.specification_tv_raw_price)
        TextView specificationTvRawPrice;
        @BindView(R.id.specification_rv_content)
        RecyclerView specificationRvContent;
        @BindView(R.id.specification_tv_minus)
        TextView specificationTvMinus;
        @BindView(R.id.specification_tv_number)
        TextView specificationTvNumber;
        @BindView(R.id.specification_tv_add)
        TextView specificationTvAdd;
        @BindView(R.id.specification_tv_confirm)
        TextView specificationTvConfirm;

        private SpecificationAdt specificationAdt;

        public Holder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);

            specificationRvContent.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            specificationRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // Every row, including the first, gets a 15 dp gap above it.
                    outRect.top = UnitConversionUtils.dp2px(contentView.getContext(), 15);
                }
            });
            specificationAdt = new SpecificationAdt(null);
            specificationRvContent.setAdapter(specificationAdt);
        }
    }

    /**
     * Marks exactly which value is preselected for each attribute type. With valid defaults such
     * as "12|34" for two types, value 12 of type 0 and value 34 of type 1 become selected and the
     * other values are cleared. If the id count does not match the number of types, the defaults
     * are dropped and existing selected flags are kept. A type with nothing selected gets its
     * first value selected and resets the default quantity to "0".
     */
    private void initializeAttr(List<CommodityAttrBean> attrTypes) {
        if (ListUtils.isEmpty(attrTypes)) return;

        int attrTypeSize = ListUtils.getSize(attrTypes);
        String[] attrValues = null;
        if (!TextUtils.isEmpty(defaultSelectedAttrIds)) {
            // Both separators are accepted: "12|34" and "12,34" split the same way.
            attrValues = defaultSelectedAttrIds.replace("|", ",").split(",");
        }
        if (null == attrValues || attrTypeSize != attrValues.length) {
            defaultSelectedAttrIds = "";
            defaultSelectedQuantity = "0";
            attrValues = new String[]{};
        }
        for (int i = 0; i < attrTypeSize; i++) {
            List<CommodityAttrBean.AttrValuesBean> values = attrTypes.get(i).getAttr_values();
            int size = ListUtils.getSize(values);
            if (size != 0) {
                boolean hasSelected = false;
                for (int j = 0; j < size; j++) {
                    CommodityAttrBean.AttrValuesBean valueBean = values.get(j);
                    if (attrValues.length == 0) {
                        if (!valueBean.isSelected()) {
                            continue;
                        }
                    } else {
                        // The default id is matched by position, so attrValues[i] belongs to the
                        // i-th attribute type.
                        if (!attrValues[i].equals(valueBean.getGoods_attr_id())) {
                            valueBean.setSelected(false);
                            continue;
                        }

                        valueBean.setSelected(true);
                    }

                    hasSelected = true;
                }

                // Also covers a default id that matches no value of this type.
                if (!hasSelected) {
                    defaultSelectedQuantity = "0";
                    values.get(0).setSelected(true);
                }
            }
        }
    }

    /**
     * Builds [ids, values] from the first selected value of each type. For example, Color with id
     * 7 "Red" selected and Size with id 9 "L" selected give ["7|9", "Red|L"]. Types without a
     * selection are skipped. The array has length 2 whenever attrBeans is non-empty, even if both
     * strings are empty, and length 0 only when attrBeans is empty.
     */
    private String[] getSelectedAttr() {
        StringBuffer ids = new StringBuffer();
        StringBuffer values = new StringBuffer();

        if (ListUtils.isEmpty(attrBeans)) return new String[]{};

        int typeSize = ListUtils.getSize(attrBeans);
        for (int i = 0; i < typeSize; i++) {
            List<CommodityAttrBean.AttrValuesBean> valuesBeans = attrBeans.get(i).getAttr_values();
            int valuesSize = ListUtils.getSize(valuesBeans);
            for (int j = 0; j < valuesSize; j++) {
                CommodityAttrBean.AttrValuesBean valuesBean = valuesBeans.get(j);
                if (valuesBean.isSelected()) {
                    // "|" goes only between entries, never before the first.
                    if (ids.length() > 0) {
                        ids.append("|");
                        values.append("|");
                    }
                    ids.append(valuesBean.getGoods_attr_id());
                    values.append(valuesBean.getAttr_value());

                    break;
                }
            }
        }

        return new String[]{ids.toString(), values.toString()};
    }

    /**
     * Applies one SKU response to the views. The displayed and crossed-out prices depend on
     * commodityType: "1" uses price and market price, "2" uses seckill price and price, "3" uses
     * group price and price, and any other type leaves the prices as they were. With stock, the
     * quantity starts at 1, except on the first response, which applies the default quantity
     * clipped to stock (default "8" with stock "5" shows "5"). Without stock, it shows "0" and
     * disables confirm.
     */
    private void showAttrSku(GetSkuBean bean, boolean aIsInitialize) {
        Holder holder = getHolder();
        if (null == holder) return;

        switch (commodityType) {
            case "1":
                showPrice(bean.getPrice(), bean.getMarket_price());
                break;
            case "2":
                showPrice(bean.getSeckill_price(), bean.getPrice());
                break;
            case "3":
                showPrice(bean.getGroup_price(), bean.getPrice());
                break;
            default:
                break;
        }

        // An empty stock counts as zero, so the add button stays capped.
        currentAttrStock = checkStr(bean.getStock(), "0");

        ImageLoader.loadUrl2Image(bean.getCover_path(), holder.specificationIvCover, R.drawable.img_default);

        if (str2Int("0") < str2Int(currentAttrStock)) {
            if (!aIsInitialize) {
                holder.specificationTvNumber.setText("1");
                holder.specificationTvConfirm.setSelected(true);
            } else {
                if (TextUtils.isEmpty(defaultSelectedQuantity) || "0".equals(defaultSelectedQuantity)) {
                    holder.specificationTvNumber.setText("1");
                    holder.specificationTvConfirm.setSelected(true);
                } else {
                    if (str2Int(defaultSelectedQuantity) > str2Int(currentAttrStock)) {
                        holder.specificationTvNumber.setText(currentAttrStock);
                    } else {
                        holder.specificationTvNumber.setText(defaultSelectedQuantity);
                    }
                    holder.specificationTvConfirm.setSelected(true);
                }
            }
        } else {
            holder.specificationTvNumber.setText("0");
            holder.specificationTvConfirm.setSelected(false);
        }
    }

    /**
     * Puts both prices into their HTML string templates, using "0.00" for empty values. The raw
     * price is hidden unless it parses above zero.
     */
    private void showPrice(String price, String rawPrice) {
        Holder holder = getHolder();
        if (null == holder) return;

        holder.specificationTvPrice.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_money_big), checkStr(price, "0.00")), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        holder.specificationTvRawPrice.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_raw_price), checkStr(rawPrice, "0.00")), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        holder.specificationTvRawPrice.setVisibility(0 < Float.parseFloat(checkStr(rawPrice, "0.00")) ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts the selection to Goods/getSku. Each call takes a new number from skuRequestSeq. If
     * request 1 answers after request 2 was sent, 1 differs from 2 and that response is dropped.
     */
    private void getSku(String goodsActivityType, String goodsId, String goodsAttrIds, String seckillListId, String groupGoodsId, final boolean aIsInitialize) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_activity_type", goodsActivityType);
        httpParams.put("goods_id", goodsId);
        httpParams.put("goods_attr_ids", goodsAttrIds);
        httpParams.put("seckill_list_id", seckillListId);
        httpParams.put("group_goods_id", groupGoodsId);
        ApiTool<GetSkuBean> apiTool = new ApiTool<GetSkuBean>();
        final int requestSeq = ++skuRequestSeq;
        apiTool.postApi("Goods/getSku", httpParams, new ApiListener<MilaTecResponse<GetSkuBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetSkuBean> data, Call call, Response response) {
                if (requestSeq != skuRequestSeq) return;
                showAttrSku(data.getData(), aIsInitialize);
            }
        });
    }

    /**
     * Returns the fallback for a null or empty string.
     */
    private String checkStr(String str, String checkStr) {
        return TextUtils.isEmpty(str) ? checkStr : str;
    }

    /**
     * Receives the dialog's getTag() value, the selected ids and values joined by "|", and the
     * quantity text when the user confirms.
     */
    public interface OnConfirmAttrListener {
        void onAttr(String aTag, String aAttrIds, String aAttrValues, String aNumber);
    }

}
