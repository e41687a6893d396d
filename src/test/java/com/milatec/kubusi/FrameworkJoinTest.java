/*
 * Drives three screens under Robolectric against the server held by the AppTesting rule: a web
 * page that loads its url extra, a page opened while signed in as member 2 that ends in an account
 * hint, and a protocol screen whose request fails because the server was stopped. Each test builds
 * its activity, uses await to let request answers arrive, then checks dialogs, toasts, login state
 * or the next started activity.
 */
package com.milatec.kubusi;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.protocol.ProtocolAty;
import com.milatec.kubusi.ui.web.WebAty;
import com.milatec.tab.toolkit.configs.LoginStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.milatec.kubusi.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own code on the framework stand-in: hooks, requests, answers and errors. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJoinTest {
    @Rule
    public final AppTesting app = new AppTesting();

    @Test
    public void webPageLoadsTheUrlReadInInitializedAndClosesWithoutOne() {
        // setup() runs the whole create-to-resume cycle, so the WebView must already hold the url
        // extra when the next line reads it.
        WebAty web = Robolectric.buildActivity(WebAty.class, new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
        assertEquals("http://127.0.0.1/page", shadowOf(web.<android.webkit.WebView>findViewById(R.id.web_wv_content)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.str_webpage), web.getSupportActionBar().getTitle());
        // Built with no extra, the page has no url to load and must be finishing right after
        // setup.
        assertTrue(Robolectric.buildActivity(WebAty.class).setup().get().isFinishing());
    }

    @Test
    public void aDisabledAccountIsSignedOutOnTheNextPageAndSentToLogin() {
        // The hint and sign-out below are expected for member 2, so the sign-in has to come before
        // the page is built.
        AppTesting.signIn("2");
        WebAty page = Robolectric.buildActivity(WebAty.class, new Intent().putExtra("url", "http://127.0.0.1/")).setup().get();
        // The hint comes with a request answer, not during setup, so the test waits for the
        // fragment tagged hint rather than looking it up at once.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("hint") != null);
        DialogFragment hint = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("hint");
        assertEquals(page.getString(R.string.str_account_abnormal_hint), ((TextView) hint.getDialog().findViewById(R.id.hint_tv_content)).getText().toString());
        // Login state is already cleared while the hint is still showing, before its button is
        // pressed.
        assertFalse(LoginStatus.isLogin());
        hint.getDialog().findViewById(R.id.hint_tv_positive).performClick();
        assertEquals(LoginAty.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestShowsItsErrorAndTakesTheProgressAway() {
        // Stopping the server first makes the request ProtocolAty sends during setup fail.
        app.server.stop();
        Robolectric.buildActivity(ProtocolAty.class).setup();
        // The progress dialog is up while that request is pending, so the latest dialog right
        // after setup is that one.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        // On failure the progress must be dismissed and a toast with the error posted.
        await(() -> !progress.isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
