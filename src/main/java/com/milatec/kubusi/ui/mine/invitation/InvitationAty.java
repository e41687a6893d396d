/*
 * Shows an invitation screen for a logged-in member. After ButterKnife binds the views,
 * requestData posts the member id to Center/recommend, and the completed response fills a banner
 * image and an HTML web view. If checkLoginStatus returns false, initialized finishes the
 * activity. The three share views all go to one click handler, onViewClicked, which branches on
 * the view id.
 */
package com.milatec.kubusi.ui.mine.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.RecommendBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.view.MeasureWebView;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀赠有礼
 */
public class InvitationAty extends BaseAty {

    @BindView(R.id.invitation_iv_advert)
    ImageView invitationIvAdvert;
    @BindView(R.id.invitation_mwv_regulation)
    MeasureWebView invitationMwvRegulation;
    @BindView(R.id.invitation_tv_qq)
    TextView invitationTvQq;
    @BindView(R.id.invitation_tv_wechat)
    TextView invitationTvWechat;
    @BindView(R.id.invitation_tv_moments)
    TextView invitationTvMoments;

    /**
     * Holds the last payload returned by Center/recommend. It stays null until a response arrives.
     */
    private RecommendBean recommendBean;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_invitation_have_gift);
    }

    @Override
    public boolean isChangeStatusBar() {
        return false;
    }

    @Override
    protected boolean isStatusBarDark() {
        return false;
    }

    @Override
    protected void initialized() {
        // checkLoginStatus makes the decision, and a false result finishes the activity.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        // Shows the progress dialog, then requests the recommendation for the current member id.
        showProgress();
        recommend(getMemberId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and attaches onViewClicked to the three share
        // views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.invitation_tv_qq, R.id.invitation_tv_wechat, R.id.invitation_tv_moments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invitation_tv_qq:
                break;
            case R.id.invitation_tv_wechat:
                break;
            case R.id.invitation_tv_moments:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_invitation;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private void recommend(String m_id) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        // Posts m_id to Center/recommend. The listener receives the parsed MilaTecResponse
        // wrapping a RecommendBean.
        new ApiTool<MilaTecResponse<RecommendBean>>().postApi("Center/recommend", params,
                new ApiListener<MilaTecResponse<RecommendBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<RecommendBean> response, Call call, Response raw) {
                        // Keeps the payload in the field, then loads its picture into the banner
                        // with img_default as the placeholder.
                        recommendBean = response.getData();
                        ImageLoader.loadUrl2Image(
                                recommendBean.getPicture(),
                                invitationIvAdvert,
                                R.drawable.img_default
                        );
                        // The content string is rendered in the web view as text/html in UTF-8.
                        invitationMwvRegulation.loadDataWithBaseURL(
                                "",
                                recommendBean.getContent(),
                                "text/html",
                                "UTF-8",
                                null
                        );
                    }
                });
    }

}
