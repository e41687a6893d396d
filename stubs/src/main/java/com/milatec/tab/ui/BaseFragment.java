/*
 * Stand-in for the maker's framework class com.milatec.tab.ui.BaseFragment, written from the app's
 * callers: inflates getLayoutResId() and binds it with ButterKnife (unbound in onDestroyView),
 * then runs initialized(), getPresenter() (its view attached), onCreateFragment(savedInstanceState)
 * and requestData(). mDataIn is what BaseActivity.addFragment handed over.
 */
package com.milatec.tab.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.milatec.tab.WeApplication;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    protected T presenter;
    protected Object mDataIn;
    protected WeApplication application;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initialized();

    protected abstract T getPresenter();

    protected abstract void onCreateFragment(Bundle savedInstanceState);

    protected abstract void requestData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context.getApplicationContext() instanceof WeApplication) application = (WeApplication) context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialized();
        presenter = getPresenter();
        if (presenter != null) presenter.view = (V) this;
        onCreateFragment(savedInstanceState);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** The host activity's loading dialog. */
    public void showProgress() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity<?, ?>) getActivity()).showProgress();
    }
}
