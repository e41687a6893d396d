package com.milatec.kubusi.bean.system;

/**
 * An uploaded image: its id and URL.
 */
public class ImageBean {
    private String id;
    private String abs_url;

    public String getId() {
        return id;
    }

    public String getAbs_url() {
        return abs_url;
    }
}
