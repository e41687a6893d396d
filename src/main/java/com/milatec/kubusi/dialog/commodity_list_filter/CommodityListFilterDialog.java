/*
 * Shows an undimmed filter popup at a given screen position, with a price-range grid and
 * per-attribute style grids loaded from the server, and reports the user's picks as strings. When
 * the view is created it posts goodsCateId to Goods/getGoodsScreen. The response goes through
 * showData into the two adapters, and any earlier price and style choices mark matching items as
 * selected. Taps in the grids only flip selected flags on the item beans. Pressing finish reads
 * those flags back as a price name and a "title:name,..." string, passes both to the listener and
 * dismisses. The chained setters must run before the view is created, because the request and the
 * pre-selection read those fields then.
 */
package com.milatec.kubusi.dialog.commodity_list_filter;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GetGoodsScreenBean;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.adt.CommodityFilterFunctionAdt;
import com.milatec.kubusi.dialog.commodity_list_filter.adt.CommodityFilterStyleAdt;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import okhttp3.Call;
import okhttp3.Response;

public class CommodityListFilterDialog extends BaseDialog<CommodityListFilterDialog.Holder> {

    public CommodityListFilterDialog() {

    }

    /**
     * Screen position of the dialog's top-left corner, set by setXY and read by width(), height()
     * and config().
     */
    private int x = 0;
    private int y = 0;
    /**
     * Earlier choices, in the same formats the listener receives. They only pre-select items when
     * the server data arrives; taps never update them.
     */
    private String selectedStyle = "";
    private String selectedPriceBet = "";

