/*
 * Connects IdentificationPhotoAty's annotated fields to views in its layout and wires the three
 * photo views to its onViewClicked handler. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. unbind later clears those fields and
 * detaches the click listeners, and it may be called only once.
 */
package com.milatec.kubusi.ui.mine.shop_enter.identification_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class IdentificationPhotoAty_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private IdentificationPhotoAty target;
    /**
     * The three clickable photo views, kept so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View view7f080211;
    private View view7f080215;
    private View view7f080213;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set or the required lookups fail.
     */
    public IdentificationPhotoAty_ViewBinding(IdentificationPhotoAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentificationPhotoAty_ViewBinding(final IdentificationPhotoAty target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, so a
        // layout change that drops one of these ids fails at bind time rather than later.
        target.identificationPhotoTvHint = Utils.findRequiredViewAsType(source, R.id.identification_photo_tv_hint, "field 'identificationPhotoTvHint'", TextView.class);
        target.identificationPhotoGroupFront = Utils.findRequiredViewAsType(source, R.id.identification_photo_group_front, "field 'identificationPhotoGroupFront'", Group.class);
        target.identificationPhotoIvFrontHint = Utils.findRequiredViewAsType(source, R.id.identification_photo_iv_front_hint, "field 'identificationPhotoIvFrontHint'", ImageView.class);
        // Front photo: looked up as a plain view first, so it can both be assigned to the field
        // and be kept for listener removal.
        view = Utils.findRequiredView(source, R.id.identification_photo_iv_front, "field 'identificationPhotoIvFront' and method 'onViewClicked'");
        target.identificationPhotoIvFront = Utils.castView(view, R.id.identification_photo_iv_front, "field 'identificationPhotoIvFront'", ImageView.class);
        view7f080211 = view;
        // The debouncing listener drops clicks that arrive just after another, then forwards the
        // tapped view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.identificationPhotoGroupVerso = Utils.findRequiredViewAsType(source, R.id.identification_photo_group_verso, "field 'identificationPhotoGroupVerso'", Group.class);
        target.identificationPhotoIvVersoHint = Utils.findRequiredViewAsType(source, R.id.identification_photo_iv_verso_hint, "field 'identificationPhotoIvVersoHint'", ImageView.class);
        // Back photo, wired the same way as the front.
        view = Utils.findRequiredView(source, R.id.identification_photo_iv_verso, "field 'identificationPhotoIvVerso' and method 'onViewClicked'");
        target.identificationPhotoIvVerso = Utils.castView(view, R.id.identification_photo_iv_verso, "field 'identificationPhotoIvVerso'", ImageView.class);
        view7f080215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.identificationPhotoGroupInHand = Utils.findRequiredViewAsType(source, R.id.identification_photo_group_in_hand, "field 'identificationPhotoGroupInHand'", Group.class);
        target.identificationPhotoIvInHandHint = Utils.findRequiredViewAsType(source, R.id.identification_photo_iv_in_hand_hint, "field 'identificationPhotoIvInHandHint'", ImageView.class);
        // In-hand photo, wired the same way.
        view = Utils.findRequiredView(source, R.id.identification_photo_iv_in_hand, "field 'identificationPhotoIvInHand' and method 'onViewClicked'");
        target.identificationPhotoIvInHand = Utils.castView(view, R.id.identification_photo_iv_in_hand, "field 'identificationPhotoIvInHand'", ImageView.class);
        view7f080213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IdentificationPhotoAty target = this.target;
        // A second unbind call fails here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity must not use these views after unbinding.
        target.identificationPhotoTvHint = null;
        target.identificationPhotoGroupFront = null;
        target.identificationPhotoIvFrontHint = null;
        target.identificationPhotoIvFront = null;
        target.identificationPhotoGroupVerso = null;
        target.identificationPhotoIvVersoHint = null;
        target.identificationPhotoIvVerso = null;
        target.identificationPhotoGroupInHand = null;
        target.identificationPhotoIvInHandHint = null;
        target.identificationPhotoIvInHand = null;

        // Detaches the forwarding listeners so the views no longer call into the released
        // activity.
        view7f080211.setOnClickListener(null);
        view7f080211 = null;
        view7f080215.setOnClickListener(null);
        view7f080215 = null;
        view7f080213.setOnClickListener(null);
        view7f080213 = null;
    }
}
