/*
 * Shows the outcome of a payment started in PaymentAty and sends the user on from there.
 * initialized() reads the result, amount and message from the intent and treats a missing result
 * as failure. onCreateActivity() then shows either the success layout, with the amount and a
 * browse button, or the failure layout, with retry and browse buttons. The button and back
 * handlers either close this screen, go to the home tab of MainAty, or close PaymentAty after a
 * success.
 */
package com.milatec.kubusi.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.utils.MyOrderUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.ui.BasePresenter;

public class PaymentResultAty extends BaseAty {

    /**
     * Extra keys that PaymentAty.paymentResult() fills.
     */
    public static final String KEY_PAYMENT_RESULT = "paymentResult";
    public static final String KEY_PAYMENT_SUM = "paymentSum";
    public static final String KEY_RESULT_MSG = "resultMsg";

    /**
     * Result values; any value other than VALUE_RESULT_SUCCEED is treated as failure in every
     * branch below.
     */
    public static final String VALUE_RESULT_SUCCEED = "succeed";
    public static final String VALUE_RESULT_FAILS = "fails";

    private String paymentResult;
    private String paymentSum;
    private String resultMsg;

    @BindView(R.id.payment_result_iv_icon)
    ImageView paymentResultIvIcon;
    @BindView(R.id.payment_result_tv_hint)
    TextView paymentResultTvHint;
    @BindView(R.id.payment_result_tv_sum)
    TextView paymentResultTvSum;
    @BindView(R.id.payment_result_tv_function)
    TextView paymentResultTvFunction;
    @BindView(R.id.payment_result_tv_return_home_page)
    TextView paymentResultTvReturnHomePage;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_payment_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Uses paymentResult, paymentSum and resultMsg, which initialized() fills from the intent.
        setTitle(VALUE_RESULT_SUCCEED.equals(paymentResult) ? R.string.str_payment_succeed : R.string.str_payment_fails);
        paymentResultTvSum.setText(String.format(ResourceUtils.getString(this, R.string.str_money), paymentSum));
        // Success shows the amount and a single button that leads home; the separate home button
        // is hidden.
        if (VALUE_RESULT_SUCCEED.equals(paymentResult)) {
            // 支付成功
            setTitle(R.string.str_payment_succeed);
            paymentResultIvIcon.setSelected(true);
            paymentResultTvSum.setVisibility(View.VISIBLE);
            // An empty server message falls back to the generic success text; the failure branch
            // does the same with its own text.
            paymentResultTvHint.setText(TextUtils.isEmpty(resultMsg) ? getStr(R.string.str_payment_succeed) : resultMsg);
            paymentResultTvFunction.setVisibility(View.VISIBLE);
            paymentResultTvFunction.setText(R.string.str_continue_to_browse);
            paymentResultTvReturnHomePage.setVisibility(View.GONE);

            // 重新获取订单列表数据
            MyOrderUtils.getInstance().setAllRefresh(true);
        } else {
            // 支付失败
            setTitle(R.string.str_payment_fails);
            // Failure hides the amount; the function button becomes "pay again", which only closes
            // this screen, and the home button stays visible.
            paymentResultIvIcon.setSelected(false);
            paymentResultTvSum.setVisibility(View.GONE);
            paymentResultTvHint.setText(TextUtils.isEmpty(resultMsg) ? getStr(R.string.str_payment_fails) : resultMsg);
            paymentResultTvFunction.setVisibility(View.VISIBLE);
            paymentResultTvFunction.setText(R.string.str_pay_again);
            paymentResultTvReturnHomePage.setVisibility(View.VISIBLE);
            paymentResultTvReturnHomePage.setText(R.string.str_continue_to_browse);
        }
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        paymentResult = intent.getStringExtra(KEY_PAYMENT_RESULT);
        paymentSum = intent.getStringExtra(KEY_PAYMENT_SUM);
        resultMsg = intent.getStringExtra(KEY_RESULT_MSG);
        // A missing result counts as failure, so the screen never claims success by default.
        if (TextUtils.isEmpty(paymentResult)) {
            paymentResult = VALUE_RESULT_FAILS;
        }
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // After a success, back also closes PaymentAty, so the user cannot go back to pay the same
        // order again.
        Log.e("PaymentResultAty", paymentResult);
        if (VALUE_RESULT_SUCCEED.equals(paymentResult)) {
            Log.e("PaymentResultAty", "支付成功");
            AppManager.getInstance().killActivity(PaymentAty.class);
        }
        finish();
    }

    @OnClick({R.id.payment_result_tv_function, R.id.payment_result_tv_return_home_page})
    public void onViewClicked(View view) {
        // The same button does different things depending on the outcome, matching the labels set
        // in onCreateActivity.
        switch (view.getId()) {
            case R.id.payment_result_tv_function:
                if (VALUE_RESULT_SUCCEED.equals(paymentResult)) {
                    // 支付成功，跳转到首页
                    returnHomePage();
                } else {
                    // 支付失败
                    finish();
                }
                break;
            case R.id.payment_result_tv_return_home_page:
                // This button is hidden on success, and the check keeps it from acting in that
                // case.
                if (!VALUE_RESULT_SUCCEED.equals(paymentResult)) {
                    // 跳转到首页
                    returnHomePage();
                }
                break;
        }
    }

    private void returnHomePage() {
        Bundle bundle = new Bundle();
        // Tells MainAty, through "showContent", to show the view with id main_tv_index.
        bundle.putInt("showContent", R.id.main_tv_index);
        startActivity(MainAty.class, bundle);
    }
}
