/*
 * Bottom panel dialog that lets the user pick a cancellation reason for one order and submit it.
 * Each start fetches the reason list for a fixed type and preselects the first entry, while
 * bindContent wires the list selection, the close icon and the confirm button. Confirm posts the
 * user id, the order id given through setOrderId and the chosen reason id; when that request
 * completes, the dialog notifies the Callback and dismisses itself.
 */
package com.milatec.kubusi.dialog.cancel_order;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetReasonBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.cancel_order.adt.CancelOrderAdt;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CancelOrderDialog extends BaseDialog<CancelOrderDialog.Holder> {

    /**
     * Reason category sent with every getReason request.
     */
    private final String type = "1";

    private String orderId;
    private Callback callback;

    public CancelOrderDialog() {
    }

    @Override
    protected void requestData() {
        // Runs on every start, so reopening the dialog refetches the list and resets the selection
        // to the first item.
        getReason(type);
    }

    public CancelOrderDialog setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public CancelOrderDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void bindContent(Holder holder) {
        // Listeners are reassigned on each bindContent, replacing the earlier ones.
        holder.cancelOrderAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                holder.cancelOrderAdt.setSelectedPosition(position);
            }
        });
        holder.cancelOrderIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        holder.cancelOrderTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means no reason is selected; the user sees a hint and no request
                // is sent.
                GetReasonBean.ListBean selectedReason = holder.cancelOrderAdt.getSelectedPosition();
                if (null == selectedReason) {
                    Toast.makeText(getContext(), R.string.str_no_select_order_cancel_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // orderId is whatever setOrderId stored and is sent as is.
                cancelOrder(UserUtils.getUserId(), orderId, selectedReason.getReason_id());
            }
        });
    }

    @Override
    protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.dialog_cancel_order, container, false));
    }

    private void getReason(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        new ApiTool<>().postApi("System/getReason", params, new ApiListener<MilaTecResponse<GetReasonBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetReasonBean> bean, Call call, Response response) {
                // The response can arrive after the view is destroyed; the null check keeps it
                // from touching released views.
                Holder holder = getHolder();
                if (holder == null) return;
                holder.cancelOrderAdt.setNewData(bean.getData().getList());
                // Preselecting index 0 lets confirm work without the user tapping a reason.
                holder.cancelOrderAdt.setSelectedPosition(0);
            }
        });
    }

    private void cancelOrder(String mId, String orderId, String reasonId) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("order_id", orderId);
        params.put("reason_id", reasonId);
        new ApiTool<>().postApi("OrderInfo/cancelOrder", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> result, Call call, Response response) {
                // The callback fires before dismiss, and only on the onComplete path.
                if (callback != null) callback.onSucceed();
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

    /**
     * Bottom gravity with full width and wrapped height places the dialog as a panel along the
     * bottom edge of the screen.
     */
    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Views are bound in the constructor, so they are ready by the time BaseDialog receives the
     * holder.
     */
    public static class Holder extends BaseDialog.DialogHolder {

        @BindView(R.id.cancel_order_iv_close)
        ImageView cancelOrderIvClose;
        @BindView(R.id.cancel_order_rv_reason)
        RecyclerView cancelOrderRvReason;
        @BindView(R.id.cancel_order_tv_confirm)
        TextView cancelOrderTvConfirm;

        public CancelOrderAdt cancelOrderAdt;

        public Holder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            cancelOrderRvReason.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            cancelOrderRvReason.addItemDecoration(new DpLinearLayoutDecoration(contentView.getContext(), 1, 1));
            // The adapter starts with no data; getReason fills it once the response arrives.
            cancelOrderAdt = new CancelOrderAdt(null);
            cancelOrderRvReason.setAdapter(cancelOrderAdt);
        }
    }

    public interface Callback {
        void onSucceed();
    }

}
