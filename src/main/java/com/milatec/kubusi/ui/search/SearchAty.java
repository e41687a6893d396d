/*
 * Search entry screen with an input box, a list of past searches from ProjectCache and
 * server-provided hot keywords shown as tags in a header above that list. Each of the three leads
 * to search, which rejects empty text, saves the keyword to history and opens SearchResultAty with
 * it. History is reloaded into the adapter on every onResume and after each save or clear, and the
 * adapter's change callback switches the footer between a clear action and an empty-list hint.
 * ButterKnife binds the views in onCreate.
 */
package com.milatec.kubusi.ui.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetKeywordsBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.search.adt.SearchHistoryAdt;
import com.milatec.kubusi.ui.search.result.SearchResultAty;
import com.milatec.tab.control.flowlayout.FlowLayout;
import com.milatec.tab.control.flowlayout.TagAdapter;
import com.milatec.tab.control.flowlayout.TagFlowLayout;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchAty extends BaseAty {
    @BindView(R.id.search_iv_back)
    ImageView searchIvBack;
    @BindView(R.id.search_edt_input)
    EditText searchEdtInput;
    @BindView(R.id.search_tv_search)
    TextView searchTvSearch;
    @BindView(R.id.search_rv_content)
    RecyclerView searchRvContent;

    /**
     * Inflated once and added to the history adapter as its header; holds the hot-keyword tag
     * layout.
     */
    private View mHeadView;
    private TagFlowLayout searchTflHot;
    private List<GetKeywordsBean.ListBean> hotSearchBeans = new ArrayList<>();

    /**
     * Footer that holds the clear action and the empty-history hint, and only one of the two is
     * visible at a time.
     */
    private View mFooterView;
    private TextView mSearchTvClear;
    private TextView mSearchTvHint;
    private SearchHistoryAdt mSearchHistoryAdt;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mActionBar.hide();

        searchRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1dp top gap to every child whose adapter position is above 0, so the first child
        // sits flush at the top.
        searchRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = dp2px(1);
                }
            }
        });

        // The header and footer must be inflated before they are added to the adapter below.
        initializeHead();
        initializeFooterView();

        // Starts without data, and onResume supplies the history.
        mSearchHistoryAdt = new SearchHistoryAdt(null);
        mSearchHistoryAdt.setOnDataChangeListener(new SearchHistoryAdt.OnDataChangeListener() {
            @Override
            public void onChange(int size) {
                // A non-empty history shows the clear label. An empty history shows the hint
                // instead, which also makes the footer click do nothing.
                if (size > 0) {
                    mSearchTvClear.setVisibility(View.VISIBLE);
                    mSearchTvHint.setVisibility(View.GONE);
                } else {
                    mSearchTvClear.setVisibility(View.GONE);
                    mSearchTvHint.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchHistoryAdt.addHeaderView(mHeadView);
        mSearchHistoryAdt.addFooterView(mFooterView);
        mSearchHistoryAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Runs a past search again, which also passes the keyword through saveHistory
                // again.
                search(mSearchHistoryAdt.getItem(position));
            }
        });
        searchRvContent.setAdapter(mSearchHistoryAdt);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here picks up keywords that were saved before SearchResultAty opened and any
        // change made while the screen was away.
        mSearchHistoryAdt.setNewData(ProjectCache.getHistory());
    }

    @Override
    protected void requestData() {
        showProgress();

        getKeywords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.search_iv_back, R.id.search_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv_back:
                finish();
                break;
            case R.id.search_tv_search:
                // Searches with the typed text; empty input only shows a toast.
                search(Commonly.getViewText(searchEdtInput));
                break;
        }
    }

    private void initializeHead() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_search, searchRvContent, false);
        searchTflHot = (TagFlowLayout) mHeadView.findViewById(R.id.search_tfl_hot);
    }

    private void initializeFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_search, searchRvContent, false);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history is cleared only while the clear label shows, that is when it has
                // entries, and is then reloaded from the cache so the list empties.
                if (mSearchTvClear.getVisibility() == View.VISIBLE) {
                    ProjectCache.clearHistory();
                    mSearchHistoryAdt.setNewData(ProjectCache.getHistory());
                }
            }
        });
        mSearchTvClear = (TextView) mFooterView.findViewById(R.id.search_tv_clear);
        mSearchTvHint = (TextView) mFooterView.findViewById(R.id.search_tv_hint);
    }

    private void saveHistory(String keywords) {
        ProjectCache.saveHistory(keywords);
        // Reloads from the cache and does not insert the keyword locally, so the list shows
        // whatever order ProjectCache keeps.
        mSearchHistoryAdt.setNewData(ProjectCache.getHistory());
    }

    private void showHotSearch(final List<GetKeywordsBean.ListBean> beans) {
        // A null list gets an empty adapter and no tag-click listener, so no tags show, and the
        // return skips the normal path.
        if (beans == null) {
            searchTflHot.setAdapter(new TagAdapter<GetKeywordsBean.ListBean>(new ArrayList<GetKeywordsBean.ListBean>()) {
                @Override
                public View getView(FlowLayout parent, int position, GetKeywordsBean.ListBean bean) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_hot_search, parent, false);
                    TextView tvSearchName = (TextView) view.findViewById(R.id.search_tv_hot);
                    tvSearchName.setText(bean.getKeywords());
                    return view;
                }
            });
            return;
        }

        searchTflHot.setAdapter(new TagAdapter<GetKeywordsBean.ListBean>(beans) {
            @Override
            public View getView(FlowLayout parent, int i, GetKeywordsBean.ListBean o) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_hot_search, parent, false);
                TextView tvSearchName = (TextView) view.findViewById(R.id.search_tv_hot);
                tvSearchName.setText(o.getKeywords());
                return view;
            }
        });
        // The listener reads beans by tag position, so a tap on the second tag searches
        // beans.get(1).
        searchTflHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(beans.get(position).getKeywords());
                return true;
            }
        });
    }

    private void search(String keyword) {
        // A null or empty keyword stops here with a hint toast, and nothing is saved or opened.
        if (TextUtils.isEmpty(keyword)) {
            showToast(R.string.no_input_search_content_hint);
            return;
        }

        // History is saved before the results screen opens, so it is already in the cache when
        // onResume reloads it on return.
        saveHistory(keyword);
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keyword);
        startActivity(SearchResultAty.class,bundle);
    }

    private void getKeywords() {
        // Posts with no parameters, and the returned list fills the hot-keyword header.
        new ApiTool<GetKeywordsBean>().postApi("System/getKeywords", null,
                new ApiListener<MilaTecResponse<GetKeywordsBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GetKeywordsBean> getKeywordsBeanMilaTecResponse, Call call, Response response) {
                        showHotSearch(getKeywordsBeanMilaTecResponse.getData().getList());
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_search;
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initialized() {
    }
}
