/*
 * Lets the user choose at most one brand from a list passed in the starting Intent and returns
 * that brand's id. initialized reads the list from the KEY_CONTENT extra and closes the screen
 * when the extra is absent. onCreateActivity shows the list through CommodityFilterAdt, and taps
 * flip the selected flags on those same BrandBean objects. The confirm menu item then scans the
 * flags and returns the chosen brand_id under RESULT_KEY with RESULT_OK.
 */
package com.milatec.kubusi.ui.commodity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.GetBrandBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.filter.adt.CommodityFilterAdt;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

public class CommodityFilterAty extends BaseAty {
    @BindView(R.id.commodity_filter_rv_content) RecyclerView commodityFilterRvContent;



    /**
     * The brand list from the Intent; the adapter displays it, and the click handler and the
     * confirm action read and change its selected flags in place.
     */
    private List<GetBrandBean.BrandBean> content;

    private CommodityFilterAdt mCommodityFilterAdt;

    /**
     * KEY_CONTENT names the extra that holds the brand list; RESULT_KEY names the extra that
     * carries the chosen brand id back to the caller.
     */
    public static final String KEY_CONTENT = "content", RESULT_KEY = "result";


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_select_brand);

        commodityFilterRvContent.setLayoutManager(new LinearLayoutManager(this));
        DpLinearLayoutDecoration decoration = new DpLinearLayoutDecoration(this,
                1, 1);
        decoration.setButtcockLine(true);
        commodityFilterRvContent.addItemDecoration(decoration);
        mCommodityFilterAdt = new CommodityFilterAdt(content);
        mCommodityFilterAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the tapped row and clears every other row, so at most one brand is
                // selected. With A selected, tapping B leaves only B selected; tapping B again
                // leaves nothing selected.
                int size = ListUtils.getSize(content);
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        content.get(i).setSelected(!content.get(i).isSelected());
                    } else {
                        content.get(i).setSelected(false);
                    }
                }
                // Refreshes every row, because the row that was selected before can be anywhere in
                // the list.
                mCommodityFilterAdt.notifyDataSetChanged();
            }
        });
        commodityFilterRvContent.setAdapter(mCommodityFilterAdt);
    }

    @Override
    protected void initialized() {
        // getParcelableArrayListExtra returns null when the extra is missing, and the screen then
        // finishes.
        content = getIntent().getParcelableArrayListExtra(KEY_CONTENT);
        if (content == null) {
            finish();
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_commodity_filter;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confirm) {
            // The first selected brand wins. If none is selected, result stays "" and is still
            // returned with RESULT_OK.
            int size = ListUtils.getSize(content);
            String result = "";
            for (int i = 0; i < size; i++) {
                GetBrandBean.BrandBean brandBean = content.get(i);
                if (brandBean.isSelected()) {
                    result = brandBean.getBrand_id();
                    break;
                }
            }
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY, result);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
