/*
 * Adapter for a single-choice list of MultipleChoiceItem rows, where each row shows the item's
 * title and mirrors its selected flag through the row view's selected state. setSelectItem changes
 * the flags and getSelectedItem reads them back. setSelectItem does not refresh the list, so the
 * caller must notify the adapter afterwards.
 */
package com.milatec.kubusi.dialog.multiple_choice.adt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class MultipleChoiceAdt extends BaseQuickAdapter<MultipleChoiceDialog.MultipleChoiceItem, BaseViewHolder> {

    public MultipleChoiceAdt(List<MultipleChoiceDialog.MultipleChoiceItem> data) {
        super(R.layout.listitem_multiple_choice,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleChoiceDialog.MultipleChoiceItem item) {
        helper.setText(R.id.item_tv,item.getTitle())
                .itemView.setSelected(item.isSelected());
    }

    /**
     * 设置被选中的选项
     *
     * @param position
     */
    public void setSelectItem(int position) {
        setSelectItem(getData(),position,false);
    }

    /**
     * 设置被选中的选项
     *
     * @param items
     * @param position
     * @param isNotifyDataSetChanged
     */
    private void setSelectItem(List<MultipleChoiceDialog.MultipleChoiceItem> items, int position, boolean isNotifyDataSetChanged) {
        int size = ListUtils.getSize(items);
        for (int i = 0; i < size; i++) {
            // Clears every other row and toggles the tapped one. With item 1 selected, tapping 1
            // leaves all rows unselected, while tapping 2 selects only row 2. A position outside
            // the list clears every row.
            items.get(i).setSelected(i == position && !items.get(i).isSelected());
        }

        if (isNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected row, or null when no row is selected.
     */
    public MultipleChoiceDialog.MultipleChoiceItem getSelectedItem(){
        List<MultipleChoiceDialog.MultipleChoiceItem> data = getData();
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            if (data.get(i).isSelected()){
                return data.get(i);
            }
        }

        return null;
    }

}
