/*
 * Draws a timeline beside the items of a RecyclerView run by a LinearLayoutManager. getItemOffsets
 * reserves a strip before each item from startDrawPosition on: on the left in vertical lists and
 * on top in horizontal ones. onDraw then paints a background, a dot and line segments joining the
 * dots inside that strip. The setters only store settings, and both passes read them on every
 * layout and draw, so changes apply on the next pass. The strip's size comes from the configured
 * width or, by default, the largest dot, and dp values pass through dp2px at draw time. The
 * current position uses its own dot resource or a red circle, and other items use the default
 * resource or a grey circle.
 */
package com.milatec.kubusi.dec.timer_shaft;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TimerShaftDecoration extends RecyclerView.ItemDecoration {
    /**
     * Places the dot across the strip. LEFT and RIGHT measure mOffset from the strip's start and
     * end edges, and CENTER shifts the strip's middle by mOffset. In horizontal lists the strip
     * lies above the items, so LEFT means toward the top.
     */
    private Gravity mGravity = Gravity.CENTER;

    /**
     * Positions are relative to the strip, not the screen, so one value serves both orientations.
     */
    public enum Gravity {
        /**
         * 左
         */
        LEFT,
        /**
         * 中间
         */
        CENTER,
        /**
         * 右
         */
        RIGHT
    }

    /**
     * 时间轴线默认时间点drawable资源id
     */
    private int mDefaultTimeDotResId;

    /**
     * 时间轴线当前时间点drawable资源id
     */
    private int mCurrentTimeDotResId;

    /**
     * 时间轴宽度自适应
     */
    public static final int WHITE_WRAP_CONTENT = -1;

    /**
     * 时间轴宽度
     */
    private int mTimerShaftWidth = WHITE_WRAP_CONTENT;

    /**
     * 时间轴中当前点时间轴线默认时间点直径
     */
    public final int mDefaultTimeDotWidth = 8;

    /**
     * 时间轴线位置偏移
     */
    private int mOffset;

    /**
     * 时间轴线默认颜色
     */
    private int mTimerShaftLineColor = 0xFF999999;

    /**
     * 时间轴线默认宽度
     */
    private int mTimerShaftLineWidth = 2;

    /**
     * 时间轴线和时间点直接间隙距离
     */
    private int mLineAndDotInterval = 0;

    /**
     * 没有设置时间点drawble资源情况下，默认时间点颜色
     */
    private final int noDefaultDotResDotColor = 0xFF999999;

    /**
     * 没有设置时间点drawble资源情况下，当前时间点颜色
     */
    private final int noCurrentDotResDotColor = 0xFFFF0000;

    /**
     * 默认时间轴背景颜色，默认为透明色
     */
    public final int defaultBackgroundColor = Color.TRANSPARENT;

    /**
     * 时间轴线是否超越时间点
     */
    private boolean isLineExceedDot = true;

    /**
     * 当前时间点钉
     */
    private int mCurrentDotPosition = -1;

    /**
     * 从第几条开始绘制时间轴
     */
    private int startDrawPosition = 0;

    /**
     * 画笔
     */
    private Paint mDotPaint;
    /**
     * Gets mTimerShaftLineColor just before each item's segments are drawn, so a color change
     * needs no new paint.
     */
    private Paint mLinePaint;
    /**
     * Keeps its color between draws; only the constructor and setBackgroundColor change it.
     */
    private Paint mBackgroundPaint;

    /**
     * Used for resources, theme and dp conversion for the decoration's whole lifetime.
     */
    private Context mContext;

    /**
     * 对齐的ViewId
     */
    private int mAligningViewId;

    /**
     * Paints must exist before any setter runs, since setBackgroundColor writes straight into the
     * background paint.
     */
    public TimerShaftDecoration(Context context) {
        mContext = context;
        InitializePaint();
    }

    private void InitializePaint() {
        mDotPaint = new Paint();
        mLinePaint = new Paint();
        mBackgroundPaint = new Paint();
        // Transparent to start, so the strip's background stays invisible until setBackgroundColor
        // is called.
        mBackgroundPaint.setColor(defaultBackgroundColor);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is excluded explicitly; grids and
        // any other manager end in an exception.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            // The adapter's item count lets the draw methods spot the last item, whose trailing
            // line may be cut short.
            int count = parent.getAdapter().getItemCount();
            int childCount = parent.getChildCount();
            int position;
            View child;
            // Only attached children are visited; positions below startDrawPosition get no
            // timeline, matching the zero insets they get from getItemOffsets.
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                position = parent.getChildLayoutPosition(child);
                if (startDrawPosition <= position) {
                    // 1 is LinearLayoutManager.VERTICAL; any other orientation is drawn as
                    // horizontal.
                    if (1 == linearLayoutManager.getOrientation()) {
                        verticalDraw(c, linearLayoutManager, child, count, position);
                    } else {
                        horizontalDraw(c, linearLayoutManager, child, count, position);
                    }
                }
            }

        } else {
            throw new IllegalArgumentException("不支持该布局管理器:" + layoutManager.getClass().getName());
        }

    }

    /**
     * Horizontal mirror of verticalDraw: the strip runs along the top, the item sets the dot's x
     * and gravity sets its y, and segments run left and right of the dot. Here top and bottom hold
     * the decorated left and right edges, the full span the line covers.
     */
    private void horizontalDraw(@NonNull Canvas c, LinearLayoutManager layoutManager, View child, int count, int position) {
        int top = layoutManager.getDecoratedLeft(child);
        int bottom = layoutManager.getDecoratedRight(child);
        // left and right start as the child's own edges, used to find the dot's x, and left is
        // later reused for the background.
        int left = child.getLeft();
        int right = child.getRight();
        mLinePaint.setColor(mTimerShaftLineColor);
        int circleY;
        int currentDotLeft, currentDotRight;

        //当前位置使用当前时间点资源，否则使用默认时间点资源
        Drawable dotDrawable = mCurrentDotPosition == position ? getTimeDot(mCurrentTimeDotResId) : getTimeDot(mDefaultTimeDotResId);
        int circleX = 0;

        // The aligning view's left and right are relative to its parent and are added to the
        // child's left; without it the item center is used, e.g. child 100..300 gives x 200.
        if (0 != mAligningViewId && null != child.findViewById(mAligningViewId)) {
            View view = child.findViewById(mAligningViewId);
            circleX = left + (view.getLeft() + view.getRight()) / 2;
        } else {
            circleX = (left + right) / 2;
        }
        // The background spans the decorated width and runs from the decorated top down to the
        // child's top, which is exactly the inset from horizontalItemOffsets.
        left = layoutManager.getDecoratedLeft(child);
        int top1 = layoutManager.getDecoratedTop(child);
        int right1 = layoutManager.getDecoratedRight(child);
        int bottom1 = child.getTop();

        if (startDrawPosition == position) {
            if (!isLineExceedDot) {
                //时间轴线不超出时间点时，背景从item自身边界开始
                left = child.getLeft();
            }
        }

        // surOffset is 1 only for the adapter's last item, e.g. count 10 and position 9; there the
        // background and trailing line may stop at the child's edge.
        int surOffset = count - position;

        if (1 == surOffset) {
            if (!isLineExceedDot) {
                right1 = child.getRight();
            }
        }
        //绘制时间轴线的背景颜色
        c.drawRect(left, top1, right1, bottom1, mBackgroundPaint);

        if (null == dotDrawable) {
            //没有设置默认圆点资源，自行绘制当前时间点
            mDotPaint.setColor(mCurrentDotPosition == position ? noCurrentDotResDotColor : noDefaultDotResDotColor);
            if (Gravity.LEFT == mGravity) {
                // For a drawn circle, LEFT puts its center one radius past the offset from the
                // strip top, RIGHT one radius before the offset from the strip bottom, and CENTER
                // at the strip middle shifted by the offset.
                circleY = dp2px(mOffset) + dp2px(mDefaultTimeDotWidth) / 2;
            } else if (Gravity.RIGHT == mGravity) {
                circleY = getTimerShaftHeight() - dp2px(mOffset) - dp2px(mDefaultTimeDotWidth) / 2;
            } else {
                circleY = getTimerShaftHeight() / 2 + dp2px(mOffset);
            }
            // The dot's left and right edges bound the two line segments so they end at the
            // circle.
            currentDotLeft = circleX - dp2px(mDefaultTimeDotWidth) / 2;
            currentDotRight = circleX + dp2px(mDefaultTimeDotWidth) / 2;
            c.drawCircle(circleX, circleY, dp2px((mDefaultTimeDotWidth)) / 2, mDotPaint);
        } else {
            //设置了圆点资源，按图片自身大小绘制
            dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
            currentDotLeft = circleX - dotDrawable.getIntrinsicWidth() / 2;
            currentDotRight = currentDotLeft + dotDrawable.getIntrinsicWidth();
            if (Gravity.LEFT == mGravity) {
                // Drawable dots are centered in a slot as tall as the tallest dot, so default and
                // current dots of different sizes share one center line; e.g. slot 24, dot 16 and
                // offset 0 give y = 0 + 4 + 8 = 12.
                circleY = dp2px(mOffset) + (getMaxTimeDotHeight() - dotDrawable.getIntrinsicHeight()) / 2 + (dotDrawable.getIntrinsicHeight()) / 2;
            } else if (Gravity.RIGHT == mGravity) {
                circleY = (getTimerShaftHeight() - dp2px(mOffset) - getMaxTimeDotHeight()) + (getMaxTimeDotHeight() - dotDrawable.getIntrinsicHeight()) / 2 + (dotDrawable.getIntrinsicHeight()) / 2;
            } else {
                circleY = (getTimerShaftHeight() / 2 + dp2px(mOffset) - getMaxTimeDotHeight() / 2) + (getMaxTimeDotHeight() - dotDrawable.getIntrinsicHeight()) / 2 + (dotDrawable.getIntrinsicHeight()) / 2;
            }
            c.save();
            // The drawable's bounds start at 0,0, so the canvas is moved to its top-left corner;
            // save and restore keep the shift from affecting later drawing.
            c.translate(currentDotLeft, circleY - (dotDrawable.getIntrinsicHeight()) / 2);
            dotDrawable.draw(c);
            c.restore();
        }

        //绘制时间轴线
        mLinePaint.setColor(mTimerShaftLineColor);
        // timerLineLeft and timerLineRight are really the line's top and bottom y, a band of the
        // line width centered on the dot.
        int timerLineLeft = circleY - dp2px(mTimerShaftLineWidth) / 2;
        int timerLineRight = circleY + dp2px(mTimerShaftLineWidth) / 2;
        // The segment before the dot is left out only for the first drawn item when the line must
        // not pass the dots.
        if (startDrawPosition != position || isLineExceedDot) {
            c.drawRect(top, timerLineLeft, currentDotLeft - dp2px(mLineAndDotInterval), timerLineRight, mLinePaint);
        }

        // The segment after the dot runs from the gap past its right edge to the decorated right
        // edge; it is left out only for the last adapter item when the line must not pass the
        // dots.
        if (1 != surOffset || isLineExceedDot) {
            c.drawRect(currentDotRight + dp2px(mLineAndDotInterval), timerLineLeft, bottom, timerLineRight, mLinePaint);
        }
    }

    /**
     * Draws one item's part of a vertical timeline in the left strip: background, dot, and the
     * line above and below the dot. top and bottom are the decorated edges, so segments of
     * neighbouring items meet across any item spacing and form one line.
     */
    private void verticalDraw(@NonNull Canvas c, LinearLayoutManager layoutManager, View child, int count, int position) {
        int top = layoutManager.getDecoratedTop(child);
        int bottom = layoutManager.getDecoratedBottom(child);
        // left and right first hold the child's top and bottom, used only to find the dot's y, and
        // left is then reused for the background.
        int left = child.getTop();
        int right = child.getBottom();
        mLinePaint.setColor(mTimerShaftLineColor);
        int currentDotX;

        //当前位置使用当前时间点资源，否则使用默认时间点资源
        Drawable dotDrawable = mCurrentDotPosition == position ? getTimeDot(mCurrentTimeDotResId) : getTimeDot(mDefaultTimeDotResId);
        int currentDotTop = 0, currentDotBottom = 0;
        int circleY = 0;
        // The dot's y is the aligning view's center offset by the child's top, or the item's
        // middle when no id is set or the view is not found.
        if (0 != mAligningViewId && null != child.findViewById(mAligningViewId)) {
            View view = child.findViewById(mAligningViewId);
            circleY = left + (view.getTop() + view.getBottom()) / 2;
        } else {
            circleY = (left + right) / 2;
        }
        // The background covers the inset strip, from the decorated left to the child's left edge,
        // over the decorated height.
        left = layoutManager.getDecoratedLeft(child);
        int top1 = layoutManager.getDecoratedTop(child);
        int right1 = child.getLeft();
        int bottom1 = layoutManager.getDecoratedBottom(child);

        if (startDrawPosition == position) {
            if (!isLineExceedDot) {
                //时间轴线不超出时间点时，背景从item自身边界开始
                top1 = child.getTop();
            }
        }

        // Equals 1 only for the adapter's last item.
        int surOffset = count - position;

        if (1 == surOffset) {
            if (!isLineExceedDot) {
                bottom1 = child.getBottom();
            }
        }
        //绘制时间轴线的背景颜色
        c.drawRect(left, top1, right1, bottom1, mBackgroundPaint);

        if (null == dotDrawable) {
            //没有设置默认圆点资源，自行绘制当前时间点
            mDotPaint.setColor(mCurrentDotPosition == position ? noCurrentDotResDotColor : noDefaultDotResDotColor);
            // Without a drawable the circle is dp2px(8) across, and its x follows gravity within
            // the strip width, measured from canvas x 0.
            if (Gravity.LEFT == mGravity) {
                currentDotX = dp2px(mOffset) + dp2px(mDefaultTimeDotWidth) / 2;
            } else if (Gravity.RIGHT == mGravity) {
                currentDotX = getTimerShaftWidth() - dp2px(mOffset) - dp2px(mDefaultTimeDotWidth) / 2;
            } else {
                // For example, a 40px strip, offset 0 and an 8px dot give x = 20 + 0 = 20.
                currentDotX = getTimerShaftWidth() / 2 + dp2px(mOffset);
            }
            // The dot's top and bottom mark where the segments above and below it must stop.
            currentDotTop = circleY - dp2px(mDefaultTimeDotWidth) / 2;
            currentDotBottom = circleY + dp2px(mDefaultTimeDotWidth) / 2;
            c.drawCircle(currentDotX, circleY, dp2px((mDefaultTimeDotWidth)) / 2, mDotPaint);
        } else {
            //设置了圆点资源，按图片自身大小绘制
            dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
            currentDotTop = circleY - dotDrawable.getIntrinsicHeight() / 2;
            currentDotBottom = currentDotTop + dotDrawable.getIntrinsicHeight();
            if (Gravity.LEFT == mGravity) {
                // A drawable is centered in a slot as wide as the widest dot; e.g. RIGHT with a 40
                // px strip, offset 0, slot 24 and dot 16 gives x = 16 + 4 + 8 = 28.
                currentDotX = dp2px(mOffset) + (getMaxTimeDotWidth() - dotDrawable.getIntrinsicWidth()) / 2 + (dotDrawable.getIntrinsicWidth()) / 2;
            } else if (Gravity.RIGHT == mGravity) {
                currentDotX = (getTimerShaftWidth() - dp2px(mOffset) - getMaxTimeDotWidth()) + (getMaxTimeDotWidth() - dotDrawable.getIntrinsicWidth()) / 2 + (dotDrawable.getIntrinsicWidth()) / 2;
            } else {
                currentDotX = (getTimerShaftWidth() / 2 + dp2px(mOffset) - getMaxTimeDotWidth() / 2) + (getMaxTimeDotWidth() - dotDrawable.getIntrinsicWidth()) / 2 + (dotDrawable.getIntrinsicWidth()) / 2;
            }
            c.save();
            // Moves the canvas to the drawable's top-left so its 0,0 bounds land in place.
            c.translate(currentDotX - (dotDrawable.getIntrinsicWidth()) / 2, currentDotTop);
            dotDrawable.draw(c);
            c.restore();
        }

        //绘制时间轴线
        mLinePaint.setColor(mTimerShaftLineColor);
        // The line band spans the line width centered on the dot's x; e.g. dot x 20 and a 4 px
        // width give 18..22.
        int timerLineLeft = currentDotX - dp2px(mTimerShaftLineWidth) / 2;
        int timerLineRight = currentDotX + dp2px(mTimerShaftLineWidth) / 2;
        // The segment above runs from the item's decorated top to the gap above the dot.
        if (startDrawPosition != position || isLineExceedDot) {
            c.drawRect(timerLineLeft, top, timerLineRight, currentDotTop - dp2px(mLineAndDotInterval), mLinePaint);
        }

        // The segment below reaches the decorated bottom, where it meets the next item's upper
        // segment.
        if (1 != surOffset || isLineExceedDot) {
            c.drawRect(timerLineLeft, currentDotBottom + dp2px(mLineAndDotInterval), timerLineRight, bottom, mLinePaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            int position = parent.getChildLayoutPosition(view);
            // Earlier positions keep zero insets, so they use the full width and get no timeline.
            if (startDrawPosition > position) {
                return;
            }
            if (1 == linearLayoutManager.getOrientation()) {
                verticalItemOffsets(outRect, view, parent, state);
            } else {
                horizontalItemOffsets(outRect, view, parent, state);
            }
        } else {
            throw new IllegalArgumentException("不支持该布局管理器:" + layoutManager.getClass().getName());
        }
    }

    private void horizontalItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Horizontal lists reserve the strip above each item, sized by getTimerShaftHeight.
        outRect.top = getTimerShaftHeight();
    }

    private void verticalItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Vertical lists reserve it on the left, where verticalDraw paints.
        outRect.left = getTimerShaftWidth();
    }

    /**
     * 设置时间轴宽度
     *
     * @param timerShaftWidth 宽度 单位：dp
     */
    public void setTimerShaftWidth(int timerShaftWidth) {
        // Zero or negative widths fall back to wrap content, meaning the largest dot's size; the
        // same value also sets the strip height in horizontal lists.
        mTimerShaftWidth = timerShaftWidth <= 0 ? WHITE_WRAP_CONTENT : timerShaftWidth;
    }

    /**
     * 当前时间点drawable所代表时间点资源图片
     *
     * @param currentTimeDotRes 当前时间点资源图片id
     */
    public void setCurrentTimeDotRes(int currentTimeDotRes) {
        // Validation runs before storing, so an id without a positive intrinsic size throws and
        // the previous resource stays in place.
        checkDrawable(currentTimeDotRes);
        mCurrentTimeDotResId = currentTimeDotRes;
    }

    /**
     * 默认时间点drawable所代表时间点资源图片
     *
     * @param defaultTimeDotRes 默认时间点资源图片id
     */
    public void setDefaultTimeDotRes(int defaultTimeDotRes) {
        checkDrawable(defaultTimeDotRes);
        mDefaultTimeDotResId = defaultTimeDotRes;
    }

    /**
     * 设置时间轴线重力
     *
     * @param gravity 重力  {@link Gravity},Gravity.CENTER.
     */
    public void setGravity(Gravity gravity) {
        // A null value is stored as given and is then drawn through the CENTER branches, since it
        // matches neither LEFT nor RIGHT.
        mGravity = gravity;
    }

    /**
     * 设置时间轴线颜色
     *
     * @param timerShaftLineColor 时间轴颜色
     */
    public void setTimerShaftLineColor(int timerShaftLineColor) {
        mTimerShaftLineColor = timerShaftLineColor;
    }

    /**
     * 设置时间轴距离左边或者右边距离
     *
     * @param offset 偏移量，默认0 单位：dp
     */
    public void setOffset(int offset) {
        // In dp, converted on each draw; with CENTER a negative value moves the dot toward the
        // strip's start.
        mOffset = offset;
    }

    /**
     * 设置从第几个item开始绘制时间轴
     *
     * @param startDrawPosition 默认：0
     */
    public void setStartDrawPosition(int startDrawPosition) {
        // Items before this adapter position get neither inset nor drawing, and the item at it
        // counts as the first for line trimming.
        this.startDrawPosition = startDrawPosition;
    }

    /**
     * 设置时间轴背景颜色
     *
     * @param backgroundColor 默认透明色
     */
    public void setBackgroundColor(int backgroundColor) {
        // Changes the shared background paint at once.
        mBackgroundPaint.setColor(backgroundColor);
    }

    /**
     * 设置时间轴线宽度
     *
     * @param timerShaftLineWidth 时间轴线宽度 单位：dp
     */
    public void setTimerShaftLineWidth(int timerShaftLineWidth) {
        mTimerShaftLineWidth = timerShaftLineWidth;
    }

    /**
     * 设置时间轴线超出时间点
     *
     * @param isLineExceedDot true：时间轴线超出时间点，false：时间轴线不超出时间点
     */
    public void setLineExceedDot(boolean isLineExceedDot) {
        // When false, the first drawn item has no line before its dot, the last item has none
        // after it, and their backgrounds stop at the child's edge.
        this.isLineExceedDot = isLineExceedDot;
    }

    /**
     * 设置当前时间点位置position，从0开始
     *
     * @param currentDotPosition 当前时间点position
     */
    public void setCurrentDotPosition(int currentDotPosition) {
        // The default of -1 matches no position, so every item uses the default dot.
        mCurrentDotPosition = currentDotPosition;
    }

    /**
     * 设置时间轴线和时间点直接间隔距离
     *
     * @param lineAndDotInterval 单位：dp
     */
    public void setLineAndDotInterval(int lineAndDotInterval) {
        // In dp, the gap between the dot's edge and each line segment; 0 lets the line touch the
        // dot.
        mLineAndDotInterval = lineAndDotInterval;
    }

    /**
     * 设置时间轴图片和那个控件对齐，比如和userTime对齐，则参数传入userTimeLayoutId
     *
     * @param aligningViewId 默认和整个item最中间对齐
     */
    public void setAligningViewId(int aligningViewId) {
        // 0 means no aligning view; an id that is not found in an item falls back to the item
        // center.
        mAligningViewId = aligningViewId;
    }

    /**
     * The strip width in px is the configured width converted from dp, but never narrower than the
     * widest dot; e.g. 20 dp becoming 40 px with a 48 px dot yields 48.
     */
    private int getTimerShaftWidth() {
        int maxDrawableWidth = getMaxTimeDotWidth();
        if (WHITE_WRAP_CONTENT != mTimerShaftWidth) {
            int timerShaftWidth = dp2px(mTimerShaftWidth);
            return timerShaftWidth >= maxDrawableWidth ? timerShaftWidth : maxDrawableWidth;
        }
        return maxDrawableWidth;
    }

    /**
     * Also reads mTimerShaftWidth, so one setting sizes the strip in either orientation.
     */
    private int getTimerShaftHeight() {
        int maxDrawableHeight = getMaxTimeDotHeight();
        if (WHITE_WRAP_CONTENT != mTimerShaftWidth) {
            int timerShaftHeight = dp2px(mTimerShaftWidth);
            return timerShaftHeight >= maxDrawableHeight ? timerShaftHeight : maxDrawableHeight;
        }
        return maxDrawableHeight;
    }

    /**
     * A dot without a resource counts as dp2px(8), otherwise its intrinsic width is used; the
     * resources are loaded again on every call.
     */
    private int getMaxTimeDotWidth() {
        Drawable defaultDot = getTimeDot(mDefaultTimeDotResId);
        Drawable currentDot = getTimeDot(mCurrentTimeDotResId);
        int defaultDotWidth = dp2px(mDefaultTimeDotWidth);
        int currentDotWidth = dp2px(mDefaultTimeDotWidth);
        if (null != defaultDot) {
            defaultDotWidth = defaultDot.getIntrinsicWidth();
        }
        if (null != currentDot) {
            currentDotWidth = currentDot.getIntrinsicWidth();
        }
        return defaultDotWidth <= currentDotWidth ? currentDotWidth : defaultDotWidth;
    }

    private int getMaxTimeDotHeight() {
        Drawable defaultDot = getTimeDot(mDefaultTimeDotResId);
        Drawable currentDot = getTimeDot(mCurrentTimeDotResId);
        int defaultDotHeight = dp2px(mDefaultTimeDotWidth);
        int currentDotHeight = dp2px(mDefaultTimeDotWidth);
        if (null != defaultDot) {
            defaultDotHeight = defaultDot.getIntrinsicHeight();
        }
        if (null != currentDot) {
            currentDotHeight = currentDot.getIntrinsicHeight();
        }
        return defaultDotHeight <= currentDotHeight ? currentDotHeight : defaultDotHeight;
    }

    /**
     * Rejects drawables whose intrinsic width or height is not positive, such as a shape without a
     * size or a plain color, which report -1; the error names the resource.
     */
    private void checkDrawable(int drawableResId) {
        Drawable drawable = getTimeDot(drawableResId);
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            return;
        }
        String drawableResTag = mContext.getResources().getResourceName(drawableResId);
        throw new IllegalArgumentException("所设置资源(" + drawableResTag + ")没有设置size(width:" + drawable.getIntrinsicWidth() + " height:" + drawable.getIntrinsicHeight() + ")");

    }

    /**
     * 0 stands for unset and yields null, which the draw code turns into a drawn circle; API 21
     * and later resolve the drawable against the context theme.
     */
    private Drawable getTimeDot(int dotResId) {
        Resources resources = mContext.getResources();
        if (0 != dotResId) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? resources.getDrawable(dotResId, mContext.getTheme()) : resources.getDrawable(dotResId);
        }
        return null;
    }

    /**
     * Converts through AutoSizeUtils with the held context, so every dp setting follows its screen
     * adaptation.
     */
    private int dp2px(int dp) {
        return AutoSizeUtils.dp2px(mContext, dp);
    }

}
