/*
 * Lists the member's saved addresses and lets the member add, edit or, when the caller asked for
 * one, pick an address. Every load goes through refresh, which posts the member id to
 * Center/addressList and replaces the adapter's rows. The first load shows a progress indicator,
 * while a pull shows the swipe spinner instead. Adding and editing both open EditAddressAty under
 * one request code, and a successful return reloads the list.
 */
package com.milatec.kubusi.ui.mine.my_address;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.AddressBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_address.adt.MyAddressAdt;
import com.milatec.kubusi.ui.mine.my_address.edit.EditAddressAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的地址. Started with "purpose" = "acquire" (confirm order), a tap on an address hands it back
 * under "result".
 */
public class MyAddressAty extends BaseAty {

    /**
     * Shared by the add page and the edit page, so a RESULT_OK from either one triggers the same
     * reload.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    @BindView(R.id.my_address_srl_refresh)
    SwipeRefreshLayout myAddressSrlRefresh;
    @BindView(R.id.my_address_rv_content)
    RecyclerView myAddressRvContent;

    private MyAddressAdt mMyAddressAdt;
    /**
     * Read once from the launching intent. It is null when the caller set no purpose, and then
     * item taps do nothing.
     */
    private String purpose;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_my_address;
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        // finish only asks the activity to close, so this line still runs for a guest.
        purpose = getIntent().getStringExtra("purpose");
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_my_address);

        myAddressSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // The argument is false because the swipe spinner is already showing, so no progress
        // indicator is added.
        myAddressSrlRefresh.setOnRefreshListener(() -> refresh(false));

        myAddressRvContent.setLayoutManager(new LinearLayoutManager(this));
        myAddressRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, 1));
        mMyAddressAdt = new MyAddressAdt(null);
        mMyAddressAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mMyAddressAdt.setOnItemClickListener((adapter, view, position) -> {
            // Only the confirm-order page picks an address; from the mine page a tap does nothing.
            if ("acquire".equals(purpose)) {
                // The tapped AddressBean goes back to the caller under the key result.
                setResult(RESULT_OK, new Intent().putExtra("result", mMyAddressAdt.getItem(position)));
                finish();
            }
        });
        mMyAddressAdt.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the edit icon inside a row is handled; any other child id is ignored.
            if (view.getId() == R.id.my_address_iv_edit) {
                Bundle bundle = new Bundle();
                // An edit sends VALUE_TYPE_EDIT together with the row's address, while the add
                // button sends VALUE_TYPE_ADD alone.
                bundle.putString(EditAddressAty.KEY_EDIT_TYPE, EditAddressAty.VALUE_TYPE_EDIT);
                bundle.putParcelable(EditAddressAty.KEY_EDIT_ADDRESS, mMyAddressAdt.getItem(position));
                startActivityForResult(EditAddressAty.class, bundle, REQUEST_CODE_EDIT);
            }
        });
        myAddressRvContent.setAdapter(mMyAddressAdt);
    }

    @Override
    protected void requestData() {
        // The first load passes true to show the progress indicator, since no swipe spinner is
        // running yet.
        refresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditAddressAty answers RESULT_OK after a save or a delete.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            refresh(false);
        }
    }

    @OnClick(R.id.my_address_tv_add)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString(EditAddressAty.KEY_EDIT_TYPE, EditAddressAty.VALUE_TYPE_ADD);
        startActivityForResult(EditAddressAty.class, bundle, REQUEST_CODE_EDIT);
    }

    /**
     * For example, requestData calls refresh(true) and gets the progress indicator, while a pull
     * or a return from the editor calls refresh(false).
     */
    private void refresh(boolean showProgress) {
        if (showProgress) {
            showProgress();
        }
        addressList(getMemberId());
    }

    private void addressList(String mId) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId);
        new ApiTool<MilaTecResponse<List<AddressBean>>>().postApi("Center/addressList", params, new ApiListener<MilaTecResponse<List<AddressBean>>>() {
            @Override
            public void onComplete(MilaTecResponse<List<AddressBean>> response, Call call, Response response1) {
                // Replaces the rows outright, so reloading after an edit shows the saved list
                // without duplicates.
                mMyAddressAdt.setNewData(response.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull spinner after the request ends; the check skips a view field that
                // is null or a spinner that is not running.
                if (myAddressSrlRefresh != null && myAddressSrlRefresh.isRefreshing()) {
                    myAddressSrlRefresh.setRefreshing(false);
                }
            }
        });
    }
}
