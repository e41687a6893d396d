/*
 * Drives the shop screens under Robolectric against the AppTesting test server. It covers a shop's
 * home, goods and intro tabs, following a shop and seeing it in the home tab's followed list, and
 * searching, sorting, filtering and paging a shop's goods. It also covers the surroundings
 * pictures in the photo viewer, reporting a shop with picked pictures, and the location map with
 * its nearby list and search. Helpers open a shop by id, switch tabs and wait for the tab's
 * fragment view, and scroll a row into view before tapping it. Another helper feeds files to the
 * picture library's result listener as if its picker had returned them.
 */
package com.milatec.kubusi.shop;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.index.ShopCollectionBean;
import com.milatec.kubusi.bean.system.ImageBean;
import com.milatec.kubusi.dialog.classify.ClassifyDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.CommodityListFilterDialog;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.ui.index.IndexFgt;
import com.milatec.kubusi.ui.index.index_shop_attention.IndexShopAttentionFgt;
import com.milatec.kubusi.ui.location.LocationMapAty;
import com.milatec.kubusi.ui.location.LocationSearchAty;
import com.milatec.kubusi.ui.photoview.PhotoViewAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.ui.shop.report.ReportShopAty;
import com.milatec.kubusi.ui.shop.report.adt.ReportImageAdt;
import com.milatec.kubusi.ui.shop.shop_commodity.ShopCommodityFgt;
import com.milatec.kubusi.ui.shop.shop_index.ShopIndexFgt;
import com.milatec.kubusi.ui.shop.shop_intro.ShopIntroFgt;
import com.milatec.kubusi.ui.shop.shop_surroundings.ShopSurroundingsAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.AppTesting.follow;
import static com.milatec.kubusi.home.HomeJobsTest.adapter;
import static com.milatec.kubusi.home.HomeJobsTest.goodsIds;
import static com.milatec.kubusi.home.HomeJobsTest.shown;
import static com.milatec.kubusi.home.HomeJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop pages, the shop's pictures, reporting a shop and the location map with its search. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Gives the tests app.server; the report test reads the stored report back from it.
     */
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * These are the bytes of a small PNG image. pick writes them into each file it hands back as a
     * picked picture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    /**
     * Opens the shop screen directly with only the shop id extra. It signs in no member, so tests
     * that follow or report call signIn first.
     */
    static ShopAty shop(String shopId) {
        return Robolectric.buildActivity(ShopAty.class, new Intent().putExtra(ShopAty.KEY_SHOP_ID, shopId)).setup().get();
    }

    /** The view of the shop's tab page once shown (the tabs are added after the first layout). */
    static View tab(ShopAty shop, int tab, Class<? extends Fragment> page) {
        click(shop.findViewById(tab));
        // The page fragment is looked up by the tag of its class name. Both the fragment and its
        // view must exist before the view can be returned.
        await(() -> shop.getSupportFragmentManager().findFragmentByTag(page.getName()) != null
                && shop.getSupportFragmentManager().findFragmentByTag(page.getName()).getView() != null);
        return shop.getSupportFragmentManager().findFragmentByTag(page.getName()).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        // The scroll happens inside the wait and is retried, because a row outside the laid-out
        // area has no view holder until a layout pass binds it.
        await(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void shopTabsShowTheShopFollowItOpenGoodsAndChatAndTheHomeTabListsItFollowed() {
        AppTesting.signIn("1");
        MainAty main = started();
        View home = main.getSupportFragmentManager().findFragmentByTag(IndexFgt.class.getName()).getView();
        RecyclerView banner = AppTesting.first(home.findViewById(R.id.index_cb_advert), RecyclerView.class);
        // At least two adverts must be loaded so that position 1 exists to tap.
        await(() -> banner.getAdapter().getItemCount() > 1);
        tapRow(banner, 1); // the advert that opens 西湖茶庄
        ShopAty shop = follow(main, ShopAty.class);
        View index = tab(shop, R.id.shop_tv_index, ShopIndexFgt.class);
        assertTrue(shop.findViewById(R.id.shop_tv_index).isSelected());
        await(() -> "西湖茶庄".equals(text(index, R.id.shop_tv_name)));
        // The fan count starts at 0 and reads 1 after the follow below, which shows that following
        // updates the count on the page.
        assertEquals("粉丝数  0", text(index, R.id.shop_tv_fans));
        RecyclerView goods = index.findViewById(R.id.shop_rv_content);
        // Waiting for position 1 makes sure that position 0, read next, is bound too.
        await(() -> goods.findViewHolderForAdapterPosition(1) != null);
        View newest = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("手工桂花糕", text(newest, R.id.index_hot_tv_name));
        assertEquals("¥25.00", text(newest, R.id.index_hot_tv_price));
        assertEquals("¥32.00", text(newest, R.id.index_hot_tv_raw_price));
        click(newest);
        Intent details = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommodityDetailsAty.class.getName(), details.getComponent().getClassName());
        // The details screen receives the tapped goods' id as the goodsId string extra, here "4".
        assertEquals("4", details.getStringExtra("goodsId"));
        click(index.findViewById(R.id.shop_tv_attention));
        // The follow button becomes selected only once the follow has been answered; the toast is
        // checked after that.
        await(() -> index.findViewById(R.id.shop_tv_attention).isSelected());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("粉丝数  1", text(index, R.id.shop_tv_fans));

        View intro = tab(shop, R.id.shop_tv_intro, ShopIntroFgt.class);
        await(() -> "0571-88000002".equals(text(intro, R.id.shop_tv_phone)));
        // The intro tab shows the same followed state and fan count as the home tab, and switching
        // tabs unselects the home tab's button.
        assertTrue(intro.findViewById(R.id.shop_tv_attention).isSelected());
        assertEquals("粉丝数  1", text(intro, R.id.shop_tv_fans));
        assertFalse(shop.findViewById(R.id.shop_tv_index).isSelected());
        click(intro.findViewById(R.id.shop_tv_phone));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        // Tapping the phone number starts a dial intent with a tel: URI rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000002", dial.getDataString());

        click(shop.findViewById(R.id.shop_tv_service));
        ChatAty chat = follow(shop, ChatAty.class);
        // The chat opens with the shop's user id "shop2", and the intro tab stays selected behind
        // it.
        assertEquals("shop2", chat.getIntent().getStringExtra(ChatAty.KEY_USER_ID));
        assertTrue(shop.findViewById(R.id.shop_tv_intro).isSelected());

        click(home.findViewById(R.id.index_rl_shop_attention));
        // The followed list lives in a child fragment of the home fragment, found by its type
        // among the child fragments.
        RecyclerView followed = ((IndexFgt) main.getSupportFragmentManager().findFragmentByTag(IndexFgt.class.getName()))
                .getChildFragmentManager().getFragments().stream().filter(IndexShopAttentionFgt.class::isInstance).findFirst().get()
                .getView().findViewById(R.id.index_rv_content);
        // Two followed shops are listed, and the one just followed is at index 1.
        await(() -> adapter(followed).getData().size() == 2);
        assertEquals("西湖茶庄", ((ShopCollectionBean) adapter(followed).getData().get(1)).getShop_name());
        // Unfollowing from the intro tab clears the selected state and shows its own toast.
        click(intro.findViewById(R.id.shop_tv_attention));
        await(() -> !intro.findViewById(R.id.shop_tv_attention).isSelected());
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopGoodsTabSearchesSortsFiltersAndPagesTheShopsGoods() {
        ShopAty shop = shop("3");
        View page = tab(shop, R.id.shop_tv_commodity, ShopCommodityFgt.class);
        FragmentManager dialogs = shop.getSupportFragmentManager().findFragmentByTag(ShopCommodityFgt.class.getName()).getChildFragmentManager();
        RecyclerView goods = page.findViewById(R.id.shop_rv_content);
        // Shop 3's goods tab first lists goods 5, 6 and 7.
        await(() -> goodsIds(goods).equals(Arrays.asList("5", "6", "7")));
        await(() -> { // at the end of the list the next page is asked for: empty, the end
            goods.scrollToPosition(3);
            RecyclerView.ViewHolder end = goods.findViewHolderForAdapterPosition(3);
            return end != null && "没有更多数据了".equals(((TextView) end.itemView).getText().toString());
        });
        EditText input = page.findViewById(R.id.shop_tv_input);
        input.setText("手机");
        click(page.findViewById(R.id.shop_tv_search));
        // The search keeps only goods 6. Clearing the input alone, without tapping search, brings
        // all three back.
        await(() -> goodsIds(goods).equals(Arrays.asList("6")));
        input.setText("");
        await(() -> goodsIds(goods).equals(Arrays.asList("5", "6", "7")));

        click(page.findViewById(R.id.commodity_rv_classify));
        Dialog categories = shown(dialogs, ClassifyDialog.class);
        RecyclerView parents = categories.findViewById(R.id.classify_rv_big);
        // Waits for the three parent categories before tapping the one at position 2.
        await(() -> adapter(parents).getData().size() == 3);
        tapRow(parents, 2);
        tapRow(categories.findViewById(R.id.classify_rv_small), 0); // all of 数码
        // Only goods 5 and 6 are in that category.
        await(() -> goodsIds(goods).equals(Arrays.asList("5", "6")));
        click(page.findViewById(R.id.commodity_rv_sort));
        tapRow(shown(dialogs, MultipleChoiceDialog.class).findViewById(R.id.content_rv), 3); // price, highest first
        // Sorting by the highest price first puts 6 before 5.
        await(() -> goodsIds(goods).equals(Arrays.asList("6", "5")));
        click(page.findViewById(R.id.commodity_rv_filter));
        Dialog filter = shown(dialogs, CommodityListFilterDialog.class);
        RecyclerView prices = filter.findViewById(R.id.price_list_rv);
        await(() -> adapter(prices).getData().size() == 4);
        // The price list has four entries, and position 2 is the range tapped; finish applies it
        // to the list.
        tapRow(prices, 2); // 100-499
        click(filter.findViewById(R.id.finish_tv));
        await(() -> goodsIds(goods).equals(Arrays.asList("5")));
        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        // The one remaining goods item, 5, shows its raw price, and tapping it opens details with
        // goodsId "5".
        assertEquals("¥399.00", text(row, R.id.index_hot_tv_raw_price));
        click(row);
        assertEquals("5", shadowOf(shop).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void surroundingsShowTheShopsPicturesAndOpenTheTappedOne() {
        ShopAty shop = shop("3");
        View intro = tab(shop, R.id.shop_tv_intro, ShopIntroFgt.class);
        await(() -> "京城数码百货".equals(text(intro, R.id.shop_tv_shop_name)));
        click(intro.findViewById(R.id.shop_tv_shop_surroundings));
        ShopSurroundingsAty surroundings = follow(shop, ShopSurroundingsAty.class);
        RecyclerView pictures = surroundings.findViewById(R.id.content_rv);
        // Shop 3's surroundings show two pictures; the second one is tapped.
        assertEquals(2, pictures.getAdapter().getItemCount());
        tapRow(pictures, 1);
        PhotoViewAty photo = follow(surroundings, PhotoViewAty.class);
        // The viewer gets the whole URL list and opens at the tapped index 1. Its counter reads
        // index+1 over the count, so "2/2".
        assertEquals("http://127.0.0.1/img/shop-3-env-2.png", photo.getIntent().getStringArrayListExtra("data").get(1));
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.photoview_vp_page)).getCurrentItem());
        assertEquals("2/2", text(photo.getWindow().getDecorView(), R.id.photoview_tv_number));
    }

    /**
     * Taps the report's add tile, then hands small picture files back as the picker library does
     * (through the listener it was given); waits until the uploads show.
     */
    static void pick(ReportShopAty report, int count) throws Exception {
        // Both permissions are granted up front so the library opens its picker without asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Waits 850 ms of wall-clock time, which is more than the library's 800 ms limit, so the
        // tap below opens the picker even right after an earlier pick.
        long opens = System.currentTimeMillis() + 850;
        await(() -> System.currentTimeMillis() > opens); // the library opens at most once in 800 ms
        RecyclerView images = report.findViewById(R.id.iamges_rv);
        // shown counts every item including the add tile at the end, so shown-1 is the add tile's
        // position. On the first call the list holds only the tile, at position 0.
        int shown = images.getAdapter().getItemCount();
        await(() -> images.findViewHolderForAdapterPosition(shown - 1) != null);
        click(images.findViewHolderForAdapterPosition(shown - 1).itemView.findViewById(R.id.image_iv_content));
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // shown and i go into each file name so that calls don't overwrite each other's files.
            // The first call, with shown 1, writes picked10 to picked17, and the second, with
            // shown 9, writes picked90.
            File file = new File(report.getCacheDir(), "picked" + shown + i + ".png");
            Files.write(file.toPath(), PNG);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setAndroidQToPath(file.getPath());
            picked.add(media);
        }
        // Calls the library's static result listener, which the report screen set when it opened
        // the picker, as the picker would on return.
        PictureSelectionConfig.listener.onResult(picked);
        // Waits until the earlier uploads (shown-1) plus the new ones have ids. That is 0+8=8
        // after the first call and 8+1=9 after the second.
        await(() -> uploaded(images) == shown - 1 + count);
    }

    static int uploaded(RecyclerView images) {
        int count = 0;
        // Counts the entries that have a non-empty id; entries whose id is empty are not counted.
        for (ImageBean image : ((ReportImageAdt) images.getAdapter()).getData()) if (!TextUtils.isEmpty(image.getId())) count++;
        return count;
    }

    @Test
    @Config(qualifiers = "h800dp") // all three rows of pictures on the screen
    public void reportTakesAReasonAndUpToNinePictures() throws Exception {
        AppTesting.signIn("1");
        ShopAty shop = shop("1");
        View intro = tab(shop, R.id.shop_tv_intro, ShopIntroFgt.class);
        await(() -> "杭州优品服饰".equals(text(intro, R.id.shop_tv_shop_name)));
        click(intro.findViewById(R.id.shop_tv_shop_report));
        ReportShopAty report = follow(shop, ReportShopAty.class);
        RecyclerView images = report.findViewById(R.id.iamges_rv);
        // Eight pictures plus the add tile make nine items.
        pick(report, 8);
        assertEquals(9, images.getAdapter().getItemCount());
        pick(report, 1);
        // The second pick opens the picker with room for only one, so its maximum is 1. Nine
        // pictures then fill the list and the add tile is gone.
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        assertEquals(9, images.getAdapter().getItemCount()); // nine pictures, no add tile
        await(() -> images.findViewHolderForAdapterPosition(0) != null);
        click(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_iv_del));
        // After deleting the first picture, 8 entries have ids while the count stays 9, so one
        // entry without an id is back in the list.
        assertEquals(8, uploaded(images));
        assertEquals(9, images.getAdapter().getItemCount());

        click(report.findViewById(R.id.commit_tv));
        // Committing without a reason gives the reason prompt at once, without any wait.
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.content_edt)).setText("商品与描述不符");
        click(report.findViewById(R.id.commit_tv));
        await(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The stored report records member 1, the reason typed in, and 8 comma-separated pictures,
        // so the deleted picture is not included.
        JsonObject kept = app.server.find("reports", "shop_id", "1");
        assertEquals("1", kept.get("m_id").getAsString());
        assertEquals("商品与描述不符", kept.get("reason").getAsString());
        assertEquals(8, kept.get("picture").getAsString().split(",").length);
    }

    @Test
    public void locationMapListsNearbyPlacesAndReturnsThePickOrTheSearchedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The location permissions are granted before the map opens, so it can locate and list the
        // nearby places.
        LocationMapAty map = Robolectric.buildActivity(LocationMapAty.class).setup().get();
        RecyclerView nearby = map.findViewById(R.id.location_map_rv_nearby);
        await(() -> nearby.findViewHolderForAdapterPosition(0) != null);
        assertEquals("黄龙体育中心", text(nearby.findViewHolderForAdapterPosition(0).itemView, R.id.location_map_tv_title));
        nearby.scrollToPosition(5); // the five places within 2 km, then the next page: empty, the end
        await(() -> nearby.findViewHolderForAdapterPosition(5) != null && "没有更多数据了".equals(((TextView) nearby.findViewHolderForAdapterPosition(5).itemView).getText().toString()));
        // Six items means five places plus the end-of-list row.
        assertEquals(6, nearby.getAdapter().getItemCount());
        tapRow(nearby, 4);
        assertTrue(map.isFinishing());
        // Tapping the fifth place finishes the map with that place as the PoiItem in the result
        // extra.
        assertEquals("武林广场", shadowOf(map).getResultIntent().<PoiItem>getParcelableExtra(LocationMapAty.KEY_LOCATION_RESULT).getTitle());

        LocationMapAty again = Robolectric.buildActivity(LocationMapAty.class).setup().get();
        click(again.findViewById(R.id.location_map_tv_search));
        LocationSearchAty search = follow(again, LocationSearchAty.class);
        ((TextView) search.findViewById(R.id.location_search_edt_input)).setText("广州");
        tapRow(search.findViewById(R.id.location_search_rv_content), 0);
        // Robolectric does not pass results between activities by itself, so the search screen's
        // result is delivered to the map by hand. The map then finishes with the place that was
        // found by the search.
        shadowOf(again).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(again.isFinishing());
        assertEquals("广州塔", shadowOf(again).getResultIntent().<PoiItem>getParcelableExtra(LocationMapAty.KEY_LOCATION_RESULT).getTitle());
    }
}
