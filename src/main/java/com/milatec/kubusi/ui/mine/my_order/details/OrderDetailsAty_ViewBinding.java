/*
 * Looks up the order-details screen's views under a root view, stores them into the activity's
 * fields and routes taps on four of them to the activity's one click handler. unbind later clears
 * those fields and detaches the listeners. It can only run after the layout is in place, because
 * every lookup is required and fails when its id is absent. The four view fields exist only so
 * unbind can reach the clickable views after the target's own fields are cleared. unbind may run
 * once; a second call throws.
 */
package com.milatec.kubusi.ui.mine.my_order.details;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class OrderDetailsAty_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private OrderDetailsAty target;

  /**
   * Cached apart from the target's own field so its listener can still be removed after that field
   * is nulled.
   */
  private View shopNameView;

  /**
   * Same role as shopNameView, here and in the next two fields, for the function-three,
   * function-two and function-one buttons.
   */
  private View functionThreeView;

  private View functionTwoView;

  private View functionOneView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below throw.
   */
  public OrderDetailsAty_ViewBinding(OrderDetailsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException naming the field when the id is missing or
   * the view is of the wrong type. A layout whose ids drift from these fails here at bind time
   * rather than later with a null field.
   */
  public OrderDetailsAty_ViewBinding(final OrderDetailsAty target, View source) {
    this.target = target;

    target.orderDetailsTvAddressInfo = Utils.findRequiredViewAsType(source, R.id.order_details_tv_address_info, "field 'orderDetailsTvAddressInfo'", TextView.class);
    // One local is reused for each clickable view: it is found, cast into the target field, cached
    // for unbind and given a listener before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.order_details_tv_shop_name, "field 'orderDetailsTvShopName' and method 'onViewClicked'");
    target.orderDetailsTvShopName = Utils.castView(view, R.id.order_details_tv_shop_name, "field 'orderDetailsTvShopName'", TextView.class);
    shopNameView = view;
    // ButterKnife's debouncing listener lets a burst of quick repeated taps reach the handler
    // once. All four clickable views call the same onViewClicked, which gets the tapped view and
    // so must tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderDetailsRvCommodity = Utils.findRequiredViewAsType(source, R.id.order_details_rv_commodity, "field 'orderDetailsRvCommodity'", RecyclerView.class);
    target.orderDetailsTvShippingFee = Utils.findRequiredViewAsType(source, R.id.order_details_tv_shipping_fee, "field 'orderDetailsTvShippingFee'", TextView.class);
    target.orderDetailsTvTotal = Utils.findRequiredViewAsType(source, R.id.order_details_tv_total, "field 'orderDetailsTvTotal'", TextView.class);
    // Group entries are ConstraintLayout groups, which set the visibility of all the views they
    // reference at once.
    target.orderDetailsGroupCouponDiscount = Utils.findRequiredViewAsType(source, R.id.order_details_group_coupon_discount, "field 'orderDetailsGroupCouponDiscount'", Group.class);
    target.orderDetailsTvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.order_details_tv_coupon_discount, "field 'orderDetailsTvCouponDiscount'", TextView.class);
    target.orderDetailsTvAmountPayable = Utils.findRequiredViewAsType(source, R.id.order_details_tv_amount_payable, "field 'orderDetailsTvAmountPayable'", TextView.class);
    target.orderDetailsTvOrderCode = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_code, "field 'orderDetailsTvOrderCode'", TextView.class);
    target.orderDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.order_details_tv_time, "field 'orderDetailsTvTime'", TextView.class);
    target.orderDetailsTvStatus = Utils.findRequiredViewAsType(source, R.id.order_details_tv_status, "field 'orderDetailsTvStatus'", TextView.class);
    target.orderDetailsGroupPaymentWay = Utils.findRequiredViewAsType(source, R.id.order_details_group_payment_way, "field 'orderDetailsGroupPaymentWay'", Group.class);
    target.orderDetailsTvPaymentWay = Utils.findRequiredViewAsType(source, R.id.order_details_tv_payment_way, "field 'orderDetailsTvPaymentWay'", TextView.class);
    target.orderDetailsGroupRefundReason = Utils.findRequiredViewAsType(source, R.id.order_details_group_refund_reason, "field 'orderDetailsGroupRefundReason'", Group.class);
    target.orderDetailsTvRefundReason = Utils.findRequiredViewAsType(source, R.id.order_details_tv_refund_reason, "field 'orderDetailsTvRefundReason'", TextView.class);
    target.orderDetailsGroupRefusalCause = Utils.findRequiredViewAsType(source, R.id.order_details_group_refusal_cause, "field 'orderDetailsGroupRefusalCause'", Group.class);
    target.orderDetailsTvRefusalCause = Utils.findRequiredViewAsType(source, R.id.order_details_tv_refusal_cause, "field 'orderDetailsTvRefusalCause'", TextView.class);
    target.orderDetailsGroupRefundSum = Utils.findRequiredViewAsType(source, R.id.order_details_group_refund_sum, "field 'orderDetailsGroupRefundSum'", Group.class);
    target.orderDetailsTvRefundSum = Utils.findRequiredViewAsType(source, R.id.order_details_tv_refund_sum, "field 'orderDetailsTvRefundSum'", TextView.class);
    target.orderDetailsGroupRefundAccount = Utils.findRequiredViewAsType(source, R.id.order_details_group_refund_account, "field 'orderDetailsGroupRefundAccount'", Group.class);
    target.orderDetailsTvRefundAccount = Utils.findRequiredViewAsType(source, R.id.order_details_tv_refund_account, "field 'orderDetailsTvRefundAccount'", TextView.class);
    target.orderDetailsTvRemarks = Utils.findRequiredViewAsType(source, R.id.order_details_tv_remarks, "field 'orderDetailsTvRemarks'", TextView.class);
    target.orderDetailsGroupConsole = Utils.findRequiredViewAsType(source, R.id.order_details_group_console, "field 'orderDetailsGroupConsole'", Group.class);
    // The three function buttons are bound in the order three, two, one. Each lookup stands alone,
    // so the order has no effect.
    view = Utils.findRequiredView(source, R.id.order_details_tv_function_three, "field 'orderDetailsTvFunctionThree' and method 'onViewClicked'");
    target.orderDetailsTvFunctionThree = Utils.castView(view, R.id.order_details_tv_function_three, "field 'orderDetailsTvFunctionThree'", TextView.class);
    functionThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_tv_function_two, "field 'orderDetailsTvFunctionTwo' and method 'onViewClicked'");
    target.orderDetailsTvFunctionTwo = Utils.castView(view, R.id.order_details_tv_function_two, "field 'orderDetailsTvFunctionTwo'", TextView.class);
    functionTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_tv_function_one, "field 'orderDetailsTvFunctionOne' and method 'onViewClicked'");
    target.orderDetailsTvFunctionOne = Utils.castView(view, R.id.order_details_tv_function_one, "field 'orderDetailsTvFunctionOne'", TextView.class);
    functionOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works on a local copy so the field can be cleared first. Even if clearing fails partway, the
    // binder already counts as unbound.
    OrderDetailsAty target = this.target;
    // Reached by a second unbind call, or by one on a binder whose target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be garbage-collected even while the
    // activity object is still alive.
    target.orderDetailsTvAddressInfo = null;
    target.orderDetailsTvShopName = null;
    target.orderDetailsRvCommodity = null;
    target.orderDetailsTvShippingFee = null;
    target.orderDetailsTvTotal = null;
    target.orderDetailsGroupCouponDiscount = null;
    target.orderDetailsTvCouponDiscount = null;
    target.orderDetailsTvAmountPayable = null;
    target.orderDetailsTvOrderCode = null;
    target.orderDetailsTvTime = null;
    target.orderDetailsTvStatus = null;
    target.orderDetailsGroupPaymentWay = null;
    target.orderDetailsTvPaymentWay = null;
    target.orderDetailsGroupRefundReason = null;
    target.orderDetailsTvRefundReason = null;
    target.orderDetailsGroupRefusalCause = null;
    target.orderDetailsTvRefusalCause = null;
    target.orderDetailsGroupRefundSum = null;
    target.orderDetailsTvRefundSum = null;
    target.orderDetailsGroupRefundAccount = null;
    target.orderDetailsTvRefundAccount = null;
    target.orderDetailsTvRemarks = null;
    target.orderDetailsGroupConsole = null;
    target.orderDetailsTvFunctionThree = null;
    target.orderDetailsTvFunctionTwo = null;
    target.orderDetailsTvFunctionOne = null;

    // The anonymous listeners capture the target, so they are detached too. These cached fields
    // are non-null here because the constructor either sets all four or throws.
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    functionThreeView.setOnClickListener(null);
    functionThreeView = null;
    functionTwoView.setOnClickListener(null);
    functionTwoView = null;
    functionOneView.setOnClickListener(null);
    functionOneView = null;
  }
}
