/*
 * Shows a fixed row of five participant avatars and holds no data set. Each bind loads the same
 * drawable into the circular image and shows the tag text only in the first slot. Every slot gets
 * a main-color border except the last, whose border is made transparent.
 */
package com.milatec.kubusi.ui.commodity.group.adt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParticipantHeadAdt extends RecyclerView.Adapter<ParticipantHeadAdt.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group_participant_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both branches set visibility because holders are reused. INVISIBLE keeps the tag's
        // space, so the slots stay aligned.
        if (position == 0) {
            holder.participantHeadTvHeadTag.setVisibility(View.VISIBLE);
        } else {
            holder.participantHeadTvHeadTag.setVisibility(View.INVISIBLE);
        }

        // Set on every bind, before the last-slot check, so a holder reused from the last slot
        // gets its border back.
        holder.participantHeadCivHead.setBorderColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.clr_main));

        // With five items only position 4 passes, since 5 - 4 is 1.
        if (1 == getItemCount() - position) {
            // An alpha byte of 00 makes the border fully transparent.
            holder.participantHeadCivHead.setBorderColor(0x00FFFFFF);
        }

        ImageLoader.loadResId2Image(R.drawable.img_default, holder.participantHeadCivHead, R.drawable.img_unknown_head);
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.participant_head_civ_head)
        CircleImageView participantHeadCivHead;
        @BindView(R.id.participant_head_tv_head_tag)
        TextView participantHeadTvHeadTag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the two annotated fields by looking up both views in the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
