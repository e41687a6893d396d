/*
 * Stand-in for the maker's framework interface com.milatec.tab.ui.BaseView: what presenters ask of
 * their view; BaseActivity and BaseFragment implement both methods.
 */
package com.milatec.tab.ui;

public interface BaseView {

    void showToast(String msg);

    void showProgress();
}
