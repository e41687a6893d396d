/*
 * Stand-in for AMap search's PoiItem: a named place (title, district name, address), parcelable
 * so that it can travel in an Intent.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String title, adName, snippet;
    private final LatLonPoint point;

    /**
     * The arguments are title, district name, snippet and point, in an order of this stub's own;
     * AMap's PoiItem constructor takes an id, point, title and snippet.
     */
    public PoiItem(String title, String adName, String snippet, LatLonPoint point) {
        this.title = title;
        this.adName = adName;
        this.snippet = snippet;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getAdName() {
        return adName;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(adName);
        dest.writeString(snippet);
        dest.writeDouble(point.getLatitude());
        dest.writeDouble(point.getLongitude());
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), in.readString(), in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()));
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
