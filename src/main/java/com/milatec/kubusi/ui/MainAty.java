/*
 * Runs the app's main screen, a bottom navigation bar whose tab views map, by view id, to fragment
 * classes held in navigationItems. Clicking a tab checks login where the tab needs it, marks that
 * tab selected and passes its fragment class to addFragment. The tabs are set up in a task posted
 * to the root layout, which then clicks the tab named by the launching intent's showContent extra
 * (a tab view id such as VALUE_CONTENT_CART); onNewIntent does the same for later intents. Until
 * the agreement is confirmed, a protocols dialog is shown whose confirm notifies every registered
 * AgreementConfirmMessage.
 */
package com.milatec.kubusi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.MainBottomNavigationItemBean;
import com.milatec.kubusi.bean.system.GetRegionBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.config.Urls;
import com.milatec.kubusi.dialog.ProtocolsDialog;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.cart.CartFgt;
import com.milatec.kubusi.ui.classify.ClassifyFgt;
import com.milatec.kubusi.ui.easemob.config.EaseConfig;
import com.milatec.kubusi.ui.easemob.utils.EaseMessageUtils;
import com.milatec.kubusi.ui.index.IndexFgt;
import com.milatec.kubusi.ui.message.MessageFgt;
import com.milatec.kubusi.ui.mine.MineFgt;
import com.milatec.kubusi.ui.web.WebAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.RegionUtils;
import com.milatec.tab.control.update.UpdateManager;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主界面
 */
public class MainAty extends BaseAty implements AgreementConfirmMessageManager {