    @Override
    protected void requestData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The options are fetched again each time the view is created, so goodsCateId has to be
        // set before the dialog is shown.
        getGoodsScreen(goodsCateId);
    }

    @Override
    protected int width() {
        // Reaches from x to the right screen edge; for example, screenWidth 1080 and x 200 give
        // 880.
        return screenWidth - x;
    }

    @Override
    protected int height() {
        // Pairs with config, which moves the window up by the status bar height. For example,
        // screenHeight 1920, y 300 and a 60 px bar give 1680.
        return screenHeight - y + ResourceUtils.statusBarHeight(getContext());
    }

    @Override
    protected void config(Window window) {
        super.config(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A dim amount of 0 leaves what is behind the popup undimmed. The window y leaves out the
        // status bar, so y 300 with a 60 px bar becomes 240.
        attributes.dimAmount = 0;
        attributes.x = x;
        attributes.y = y - ResourceUtils.statusBarHeight(getContext());
    }

    @Override
    protected void bindContent(Holder holder) {
        // Tapping the root layout closes the dialog. The empty listener on the content panel makes
        // the panel take its own taps, so those taps do not reach the root.
        holder.rootCl.setOnClickListener(v -> {
            dismiss();
        });
        holder.contentCl.setOnClickListener(v -> {

        });
        // Cancel closes the dialog without calling the listener, so the picks made in the grids
        // are dropped.
        holder.cancelTv.setOnClickListener(v -> {
            dismiss();
        });

        holder.finishTv.setOnClickListener(v -> {
            // The selections are read from the adapters before dismiss. With no listener set,
            // finish only closes the dialog.
            if (null != mOnFilterChangedListener) {
                mOnFilterChangedListener.onFilter(getSelectedPriceBet(), getSelectedStyle());
            }
            dismiss();
        });
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_commodity_list_filter, container, false));
    }

    /**
     * Finds the dialog views once and gives both lists empty adapters, which showData fills
     * through setNewData.
     */
    public static class Holder extends BaseDialog.DialogHolder {
        private ConstraintLayout rootCl;
        private Group priceListGroup;
        private ConstraintLayout contentCl;
        private RecyclerView priceListRv;
        public CommodityFilterFunctionAdt priceListAdt;
        private RecyclerView commodityDesignRv;
        public CommodityFilterStyleAdt styleAdt;
        private TextView cancelTv;
        private TextView finishTv;

        public Holder(View contentView) {
            super(contentView);
            rootCl = contentView.findViewById(R.id.root_cl);
            priceListGroup = contentView.findViewById(R.id.price_list_group);
            contentCl = contentView.findViewById(R.id.content_cl);
            priceListRv = contentView.findViewById(R.id.price_list_rv);
            // Four columns with vertical scrolling turned off, so the grid never scrolls by
            // itself.
            priceListRv.setLayoutManager(new GridLayoutManager(contentView.getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Puts 5 dp on every side of each price cell, so neighbouring cells end up 10 dp
            // apart.
            priceListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = AutoSizeUtils.dp2px(view.getContext(), 5);
                    outRect.top = AutoSizeUtils.dp2px(view.getContext(), 5);
                    outRect.right = AutoSizeUtils.dp2px(view.getContext(), 5);
                    outRect.bottom = AutoSizeUtils.dp2px(view.getContext(), 5);
                }
            });
            priceListAdt = new CommodityFilterFunctionAdt(null);
            // A tap makes the tapped price range the only selected one; getSelectedPriceBet reads
            // that flag later.
            priceListAdt.setOnItemClickListener((adapter, view, position) -> {
                priceListAdt.setSelectedPosition(position);
            });
            priceListRv.setAdapter(priceListAdt);
            commodityDesignRv = contentView.findViewById(R.id.commodity_design_rv);
            // Each row here is one style group, drawn by CommodityFilterStyleAdt with its own
            // inner grid.
            commodityDesignRv.setLayoutManager(new LinearLayoutManager(contentView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            styleAdt = new CommodityFilterStyleAdt(null);
            commodityDesignRv.setAdapter(styleAdt);
            cancelTv = contentView.findViewById(R.id.cancel_tv);
            finishTv = contentView.findViewById(R.id.finish_tv);
        }
    }

    /**
     * The y value counts the status bar, because config subtracts its height.
     */
    public CommodityListFilterDialog setXY(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public interface OnFilterChangedListener {
        /**
         * 选定时回调
         *
         * @param priceBet 价格区间名称
         * @param style    规格, "title:name,title:name,..."
         */
        void onFilter(String priceBet, String style);
    }

    /**
     * Optional; when it is null, finish only dismisses.
     */
    private OnFilterChangedListener mOnFilterChangedListener;

    public CommodityListFilterDialog setOnFilterChangedListener(OnFilterChangedListener onFilterChangedListener) {
        mOnFilterChangedListener = onFilterChangedListener;
        return this;
    }

    /**
     * Pre-selects the price item whose name equals this value exactly.
     */
    public CommodityListFilterDialog setSelectedPriceBet(String selectedPriceBet) {
        this.selectedPriceBet = selectedPriceBet;
        return this;
    }

    /**
     * Takes the "title:name,title:name" format that getSelectedStyle produces, so an earlier
     * result can be passed straight back.
     */
    public CommodityListFilterDialog setSelectedStyle(String selectedStyle) {
        this.selectedStyle = selectedStyle;
        return this;
    }

    /**
     * Drops the response when getHolder returns null.
     */
    private void showData(GetGoodsScreenBean data) {
        Holder holder = getHolder();
        if (null == holder) {
            return;
        }
        showPriceList(data.getPrice_bet());
        showStyle(data.getStyle());
    }

    private void showPriceList(List<GetGoodsScreenBean.FunctionItemBean> priceBet) {
        Holder holder = getHolder();
        if (null == holder) {
            return;
        }
        // The price section is hidden when there are no price ranges.
        holder.priceListGroup.setVisibility(ListUtils.isEmpty(priceBet) ? View.GONE : View.VISIBLE);
        // Selects the item whose name equals selectedPriceBet and clears every other item,
        // replacing the flags the server sent.
        for (int i = 0, size = ListUtils.getSize(priceBet); i < size; i++) {
            GetGoodsScreenBean.FunctionItemBean priceBetBean = priceBet.get(i);
            priceBetBean.setSelected(priceBetBean.getName().equals(selectedPriceBet));
        }
        holder.priceListAdt.setNewData(priceBet);
    }

    private void showStyle(List<GetGoodsScreenBean.StyleBean> style) {
        Holder holder = getHolder();
        if (null == holder) {
            return;
        }
        // With no saved style, the groups keep the selection flags the server sent.
        if (TextUtils.isEmpty(selectedStyle)) {
            holder.styleAdt.setNewData(style);
            return;
        }

        // selectedStyle is "title:name" pairs separated by ","
        String[] styles = selectedStyle.split(",");
        // Maps each title to its chosen name. For example, "Color:Red,Size:L" gives Color→Red and
        // Size→L, and a repeated title keeps its last name.
        Map<String, String> styleMap = new HashMap<>();
        for (String s : styles) {
            String[] split = s.split(":");
            styleMap.put(split[0], split[1]);
        }

        for (int i = 0, size = ListUtils.getSize(style); i < size; i++) {
            GetGoodsScreenBean.StyleBean styleBean = style.get(i);
            // Groups with no saved entry are skipped and keep their server flags. In a matched
            // group, only the value with the saved name stays selected.
            String findStyleName = styleMap.get(styleBean.getTitle());
            if (TextUtils.isEmpty(findStyleName)) {
                continue;
            }
            List<GetGoodsScreenBean.FunctionItemBean> name = styleBean.getValues();
            for (int j = 0, nameSize = ListUtils.getSize(name); j < nameSize; j++) {
                GetGoodsScreenBean.FunctionItemBean nameBean = name.get(j);
                nameBean.setSelected(nameBean.getName().equals(findStyleName)
                );
            }
        }
        holder.styleAdt.setNewData(style);
    }


    private String getSelectedPriceBet() {
        Holder holder = getHolder();
        if (null == holder) {
            return "";
        }
        // An item with key 0 counts as no price filter, so it yields an empty string, the same as
        // having no selection.
        GetGoodsScreenBean.FunctionItemBean selectedPriceBet = getSelectedFunctionItem(holder.priceListAdt.getData());
        if (null == selectedPriceBet || selectedPriceBet.getKey() == 0) {
            return "";
        }

        return selectedPriceBet.getName();

    }

    /**
     * Builds the style string from each group's first selected value and skips groups with none or
     * with key 0. For example, Color with Red selected and Size with nothing selected give
     * "Color:Red"; no picks at all give an empty string.
     */
    public String getSelectedStyle() {
        Holder holder = getHolder();
        if (null == holder) {
            return "";
        }
        List<GetGoodsScreenBean.StyleBean> data = holder.styleAdt.getData();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, size = ListUtils.getSize(data); i < size; i++) {
            GetGoodsScreenBean.FunctionItemBean style = getSelectedFunctionItem(data.get(i).getValues());
            if (null != style && style.getKey() != 0) {
                // A comma goes only between entries, never at the start.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(data.get(i).getTitle() + ":" + style.getName());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns the first item flagged as selected, or null when none is flagged or the list is
     * empty.
     */
    private GetGoodsScreenBean.FunctionItemBean getSelectedFunctionItem(List<GetGoodsScreenBean.FunctionItemBean> data) {
        GetGoodsScreenBean.FunctionItemBean selectedPriceBet = null;
        for (int i = 0, size = ListUtils.getSize(data); i < size; i++) {
            if (data.get(i).isSelected()) {
                selectedPriceBet = data.get(i);
                break;
            }
        }
        return selectedPriceBet;
    }

    /**
     * Sent as goods_cate_id. It is read once in onViewCreated, so a later change does not refetch
     * the options.
     */
    public String goodsCateId = "";

    public CommodityListFilterDialog setGoodsCateId(String goodsCateId) {
        this.goodsCateId = goodsCateId;
        return this;
    }

    private void getGoodsScreen(String goodsCateId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_cate_id", goodsCateId);
        // Only onComplete is overridden, and it hands the response body to showData.
        new ApiTool<>().postApi("Goods/getGoodsScreen", httpParams, new ApiListener<MilaTecResponse<GetGoodsScreenBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetGoodsScreenBean> data, Call call, Response response) {
                showData(data.getData());
            }
        });
    }

}
