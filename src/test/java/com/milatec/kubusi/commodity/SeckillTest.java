/*
 * Drives the seckill list screen and the commodity details screen it opens through Robolectric.
 * The tests check each session's status, goods rows, countdowns, the per-member buying limit and
 * the extras handed to the next screen. session builds the screen and waits until the session list
 * and a session's goods have fully loaded. loaded holds a test back until the right goods have
 * arrived and the list ends in its footer, so a late answer cannot replace what a test is about to
 * read. Row, text, dialog and started-intent lookups come from CommodityDetailsTest, so both test
 * classes read the screens the same way.
 */
package com.milatec.kubusi.commodity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.specification.SpecificationDialog;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.seckill.SeckillCommodityAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.easemob.ChatAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.details;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.row;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.specification;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.started;
import static com.milatec.kubusi.commodity.CommodityDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Seckill sessions (session 1 ended, 2 on, 3 later, by the stand-in's clock), their goods and details. */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {
    /**
     * A fresh AppTesting rule per test, whose app object the cart check reads back.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /** The seckill screen (nothing in the app starts it: started as its manifest entry), on the session. */
    private static SeckillCommodityAty session(int session, String firstGoods) {
        // setup() runs create, start and resume, so the screen's first requests are already sent
        // when this returns.
        SeckillCommodityAty seckill = Robolectric.buildActivity(SeckillCommodityAty.class).setup().get();
        RecyclerView sessions = seckill.findViewById(R.id.seckill_commodity_rv_session);
        // The day has exactly three sessions; until they arrive there is no row to click.
        await(() -> sessions.getAdapter().getItemCount() == 3);
        // The default session's goods are awaited even when another session is wanted, so that
        // answer cannot arrive after the switch and overwrite the chosen session's list.
        loaded(seckill, "无线蓝牙耳机");
        // Session 0 is the one shown on opening, so firstGoods is not read and callers pass an
        // empty string.
        if (session == 0) return seckill;
        // Session rows are 0-based: 1 is the second session, 2 the third.
        click(row(sessions, session));
        loaded(seckill, firstGoods);
        return seckill;
    }

    /**
     * Waits for the goods of the chosen session, to the end of their pages (one page: the next
     * comes empty and ends the list), so that no answer is still on its way.
     */
    private static void loaded(SeckillCommodityAty seckill, String firstGoods) {
        RecyclerView list = seckill.findViewById(R.id.seckill_commodity_rv_content);
        await(() -> {
            int count = list.getAdapter().getItemCount();
            // Row 0 is a header and the last row is the footer, so a goods row exists only when
            // count is above 2; for example header, three goods and footer give count 5, with the
            // first goods name at row 1 and the footer at row 4.
            TextView name = count > 2 ? row(list, 1).findViewById(R.id.seckill_commodity_tv_name) : null;
            // Both checks are needed: the previous session's list also ends in the footer, so only
            // the matching first name shows that the chosen session's page has arrived.
            return name != null && firstGoods.equals(name.getText().toString()) && "没有更多数据了".equals(((TextView) row(list, count - 1)).getText().toString());
        });
    }

    /** The goods row (after the header) of the shown session. */
    private static View goods(SeckillCommodityAty seckill, int position) {
        // Adds one to skip the header, so position 0 is adapter row 1.
        return row(seckill.findViewById(R.id.seckill_commodity_rv_content), position + 1);
    }

    /**
     * Reads a TextView child of the row by id; a wrong id fails with a null or cast exception
     * rather than an assertion.
     */
    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsOfTheDayShowTheirGoodsAndCountdown() {
        SeckillCommodityAty seckill = session(0, "");
        RecyclerView sessions = seckill.findViewById(R.id.seckill_commodity_rv_session);
        // The status labels follow session order: the first has ended, the second is running, the
        // third is still to come.
        assertEquals(Arrays.asList("已结束", "抢购中", "即将开始"), Arrays.asList(label(row(sessions, 0), R.id.seckill_session_tv_status),
                label(row(sessions, 1), R.id.seckill_session_tv_status), label(row(sessions, 2), R.id.seckill_session_tv_status)));
        // The ended session, which is shown on opening, labels its goods' button as ended.
        assertEquals("已结束", label(goods(seckill, 0), R.id.seckill_commodity_tv_function_btn));

        click(row(sessions, 1));
        loaded(seckill, "西湖龙井明前茶");
        assertEquals("已抢12件", label(goods(seckill, 0), R.id.seckill_commodity_tv_sales));
        assertEquals("马上抢", label(goods(seckill, 1), R.id.seckill_commodity_tv_function_btn));
        // Switching to the running session changes the header's countdown text and starts it from
        // 01 hours.
        assertEquals("距离活动结束还有", text(seckill, R.id.seckill_commodity_tv_status));
        assertEquals("01", text(seckill, R.id.time_tv_hour));

        // Back on the ended session, the running countdown stops.
        click(row(sessions, 0));
        loaded(seckill, "无线蓝牙耳机");
        // Two seconds of looper time would let a still-running countdown tick; hours and minutes
        // stay at 00 only if switching back stopped it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:00", text(seckill, R.id.time_tv_hour) + ":" + text(seckill, R.id.time_tv_minute));

        click(goods(seckill, 0));
        Intent details = started(seckill, CommodityDetailsAty.class);
        // All three extras are Strings, so they are read with getStringExtra: type 2 for seckill,
        // goods 43, session 1.
        assertEquals(Arrays.asList("2", "43", "1"), Arrays.asList(details.getStringExtra("commodityType"), details.getStringExtra("goodsId"), details.getStringExtra("seckillListId")));
    }

    @Test
    public void seckillDetailsCountDownToTheEndAndAddToTheCartWithinTheLimitPerMember() {
        // Signing in before the screen opens makes the details load the member's favourite state
        // and lets the cart and order steps go through.
        AppTesting.signIn("1");
        SeckillCommodityAty seckill = session(1, "西湖龙井明前茶");
        click(goods(seckill, 0));
        CommodityDetailsAty details = details(seckill);
        assertEquals("¥88.00", text(details, R.id.commodity_details_tv_price));
        assertEquals("¥128.00", text(details, R.id.commodity_details_tv_raw_price));
        assertEquals("距结束还剩", text(details, R.id.commodity_details_tv_seckill_status));
        assertEquals("01", text(details, R.id.time_tv_hour));
        assertTrue(details.findViewById(R.id.commodity_details_tv_collect).isSelected());

        // The specification helper opens the dialog from the first function button and waits until
        // it shows the seckill price.
        SpecificationDialog dialog = specification(details, R.id.commodity_details_tv_function_one, "88.00");
        click(dialog.getView().findViewById(R.id.specification_tv_add));
        click(dialog.getView().findViewById(R.id.specification_tv_confirm));
        await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart record for attribute 301 as CommodityDetailsTest.cart writes it out; it is
        // compared as a whole string.
        assertEquals("1 3 2 41", CommodityDetailsTest.cart(app, "301"));
        // One more is past the two that a member may buy.
        SpecificationDialog again = specification(details, R.id.commodity_details_tv_function_one, "88.00");
        // The reopened dialog starts at the two already chosen, so the limit is already reached
        // before minus is pressed.
        await(() -> ((TextView) again.getView().findViewById(R.id.specification_tv_number)).getText().toString().equals("2"));
        click(again.getView().findViewById(R.id.specification_tv_minus));
        click(again.getView().findViewById(R.id.specification_tv_confirm));
        // Even after minus, the member's earlier two count against the limit and the add is
        // refused with this toast.
        await(() -> "每人限购2件".equals(ShadowToast.getTextOfLatestToast()));

        SpecificationDialog buy = specification(details, R.id.commodity_details_tv_function_two, "88.00");
        click(buy.getView().findViewById(R.id.specification_tv_confirm));
        Intent order = started(details, ConfirmOrderAty.class);
        // Buying now passes the running session 2 and the same attribute 301 that went to the
        // cart.
        assertEquals(Arrays.asList("2", "41", "2", "301"), Arrays.asList(order.getStringExtra("commodityType"), order.getStringExtra("goodsId"),
                order.getStringExtra("seckillListId"), order.getStringExtra("goodsAttrIds")));

        click(details.findViewById(R.id.commodity_details_tv_service));
        // The service button opens chat with the shop's user id rather than the goods' id.
        assertEquals("shop2", started(details, ChatAty.class).getStringExtra(ChatAty.KEY_USER_ID));
    }

    @Test
    public void anEndedOrLaterSessionShowsItsStatusAndKeepsTheButtonsOff() {
        AppTesting.signIn("1");
        // The details are opened straight from the same extras the list passes, here for the ended
        // session 1.
        CommodityDetailsAty ended = details(new Intent().putExtra("commodityType", "2").putExtra("goodsId", "43").putExtra("seckillListId", "1"));
        assertEquals("距结束还剩", text(ended, R.id.commodity_details_tv_seckill_status));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second of looper time an ended session's countdown shows all zeros.
        assertEquals("00:00:00", text(ended, R.id.time_tv_hour) + ":" + text(ended, R.id.time_tv_minute) + ":" + text(ended, R.id.time_tv_second));
        // A deselected function button means buying is off for the ended session.
        assertFalse(ended.findViewById(R.id.commodity_details_tv_function_one).isSelected());

        CommodityDetailsAty later = details(new Intent().putExtra("commodityType", "2").putExtra("goodsId", "44").putExtra("seckillListId", "3"));
        // A session still to come switches the status text to counting down to its start.
        assertEquals("距开始还有", text(later, R.id.commodity_details_tv_seckill_status));
        assertEquals("01", text(later, R.id.time_tv_hour));
        // The buy button stays off until the later session begins.
        assertFalse(later.findViewById(R.id.commodity_details_tv_function_two).isSelected());
    }
}
