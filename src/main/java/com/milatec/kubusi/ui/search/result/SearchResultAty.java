/*
 * Shows search results for a keyword passed in the intent, as two tabs (commodities, then shops)
 * in a ViewPager linked to a TabLayout. initialized reads the keyword and onCreateActivity builds
 * the pages from it. The keyword is copied into each tab's arguments at that moment, so
 * initialized has to run before onCreateActivity, or both tabs get a null keyword.
 */
package com.milatec.kubusi.ui.search.result;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.search.result.adt.SearchResultContentAdt;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述: 搜索结果<br>
 */
public class SearchResultAty extends BaseAty {

    /* 关键词 */
    public static final String KEY_KEYWORDS = "keywords";
    @BindView(R.id.filter_tl)
    TabLayout filterTl;
    @BindView(R.id.content_vp)
    ViewPager contentVp;
    /* 搜索关键词： */
    private String keywords;

    private List<SearchPageItem> pageContent = new ArrayList<>();
    private SearchResultContentAdt searchResultContentAdt;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_search_result);
        filterTl.setupWithViewPager(contentVp);

        // 设置分页内容
        initializePageItem();

        // The adapter is given the page list built just above, so initializePageItem has to finish
        // before the adapter is set on the pager.
        searchResultContentAdt = new SearchResultContentAdt(getSupportFragmentManager());
        searchResultContentAdt.setContents(pageContent);
        contentVp.setAdapter(searchResultContentAdt);
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void initialized() {
        keywords = getIntent().getStringExtra(KEY_KEYWORDS);
        // An empty or missing keyword closes the screen. finish does not stop this method, so
        // setup continues with the empty value.
        if (TextUtils.isEmpty(keywords)) {
            finish();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_search_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate returns. filterTl and contentVp stay null
        // until this line.
        ButterKnife.bind(this);
    }

    private void initializePageItem() {
        // One bundle serves both tabs. SearchPageItem copies it, so each tab ends up with its own
        // copy.
        Bundle data = new Bundle();
        // 商品
        data.putString(KEY_KEYWORDS, keywords);
        // Each fragment is created once here, and the list order (commodities, then shops) is the
        // order handed to the pager adapter.
        pageContent.add(new SearchPageItem(getStr(R.string.str_commodity), new SearchResultCommodityFgt(), data));
        // 店铺
        pageContent.add(new SearchPageItem(getStr(R.string.str_shop), new SearchResultShopFgt(), data));
    }
}
