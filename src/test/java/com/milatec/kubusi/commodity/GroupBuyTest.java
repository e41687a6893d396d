/*
 * Robolectric tests of the group-buy list, the details of group goods, and the join screen,
 * reusing the CommodityDetailsTest helpers. Row 0 of the group list is an adverts header, so offer
 * n sits at row n+1, and the row after the last offer is the end-of-list footer. Offer 61 (goods
 * 3) has no open group and offer 62 (goods 7) has group 71 open. The tests check the labels and
 * extras each tap produces: join a group, open one, or buy alone.
 */
package com.milatec.kubusi.commodity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.specification.SpecificationDialog;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.group.GroupListAty;
import com.milatec.kubusi.ui.commodity.group.JoinGroupAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.ui.mine.my_group.MyGroupDetailsAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.row;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.specification;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.started;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Group-buy goods (61: goods 3, no open group; 62: goods 7, group 71 open) and their details. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    /**
     * JUnit applies this rule around each test; it holds the seeded server.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /** The group-buy list (nothing in the app starts it: started as its manifest entry), loaded. */
    private static GroupListAty groupList() {
        GroupListAty list = Robolectric.buildActivity(GroupListAty.class).setup().get();
        RecyclerView content = list.findViewById(R.id.group_list_rv_content);
        // At least three rows: the adverts header and the two offers.
        await(() -> content.getAdapter().getItemCount() >= 3);
        return list;
    }

    /** The details of the offer at the row of the list (after the adverts header), loaded. */
    private static CommodityDetailsAty details(GroupListAty list, int position) {
        // One is added to skip the header, and the details screen is then followed from the intent
        // the tap started.
        click(row(list.findViewById(R.id.group_list_rv_content), position + 1));
        return CommodityDetailsTest.details(list);
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void groupListShowsTheOffersWithTheirAdvertsAndPages() {
        GroupListAty list = groupList();
        View content = list.findViewById(R.id.group_list_rv_content);
        // Two children in the header banner mean two adverts.
        assertEquals(2, AppTesting.first(row(content, 0).findViewById(R.id.group_list_cb_head), LinearLayout.class).getChildCount());
        assertEquals("西湖龙井明前茶", label(row(content, 1), R.id.group_list_tv_name));
        assertEquals("¥98.00", label(row(content, 1), R.id.group_list_tv_price));
        // 30.00 is the 128.00 single price minus the 98.00 group price of goods 3, for 2-person
        // groups.
        assertEquals("2人团 · 省30.00元", label(row(content, 1), R.id.group_list_tv_discounts));
        // Offer 61 has no open group, so its button opens one; offer 62 with group 71 offers to
        // join.
        assertEquals("去开团", label(row(content, 1), R.id.group_list_tv_function_btn));
        assertEquals("去拼团", label(row(content, 2), R.id.group_list_tv_function_btn));
        // The next page comes back empty, so row 3 becomes the end footer.
        await(() -> "没有更多数据了".equals(((TextView) row(content, 3)).getText().toString()));

        click(row(content, 2));
        Intent details = started(list, CommodityDetailsAty.class);
        // The tapped offer passes group type 3, goods 7 and group goods 62.
        assertEquals(Arrays.asList("3", "7", "62"), Arrays.asList(details.getStringExtra("commodityType"), details.getStringExtra("goodsId"), details.getStringExtra("groupGoodsId")));
    }

    @Test
    public void groupDetailsListTheOpenGroupsToJoinAndBuyAlone() {
        AppTesting.signIn("1");
        // Position 1 is offer 62, goods 7.
        CommodityDetailsAty details = details(groupList(), 1);
        assertEquals("¥25.00", text(details, R.id.commodity_details_tv_price));
        assertEquals("¥35.00", text(details, R.id.commodity_details_tv_raw_price));
        View group = row(details.findViewById(R.id.commodity_details_rv_group_list), 0);
        assertEquals("小红", label(group, R.id.open_group_tv_name));
        assertEquals("还差2人成团", label(group, R.id.open_group_tv_defect));
        // Only the hour part of the remaining time is checked, since the seconds move.
        assertTrue(label(group, R.id.open_group_tv_residue_time).startsWith("剩余22:"));
        assertEquals("立即参团", text(details, R.id.commodity_details_tv_function_two));

        click(group.findViewById(R.id.open_group_tv_join));
        assertEquals("71", started(details, MyGroupDetailsAty.class).getStringExtra("groupListId"));
        click(details.findViewById(R.id.commodity_details_tv_function_two));
        // Both the row's join button and the second function button start the group screen of 71.
        assertEquals("71", started(details, MyGroupDetailsAty.class).getStringExtra("groupListId"));

        // Goods 7 has no attributes: buying alone goes straight to the order, as an ordinary one.
        click(details.findViewById(R.id.commodity_details_tv_function_one));
        Intent order = started(details, ConfirmOrderAty.class);
        // Buying alone passes commodityType 1 and an empty attribute list.
        assertEquals(Arrays.asList("1", "7", "", "1"), Arrays.asList(order.getStringExtra("commodityType"), order.getStringExtra("goodsId"),
                order.getStringExtra("goodsAttrIds"), order.getStringExtra("quantity")));

        click(details.findViewById(R.id.commodity_details_tv_service));
        // Goods 7 belongs to shop 3, so the chat opens with shop3.
        assertEquals("shop3", started(details, ChatAty.class).getStringExtra(ChatAty.KEY_USER_ID));
    }

    @Test
    public void withoutAnOpenGroupTheDetailsOpenANewOneAtTheGroupPrice() {
        AppTesting.signIn("1");
        CommodityDetailsAty details = details(groupList(), 0);
        // No open group means an empty group list and a button that opens one.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.commodity_details_rv_group_list)).getAdapter().getItemCount());
        assertEquals("发起拼团", text(details, R.id.commodity_details_tv_function_two));
        SpecificationDialog dialog = specification(details, R.id.commodity_details_tv_function_two, "98.00");
        // The dialog shows the 98.00 group price against the 128.00 single price.
        assertEquals("¥128.00", ((TextView) dialog.getView().findViewById(R.id.specification_tv_raw_price)).getText().toString());
        click(dialog.getView().findViewById(R.id.specification_tv_confirm));
        Intent order = started(details, ConfirmOrderAty.class);
        // Confirming straight away uses the SKU the dialog opened on, 301, at quantity 1, with
        // group goods 61.
        assertEquals(Arrays.asList("3", "3", "61", "301", "1"), Arrays.asList(order.getStringExtra("commodityType"), order.getStringExtra("goodsId"),
                order.getStringExtra("groupGoodsId"), order.getStringExtra("goodsAttrIds"), order.getStringExtra("quantity")));
    }

    @Test
    public void joinGroupShowsTheGroupOfItsExtraWithItsCountdown() {
        // Nothing in the app starts it: started as its manifest entry, with the group as
        // MyGroupDetailsAty takes it.
        AppTesting.signIn("1");
        // Group 71 is passed as groupListId.
        JoinGroupAty join = Robolectric.buildActivity(JoinGroupAty.class, new Intent().putExtra("groupListId", "71")).setup().get();
        // A non-empty name marks the group as loaded.
        await(() -> text(join, R.id.join_group_tv_commodity_name).length() > 0);
        // The hour field of the countdown reads 22 for group 71.
        assertEquals(Arrays.asList("北京果脯礼盒", "¥25.00", "¥35.00", "3人团", "x1", "还差2人成团", "22"), Arrays.asList(text(join, R.id.join_group_tv_commodity_name),
                text(join, R.id.join_group_tv_price), text(join, R.id.join_group_tv_single_price), text(join, R.id.join_group_tv_group_number),
                text(join, R.id.join_group_tv_commodity_number), text(join, R.id.join_group_tv_status), text(join, R.id.time_tv_hour)));
    }
}
