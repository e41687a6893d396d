/*
 * Shows a two-level goods category picker as a window placed at an offset given by setXY. When the
 * view is created it posts to Goods/goodsCategoryList, and showCategoryList highlights the
 * top-level category whose children contain the preset second-level id, or else the first one, and
 * fills the right list with its children. Tapping a top-level item swaps in its children. Tapping
 * a child sends a copy to OnCateChangedListener and closes the dialog. changedCateSelectedStatus
 * sets the selected flags that both adapters draw from.
 */
package com.milatec.kubusi.dialog.classify;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.classify.adt.ClassifyBigAdt;
import com.milatec.kubusi.dialog.classify.adt.ClassifySmallAdt;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品分类列表
 */

public class ClassifyDialog extends BaseDialog<ClassifyDialog.Holder> {
    public static final String TAG = "ClassifyDialog";

    /**
     * Sets up both lists with vertical layouts and empty adapters, which showCategoryList and the
     * click handlers fill later.
     */
    public static class Holder extends DialogHolder {
        private RecyclerView classifyRvBig;
        private RecyclerView classifyRvSmall;
        private ClassifyBigAdt mClassifyBigAdt;
        private ClassifySmallAdt mClassifySmallAdt;

        public Holder(View contentView) {
            super(contentView);
            classifyRvBig = contentView.findViewById(R.id.classify_rv_big);
            classifyRvBig.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            mClassifyBigAdt = new ClassifyBigAdt(null);
            classifyRvBig.setAdapter(mClassifyBigAdt);
            classifyRvSmall = contentView.findViewById(R.id.classify_rv_small);
            classifyRvSmall.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            mClassifySmallAdt = new ClassifySmallAdt(null);
            classifyRvSmall.setAdapter(mClassifySmallAdt);
        }

    }

    /**
     * Window offset from setXY. It must be set before showing, because width, height and config
     * all read it.
     */
    private int x = 0;
    private int y = 0;

    /**
     * Second-level id chosen by the caller. showCategoryList uses it to restore the highlight, and
     * a child tap updates it.
     */
    private String selectedSecondaryCateId = "";

    /**
     * Id of the highlighted top-level category, reset on every load and updated by clicks.
     */
    private String selectedStartersCateId = "";

    public ClassifyDialog setXY(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public interface OnCateChangedListener {

        /**
         * 当选择的回调
         *
         * @param cateBean
         */
        void onCateChanged(GoodsCategoryListBean.ListBean cateBean);

    }

    /**
     * 设置选中商品分类的第二级id
     *
     * @param selectedSecondaryCateId
     * @return
     */
    public ClassifyDialog setSelectedSecondaryCateId(String selectedSecondaryCateId) {
        this.selectedSecondaryCateId = selectedSecondaryCateId;
        return this;
    }

    @Override
    protected int width() {
        // Fills from x to the right edge. For example, screenWidth 1080 and x 200 give a width of
        // 880.
        return screenWidth - x;
    }

    @Override
    protected int height() {
        // With screenHeight 1920, y 300 and a 60-pixel status bar, the height is 1680.
        return screenHeight - y + statusBarHeight();
    }

    @Override
    protected void config(Window window) {
        super.config(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0;//去背景遮盖
        attributes.x = x;
        // Subtracting the status bar here while height() adds it keeps the bottom edge on the
        // screen edge: an offset of 240 plus a height of 1680 equals 1920.
        attributes.y = y - statusBarHeight();
        Log.e(TAG, "statusBarHeight:" + statusBarHeight());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here with a null goods_cate_id, because requestData is left empty.
        goodsCategoryList(null);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void bindContent(final Holder holder) {
        holder.mClassifyBigAdt.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the category that is already highlighted does nothing, so its child list is
            // not rebuilt.
            if (holder.mClassifyBigAdt.getItem(position).isSelected()) {
                return;
            }

            String goodsCateId = holder.mClassifyBigAdt.getItem(position).getGoods_cate_id();

            // An empty id or "-1" reports null instead of a category, clears both remembered ids
            // and closes the dialog.
            if (TextUtils.isEmpty(goodsCateId) || "-1".equals(goodsCateId)) {
                if (mOnCateChangedListener != null) mOnCateChangedListener.onCateChanged(null);

                selectedSecondaryCateId = "";
                selectedStartersCateId = "";

                dismiss();
                return;
            }

            // The child list is replaced only when the tapped id matched an item.
            if (changedCateSelectedStatus(holder.mClassifyBigAdt.getData(), goodsCateId)) {

                selectedStartersCateId = goodsCateId;
                holder.mClassifyBigAdt.notifyDataSetChanged();
                holder.mClassifySmallAdt.setNewData(holder.mClassifyBigAdt.getItem(position).get_child());
            }
        });

        holder.mClassifySmallAdt.setOnItemClickListener((adapter, view, position) -> {
            GoodsCategoryListBean.ListBean listBean = null;
            try {
                // A clone is sent out so that the rename below does not change the row shown in
                // the list. If cloning fails, the tap is ignored.
                listBean = holder.mClassifySmallAdt.getItem(position).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (null == listBean) return;

            changedCateSelectedStatus(holder.mClassifySmallAdt.getData(), listBean.getGoods_cate_id());
            selectedSecondaryCateId = listBean.getGoods_cate_id();

            // A child whose id equals its parent id is reported under the parent's name. For
            // example, id "12" with parent_id "12" takes parent_name.
            listBean.setName(listBean.getGoods_cate_id().equals(listBean.getParent_id()) ? listBean.getParent_name() : listBean.getName());

            holder.mClassifySmallAdt.notifyDataSetChanged();

            if (mOnCateChangedListener != null) mOnCateChangedListener.onCateChanged(listBean);

            dismiss();
        });
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_classify, container, false));
    }

