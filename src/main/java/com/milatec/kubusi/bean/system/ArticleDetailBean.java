package com.milatec.kubusi.bean.system;

/**
 * An article; content is HTML.
 */
public class ArticleDetailBean {
    private String content;

    public String getContent() {
        return content;
    }
}
