/*
 * Adapter that inflates listitem_faq for each FAQ bean and shows only its question text in
 * faq_tv_item; the owning activity attaches the click handling.
 */
package com.milatec.kubusi.ui.mine.setting.faq.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetFaqListBean;

import java.util.List;

public class FAQAdt extends BaseQuickAdapter<GetFaqListBean.FaqListBean, BaseViewHolder> {
    public FAQAdt(List<GetFaqListBean.FaqListBean> data) {
        super(R.layout.listitem_faq, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFaqListBean.FaqListBean item) {
        // Runs each time a row is bound or recycled, so the text is set on every call rather than
        // once.
        helper.setText(R.id.faq_tv_item, item.getQuestion());
    }
}
