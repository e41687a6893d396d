/*
 * Lets the user pick a place and returns it to the caller as a PoiItem under KEY_LOCATION_RESULT
 * with RESULT_OK. A map drives a nearby search: each finished camera move or my-location change
 * resets one shared PoiSearch to page 1 within 2000 m of the new point, and its listener replaces
 * the list, while scrolling to the end asks for the next page and appends it. A pick comes either
 * from tapping a row or from LocationSearchAty, whose result is passed straight back. The MapView
 * gets the activity's create, resume, pause, save and destroy calls, and granted location
 * permission starts a one-shot fix that recentres the map.
 */
package com.milatec.kubusi.ui.location;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.location.adt.LocationSearchAdt;
import com.milatec.map.location.LocationListener;
import com.milatec.map.location.MilaTecLocationApi;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.toolkit.permission.PermissionFail;
import com.milatec.tab.toolkit.permission.PermissionSuccess;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;

/**
 * description：地址选择界面
 */
public class LocationMapAty extends BaseAty {
    /**
     * Intent extra key under which the chosen PoiItem is returned to whoever started this screen.
     */
    public static final String KEY_LOCATION_RESULT = "locationResult";
    /**
     * Marks the LocationSearchAty launch so onActivityResult only forwards that screen's answer.
     */
    private static final int REQUEST_CODE_SEARCH = 1;
    @BindView(R.id.location_map_tv_search)
    TextView locationMapTvSearch;
    @BindView(R.id.location_map_mv_map)
    MapView locationMapMvMap;
    @BindView(R.id.location_map_rv_nearby)
    RecyclerView locationMapRvNearby;

    /**
     * One PoiSearch shared by camera moves, location changes and load-more; each of them edits its
     * query's page number before searching again.
     */
    private PoiSearch mPoiSearch;
    /**
     * Adapter for the nearby list; its isLoading state tells the search listener whether a result
     * is a next page or a fresh first page.
     */
    private LocationSearchAdt mLocationAdt;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_location_map;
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
        setTitle(R.string.str_select_location);

        // MapView needs its own onCreate with the saved state before getMap is used in
        // initializeMap.
        locationMapMvMap.onCreate(savedInstanceState);
        initializeMap(locationMapMvMap);

        // The map listeners read mPoiSearch when they fire, so it has to exist before any camera
        // or location callback arrives.
        initializePoiSearch();

