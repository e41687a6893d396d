/*
 * Stand-in for Android-PickerView's WheelView: one wheel of an options picker, on the platform's
 * NumberPicker. Items show IPickerViewData.getPickerViewText() when they implement it, else toString().
 */
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class WheelView extends NumberPicker {
    public enum DividerType { FILL, WRAP }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Replaces the wheel's items (null or empty: one blank entry) and selects the first. */
    public void setItems(List<?> items, boolean cyclic) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
        setWrapSelectorWheel(cyclic);
    }
}
