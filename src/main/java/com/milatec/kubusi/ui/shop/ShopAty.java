/*
 * Shop screen that hides the action bar and uses a translucent status bar. A bottom bar switches
 * between three content fragments and a customer-service chat entry. The shop id comes from the
 * KEY_SHOP_ID intent extra; requestData posts it with the member id to "Shop/presentation" and
 * keeps the result in details. After layout, initializeBottomNavigation wires each bar view to an
 * entry in the id-keyed SparseArray. A click runs that entry's clickCallback, and the tab
 * highlight moves to the clicked view only when the callback returns true.
 */
package com.milatec.kubusi.ui.shop;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.PresentationBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.ui.easemob.user.User;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.ui.shop.shop_commodity.ShopCommodityFgt;
import com.milatec.kubusi.ui.shop.shop_index.ShopIndexFgt;
import com.milatec.kubusi.ui.shop.shop_intro.ShopIntroFgt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <pre>
 * 注      释：店铺
 * </pre>
 */
public class ShopAty extends BaseAty {
    public static final String TAG = "ShopAty";

    /**
     * Intent extra key read in initialized. Its value is used for every fragment, the presentation
     * request and the chat user id.
     */
    public static final String KEY_SHOP_ID = "shopId";

    @Override
    public boolean isChangeStatusBar() {
        return false;
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @BindView(R.id.shop_conlay_root)
    ConstraintLayout shopConlayRoot;

    private String shopId;

    private PresentationBean details;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mActionBar.hide();
    }

    @Override
    protected void initialized() {
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);
    }

    @Override
    protected void requestData() {
        presentation(getMemberId(), shopId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_shop;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Posting defers setup until the root has been laid out and the view has its message
        // queue. The null check inside covers the case where the field is cleared before the post
        // runs.
        shopConlayRoot.post(this::initializeBottomNavigation);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.shop_frl_content;
    }

    /** 店铺底部导航栏点击 */
    private void initializeBottomNavigation() {
        if (shopConlayRoot == null)
            return;
        SparseArray<BottomNavigationItem> bottomNavigationItemSparseArray = bottomNavigationItemSparseArray();
        if (bottomNavigationItemSparseArray == null || bottomNavigationItemSparseArray.size() == 0) return;

        final int childCount = bottomNavigationItemSparseArray.size();
        for (int i = 0; i < childCount; i++) {
            // Each listener looks up its entry by the clicked view's id rather than by the loop
            // index. This is why the SparseArray keys must be the nav view ids.
            shopConlayRoot.getViewById(bottomNavigationItemSparseArray.keyAt(i)).setOnClickListener(v -> {
                BottomNavigationItem bottomNavigationItem = bottomNavigationItemSparseArray.get(v.getId());
                if (bottomNavigationItem == null) return;
                // A false return leaves the current highlight unchanged. The service entry relies
                // on this.
                if (!bottomNavigationItem.clickCallback()) return;

                // Clears every nav view, then selects the clicked one, so exactly one tab is
                // highlighted at a time.
                for (int j = 0; j < childCount; j++)
                    shopConlayRoot.getViewById(bottomNavigationItemSparseArray.keyAt(j)).setSelected(false);
                v.setSelected(true);
            });
        }

        // Simulates a tap on the index tab to load ShopIndexFgt and highlight it as the starting
        // state. This happens only if its listener was attached in the loop above.
        shopConlayRoot.getViewById(R.id.shop_tv_index).performClick();
    }

    /** 底部导航栏被点击时需要处理的逻辑 */
    private SparseArray<BottomNavigationItem> bottomNavigationItemSparseArray() {
        SparseArray<BottomNavigationItem> bottomNavigationItemSparseArray = new SparseArray<>();
        bottomNavigationItemSparseArray.append(R.id.shop_tv_index, new BottomNavigationItem() {
            @Override
            boolean clickCallback() {
                addFragment(ShopIndexFgt.class, shopId);
                return true;
            }
        });
        bottomNavigationItemSparseArray.append(R.id.shop_tv_commodity, new BottomNavigationItem() {
            @Override
            boolean clickCallback() {
                addFragment(ShopCommodityFgt.class, shopId);
                return true;
            }
        });
        bottomNavigationItemSparseArray.append(R.id.shop_tv_intro, new BottomNavigationItem() {
            @Override
            boolean clickCallback() {
                addFragment(ShopIntroFgt.class, shopId);
                return true;
            }
        });
        bottomNavigationItemSparseArray.append(R.id.shop_tv_service, new BottomNavigationItem() {
            @Override
            boolean clickCallback() {
                // Without login the tap does nothing here, and the highlight stays on the current
                // tab.
                if (!LoginStatusUtils.checkLoginStatus(ShopAty.this)) return false;
                // 店铺信息尚未加载完成
                if (details == null) return false;
                User user = new User();
                // The chat id is "shop" plus the shop id; for example, shop id "12" gives
                // "shop12". It is built the same way for the bundle below, so the registered user
                // and the opened chat share one id.
                user.setUserId("shop" + shopId);
                user.setNickname(details.getShop_name());
                user.setHeadUrl(details.getCover_path());
                UserManager.getInstance(ShopAty.this).addUser(user);
                Bundle bundle = new Bundle();
                bundle.putString("userId", "shop" + shopId);
                startActivity(ChatAty.class, bundle);
                // Opens chat but returns false, so the bar keeps highlighting the content tab that
                // was showing.
                return false;
            }
        });
        return bottomNavigationItemSparseArray;
    }

    /** 店铺信息展示 */
    private void presentation(String mId, String appoint) {
        HttpParams params = new HttpParams();
        // Sends the user id from getMemberId and the shop id taken from the intent.
        params.put("m_id", mId);
        params.put("shop_id", appoint);

        new ApiTool<>().postApi("Shop/presentation", params, new ApiListener<MilaTecResponse<PresentationBean>>() {
            @Override
            public void onComplete(MilaTecResponse<PresentationBean> data, Call call, Response response) {
                // details stays null until this arrives. Until then, service taps return early.
                details = data.getData();
            }
        });
    }
}
