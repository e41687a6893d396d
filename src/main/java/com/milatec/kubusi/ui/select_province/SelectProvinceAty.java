/*
 * Shows a pull-to-refresh list of provinces fetched from "System/getProvince". Tapping a row saves
 * that province's id and name through ProjectCache's city setters and closes the screen. The first
 * load from requestData shows a progress indicator, while a swipe reloads without it; both go
 * through getProvinceBean. The adapter starts with no data and shows an empty-view hint until a
 * response arrives.
 */
package com.milatec.kubusi.ui.select_province;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetProvinceBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.select_province.adt.SelectProvinceAdt;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <pre>
 * 注      释：省选择
 * </pre>
 */
public class SelectProvinceAty extends BaseAty {

    @BindView(R.id.select_province_rv_content)
    RecyclerView selectProvinceRvContent;
    @BindView(R.id.select_province_srl_refresh)
    SwipeRefreshLayout selectProvinceSrlRefresh;

    private SelectProvinceAdt mSelectProvinceAdt;

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_select_province);

        selectProvinceSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A swipe refetches the list, and the spinner is cleared in the request's onFinish.
        selectProvinceSrlRefresh.setOnRefreshListener(() -> {
            getProvinceBean();
        });
        selectProvinceRvContent.setLayoutManager(new LinearLayoutManager(this));
        selectProvinceRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, 1));
        mSelectProvinceAdt = new SelectProvinceAdt(null);
        // Shown by the adapter whenever its list is empty, including before the first response.
        mSelectProvinceAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mSelectProvinceAdt.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's current list, so the position matches the latest
            // setNewData result.
            GetProvinceBean provinceBean = mSelectProvinceAdt.getItem(position);
            // The province values go into the city keys of ProjectCache. Whatever reads those keys
            // therefore gets the chosen province's id and name.
            ProjectCache.saveCityId(provinceBean.getId());
            ProjectCache.saveCityName(provinceBean.getRegion_name());
            finish();
        });
        selectProvinceRvContent.setAdapter(mSelectProvinceAdt);
    }

    @Override
    protected void requestData() {
        // Only this first load shows the progress indicator. Swipe refreshes call getProvinceBean
        // directly.
        showProgress();
        getProvinceBean();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_select_province;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private void getProvinceBean() {
        // Sends no parameters. The response body's data is a list of GetProvinceBean.
        new ApiTool<>().postApi("System/getProvince", null, new ApiListener<MilaTecResponse<List<GetProvinceBean>>>() {
            @Override
            public void onComplete(MilaTecResponse<List<GetProvinceBean>> data, Call call, Response response) {
                // Replaces the whole adapter list rather than appending, so repeated refreshes
                // never duplicate rows.
                mSelectProvinceAdt.setNewData(data.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the swipe spinner once the request ends; a refresh started by swiping
                // depends on this.
                selectProvinceSrlRefresh.setRefreshing(false);
            }
        });
    }
}
