/*
 * Looks up the session list, goods list and refresh layout of SeckillCommodityAty by id and
 * assigns them to its fields, throwing if a required view is missing or has the wrong type. unbind
 * clears the three fields and may run only once.
 */
package com.milatec.kubusi.ui.commodity.seckill;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SeckillCommodityAty_ViewBinding implements Unbinder {
    private SeckillCommodityAty target;

    public SeckillCommodityAty_ViewBinding(SeckillCommodityAty target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SeckillCommodityAty_ViewBinding(SeckillCommodityAty target, View source) {
        this.target = target;

        target.seckillCommodityRvSession = Utils.findRequiredViewAsType(source, R.id.seckill_commodity_rv_session, "field 'seckillCommodityRvSession'", RecyclerView.class);
        target.seckillCommodityRvContent = Utils.findRequiredViewAsType(source, R.id.seckill_commodity_rv_content, "field 'seckillCommodityRvContent'", RecyclerView.class);
        target.seckillCommoditySrlRefresh = Utils.findRequiredViewAsType(source, R.id.seckill_commodity_srl_refresh, "field 'seckillCommoditySrlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SeckillCommodityAty target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seckillCommodityRvSession = null;
        target.seckillCommodityRvContent = null;
        target.seckillCommoditySrlRefresh = null;

    }
}
