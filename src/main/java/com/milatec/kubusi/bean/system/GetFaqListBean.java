/*
 * Wraps a list of frequently asked question entries, each with an id and question text held as
 * Strings; the list is null until set and is stored by reference.
 */
package com.milatec.kubusi.bean.system;

import java.util.List;

/**
 * Description：常见问题
<br>
 */

public class GetFaqListBean {

    private List<FaqListBean> faqList;

    public List<FaqListBean> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FaqListBean> faqList) {
        this.faqList = faqList;
    }

    public static class FaqListBean {

        private String f_id;
        private String question;

        public String getF_id() {
            return f_id;
        }

        public void setF_id(String f_id) {
            this.f_id = f_id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
