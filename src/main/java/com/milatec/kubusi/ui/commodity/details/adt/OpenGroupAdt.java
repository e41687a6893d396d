/*
 * Lists open group-buy groups. Each row shows the organiser's avatar and name, how many people are
 * still missing, and a live countdown to the group's end time, and the row's join button reports
 * clicks through the adapter's child-click mechanism. Each row's countdown is a Timer kept in the
 * row view's tag. Binding cancels the old timer and creates a new one, and a shared attach-state
 * listener stops the timer while the row is off screen and restarts it from the stored end time
 * when the row returns.
 */
package com.milatec.kubusi.ui.commodity.details.adt;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.GroupGoodsDetailBean;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.tab.imageloader.ImageLoader;

import java.util.List;

public class OpenGroupAdt extends BaseQuickAdapter<GroupGoodsDetailBean.GroupListBean, BaseViewHolder> {

    // Cancels a row's countdown when the row leaves the window and resumes it from the group's end
    // time when the row is attached again.
    private static final View.OnAttachStateChangeListener TIMER_WINDOW_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            Timer timer = (Timer) v.getTag(R.id.tag_list_item);
            // Only a timer that is marked paused is replaced, and a running one is left alone. A
            // CountDownTimer cannot be resumed, so a new one is built from the time left, keeping
            // the same text view and listener.
            if (null == timer || !timer.mPaused) return;
            Timer next = new Timer(timer.textView, timer.mEnd - System.currentTimeMillis());
            next.setOnGroupFinishedListener(timer.mListener);
            v.setTag(R.id.tag_list_item, next);
            next.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            Timer timer = (Timer) v.getTag(R.id.tag_list_item);
            if (null == timer) return;
            timer.cancel();
            // The paused flag tells the next attach that a restart is needed.
            timer.mPaused = true;
        }
    };

    public OpenGroupAdt(List<GroupGoodsDetailBean.GroupListBean> data) {
        super(R.layout.listitem_open_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupGoodsDetailBean.GroupListBean item) {
        // Clicks on the join button go to the adapter's item child click listener.
        helper.addOnClickListener(R.id.open_group_tv_join)
                .setText(R.id.open_group_tv_name, item.getNickname());
        // Head
        ImageLoader.loadUrl2Image(item.getAvatar_path(), (ImageView) helper.getView(R.id.open_group_civ_head), R.drawable.icon_default_head);
        // Defect
        helper.setText(R.id.open_group_tv_defect, defect(item.getPeople_sur()));
        // Residue
        Timer timer = (Timer) helper.itemView.getTag(R.id.tag_list_item);
        // The recycled row may still hold a timer from the item bound before. If it were not
        // cancelled, it would keep writing the old group's time into this row.
        if (null != timer) {
            timer.cancel();
            helper.itemView.setTag(R.id.tag_list_item, null);
        }
        TextView openGroupTvResidueTime = helper.getView(R.id.open_group_tv_residue_time);
        String endTime = item.getEnd_time();
        // End time is in seconds; append "000" to get milliseconds
        long milliseconds = Long.parseLong((TextUtils.isEmpty(endTime) ? "0" : endTime) + "000") - System.currentTimeMillis();
        // A past or missing end time shows a zeroed countdown and leaves no timer in the tag.
        if (0 >= milliseconds) {
            openGroupTvResidueTime.setText(String.format(ResourceUtils.getString(mContext, R.string.str_residue_time), "00:00:00"));
        } else {
            timer = new Timer(openGroupTvResidueTime, milliseconds);
            // Removing before adding keeps the shared listener registered once, even when the same
            // row view is bound many times.
            helper.itemView.removeOnAttachStateChangeListener(TIMER_WINDOW_LISTENER);
            helper.itemView.addOnAttachStateChangeListener(TIMER_WINDOW_LISTENER);
            // A view with no window token is not attached, so the timer is only marked paused and
            // the attach callback later starts a fresh one.
            if (null != helper.itemView.getWindowToken()) timer.start();
            else timer.mPaused = true;
            helper.itemView.setTag(R.id.tag_list_item, timer);
        }
    }

    private CharSequence defect(String defect) {
        // The template is filled with the main colour and the missing-people count, and the result
        // is parsed as HTML so the markup in the string takes effect.
        return Html.fromHtml(String.format(ResourceUtils.getString(mContext, R.string.str_join_group_defect_number), ResourceUtils.getColor(mContext, R.color.clr_main), defect));
    }

    public interface OnGroupFinishedListener {
        void onFinish();
    }

    /**
     * CountDownTimer that shows the time left as hours, minutes and seconds every 500 ms, and
     * keeps its absolute end time so that a replacement can continue from it.
     */
    private static class Timer extends CountDownTimer {
        private TextView textView;
        private OnGroupFinishedListener mListener;
        private final long mEnd;
        private boolean mPaused;

        public Timer(TextView textView, long millis) {
            super(millis, 500);
            this.textView = textView;
            // mEnd is wall-clock time, so after a pause the time left is mEnd minus the current
            // time, however long the row was off screen.
            mEnd = System.currentTimeMillis() + millis;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For 3,725,000 ms: dividing by 3,600,000 gives 1 hour, the 125,000 ms left give 2
            // minutes, and the last 5,000 ms give 5 seconds, shown as 01:02:05.
            String hour = millisUntilFinished / (1000 * 60 * 60) + "";
            String minute = millisUntilFinished % (1000 * 60 * 60) / (60 * 1000) + "";
            String second = millisUntilFinished % (60 * 1000) / (1000) + "";
            textView.setText(String.format(ResourceUtils.getString(textView.getContext(), R.string.str_residue_time), checkStr(hour) + ":" + checkStr(minute) + ":" + checkStr(second)));
        }

        @Override
        public void onFinish() {
            if (null != mListener) mListener.onFinish();
        }

        public void setOnGroupFinishedListener(OnGroupFinishedListener listener) {
            mListener = listener;
        }

        private String checkStr(String str) {
            if (TextUtils.isEmpty(str)) str = "00";
            // Single digits are padded to two; an hour count of 100 or more stays longer than two
            // characters.
            return 2 > str.length() ? "0" + str : str;
        }
    }
}
