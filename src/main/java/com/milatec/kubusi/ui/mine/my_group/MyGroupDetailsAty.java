/*
 * Shows one group-buy order's details, fetched from the server by the group list id passed in the
 * intent, and lets the user act on it. requestData calls refresh(true), which clears the shared
 * GroupOrderUtils refresh flag and posts to ActivityGroup/groupDetail. The reply is kept in
 * detailBean and drawn by showDetails, which picks visible views by status "1", "2" or "3". A
 * TimeUtils countdown drives the hour, minute and second views and reloads when it ends, and
 * onResume reloads when the flag was set elsewhere. Both buttons read detailBean, so they depend
 * on a completed fetch; joining goes through a specification dialog when attributes were passed,
 * otherwise straight to order confirmation.
 */
package com.milatec.kubusi.ui.mine.my_group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dialog.specification.SpecificationDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.mine.my_group.adt.DetailsParticipantHeadAdt;
import com.milatec.kubusi.ui.mine.my_order.details.OrderDetailsAty;
import com.milatec.kubusi.utils.GroupOrderUtils;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.TimeUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyGroupDetailsAty extends BaseAty {

    /**
     * Intent extra keys: callers pass the group list id as a String and the commodity attributes
     * as a Parcelable ArrayList.
     */
    public final static String KEY_GROUP_LIST_ID = "groupListId";
    public final static String KEY_COMMODITY_ATTR = "commodityAttr";

    @BindView(R.id.my_group_details_iv_cover)
    ImageView myGroupDetailsIvCover;
    @BindView(R.id.my_group_details_tv_commodity_name)
    TextView myGroupDetailsTvCommodityName;
    @BindView(R.id.my_group_details_tv_price)
    TextView myGroupDetailsTvPrice;
    @BindView(R.id.my_group_details_tv_group_number)
    TextView myGroupDetailsTvGroupNumber;
    @BindView(R.id.my_group_details_tv_commodity_number)
    TextView myGroupDetailsTvCommodityNumber;
    @BindView(R.id.my_group_details_tv_single_price)
    TextView myGroupDetailsTvSinglePrice;
    @BindView(R.id.my_group_details_include_time)
    LinearLayout myGroupDetailsIncludeTime;
    @BindView(R.id.my_group_details_tv_result)
    TextView myGroupDetailsTvResult;
    @BindView(R.id.my_group_details_tv_status)
    TextView myGroupDetailsTvStatus;
    @BindView(R.id.time_tv_hour)
    TextView timeTvHour;
    @BindView(R.id.time_tv_minute)
    TextView timeTvMinute;
    @BindView(R.id.time_tv_second)
    TextView timeTvSecond;
    @BindView(R.id.my_group_details_rv_participant_head)
    RecyclerView myGroupDetailsRvParticipantHead;
    @BindView(R.id.my_group_details_tv_function_one)
    TextView myGroupDetailsTvFunctionOne;
    @BindView(R.id.my_group_details_tv_function_two)
    TextView myGroupDetailsTvFunctionTwo;

    private DetailsParticipantHeadAdt mParticipantHeadAdt;
    /**
     * Latest server reply; null until the first groupDetail response arrives, then read by both
     * click handlers and the dialog callback.
     */
    private GroupDetailBean detailBean;

    private String groupListId;
    /**
     * Attribute list from the intent, replaced by an empty list when absent so later checks never
     * see null.
     */
    private List<CommodityAttrBean> commodityAttr;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_my_group_details;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and fills the @BindView fields and the @OnClick wiring
        // through MyGroupDetailsAty_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_group_details);
        // Participant avatars scroll in one horizontal row.
        myGroupDetailsRvParticipantHead.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(this, 15, 1);
        // Alpha 0 makes the divider invisible, so the decoration only adds spacing between
        // avatars.
        decoration.setDividerColor(0x00FFFFFF);
        myGroupDetailsRvParticipantHead.addItemDecoration(decoration);
        mParticipantHeadAdt = new DetailsParticipantHeadAdt();
        myGroupDetailsRvParticipantHead.setAdapter(mParticipantHeadAdt);
        // The countdown writes into the three time views; when it reaches zero it reloads quietly,
        // without a progress dialog, so the new status is shown.
        timeUtils = new TimeUtils(timeTvHour, timeTvMinute, timeTvSecond);
        timeUtils.setOnFinishListener(new TimeUtils.OnFinishListener() {
            @Override
            public void onFinished() {
                refresh(false);
            }
        });
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        groupListId = getIntent().getStringExtra(KEY_GROUP_LIST_ID);
        commodityAttr = getIntent().getParcelableArrayListExtra(KEY_COMMODITY_ATTR);
        if (TextUtils.isEmpty(groupListId)) {
            finish();
        }
        if (ListUtils.isEmpty(commodityAttr)) {
            commodityAttr = new ArrayList<>();
        }
    }

    @Override
    protected void requestData() {
        refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set outside this screen and cleared again by refresh, so returning here
        // reloads once per request.
        if (GroupOrderUtils.getInstance().isDetailsRefresh()) {
            refresh(false);
        }
    }

    @Override
    protected void onDestroy() {
        // timeUtils is created in onCreateActivity, hence the null check before stopping it.
        if (timeUtils != null) {
            timeUtils.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.my_group_details_tv_function_one, R.id.my_group_details_tv_function_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_group_details_tv_function_one:
                clickFunctionOne();
                break;
            case R.id.my_group_details_tv_function_two:
                clickFunctionTwo();
                break;
        }
    }

    private void clickFunctionOne() {
        Bundle bundle = new Bundle();
        // Status "2" (group succeeded) opens the order details for the order id from the reply.
        String status = detailBean.getStatus();
        switch (status) {
            case "1":
                if ("1".equals(detailBean.getHas_join())) {

                } else {

                }
                break;
            case "2":
                //进入订单详情页
                bundle.putString("orderId", detailBean.getOrder_id());
                startActivity(OrderDetailsAty.class, bundle);
                break;
            case "3":

                break;
        }
    }

    private void clickFunctionTwo() {
        // In status "1", a user whose has_join is not "1" starts the join flow.
        String status = detailBean.getStatus();
        switch (status) {
            case "1":
                if ("1".equals(detailBean.getHas_join())) {

                } else {//显示规格页 进入确定订单页
                    joinGroup();
                }
                break;
            case "2":
                break;
            case "3":
                break;
        }
    }

    private TimeUtils timeUtils;

    /**
     * Quantity used when no specification dialog lets the user choose one.
     */
    private final String defaultQuantity = "1";

    /**
     * Without attributes the order is confirmed directly with empty attribute ids and quantity
     * "1"; with attributes the dialog supplies both.
     */
    private void joinGroup() {
        if (ListUtils.isEmpty(commodityAttr)) {
            startConfirmOrder(detailBean.getGoods_id(),
                    detailBean.getGroup_goods_id(),
                    detailBean.getGroup_list_id(),
                    "",
                    defaultQuantity
            );
        } else {
            showSpecificationDialog();
        }
    }

    private void showSpecificationDialog() {
        if (ListUtils.isEmpty(commodityAttr)) {
            return;
        }
        new SpecificationDialog()
                .setOnConfirmAttrListener(new SpecificationDialog.OnConfirmAttrListener() {
                    @Override
                    public void onAttr(String tag, String attrIds, String attrName, String quantity) {
                        startConfirmOrder(detailBean.getGoods_id(),
                                detailBean.getGroup_goods_id(),
                                detailBean.getGroup_list_id(),
                                attrIds,
                                quantity
                        );
                    }
                })
                .setGoodsId(detailBean.getGoods_id())
                .setGroupGoodsId(detailBean.getGroup_goods_id())
                .setCommodityType("3")
                .setAttr(commodityAttr)
                .setCommodityName(detailBean.getGoods_name())
                .show(getSupportFragmentManager(), "specification");
    }

    /**
     * Bundle keys are the ones ConfirmOrderAty reads; "where" is "commodity" and commodityType
     * "3", matching the type given to the specification dialog.
     */
    private void startConfirmOrder(String goods_id, String group_goods_id, String group_list_id, String goods_attr_id, String quantity) {
        Bundle bundle = new Bundle();
        bundle.putString("where", "commodity");
        bundle.putString("commodityType", "3");
        bundle.putString("goodsId", goods_id);
        bundle.putString("groupGoodsId", group_goods_id);
        bundle.putString("groupListId", group_list_id);
        bundle.putString("goodsAttrIds", goods_attr_id);
        bundle.putString("quantity", quantity);
        startActivity(ConfirmOrderAty.class, bundle);
    }

    /**
     * isProgress is true only for the first load; the flag is cleared before the request so
     * onResume does not start a second reload.
     */
    private void refresh(boolean isProgress) {
        if (isProgress) {
            showProgress();
        }
        GroupOrderUtils.getInstance().setDetailsRefresh(false);
        groupDetail(UserUtils.getUserId(), groupListId);
    }

    private void showDetails(GroupDetailBean bean) {
        // checkStr supplies defaults for blank fields, e.g. a blank group price formats
        // str_money_big with "0.00".
        ImageLoader.loadUrl2Image(bean.getCover_path(), myGroupDetailsIvCover, R.drawable.img_default);
        myGroupDetailsTvCommodityName.setText(bean.getGoods_name());
        myGroupDetailsTvPrice.setText(fromHtml(format(getStr(R.string.str_money_big), checkStr(bean.getGroup_price(), "0.00"))));
        myGroupDetailsTvGroupNumber.setText(format(getStr(R.string.str_group_number_hint), checkStr(bean.getPeople_limit(), "0")));
        myGroupDetailsTvCommodityNumber.setText(format(getStr(R.string.str_number), checkStr(bean.getQuantity(), "0")));
        myGroupDetailsTvSinglePrice.setText(fromHtml(format(getStr(R.string.str_raw_price), checkStr(bean.getPrice(), "0.00"))));
        // The list from the reply gets the group head inserted at index 0 and, when people_sur is
        // above 0, one empty MembersBean as an open slot. Example: two members and people_sur "1"
        // give four items: head, two members, empty slot.
        List<GroupDetailBean.MembersBean> participant = bean.getMembers();
        if (null == participant) {
            participant = new ArrayList<>();
        }
        participant.add(0, bean.getThe_head());
        String peopleSur = checkStr(bean.getPeople_sur(), "0");
        if (Integer.parseInt("0") < Integer.parseInt(peopleSur)) {//最后一位为空位
            participant.add(new GroupDetailBean.MembersBean());
        }
        mParticipantHeadAdt.setMembersBeans(participant);
        // All status views are hidden and the timer stopped first, so each branch shows only its
        // own views; a status other than "1" to "3" leaves them all hidden.
        myGroupDetailsTvResult.setVisibility(View.GONE);
        myGroupDetailsTvStatus.setVisibility(View.GONE);
        myGroupDetailsTvFunctionOne.setVisibility(View.GONE);
        myGroupDetailsTvFunctionTwo.setVisibility(View.GONE);
        myGroupDetailsIncludeTime.setVisibility(View.GONE);
        timeUtils.stop();
        String status = bean.getStatus();
        switch (status) {
            case "1"://拼团进行中
                myGroupDetailsIncludeTime.setVisibility(View.VISIBLE);
                myGroupDetailsTvStatus.setVisibility(View.VISIBLE);
                // The hint is formatted with the missing-people count and the main color as a
                // decimal int string, then parsed as HTML.
                myGroupDetailsTvStatus.setText(fromHtml(format(getStr(R.string.str_group_number_deficiency_hint), peopleSur, getClr(R.color.clr_main) + "")));
                // end_time is in seconds; appending "000" turns it into milliseconds, e.g. "120"
                // becomes 120000. A blank value gives "0000", so time is negative and the timer
                // stays stopped.
                long endTime = Long.parseLong(checkStr(bean.getEnd_time(), "0") + "000");
                long nowTime = System.currentTimeMillis();
                long time = endTime - nowTime;
                if (0 < time) {
                    timeUtils.start(time, true);
                } else {
                    timeUtils.stop();
                }
                myGroupDetailsTvFunctionTwo.setVisibility(View.VISIBLE);
                // A user who has joined sees the invite label; the same button otherwise offers to
                // join.
                if ("1".equals(bean.getHas_join())) {
                    myGroupDetailsTvFunctionTwo.setText(R.string.str_invite_friends_to_join_the_group);
                } else {//进入确定订单页
                    myGroupDetailsTvFunctionTwo.setText(R.string.str_immediately_join_group);
                }
                break;
            case "2"://拼团成功
                myGroupDetailsTvResult.setVisibility(View.VISIBLE);
                // The selected flag, besides the text, is the only difference between the success
                // and failure result view.
                myGroupDetailsTvResult.setSelected(true);
                myGroupDetailsTvResult.setText(R.string.str_group_booking_succeed_hint);
                myGroupDetailsTvFunctionOne.setVisibility(View.VISIBLE);
                myGroupDetailsTvFunctionOne.setText(R.string.str_view_order);
                break;
            case "3"://拼团失败
                myGroupDetailsTvResult.setVisibility(View.VISIBLE);
                myGroupDetailsTvResult.setSelected(false);
                myGroupDetailsTvResult.setText(R.string.str_group_booking_fails_hint);
                break;
        }
    }

    /**
     * An empty template yields "" instead of formatting with the arguments.
     */
    private String format(String str, Object... format) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return String.format(str, format);
    }

    /**
     * The CSS-colors option lets color styles in the formatted strings take effect.
     */
    private CharSequence fromHtml(String str) {
        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Null, empty or whitespace-only input returns the default; any other value comes back
     * untrimmed, e.g. "  " gives "0.00" but " 5 " stays " 5 ".
     */
    private String checkStr(String src, String dft) {
        if (src == null || TextUtils.isEmpty(src.trim())) {
            return dft;
        } else {
            return src;
        }
    }

    private void groupDetail(String mId, String groupListId) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId, new boolean[0]);
        params.put("group_list_id", groupListId, new boolean[0]);
        new ApiTool<MilaTecResponse<GroupDetailBean>>().postApi("ActivityGroup/groupDetail", params, new ApiListener<MilaTecResponse<GroupDetailBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GroupDetailBean> data, Call call, Response response) {
                // The reply is stored before rendering so the click handlers act on the same data
                // that is shown.
                detailBean = data.getData();
                showDetails(detailBean);
            }
        });
    }

}
