/*
 * Collects a real name and an ID number, rejects the submit if either is blank, then posts both
 * with the member id to "Center/modifyInfo". The screen closes once that request completes. Views
 * come from ButterKnife binding in onCreate, and the only action is the commit click handled by
 * onViewClicked.
 */
package com.milatec.kubusi.ui.mine.user_info.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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

public class CertificationAty extends BaseAty {

    @BindView(R.id.text0)
    TextView text0;
    @BindView(R.id.certification_edt_name)
    EditText certificationEdtName;
    @BindView(R.id.certification_edt_id_number)
    EditText certificationEdtIdNumber;
    @BindView(R.id.certification_tv_commit)
    TextView certificationTvCommit;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_certification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the commit click; those fields stay null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; the submit request is made directly from the click handler.
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_certification);
    }

    @Override
    protected void requestData() {

    }


    /**
     * Reads both fields, checks them in order, and sends the request only if both pass. For
     * example, a name of "   " trims to empty, so the name field's hint is shown as the toast and
     * nothing is sent.
     */
    @OnClick(R.id.certification_tv_commit)
    public void onViewClicked() {
        String name = Commonly.getViewText(certificationEdtName);
        String idNumber = Commonly.getViewText(certificationEdtIdNumber);
        // Only the blank check uses the trimmed text; the untrimmed name and ID are what get
        // posted.
        if (TextUtils.isEmpty(name.trim())) {
            showToast(certificationEdtName.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(idNumber.trim())) {
            showToast(certificationEdtIdNumber.getHint().toString());
            return;
        }
        showProgress();
        // The real name joins the member's other fields, through the same call as UserInfoAty's.
        HttpParams params = new HttpParams();
        params.put("m_id", getMemberId());
        params.put("real_name", name);
        params.put("id_card", idNumber);
        // Only onComplete is overridden, so on a failed request ApiListener's default handling
        // applies and the screen stays open.
        new ApiTool<MilaTecResponse<Void>>().postApi("Center/modifyInfo", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                finish();
            }
        });
    }
}
