/*
 * Shows one FAQ entry: the question as plain text and the answer as HTML in a web view. The entry
 * id arrives in the launching Intent under KEY_F_ID. initialized reads it and closes the screen
 * when it is null or empty, and requestData posts it as f_id to System/getFaqDetail. The success
 * callback fills both bound views from the returned bean.
 */
package com.milatec.kubusi.ui.mine.setting.faq;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetFaqDetailBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.view.MeasureWebView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class FAQDetailsAty extends BaseAty {

    /**
     * Extra key shared with FAQAty, which puts the tapped row's id under it.
     */
    public static final String KEY_F_ID = "fId";

    @BindView(R.id.faq_tv_title)
    TextView faqTvTitle;
    @BindView(R.id.faq_tv_content)
    MeasureWebView faqTvContent;

    private String fId;

    @Override
    protected void initialized() {
        fId = getIntent().getStringExtra(KEY_F_ID);
        // TextUtils.isEmpty treats both a missing extra (null) and "" as empty.
        if (TextUtils.isEmpty(fId)) {
            finish();
        }
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_frequently_asked_questions);
    }

    @Override
    protected void requestData() {
        showProgress();
        getFaqDetail(fId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_faq_details;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // API
    ///////////////////////////////////////////////////////////////////////////
    private void getFaqDetail(String fId) {
        HttpParams params = new HttpParams();
        // The server expects the id under f_id, matching the field name FAQAty read it from.
        params.put("f_id", fId);
        new ApiTool<MilaTecResponse<GetFaqDetailBean>>()
                .postApi("System/getFaqDetail", params, new ApiListener<MilaTecResponse<GetFaqDetailBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GetFaqDetailBean> data, Call call, Response response) {
                        GetFaqDetailBean bean = data.getData();
                        faqTvTitle.setText(bean.getQuestion());
                        // The answer string is rendered as an HTML document encoded as UTF-8, with
                        // an empty base URL and no history URL.
                        faqTvContent.loadDataWithBaseURL("", bean.getAnswer(), "text/html", "UTF-8", null);
                    }
                });
    }
}
