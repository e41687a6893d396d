/*
 * Stand-in for the maker's framework class com.milatec.tab.ui.BaseActivity, written from the app's
 * callers. onCreate sets the layout and mActionBar; once the subclass's onCreate has returned
 * (onPostCreate) the hooks run: initialized(), getPresenter() (its view attached),
 * onCreateActivity(savedInstanceState), requestData(). Open activities are kept in AppManager.
 * Also: starting activities by class, permission requests answered through the
 * @PermissionSuccess/@PermissionFail methods, fragments shown by class, toasts and a loading dialog.
 */
package com.milatec.tab.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milatec.tab.WeApplication;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.permission.PermissionFail;
import com.milatec.tab.toolkit.permission.PermissionSuccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    protected ActionBar mActionBar;
    protected T presenter;
    protected WeApplication application;
    private Dialog progress;

    protected abstract int getLayoutResId();

    protected abstract void initialized();

    protected abstract T getPresenter();

    protected abstract void onCreateActivity(Bundle savedInstanceState);

    protected abstract void requestData();

    /** Where addFragment puts its fragments. */
    protected int getFragmentContainerId() {
        return 0;
    }

    /** Colours the status bar (white, dark icons when isStatusBarDark()). */
    protected boolean isChangeStatusBar() {
        return true;
    }

    /** Lays the content out under a transparent status bar. */
    protected boolean translucentStatusBar() {
        return false;
    }

    protected boolean isStatusBarDark() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        if (getApplication() instanceof WeApplication) application = (WeApplication) getApplication();
        Window window = getWindow();
        if (translucentStatusBar()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (isChangeStatusBar()) {
            window.setStatusBarColor(Color.WHITE);
            if (isStatusBarDark()) window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutResId());
        mActionBar = getSupportActionBar();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initialized();
        presenter = getPresenter();
        if (presenter != null) presenter.view = (V) this;
        onCreateActivity(savedInstanceState);
        requestData();
    }

    @Override
    protected void onDestroy() {
        removeProgress(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(intent(cls, extras));
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(intent(cls, extras), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** A loading dialog; ApiTool dismisses it when a request has finished. */
    public void showProgress() {
        if (isFinishing()) return;
        if (progress == null) {
            progress = new Dialog(this);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.setContentView(new ProgressBar(this));
            progress.setCanceledOnTouchOutside(false);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!progress.isShowing()) progress.show();
    }

    public static void removeProgress(Activity activity) {
        Dialog dialog = activity instanceof BaseActivity ? ((BaseActivity<?, ?>) activity).progress : null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Asks for the permissions; the answer goes to the method marked with this request code. */
    public void requestPermissions(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) permissionResult(requestCode, true);
        else ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        permissionResult(requestCode, granted);
    }

    private void permissionResult(int requestCode, boolean granted) {
        for (Method method : getClass().getMethods()) {
            PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            if (granted ? success != null && success.requestCode() == requestCode : fail != null && fail.requestCode() == requestCode) {
                try {
                    method.invoke(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    /**
     * Shows the fragment of that class in getFragmentContainerId() (made once, tagged with the
     * class name), with data as its mDataIn, and hides the container's other fragments.
     */
    public void addFragment(Class<? extends Fragment> cls, Object data) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() == getFragmentContainerId() && fragment.getClass() != cls) transaction.hide(fragment);
        }
        Fragment fragment = manager.findFragmentByTag(cls.getName());
        if (fragment == null) {
            try {
                fragment = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + cls.getName(), e);
            }
            transaction.add(getFragmentContainerId(), fragment, cls.getName());
        } else {
            transaction.show(fragment);
        }
        if (fragment instanceof BaseFragment) ((BaseFragment<?, ?>) fragment).mDataIn = data;
        transaction.commitAllowingStateLoss();
    }
}
