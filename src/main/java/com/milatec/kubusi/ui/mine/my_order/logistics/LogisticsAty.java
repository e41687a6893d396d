/*
 * Shows the tracking history of one shipment. The tracking number arrives as an intent extra and
 * is kept in logisticsNumber, which both the first request and every pull-to-refresh reuse to post
 * to "OrderInfo/getLogistics". The reply fills a header (goods cover, current status, courier,
 * tracking number) and replaces the list of tracking entries below it. The header is inflated once
 * and attached to the adapter, so entry rows start at adapter position 1, which the timeline
 * decoration's positions depend on.
 */
package com.milatec.kubusi.ui.mine.my_order.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.GetLogisticsBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.dec.timer_shaft.TimerShaftDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_order.logistics.adt.LogisticsAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LogisticsAty extends BaseAty {

    /**
     * Intent extra key under which callers pass the tracking number; an empty or absent value
     * closes the screen.
     */
    public final static String KEY_LOGISTICS_NUMBER = "logisticsNumber";

    @BindView(R.id.logistics_rv_content)
    RecyclerView logisticsRvContent;
    @BindView(R.id.logistics_srl_refresh)
    SwipeRefreshLayout logisticsSrlRefresh;

    private LogisticsAdt logisticsAdt;
    private String logisticsNumber;

    private View mHeadView;
    private ImageView logisticsIvCover;
    private TextView logisticsTvStatus;
    private TextView logisticsTvCompany;
    private TextView logisticsTvTrackingNumber;

    private TimerShaftDecoration timerShaftDecoration;


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the two @BindView fields through LogisticsAty_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_view_logistics);

        logisticsSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // A pull re-requests the same shipment, using the number read in initialized.
        logisticsSrlRefresh.setOnRefreshListener(() -> getLogistics(logisticsNumber));

        logisticsRvContent.setLayoutManager(new LinearLayoutManager(this));
        DpLinearLayoutDecoration dpLinearLayoutDecoration = new DpLinearLayoutDecoration(this, 1, 1);
        dpLinearLayoutDecoration.setHeadLineWidth(10);
        logisticsRvContent.addItemDecoration(dpLinearLayoutDecoration);

        timerShaftDecoration = new TimerShaftDecoration(this);
        timerShaftDecoration.setGravity(TimerShaftDecoration.Gravity.CENTER);
        // Timeline dots are aligned to each row's title view, the view LogisticsAdt fills with the
        // entry text.
        timerShaftDecoration.setAligningViewId(R.id.logistics_tv_title);
        // Position 0 is the header, so the line starts at the first tracking entry, and that entry
        // gets the current-time dot, the same entry whose status the header shows.
        timerShaftDecoration.setStartDrawPosition(1);
        timerShaftDecoration.setCurrentDotPosition(1);
        timerShaftDecoration.setDefaultTimeDotRes(R.drawable.dot_defatult_timer_shaft);
        timerShaftDecoration.setCurrentTimeDotRes(R.drawable.dot_current_timer_shaft);
        timerShaftDecoration.setBackgroundColor(Color.WHITE);
        timerShaftDecoration.setTimerShaftWidth(70);
        timerShaftDecoration.setLineExceedDot(false);
        timerShaftDecoration.setTimerShaftLineColor(0xFFEDEDED);
        logisticsRvContent.addItemDecoration(timerShaftDecoration);

        initializeHead();

        // Starts with no rows; entries arrive through setNewData once the request completes.
        logisticsAdt = new LogisticsAdt(null);
        logisticsAdt.addHeaderView(mHeadView);
        logisticsRvContent.setAdapter(logisticsAdt);
    }

    @Override
    protected void initialized() {
        // The screen closes if the login check fails or if no tracking number was passed.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
        Intent intent = getIntent();
        logisticsNumber = intent.getStringExtra(KEY_LOGISTICS_NUMBER);
        if (TextUtils.isEmpty(logisticsNumber)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        getLogistics(logisticsNumber);
    }

    /**
     * 初始化头部
     */
    private void initializeHead() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_logistics, logisticsRvContent, false);
        logisticsIvCover = mHeadView.findViewById(R.id.logistics_iv_cover);
        logisticsTvStatus = mHeadView.findViewById(R.id.logistics_tv_status);
        logisticsTvCompany = mHeadView.findViewById(R.id.logistics_tv_company);
        logisticsTvTrackingNumber = mHeadView.findViewById(R.id.logistics_tv_tracking_number);
    }

    /**
     * @param logistics_number 物流单号
     */
    private void getLogistics(String logistics_number) {
        HttpParams params = new HttpParams();
        params.put("logistics_number", logistics_number, new boolean[0]);
        new ApiTool<MilaTecResponse<GetLogisticsBean>>().postApi("OrderInfo/getLogistics", params, new ApiListener<MilaTecResponse<GetLogisticsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetLogisticsBean> result, Call call, Response response) {
                // With no entries the status line shows a fallback hint string; otherwise it shows
                // the status of entry 0.
                GetLogisticsBean getLogisticsBean = result.getData();
                List<GetLogisticsBean.DataBean> data = getLogisticsBean.getData();
                String state;
                if (ListUtils.isEmpty(data)) {
                    state = getStr(R.string.str_transport_dimensions_empty_hint);
                } else {
                    state = data.get(0).getStatus();
                }
                ImageLoader.loadUrl2Image(getLogisticsBean.getGoods_cover(), logisticsIvCover, R.drawable.img_default);
                // Each header line fills a format string resource with one value.
                logisticsTvStatus.setText(String.format(getStr(R.string.str_transport_dimensions), state));
                logisticsTvCompany.setText(String.format(getStr(R.string.str_courier_services_company), getLogisticsBean.getCom()));
                logisticsTvTrackingNumber.setText(String.format(getStr(R.string.str_tracking_number), getLogisticsBean.getNu()));
                // Replaces all rows with the returned entries.
                logisticsAdt.setNewData(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (logisticsSrlRefresh.isRefreshing()) {
                    logisticsSrlRefresh.setRefreshing(false);
                }
            }
        });
    }
}
