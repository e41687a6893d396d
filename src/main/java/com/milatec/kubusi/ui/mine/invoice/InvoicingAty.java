/*
 * Screen that collects invoice details for one or more orders and posts them to the server. The
 * order ids arrive as an intent extra under KEY_ORDER_IDS, and the screen closes at once if the
 * extra is empty. Two toggle texts choose a personal or a company payee, and the company choice
 * shows extra fields for tax number, address, phone and bank. Pressing the commit menu item runs
 * checkParam, which copies every input into the fields; only if that passes does submitInvoice
 * send those fields. On success the screen returns RESULT_OK and closes.
 */
package com.milatec.kubusi.ui.mine.invoice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * describe：申请开票
 */
public class InvoicingAty extends BaseAty {

    /**
     * Intent extra key for the order id string; the value is sent unchanged as order_ids in the
     * request.
     */
    public static final String KEY_ORDER_IDS = "orderIds";

    @BindView(R.id.invoicing_group_type)
    Group invoicingGroupType;
    @BindView(R.id.invoicing_tv_type)
    TextView invoicingTvType;
    @BindView(R.id.invoicing_group_come_up_type)
    Group invoicingGroupComeUpType;
    @BindView(R.id.invoicing_tv_personage)
    TextView invoicingTvPersonage;
    @BindView(R.id.invoicing_tv_company)
    TextView invoicingTvCompany;
    @BindView(R.id.invoicing_group_company_name)
    Group invoicingGroupCompanyName;
    @BindView(R.id.invoicing_edt_company_name)
    EditText invoicingEdtCompanyName;
    @BindView(R.id.invoicing_group_company_info)
    Group invoicingGroupCompanyInfo;
    @BindView(R.id.invoicing_group_ird)
    Group invoicingGroupIrd;
    @BindView(R.id.invoicing_edt_ird)
    EditText invoicingEdtIrd;
    @BindView(R.id.invoicing_group_company_address)
    Group invoicingGroupCompanyAddress;
    @BindView(R.id.invoicing_edt_company_address)
    EditText invoicingEdtCompanyAddress;
    @BindView(R.id.invoicing_group_company_phone)
    Group invoicingGroupCompanyPhone;
    @BindView(R.id.invoicing_edt_company_phone)
    EditText invoicingEdtCompanyPhone;
    @BindView(R.id.invoicing_group_bank_name)
    Group invoicingGroupBankName;
    @BindView(R.id.invoicing_edt_bank_name)
    EditText invoicingEdtBankName;
    @BindView(R.id.invoicing_group_bank_code)
    Group invoicingGroupBankCode;
    @BindView(R.id.invoicing_edt_bank_code)
    EditText invoicingEdtBankCode;
    @BindView(R.id.invoicing_group_invoice_content)
    Group invoicingGroupInvoiceContent;
    @BindView(R.id.invoicing_tv_content)
    TextView invoicingTvContent;

