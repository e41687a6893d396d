package com.milatec.kubusi.ui.commodity.group;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milatec.kubusi.R;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.group.adt.ParticipantHeadAdt;
import com.milatec.tab.ui.BasePresenter;

/**
 * Group-join detail screen with countdown fields and a horizontal row of participant avatars.
 */
public class JoinGroupAty extends BaseAty {
    @BindView(R.id.join_group_iv_cover) ImageView joinGroupIvCover;
    @BindView(R.id.join_group_tv_commodity_name) TextView joinGroupTvCommodityName;
    @BindView(R.id.join_group_tv_single_price) TextView joinGroupTvSinglePrice;
    @BindView(R.id.join_group_tv_group_number) TextView joinGroupTvGroupNumber;
    @BindView(R.id.join_group_tv_price) TextView joinGroupTvPrice;
    @BindView(R.id.join_group_rv_participant_head) RecyclerView joinGroupRvParticipantHead;
    @BindView(R.id.join_group_tv_commodity_number) TextView joinGroupTvCommodityNumber;
    @BindView(R.id.join_group_tv_status) TextView joinGroupTvStatus;
    @BindView(R.id.join_group_tv_function_btn) TextView joinGroupTvFunctionBtn;
    @BindView(R.id.time_tv_hour) TextView timeTvHour;
    @BindView(R.id.time_tv_minute) TextView timeTvMinute;
    @BindView(R.id.time_tv_second) TextView timeTvSecond;

    private ParticipantHeadAdt mParticipantHeadAdt;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_group_details);
        // Horizontal and not reversed, so avatars run left to right.
        joinGroupRvParticipantHead.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(this,
                15, 1);
        // As an ARGB colour int this has alpha 0, so the divider is fully transparent and shows
        // only as spacing.
        decoration.setDividerColor(0xFFFFFF);
        joinGroupRvParticipantHead.addItemDecoration(decoration);
        mParticipantHeadAdt = new ParticipantHeadAdt();
        joinGroupRvParticipantHead.setAdapter(mParticipantHeadAdt);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_join_group;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initialized() {

    }

    @OnClick(R.id.join_group_tv_function_btn) public void onViewClicked() {
    }
}
