/*
 * Read-only wrapper around one image path string, held in img_path.
 */
package com.milatec.kubusi.bean.system;

/**
 * An image path.
 */
public class LoadImgBean {
    private String img_path;

    public String getImg_path() {
        return img_path;
    }
}
