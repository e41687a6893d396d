package com.milatec.kubusi.bean.system;

/**
 * A province: its region id and name.
 */
public class GetProvinceBean {
    private String id;
    private String region_name;

    public String getId() {
        return id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
