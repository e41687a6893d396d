package com.milatec.kubusi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.milatec.kubusi.config.MyApp;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.loading.LoadingAty;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.toolkit.configs.LoginStatus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mallapp.server.MallServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android does, against the backend stand-in started in-process per test. */
public class AppTesting extends ExternalResource {
    public MallServer server;

    @Override
    protected void before() throws IOException {
        server = MallServer.start(0);
        System.setProperty("kubusi.baseUrl", server.baseUrl());
    }

    @Override
    protected void after() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks (a static
        // flag that would otherwise swallow the next test's first click), and waits for the
        // requests still in flight (a tab's refresh, a list's load-more) and their answers, so
        // that no answer lands in the next test's start.
        answered();
        server.stop();
        System.clearProperty("kubusi.baseUrl");
    }

    /** Lets the main looper run until no request is in flight and all answers have been handled. */
    public static void answered() {
        Dispatcher requests = requests();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Holds a stand-in endpoint's answer back until the test counts the latch down (10 s at most). */
    public static void hold(CountDownLatch release) {
        try {
            release.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dispatcher of the network stand-in's client, which runs the app's requests. */
    private static Dispatcher requests() {
        try {
            Field client = ApiTool.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a member of the seed in, as a login stores it (the login screen's own job aside). */
    public static void signIn(String memberId) {
        MyApp.getInstance().setUserInfo(new Gson().fromJson("{\"m_id\":\"" + memberId + "\",\"account_format\":\"138****000" + memberId + "\"}", User.class));
        LoginStatus.setLogin(true);
    }

    /** Lets the main looper run until the condition holds (network answers arrive on it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps and lets the main looper run (ButterKnife takes one tap per looper turn). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app from its launcher entry, as Android does. */
    public static LoadingAty launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.milatec.kubusi");
        return Robolectric.buildActivity(LoadingAty.class, launcher).setup().get();
    }

    /** Creates and shows the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        if (!expected.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        A activity = Robolectric.buildActivity(expected, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Answers the permission request that the activity made last as a user who allows it. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the type at or below the root, breadth first. */
    public static <T extends View> T first(View root, Class<T> type) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (type.isInstance(view)) return type.cast(view);
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " below " + root);
    }
}
