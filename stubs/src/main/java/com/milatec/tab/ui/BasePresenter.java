/*
 * Stand-in for the maker's framework class com.milatec.tab.ui.BasePresenter: a presenter holds its
 * view, attached by BaseActivity/BaseFragment right after getPresenter().
 */
package com.milatec.tab.ui;

public class BasePresenter<V> {

    protected V view;
}
