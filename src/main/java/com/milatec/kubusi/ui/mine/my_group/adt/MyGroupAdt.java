/*
 * Renders each group-buy order in the "my group" list, with a nested list of participant avatars
 * per row. convert first fills every text with fallbacks for blank values and hides all optional
 * views. It then lets the status code reshow only what that state needs. participantHead sets up
 * the nested RecyclerView once and gives it a fresh ParticipantHeadAdt on each bind. The private
 * helpers load string resources, format them and parse the price texts as HTML.
 */
package com.milatec.kubusi.ui.mine.my_group.adt;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.MyGroupBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

/**
 * <pre>
 *     desc   : 我的团购Adt
 * </pre>
 */
public class MyGroupAdt extends BaseQuickAdapter<MyGroupBean.GroupBean, BaseViewHolder> {

    public MyGroupAdt(List<MyGroupBean.GroupBean> data) {
        super(R.layout.listitem_my_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean.GroupBean item) {
        // Rows are recycled, so every optional view is hidden first; otherwise a view shown for an
        // earlier item would stay visible here. The three action views report taps through the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.my_group_tv_invite, R.id.my_group_tv_function_one, R.id.my_group_tv_function_two)
                .setText(R.id.my_group_tv_shop, item.getShop_name())
                .setText(R.id.my_group_tv_status, item.getStatus_msg())
                .setText(R.id.my_group_tv_commodity_name, item.getGoods_name())
                .setText(R.id.my_group_tv_price, fromHtml(format(getStr(R.string.str_money_big), checkStr(item.getGroup_price(), "0.00"))))
                .setText(R.id.my_group_tv_group_number, format(getStr(R.string.str_group_number_hint), checkStr(item.getPeople_limit(), "0")))
                .setText(R.id.my_group_tv_commodity_number, format(getStr(R.string.str_number), checkStr(item.getQuantity(), "0")))
                .setText(R.id.my_group_tv_single_price, fromHtml(format(getStr(R.string.str_raw_price), checkStr(item.getPrice(), "0.00"))))
                .setText(R.id.my_group_tv_total, format(getStr(R.string.str_money), checkStr(item.getAmounts(), "0.00")))
                .setGone(R.id.my_group_rv_participant_head, false)
                .setGone(R.id.my_group_tv_total, false)
                .setGone(R.id.view0, false)
                .setGone(R.id.text1, false)
                .setGone(R.id.my_group_tv_invite, false)
                .setGone(R.id.my_group_tv_function_one, false)
                .setGone(R.id.my_group_tv_function_two, false);
        ImageLoader.loadUrl2Image(item.getCover_path(), (ImageView) helper.getView(R.id.my_group_iv_cover), R.drawable.img_default);
        // Avatars are attached on every bind, even for statuses that keep the avatar list hidden.
        participantHead((RecyclerView) helper.getView(R.id.my_group_rv_participant_head), item.getPerson_avatar());

        // "1" shows only the invite action. "2" shows avatars, total, view0 and text1. "3" shows
        // those plus a delete-order action. Any other code leaves every optional view hidden.
        switch (item.getStatus()) {
            case "1":
                helper.setGone(R.id.my_group_tv_invite, true);
                break;
            case "2":
                helper.setGone(R.id.my_group_rv_participant_head, true)
                        .setGone(R.id.my_group_tv_total, true)
                        .setGone(R.id.view0, true)
                        .setGone(R.id.text1, true);
                break;
            case "3":
                helper.setText(R.id.my_group_tv_function_two, R.string.str_delete_order)
                        .setGone(R.id.my_group_rv_participant_head, true)
                        .setGone(R.id.my_group_tv_total, true)
                        .setGone(R.id.view0, true)
                        .setGone(R.id.text1, true)
                        .setGone(R.id.my_group_tv_function_two, true);
                // The buy-again action appears only for status "3" when is_else is "1".
                if ("1".equals(item.getIs_else())) {
                    helper.setText(R.id.my_group_tv_function_one, R.string.str_puy_again)
                            .setGone(R.id.my_group_tv_function_one, true);
                }
                break;
        }

    }

    private void participantHead(RecyclerView headRv, List<MyGroupBean.PersonAvatarBean> data) {
        // The layout manager and decoration are added only on the first bind of a nested list.
        // Rebinding a recycled row therefore never stacks decorations, which would multiply the
        // overlap.
        if (headRv.getLayoutManager() == null) {
            headRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        if (headRv.getItemDecorationCount() == 0) {
            headRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Overlap each avatar after the first with the previous one
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.left = -UnitConversionUtils.dp2px(mContext, 5.0F);
                    }
                }
            });
        }

        // A new adapter per bind replaces whatever avatars this recycled row showed for its
        // previous item.
        headRv.setAdapter(new ParticipantHeadAdt(data));
    }

    private String getStr(int strId) {
        return ResourceUtils.getString(mContext, strId);
    }

    private String format(String format, Object... args) {
        // Empty or null resource text yields "", so String.format is never called with a null
        // format.
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        // For example, a format of "%s pcs" with "3" gives "3 pcs".
        return String.format(format, args);
    }

    private CharSequence fromHtml(String content) {
        // FROM_HTML_OPTION_USE_CSS_COLORS makes color names in the markup resolve to CSS values
        // rather than Android's.
        return HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    private String checkStr(String text, String defaultStr) {
        // Null, empty or whitespace-only values fall back to the default; for example, " " with
        // "0.00" gives "0.00". Non-blank text is returned untrimmed.
        return text == null || TextUtils.isEmpty(text.trim()) ? defaultStr : text;
    }
}
