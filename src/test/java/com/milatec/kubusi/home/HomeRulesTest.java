/*
 * Checks the rules under the home area's journeys: locating a province from a district, the
 * category, sort and filter drop-downs, search history, and the brand filter panel's values. Most
 * tests start from homeGoods, which runs the whole first start and keeps the province fragment and
 * its goods grid in fields for expect. The drop-downs are dialog fragments in the province
 * fragment's child manager, or in the search results fragment's child manager. Each choice
 * triggers a reload, and expect waits until the grid holds exactly the given goods ids in order.
 */
package com.milatec.kubusi.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.dialog.classify.ClassifyDialog;
import com.milatec.kubusi.dialog.commodity_filter.CommodityFilterDialog;
import com.milatec.kubusi.dialog.commodity_list_filter.CommodityListFilterDialog;
import com.milatec.kubusi.dialog.multiple_choice.MultipleChoiceDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.commodity.filter.CommodityFilterAty;
import com.milatec.kubusi.ui.commodity.list.CommodityListAty;
import com.milatec.kubusi.ui.index.IndexFgt;
import com.milatec.kubusi.ui.index.index_province.IndexProvinceFgt;
import com.milatec.kubusi.ui.search.SearchAty;
import com.milatec.kubusi.ui.search.result.SearchResultAty;
import com.milatec.kubusi.ui.search.result.SearchResultCommodityFgt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.home.HomeJobsTest.adapter;
import static com.milatec.kubusi.home.HomeJobsTest.child;
import static com.milatec.kubusi.home.HomeJobsTest.fragment;
import static com.milatec.kubusi.home.HomeJobsTest.goodsIds;
import static com.milatec.kubusi.home.HomeJobsTest.names;
import static com.milatec.kubusi.home.HomeJobsTest.row;
import static com.milatec.kubusi.home.HomeJobsTest.shown;
import static com.milatec.kubusi.home.HomeJobsTest.started;
import static com.milatec.kubusi.home.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the home area's jobs rest on: location, the drop-downs' filters and sorts, search history, the brand filter. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Set by homeGoods, whose child manager holds the drop-down dialogs, and read for its
     * drop-down tabs.
     */
    private IndexProvinceFgt province;
    /**
     * The grid that expect reads; set by homeGoods or directly by the search test.
     */
    private RecyclerView goods;

    /** The home tab's goods grid after the first start, loaded for Zhejiang. */
    private FragmentManager homeGoods() {
        // started() runs the whole first-start flow from HomeJobsTest.
        province = child(fragment(started(), IndexFgt.class).getChildFragmentManager(), IndexProvinceFgt.class);
        goods = province.getView().findViewById(R.id.index_rv_content);
        await(() -> goodsIds(goods).equals(Arrays.asList("1", "2", "3", "4")));
        // The drop-downs open in the province fragment's own child manager, so dialogs must be
        // looked up there.
        return province.getChildFragmentManager();
    }

    private void expect(String... ids) {
        // Waits instead of asserting at once because every choice reloads the list asynchronously.
        await(() -> goodsIds(goods).equals(Arrays.asList(ids)));
    }

    @Test
    public void locationPicksTheProvinceOfAnyDistrict() {
        // The location is set to a district code 331002; the stored city id must still be the
        // province's 330000.
        System.setProperty(AMapLocationClient.SETTING, "28.6560,121.4200,331002,浙江省");
        try {
            started();
        } finally {
            // Clearing the property in finally keeps the default location for later tests even if
            // the start fails.
            System.clearProperty(AMapLocationClient.SETTING);
        }
        assertEquals("330000", ProjectCache.getCityId());
        assertEquals("浙江省", ProjectCache.getCityName());
    }

    @Test
    public void categoryDropDownOffersWholeCategoriesAndReopensWithChildren() {
        FragmentManager dialogs = homeGoods();
        View tab = province.getView().findViewById(R.id.commodity_rv_classify);
        tab.performClick();
        Dialog categories = shown(dialogs, ClassifyDialog.class);
        await(() -> names(categories.findViewById(R.id.classify_rv_small)).equals(Arrays.asList("全部", "男装", "女装")));
        // Backing out without a choice leaves the tab unselected.
        categories.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(tab.isSelected());
        tab.performClick();
        Dialog again = shown(dialogs, ClassifyDialog.class);
        RecyclerView parents = again.findViewById(R.id.classify_rv_big);
        RecyclerView children = again.findViewById(R.id.classify_rv_small);
        // The children always start with the whole-category entry, even on reopening.
        await(() -> names(children).equals(Arrays.asList("全部", "男装", "女装")));
        assertEquals(Arrays.asList("服饰", "食品", "数码"), names(parents));
        tap(parents, 1);
        await(() -> names(children).equals(Arrays.asList("全部", "茶叶", "零食")));
        // The whole-category entry of the second category gives goods 3 and 4.
        tap(children, 0);
        expect("3", "4");
        assertTrue(tab.isSelected());
        tab.performClick();
        RecyclerView chosen = shown(dialogs, ClassifyDialog.class).findViewById(R.id.classify_rv_small);
        // Reopening shows the chosen category's children again.
        await(() -> names(chosen).equals(Arrays.asList("全部", "茶叶", "零食")));
        tap(chosen, 2);
        expect("4");
    }

    @Test
    public void sortDropDownOrdersBySalesOrPriceAndTheChosenOneAgainClearsIt() {
        FragmentManager dialogs = homeGoods();
        View tab = province.getView().findViewById(R.id.commodity_rv_sort);
        // The rows and their expected orders go in pairs; row 3 appears twice because tapping the
        // chosen sort again clears it and brings back the default order 1, 2, 3, 4.
        int[] rows = {1, 2, 3, 3};
        String[][] orders = {{"4", "3", "1", "2"}, {"4", "1", "3", "2"}, {"2", "3", "1", "4"}, {"1", "2", "3", "4"}};
        for (int i = 0; i < rows.length; i++) {
            tab.performClick();
            tap(shown(dialogs, MultipleChoiceDialog.class).findViewById(R.id.content_rv), rows[i]);
            expect(orders[i]);
        }
        // With the sort cleared the tab is no longer marked.
        assertFalse(tab.isSelected());
    }

    @Test
    public void filterDropDownKeepsThePriceRangeAndStylePairsAndShowsTheChoiceAgain() {
        FragmentManager dialogs = homeGoods();
        View tab = province.getView().findViewById(R.id.commodity_rv_filter);
        tab.performClick();
        Dialog filter = shown(dialogs, CommodityListFilterDialog.class);
        RecyclerView prices = filter.findViewById(R.id.price_list_rv);
        await(() -> adapter(prices).getData().size() == 4);
        tap(prices, 1);
        // The style list is nested: this taps style group 1 and then option 3 inside that group's
        // own list.
        tap(tap(filter.findViewById(R.id.commodity_design_rv), 1).findViewById(R.id.content_rv), 3);
        filter.findViewById(R.id.finish_tv).performClick();
        expect("4");
        tab.performClick();
        Dialog again = shown(dialogs, CommodityListFilterDialog.class);
        RecyclerView pricesAgain = again.findViewById(R.id.price_list_rv);
        await(() -> adapter(pricesAgain).getData().size() == 4);
        assertTrue(row(pricesAgain, 1).isSelected());
        // The reopened dialog marks both the price range and the style option chosen before.
        assertTrue(row(row(again.findViewById(R.id.commodity_design_rv), 1).findViewById(R.id.content_rv), 3).isSelected());
        // A different price row with the same style gives goods 3 and 4, and the tab stays marked.
        tap(pricesAgain, 0);
        again.findViewById(R.id.finish_tv).performClick();
        expect("3", "4");
        assertTrue(tab.isSelected());
    }

    @Test
    public void searchGoodsAreNationwideAndTakeTheDropDownsToo() {
        // The results screen is opened directly with the keyword, without a province, and it finds
        // goods 5 and 6.
        SearchResultAty result = Robolectric.buildActivity(SearchResultAty.class, new Intent().putExtra(SearchResultAty.KEY_KEYWORDS, "机")).setup().get();
        goods = result.findViewById(R.id.search_result_rv_content);
        expect("5", "6");
        result.findViewById(R.id.commodity_rv_sort).performClick();
        // Here the drop-downs belong to SearchResultCommodityFgt's child manager, not to the
        // activity.
        FragmentManager dialogs = child(result.getSupportFragmentManager(), SearchResultCommodityFgt.class).getChildFragmentManager();
        tap(shown(dialogs, MultipleChoiceDialog.class).findViewById(R.id.content_rv), 3);
        expect("6", "5");
        result.findViewById(R.id.commodity_rv_classify).performClick();
        Dialog categories = shown(dialogs, ClassifyDialog.class);
        tap(categories.findViewById(R.id.classify_rv_big), 2);
        await(() -> names(categories.findViewById(R.id.classify_rv_small)).equals(Arrays.asList("全部", "手机", "耳机")));
        tap(categories.findViewById(R.id.classify_rv_small), 2);
        // Row 2 of the children is the last named child, which narrows the results to goods 5.
        expect("5");
    }

    @Test
    public void searchHistoryPutsARepeatedKeywordFirstOnceAndOutlivesTheScreen() {
        MainAty main = started();
        View searchBox = fragment(main, IndexFgt.class).getView().findViewById(R.id.index_tv_search);
        searchBox.performClick();
        SearchAty search = AppTesting.follow(main, SearchAty.class);
        // Searching the first keyword twice tests that a repeat moves to the front without
        // appearing twice.
        for (String keyword : new String[]{"龙井", "茶", "龙井"}) {
            ((EditText) search.findViewById(R.id.search_edt_input)).setText(keyword);
            // Idling lets each typed keyword reach the screen before the search button is pressed.
            ShadowLooper.idleMainLooper();
            search.findViewById(R.id.search_tv_search).performClick();
        }
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.search_iv_back).performClick();
        assertTrue(search.isFinishing());
        ShadowLooper.idleMainLooper();
        searchBox.performClick();
        SearchAty again = AppTesting.follow(main, SearchAty.class);
        // A new SearchAty shows the history from before the first was finished, newest first and
        // without duplicates.
        assertEquals(Arrays.asList("龙井", "茶"), adapter(again.findViewById(R.id.search_rv_content)).getData());
    }

    @Test
    public void brandFilterPanelKeepsTheTypedPricesAcrossTheBrandPicker() {
        // CommodityListAty only hosts the panel and the brand picker's result.
        ActivityController<CommodityListAty> host = Robolectric.buildActivity(CommodityListAty.class,
                new Intent().putExtra(CommodityListAty.KEY_GOODS_CATE_ID, "11")).setup();
        // Holds the three values the panel reports, since the lambda cannot assign locals.
        String[] chosen = new String[3];
        CommodityFilterDialog panel = new CommodityFilterDialog();
        panel.setOnSelectorListener((brandId, minPrice, maxPrice) -> {
            chosen[0] = brandId;
            chosen[1] = minPrice;
            chosen[2] = maxPrice;
        });
        panel.show(host.get().getSupportFragmentManager(), null);
        Dialog dialog = shown(host.get().getSupportFragmentManager(), CommodityFilterDialog.class);
        ((EditText) dialog.findViewById(R.id.filter_edt_min_price)).setText("10");
        ((EditText) dialog.findViewById(R.id.filter_edt_max_price)).setText("100");
        // The tap is retried until the host has recorded a start for a result, which needs the
        // brand list to be loaded.
        await(() -> {
            tap(dialog.findViewById(R.id.filter_rv_content), 0);
            return shadowOf(host.get()).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult pick = shadowOf(host.get()).getNextStartedActivityForResult();
        // The host is stopped while the picker is in front, as in a real move between screens.
        host.pause().stop();
        CommodityFilterAty brands = Robolectric.buildActivity(CommodityFilterAty.class, pick.intent).setup().get();
        RecyclerView list = brands.findViewById(R.id.commodity_filter_rv_content);
        assertEquals(4, adapter(list).getData().size());
        tap(list, 1);
        // The confirm menu item sets the result and finishes the picker.
        shadowOf(brands).clickMenuItem(R.id.menu_confirm);
        assertTrue(brands.isFinishing());
        host.restart();
        // The result is delivered between restart and resume, in the order Android uses when
        // returning to an activity.
        shadowOf(host.get()).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        host.resume();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.filter_tv_confirm).performClick();
        // Brand 2, from row 1, is reported along with the prices typed before the picker opened.
        assertEquals(Arrays.asList("2", "10", "100"), Arrays.asList(chosen));
    }
}
