/*
 * Connects the JoinGroupAty screen to its layout. The constructor looks up twelve views by id in a
 * source view and stores each one in a field of the target. It also routes clicks on the function
 * button to the target's onViewClicked, and unbind undoes all of this. When only the activity is
 * given, its window's decor view is the view searched. Each lookup is required and fails when its
 * id is absent, so the activity's content must be set before construction.
 */
package com.milatec.kubusi.ui.commodity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class JoinGroupAty_ViewBinding implements Unbinder {
  private JoinGroupAty target;

  /**
   * Kept so unbind can take the click listener off the same button view after the target's fields
   * are cleared.
   */
  private View functionBtnView;

  @UiThread
  public JoinGroupAty_ViewBinding(JoinGroupAty target) {
    // The whole window's decor view is searched, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGroupAty_ViewBinding(final JoinGroupAty target, View source) {
    this.target = target;

    View view;
    target.joinGroupIvCover = Utils.findRequiredViewAsType(source, R.id.join_group_iv_cover, "field 'joinGroupIvCover'", ImageView.class);
    target.joinGroupTvCommodityName = Utils.findRequiredViewAsType(source, R.id.join_group_tv_commodity_name, "field 'joinGroupTvCommodityName'", TextView.class);
    target.joinGroupTvPrice = Utils.findRequiredViewAsType(source, R.id.join_group_tv_price, "field 'joinGroupTvPrice'", TextView.class);
    target.joinGroupTvGroupNumber = Utils.findRequiredViewAsType(source, R.id.join_group_tv_group_number, "field 'joinGroupTvGroupNumber'", TextView.class);
    target.joinGroupTvCommodityNumber = Utils.findRequiredViewAsType(source, R.id.join_group_tv_commodity_number, "field 'joinGroupTvCommodityNumber'", TextView.class);
    target.joinGroupTvSinglePrice = Utils.findRequiredViewAsType(source, R.id.join_group_tv_single_price, "field 'joinGroupTvSinglePrice'", TextView.class);
    target.joinGroupTvStatus = Utils.findRequiredViewAsType(source, R.id.join_group_tv_status, "field 'joinGroupTvStatus'", TextView.class);
    target.timeTvHour = Utils.findRequiredViewAsType(source, R.id.time_tv_hour, "field 'timeTvHour'", TextView.class);
    target.timeTvMinute = Utils.findRequiredViewAsType(source, R.id.time_tv_minute, "field 'timeTvMinute'", TextView.class);
    target.timeTvSecond = Utils.findRequiredViewAsType(source, R.id.time_tv_second, "field 'timeTvSecond'", TextView.class);
    target.joinGroupRvParticipantHead = Utils.findRequiredViewAsType(source, R.id.join_group_rv_participant_head, "field 'joinGroupRvParticipantHead'", RecyclerView.class);
    // The button is found first as a plain View because the same reference is cast into the field
    // and also receives the listener.
    view = Utils.findRequiredView(source, R.id.join_group_tv_function_btn, "field 'joinGroupTvFunctionBtn' and method 'onViewClicked'");
    target.joinGroupTvFunctionBtn = Utils.castView(view, R.id.join_group_tv_function_btn, "field 'joinGroupTvFunctionBtn'", TextView.class);
    functionBtnView = view;
    // The debouncing listener drops clicks that come too soon after one already handled, so rapid
    // taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupAty target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.joinGroupIvCover = null;
    target.joinGroupTvCommodityName = null;
    target.joinGroupTvPrice = null;
    target.joinGroupTvGroupNumber = null;
    target.joinGroupTvCommodityNumber = null;
    target.joinGroupTvSinglePrice = null;
    target.joinGroupTvStatus = null;
    target.timeTvHour = null;
    target.timeTvMinute = null;
    target.timeTvSecond = null;
    target.joinGroupRvParticipantHead = null;
    target.joinGroupTvFunctionBtn = null;

    // Removing the listener drops the anonymous class, which captured the target at construction.
    functionBtnView.setOnClickListener(null);
    functionBtnView = null;
  }
}
