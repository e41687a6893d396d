/*
 * Adapter for a list of strings that inflates R.layout.listitem_chat_message for each row through
 * BaseQuickAdapter.
 */
package com.milatec.kubusi.ui.message.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;

import java.util.List;

public class MessageAdt extends BaseQuickAdapter<String, BaseViewHolder> {

    public MessageAdt(List<String> data) {
        super(R.layout.listitem_chat_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
