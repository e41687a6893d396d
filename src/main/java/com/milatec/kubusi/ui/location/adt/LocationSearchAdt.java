/*
 * Shows POI search results in a list, one listitem_location row per item, with the POI's title
 * above a district-and-snippet line.
 */
package com.milatec.kubusi.ui.location.adt;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;

import java.util.List;

public class LocationSearchAdt extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public LocationSearchAdt(List<PoiItem> data) {
        super(R.layout.listitem_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper
                .setText(R.id.location_map_tv_title,item.getTitle())
                .setText(R.id.location_map_tv_details,item.getAdName() + " " + item.getSnippet());
    }
}
