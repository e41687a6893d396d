/*
 * Stand-in for Android-PickerView's WheelView: one column of an options picker, here a
 * single-choice list. Items show IPickerViewData.getPickerViewText() when they implement it,
 * else toString().
 */
package com.contrarywind.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {
    public enum DividerType { FILL, WRAP }

    public WheelView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /** Replaces the items (none for null) and selects the first. */
    public void setItems(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) for (Object item : items)
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, texts));
        if (!texts.isEmpty()) setItemChecked(0, true);
    }

    /** The selected index (0 when nothing is selected). */
    public int getCurrentItem() {
        return Math.max(getCheckedItemPosition(), 0);
    }
}
