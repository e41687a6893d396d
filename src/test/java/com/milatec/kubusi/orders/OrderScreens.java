package com.milatec.kubusi.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.ProjectCache;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.mine.my_order.MyOrderAty;
import com.milatec.tab.toolkit.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.click;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the order screens the way a member does, for the order tests. */
final class OrderScreens {
    private OrderScreens() {
    }

    /** The app started on a later run with member 1 signed in, on the Mine tab. */
    static MainAty mineTab() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst5", false);
        ProjectCache.setConfirmAgreement(true);
        AppTesting.signIn("1");
        MainAty main = Robolectric.buildActivity(MainAty.class, shadowOf(AppTesting.launch()).getNextStartedActivity()).setup().get();
        click(main.findViewById(R.id.main_tv_mine));
        return main;
    }

    /** A screen that nothing in the app starts, opened with its extras by member 1. */
    static <A extends Activity> A open(Class<A> screen, String... extras) {
        AppTesting.signIn("1");
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** My orders from the Mine tab: its "more" link, or the icon of a status. */
    static MyOrderAty myOrders(MainAty main, int link) {
        await(() -> main.findViewById(link) != null && main.findViewById(link).hasOnClickListeners());
        click(main.findViewById(link));
        MyOrderAty orders = follow(main, MyOrderAty.class);
        await(() -> ended(orders.findViewById(R.id.my_order_rv_content)));
        return orders;
    }

    /** The list has its rows and has asked for all its pages (so no answer is on its way). */
    static boolean ended(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView && "没有更多数据了".equals(((TextView) last).getText().toString());
    }

    /** The activity that the screen started next, of that class (the home tab's location request aside). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next;
        do next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent().getClassName().startsWith("com.blankj."));
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Pulls the list down, as the member's swipe does. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await(() -> !layout.isRefreshing());
    }

    /** Comes back to the screen (its onResume), once the screen above has closed. */
    static void back(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        ShadowLooper.idleMainLooper();
    }

    /** The list's rows that show items (header, footer, empty and load-more rows aside). */
    static List<View> rows(Activity screen, int list) {
        RecyclerView view = screen.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(i));
            if (holder.getItemViewType() < 0x10000000) rows.add(holder.itemView);
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the row's visible views of those ids. */
    static List<String> shown(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids)
            if (row.findViewById(id).getVisibility() == View.VISIBLE) texts.add(text(row, id));
        return texts;
    }

    /** The dialog of that type the screen shows, or null. */
    static Dialog dialog(Activity screen, Class<? extends DialogFragment> type) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            Dialog dialog = type.isInstance(fragment) ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) return dialog;
        }
        return null;
    }
}
