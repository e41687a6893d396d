/*
 * Binds MyGroupDetailsAty's view fields and click handling to a view hierarchy, in the form
 * ButterKnife uses. The constructor looks up each view by id in the source view (the window's
 * decor view by default), casts it and assigns it to the activity field. It fails if a view is
 * missing or has the wrong type. Both function buttons get a debounced listener that forwards to
 * onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.milatec.kubusi.ui.mine.my_group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MyGroupDetailsAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind detectable.
     */
    private MyGroupDetailsAty target;

    /**
     * The button views are kept so unbind can remove their listeners after the activity's fields
     * are cleared.
     */
    private View viewFunctionOne;
    private View viewFunctionTwo;

    public MyGroupDetailsAty_ViewBinding(MyGroupDetailsAty target) {
        // Using the decor view as source means the activity's content must already be set when
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public MyGroupDetailsAty_ViewBinding(final MyGroupDetailsAty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the description string, when the id is absent or
        // the view is not of the given class.
        target.myGroupDetailsIvCover = Utils.findRequiredViewAsType(source, R.id.my_group_details_iv_cover, "field 'myGroupDetailsIvCover'", ImageView.class);
        target.myGroupDetailsTvCommodityName = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_commodity_name, "field 'myGroupDetailsTvCommodityName'", TextView.class);
        target.myGroupDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_price, "field 'myGroupDetailsTvPrice'", TextView.class);
        target.myGroupDetailsTvGroupNumber = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_group_number, "field 'myGroupDetailsTvGroupNumber'", TextView.class);
        target.myGroupDetailsTvCommodityNumber = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_commodity_number, "field 'myGroupDetailsTvCommodityNumber'", TextView.class);
        target.myGroupDetailsTvSinglePrice = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_single_price, "field 'myGroupDetailsTvSinglePrice'", TextView.class);
        target.myGroupDetailsIncludeTime = Utils.findRequiredViewAsType(source, R.id.my_group_details_include_time, "field 'myGroupDetailsIncludeTime'", LinearLayout.class);
        target.myGroupDetailsTvResult = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_result, "field 'myGroupDetailsTvResult'", TextView.class);
        target.myGroupDetailsTvStatus = Utils.findRequiredViewAsType(source, R.id.my_group_details_tv_status, "field 'myGroupDetailsTvStatus'", TextView.class);
        target.timeTvHour = Utils.findRequiredViewAsType(source, R.id.time_tv_hour, "field 'timeTvHour'", TextView.class);
        target.timeTvMinute = Utils.findRequiredViewAsType(source, R.id.time_tv_minute, "field 'timeTvMinute'", TextView.class);
        target.timeTvSecond = Utils.findRequiredViewAsType(source, R.id.time_tv_second, "field 'timeTvSecond'", TextView.class);
        target.myGroupDetailsRvParticipantHead = Utils.findRequiredViewAsType(source, R.id.my_group_details_rv_participant_head, "field 'myGroupDetailsRvParticipantHead'", RecyclerView.class);
        View view;
        // The buttons are found first and cast separately because the same view also gets a click
        // listener; the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.my_group_details_tv_function_one, "field 'myGroupDetailsTvFunctionOne' and method 'onViewClicked'");
        target.myGroupDetailsTvFunctionOne = Utils.castView(view, R.id.my_group_details_tv_function_one, "field 'myGroupDetailsTvFunctionOne'", TextView.class);
        viewFunctionOne = view;
        // DebouncingOnClickListener filters rapid repeated clicks; both buttons route to the
        // single onViewClicked, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_group_details_tv_function_two, "field 'myGroupDetailsTvFunctionTwo' and method 'onViewClicked'");
        target.myGroupDetailsTvFunctionTwo = Utils.castView(view, R.id.my_group_details_tv_function_two, "field 'myGroupDetailsTvFunctionTwo'", TextView.class);
        viewFunctionTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyGroupDetailsAty target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myGroupDetailsIvCover = null;
        target.myGroupDetailsTvCommodityName = null;
        target.myGroupDetailsTvPrice = null;
        target.myGroupDetailsTvGroupNumber = null;
        target.myGroupDetailsTvCommodityNumber = null;
        target.myGroupDetailsTvSinglePrice = null;
        target.myGroupDetailsIncludeTime = null;
        target.myGroupDetailsTvResult = null;
        target.myGroupDetailsTvStatus = null;
        target.timeTvHour = null;
        target.timeTvMinute = null;
        target.timeTvSecond = null;
        target.myGroupDetailsRvParticipantHead = null;
        target.myGroupDetailsTvFunctionOne = null;
        target.myGroupDetailsTvFunctionTwo = null;

        // Removing the listeners drops the anonymous classes that hold the final target reference.
        viewFunctionOne.setOnClickListener(null);
        viewFunctionOne = null;
        viewFunctionTwo.setOnClickListener(null);
        viewFunctionTwo = null;
    }
}
