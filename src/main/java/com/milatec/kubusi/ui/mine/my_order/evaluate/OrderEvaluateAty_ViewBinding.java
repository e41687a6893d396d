/*
 * Butter Knife binding that wires OrderEvaluateAty's annotated fields to views found by id under a
 * root view, and routes clicks on the no-image Group to onViewClicked. The constructor does each
 * lookup with a field description, which goes into the error when a required view is missing or
 * has the wrong type. unbind() reverses this by nulling every bound field and removing the click
 * listener.
 */
package com.milatec.kubusi.ui.mine.my_order.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class OrderEvaluateAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). A null value afterwards marks the bindings as cleared.
   */
  private OrderEvaluateAty target;

  /**
   * Kept only so that unbind() can remove the click listener set on it.
   */
  private View groupNoImageView;

  public OrderEvaluateAty_ViewBinding(OrderEvaluateAty target) {
    // When no root is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderEvaluateAty_ViewBinding(final OrderEvaluateAty target, View source) {
    this.target = target;

    target.evaluateIvCommodityCover = Utils.findRequiredViewAsType(source, R.id.evaluate_iv_commodity_cover, "field 'evaluateIvCommodityCover'", ImageView.class);
    target.evaluateTvCommodityName = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_commodity_name, "field 'evaluateTvCommodityName'", TextView.class);
    target.evaluateTvCommoditySpecification = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_commodity_specification, "field 'evaluateTvCommoditySpecification'", TextView.class);
    target.evaluateTvPrice = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_price, "field 'evaluateTvPrice'", TextView.class);
    target.evaluateTvCommodityNumber = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_commodity_number, "field 'evaluateTvCommodityNumber'", TextView.class);
    target.evaluateRbStar = Utils.findRequiredViewAsType(source, R.id.evaluate_rb_star, "field 'evaluateRbStar'", RatingBar.class);
    target.evaluateEdtInput = Utils.findRequiredViewAsType(source, R.id.evaluate_edt_input, "field 'evaluateEdtInput'", EditText.class);
    View view;
    // The Group is both a bound field and a click target. It is found untyped first and then cast,
    // and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.evaluate_group_no_image, "field 'evaluateGroupNoImage' and method 'onViewClicked'");
    target.evaluateGroupNoImage = Utils.castView(view, R.id.evaluate_group_no_image, "field 'evaluateGroupNoImage'", Group.class);
    groupNoImageView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.evaluateGroupHaveGroup = Utils.findRequiredViewAsType(source, R.id.evaluate_group_have_group, "field 'evaluateGroupHaveGroup'", Group.class);
    target.evaluateRvImages = Utils.findRequiredViewAsType(source, R.id.evaluate_rv_images, "field 'evaluateRvImages'", RecyclerView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateAty target = this.target;
    // A second unbind() call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateIvCommodityCover = null;
    target.evaluateTvCommodityName = null;
    target.evaluateTvCommoditySpecification = null;
    target.evaluateTvPrice = null;
    target.evaluateTvCommodityNumber = null;
    target.evaluateRbStar = null;
    target.evaluateEdtInput = null;
    target.evaluateGroupNoImage = null;
    target.evaluateGroupHaveGroup = null;
    target.evaluateRvImages = null;
    target.text1 = null;
    target.text2 = null;

    // Detaches the listener so the view no longer calls back into the activity after unbinding.
    groupNoImageView.setOnClickListener(null);
    groupNoImageView = null;
  }
}
