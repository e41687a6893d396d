/*
 * Drives the checkout screen for one order or merged order, from loading the amount to handing off
 * to the result screen. requestData() asks the server for the payment deadline and the amount due.
 * A countdown finishes the screen when the deadline passes. The user picks a payment way from the
 * views in paymentGroupWay. The pay button then either collects a payment password for balance
 * payment or asks the server for a request that the Pay library carries out. Every path ends in
 * appCallback() or a failure, and both open PaymentResultAty with paymentSum and a message.
 */
package com.milatec.kubusi.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.flow.PayBean;
import com.milatec.kubusi.bean.order_info.GetTimeOutBean;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.user_info.payment_password.PaymentPasswordAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.MyOrderUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.pay.Pay;
import com.milatec.pay.listener.PayStatusCallback;
import com.milatec.pay.modle.PayRequest;
import com.milatec.tab.control.payui.PayPwdView;
import com.milatec.tab.control.payui.PayUI;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class PaymentAty extends BaseAty {

    public static final String TAG = "PaymentAty";

    /**
     * Intent keys for the order id and the merged-order id; initialized() closes the screen only
     * when both are empty, so one of them may be absent.
     */
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_ORDER_MASTER_ID = "orderMasterId";

    private String orderId;
    private String orderMasterId;
    /**
     * Payment code sent as "payment" to Flow/doPay: "1", "2" or "3", taken from the view the user
     * selected in initializePaymentWay().
     */
    private String paymentWay;
    /**
     * Amount shown on screen and passed to the result screen; it stays "0.00" until pay() returns
     * a non-empty amount, so an early failure reports 0.00.
     */
    private String paymentSum = "0.00";

    @BindView(R.id.payment_conlay_root)
    ConstraintLayout paymentConlayRoot;
    @BindView(R.id.payment_group_way)
    Group paymentGroupWay;
    @BindView(R.id.payment_tv_payment)
    TextView paymentTvPayment;
    @BindView(R.id.payment_tv_residue_time)
    TextView paymentTvResidueTime;
    @BindView(R.id.payment_tv_sum)
    TextView paymentTvSum;

    // 订单支付倒计时
    private Timer mTimer = null;

    public PaymentAty() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_payment;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_commit_payment);
        // Posting defers the click wiring until the view is attached and its message queue runs,
        // after the layout has been inflated and bound.
        paymentGroupWay.post(new Runnable() {
            @Override
            public void run() {
                initializePaymentWay(paymentConlayRoot, paymentGroupWay);
            }
        });
    }

    @Override
    protected void initialized() {
        // Closes the screen when checkLoginStatus reports no logged-in user.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        Intent intent = getIntent();
        orderId = intent.getStringExtra(KEY_ORDER_ID);
        orderMasterId = intent.getStringExtra(KEY_ORDER_MASTER_ID);
        // Finishes only when both ids are missing; a request with either id is enough for the
        // server calls below.
        if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(orderMasterId)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        // The two calls run independently and either may answer first; note that getTimeOut takes
        // the master id before the order id, while pay takes them the other way round.
        showProgress();
        // 获取订单支付倒计时
        getTimeOut(UserUtils.getUserId(), orderMasterId, orderId);
        // 订单信息
        pay(UserUtils.getUserId(), orderId, orderMasterId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the Pay library callback again on each resume; when the external payment
        // reports back, the server confirmation runs 500 ms later. The type is written as
        // java.util.Timer because the inner class Timer shadows that name.
        Pay.payStatusCallback(new PayStatusCallback() {
            @Override
            public void callback() {
                final java.util.Timer callbackTimer = new java.util.Timer();
                callbackTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling inside run() stops the timer's background thread after this
                        // one-shot task.
                        callbackTimer.cancel();
                        appCallback(UserUtils.getUserId(), orderId, orderMasterId);
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the pay-button click through PaymentAty_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its onFinish() cannot show a toast or call finish() on a
        // destroyed screen.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.payment_tv_payment)
    public void onViewClicked() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            return;
        }

        // Code "3" is the balance view; it needs the user's payment password instead of the Pay
        // library.
        if ("3".equals(paymentWay)) {
            // When is_pay_pass is "1", the password pad's finished input goes straight to
            // doBalancePay as pay_pass.
            if ("1".equals(UserUtils.getUser().getIs_pay_pass())) {
                PayUI.showPayUI(getStr(R.string.str_payment_password), getStr(R.string.str_no_input_payment_password_hint), new PayPwdView.InputCallBack() {
                    @Override
                    public void onInputFinish(String psw) {
                        doBalancePay(getMemberId(), paymentWay, orderId, orderMasterId, psw);
                    }
                });
            } else {
                // Without a password set, the dialog's confirm opens PaymentPasswordAty to set
                // one; cancel does nothing, so the user stays here.
                new HintDialog().setHintContent(getStr(R.string.str_no_setting_payment_password_hint)).setCallback(new HintDialog.Callback() {
                    @Override
                    public void onConfirm(View view, String tag) {
                        startActivity(PaymentPasswordAty.class, null);
                    }

                    @Override
                    public void onCancel(View view, String tag) {
                    }
                }).show(getSupportFragmentManager(), "hint");
            }
        } else {
            // Codes "1" and "2", and anything else, go to the server for a request that the Pay
            // library then carries out.
            doPay(UserUtils.getUserId(), paymentWay, orderId, orderMasterId);
        }
    }

    /**
     * 初始化支付方式
     */
    private void initializePaymentWay(final ConstraintLayout parent, final Group paymentWayGroup) {
        // Each guard skips the wiring quietly, which leaves paymentWay null.
        if (null == parent) {
            return;
        }
        if (null == paymentWayGroup) {
            return;
        }
        final int[] referencedIds = paymentWayGroup.getReferencedIds();
        if (null == referencedIds || 0 == referencedIds.length) {
            return;
        }
        // Maps each payment view id to the code sent to the server. A referenced view missing from
        // this map would set paymentWay to null.
        final SparseArray<String> paymentWayArray = new SparseArray<>();
        paymentWayArray.append(R.id.payment_tv_ali, "1");
        paymentWayArray.append(R.id.payment_tv_wechat, "2");
        paymentWayArray.append(R.id.payment_tv_balance, "3");

        final int length = referencedIds.length;
        for (int i = 0; i < length; i++) {
            // Every view listed in the Group gets the same listener, which acts like a radio group
            // over those views.
            parent.getViewById(referencedIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-selected way changes nothing.
                    if (v.isSelected()) {
                        return;
                    }
                    for (int j = 0; j < length; j++) {
                        // Selects the clicked view and deselects all the others. For example, a
                        // tap on the balance view leaves only it selected and sets paymentWay to
                        // "3".
                        parent.getViewById(referencedIds[j]).setSelected(v.getId() == referencedIds[j]);
                    }
                    paymentWay = paymentWayArray.get(v.getId());
                }
            });
        }
        // Clicks the first referenced view so that a default way is selected before the user
        // presses pay.
        parent.getViewById(referencedIds[0]).performClick();
    }

    /**
     * Opens PaymentResultAty with the outcome constant, the amount and the server message; this
     * screen is not finished here.
     */
    private void paymentResult(String paymentResult, String paymentSum, String resultMsg) {
        Bundle bundle = new Bundle();
        bundle.putString(PaymentResultAty.KEY_PAYMENT_RESULT, paymentResult);
        bundle.putString(PaymentResultAty.KEY_PAYMENT_SUM, paymentSum);
        bundle.putString(PaymentResultAty.KEY_RESULT_MSG, resultMsg);
        startActivity(PaymentResultAty.class, bundle);
    }

    private void pay(String m_id, String order_id, String order_master_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("order_id", order_id);
        params.put("order_master_id", order_master_id);
        // Loads the amount due from Flow/pay; only the success callback is handled, so on error
        // the amount stays at its current value.
        new ApiTool<MilaTecResponse<PayBean>>().postApi("Flow/pay", params, new ApiListener<MilaTecResponse<PayBean>>() {
            @Override
            public void onComplete(MilaTecResponse<PayBean> response, Call call, Response response2) {
                PayBean data = response.getData();
                paymentSum = data.getPay_amounts();
                if (TextUtils.isEmpty(paymentSum)) {
                    paymentSum = "0.00";
                }
                paymentTvSum.setText(paymentSum);
            }
        });
    }

    /**
     * 统一支付 支付订单接口
     */
    private void doPay(String m_id, String payment, String order_id, String order_master_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("payment", payment);
        params.put("order_id", order_id);
        params.put("order_master_id", order_master_id);
        // On success, the server's PayRequest goes to Pay.pay; the outcome arrives later through
        // the callback registered in onResume. A server error opens the failure screen.
        new ApiTool<MilaTecResponse<PayRequest>>().postApi("Flow/doPay", params, new ApiListener<MilaTecResponse<PayRequest>>() {
            @Override
            public void onComplete(MilaTecResponse<PayRequest> response, Call call, Response response2) {
                Pay.pay(PaymentAty.this, response.getData());
            }

            @Override
            public void onError(String message, Call call, Response response) {
                paymentResult(PaymentResultAty.VALUE_RESULT_FAILS, paymentSum, message);
            }
        });
    }

    private void doBalancePay(String m_id, String payment, final String order_id, final String order_master_id, String pay_pass) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("payment", payment);
        params.put("order_id", order_id);
        params.put("order_master_id", order_master_id);
        params.put("pay_pass", pay_pass);
        // Same endpoint as doPay plus pay_pass; a success confirms at once through appCallback
        // without the Pay library.
        new ApiTool<MilaTecResponse<PayRequest>>().postApi("Flow/doPay", params, new ApiListener<MilaTecResponse<PayRequest>>() {
            @Override
            public void onComplete(MilaTecResponse<PayRequest> response, Call call, Response response2) {
                appCallback(getMemberId(), order_id, order_master_id);
            }

            @Override
            public void onError(String message, Call call, Response response) {
                paymentResult(PaymentResultAty.VALUE_RESULT_FAILS, paymentSum, message);
            }
        });
    }

    /**
     * @param m_id            会员id
     * @param order_id        订单id
     * @param order_master_id 合并单id
     */
    private void appCallback(String m_id, String order_id, String order_master_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("order_id", order_id);
        params.put("order_master_id", order_master_id);
        // Asks the server to confirm the payment. Success opens the success screen, marks the
        // order lists for reload and closes this screen.
        new ApiTool<MilaTecResponse<Void>>().postApi("Flow/appCallback", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> response, Call call, Response response2) {
                paymentResult(PaymentResultAty.VALUE_RESULT_SUCCEED, paymentSum, response.getMessage());
                // 重新获取订单列表数据
                MyOrderUtils.getInstance().setAllRefresh(true);
                finish();
            }

            @Override
            public void onError(String message, Call call, Response response) {
                // On failure this screen stays open, so returning from the result screen allows
                // another try.
                paymentResult(PaymentResultAty.VALUE_RESULT_FAILS, paymentSum, message);
            }
        });
    }

    /**
     * 获取订单支付倒计时
     */
    private void getTimeOut(String m_id, String order_master_id, String order_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("order_master_id", order_master_id);
        params.put("order_id", order_id);
        // Fetches the remaining payment time and starts the countdown that closes the screen when
        // it runs out.
        new ApiTool<MilaTecResponse<GetTimeOutBean>>().postApi("OrderInfo/getTimeOut", params, new ApiListener<MilaTecResponse<GetTimeOutBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetTimeOutBean> response, Call call, Response response2) {
                GetTimeOutBean data = response.getData();
                // Appending "000" turns seconds into milliseconds: a time_out of 90 becomes
                // "90000", that is 90,000 ms.
                long timeOut = Long.parseLong(data.getTime_out() + "000");
                if (0 >= timeOut) {
                    showToast(R.string.str_payment_fails);
                    finish();
                } else {
                    // A countdown that is already running is cancelled before the new one replaces
                    // it, so only one timer ever drives the label.
                    if (null != mTimer) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mTimer = new Timer(timeOut);
                    mTimer.start();
                }
            }
        });
    }

    /**
     * Countdown for the payment deadline that updates the remaining-time label and closes the
     * screen at zero.
     */
    public class Timer extends CountDownTimer {

        public Timer(long millisInFuture) {
            // Ticks every 500 ms so the seconds shown change promptly.
            super(millisInFuture, 500L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes come from dividing by 60,000 and seconds from the remainder of whole seconds
            // mod 60. For example, 125,000 ms gives 2 and 5.
            paymentTvResidueTime.setText("订单支付剩余时间" + millisUntilFinished / (60 * 1000) + ":" + millisUntilFinished / 1000 % 60);
        }

        @Override
        public void onFinish() {
            // The deadline has passed: the user is told the payment failed and the screen closes.
            showToast(R.string.str_payment_fails);
            finish();
        }
    }
}
