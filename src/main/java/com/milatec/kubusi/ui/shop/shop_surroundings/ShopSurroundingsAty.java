/*
 * Shows a shop's environment photos in a two-column grid and opens a full-screen photo viewer when
 * one is tapped. The images arrive as a parcelable list extra under KEY_SHOP_SURROUNDINGS.
 * initialized stores that list, or an empty one, in contents. onCreateActivity then passes the
 * same list to the adapter and to the click handler. No presenter or network request is involved.
 */
package com.milatec.kubusi.ui.shop.shop_surroundings;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.shop.PresentationBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;
import com.milatec.kubusi.ui.shop.shop_surroundings.adt.ShopSurroundingsAdt;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺 / 周围环境 界面
 */

public class ShopSurroundingsAty extends BaseAty {

    /**
     * Intent extra key under which callers put the ArrayList of EnvPathesBean to display.
     */
    public static final String KEY_SHOP_SURROUNDINGS = "shopSurroundings";

    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    private List<PresentationBean.EnvPathesBean> contents;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_shop_surroundings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_shop_surroundings);

        contentRv.setLayoutManager(new GridLayoutManager(this, 2));
        // contents must already be set by initialized, since the adapter takes this list as its
        // data and the click handler reads it too.
        ShopSurroundingsAdt adapter = new ShopSurroundingsAdt(contents);
        adapter.setOnItemClickListener((adt, view, position) -> {
            // Rebuilds the full URL list on every tap, in adapter order, so the tapped position
            // indexes the same image in the viewer; e.g. tapping the third cell sends pos 2.
            ArrayList<String> urls = new ArrayList<>();
            int size = contents.size();
            for (int i = 0; i < size; i++) {
                urls.add(contents.get(i).getAbs_url());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", urls);
            bundle.putInt("pos", position);
            startActivity(PhotoViewAty.class, bundle);
        });
        contentRv.setAdapter(adapter);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {
        contents = getIntent().getParcelableArrayListExtra(KEY_SHOP_SURROUNDINGS);
        // A missing extra becomes an empty list, so the grid shows nothing and the click loop
        // never meets a null list.
        if (contents == null) {
            contents = new ArrayList<>();
        }
    }

    @Override
    protected void requestData() {

    }

}
