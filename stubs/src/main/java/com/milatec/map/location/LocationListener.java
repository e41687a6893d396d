/*
 * Stand-in for the maker's location library: the result of one location request.
 */
package com.milatec.map.location;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    void onLocationSuccess(AMapLocation location);

    void onLocationFail();
}
