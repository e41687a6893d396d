/*
 * Walks the app's start as a launcher would: the loading screen opens the guide on a first run,
 * the guide's last page reveals the button into main, and main then asks for the agreement before
 * anything else. Helpers chain these steps: throughGuide gets to main, agreed accepts the dialog
 * that shown finds, and showing tells whether a tab's fragment, tagged with its class name, is on
 * screen. Later tests reuse that chain to check the tabs, back handling, the agreement links and
 * the tab chosen by an intent extra. The agreement is remembered across launches, so several tests
 * finish one main and launch or build another.
 */
package com.milatec.kubusi;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.dialog.ProtocolsDialog;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.classify.ClassifyFgt;
import com.milatec.kubusi.ui.index.IndexFgt;
import com.milatec.kubusi.ui.loading.GuideAty;
import com.milatec.kubusi.ui.loading.LoadingAty;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.mine.MineFgt;
import com.milatec.kubusi.ui.web.WebAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's jobs, from the launcher as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public final AppTesting app = new AppTesting();

    /**
     * Scrolls to position 2, the last of the guide's three pages, and idles the main looper two
     * seconds so the smooth scroll settles; only then is the enter button visible to click.
     */
    private static MainAty throughGuide() {
        GuideAty guide = follow(AppTesting.launch(), GuideAty.class);
        AppTesting.first(guide.findViewById(R.id.guide_cb_content), RecyclerView.class).smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        guide.findViewById(R.id.guide_view_btn).performClick();
        return follow(guide, MainAty.class);
    }

    /**
     * Returns the first fragment of the given type whose dialog exists and is showing, or null
     * when there is none; the cast to FragmentActivity throws for an activity of any other kind.
     */
    private static <D extends DialogFragment> D shown(Activity activity, Class<D> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing())
                return type.cast(fragment);
        return null;
    }

    /**
     * If no ProtocolsDialog is showing, shown returns null and this throws; the looper is idled so
     * work posted by the confirm click runs before the caller goes on.
     */
    private static MainAty agreed(MainAty main) {
        shown(main, ProtocolsDialog.class).getDialog().findViewById(R.id.protocols_tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * A tab counts as shown only when the fragment under its class-name tag is both added and not
     * hidden.
     */
    private static boolean showing(MainAty main, Class<? extends Fragment> tab) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void firstRunGoesThroughTheGuideToMain() {
        LoadingAty loading = AppTesting.launch();
        GuideAty guide = follow(loading, GuideAty.class);
        // The loading screen must finish once it has opened the guide, so back cannot return to
        // it.
        assertTrue(loading.isFinishing());
        View button = guide.findViewById(R.id.guide_view_btn);
        // The enter button stays gone until the last page; with 3 pages, position 2 is that page.
        assertEquals(View.GONE, button.getVisibility());
        RecyclerView pages = AppTesting.first(guide.findViewById(R.id.guide_cb_content), RecyclerView.class);
        assertEquals(3, pages.getAdapter().getItemCount());
        pages.smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        MainAty main = follow(guide, MainAty.class);
        assertTrue(guide.isFinishing());
        assertTrue(showing(main, IndexFgt.class));
        // Reaching main also leads to the region list being written under the cache dir; the test
        // waits for the file since it appears some time after main shows.
        File regions = new File(main.getCacheDir(), "region/RegionList.txt");
        await(regions::exists);
    }

    @Test
    public void laterRunGoesStraightToMainWithoutTheAgreement() {
        // Agreeing and finishing the first main leaves the agreement recorded, so the second
        // launch must go straight to main with no dialog.
        agreed(throughGuide()).finish();
        MainAty main = follow(AppTesting.launch(), MainAty.class);
        assertNull(shown(main, ProtocolsDialog.class));
    }

    @Test
    public void agreementLinksOpenTheProtocolAndPrivacyPages() {
        MainAty main = throughGuide();
        TextView content = shown(main, ProtocolsDialog.class).getDialog().findViewById(R.id.protocols_tv_content);
        // The agreement text carries exactly two clickable spans, the first for the protocol page
        // and the second for the privacy page; each click starts WebAty with the page in its url
        // extra.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        // Each follow is paired with the click just before it, so every assertion reads the intent
        // that click started.
        assertEquals("http://home.mall-app.example/System/protocol", follow(main, WebAty.class).getIntent().getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("http://home.mall-app.example/System/privacy", follow(main, WebAty.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        MainAty main = throughGuide();
        // Cancelling the agreement must close main itself, not only the dialog.
        shown(main, ProtocolsDialog.class).getDialog().findViewById(R.id.protocols_tv_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsSwitchTheContentAndMessageAndCartAskForLogin() {
        // No member is signed in here, which is why the message and cart tabs lead to login.
        MainAty main = agreed(throughGuide());
        main.findViewById(R.id.main_tv_classify).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(main, ClassifyFgt.class));
        assertFalse(showing(main, IndexFgt.class));
        main.findViewById(R.id.main_tv_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(main, MineFgt.class));
        // For message and cart the click must start LoginAty, leave that tab unselected and keep
        // the mine tab shown, as neither opens without a login.
        for (int tab : new int[]{R.id.main_tv_message, R.id.main_tv_cart}) {
            main.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(main.findViewById(tab).isSelected());
            assertTrue(showing(main, MineFgt.class));
        }
    }

    @Test
    public void backReturnsToHomeThenAsksBeforeExiting() {
        MainAty main = agreed(throughGuide());
        main.findViewById(R.id.main_tv_classify).performClick();
        ShadowLooper.idleMainLooper();
        // The first back press from a non-home tab returns to index instead of leaving; only a
        // back press on index brings the exit hint.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.main_tv_index).isSelected());
        assertTrue(showing(main, IndexFgt.class));
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        HintDialog hint = shown(main, HintDialog.class);
        assertEquals(main.getString(R.string.str_exit_app_hint), ((TextView) hint.getDialog().findViewById(R.id.hint_tv_content)).getText().toString());
        // Showing the exit hint alone must not finish main; only its positive button does.
        assertFalse(main.isFinishing());
        hint.getDialog().findViewById(R.id.hint_tv_positive).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startingOrReopeningMainWithShowContentShowsThatTab() {
        // Agreed once and finished, so the mains built below open without the agreement dialog in
        // the way.
        agreed(throughGuide()).finish();
        ActivityController<MainAty> controller = Robolectric.buildActivity(MainAty.class).setup();
        ShadowLooper.idleMainLooper();
        // newIntent hands KEY_SHOW_CONTENT to the running main, which must switch to that tab and
        // select its button.
        controller.newIntent(new Intent(controller.get(), MainAty.class).putExtra(MainAty.KEY_SHOW_CONTENT, R.id.main_tv_classify));
        ShadowLooper.idleMainLooper();
        assertTrue(showing(controller.get(), ClassifyFgt.class));
        assertTrue(controller.get().findViewById(R.id.main_tv_classify).isSelected());

        // The same extra on a fresh start picks the tab too, so both the start and the reopen
        // paths read it.
        MainAty started = Robolectric.buildActivity(MainAty.class, new Intent().putExtra(MainAty.KEY_SHOW_CONTENT, R.id.main_tv_classify)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(started, ClassifyFgt.class));
    }
}
