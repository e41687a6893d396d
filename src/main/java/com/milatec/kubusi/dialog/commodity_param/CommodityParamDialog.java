/*
 * Shows a full-width, content-height dialog pinned to the bottom of the screen that lists goods
 * parameters. setParamList only stores the list. bindContent later hands it to the adapter that
 * Holder created, so the list must be set before binding for its rows to appear. The finish text
 * closes the dialog.
 */
package com.milatec.kubusi.dialog.commodity_param;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GetParamListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.commodity_param.adt.CommodityParamAdt;

import java.util.List;

/**
 * 参数弹窗
 */
public class CommodityParamDialog extends BaseDialog<CommodityParamDialog.Holder> {

    /**
     * Read only in bindContent; a later setParamList call does not refresh rows already bound.
     */
    List<GetParamListBean.ListBean> paramList;

    /**
     * Returns this so it can be chained with other setup calls before the dialog is shown.
     */
    public CommodityParamDialog setParamList(List<GetParamListBean.ListBean> paramList) {
        this.paramList = paramList;
        return this;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void bindContent(Holder holder) {
        // The finish text only closes the dialog; nothing is reported back to the caller.
        holder.commodityParamTvSucceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        holder.commodityParamAdt.setNewData(paramList);
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_commodity_param, container, false));
    }

    /**
     * Together with height and gravity this gives a bottom sheet: full screen width, as tall as
     * its content, anchored at the bottom.
     */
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

    /**
     * Finds the list and finish views, gives the list a vertical linear layout and a divider
     * decoration, and attaches an adapter that holds no data until bindContent supplies it.
     */
    public static class Holder extends DialogHolder {

        RecyclerView commodityParamRvContent;
        TextView commodityParamTvSucceed;

        CommodityParamAdt commodityParamAdt;

        public Holder(View contentView) {
            super(contentView);

            commodityParamRvContent = contentView.findViewById(R.id.commodity_param_rv_content);
            commodityParamTvSucceed = contentView.findViewById(R.id.commodity_param_tv_succeed);

            commodityParamRvContent.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            commodityParamRvContent.addItemDecoration(new DpLinearLayoutDecoration(contentView.getContext(), 1, 1));

            // Created with null data; the rows arrive through setNewData in bindContent.
            commodityParamAdt = new CommodityParamAdt(null);
            commodityParamRvContent.setAdapter(commodityParamAdt);
        }
    }
}
