/*
 * Lists style groups, each with its title and a nested four-column grid of its values that does
 * not scroll, built by CommodityFilterFunctionAdt. Every bind gives the inner list a new layout
 * manager and adapter. Taps in the inner grid set selected flags on the group's own value beans,
 * which the dialog reads back through getSelectedStyle.
 */
package com.milatec.kubusi.dialog.commodity_list_filter.adt;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GetGoodsScreenBean;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommodityFilterStyleAdt extends BaseQuickAdapter<GetGoodsScreenBean.StyleBean, BaseViewHolder> {

    public CommodityFilterStyleAdt(List<GetGoodsScreenBean.StyleBean> data) {
        super(R.layout.listitem_commodity_list_filter_style, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoodsScreenBean.StyleBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        RecyclerView content_rv = helper.getView(R.id.content_rv);
        functions(content_rv, item.getValues());
    }

    private void functions(RecyclerView recyclerView, List<GetGoodsScreenBean.FunctionItemBean> data) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Rows are recycled and item decorations add up, so the 5 dp spacing is added only the
        // first time a row's inner list is set up.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = AutoSizeUtils.dp2px(view.getContext(), 5);
                    outRect.top = AutoSizeUtils.dp2px(view.getContext(), 5);
                    outRect.right = AutoSizeUtils.dp2px(view.getContext(), 5);
                    outRect.bottom = AutoSizeUtils.dp2px(view.getContext(), 5);
                }
            });
        }
        // A new adapter per bind wraps this group's values. Single-choice taps change the beans
        // themselves, so a choice is still shown after the row is bound again.
        CommodityFilterFunctionAdt adt = new CommodityFilterFunctionAdt(data);
        adt.setOnItemClickListener((adapter, view, position) -> {
            adt.setSelectedPosition(position);
        });
        recyclerView.setAdapter(adt);
    }
}
