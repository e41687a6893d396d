/*
 * One goods review: star level, the reviewer's nickname and avatar, the text, its time and any
 * attached pictures as PicturesBean items.
 */
package com.milatec.kubusi.bean.goods;

import java.util.List;

/**
 * 商品评价. level is the number of stars ("0".."5").
 */
public class CommodityEvaluateBean {
    /**
     * Parse before drawing stars, e.g. "4" fills four of five; a value outside "0".."5" is not
     * rejected here.
     */
    private String level;
    private List<PicturesBean> pictures;
    private String avatar_path;
    private String nickname;
    private String content;
    private String create_time;

    public String getLevel() {
        return level;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
