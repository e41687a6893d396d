package com.milatec.kubusi.bean.center;

/**
 * One system message of Center/messageList; create_time is display text.
 */
public class SystemMessageBean {
    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
