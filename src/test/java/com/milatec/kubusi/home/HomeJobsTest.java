/*
 * Runs the home area's user journeys from a cold start, covering the home, classify, commodity
 * list and search screens. starting walks the guide, accepts the agreement, allows the location
 * permission and waits for the located province's goods and adverts. Only then does a test act,
 * because answers that come late would otherwise overwrite what it set. The static helpers find
 * fragments, rows, shown dialogs and started intents, and HomeRulesTest reuses them. Each test
 * acts through clicks, and because loading is asynchronous it waits on list contents before it
 * asserts.
 */
package com.milatec.kubusi.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.ListCommodityBean;
import com.milatec.kubusi.bean.goods.GoodsCategoryListBean;
import com.milatec.kubusi.bean.index.ShopCollectionBean;
import com.milatec.kubusi.bean.shop.ShopListBean;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.dialog.ProtocolsDialog;
import com.milatec.kubusi.dialog.classify.ClassifyDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.CommodityListFilterDialog;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.classify.ClassifyFgt;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.commodity.list.CommodityListAty;
import com.milatec.kubusi.ui.index.IndexFgt;
import com.milatec.kubusi.ui.index.index_province.IndexProvinceFgt;
import com.milatec.kubusi.ui.index.index_shop_attention.IndexShopAttentionFgt;
import com.milatec.kubusi.ui.loading.GuideAty;
import com.milatec.kubusi.ui.search.SearchAty;
import com.milatec.kubusi.ui.search.result.SearchResultAty;
import com.milatec.kubusi.ui.select_province.SelectProvinceAty;
import com.milatec.kubusi.ui.shop.ShopAty;
import com.milatec.kubusi.ui.web.WebAty;
import com.milatec.tab.control.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.first;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home area's jobs from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final AppTesting app = new AppTesting();

    /** The first start: through the guide to MainAty, the agreement accepted and the location permission allowed. */
    public static MainAty started() {
        // Hands back the resumed activity of the controller that starting prepared.
        return starting().get();
    }

    /** The same start, answering MainAty's controller (to take it away and back). */
    static ActivityController<MainAty> starting() {
        // utilcode keeps the application of an earlier test otherwise, and PermissionUtils asks through it.
        Utils.init(RuntimeEnvironment.getApplication());
        // The launched activity is expected to move on to the guide, which follow hands back.
        GuideAty guide = follow(AppTesting.launch(), GuideAty.class);
        // Moves the guide's pager to its third page; the two seconds of idling let the smooth
        // scroll settle before the button is pressed.
        first(guide.findViewById(R.id.guide_cb_content), RecyclerView.class).smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        guide.findViewById(R.id.guide_view_btn).performClick();
        // MainAty is built from the very Intent the guide started, so it sees the same extras as
        // in the app.
        ActivityController<MainAty> controller = Robolectric.buildActivity(MainAty.class, started(guide, MainAty.class)).setup();
        MainAty main = controller.get();
        // The agreement dialog must be accepted before anything else; shown idles the looper so
        // the dialog is there to click.
        shown(main.getSupportFragmentManager(), ProtocolsDialog.class).findViewById(R.id.protocols_tv_confirm).performClick();
        // the goods and adverts asked for before the location first, so that their answers cannot come last
        View home = fragment(main, IndexFgt.class).getView();
        // The goods grid sits inside IndexProvinceFgt, a child fragment of IndexFgt.
        RecyclerView goods = child(fragment(main, IndexFgt.class).getChildFragmentManager(), IndexProvinceFgt.class).getView().findViewById(R.id.index_rv_content);
        RecyclerView banner = first(home.findViewById(R.id.index_cb_advert), RecyclerView.class);
        // This waits only for some goods and at least one advert, which proves the first requests
        // were answered before the permission screen appears.
        await(() -> !goodsIds(goods).isEmpty() && banner.getAdapter().getItemCount() > 0);
        // The permission request goes through utilcode's transparent activity, which is followed
        // and allowed here.
        AppTesting.allowPermissions(follow(main, UtilsTransActivity.class));
        // and the located province's own answers awaited, so that they cannot come after a later pick's
        await(() -> goodsIds(goods).equals(Arrays.asList("1", "2", "3", "4")) && banner.getAdapter().getItemCount() > 1);
        return controller;
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // MainAty adds its tab fragments under their class names; if one has not been added this
        // returns null.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static <F extends Fragment> F child(FragmentManager manager, Class<F> type) {
        // Returns the first fragment of the type in the manager's order, and fails the test if
        // there is none.
        for (Fragment fragment : manager.getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView list) {
        // The cast is unchecked, so a wrong item type fails only when an item is used.
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    public static List<String> goodsIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Every item must be a ListCommodityBean; lists of other beans fail with
        // ClassCastException.
        for (Object item : adapter(list).getData()) ids.add(((ListCommodityBean) item).getGoods_id());
        return ids;
    }

    /** Scrolls to the list's end, so its next page is asked for, and waits until the list says it has no more. */
    static void scrollToEnd(RecyclerView list) {
        await(() -> {
            // The scroll is repeated on each check because every new page makes the list longer
            // and moves its last position.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            // The footer is a TextView, so the list has ended only when that view holds the
            // no-more-data text.
            return last instanceof TextView && "没有更多数据了".contentEquals(((TextView) last).getText());
        });
    }

    /** A pull on the refresh layout, as the user's gesture ends it, then waits until the spinner stops. */
    static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // setRefreshing(true) does not call the listener, so the private mListener field is read
        // through reflection to start the screen's reload as a gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first so that waiting for it to stop tells when the screen's reload
        // has finished; without this the wait would end at once.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> !refresh.isRefreshing());
    }

    /** The list's row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        await(() -> {
            // A row only exists once it has been laid out, so the scroll and the check are
            // repeated until it shows.
            list.scrollToPosition(position);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        // The second lookup returns the row view whose presence the wait just confirmed.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the list's row at the position. */
    static View tap(RecyclerView list, int position) {
        View row = row(list, position);
        row.performClick();
        return row;
    }

    static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
        // next start; if nothing was started it fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The dialog of the shown dialog fragment of the type. */
    public static Dialog shown(FragmentManager manager, Class<? extends DialogFragment> type) {
        // Idling first commits pending fragment transactions, so a dialog that was just asked for
        // exists; the isShowing check skips dialogs that were dismissed.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : manager.getFragments())
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) return ((DialogFragment) fragment).getDialog();
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The adapter must hold GoodsCategoryListBean.ListBean items.
        for (Object item : adapter(list).getData()) names.add(((GoodsCategoryListBean.ListBean) item).getName());
        return names;
    }

    @Test
    public void homeTabShowsTheProvinceBannerAndGoodsAndTheFollowedShops() throws Exception {
        MainAty main = started();
        IndexFgt index = fragment(main, IndexFgt.class);
        // The default location puts the home tab on this province.
        assertEquals("浙江省", ((TextView) index.getView().findViewById(R.id.index_tv_address)).getText().toString());
        RecyclerView banner = first(index.getView().findViewById(R.id.index_cb_advert), RecyclerView.class);
        await(() -> banner.getAdapter().getItemCount() > 1);
        // Banner items route by their kind: the first opens a web page and the second a shop.
        tap(banner, 0);
        assertEquals("http://127.0.0.1/page/welcome.html", started(main, WebAty.class).getStringExtra(WebAty.KEY_URL));
        tap(banner, 1);
        assertEquals("2", started(main, ShopAty.class).getStringExtra("shopId"));

        View province = child(index.getChildFragmentManager(), IndexProvinceFgt.class).getView();
        RecyclerView goods = province.findViewById(R.id.index_rv_content);
        await(() -> goodsIds(goods).equals(Arrays.asList("1", "2", "3", "4")));
        scrollToEnd(goods);
        // A pull after paging to the end reloads from the first page, so the list is again the
        // same four and not a longer one.
        pull(province.findViewById(R.id.index_srl_refresh));
        assertEquals(Arrays.asList("1", "2", "3", "4"), goodsIds(goods));
        tap(goods, 2);
        assertEquals("3", started(main, CommodityDetailsAty.class).getStringExtra("goodsId"));

        View shops = child(index.getChildFragmentManager(), IndexShopAttentionFgt.class).getView();
        RecyclerView cards = shops.findViewById(R.id.index_rv_content);
        // Before sign-in the followed-shops tab shows its empty message in the list.
        index.getView().findViewById(R.id.index_rl_shop_attention).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppTesting.<TextView>first(cards, TextView.class).getText().toString().contains("您还没有关注任何店铺"));
        AppTesting.signIn("1");
        // After sign-in only a pull reloads the tab; the member follows one shop.
        pull(shops.findViewById(R.id.index_srl_refresh));
        List<ShopCollectionBean> followed = HomeJobsTest.<ShopCollectionBean>adapter(cards).getData();
        assertEquals(1, followed.size());
        assertEquals("杭州优品服饰", followed.get(0).getShop_name());
        row(cards, 0).findViewById(R.id.shop_tv_into).performClick();
        assertEquals("1", started(main, ShopAty.class).getStringExtra("shopId"));
    }

    @Test
    public void provincePickIsKeptAndTheHomeTabReloadsForIt() {
        ActivityController<MainAty> home = starting();
        MainAty main = home.get();
        IndexFgt index = fragment(main, IndexFgt.class);
        index.getView().findViewById(R.id.index_tv_address).performClick();
        // MainAty is paused and stopped while the picker is in front, so the later restart and
        // resume act out a return to it.
        home.pause().stop();
        SelectProvinceAty pick = follow(main, SelectProvinceAty.class);
        RecyclerView provinces = pick.findViewById(R.id.select_province_rv_content);
        // Row 1 of the four provinces is stored as city id 110000.
        await(() -> adapter(provinces).getData().size() == 4);
        tap(provinces, 1);
        assertTrue(pick.isFinishing());
        assertEquals("110000", ProjectCache.getCityId());
        home.restart().resume();
        assertEquals("北京市", ((TextView) index.getView().findViewById(R.id.index_tv_address)).getText().toString());
        RecyclerView goods = child(index.getChildFragmentManager(), IndexProvinceFgt.class).getView().findViewById(R.id.index_rv_content);
        await(() -> goodsIds(goods).equals(Arrays.asList("5", "6", "7")));
        RecyclerView banner = first(index.getView().findViewById(R.id.index_cb_advert), RecyclerView.class);
        // the province's adverts may come after its goods
        await(() -> {
            // Each check taps the second advert again and takes the next started intent, until the
            // province's own advert leads to its category 31.
            tap(banner, 1);
            Intent next = shadowOf(main).getNextStartedActivity();
            return CommodityListAty.class.getName().equals(next.getComponent().getClassName()) && "31".equals(next.getStringExtra("goodsCateId"));
        });
    }

    @Test
    public void classifyTabShowsTheCategoriesTheirChildrenAndAdvert() {
        MainAty main = started();
        main.findViewById(R.id.main_tv_classify).performClick();
        ShadowLooper.idleMainLooper();
        View classify = fragment(main, ClassifyFgt.class).getView();
        RecyclerView parents = classify.findViewById(R.id.classify_rv_big);
        RecyclerView children = classify.findViewById(R.id.classify_rv_small);
        // Opening the tab shows the first category's children without a tap.
        await(() -> names(children).equals(Arrays.asList("男装", "女装")));
        assertEquals(Arrays.asList("服饰", "食品", "数码"), names(parents));
        // Row 0 is the advert header with its own head image, and its link here is category 12;
        // child rows start at 1.
        tap(children, 0).findViewById(R.id.classify_small_iv_head).performClick();
        assertEquals("12", started(main, CommodityListAty.class).getStringExtra("goodsCateId"));
        tap(parents, 2);
        await(() -> names(children).equals(Arrays.asList("手机", "耳机")));
        // In this category the advert links to a web page instead of a goods list.
        tap(children, 0).findViewById(R.id.classify_small_iv_head).performClick();
        assertEquals("http://127.0.0.1/page/digital.html", started(main, WebAty.class).getStringExtra(WebAty.KEY_URL));
        // With the header at 0, row 2 is the second child, which opens category 32.
        tap(children, 2);
        assertEquals("32", started(main, CommodityListAty.class).getStringExtra("goodsCateId"));
    }

    @Test
    public void commodityListSortsFiltersRefreshesPagesAndOpensTheDetails() throws Exception {
        MainAty main = started();
        main.findViewById(R.id.main_tv_classify).performClick();
        ShadowLooper.idleMainLooper();
        View classify = fragment(main, ClassifyFgt.class).getView();
        RecyclerView children = classify.findViewById(R.id.classify_rv_small);
        await(() -> adapter(children).getData().size() == 2);
        // Row 1 is the first child once the header is counted, which opens a list with one goods
        // item.
        tap(children, 1);
        CommodityListAty list = follow(main, CommodityListAty.class);
        RecyclerView goods = list.findViewById(R.id.commodity_list_rv_content);
        await(() -> goodsIds(goods).equals(Arrays.asList("1")));
        // Paging to the end first makes sure the category change also resets the pages.
        scrollToEnd(goods);
        View classifyTab = list.findViewById(R.id.commodity_rv_classify);
        classifyTab.performClick();
        Dialog categories = shown(list.getSupportFragmentManager(), ClassifyDialog.class);
        await(() -> adapter(categories.findViewById(R.id.classify_rv_small)).getData().size() == 3);
        // Row 0 of the drop-down is the whole-category entry, which widens the list to 1 and 2 and
        // marks the tab as chosen.
        tap(categories.findViewById(R.id.classify_rv_small), 0);
        await(() -> goodsIds(goods).equals(Arrays.asList("1", "2")));
        assertTrue(classifyTab.isSelected());
        list.findViewById(R.id.commodity_rv_sort).performClick();
        // The fourth sort option reverses the two goods.
        tap(shown(list.getSupportFragmentManager(), MultipleChoiceDialog.class).findViewById(R.id.content_rv), 3);
        await(() -> goodsIds(goods).equals(Arrays.asList("2", "1")));
        list.findViewById(R.id.commodity_rv_filter).performClick();
        Dialog filter = shown(list.getSupportFragmentManager(), CommodityListFilterDialog.class);
        RecyclerView prices = filter.findViewById(R.id.price_list_rv);
        await(() -> adapter(prices).getData().size() == 4);
        // The second price range leaves only goods 1.
        tap(prices, 1);
        filter.findViewById(R.id.finish_tv).performClick();
        await(() -> goodsIds(goods).equals(Arrays.asList("1")));
        pull(list.findViewById(R.id.commodity_list_srl_refresh));
        // A pull keeps the chosen category, sort and price, so the list stays filtered.
        assertEquals(Arrays.asList("1"), goodsIds(goods));
        tap(goods, 0);
        assertEquals("1", started(list, CommodityDetailsAty.class).getStringExtra("goodsId"));
    }

    @Test
    public void searchKeepsItsHistoryAndShowsTheGoodsAndShopsOfTheKeyword() {
        MainAty main = started();
        fragment(main, IndexFgt.class).getView().findViewById(R.id.index_tv_search).performClick();
        SearchAty search = follow(main, SearchAty.class);
        TagFlowLayout hot = search.findViewById(R.id.search_tfl_hot);
        await(() -> hot.getChildCount() == 5);
        search.findViewById(R.id.search_tv_search).performClick();
        // An empty search only raises a toast and starts nothing.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        hot.getChildAt(0).performClick();
        // A hot keyword opens the results at once and is also written to the history.
        assertEquals("龙井", started(search, SearchResultAty.class).getStringExtra("keywords"));
        ((EditText) search.findViewById(R.id.search_edt_input)).setText("茶");
        // Idling lets the typed text reach the screen before the search button reads it.
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.search_tv_search).performClick();
        RecyclerView history = search.findViewById(R.id.search_rv_content);
        // History lists the newest keyword first.
        assertEquals(Arrays.asList("茶", "龙井"), adapter(history).getData());
        // The first results screen was already taken from the queue, so follow picks the one for
        // this search.
        SearchResultAty result = follow(search, SearchResultAty.class);
        RecyclerView goods = result.findViewById(R.id.search_result_rv_content);
        await(() -> goodsIds(goods).equals(Arrays.asList("3")));
        View row = tap(goods, 0);
        assertEquals("3", started(result, CommodityDetailsAty.class).getStringExtra("goodsId"));
        assertEquals("¥128.00", ((TextView) row.findViewById(R.id.index_hot_tv_price)).getText().toString());
        assertEquals("¥168.00", ((TextView) row.findViewById(R.id.index_hot_tv_raw_price)).getText().toString());
        ((ViewPager) result.findViewById(R.id.content_vp)).setCurrentItem(1);
        RecyclerView shops = result.findViewById(R.id.content_rv);
        await(() -> adapter(shops).getData().size() == 1);
        assertEquals("西湖茶庄", ((ShopListBean.ListBean) adapter(shops).getData().get(0)).getShop_name());
        tap(shops, 0).findViewById(R.id.shop_tv_into).performClick();
        assertEquals("2", started(result, ShopAty.class).getStringExtra("shopId"));
        ((View) search.findViewById(R.id.search_tv_clear).getParent()).performClick();
        assertEquals(0, adapter(history).getData().size());
        await(() -> search.findViewById(R.id.search_tv_hint).getVisibility() == View.VISIBLE);
    }
}
