/*
 * Stand-in for AMap's POI search (the map vendor's server). searchPOIAsyn() answers on the main
 * thread from a small built-in list of places: those whose title, district or address contains the
 * query's keyword (all for an empty keyword), within the search bound's radius when one is set
 * (nearest first), one page of the query's page size (pages count from 1). The type codes and the
 * city of the query are not used.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final String[][] PLACES = {
            {"西湖风景名胜区", "西湖区", "龙井路1号", "30.2477", "120.1485"},
            {"黄龙体育中心", "西湖区", "黄龙路1号", "30.2681", "120.1430"},
            {"黄龙洞", "西湖区", "曙光路16号", "30.2650", "120.1420"},
            {"保俶塔", "西湖区", "宝石山", "30.2610", "120.1490"},
            {"浙江大学(玉泉校区)", "西湖区", "浙大路38号", "30.2635", "120.1237"},
            {"浙江省博物馆(孤山馆区)", "西湖区", "孤山路25号", "30.2553", "120.1443"},
            {"西溪国家湿地公园", "西湖区", "天目山路518号", "30.2706", "120.0630"},
            {"武林广场", "拱墅区", "武林广场1号", "30.2747", "120.1637"},
            {"西湖文化广场", "拱墅区", "中山北路570号", "30.2793", "120.1650"},
            {"湖滨步行街", "上城区", "东坡路", "30.2586", "120.1629"},
            {"杭州市第一人民医院", "上城区", "浣纱路261号", "30.2561", "120.1718"},
            {"杭州站", "上城区", "环城东路1号", "30.2436", "120.1826"},
            {"杭州东站", "上城区", "天城路1号", "30.2906", "120.2127"},
            {"天安门广场", "东城区", "东长安街", "39.9055", "116.3976"},
            {"故宫博物院", "东城区", "景山前街4号", "39.9163", "116.3972"},
            {"北京西站", "丰台区", "莲花池东路118号", "39.8949", "116.3220"},
            {"外滩", "黄浦区", "中山东一路", "31.2400", "121.4900"},
            {"上海虹桥站", "闵行区", "申贵路1500号", "31.1942", "121.3207"},
            {"广州塔", "海珠区", "阅江西路222号", "23.1064", "113.3245"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * AMap's search queries the vendor's server, but this stub filters its built-in PLACES list
     * and always reports CODE_AMAP_SUCCESS. The result is computed before posting, so a later
     * setQuery or setBound does not change it.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search(query, bound));
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static ArrayList<PoiItem> search(Query query, SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (String[] p : PLACES) {
            PoiItem item = new PoiItem(p[0], p[1], p[2], new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4])));
            boolean matches = keyword.isEmpty() || p[0].contains(keyword) || p[1].contains(keyword) || p[2].contains(keyword);
            if (matches && (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius)) found.add(item);
        }
        if (bound != null) Collections.sort(found, Comparator.comparingDouble(item -> distance(bound.center, item.getLatLonPoint())));
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20, pageNum = 1;

        /**
         * The type and city arguments are ignored here, while AMap's search uses them to narrow
         * the places found.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(pageSize, 1);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