    public OnCateChangedListener mOnCateChangedListener;

    /**
     * 设置选择的回调
     *
     * @param listener
     * @return
     */
    public ClassifyDialog setOnCateChangedListener(OnCateChangedListener listener) {
        mOnCateChangedListener = listener;
        return this;
    }

    /**
     * 把数据展示
     *
     * @param data
     */
    private void showCategoryList(List<GoodsCategoryListBean.ListBean> data) {
        // With no holder the response is dropped.
        Holder holder = getHolder();
        if (null == holder) return;
        selectedStartersCateId = "";

        if (!ListUtils.isEmpty(data)) {
            for (GoodsCategoryListBean.ListBean listBean : data) {

                // The first top-level item whose children contain the preset id is highlighted,
                // and its children fill the right list. The loop then stops.
                if (changedCateSelectedStatus(listBean.get_child(), selectedSecondaryCateId)) {
                    listBean.setSelected(true);

                    selectedStartersCateId = listBean.getGoods_cate_id();

                    holder.mClassifySmallAdt.setNewData(listBean.get_child());
                    break;
                }

                listBean.setSelected(false);
            }

            // With no match, or an empty preset id, the first top-level item is highlighted.
            if (TextUtils.isEmpty(selectedStartersCateId)) {
                data.get(0).setSelected(true);

                selectedStartersCateId = data.get(0).getGoods_cate_id();
                holder.mClassifySmallAdt.setNewData(data.get(0).get_child());
            }
        }

        // The left list is set even when the data is empty or null.
        holder.mClassifyBigAdt.setNewData(data);
    }

    /**
     * 更改商品分类的选中状态
     *
     * @return 返回为true则表示当前请求的分类存在
     */
    private boolean changedCateSelectedStatus(List<GoodsCategoryListBean.ListBean> data, String selectedCateId) {
        boolean isSelected = false;
        if (!ListUtils.isEmpty(data) && !TextUtils.isEmpty(selectedCateId)) {
            for (GoodsCategoryListBean.ListBean listBeanSmall : data) {
                listBeanSmall.setSelected(listBeanSmall.getGoods_cate_id().equals(selectedCateId));
                if (!isSelected) {
                    isSelected = listBeanSmall.getGoods_cate_id().equals(selectedCateId);
                }
            }
        }

        return isSelected;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int statusBarHeight() {
        // Looks up the platform dimension status_bar_height by name and returns its size in
        // pixels.
        return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * 获取商品分类列表
     */
    public void goodsCategoryList(String goods_cate_id) {
        HttpParams params = new HttpParams();
        params.put("goods_cate_id", goods_cate_id, new boolean[0]);

        new ApiTool<MilaTecResponse<GoodsCategoryListBean>>().postApi(
                "Goods/goodsCategoryList",
                params,
                new ApiListener<MilaTecResponse<GoodsCategoryListBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GoodsCategoryListBean> response, Call call, Response rawResponse) {
                        // The callback passes the top-level list straight to showCategoryList.
                        showCategoryList(response.getData().getList());
                    }

                    @Override
                    public void onError(String message, Call call, Response rawResponse) {
                    }
                });
    }

}
