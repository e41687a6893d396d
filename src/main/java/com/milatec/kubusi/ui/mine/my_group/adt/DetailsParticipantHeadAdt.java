/*
 * Shows the avatars of a group's participants on its details screen. setMembersBeans swaps in the
 * member list and forces a full rebind, and getItemCount reads its size through ListUtils.
 * onCreateViewHolder inflates a row whose views ButterKnife wires into ViewHolder.
 * onBindViewHolder tags only the first entry. It shows a bordered network avatar for members with
 * an id and a placeholder for the rest.
 */
package com.milatec.kubusi.ui.mine.my_group.adt;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.GroupDetailBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.toolkit.ListUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * <pre>
 *     desc   : 参与人头像Adt
 * </pre>
 */
public class DetailsParticipantHeadAdt extends RecyclerView.Adapter<DetailsParticipantHeadAdt.ViewHolder> {

    /**
     * Null until setMembersBeans runs. The caller's list is kept as given, so later edits to it
     * only show after another setMembersBeans or a notify call.
     */
    private List<GroupDetailBean.MembersBean> membersBeans;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group_participant_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupDetailBean.MembersBean bean = membersBeans.get(position);
        // Visibility is set on both branches because holders are recycled. Later rows use
        // INVISIBLE, not GONE, so the tag keeps its space in every row.
        if (position == 0) {
            holder.participantHeadTvHeadTag.setVisibility(View.VISIBLE);
        } else {
            holder.participantHeadTvHeadTag.setVisibility(View.INVISIBLE);
        }

        // A non-empty m_id marks a known member. It gets the main-color border and its avatar URL,
        // with the default head as the fallback. Entries without an id get the unknown-head image.
        if (!TextUtils.isEmpty(bean.getM_id())) {
            holder.participantHeadCivHead.setBorderColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.clr_main));
            ImageLoader.loadUrl2Image(bean.getAvatar_path(), holder.participantHeadCivHead, R.drawable.icon_default_head);
        } else {
            // The border is reset here too, since this holder may last have shown a member with
            // the main-color border.
            holder.participantHeadCivHead.setBorderColor(0xFFFFFF);
            ImageLoader.loadResId2Image(R.drawable.img_unknown_head,holder.participantHeadCivHead, R.drawable.img_unknown_head);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(membersBeans);
    }

    public void setMembersBeans(List<GroupDetailBean.MembersBean> membersBeans) {
        this.membersBeans = membersBeans;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.participant_head_civ_head)
        CircleImageView participantHeadCivHead;
        @BindView(R.id.participant_head_tv_head_tag)
        TextView participantHeadTvHeadTag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor wires each inflated row once, before any onBindViewHolder
            // call uses the fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
