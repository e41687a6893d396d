/*
 * Settings screen that sends each tapped row to one action: opening the FAQ, feedback, about or
 * web page, checking for an update, clearing cached files after a confirmation, or logging out.
 * ButterKnife binds the row views in onCreate and routes every click to onViewClicked, which
 * switches on the view id. On creation the title is set and the installed version name is shown.
 * The screen has no presenter, and requestData loads nothing.
 */
package com.milatec.kubusi.ui.mine.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatec.kubusi.R;
import com.milatec.kubusi.config.Urls;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.easemob.utils.EaseLogin;
import com.milatec.kubusi.ui.mine.setting.about_us.AboutUsAty;
import com.milatec.kubusi.ui.mine.setting.faq.FAQAty;
import com.milatec.kubusi.ui.mine.setting.feedback.FeedbackAty;
import com.milatec.kubusi.ui.web.WebAty;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.control.update.UpdateManager;
import com.milatec.tab.toolkit.FileManager;
import com.milatec.tab.toolkit.configs.LoginStatus;
import com.milatec.tab.ui.BasePresenter;

public class SettingAty extends BaseAty {

    @BindView(R.id.setting_tv_faq)
    TextView settingTvFaq;
    @BindView(R.id.setting_tv_feedback)
    TextView settingTvFeedback;
    @BindView(R.id.setting_tv_about_us)
    TextView settingTvAboutUs;
    @BindView(R.id.setting_tv_version_info)
    TextView settingTvVersionInfo;
    @BindView(R.id.setting_tv_version_code)
    TextView settingTvVersionCode;
    @BindView(R.id.setting_tv_clear_cache)
    TextView settingTvClearCache;
    @BindView(R.id.setting_tv_logout)
    TextView settingTvLogout;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_setting);
        settingTvVersionCode.setText(versionCode());
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler to views in this activity's window, and
        // throws if a required view id is missing from the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_setting;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * All eight row ids share this handler, while settingTvVersionCode is bound but not listed, so
     * tapping the version number does nothing.
     */
    @OnClick({R.id.setting_tv_user_agreement, R.id.setting_tv_privacy_agreement, R.id.setting_tv_faq, R.id.setting_tv_feedback, R.id.setting_tv_about_us, R.id.setting_tv_version_info, R.id.setting_tv_clear_cache, R.id.setting_tv_logout})
    public void onViewClicked(View view) {
        // One Bundle is made per click, but only the two agreement cases fill it, putting the page
        // address under the key url for WebAty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.setting_tv_faq:
                // The FAQ, feedback and about screens take no extras, hence the null bundle.
                startActivity(FAQAty.class, null);
                break;
            case R.id.setting_tv_feedback:
                startActivity(FeedbackAty.class, null);
                break;
            case R.id.setting_tv_about_us:
                startActivity(AboutUsAty.class, null);
                break;
            case R.id.setting_tv_version_info:
                // 检查更新
                UpdateManager.checkUpdate();
                break;
            case R.id.setting_tv_clear_cache:
                // 清除缓存

                new HintDialog().setHintContent(getStr(R.string.str_clear_cache_hint)).setCallback(new HintDialog.Callback() {
                    @Override
                    public void onConfirm(View view, String tag) {
                        // The progress indicator shows at once and is removed by the delayed task
                        // about one second (1000 ms) later.
                        showProgress();
                        // The Handler is created on the main thread, so the delayed Runnable and
                        // its UI calls run there, while the file deletion is handed to a new
                        // thread so the disk work stays off it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileManager.clearCacheFiles();
                                    }
                                }).start();
                                removeProgress(SettingAty.this);
                                showToast(getStr(R.string.str_clear_finish));

                            }
                        }, 1000);
                    }

                    @Override
                    public void onCancel(View view, String tag) {

                    }
                }).show(getSupportFragmentManager(), "clearCache");
                break;
            case R.id.setting_tv_logout:
                // 退出
                if (!TextUtils.isEmpty(UserUtils.getUserId())) {
                    EaseLogin.logout();
                }
                LoginStatus.setLogin(false);
                finish();
                break;
            case R.id.setting_tv_user_agreement:
                bundle.putString("url", Urls.getInstance().getProtocolUrl());
                startActivity(WebAty.class, bundle);
                break;
            case R.id.setting_tv_privacy_agreement:
                bundle.putString("url", Urls.getInstance().getPrivacyUrl());
                startActivity(WebAty.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the versionName of this app's own package, and a NameNotFoundException falls back to
     * 1.0.0 so a failed lookup still yields a label.
     */
    private String versionCode() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0.0";
        }
        return versionName;
    }
}
