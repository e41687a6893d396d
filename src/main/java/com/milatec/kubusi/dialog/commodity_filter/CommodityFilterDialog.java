/*
 * Shows a product filter panel on the right edge, 80% of the screen wide and full height.
 * requestData posts to System/getBrand and fills brandBeans. The list holds one brand row, which
 * opens CommodityFilterAty with the brands. The chosen brand id comes back through
 * onActivityResult. Confirm reports the brand and the typed price range to OnSelectorListener, and
 * Clear reports empty strings. setFilterCondition supplies the starting values before the inputs
 * are filled in bindContent.
 */
package com.milatec.kubusi.dialog.commodity_filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetBrandBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.commodity_filter.adt.CommodityFilterAdt;
import com.milatec.kubusi.ui.commodity.filter.CommodityFilterAty;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommodityFilterDialog extends BaseDialog<CommodityFilterDialog.Holder> {

    public static class Holder extends DialogHolder {
        @BindView(R.id.filter_rv_content)
        RecyclerView filterRvContent;
        //最低价
        @BindView(R.id.filter_edt_min_price)
        EditText filterEdtMinPrice;
        //最高价
        @BindView(R.id.filter_edt_max_price)
        EditText filterEdtMaxPrice;
        //确认
        @BindView(R.id.filter_tv_confirm)
        TextView filterTvConfirm;
        //清除
        @BindView(R.id.filter_tv_clear)
        TextView filterTvClear;

        private CommodityFilterAdt commodityFilterAdt;

        public Holder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            // The row list does not scroll on its own.
            filterRvContent.setLayoutManager(new LinearLayoutManager(contentView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(contentView.getContext(), 1, 1);
            decoration.setWidthOffset(15);
            filterRvContent.addItemDecoration(decoration);
            commodityFilterAdt = new CommodityFilterAdt(null);
            filterRvContent.setAdapter(commodityFilterAdt);
        }
    }

    /**
     * Matched in onActivityResult to pick up the brand chosen in CommodityFilterAty.
     */
    private static final int REQUEST_CODE_BRAND = 1;//选择品牌请求code

    @Override
    protected int width() {
        // On a screen 1080 pixels wide this gives 864.
        return (int) (screenWidth * 0.8);
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void config(Window window) {
        super.config(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.styleCommodityFilterDialogWindowAnimations;
    }

    @Override
    protected int gravity() {
        return Gravity.RIGHT;
    }

    @Override
    protected void requestData() {
        getBrand();
    }

    @Override
    protected void bindContent(final Holder holder) {
        // The list holds a single row, the brand label.
        List<String> listContent = new ArrayList<>();
        listContent.add(ResourceUtils.getString(getContext(), R.string.str_brand));
        holder.commodityFilterAdt.setNewData(listContent);

        holder.commodityFilterAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps do nothing until brands have loaded, or when the server returned none.
                if (brandBeans.size() == 0) return;
                // Turns a null id into "" so that equals below can run.
                if (TextUtils.isEmpty(selectedBrandId)) selectedBrandId = "";
                int size = ListUtils.getSize(brandBeans);
                for (int i = 0; i < size; i++) {
                    // Marks only the brand matching the current id, so the next screen can show it
                    // as chosen.
                    brandBeans.get(i).setSelected(selectedBrandId.equals(brandBeans.get(i).getBrand_id()));
                }
                Intent intent = new Intent(getContext(), CommodityFilterAty.class);
                // The cast depends on brandBeans being an ArrayList of Parcelable items.
                intent.putParcelableArrayListExtra("content", (ArrayList<? extends Parcelable>) brandBeans);
                // Keeps the typed prices in the fields that bindContent writes back into the
                // inputs.
                minPrice = Commonly.getViewText(holder.filterEdtMinPrice);
                maxPrice = Commonly.getViewText(holder.filterEdtMaxPrice);
                startActivityForResult(intent, REQUEST_CODE_BRAND);
            }
        });

        // Fills in the prices from setFilterCondition or from the last brand-row tap.
        holder.filterEdtMinPrice.setText(minPrice);
        holder.filterEdtMaxPrice.setText(maxPrice);

        holder.filterTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onSelectedValue(selectedBrandId, Commonly.getViewText(holder.filterEdtMinPrice), Commonly.getViewText(holder.filterEdtMaxPrice));
                }
                dismiss();
            }
        });

        holder.filterTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the brand and both inputs, then reports empty strings for all three
                // values.
                selectedBrandId = "";
                holder.filterEdtMinPrice.setText("");
                holder.filterEdtMaxPrice.setText("");
                if (null != mListener) mListener.onSelectedValue("", "", "");
                dismiss();
            }
        });
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_commodity_filter, container, false));
    }

    private OnSelectorListener mListener;

    public void setOnSelectorListener(OnSelectorListener listener) {
        mListener = listener;
    }

    //品牌集合
    private List<GetBrandBean.BrandBean> brandBeans = new ArrayList<>();
    //选择的品牌id
    private String selectedBrandId = "";
    //最低价
    private String minPrice;
    //最高价
    private String maxPrice;

    /**
     * 设置筛选条件
     *
     * @param brandId  品牌id
     * @param minPrice 最低价
     * @param maxPrice 最高价
     */
    public void setFilterCondition(String brandId, String minPrice, String maxPrice) {
        // Takes effect only if called before bindContent runs.
        this.selectedBrandId = brandId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled brand screen keeps the previous brand id.
        if (Activity.RESULT_OK != resultCode) return;

        switch (requestCode) {
            case REQUEST_CODE_BRAND:
                // Becomes null if the result carries no "result" extra.
                selectedBrandId = data.getStringExtra("result");
                break;
        }
    }

    /**
     * 获取品牌
     */
    private void getBrand() {
        new ApiTool<MilaTecResponse<GetBrandBean>>().postApi(
                "System/getBrand",
                null,
                new ApiListener<MilaTecResponse<GetBrandBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GetBrandBean> response, Call call, Response rawResponse) {
                        // Clearing first means an empty response leaves no brands, which blocks
                        // taps on the brand row.
                        brandBeans.clear();
                        List<GetBrandBean.BrandBean> list = response.getData().getList();
                        if (!ListUtils.isEmpty(list)) brandBeans.addAll(list);
                    }
                });
    }

    /**
     * Called once from Confirm or Clear, just before the dialog closes.
     */
    public interface OnSelectorListener {
        /**
         * 所有选择的值
         *
         * @param brandId  品牌Id
         * @param minPrice 最低金额
         * @param maxPrice 最高金额
         */
        void onSelectedValue(String brandId, String minPrice, String maxPrice);
    }
}
