/*
 * Turns a list of search-history strings into rows of listitem_search_history, putting each string
 * in the search_tv_history text view. Whenever the list view asks for the item count, it also
 * reports the size of the data list to an optional listener.
 */
package com.milatec.kubusi.ui.search.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class SearchHistoryAdt extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdt(List<String> data) {
        super(R.layout.listitem_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.search_tv_history, item);
    }

    @Override
    public int getItemCount() {
        // The listener fires on every getItemCount call, which can repeat the same count. It gets
        // the size of the data list, which can differ from the row count returned below, since
        // that can also count header, footer or empty-view rows.
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onChange(ListUtils.getSize(getData()));
        }
        return super.getItemCount();
    }

    private OnDataChangeListener mOnDataChangeListener;

    public void setOnDataChangeListener(OnDataChangeListener mOnDataChangeListener) {
        this.mOnDataChangeListener = mOnDataChangeListener;
    }

    public interface OnDataChangeListener {
        void onChange(int count);
    }
}
