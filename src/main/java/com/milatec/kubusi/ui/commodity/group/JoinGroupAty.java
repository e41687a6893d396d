/*
 * Shows one group-buy group. requestData posts the current user id and the groupListId extra to
 * ActivityGroup/groupDetail. The reply fills in the cover, name, single and group prices, group
 * size, quantity and the people still missing, then starts a countdown to the group's end time.
 * The countdown helper is created on the first reply, reused on any later one, and stopped in
 * onDestroy.
 */
package com.milatec.kubusi.ui.commodity.group;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.GroupDetailBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.group.adt.ParticipantHeadAdt;
import com.milatec.kubusi.utils.TimeUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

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
    /**
     * Created on the first reply and reused afterwards, so later replies reuse the same countdown
     * instance instead of creating another one.
     */
    private TimeUtils timeUtils;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_group_details);
        // Participant avatars are laid out in a single horizontal row.
        joinGroupRvParticipantHead.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(this,
                15, 1);
        decoration.setDividerColor(0xFFFFFF);
        joinGroupRvParticipantHead.addItemDecoration(decoration);
        mParticipantHeadAdt = new ParticipantHeadAdt();
        joinGroupRvParticipantHead.setAdapter(mParticipantHeadAdt);
    }

    @Override
    protected void requestData() {
        // The group of the extra, as MyGroupDetailsAty shows it: goods, prices, size, the member's
        // quantity, the people still missing and the countdown to its end.
        showProgress();
        HttpParams params = new HttpParams();
        params.put("m_id", UserUtils.getUserId());
        params.put("group_list_id", getIntent().getStringExtra("groupListId"));
        new ApiTool<>().postApi("ActivityGroup/groupDetail", params, new ApiListener<MilaTecResponse<GroupDetailBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GroupDetailBean> response, Call call, Response e) {
                GroupDetailBean bean = response.getData();
                ImageLoader.loadUrl2Image(bean.getCover_path(), joinGroupIvCover, R.drawable.img_default);
                joinGroupTvCommodityName.setText(bean.getGoods_name());
                // Prices are formatted into string resource templates and parsed as HTML, so any
                // markup in the templates is applied, with CSS colours honoured.
                joinGroupTvSinglePrice.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_raw_price), bean.getPrice()), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
                joinGroupTvGroupNumber.setText(String.format(getStr(R.string.str_group_number_hint), bean.getPeople_limit()));
                joinGroupTvPrice.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_money_big), bean.getGroup_price()), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
                joinGroupTvCommodityNumber.setText(String.format(getStr(R.string.str_number), bean.getQuantity()));
                // The template receives the number of people still missing and the main colour as
                // a decimal integer string, since getClr returns a colour int that is concatenated
                // with "".
                joinGroupTvStatus.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_group_number_deficiency_hint), bean.getPeople_sur(), getClr(R.color.clr_main) + ""), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
                if (timeUtils == null) timeUtils = new TimeUtils(timeTvHour, timeTvMinute, timeTvSecond);
                // end_time is in seconds; appending "000" turns it into milliseconds without any
                // arithmetic, so "90" becomes 90000. A null end_time gives "null000", which makes
                // parseLong throw.
                timeUtils.start(Long.parseLong(bean.getEnd_time() + "000"));
            }
        });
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
    protected void onDestroy() {
        // Stops the countdown before the activity is destroyed; timeUtils is still null if no
        // reply ever arrived.
        if (timeUtils != null) {
            timeUtils.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initialized() {

    }

    @OnClick(R.id.join_group_tv_function_btn) public void onViewClicked() {
    }
}
