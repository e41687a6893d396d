/*
 * Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with a cancel / title /
 * confirm bar and three linked single-choice lists (the second follows the first, the third the
 * second). The lists do not wrap around.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final TextView title;
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        // The picker lives in a plain Dialog in this stub, while the library by default adds its
        // picker view to the activity's decor view and uses a dialog only when built as one.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = barText("取消", builder.cancelColor, 0);
        title = barText("", 0xff000000, 1);
        TextView submit = barText("确定", builder.submitColor, 0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (builder.listener != null)
                builder.listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
        });
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(builder.context);
        // All three lists always get an equal share of the width here. When options2 or options3
        // is null, this stub leaves those lists empty but still shown, whereas the library hides
        // the wheels it has no data for.
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(builder.context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, (int) (220 * builder.context.getResources().getDisplayMetrics().density), 1));
        }
        wheels[0].setOnItemClickListener((list, view, position, id) -> showLevel2());
        wheels[1].setOnItemClickListener((list, view, position, id) -> showLevel3());
        root.addView(row);
        dialog.setContentView(root);
    }

    private TextView barText(String text, int color, float weight) {
        TextView view = new TextView(builder.context);
        int pad = (int) (14 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setItems(options1);
        showLevel2();
    }

    private void showLevel2() {
        wheels[1].setItems(item(options2, wheels[0].getCurrentItem()));
        showLevel3();
    }

    private void showLevel3() {
        wheels[2].setItems(item(item(options3, wheels[0].getCurrentItem()), wheels[1].getCurrentItem()));
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
