/*
 * Fills each listitem_system_message row with a message's title, creation time and content,
 * exactly as the bean gives them.
 */
package com.milatec.kubusi.ui.mine.message.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.SystemMessageBean;

import java.util.List;

/**
 * One system message per row: title, time and content.
 */
public class SystemMessageAdt extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdt(List<SystemMessageBean> data) {
        // A null list is accepted; MessageAty passes null here and sets the rows later.
        super(R.layout.listitem_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        helper.setText(R.id.system_message_tv_title, item.getTitle())
                .setText(R.id.system_message_tv_time, item.getCreate_time())
                .setText(R.id.system_message_tv_content, item.getContent());
    }
}
