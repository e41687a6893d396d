/*
 * Stand-in for the maker's framework class com.milatec.tab.control.update.UpdateManager: posts the
 * app's versionCode (form field version_code) to the update URL (IUrls.getUpdateUrl) and, when the
 * server names a newer version, offers it in a dialog over the top activity; the download opens in
 * a browser. A current version (data null) and errors pass silently.
 */
package com.milatec.tab.control.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lzy.okgo.model.HttpParams;
import com.milatec.tab.WeApplication;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.x;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateManager {

    /** The server's answer when a newer version exists. */
    static class Version {
        int version_code;
        String version_name;
        String download_url;
        String content;
    }

    public static void checkUpdate() {
        final int current;
        try {
            current = x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("version_code", current);
        new ApiTool<>().postApi(WeApplication.getUrls().getUpdateUrl(), params, new ApiListener<MilaTecResponse<Version>>() {
            @Override
            public void onComplete(MilaTecResponse<Version> response, Call call, Response raw) {
                final Version version = response.getData();
                final Activity activity = AppManager.getInstance().getTopActivity();
                if (version == null || version.version_code <= current || activity == null || activity.isFinishing()) return;
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + version.version_name)
                        .setMessage(version.content)
                        .setNegativeButton("以后再说", null)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.download_url)));
                            }
                        })
                        .show();
            }

            @Override
            public void onError(String message, Call call, Response response) {
            }
        });
    }
}
