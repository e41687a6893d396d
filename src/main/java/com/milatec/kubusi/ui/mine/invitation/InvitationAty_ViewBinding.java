/*
 * Connects InvitationAty's annotated fields and click handler to real views. The constructors look
 * up each required view by id under the source view, which is the window's decor view by default,
 * and assign it to the activity. Each of the three share views also gets a debouncing listener
 * that forwards the tap to onViewClicked. unbind reverses all of this by nulling the fields and
 * detaching the listeners, and it can run only once.
 */
package com.milatec.kubusi.ui.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;
import com.milatec.kubusi.view.MeasureWebView;

public class InvitationAty_ViewBinding implements Unbinder {
  private InvitationAty target;

  /**
   * These references are kept so that unbind can detach the click listeners after the activity's
   * own fields have been cleared.
   */
  private View invitationTvQqView;
  private View invitationTvWechatView;
  private View invitationTvMomentsView;

  public InvitationAty_ViewBinding(InvitationAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationAty_ViewBinding(final InvitationAty target, View source) {
    this.target = target;

    View view;
    target.invitationIvAdvert = Utils.findRequiredViewAsType(source, R.id.invitation_iv_advert, "field 'invitationIvAdvert'", ImageView.class);
    target.invitationMwvRegulation = Utils.findRequiredViewAsType(source, R.id.invitation_mwv_regulation, "field 'invitationMwvRegulation'", MeasureWebView.class);
    // findRequiredView fails, using the quoted description, if the id is missing from the layout.
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.invitation_tv_qq, "field 'invitationTvQq' and method 'onViewClicked'");
    target.invitationTvQq = Utils.castView(view, R.id.invitation_tv_qq, "field 'invitationTvQq'", TextView.class);
    invitationTvQqView = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_tv_wechat, "field 'invitationTvWechat' and method 'onViewClicked'");
    target.invitationTvWechat = Utils.castView(view, R.id.invitation_tv_wechat, "field 'invitationTvWechat'", TextView.class);
    invitationTvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_tv_moments, "field 'invitationTvMoments' and method 'onViewClicked'");
    target.invitationTvMoments = Utils.castView(view, R.id.invitation_tv_moments, "field 'invitationTvMoments'", TextView.class);
    invitationTvMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationAty target = this.target;
    // Reading and clearing target first means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationIvAdvert = null;
    target.invitationMwvRegulation = null;
    target.invitationTvQq = null;
    target.invitationTvWechat = null;
    target.invitationTvMoments = null;

    invitationTvQqView.setOnClickListener(null);
    invitationTvQqView = null;
    invitationTvWechatView.setOnClickListener(null);
    invitationTvWechatView = null;
    invitationTvMomentsView.setOnClickListener(null);
    invitationTvMomentsView = null;
  }
}
