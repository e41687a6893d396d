/*
 * Robolectric tests of the details screen of an ordinary commodity, plus static helpers that
 * GroupBuyTest also uses. A details screen is opened from a list tap or a goods-id intent and
 * counts as loaded once its name is shown. Dialogs are reached by clicking and then finding the
 * showing DialogFragment. Attribute values are tapped through nested lists, waiting each time for
 * the price of the resulting SKU, and started intents are taken one by one to check where a tap
 * led. Server rows for carts and favourites are read back after each action, and one test holds a
 * details request open through a handler set with app.server.on.
 */
package com.milatec.kubusi.commodity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.commodity_param.CommodityParamDialog;
import com.milatec.kubusi.dialog.specification.SpecificationDialog;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.evaluate.CommodityEvaluateAty;
import com.milatec.kubusi.ui.commodity.list.CommodityListAty;
import com.milatec.kubusi.ui.confirm_order.ConfirmOrderAty;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;
import com.milatec.kubusi.ui.shop.ShopAty;

import mallapp.server.MallServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details of an ordinary commodity (type 1), opened as the commodity lists open it. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsTest {
    /**
     * JUnit applies this rule around each test; its server is read and overridden below.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /** The details screen as CommodityListAty and the home page start it (goodsId only), loaded. */
    static CommodityDetailsAty details(Intent intent) {
        // setup drives the screen through create, start and resume before waiting for it to load.
        return loaded(Robolectric.buildActivity(CommodityDetailsAty.class, intent).setup().get());
    }

    /** The details screen that the given screen started, shown as the system shows it, loaded. */
    static CommodityDetailsAty details(Activity from) {
        // follow builds the screen from the intent that from started, so it gets that screen's
        // extras.
        return loaded(AppTesting.follow(from, CommodityDetailsAty.class));
    }

    private static CommodityDetailsAty loaded(CommodityDetailsAty details) {
        // A non-empty name is the sign that the details answer has been shown.
        await(() -> text(details, R.id.commodity_details_tv_name).length() > 0);
        return details;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row at the position of a list, laid out. */
    static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // A width of exactly 1080 and a height of at most 5000 make the list lay out its rows.
        // Positions that fall outside that height get no holder, and itemView then throws on null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        // Holders are looked up by adapter position, so nested calls such as row(row(...), n)
        // reach the lists inside rows.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static <D extends DialogFragment> D shown(Activity screen, Class<D> type) {
        // Idling the looper first lets a pending fragment transaction commit and the dialog show.
        ShadowLooper.idleMainLooper();
        // The first fragment of the type whose dialog is showing is returned; one that is added
        // but not showing does not count.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing())
                return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The specification dialog that the details' button opens, once its opening SKU has answered with the price. */
    static SpecificationDialog specification(Activity details, int button, String price) {
        click(details.findViewById(button));
        SpecificationDialog dialog = shown(details, SpecificationDialog.class);
        // The price is compared with the ¥ sign added, so "59.00" matches ¥59.00.
        await(() -> price(dialog).equals("¥" + price));
        return dialog;
    }

    static String price(SpecificationDialog dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.specification_tv_price)).getText().toString();
    }

    /** Taps the value of the attribute group in the open specification dialog, and waits for its SKU. */
    static void pick(SpecificationDialog dialog, int group, int value, String price) {
        // The group row comes from the outer list, then the value row from the
        // specification_rv_items list inside it.
        click(row(row(dialog.getView().findViewById(R.id.specification_rv_content), group).findViewById(R.id.specification_rv_items), value));
        await(() -> price(dialog).equals("¥" + price));
    }

    static Intent started(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity consumes the intent, so repeated calls check successive starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The cart line of the attr ids (no line of the seed has them): "m_id goods_id quantity seckill_goods_id". */
    static String cart(AppTesting app, String attrIds) {
        JsonObject line = app.server.find("carts", "goods_attr_ids", attrIds);
        // An empty seckill_goods_id leaves a trailing space, as in "1 1 8 ".
        return String.join(" ", line.get("m_id").getAsString(), line.get("goods_id").getAsString(), line.get("quantity").getAsString(), line.get("seckill_goods_id").getAsString());
    }

    private static Intent goods(String goodsId) {
        // Only the goods id is put, as the lists start the screen.
        return new Intent().putExtra(CommodityDetailsAty.KEY_GOODS_ID, goodsId);
    }

    @Test
    public void showsPicturesPriceShopAndParametersAndOpensTheShop() {
        // From the goods of a category, as the classify page and the adverts open them.
        CommodityListAty list = Robolectric.buildActivity(CommodityListAty.class, new Intent().putExtra("goodsCateId", "11")).setup().get();
        View goods = list.findViewById(R.id.commodity_list_rv_content);
        // The wait needs more than one item, and the first row named as expected, before that row
        // is tapped.
        await(() -> ((RecyclerView) goods).getAdapter().getItemCount() > 1 && ((TextView) row(goods, 0).findViewById(R.id.commodity_tv_name)).getText().toString().equals("纯棉圆领短袖T恤"));
        click(row(goods, 0));
        CommodityDetailsAty details = details(list);
        assertEquals("纯棉圆领短袖T恤", text(details, R.id.commodity_details_tv_name));
        assertEquals("¥59.00", text(details, R.id.commodity_details_tv_price));
        assertEquals("¥99.00", text(details, R.id.commodity_details_tv_raw_price));
        assertEquals("销量356", text(details, R.id.commodity_details_tv_carriage));
        assertEquals("杭州优品服饰", text(details, R.id.commodity_details_tv_shop_name));
        // Two children in the first LinearLayout of the banner mean two pictures.
        assertEquals(2, AppTesting.first(details.findViewById(R.id.commodity_details_cb_about), LinearLayout.class).getChildCount());
        // The seckill status stays hidden for an ordinary commodity.
        assertEquals(View.GONE, details.findViewById(R.id.commodity_details_tv_seckill_status).getVisibility());

        click(details.findViewById(R.id.commodity_details_tv_param));
        // Row 1 of the parameter list holds 产地.
        View param = row(shown(details, CommodityParamDialog.class).getView().findViewById(R.id.commodity_param_rv_content), 1);
        assertEquals("产地", ((TextView) param.findViewById(R.id.commodity_param_tv_title)).getText().toString());
        assertEquals("浙江杭州", ((TextView) param.findViewById(R.id.commodity_param_tv_content)).getText().toString());

        click(details.findViewById(R.id.commodity_details_tv_enter_shop));
        assertEquals("1", started(details, ShopAty.class).getStringExtra("shopId"));
    }

    @Test
    public void specificationShowsThePriceAndStockOfTheChosenSkuAndKeepsTheQuantityWithinIt() {
        CommodityDetailsAty details = details(goods("1"));
        SpecificationDialog dialog = specification(details, R.id.commodity_details_tv_specification, "59.00");
        View add = dialog.getView().findViewById(R.id.specification_tv_add);
        TextView number = dialog.getView().findViewById(R.id.specification_tv_number);
        View confirm = dialog.getView().findViewById(R.id.specification_tv_confirm);

        // Value 1 of both groups leads to a 69.00 SKU whose quantity shows 0; confirm stays
        // unselected and add cannot raise it.
        pick(dialog, 0, 1, "69.00");
        pick(dialog, 1, 1, "69.00");
        await(() -> number.getText().toString().equals("0"));
        assertFalse(confirm.isSelected());
        click(add);
        assertEquals("0", number.getText().toString());

        // Value 0 of group 1 (黑色 M, stock 8) resets the quantity to 1. Ten adds then stop at 8,
        // and one minus leaves the 7 the summary shows.
        pick(dialog, 1, 0, "69.00");
        await(() -> number.getText().toString().equals("1"));
        for (int i = 0; i < 10; i++) click(add);
        assertEquals("8", number.getText().toString());
        click(dialog.getView().findViewById(R.id.specification_tv_minus));
        click(confirm);
        assertEquals("已选：黑色|M，7件", text(details, R.id.commodity_details_tv_specification));

        // Tapped before the details have answered, the specification opens nothing.
        CountDownLatch answer = new CountDownLatch(1);
        // The details request blocks until the latch is counted down, then fails with 商品不存在.
        app.server.on("Goods/goodsDetail", request -> {
            AppTesting.hold(answer);
            throw new MallServer.ApiError("商品不存在");
        });
        CommodityDetailsAty loading = Robolectric.buildActivity(CommodityDetailsAty.class, goods("1")).setup().get();
        // The tap comes while the details request is still held.
        click(loading.findViewById(R.id.commodity_details_tv_specification));
        answer.countDown();
        // The failed answer finishes the screen, and no specification dialog was ever added by the
        // early tap.
        await(loading::isFinishing);
        assertTrue(loading.getSupportFragmentManager().getFragments().stream().noneMatch(SpecificationDialog.class::isInstance));
    }

    @Test
    public void addsTheChosenSkuToTheCartWithinItsStockAndBuysNow() {
        AppTesting.signIn("1");
        CommodityDetailsAty details = details(goods("1"));
        SpecificationDialog dialog = specification(details, R.id.commodity_details_tv_function_one, "59.00");
        pick(dialog, 0, 1, "69.00");
        View add = dialog.getView().findViewById(R.id.specification_tv_add);
        // Seven adds from 1 reach the full stock of 8.
        for (int i = 0; i < 7; i++) click(add);
        click(dialog.getView().findViewById(R.id.specification_tv_confirm));
        await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart line reads user 1, goods 1, quantity 8, and no seckill id.
        assertEquals("1 1 8 ", cart(app, "102|103"));

        // The stock of 黑色 M is 8, all of it in the cart now.
        SpecificationDialog again = specification(details, R.id.commodity_details_tv_function_one, "69.00");
        // The reopened dialog shows the quantity 8 kept from the last confirm.
        await(() -> ((TextView) again.getView().findViewById(R.id.specification_tv_number)).getText().toString().equals("8"));
        click(again.getView().findViewById(R.id.specification_tv_minus));
        // With the minus above, seven taps bring the quantity to 1; adding even 1 to the 8 already
        // in the cart exceeds stock, so the cart stays at 8.
        for (int i = 0; i < 6; i++) click(again.getView().findViewById(R.id.specification_tv_minus));
        click(again.getView().findViewById(R.id.specification_tv_confirm));
        await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 1 8 ", cart(app, "102|103"));

        SpecificationDialog buy = specification(details, R.id.commodity_details_tv_function_two, "69.00");
        // Buy now confirms the shown SKU at quantity 1 and opens the confirm order screen.
        click(buy.getView().findViewById(R.id.specification_tv_confirm));
        Intent order = started(details, ConfirmOrderAty.class);
        // where is commodity and the SKU is 102|103.
        assertEquals(Arrays.asList("commodity", "1", "1", "102|103", "1"), Arrays.asList(order.getStringExtra("where"), order.getStringExtra("commodityType"),
                order.getStringExtra("goodsId"), order.getStringExtra("goodsAttrIds"), order.getStringExtra("quantity")));
    }

    @Test
    public void collectingNeedsSignInAndTogglesTheFavourite() {
        CommodityDetailsAty signedOut = details(goods("1"));
        // Signed out, collecting opens the login screen.
        click(signedOut.findViewById(R.id.commodity_details_tv_collect));
        started(signedOut, LoginAty.class);

        AppTesting.signIn("1");
        CommodityDetailsAty details = details(goods("1"));
        View collect = details.findViewById(R.id.commodity_details_tv_collect);
        assertFalse(collect.isSelected());
        click(collect);
        // The selected state follows the server answer, so the wait ends only after the reply.
        await(collect::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", app.server.find("goods_collects", "goods_id", "1").get("m_id").getAsString());
        click(collect);
        await(() -> !collect.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Cancelling removes the favourites row itself rather than keeping a flag on it.
        assertNull(app.server.find("goods_collects", "goods_id", "1"));
        // A favourite of the seed shows as collected.
        assertTrue(details(goods("3")).findViewById(R.id.commodity_details_tv_collect).isSelected());
    }

    @Test
    public void reviewsPreviewAndFullListOpenTheirPictures() {
        CommodityDetailsAty details = details(goods("1"));
        View preview = details.findViewById(R.id.commodity_details_rv_evaluate_content);
        // The preview lists two reviews of goods 1.
        assertEquals(2, ((RecyclerView) preview).getAdapter().getItemCount());
        // Newest first: the review with pictures is the second one.
        click(row(row(preview, 1).findViewById(R.id.evaluate_rv_images), 1));
        // Tapping the second picture passes the list of both pictures and position 1.
        Intent photo = started(details, PhotoViewAty.class);
        assertEquals(Arrays.asList("http://127.0.0.1/img/comment-1-1.png", "http://127.0.0.1/img/comment-1-2.png"), photo.getStringArrayListExtra("data"));
        assertEquals(1, photo.getIntExtra("pos", -1));

        click(details.findViewById(R.id.commodity_details_tv_evaluate_more));
        CommodityEvaluateAty evaluate = AppTesting.follow(details, CommodityEvaluateAty.class);
        RecyclerView list = evaluate.findViewById(R.id.commodity_evaluate_rv_content);
        // The full list must load at least the two reviews before rows are read.
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("面料舒服，尺码标准。", ((TextView) row(list, 1).findViewById(R.id.evaluate_tv_content)).getText().toString());
        // One page of reviews: the next page comes empty and ends the list.
        await(() -> "没有更多数据了".equals(((TextView) row(list, 2)).getText().toString()));
        // Tapping the second picture of the second review should show 2/2 in the viewer.
        click(row(row(list, 1).findViewById(R.id.evaluate_rv_images), 1));
        assertEquals("2/2", text(AppTesting.follow(evaluate, PhotoViewAty.class), R.id.photoview_tv_number));
    }

    @Test
    public void serviceOpensTheChatWithTheShopAfterSignIn() {
        CommodityDetailsAty signedOut = details(goods("1"));
        click(signedOut.findViewById(R.id.commodity_details_tv_service));
        // The service button also needs sign-in.
        started(signedOut, LoginAty.class);

        AppTesting.signIn("1");
        CommodityDetailsAty details = details(goods("1"));
        click(details.findViewById(R.id.commodity_details_tv_service));
        // The chat user id of shop 1 is shop1.
        assertEquals("shop1", AppTesting.follow(details, ChatAty.class).getIntent().getStringExtra(ChatAty.KEY_USER_ID));
    }
}
