package com.milatec.kubusi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.loading.GuideAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (run by tools/start.sh, not by the test suite):
 * MyApp, then the manifest's launcher, following each activity the app starts. On the first run
 * that is the guide, whose last page leads to MainAty; there it agrees to the agreement and taps
 * the five tabs, allowing the location permission that the home tab asks for. Each screen is
 * printed (title and visible texts) and saved as a PNG in target/start. The backend is the one
 * that system property kubusi.baseUrl names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shots;

    @Test
    public void start() throws Exception {
        Activity screen = show(AppTesting.launch());
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = show(Robolectric.buildActivity(type, next).setup().get());
            if (screen instanceof GuideAty) {
                AppTesting.first(screen.findViewById(R.id.guide_cb_content), RecyclerView.class).smoothScrollToPosition(2);
                screen = show(screen);
                screen.findViewById(R.id.guide_view_btn).performClick();
            }
        }
        if (!(screen instanceof MainAty)) return;
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.protocols_tv_confirm).performClick();
            // The home tab then asks for the location permission: allowed, as a user allows it.
            Intent ask = shadowOf(screen).getNextStartedActivity();
            if (ask != null) AppTesting.allowPermissions(Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get());
            show(screen);
        }
        for (int tab : new int[]{R.id.main_tv_classify, R.id.main_tv_message, R.id.main_tv_cart, R.id.main_tv_mine, R.id.main_tv_index}) {
            screen.findViewById(tab).performClick();
            show(screen);
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.milatec.kubusi"))
                    show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
                else System.out.println("== (starts " + next + ")");
            }
        }
    }

    /** Lets the app settle (its requests answer), then prints and saves what the screen shows. */
    private Activity show(Activity activity) throws IOException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                && ((AppCompatActivity) activity).getSupportActionBar().isShowing() ? activity.getTitle() : "";
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        File png = new File("target/start", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName() + (title.length() > 0 ? " [" + title + "]" : "") + ": " + texts + " -> " + png);
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