    /**
     * Set once in initialized from the intent; the fields below it are overwritten by checkParam
     * on each commit and read by submitInvoice right after.
     */
    private String orderIds;
    /**
     * "1" for a personal payee and "2" for a company, taken from which toggle is selected when
     * checkParam runs.
     */
    private String invoicePayableType;
    private String invoicePayableName;
    private String invoiceNumber;
    private String openBank;
    private String bankAccount;
    private String enterpriseAddress;
    private String enterpriseMobile;
    /** 电子邮箱 */
    private String email;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_invoicing;
    }

    /**
     * No presenter is used; the request is made directly in submitInvoice.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_invoicing0);
        invoicingTvContent.setText(R.string.str_commodity_particulars);
    }

    @Override
    protected void initialized() {
        orderIds = getIntent().getStringExtra(KEY_ORDER_IDS);
        // An empty or absent extra leaves no orders to invoice, so the screen closes before any
        // input is taken.
        if (TextUtils.isEmpty(orderIds)) {
            finish();
        }
    }

    /**
     * Nothing is loaded when the screen opens, so the form starts empty.
     */
    @Override
    protected void requestData() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_commit) {
            // A failed check has already shown a toast for the missing field, so nothing is sent
            // and the press goes to the default handling.
            if (!checkParam()) return super.onOptionsItemSelected(item);
            // The values passed here were just refreshed by checkParam, so the two calls must stay
            // in this order.
            submitInvoice(getMemberId(), orderIds, invoicePayableType, invoiceNumber, invoicePayableName, openBank, bankAccount, enterpriseAddress, enterpriseMobile);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the click below, which uses the toggle views and the company
        // info group.
        ButterKnife.bind(this);

        // Runs onViewClicked for the personal toggle, so the form opens in personal mode with
        // company info hidden and the personal name hint shown.
        invoicingTvPersonage.performClick();
    }

    /**
     * The type group is wired here too, but it matches no case in the switch, so tapping it does
     * nothing.
     */
    @OnClick({R.id.invoicing_group_type, R.id.invoicing_tv_personage, R.id.invoicing_tv_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invoicing_tv_personage:
                invoicingTvCompany.setSelected(false);
                // Re-tapping the selected toggle returns early, so a toggle is never switched off
                // by its own tap and one payee type stays chosen.
                if (view.isSelected()) return;
                view.setSelected(!view.isSelected());
                invoicingGroupCompanyInfo.setVisibility(View.GONE);
                // This hint also serves as the toast text in checkParam when the name is left
                // empty.
                invoicingEdtCompanyName.setHint(R.string.str_no_input_personage_name_hint);
                break;
            case R.id.invoicing_tv_company:
                // Same early return as the personal case, but here it comes before the other
                // toggle is cleared.
                if (view.isSelected()) return;
                invoicingTvPersonage.setSelected(false);
                view.setSelected(!view.isSelected());
                invoicingGroupCompanyInfo.setVisibility(View.VISIBLE);
                invoicingEdtCompanyName.setHint(R.string.str_no_input_company_name_hint);
                break;
        }
    }

    /**
     * Copies every input into the fields, then validates them. It returns false at the first empty
     * required field, after showing a toast for that field. Hidden company fields are still read,
     * so text typed there before switching to personal stays in the fields.
     */
    private boolean checkParam() {
        invoicePayableType = invoicingTvPersonage.isSelected() ? "1" : "2";
        invoiceNumber = Commonly.getViewText(invoicingEdtIrd);
        invoicePayableName = Commonly.getViewText(invoicingEdtCompanyName);
        openBank = Commonly.getViewText(invoicingEdtBankName);
        bankAccount = Commonly.getViewText(invoicingEdtBankCode);
        enterpriseAddress = Commonly.getViewText(invoicingEdtCompanyAddress);
        enterpriseMobile = Commonly.getViewText(invoicingEdtCompanyPhone);
        if (TextUtils.isEmpty(invoicePayableName)) {
            showToast(invoicingEdtCompanyName.getHint().toString());
            return false;
        }
        // A personal payee needs only the name; the checks below apply to companies only. Example:
        // personal with a name and everything else empty returns true, while a company with a name
        // but no tax number shows the tax number hint and returns false.
        if ("1".equals(invoicePayableType)) return true;
        if (TextUtils.isEmpty(invoiceNumber)) {
            showToast(invoicingEdtIrd.getHint().toString());
            return false;
        }
        // The remaining company fields are checked in a fixed order (address, phone, bank name,
        // account), so only the first empty one is reported.
        if (TextUtils.isEmpty(enterpriseAddress)) {
            showToast(R.string.str_input_company_address_hint);
            return false;
        }
        if (TextUtils.isEmpty(enterpriseMobile)) {
            showToast(R.string.str_input_company_phone_hint);
            return false;
        }
        if (TextUtils.isEmpty(openBank)) {
            showToast(R.string.str_input_bank_name_hint);
            return false;
        }
        if (TextUtils.isEmpty(bankAccount)) {
            showToast(R.string.str_input_bank_code_hint);
            return false;
        }
        return true;
    }

    // 开发票
    private void submitInvoice(String m_id, String order_ids, String invoice_payable_type, String invoice_number, String invoice_payable_name, String open_bank, String bank_account, String enterprise_address, String enterprise_mobile) {
        // Every argument is sent under its own key, including the company fields for a personal
        // payee.
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("order_ids", order_ids);
        params.put("invoice_payable_type", invoice_payable_type);
        params.put("invoice_payable_name", invoice_payable_name);
        params.put("invoice_number", invoice_number);
        params.put("open_bank", open_bank);
        params.put("bank_account", bank_account);
        params.put("enterprise_address", enterprise_address);
        params.put("enterprise_mobile", enterprise_mobile);
        // Only completion is handled: the server message is shown, RESULT_OK is reported to the
        // caller, and the screen closes.
        new ApiTool<MilaTecResponse<Void>>().postApi("Invoice/submitInvoice", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
