/*
 * Fetches a goods category list from the server by posting goods_cate_id to
 * Goods/goodsCategoryList, and hands the outcome to the listener.
 */
package com.milatec.kubusi.ui.classify;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分类 交互者 实现类
 */
public class ClassifyInteractorImpl implements ClassifyInteractor {

    @Override
    public void goodsCategoryList(final String goodsCateId, final OnRequestFinishedListener listener) {
        HttpParams params = new HttpParams();
        params.put("goods_cate_id", goodsCateId);

        new ApiTool<MilaTecResponse<GoodsCategoryListBean>>()
                .postApi("Goods/goodsCategoryList", params, new ApiListener<MilaTecResponse<GoodsCategoryListBean>>() {
                    @Override
                    public void onComplete(MilaTecResponse<GoodsCategoryListBean> data, Call call, Response response) {
                        // Returns the id the request was made with, so the listener can tell a
                        // top-level load (empty id) from a subcategory load and match late replies
                        // to their category.
                        listener.onGoodsCateIdSucceed(goodsCateId, data.getData());
                    }

                    @Override
                    public void onError(String error, Call call, Response response) {
                        // Errors are passed with isHint false, so ClassifyPresenterImpl shows no
                        // toast for them.
                        listener.onError(false, error);
                    }
                });
    }
}
