/*
 * Fills the avatar rows of the nested list inside each MyGroupAdt row, which creates one of these
 * per bind from the row's person_avatar list. Each item loads its avatar_path into the row's
 * image, with img_default as the fallback.
 */
package com.milatec.kubusi.ui.mine.my_group.adt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.MyGroupBean;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * <pre>
 *     desc   : 参与人头像Adt
 * </pre>
 */
public class ParticipantHeadAdt extends BaseQuickAdapter<MyGroupBean.PersonAvatarBean,BaseViewHolder> {

    public ParticipantHeadAdt(List<MyGroupBean.PersonAvatarBean> data) {
        super(R.layout.listitem_my_group_participant_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean.PersonAvatarBean item) {
        ImageLoader.loadUrl2Image(item.getAvatar_path(), (ImageView) helper.getView(R.id.my_group_civ_head), R.drawable.img_default);
    }
}
