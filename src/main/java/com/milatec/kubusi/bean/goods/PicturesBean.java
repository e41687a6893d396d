package com.milatec.kubusi.bean.goods;

/**
 * A picture with its URL.
 */
public class PicturesBean {
    private String abs_url;

    public String getAbs_url() {
        return abs_url;
    }
}
