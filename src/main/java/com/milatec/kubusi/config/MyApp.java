/*
 * Sets up the application process: it installs MultiDex, hands over the URL configuration, keeps a
 * static handle to itself and hooks the creation of every activity. While a user id is stored,
 * each newly created activity triggers a server lookup of the account. A failed or abnormal reply
 * marks the user logged out and shows a dialog whose confirm button opens the login screen. The
 * request is asynchronous, so the activity keeps starting while it is in flight.
 */
package com.milatec.kubusi.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.WeApplication;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.configs.LoginStatus;

import okhttp3.Call;

/**
 * Description：MyApp  <br/>
 * 1.全局初始化工作放在这里
 */
public class MyApp extends WeApplication {

    /**
     * Set in onCreate; getInstance returns null if called before the application's onCreate has
     * run.
     */
    private static MyApp instance;
    /**
     * Sent as fields_identify on every account check; its value never changes.
     */
    private final String fieldsIdentify = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Done in onCreate ahead of the callback registration, so the Urls singleton is handed
        // over before any activity can start a request.
        setUrls(Urls.getInstance());
        instance = this;

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Fires for every created activity, including ones recreated after rotation, so a
            // check is sent each time; nothing is sent while no user id is stored.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 已登录时每打开一个页面都校验一次账号状态
                if (!TextUtils.isEmpty(UserUtils.getUserId()))
                    getInfo(activity, UserUtils.getUserId(), fieldsIdentify);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must happen in attachBaseContext, which runs before onCreate, so classes in secondary
        // dex files can load before application code uses them.
        MultiDex.install(base);
    }

    /**
     * Posts m_id and fields_identify to Center/getInfo under the tag MyApp; only the Response
     * overload of onComplete reacts.
     */
    private void getInfo(final Activity activity, String m_id, String fields_identify) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id, new boolean[0]);
        params.put("fields_identify", fields_identify, new boolean[0]);
        new ApiTool<MilaTecResponse<User>>().postApi("MyApp", "Center/getInfo", params, new ApiListener<MilaTecResponse<User>>() {
            @Override
            public void onComplete(Response<MilaTecResponse<User>> response) {
                super.onComplete(response);
                MilaTecResponse<User> _response = response.body();
                // The account counts as abnormal when the flag is anything but "success", or when
                // data is present and its status is not "1". A successful reply with null data
                // passes. Example: flag "success" with status "2" logs the user out, while status
                // "1" does nothing.
                if (!_response.getFlag().equals("success") || (_response.getData() != null && !"1".equals(_response.getData().getStatus()))) {
                    // Login state is cleared before the dialog shows, so the user stays logged out
                    // even if the dialog is cancelled.
                    LoginStatus.setLogin(false);
                    // The dialog is shown through the activity's support fragment manager, so this
                    // path requires the activity to be an AppCompatActivity.
                    new HintDialog().setHintContent(ResourceUtils.getString(activity, R.string.str_account_abnormal_hint))
                            .setCallback(new HintDialog.Callback() {
                                @Override
                                public void onConfirm(View contentView, String tag) {
                                    activity.startActivity(new Intent(activity, LoginAty.class));
                                }

                                @Override
                                public void onCancel(View contentView, String tag) {

                                }
                            })
                            .show(((AppCompatActivity) activity).getSupportFragmentManager(), "hint");
                }
            }

            @Override
            public void onComplete(MilaTecResponse<User> userMilaTecResponse, Call call, okhttp3.Response response) {
            }
        });
    }
}
