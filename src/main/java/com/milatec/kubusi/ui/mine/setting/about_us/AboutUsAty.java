/*
 * About-us screen that fetches an article's HTML from the server and shows it in a MeasureWebView.
 * requestData shows progress and posts the fixed about-article flag to System/articleDetail, and
 * the response callback loads the returned content into the bound web view.
 */
package com.milatec.kubusi.ui.mine.setting.about_us;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.ArticleDetailBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.view.MeasureWebView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class AboutUsAty extends BaseAty {

    @BindView(R.id.about_us_mwv_content)
    MeasureWebView aboutUsMwvContent;

    /**
     * Sent as the flag parameter to choose which article the server returns.
     */
    private final String flag = Constants.ARTICLE_FLAG_ABOUT;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_about_us);
    }

    @Override
    protected void requestData() {
        showProgress();
        articleDetail(flag);

    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_about_us;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private void articleDetail(String flag) {
        HttpParams params = new HttpParams();
        params.put("flag", flag);
        new ApiTool<MilaTecResponse<ArticleDetailBean>>().postApi("System/articleDetail", params, new ApiListener<MilaTecResponse<ArticleDetailBean>>() {

            @Override
            public void onComplete(MilaTecResponse<ArticleDetailBean> response, Call call, Response mResponse) {
                ArticleDetailBean data = response.getData();
                // With an empty base URL and the type text/html in UTF-8, the string is rendered
                // directly as a page rather than fetched, and the null history URL leaves that
                // entry unset.
                aboutUsMwvContent.loadDataWithBaseURL("", data.getContent(), "text/html", "UTF-8", null);
            }

        });
    }
}
