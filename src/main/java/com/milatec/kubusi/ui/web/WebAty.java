/*
 * Opens a single web page in a WebView with JavaScript on and zoom off. initialized reads the
 * address from the KEY_URL extra and finishes the activity when it is empty. onCreateActivity
 * configures the WebView and loads that address. The toolbar first shows a fixed title, then the
 * page's own title once the page reports it.
 */
package com.milatec.kubusi.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.ui.BasePresenter;

/**
 * 网页 界面
 */

public class WebAty extends BaseAty {

    /**
     * Extra key for the address to load; RegulationSkip fills it for type "1".
     */
    public static final String KEY_URL = "url";

    @BindView(R.id.web_wv_content)
    WebView webWvContent;

    private String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_webpage);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webWvContent.setWebViewClient(new WebViewClient());
        webWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the fixed str_webpage title set above each time a page reports its
                // title.
                setTitle(title);
            }
        });

        WebSettings webSettings = webWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webWvContent.loadUrl(url);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {
        url = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    protected void requestData() {

    }
}