        locationMapRvNearby.setLayoutManager(new LinearLayoutManager(this));
        locationMapRvNearby.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a gap of dp2px(1.0F) above every row, the first one included.
                outRect.top = dp2px(1.0F);
            }
        });

        // Starts with no data; rows only appear once the first search result arrives.
        mLocationAdt = new LocationSearchAdt(null);
        mLocationAdt.setEnableLoadMore(true);
        mLocationAdt.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Keeps the current keyword, category and search bound and only moves on one page,
                // for example from page 1 to page 2, so the listener appends the result.
                PoiSearch.Query query = mPoiSearch.getQuery();// 获取原POI检索对象
                query.setPageNum(query.getPageNum() + 1);// 设置查询页码
                mPoiSearch.setQuery(query);
                mPoiSearch.searchPOIAsyn();// 异步搜索
            }
        }, locationMapRvNearby);
        mLocationAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped row's PoiItem to the caller and closes the picker.
                setResult(mLocationAdt.getItem(position));
                finish();
            }
        });

        locationMapRvNearby.setAdapter(mLocationAdt);

        // The request code must match the @PermissionSuccess and @PermissionFail handlers below.
        requestPermissions(Constants.AMAP_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionSuccess(requestCode = Constants.AMAP_LOCATION)
    public void requestSuccess() {
        // One-shot fix: both callbacks stop the location client, so the map is recentred at most
        // once per granted request.
        MilaTecLocationApi.getInstance(this).setLocationListener(new LocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Only the centre changes, so the zoom set in initializeMap is kept; the finished
                // camera move then starts a nearby search around the fix.
                locationMapMvMap.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));

                MilaTecLocationApi.getInstance(LocationMapAty.this).stop();
            }

            @Override
            public void onLocationFail() {
                MilaTecLocationApi.getInstance(LocationMapAty.this).stop();
            }
        }).start();
    }

    @PermissionFail(requestCode = Constants.AMAP_LOCATION)
    public void requestFailure() {
        // Without permission no fix is requested; the map and list stay where they are and the
        // title shows the hint instead.
        setTitle(R.string.str_open_location_permission_failure_hint);
    }

    @OnClick(R.id.location_map_tv_search)
    public void onViewClicked() {
        // The search screen answers through onActivityResult with REQUEST_CODE_SEARCH.
        startActivityForResult(LocationSearchAty.class, null, REQUEST_CODE_SEARCH);
    }

    /** The place picked in LocationSearchAty goes back to the caller as this screen's pick. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from LocationSearchAty finishes it without RESULT_OK, so this screen stays open for
        // another pick.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK && data != null) {
            setResult(data.<PoiItem>getParcelableExtra(LocationSearchAty.KEY_SEARCH_RESULT));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told about resume and pause alongside the activity, since it has its own
        // lifecycle.
        locationMapMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationMapMvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the same bundle that onCreateActivity later passes
        // back to MapView.onCreate.
        locationMapMvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationMapMvMap.onDestroy();
    }

    /**
     * 初始化地图配置参数
     */
    private void initializeMap(MapView locationMapMvMap) {
        // A null view leaves the map without listeners, so no nearby search is ever triggered.
        if (locationMapMvMap == null) {
            return;
        }

        AMap map = locationMapMvMap.getMap();
        // zoomBy is relative: it adds 18 levels to the current zoom rather than setting level 18.
        map.moveCamera(CameraUpdateFactory.zoomBy(18));
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                PoiSearch.Query query = mPoiSearch.getQuery();// 获取原POI检索对象
                query.setPageNum(1);     // 设置查询页码
                mPoiSearch.setQuery(query);
                // SearchBound takes a centre and a radius in metres, so results are limited to
                // 2000 m around where the camera came to rest.
                mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 2000));

                // A load-more still pending ends, so this search's page 1 replaces the list.
                if (mLocationAdt.isLoading()) {
                    mLocationAdt.loadMoreEnd();
                }
                mPoiSearch.searchPOIAsyn();// 异步搜索
            }
        });
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                PoiSearch.Query query = mPoiSearch.getQuery();// 获取原POI检索对象
                query.setPageNum(1);     // 设置查询页码
                mPoiSearch.setQuery(query);
                // Same reset as a camera move, but centred on the reported device location.
                mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 2000));

                // A load-more still pending ends, so this search's page 1 replaces the list.
                if (mLocationAdt.isLoading()) {
                    mLocationAdt.loadMoreEnd();
                }
                mPoiSearch.searchPOIAsyn();// 异步搜索
            }
        });
    }

    /**
     * 初始化POI搜索
     */
    private void initializePoiSearch() {
        PoiSearch.Query query = new PoiSearch.Query("", Constants.POI_CTGR, "");// 第一个参数表示要搜索的关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        // Twenty rows per page: a second page request asks for results 21 to 40.
        query.setPageSize(20);// 设置每页最多返回多少条数据
        query.setPageNum(1);  //设置查询页码
        mPoiSearch = new PoiSearch(this, query);

        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // The result code i is not checked here; only a null result is handled as a
                // failure, and on a fresh search it leaves the current list untouched.
                if (poiResult == null) {
                    if (mLocationAdt.isLoading()) {
                        // A retry asks for the same page again.
                        mPoiSearch.getQuery().setPageNum(mPoiSearch.getQuery().getPageNum() - 1);
                        mLocationAdt.loadMoreFail();
                    }
                    return;
                }
                ArrayList<PoiItem> pois = poiResult.getPois();
                // A load-more in progress means this result is the next page; otherwise it is page
                // 1 of a new search.
                if (mLocationAdt.isLoading()) {
                    if (ListUtils.isEmpty(pois)) {
                        // An empty page tells the adapter there is nothing more, so it stops
                        // asking for pages.
                        mLocationAdt.loadMoreEnd();
                    } else {
                        mLocationAdt.loadMoreComplete();
                        mLocationAdt.addData(pois);
                    }
                } else {
                    // A fresh search replaces the whole list, so results around an old position do
                    // not remain.
                    mLocationAdt.setNewData(pois);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    /**
     * Packs the pick into an intent under KEY_LOCATION_RESULT; the caller finishes the activity
     * afterwards.
     */
    private void setResult(PoiItem poiItem) {
        Intent rIntent = new Intent();
        rIntent.putExtra(KEY_LOCATION_RESULT, poiItem);
        setResult(RESULT_OK, rIntent);
    }
}
