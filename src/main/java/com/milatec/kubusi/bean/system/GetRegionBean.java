package com.milatec.kubusi.bean.system;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * A region: province, its cities in city_result, and their districts in their own city_result.
 * Serializable because the region list is cached in a file with Java serialization; the picker
 * wheel shows region_name.
 */
public class GetRegionBean implements Serializable, IPickerViewData {
    private static final long serialVersionUID = 1L;

    private String id;
    private String region_name;
    private List<GetRegionBean> city_result;

    public String getId() {
        return id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public List<GetRegionBean> getCity_result() {
        return city_result;
    }

    @Override
    public String getPickerViewText() {
        return region_name;
    }
}
