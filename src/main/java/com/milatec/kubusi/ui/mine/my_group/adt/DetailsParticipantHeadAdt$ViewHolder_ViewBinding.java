/*
 * Connects the two views of a DetailsParticipantHeadAdt row holder to their layout ids and
 * detaches them again. The constructor fills the holder's fields and unbind nulls them, so unbind
 * must follow construction and may run only once per binding.
 */
package com.milatec.kubusi.ui.mine.my_group.adt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailsParticipantHeadAdt$ViewHolder_ViewBinding implements Unbinder {
  private DetailsParticipantHeadAdt.ViewHolder target;

  @UiThread
  public DetailsParticipantHeadAdt$ViewHolder_ViewBinding(DetailsParticipantHeadAdt.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent from the row or the view
    // has another type, so the layout must keep both ids with these classes.
    target.participantHeadCivHead = Utils.findRequiredViewAsType(source, R.id.participant_head_civ_head, "field 'participantHeadCivHead'", CircleImageView.class);
    target.participantHeadTvHeadTag = Utils.findRequiredViewAsType(source, R.id.participant_head_tv_head_tag, "field 'participantHeadTvHeadTag'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsParticipantHeadAdt.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantHeadCivHead = null;
    target.participantHeadTvHeadTag = null;
  }
}
