package com.milatec.kubusi.bean.center;

/**
 * 邀请/推荐: a picture URL and HTML content.
 */
public class RecommendBean {
    private String picture;
    private String content;

    public String getPicture() {
        return picture;
    }

    public String getContent() {
        return content;
    }
}