    @BindView(R.id.main_group_bottom_navigation)
    Group mainGroupBottomNavigation;
    /**
     * Root layout; its getViewById finds each tab view, and its post() delays the navigation
     * setup.
     */
    @BindView(R.id.main_conlay_root)
    ConstraintLayout mainConlayRoot;
    /**
     * 需要显示的内容字段Key
     */
    public static final String KEY_SHOW_CONTENT = "showContent";
    /**
     * 显示首页值
     */
    public static final int VALUE_CONTENT_INDEX = R.id.main_tv_index;
    /**
     * 显示分类值
     */
    public static final int VALUE_CONTENT_CLASSIFY = R.id.main_tv_classify;
    /**
     * 显示消息值
     */
    public static final int VALUE_CONTENT_MESSAGE = R.id.main_tv_message;
    /**
     * 显示购物车值
     */
    public static final int VALUE_CONTENT_CART = R.id.main_tv_cart;
    /**
     * 显示我的值
     */
    public static final int VALUE_CONTENT_MINE = R.id.main_tv_mine;
    /**
     * 默认显示内容
     */
    private final int defaultShowContent = VALUE_CONTENT_INDEX;
    /**
     * 底部导航条按钮集
     */
    private SparseArray<MainBottomNavigationItemBean> navigationItems;
    /**
     * 协议确认消息接口集合
     */
    private List<AgreementConfirmMessage> agreementConfirmMessages = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_main;
    }

    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        mActionBar.hide();
        // 检测更新
        UpdateManager.checkUpdate();
        // The setup runs later from the root view's queue, so navigationItems stays null until
        // then and showContent calls made earlier return without effect.
        mainConlayRoot.post(new Runnable() {
            @Override
            public void run() {
                initializeBottomNavigation(mainConlayRoot);
            }
        });
        // Shown only while ProjectCache reports the agreement unconfirmed; onConfirm sets that
        // flag to true.
        if (!ProjectCache.isConfirmAgreement()) {
            new ProtocolsDialog().setCallback(new ProtocolsDialog.Callback() {


                @Override
                public void openUserAgreement() {
                    Bundle bundle = new Bundle();
                    // Both agreement links open WebAty with the address under the "url" bundle
                    // key.
                    bundle.putString("url", Urls.getInstance().getProtocolUrl());
                    startActivity(WebAty.class, bundle);
                }

                @Override
                public void openPrivacyAgreement() {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Urls.getInstance().getPrivacyUrl());
                    startActivity(WebAty.class, bundle);
                }

                @Override
                public void onCancel() {
                    // Declining the agreement exits the whole app through AppManager rather than
                    // just closing the dialog.
                    AppManager.getInstance().AppExit(MainAty.this);
                }

                @Override
                public void onConfirm() {
                    // The flag is stored before listeners run, so a listener that reads
                    // ProjectCache already sees the agreement as confirmed.
                    ProjectCache.setConfirmAgreement(true);
                    // 协议已确认
                    for (AgreementConfirmMessage agreementConfirmMessage : agreementConfirmMessages) {
                        // Only receivers added through addAgreementConfirmMessage before the user
                        // confirms get this call.
                        agreementConfirmMessage.agreementConfirm();
                    }
                }
            }).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // The activity has no presenter.
        return null;
    }

    @Override
    protected void initialized() {
        EaseMessageUtils.refreshAll();
    }

    @Override
    protected void requestData() {
        // 获取省市县数据
        getRegion();
    }

    @Override
    protected int getFragmentContainerId() {
        // Id of the layout that holds the tab content.
        return R.id.main_fralay_content;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super.onNewIntent does not replace getIntent(), so the new intent is passed on directly
        // to pick the tab.
        super.onNewIntent(intent);
        // 页面跳转
        showContent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once at creation.
        EaseConfig.init(this);
    }

    /**
     * 初始化底部导航条
     *
     * @param parent 父布局
     */
    private void initializeBottomNavigation(final ConstraintLayout parent) {
        // With no root layout the tabs stay unset and navigationItems stays null.
        if (parent == null) {
            return;
        }
        // 实例化导航条按钮集
        navigationItems = new SparseArray<>();
        // 保存导航条按钮信息
        navigationItems.append(VALUE_CONTENT_INDEX, new MainBottomNavigationItemBean(IndexFgt.class));
        navigationItems.append(VALUE_CONTENT_CLASSIFY, new MainBottomNavigationItemBean(ClassifyFgt.class));
        // The true argument marks the tab as needing login; message and cart do, while index,
        // classify and mine do not.
        navigationItems.append(VALUE_CONTENT_MESSAGE, new MainBottomNavigationItemBean(MessageFgt.class, true));
        navigationItems.append(VALUE_CONTENT_CART, new MainBottomNavigationItemBean(CartFgt.class, true));
        navigationItems.append(VALUE_CONTENT_MINE, new MainBottomNavigationItemBean(MineFgt.class));
        // 获取设置点击事件并获取是否已登录状态
        int size = navigationItems.size();
        // 导航条按钮IDKey
        int key;
        for (int i = 0; i < size; i++) {
            // SparseArray keeps keys sorted, so this walks tabs in resource id order, not in the
            // order they were appended.
            key = navigationItems.keyAt(i);
            // 设置点击事件
            if (navigationItems.indexOfKey(key) >= 0) {
                // One listener per tab; it reads the clicked view's id to find that tab's entry.
                parent.getViewById(key).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        // Ignores clicks from views that are not registered tabs.
                        if (navigationItems.indexOfKey(id) < 0) {
                            return;
                        }
                        // 避免重复添加
                        if (view.isSelected()) {
                            // Clicking the tab already shown does nothing, so its fragment is not
                            // added a second time.
                            return;
                        }
                        // 获取底部导航条按钮信息
                        MainBottomNavigationItemBean itemInfo = navigationItems.get(id);
                        // 检查登录状态
                        if (itemInfo.isCheckLoginStatus() && !LoginStatusUtils.checkLoginStatus(MainAty.this)) {
                            // When LoginStatusUtils.checkLoginStatus returns false, neither the
                            // selection nor the content changes.
                            return;
                        }
                        // 转换选中状态
                        changeBottomNavigationItemSelectedStatus(parent, view);
                        // 替换内容
                        addFragment(itemInfo.getContentView(), null);
                    }
                });
            }
        }
        // 显示启动意图指定的内容，未指定时显示默认内容
        showContent(getIntent());
    }

    /**
     * 改变底部导航条按钮选中状态
     *
     * @param parent                       父ViewGroup
     * @param selectedBottomNavigationItem 选中的底部导航条按钮
     */
    private void changeBottomNavigationItemSelectedStatus(ConstraintLayout parent, View selectedBottomNavigationItem) {
        // Nothing changes if the tabs are not set up yet or no view is given.
        if (parent == null || navigationItems == null || navigationItems.size() == 0 || selectedBottomNavigationItem == null) {
            return;
        }
        int size = navigationItems.size();
        int key;
        for (int i = 0; i < size; i++) {
            key = navigationItems.keyAt(i);
            View viewById = parent.getViewById(key);
            // Leaves exactly the clicked tab selected: clicking cart sets cart true and index,
            // classify, message and mine false.
            viewById.setSelected(key == selectedBottomNavigationItem.getId());
        }
    }

    /**
     * 显示内容
     *
     * @param intent 意图
     */
    private void showContent(Intent intent) {
        if (intent == null) {
            showContent(defaultShowContent);
        } else {
            // A missing extra falls back to the index tab.
            showContent(intent.getIntExtra(KEY_SHOW_CONTENT, defaultShowContent));
        }
    }

    /**
     * 显示内容
     *
     * @param showContent 需要显示的内容
     */
    private void showContent(int showContent) {
        // The tabs are built in the posted task, so calls before it runs have no effect.
        if (navigationItems == null) {
            return;
        }
        if (navigationItems.indexOfKey(showContent) < 0) {
            // An unknown id, such as 0, falls back to the index tab.
            showContent = R.id.main_tv_index;
        }
        // performClick runs the tab listener, so the login check still applies. A protected tab
        // opened without login leaves the screen unchanged, so on a first start no tab shows.
        mainConlayRoot.getViewById(showContent).performClick();
    }

    @Override
    public void onBackPressed() {
        // Back on any other tab returns to the index tab; only on the index tab does it ask
        // whether to exit.
        View viewById = mainConlayRoot.getViewById(R.id.main_tv_index);
        if (!viewById.isSelected()) {
            // Goes through the tab's click listener, so selection and content change as for a user
            // tap.
            viewById.performClick();
        } else {
            new HintDialog()
                    .setTitle(getStr(R.string.str_hint))
                    .setHintContent(getStr(R.string.str_exit_app_hint))
                    .setCancelHint(getStr(R.string.str_cancel))
                    .setConfirmHint(getStr(R.string.str_confirm))
                    .setCallback(new HintDialog.Callback() {
                        @Override
                        public void onConfirm(View contentView, String tag) {
                            // 退出
                            AppManager.getInstance().AppExit(MainAty.this);
                        }

                        // Cancelling keeps the app open.
                        @Override
                        public void onCancel(View contentView, String tag) {

                        }
                    }).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * 获取省市县数据
     */
    private void getRegion() {
        // Posts to System/getRegion with no parameters; on completion the list is saved through
        // RegionUtils, then read back and printed.
        new ApiTool<MilaTecResponse<List<GetRegionBean>>>().postApi("System/getRegion", null, new ApiListener<MilaTecResponse<List<GetRegionBean>>>() {
            @Override
            public void onComplete(MilaTecResponse<List<GetRegionBean>> data, Call call, Response response) {
                RegionUtils.getInstance().saveRegion(MainAty.this, data.getData());
                List<GetRegionBean> region = RegionUtils.getInstance().getRegion(MainAty.this);
                System.out.println(region.toString());
            }
        });

    }

    @Override
    public void addAgreementConfirmMessage(AgreementConfirmMessage message) {
        if (message == null) {
            return;
        }
        // indexOf compares with equals, so a receiver already in the list is not added twice.
        if (agreementConfirmMessages.indexOf(message) < 0) {
            agreementConfirmMessages.add(message);
        }
    }

    @Override
    public void removeAgreementConfirmMessage(AgreementConfirmMessage message) {
        if (message == null) {
            return;
        }
        // Removing a receiver that is not in the list does nothing.
        if (agreementConfirmMessages.indexOf(message) < 0) {
            return;
        }
        agreementConfirmMessages.remove(message);
    }
}
