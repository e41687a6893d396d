/*
 * Screen for requesting a refund on one order: it shows refund reasons in a two-column grid, lets
 * the user pick one and add free text, then posts the request. Start-up checks login and reads the
 * order id from the intent extra, finishing when either is missing. Loading fetches reasons of
 * type "2" and preselects the first one; the adapter holds the selection, which the confirm click
 * reads back. A successful refund post flags the order lists for a full refresh and closes the
 * screen.
 */
package com.milatec.kubusi.ui.mine.my_order.apply_refund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetReasonBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_order.apply_refund.adt.ApplyRefundReasonAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.MyOrderUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请退款
 */
public class ApplyRefundAty extends BaseAty {
    /**
     * Intent extra key under which callers pass the order id.
     */
    public static final String KEY_ORDER_ID = "orderId";

    @BindView(R.id.apply_refund_rv_reason)
    RecyclerView applyRefundRvReason;
    @BindView(R.id.apply_refund_edt_input)
    EditText applyRefundEdtInput;
    @BindView(R.id.apply_refund_tv_confirm)
    TextView applyRefundTvConfirm;

    /**
     * Reason category sent to the reason request; fixed at "2" by the constructor.
     */
    private final String type;
    private String orderId;
    private ApplyRefundReasonAdt mApplyRefundReasonAdt;

    public ApplyRefundAty() {
        type = "2";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_apply_refund;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_apply_refund);
        // Two columns, and vertical scrolling is disabled so the grid takes its full height inside
        // the page.
        applyRefundRvReason.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts with no data; the reason list arrives later from the network callback.
        mApplyRefundReasonAdt = new ApplyRefundReasonAdt(null);
        mApplyRefundReasonAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection lives in the adapter so the confirm click can read back the chosen
                // reason.
                mApplyRefundReasonAdt.setSelectedPosition(position);
            }
        });
        applyRefundRvReason.setAdapter(mApplyRefundReasonAdt);
    }

    @Override
    protected void initialized() {
        // Leaves the screen when the user is not logged in, or when no order id was passed.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        // Progress is shown before the reason request starts.
        showProgress();
        getReason(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the bound view fields and the confirm click handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.apply_refund_tv_confirm)
    public void onViewClicked() {
        GetReasonBean.ListBean selectedPosition = mApplyRefundReasonAdt.getSelectedPosition();
        // No selection, or a reason with an empty id, only shows a hint toast and sends nothing.
        if (null == selectedPosition || TextUtils.isEmpty(selectedPosition.getReason_id())) {
            showToast(R.string.str_no_select_refund_reason_hint);
        } else {
            showProgress();
            // The free text comes from the input box and is sent with the user id, order id and
            // reason id.
            applyRefund(UserUtils.getUserId(), orderId, selectedPosition.getReason_id(), Commonly.getViewText(applyRefundEdtInput));
        }
    }

    private void getReason(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        new ApiTool<MilaTecResponse<GetReasonBean>>().postApi("System/getReason", params, new ApiListener<MilaTecResponse<GetReasonBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetReasonBean> data, Call call, Response response) {
                // Replaces the grid's data with the server list and selects index 0, so a reason
                // is chosen unless the user changes it.
                mApplyRefundReasonAdt.setNewData(data.getData().getList());
                mApplyRefundReasonAdt.setSelectedPosition(0);
            }
        });
    }

    private void applyRefund(String mId, String orderId, String reasonId, String applyRefundReason) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        params.put("order_id", orderId);
        params.put("reason_id", reasonId);
        params.put("apply_refund_reason", applyRefundReason);
        new ApiTool<MilaTecResponse<Void>>().postApi("OrderInfo/applyRefund", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                // Marks order lists for a full refresh so they show the new refund state after
                // this screen closes.
                MyOrderUtils.getInstance().setAllRefresh(true);
                ApplyRefundAty.this.finish();
            }
        });
    }
}
