/*
 * Shows flash-sale sessions in a horizontal list and the paged goods of the selected session below
 * it, under a header with the session status and a countdown. Loading the session list runs
 * through refreshSession, getSeckillList and changeSession, which picks the session to show.
 * selectSession then sets the header and countdown and stores currentSeckillListId before goods
 * are fetched page by page through getSeckillGoods. The fields page and currentSeckillListId are
 * shared by pull-to-refresh, load-more and the response handlers. When the countdown ends, the
 * session list is reloaded so the status and timer move on.
 */
package com.milatec.kubusi.ui.commodity.seckill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.seckill.GetSeckillGoodsBean;
import com.milatec.kubusi.bean.seckill.GetSeckillListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.seckill.adt.SeckillCommodityAdt;
import com.milatec.kubusi.ui.commodity.seckill.adt.SeckillSessionAdt;
import com.milatec.kubusi.utils.TimeUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SeckillCommodityAty extends BaseAty {

    @BindView(R.id.seckill_commodity_rv_session)
    RecyclerView seckillCommodityRvSession;
    @BindView(R.id.seckill_commodity_rv_content)
    RecyclerView seckillCommodityRvContent;
    @BindView(R.id.seckill_commodity_srl_refresh)
    SwipeRefreshLayout seckillCommoditySrlRefresh;


    /**
     * These header views belong to mHeadView, not to the activity layout, so initializeHead
     * assigns them instead of view binding.
     */
    private TextView mSeckillCommodityTvStatus;
    private TextView mTimeTvHour;
    private TextView mTimeTvMinute;
    private TextView mTimeTvSecond;
    private TimeUtils timeUtils;

    private SeckillCommodityAdt mSeckillCommodityAdt;
    private SeckillSessionAdt mSeckillSessionAdt;

    private View mHeadView;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_seckill_commodity;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; this activity makes its requests directly.
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_time_limit_shopping);

        seckillCommoditySrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        // Pull-to-refresh reloads only page 1 of goods for the current session, not the session
        // list.
        seckillCommoditySrlRefresh.setOnRefreshListener(() -> refreshCommodityList(false));

        seckillCommodityRvSession.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSeckillSessionAdt = new SeckillSessionAdt(null);
        mSeckillSessionAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped position in the session adapter, then loads that session's
                // header and goods.
                mSeckillSessionAdt.changeSelectedPosition(position);
                selectSession(mSeckillSessionAdt.getItem(position));
            }
        });
        seckillCommodityRvSession.setAdapter(mSeckillSessionAdt);

        seckillCommodityRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the TimeUtils construction below, which takes the header's hour, minute
        // and second views; called later, those would still be null.
        initializeHead();
        seckillCommodityRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, LinearLayoutManager.VERTICAL, 2));
        mSeckillCommodityAdt = new SeckillCommodityAdt(null);
        mSeckillCommodityAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        mSeckillCommodityAdt.setEnableLoadMore(true);
        // Each load-more request moves page forward through load; a failed one is rolled back in
        // onError.
        mSeckillCommodityAdt.setOnLoadMoreListener(() -> load(), seckillCommodityRvContent);
        mSeckillCommodityAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetSeckillGoodsBean.ListBean bean = mSeckillCommodityAdt.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("commodityType", "2");
                bundle.putString("goodsId", bean.getGoods_id());
                bundle.putString("seckillListId", bean.getSeckill_list_id());
                startActivity(CommodityDetailsAty.class, bundle);
            }
        });
        seckillCommodityRvContent.setAdapter(mSeckillCommodityAdt);

        timeUtils = new TimeUtils(mTimeTvHour, mTimeTvMinute, mTimeTvSecond);
        timeUtils.setOnFinishListener(new TimeUtils.OnFinishListener() {
            @Override
            public void onFinished() {
                // Reloading the session list lets changeSession keep the current session if it is
                // still listed, so its new status and countdown are applied.
                refreshSession();
            }
        });
    }

    @Override
    protected void requestData() {
        // The progress shown here is the only one for the first load, since the goods refresh that
        // follows passes false.
        showProgress();
        refreshSession();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down.
        if (timeUtils != null) {
            timeUtils.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化头<br/>
     * 该布局只和商品内容有关联，所以和场次话题无关，修改场次内容时也无需变量。
     */
    private void initializeHead() {
        // Inflated against the content list but not attached; selectSession adds it as an adapter
        // header only when a valid session is chosen.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_seckill_commodity, seckillCommodityRvContent, false);
        mSeckillCommodityTvStatus = mHeadView.findViewById(R.id.seckill_commodity_tv_status);

        mTimeTvHour = mHeadView.findViewById(R.id.time_tv_hour);
        mTimeTvMinute = mHeadView.findViewById(R.id.time_tv_minute);
        mTimeTvSecond = mHeadView.findViewById(R.id.time_tv_second);
    }

    /**
     * 根据选择的场次，刷新商品列表
     *
     * @param session 选择的场次
     */
    private void selectSession(GetSeckillListBean.ListBean session) {
        // A null or id-less session removes the header and clears the goods; currentSeckillListId
        // keeps its old value.
        if (session == null || TextUtils.isEmpty(session.getSeckill_list_id())) {
            mSeckillCommodityAdt.removeHeaderView(mHeadView);
            mSeckillCommodityAdt.setNewData(null);
            return;
        }
        // The header layout is null before any header is added, and adding only when it is absent
        // or empty keeps reselection from inserting the header twice.
        if (mSeckillCommodityAdt.getHeaderLayout() == null || mSeckillCommodityAdt.getHeaderLayout().getChildCount() == 0) {
            mSeckillCommodityAdt.addHeaderView(mHeadView);
        }
        //开始时间
        String startTime = checkStr(session.getStart_time(), "0");
        //结束时间
        String endTime = checkStr(session.getEnd_time(), "0");
        //场次状态：1已结束，2正在进行中，3未开始
        switch (session.getStatus()) {
            // An ended session shows zeros and stops the countdown of a session selected before.
            case "1":
                mSeckillCommodityTvStatus.setText(R.string.str_we_have_until_the_end_of_the_event);
                timeUtils.stop();
                mTimeTvHour.setText("00");
                mTimeTvMinute.setText("00");
                mTimeTvSecond.setText("00");
                break;
            case "2":
                mSeckillCommodityTvStatus.setText(R.string.str_we_have_until_the_end_of_the_event);
                // Appending "000" multiplies the value by 1000, e.g. "1500" becomes 1500000. A
                // missing time becomes "0000", which is 0, and a non-numeric one throws
                // NumberFormatException. A status other than "1", "2" or "3" leaves both the text
                // and the countdown unchanged.
                timeUtils.start(Long.parseLong(endTime + "000"));
                break;
            case "3":
                mSeckillCommodityTvStatus.setText(R.string.str_there_is_still_time_before_the_event_begins);
                timeUtils.start(Long.parseLong(startTime + "000"));
                break;
        }
        // Stored before the refresh below, because refreshCommodityList reads it to build the
        // request.
        currentSeckillListId = session.getSeckill_list_id();
        mSeckillCommodityAdt.setSessionStatus(session.getStatus());
        refreshCommodityList(false);
    }

    /**
     * 刷新场次列表
     */
    private void changeSession(List<GetSeckillListBean.ListBean> allSessionList) {
        // A null or empty session list clears the session row and, through selectSession(null),
        // the goods and header.
        if (ListUtils.isEmpty(allSessionList)) {
            mSeckillSessionAdt.setNewData(null);
            selectSession(null);
            return;
        }
        GetSeckillListBean.ListBean bean = null;
        // With no session chosen yet, the first one is selected and the other items' flags are
        // left as they came.
        if (TextUtils.isEmpty(currentSeckillListId)) {
            bean = allSessionList.get(0);
            bean.setSelected(true);
        } else {
            int count = ListUtils.getSize(allSessionList);
            boolean hasSelected = false;
            // For ids [a, b, c] with current "b", only b is flagged and a and c are cleared; with
            // current "x" nothing matches, so a is selected below.
            for (int i = 0; i < count; i++) {
                if (currentSeckillListId.equals(allSessionList.get(i).getSeckill_list_id())) {
                    hasSelected = true;
                    allSessionList.get(i).setSelected(true);
                    bean = allSessionList.get(i);
                } else {
                    allSessionList.get(i).setSelected(false);
                }
            }
            if (!hasSelected) {
                bean = allSessionList.get(0);
                bean.setSelected(true);
            }
        }
        mSeckillSessionAdt.setNewData(allSessionList);

        selectSession(bean);
    }

    /**
     * 刷新商品页
     *
     * @param isShowProgress true-显示对话框，false-不显示对话框
     */
    private void refreshCommodityList(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        // Resetting to 1 turns any later-page response still in flight into a stale one, which the
        // page check in getSeckillGoods drops.
        page = 1;
        getSeckillGoods(currentSeckillListId, page + "");
    }

    private void refreshSession() {
        // Requests the session list with an empty day value.
        getSeckillList("");
    }

    private int page = 1;

    /**
     * 商品页加载更多
     */
    private void load() {
        // Incremented before the request so the response can be compared against it; a failed
        // load-more decrements it again.
        page++;
        getSeckillGoods(currentSeckillListId, page + "");
    }

    /**
     * Null until a session is chosen; changeSession uses its emptiness to fall back to the first
     * session.
     */
    private String currentSeckillListId;

    /**
     * 检查字符串
     */
    private String checkStr(String targetStr, String defaultStr) {
        if (targetStr == null || TextUtils.isEmpty(targetStr.trim())) {
            targetStr = defaultStr;
        }
        return targetStr;
    }

    /**
     * 获取场次列表
     *
     * @param day 日期
     */
    private void getSeckillList(final String day) {
        HttpParams params = new HttpParams();
        params.put("day", day);

        new ApiTool<>().postApi("Seckill/getSeckillList", params, new ApiListener<MilaTecResponse<GetSeckillListBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetSeckillListBean> response, Call call, Response response2) {
                // The returned list may be empty or null, which changeSession handles by clearing
                // both lists.
                changeSession(response.getData().getList());
            }
        });
    }

    /**
     * 获取秒杀商品
     *
     * @param seckillListId 场次ID
     * @param page          页码
     */
    private void getSeckillGoods(final String seckillListId, final String page) {
        HttpParams params = new HttpParams();
        params.put("seckill_list_id", seckillListId);
        params.put("p", page);

        new ApiTool<>().postApi("Seckill/getSeckillGoods", params, new ApiListener<MilaTecResponse<GetSeckillGoodsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetSeckillGoodsBean> response, Call call, Response response2) {
                List<GetSeckillGoodsBean.ListBean> list = response.getData().getList();
                // A later page is used only while it is still the page being loaded; a late one
                // from before a refresh or session switch is dropped.
                if (!"1".equals(page) && !page.equals(SeckillCommodityAty.this.page + "")) {
                    return;
                }
                // An empty page 1 replaces the goods with nothing so the empty view shows; an
                // empty later page ends load-more.
                if (ListUtils.isEmpty(list)) {
                    if (!"1".equals(page)) {
                        mSeckillCommodityAdt.loadMoreEnd();
                    } else {
                        mSeckillCommodityAdt.setNewData(list);
                    }
                    return;
                }
                // A later page completes the load-more state and is appended, while page 1
                // replaces everything. For example, after a refresh resets page to 1, a late "2"
                // response is dropped above instead of being appended.
                if (!"1".equals(page)) {
                    mSeckillCommodityAdt.loadMoreComplete();
                    mSeckillCommodityAdt.addData(list);
                } else {
                    mSeckillCommodityAdt.setNewData(list);
                }
            }

            @Override
            public void onError(String msg, Call call, Response response) {
                // Only a failed load-more rolls page back, so the next attempt asks for the same
                // page; a failed page-1 request leaves page at 1.
                if (mSeckillCommodityAdt.isLoading()) {
                    mSeckillCommodityAdt.loadMoreFail();
                    SeckillCommodityAty.this.page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner once the request ends, with a null check on
                // the bound view.
                if (seckillCommoditySrlRefresh != null && seckillCommoditySrlRefresh.isRefreshing()) {
                    seckillCommoditySrlRefresh.setRefreshing(false);
                }
            }
        });
    }
}
