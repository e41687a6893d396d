/*
 * Read-only pair holding a question title and its answer markup for one FAQ entry.
 */
package com.milatec.kubusi.bean.system;

/**
 * 常见问题详情; answer is HTML.
 */
public class GetFaqDetailBean {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
