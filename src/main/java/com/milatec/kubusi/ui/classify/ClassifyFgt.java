/*
 * Shows a two-level goods category screen: a vertical list of top-level categories and a
 * three-column grid of subcategories, with an optional advert header above the grid. The fragment
 * only renders data and forwards taps. ClassifyPresenterImpl decides what to load and calls back
 * showFirstStageClassify, showSecondStageClassify and showAdvert. onCreateFragment must have built
 * both adapters and the header view before those callbacks arrive, because the show methods use
 * them without null checks. The header view and its image are created once and reused, and are
 * added to or removed from the grid adapter as adverts come and go.
 */
package com.milatec.kubusi.ui.classify;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.classify.adt.ClassifyBigAdt;
import com.milatec.kubusi.ui.classify.adt.ClassifySmallAdt;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * 分类 FGT
 */
public class ClassifyFgt extends BaseFgt<ClassifyView, ClassifyPresenterImpl> implements ClassifyView {

    @BindView(R.id.classify_iv_search)
    ImageView classifyIvSearch;
    @BindView(R.id.classify_rv_big)
    RecyclerView classifyRvBig;
    @BindView(R.id.classify_rv_small)
    RecyclerView classifyRvSmall;

    private ClassifyBigAdt classifyBigAdt;
    private ClassifySmallAdt mClassifySmallAdt;
    private View mSmallClassifyHeadView;
    private ImageView mClassifySmallIvHead;

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_classify;
    }

    @Override
    protected void onCreateFragment(@Nullable Bundle savedInstanceState) {
        // 一级分类
        classifyRvBig.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; the list arrives later through showFirstStageClassify.
        classifyBigAdt = new ClassifyBigAdt(null);
        classifyBigAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position goes to the presenter, which looks the item up in its own copy
                // of the top-level list.
                presenter.clickFirstStageClassify(position);
            }
        });
        classifyRvBig.setAdapter(classifyBigAdt);

        // 二级分类
        classifyRvSmall.setLayoutManager(new GridLayoutManager(getContext(), 3));
        classifyRvSmall.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each grid cell gets 2dp on both sides, and its top gap depends on the row.
                // Positions are shifted by the header count so the advert header does not count as
                // a cell. With one header, adapter position 0 gives i = -1 and a 15dp top.
                // Positions 1 to 3 give i = 0 to 2, the first grid row, and 30dp. Position 4 gives
                // i = 3 and 10dp.
                outRect.left = dp2px(2.f);
                outRect.right = dp2px(2.f);
                // mClassifySmallAdt is assigned only after this decoration is added. This works
                // because offsets are requested at layout time, after the adapter is set below.
                int headerLayoutCount = mClassifySmallAdt.getHeaderLayoutCount();
                int i = parent.getChildAdapterPosition(view) - headerLayoutCount;
                if (i < 0) {// 其他头部，间距设置
                    outRect.top = dp2px(15.f);
                    return;
                }
                if (3 > i) {
                    outRect.top = dp2px(30.f);
                } else {
                    outRect.top = dp2px(10.f);
                }
            }
        });
        mClassifySmallAdt = new ClassifySmallAdt(null);
        // Builds the header view once but does not attach it; showAdvert adds it only when an
        // advert exists.
        initializeSmallClassifyHead();
        mClassifySmallAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped subcategory itself, since the presenter opens its product list
                // from that item's id.
                presenter.clickSecondStageClassify(position, mClassifySmallAdt.getItem(position));
            }
        });
        classifyRvSmall.setAdapter(mClassifySmallAdt);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected ClassifyPresenterImpl getPresenter() {
        return new ClassifyPresenterImpl();
    }

    @Override
    protected void requestData() {
        presenter.initializeClassify();
    }

    @OnClick({R.id.classify_iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the search icon is bound to this handler.
            case R.id.classify_iv_search:
                presenter.clickSearch();
                break;
        }
    }

    private void initializeSmallClassifyHead() {
        // Inflated with the grid as parent but not attached, so its layout params suit the
        // RecyclerView while the adapter decides when it is shown.
        mSmallClassifyHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_classify_small, classifyRvSmall, false);
        mClassifySmallIvHead = mSmallClassifyHeadView.findViewById(R.id.classify_small_iv_head);
        mClassifySmallIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The advert is read from the view's tag, which showAdvert sets; before any advert
                // is shown the tag is null and a tap does nothing.
                Object tag = view.getTag(R.id.tag_image);
                if (null != tag) {
                    presenter.clickAdvert((GoodsCategoryListBean.AdvertBean) tag);
                }
            }
        });
    }

    @Override
    public void showFirstStageClassify(List<GoodsCategoryListBean.ListBean> firstStageClassify) {
        classifyBigAdt.setNewData(firstStageClassify);
    }

    @Override
    public void showSecondStageClassify(List<GoodsCategoryListBean.ListBean> firstStageClassify) {
        mClassifySmallAdt.setNewData(firstStageClassify);
    }

    @Override
    public void showAdvert(GoodsCategoryListBean.AdvertBean advertBean) {
        // A missing advert, or one with an empty ad_id, removes the header so a category without
        // an advert shows no leftover banner from the previous one.
        if (null == advertBean || TextUtils.isEmpty(advertBean.getAd_id())) {
            mClassifySmallAdt.removeHeaderView(mSmallClassifyHeadView);
            return;
        }
        LinearLayout headerLayout = mClassifySmallAdt.getHeaderLayout();
        // The header is added only when the header layout is absent or empty, so showing adverts
        // for several categories in turn does not stack copies of the same view.
        if (null == headerLayout || 0 == headerLayout.getChildCount()) {
            mClassifySmallAdt.addHeaderView(mSmallClassifyHeadView);
        }
        // Storing the bean as the tag lets the click listener built in initializeSmallClassifyHead
        // open whichever advert is currently shown.
        mClassifySmallIvHead.setTag(R.id.tag_image, advertBean);
        // Loads the advert image, with img_default as the placeholder.
        ImageLoader.loadUrl2Image(advertBean.getAbs_url(), mClassifySmallIvHead, R.drawable.img_default);
    }

    @Override
    public void startAty(Class<? extends AppCompatActivity> aty, Bundle bundle) {
        startActivity(aty, bundle);
    }
}
