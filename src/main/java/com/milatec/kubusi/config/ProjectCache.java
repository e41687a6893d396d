/*
 * Reads and writes small user settings in shared preferences through static methods: the chosen
 * city, the last coordinates, the search history and whether the agreement was accepted.
 * Coordinates share one key as "lat,lng", and search history is stored as a JSON array of strings,
 * so each key's writers and readers must keep that format.
 */
package com.milatec.kubusi.config;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.milatec.tab.toolkit.GSONUtils;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.toolkit.PreferencesUtils;
import com.milatec.tab.toolkit.x;

import java.util.ArrayList;
import java.util.List;

/**
 * cache类
 */
public class ProjectCache {
    public static final void saveCityId(String cityId) {
        PreferencesUtils.putString(x.app(), "cityId", cityId);
    }

    public static final String getCityId() {
        String cityId = PreferencesUtils.getString(x.app(), "cityId");
        // A missing or empty value is returned as "", never null.
        if (TextUtils.isEmpty(cityId))
            cityId = "";
        return cityId;
    }

    public static final boolean saveCityName(String cityName) {
       return PreferencesUtils.putString(x.app(), "city_name", cityName);
    }

    public static final String getCityName() {
        return PreferencesUtils.getString(x.app(), "city_name","");
    }

    public static final boolean saveLatLng(String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) return false;
        // Both parts go under one key joined by a comma; if either is empty, nothing is written,
        // false is returned and any earlier pair stays.
        return PreferencesUtils.putString(x.app(), "latLng", latitude + "," + longitude);
    }

    public static final String getLat() {
        String latlng = PreferencesUtils.getString(x.app(), "latLng", "");
        if (TextUtils.isEmpty(latlng)) {
            return "";
        }
        // Example: stored "31.2,121.5" gives "31.2"; the split expects the comma that saveLatLng
        // always writes.
        return latlng.split(",")[0];
    }

    public static final String getLng() {
        String latlng = PreferencesUtils.getString(x.app(), "latLng", "");
        if (TextUtils.isEmpty(latlng)) {
            return "";
        }
        return latlng.split(",")[1];
    }


    public static List<String> getHistory() {
        String jsons = PreferencesUtils.getString(x.app(), "searchHistory", "[]");
        List<String> histories = GSONUtils.fromJson(jsons, new TypeToken<ArrayList<String>>() {}.getType());
        // A missing key falls back to "[]", and a null parse result becomes a new empty list, so
        // callers get a non-null list.
        return null == histories ? new ArrayList<String>() : histories;
    }

    /**
     * 保存搜索历史
     */
    public static void saveHistory(List<String> histories) {
        // An empty or null list returns without writing, so this cannot clear the history;
        // clearHistory does that.
        if (ListUtils.isEmpty(histories)) return;
        String jsons = GSONUtils.toJson(histories, new TypeToken<List<String>>() {
        }.getType());
        PreferencesUtils.putString(x.app(), "searchHistory", jsons);
    }

    /**
     * 添加一个搜索历史
     */
    public static void saveHistory(String history) {
        if (TextUtils.isEmpty(history)) return;
        String jsons = PreferencesUtils.getString(x.app(), "searchHistory", "[]");
        List<String> histories = GSONUtils.fromJson(jsons, new TypeToken<ArrayList<String>>() {}.getType());
        //如果已存在，先删除
        int index = histories.indexOf(history);
        // Removing an existing copy before inserting at position 0 moves a repeated search to the
        // front: ["b","a"] plus "a" becomes ["a","b"]. No length limit is applied.
        if (index >= 0) histories.remove(index);
        //添加到第一位
        histories.add(0, history);
        jsons = GSONUtils.toJson(histories, new TypeToken<List<String>>() {
        }.getType());
        PreferencesUtils.putString(x.app(), "searchHistory", jsons);
    }

    /**
     * 清空搜索历史
     */
    public static void clearHistory() {
        PreferencesUtils.remove(x.app(), "searchHistory");
    }

    /**
     * 是否同意协议
     */
    public static boolean isConfirmAgreement(){
        // Defaults to false, so the agreement counts as not accepted until
        // setConfirmAgreement(true) is stored.
        return PreferencesUtils.getBoolean(x.app(), "isConfirmAgreement", false);
    }
    /**
     * 是否同意协议
     */
    public static void setConfirmAgreement(boolean isConfirmAgreement){
        PreferencesUtils.putBoolean(x.app(), "isConfirmAgreement", isConfirmAgreement);
    }

}
