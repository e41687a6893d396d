/*
 * Shows an article fetched from the server as HTML in a WebView under the user protocol title.
 * requestData shows progress and posts the fixed flag to the "System/articleDetail" endpoint, and
 * the content string of the response is loaded into the bound WebView. ButterKnife fills the
 * WebView field in onCreate, after the superclass onCreate has run.
 */
package com.milatec.kubusi.ui.protocol;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.ArticleDetailBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class ProtocolAty extends BaseAty {
    @BindView(R.id.protocol_wv_content)
    WebView protocolWvContent;

    /**
     * Sent as the "flag" parameter of the article request.
     */
    private final String fFlag = "user_agreement";

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_user_protocol);
        WebSettings webSettings = protocolWvContent.getSettings();
        // JavaScript is enabled for the loaded HTML and zoom is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // With a WebViewClient set, links open inside this WebView and are not handed to another
        // app.
        protocolWvContent.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void requestData() {
        showProgress();
        articleDetail(fFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills protocolWvContent from the inflated layout; the field is null until this call.
        ButterKnife.bind(this);
    }

    private void articleDetail(String fFlag) {
        HttpParams params = new HttpParams();
        params.put("flag", fFlag);
        new ApiTool<ArticleDetailBean>().postApi("System/articleDetail",
                params,
                new ApiListener<MilaTecResponse<ArticleDetailBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<ArticleDetailBean> articleDetailBeanMilaTecResponse, Call call, Response response) {
                        // Loads the returned HTML directly with an empty base URL, the text/html
                        // type and UTF-8 encoding, so the content is rendered as markup and not
                        // fetched from an address.
                        protocolWvContent.loadDataWithBaseURL("", articleDetailBeanMilaTecResponse.getData().getContent(), "text/html", "UTF-8", null);
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_protocol;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {
    }
}
