/*
 * Searches places by keyword across the whole country and returns the picked PoiItem under
 * KEY_SEARCH_RESULT with RESULT_OK. Every change to the input text starts a new PoiSearch, or
 * clears the list when the text is empty; the callback of each search compares its own PoiSearch
 * with the current one and drops stale results. Page 1 replaces the list and load-more pages are
 * appended, using the adapter's loading state to tell them apart.
 */
package com.milatec.kubusi.ui.location;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.location.adt.LocationSearchAdt;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;

public class LocationSearchAty extends BaseAty {
    /**
     * LocationMapAty reads the pick back under this key.
     */
    public static final String KEY_SEARCH_RESULT = "searchResult";

    @BindView(R.id.location_search_iv_back)
    ImageView locationSearchIvBack;
    @BindView(R.id.location_search_edt_input)
    EditText locationSearchEdtInput;
    @BindView(R.id.location_search_rv_content)
    RecyclerView locationSearchRvContent;

    /**
     * Replaced by every new keyword; the search callbacks compare themselves against it to detect
     * that they are out of date.
     */
    private PoiSearch mPoiSearch;
    /**
     * Shows the result rows, and an EmptyView when there are none.
     */
    private LocationSearchAdt mLocationAdt;
    
    @Override
    protected int getLayoutResId() {
        return R.layout.aty_location_search;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        // The screen's own back icon and input field take the place of the action bar.
        mActionBar.hide();

        locationSearchEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Clearing the text drops the list at once; a search still in flight is later
                // ignored by the empty-text check in its callback.
                if (TextUtils.isEmpty(keyword)) {
                    mLocationAdt.setNewData(null);
                } else {
                    // Each edit starts a new request, so typing "abc" sends three searches and
                    // only the last one's result is shown.
                    search(keyword);
                }
            }
        });

        locationSearchRvContent.setLayoutManager(new LinearLayoutManager(this));
        locationSearchRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // No gap while the list is empty, so the empty view sits flush.
                if (ListUtils.isEmpty(mLocationAdt.getData())) return;

                outRect.top = dp2px(1.0F);
            }
        });

        mLocationAdt = new LocationSearchAdt(null);
        mLocationAdt.setEnableLoadMore(true);
        mLocationAdt.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                PoiSearch.Query query = mPoiSearch.getQuery();// 获取原POI检索对象
                // Moves the current keyword's query on one page, for example from page 1 to page
                // 2; the result is appended.
                query.setPageNum(query.getPageNum() + 1);// 设置查询页码
                mPoiSearch.setQuery(query);
                mPoiSearch.searchPOIAsyn();// 异步搜索
            }
        }, locationSearchRvContent);
        mLocationAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped row's PoiItem to LocationMapAty and closes this screen.
                setResult(mLocationAdt.getItem(position));
                finish();
            }
        });
        // Shown in the list whenever the adapter's data is empty.
        mLocationAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));

        locationSearchRvContent.setAdapter(mLocationAdt);
    }

    /**
     * Builds a fresh query for the keyword rather than editing the shared one, so paging always
     * restarts from page 1 with 20 rows.
     */
    private void search(String keyword) {
        // 在全国范围内搜索
        PoiSearch.Query query = new PoiSearch.Query(keyword, Constants.POI_CTGR, "");// 第一个参数表示要搜索的关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条数据
        query.setPageNum(1);  //设置查询页码
        mPoiSearch = new PoiSearch(this, query);
        // Captured so the callback can tell whether a newer keyword has replaced this search since
        // it started.
        final PoiSearch currentSearch = mPoiSearch;
        // Paging of the previous keyword stops; this keyword's first page starts it again.
        if (mLocationAdt.isLoading()) {
            mLocationAdt.loadMoreEnd();
        }

        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Results of an earlier keyword, or of one since cleared, are dropped.
                if (currentSearch != mPoiSearch || TextUtils.isEmpty(locationSearchEdtInput.getText())) return;
                // A non-success code and a null result are handled the same way; outside a
                // load-more the list is left as it is.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                    if (mLocationAdt.isLoading()) {
                        // A retry asks for the same page again.
                        query.setPageNum(query.getPageNum() - 1);
                        mLocationAdt.loadMoreFail();
                    }
                    return;
                }
                ArrayList<PoiItem> pois = poiResult.getPois();
                // A load-more in progress means the result is the next page; otherwise it is page
                // 1 for this keyword.
                if (mLocationAdt.isLoading()) {
                    if (ListUtils.isEmpty(pois)) {
                        // An empty page ends paging for this keyword until the next search resets
                        // it.
                        mLocationAdt.loadMoreEnd();
                    } else {
                        mLocationAdt.loadMoreComplete();
                        mLocationAdt.addData(pois);
                    }
                } else {
                    // Page 1 replaces whatever the previous keyword showed.
                    mLocationAdt.setNewData(pois);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        mPoiSearch.searchPOIAsyn();
    }

    /**
     * Packs the pick into an intent under KEY_SEARCH_RESULT; the caller finishes the activity
     * afterwards.
     */
    private void setResult(PoiItem poiItem) {
        Intent rIntent = new Intent();
        rIntent.putExtra(KEY_SEARCH_RESULT, poiItem);
        setResult(RESULT_OK, rIntent);
    }

    @OnClick(R.id.location_search_iv_back)
    public void onViewClicked() {
        // Closing without setResult leaves the result as RESULT_CANCELED, so LocationMapAty stays
        // open.
        finish();
    }
}
