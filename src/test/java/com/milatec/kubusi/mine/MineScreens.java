package com.milatec.kubusi.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.mine.my_address.MyAddressAty;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.follow;

/** Ways through the Mine tab's screens shared by the mine tests. */
final class MineScreens {
    private MineScreens() {
    }

    /** The main screen (as the guide starts it) showing the Mine tab. */
    static MainAty mineTab() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_tv_mine).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** My addresses of member 1 from the Mine tab, once the main screen has cached the regions. */
    static MyAddressAty addresses() {
        AppTesting.signIn("1");
        MainAty main = mineTab();
        await(new File(main.getCacheDir(), "region/RegionList.txt")::exists);
        row(main.findViewById(R.id.mine_rv_content), 1).performClick();
        return follow(main, MyAddressAty.class);
    }

    /** The row at the adapter position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the list holds the given number of items. */
    static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the shown hint dialog with its positive button. */
    static void confirm(FragmentActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment hint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        hint.getDialog().findViewById(R.id.hint_tv_positive).performClick();
        ShadowLooper.idleMainLooper();
    }
}
