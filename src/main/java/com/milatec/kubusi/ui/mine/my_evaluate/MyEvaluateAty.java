/*
 * Lists the signed-in member's own product reviews page by page, with pull-to-refresh and
 * load-more. The shared page field holds the page last requested: refresh resets it to 1, load
 * increments it, and both call myComments with it as a string. The reply handler replaces all rows
 * for page 1 and appends a later page only if that page is still current. A failed load-more rolls
 * page back by one. Tapping a review image opens PhotoViewAty with that review's image URLs and
 * the tapped index.
 */
package com.milatec.kubusi.ui.mine.my_evaluate;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.CommodityEvaluateBean;
import com.milatec.kubusi.bean.goods.GoodsCommentsBean;
import com.milatec.kubusi.bean.goods.PicturesBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_evaluate.adt.MyEvaluateAdt;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description：我的评论<br />
 */
public class MyEvaluateAty extends BaseAty {


    @BindView(R.id.my_evaluate_rv_content)
    RecyclerView myEvaluateRvContent;
    @BindView(R.id.my_evaluate_srl_refresh)
    SwipeRefreshLayout myEvaluateSrlRefresh;

    private MyEvaluateAdt myEvaluateAdt;

    /**
     * The 1-based number of the latest page request. It is changed by refresh, load and the
     * rollback in onError, and read when matching replies.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_my_evaluate);
        myEvaluateSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        myEvaluateSrlRefresh.setOnRefreshListener(() -> refresh(false));
        myEvaluateRvContent.setLayoutManager(new LinearLayoutManager(this));
        myEvaluateRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, 1, 1));
        myEvaluateAdt = new MyEvaluateAdt(null);
        myEvaluateAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        // When the list scrolls to its end, the adapter calls load, which asks for the next page.
        myEvaluateAdt.setEnableLoadMore(true);
        myEvaluateAdt.setOnLoadMoreListener(this::load, myEvaluateRvContent);
        myEvaluateAdt.setOnImageClickListener(new MyEvaluateAdt.OnImageClickListener() {
            @Override
            public void onImageClick(List<PicturesBean> data, int pos) {
                // 将集合内容提取urls
                List<String> urls = getImageUrls(data);
                // A review with no pictures opens nothing.
                if (ListUtils.isEmpty(urls)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The cast holds because getImageUrls always returns an ArrayList. "data" and
                // "pos" are the keys handed to PhotoViewAty.
                bundle.putStringArrayList("data", (ArrayList<String>) urls);
                bundle.putInt("pos", pos);
                startActivity(PhotoViewAty.class, bundle);
            }
        });
        myEvaluateRvContent.setAdapter(myEvaluateAdt);
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        refresh(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_my_evaluate;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * description : 刷新
     */
    private void refresh(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        // Resetting to 1 also makes any later-page reply still in flight fail the match in
        // onComplete, so it is dropped.
        page = 1;
        myComments(getMemberId(), page + "");
    }

    /**
     * description : 加载更多
     */
    private void load() {
        // page is raised before the request so the reply can be matched against it. onError lowers
        // it again if the request fails.
        page++;
        myComments(getMemberId(), page + "");
    }

    /**
     * description : 提取 urls
     */
    private List<String> getImageUrls(List<PicturesBean> imageUrLs) {
        // One URL is added per picture, in list order, so the tapped index pos points at the same
        // image in the URL list.
        List<String> urls = new ArrayList<>();
        int size = ListUtils.getSize(imageUrLs);
        for (int i = 0; i < size; i++) {
            urls.add(imageUrLs.get(i).getAbs_url());
        }
        return urls;
    }

    /**
     * description : 我的评论 <br />
     * param : m_id 用户id <br />
     * param : p 页数 <br />
     */
    private void myComments(String m_id, String p) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("p", p);
        new ApiTool<MilaTecResponse<GoodsCommentsBean>>().postApi("Center/myComments", params, new ApiListener<MilaTecResponse<GoodsCommentsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GoodsCommentsBean> result, Call call, Response response) {
                List<CommodityEvaluateBean> list = result.getData().getList();
                // A page-1 response is a refresh and replaces all rows; a later page is used only
                // while it is still the page being loaded.
                if ("1".equals(p)) {
                    myEvaluateAdt.setNewData(list);
                } else if (p.equals(page + "")) {
                    // An empty page tells the adapter there is no more data, so the load-more
                    // footer stops asking. Otherwise the footer is reset and the rows are
                    // appended.
                    if (ListUtils.isEmpty(list)) {
                        myEvaluateAdt.loadMoreEnd();
                    } else {
                        myEvaluateAdt.loadMoreComplete();
                        myEvaluateAdt.addData(list);
                    }
                }
            }

            @Override
            public void onError(String error, Call call, Response response) {
                super.onError(error, call, response);
                // Only a failed load-more rolls back, so the next scroll requests the same page
                // again. For example, page 3 fails, page drops to 2, and the retry asks for 3. A
                // failed refresh leaves page at 1.
                if (myEvaluateAdt.isLoading()) {
                    myEvaluateAdt.loadMoreFail();
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the swipe spinner after any request that started it. The null check covers
                // the view field being null at that point.
                if (null != myEvaluateSrlRefresh && myEvaluateSrlRefresh.isRefreshing()) {
                    myEvaluateSrlRefresh.setRefreshing(false);
                }
            }
        });
    }

}
