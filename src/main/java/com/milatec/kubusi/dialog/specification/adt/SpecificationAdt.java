/*
 * Binds each attribute group to a row showing its name and a nested three-column grid of its
 * values. Tapping a value makes it the only selected value in that group, then tells the
 * registered listener. Each bind builds a fresh nested adapter over the group's value list, so the
 * selection lives in the value beans. The layout manager and spacing decoration are added only
 * once per row view.
 */
package com.milatec.kubusi.dialog.specification.adt;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.utils.UnitConversionUtils;

import java.util.List;

public class SpecificationAdt extends BaseQuickAdapter<CommodityAttrBean, BaseViewHolder> {

    private OnSelectedAttrChangeListener mChangeListener;

    public SpecificationAdt(List<CommodityAttrBean> data) {
        super(R.layout.listitem_specification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityAttrBean item) {
        helper.setText(R.id.specification_tv_classify, item.getAttr_name());
        // The nested list is set up again on every bind, because recycled row views arrive holding
        // the previous group's adapter.
        attrItems(helper.getView(R.id.specification_rv_items), item.getAttr_values());
    }

    private void attrItems(RecyclerView recyclerView, List<CommodityAttrBean.AttrValuesBean> attrValuesBeans) {
        // A recycled row keeps its layout manager, so one is only created the first time. Vertical
        // scrolling is turned off so the grid does not scroll inside the outer list.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        // Checking the count stops a recycled row from stacking another decoration, which would
        // add the offsets again on each rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each cell gets 7dp on both sides and 14dp above. The bottom offset is left
                    // as the superclass set it.
                    outRect.left = UnitConversionUtils.dp2px(mContext, 7);
                    outRect.top = UnitConversionUtils.dp2px(mContext, 14);
                    outRect.right = UnitConversionUtils.dp2px(mContext, 7);
                }
            });
        }

        final SpecificationItemAdt specificationItemAdt = new SpecificationItemAdt(attrValuesBeans);
        specificationItemAdt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is updated before the listener runs, so the listener reads the new
                // selected flags.
                specificationItemAdt.changeSelectedItem(position);
                if (mChangeListener != null) {
                    mChangeListener.onChange();
                }
            }
        });
        recyclerView.setAdapter(specificationItemAdt);
    }

    public interface OnSelectedAttrChangeListener {
        void onChange();
    }

    /**
     * If this is never set, taps still change the selection but nobody is notified.
     */
    public void setOnSelectedAttrChangeListener(OnSelectedAttrChangeListener l) {
        mChangeListener = l;
    }
}
