/*
 * Shows a scrolling list of frequently asked questions fetched from the server and opens a detail
 * screen for the tapped one. onCreateActivity wires the list with an adapter that starts empty and
 * shows an EmptyView hint until data arrives. requestData shows progress and posts
 * System/getFaqList, and the success callback replaces the adapter's rows. Tapping a row hands
 * that row's f_id to FAQDetailsAty through a Bundle keyed by FAQDetailsAty.KEY_F_ID.
 */
package com.milatec.kubusi.ui.mine.setting.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetFaqListBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.setting.faq.adt.FAQAdt;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class FAQAty extends BaseAty {
    @BindView(R.id.faq_rv_content)
    RecyclerView faqRvContent;

    /**
     * Shared by the item click listener, which reads rows from it, and the network callback, which
     * replaces its data.
     */
    private FAQAdt faqAdt;

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_frequently_asked_questions);
        faqRvContent.setLayoutManager(new LinearLayoutManager(this));
        faqRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, 1));
        // Null data makes BaseQuickAdapter start with its own empty list, so the empty view is
        // what shows until the request completes.
        faqAdt = new FAQAdt(null);
        faqAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        faqAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // getItem returns the bean shown at the clicked position, and its f_id is the only
                // value the details screen is given.
                bundle.putString(FAQDetailsAty.KEY_F_ID, faqAdt.getItem(position).getF_id());
                startActivity(FAQDetailsAty.class, bundle);
            }
        });
        faqRvContent.setAdapter(faqAdt);
    }

    @Override
    protected void requestData() {
        showProgress();
        getFaqList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_faq;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // API
    ///////////////////////////////////////////////////////////////////////////
    private void getFaqList() {
        new ApiTool<MilaTecResponse<GetFaqListBean>>()
                .postApi("System/getFaqList", null, new ApiListener<MilaTecResponse<GetFaqListBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GetFaqListBean> data, Call call, Response response) {
                        // setNewData swaps the full list rather than appending, so a repeated
                        // request replaces old rows instead of duplicating them.
                        faqAdt.setNewData(data.getData().getFaqList());
                    }
                });
    }
}
