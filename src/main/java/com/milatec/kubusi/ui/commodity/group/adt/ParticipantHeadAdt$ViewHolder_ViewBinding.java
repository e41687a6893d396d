/*
 * Binds a ParticipantHeadAdt row holder. The constructor finds the circular avatar and its tag
 * text in the row view and stores them in the holder, and unbind clears both fields and the holder
 * reference. Both lookups are required, so the row layout must contain these ids.
 */
package com.milatec.kubusi.ui.commodity.group.adt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParticipantHeadAdt$ViewHolder_ViewBinding implements Unbinder {
  private ParticipantHeadAdt.ViewHolder target;

  @UiThread
  public ParticipantHeadAdt$ViewHolder_ViewBinding(ParticipantHeadAdt.ViewHolder target,
      View source) {
    this.target = target;

    target.participantHeadCivHead = Utils.findRequiredViewAsType(source, R.id.participant_head_civ_head, "field 'participantHeadCivHead'", CircleImageView.class);
    target.participantHeadTvHeadTag = Utils.findRequiredViewAsType(source, R.id.participant_head_tv_head_tag, "field 'participantHeadTvHeadTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantHeadAdt.ViewHolder target = this.target;
    // A second call throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantHeadCivHead = null;
    target.participantHeadTvHeadTag = null;
  }
}
