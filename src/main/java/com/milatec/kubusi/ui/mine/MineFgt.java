/*
 * Builds the profile tab: a RecyclerView whose header shows avatar, nickname and order shortcuts,
 * followed by function rows that each open an activity. onCreateFragment inflates the header, sets
 * the decoration and adapter, and fills the header from the locally stored user. onResume requests
 * user info from the server when a user id exists; it stores the result in the application and
 * redraws the header, or resets the header when there is no id or no valid data. Function rows,
 * header taps and the message icon pass LoginStatusUtils.checkLoginStatus before opening their
 * screens, while settings opens directly.
 */
package com.milatec.kubusi.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.mine.adt.MineFunctionAdt;
import com.milatec.kubusi.ui.mine.message.MessageAty;
import com.milatec.kubusi.ui.mine.my_address.MyAddressAty;
import com.milatec.kubusi.ui.mine.my_collect.MyCollectAty;
import com.milatec.kubusi.ui.mine.my_evaluate.MyEvaluateAty;
import com.milatec.kubusi.ui.mine.my_order.MyOrderAty;
import com.milatec.kubusi.ui.mine.setting.SettingAty;
import com.milatec.kubusi.ui.mine.shop_enter.ShopEnterAty;
import com.milatec.kubusi.ui.mine.user_info.UserInfoAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineFgt extends BaseFgt {

    @BindView(R.id.mine_rv_content)
    RecyclerView mineRvContent;
    @BindView(R.id.mine_iv_setting)
    ImageView mineIvSetting;

    /**
     * Passed unchanged as the fields_identify parameter of each info request made from onResume.
     */
    private final String fieldsIdentify = "";

    /**
     * Inflated by initializeHead and added to the adapter as its header; the header view fields
     * below are looked up inside it and stay null until initializeHead runs.
     */
    private ConstraintLayout mHeadView;
    private MineFunctionAdt mMineFunctionAdt;

    private ImageView mineIvHeadBg;
    private CircleImageView mineCivUserHead;
    private TextView mineTvUserAlias;
    private TextView mineTvOrderMore;
    private Group mineGroupOrderStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_mine;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        mineRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // 列表样式
        initializeHead();
        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(getContext(), 1, 1);
        decoration.setButtcockLine(true);
        decoration.setButtcockLineWidth(30);
        decoration.setHeadLineWidth(10);
        mineRvContent.addItemDecoration(decoration);
        // 我的功能列表
        mMineFunctionAdt = new MineFunctionAdt(functions());
        mMineFunctionAdt.addHeaderView(mHeadView);
        mMineFunctionAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries flagged for login stop here when checkLoginStatus returns false; each
                // entry built in functions() carries that flag.
                MineFunctionBean item = mMineFunctionAdt.getItem(position);
                if (item.isCheckLoginStatus() && !LoginStatusUtils.checkLoginStatus(getContext()))
                    return;
                startActivity(item.getAty(), null);
            }
        });
        mineRvContent.setAdapter(mMineFunctionAdt);
        // Fills the header from the locally stored user so it is not blank; getInfo, called from
        // onResume, later redraws it from the server response.
        if (LoginStatusUtils.isLogin()) {
            showUserInfo(UserUtils.getUser());
        } else {
            noLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a user id the header is reset instead of sending a request that would have no
        // m_id.
        if (!TextUtils.isEmpty(getUserId())) {
            getInfo(getUserId(), fieldsIdentify);
        } else {
            noLogin();
        }
    }

    @Override
    protected void requestData() {

    }

    @OnClick({R.id.mine_iv_message, R.id.mine_iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The message screen needs a login check, while the settings case below opens without
            // one.
            case R.id.mine_iv_message:// 消息
                if (!LoginStatusUtils.checkLoginStatus(getContext())) return;
                startActivity(MessageAty.class, null);
                break;
            case R.id.mine_iv_setting:// 设置
                startActivity(SettingAty.class, null);
                break;
        }
    }

    /**
     * Builds the fixed rows in display order: address, collect, evaluate, shop enter. All four use
     * the four-argument constructor with the login check set to true.
     */
    private List<MineFunctionBean> functions() {
        List<MineFunctionBean> list = new ArrayList<>();

        // 我的地址
        list.add(new MineFunctionBean(MyAddressAty.class, R.drawable.icon_my_address, getStr(R.string.str_my_address), true));
        // 我的收藏
        list.add(new MineFunctionBean(MyCollectAty.class, R.drawable.icon_my_collect, getStr(R.string.str_my_collect), true));
        // 我的评价
        list.add(new MineFunctionBean(MyEvaluateAty.class, R.drawable.icon_my_evaluate, getStr(R.string.str_my_evaluate), true));
        // 商店入驻
        list.add(new MineFunctionBean(ShopEnterAty.class, R.drawable.icon_shop_enter, getStr(R.string.str_shop_enter), true));

        return list;
    }

    /**
     * One function row: the activity to open, its drawable icon, its label, and whether a login
     * check must pass before opening.
     */
    public static class MineFunctionBean {

        private Class<? extends Activity> aty;
        private boolean isCheckLoginStatus;
        private int functionIcon;
        private CharSequence functionName;

        /**
         * Shortcut constructor that leaves the login check off.
         */
        public MineFunctionBean(Class<? extends Activity> aty, @DrawableRes int functionIcon, CharSequence functionName) {
            this(aty, functionIcon, functionName, false);
        }

        public MineFunctionBean(Class<? extends Activity> aty, @DrawableRes int functionIcon, CharSequence functionName, boolean isCheckLoginStatus) {
            this.aty = aty;
            this.isCheckLoginStatus = isCheckLoginStatus;
            this.functionIcon = functionIcon;
            this.functionName = functionName;
        }

        public Class<? extends Activity> getAty() {
            return aty;
        }

        public void setAty(Class<? extends Activity> aty) {
            this.aty = aty;
        }

        public boolean isCheckLoginStatus() {
            return isCheckLoginStatus;
        }

        public void setCheckLoginStatus(boolean checkLoginStatus) {
            isCheckLoginStatus = checkLoginStatus;
        }

        public int getFunctionIcon() {
            return functionIcon;
        }

        public void setFunctionIcon(int functionIcon) {
            this.functionIcon = functionIcon;
        }

        public CharSequence getFunctionName() {
            return functionName;
        }

        public void setFunctionName(CharSequence functionName) {
            this.functionName = functionName;
        }
    }

    private void initializeHead() {
        // Inflated with the RecyclerView as parent but not attached, so it gets the list's layout
        // params while the adapter adds it as a header itself.
        mHeadView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.head_mine, mineRvContent, false);

        mineIvHeadBg = mHeadView.findViewById(R.id.mine_iv_head_bg);
        mineIvHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginStatusUtils.checkLoginStatus(getContext())) return;
                startActivity(UserInfoAty.class, null);
            }
        });
        mineCivUserHead = mHeadView.findViewById(R.id.mine_civ_user_head);
        mineTvUserAlias = mHeadView.findViewById(R.id.mine_tv_user_alias);
        mineTvOrderMore = mHeadView.findViewById(R.id.mine_tv_order_more);
        mineGroupOrderStatus = mHeadView.findViewById(R.id.mine_group_order_status);
        mineTvOrderMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginStatusUtils.checkLoginStatus(getContext())) return;
                startActivity(MyOrderAty.class, null);
            }
        });
        // Posted to the group's message queue so it runs after inflation finishes rather than
        // during it; initializeOrderStatus returns early if the group still reports no referenced
        // ids.
        mineGroupOrderStatus.post(new Runnable() {
            @Override
            public void run() {
                initializeOrderStatus(mHeadView, mineGroupOrderStatus);
            }
        });
    }

    /**
     * 初始化订单状态点击事件
     *
     * @param parent           父组件
     * @param orderStatusGroup 订单状态组
     */
    private void initializeOrderStatus(ConstraintLayout parent, Group orderStatusGroup) {
        // Both guards make the method a no-op when the header or group is missing or the group
        // references no views.
        if (parent == null || orderStatusGroup == null) return;
        int[] referencedIds = orderStatusGroup.getReferencedIds();
        if (referencedIds == null || referencedIds.length == 0) return;
        // Maps each order shortcut's view id to the status string sent to MyOrderAty; a tapped
        // view whose id is not in this map yields null, which is put in the bundle as is.
        final SparseArray<String> orderStatus = new SparseArray<>();
        orderStatus.append(R.id.mine_tv_await_payment, "1");   // 待付款
        orderStatus.append(R.id.mine_tv_await_shipments, "2"); // 待发货
        orderStatus.append(R.id.mine_tv_await_receiving, "4"); // 待收货
        orderStatus.append(R.id.mine_tv_already_finish, "5");  // 已完成
        orderStatus.append(R.id.mine_tv_sale, "7");            // 售后
        // Every view referenced by the group gets the same listener, which works out its status
        // from the tapped view's own id. The ids are resolved through the header layout, so they
        // must belong to children of mHeadView.
        for (int id : referencedIds) {
            View viewById = parent.getViewById(id);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String status = orderStatus.get(view.getId());
                    Bundle bundle = new Bundle();
                    // Sent under the key orderStatus; the order-more link above opens the same
                    // activity with no bundle at all.
                    bundle.putString("orderStatus", status);
                    startActivity(MyOrderAty.class, bundle);
                }
            });
        }
    }

    private CharSequence setCommunityInfoNumber(String template, String count) {
        if (TextUtils.isEmpty(template))
            return "";
        count = TextUtils.isEmpty(count) ? "0" : count;
        CharSequence number = String.format(template, count);
        return HtmlCompat.fromHtml(number.toString(), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Resets the header to the default avatar and an empty nickname; it depends on initializeHead
     * having assigned both views.
     */
    private void noLogin() {
        ImageLoader.loadResId2Image(R.drawable.icon_default_head, mineCivUserHead, R.drawable.icon_default_head);
        mineTvUserAlias.setText("");
    }

    /**
     * A user whose m_id is empty counts as logged out: for example, a stored user with an empty
     * m_id shows the default avatar and a blank nickname.
     */
    private void showUserInfo(User userInfo) {
        if (null == userInfo || TextUtils.isEmpty(userInfo.getM_id())) {
            noLogin();
            return;
        }
        // The default head drawable is passed as the fallback image for this URL load.
        ImageLoader.loadUrl2Image(userInfo.getAvatar_path(), mineCivUserHead, R.drawable.icon_default_head);
        mineTvUserAlias.setText(userInfo.getNickname());
    }

    private void getInfo(String m_id, String fields_identify) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("fields_identify", fields_identify);
        // POSTs m_id and fields_identify to Center/getInfo; only onComplete is overridden, so a
        // failed request leaves the header as it was.
        new ApiTool<MilaTecResponse<User>>().postApi("Center/getInfo", params, new ApiListener<MilaTecResponse<User>>() {
            @Override
            public void onComplete(MilaTecResponse<User> apiResponse, Call call, Response response) {
                // Data that is null or lacks an m_id resets the header and leaves the
                // application's stored user unchanged.
                User userInfo = apiResponse.getData();
                if (null == userInfo || TextUtils.isEmpty(userInfo.getM_id())) {
                    noLogin();
                    return;
                }
                // The fresh user is saved in the application before the header is redrawn with it.
                application.setUserInfo(userInfo);
                showUserInfo(userInfo);
            }
        });
    }
}
