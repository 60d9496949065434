/*
 * Derives everything on screen from two numbers, positon and the pixel offset totalScrollY,
 * together with the row height from itemHeight. Drags change the offset directly in onTouchEvent;
 * flings and taps restart the timer and hand the motion to a timer task that runs every 10 ms.
 * getSelectedItem rounds the offset to whole rows to find the centred index. onScrollFinished
 * rounds it the same way, stores the snapped value and queues the selection report. With isLoop
 * the index wraps around the list; after setNotLoop the offset is clamped between the first and
 * last items.
 */
package cn.nortebex.view.custom.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 滚轮选择控件：中间一行为选中项，拖动或甩动滚动，停下后对齐到一项并通过 LoopListener 报告。
 * totalScrollY is the scroll in pixels from item {@link #positon} at the centre; the timer tasks
 * move it and tell the handler: 1000 redraw, 2000 scroll finished, 3000 item selected.
 */
public class LoopView extends View {

    /** 显示的行数（中间一行为选中行） */
    private static final int VISIBLE_ITEMS = 5;

    LoopListener loopListener;
    ArrayList<String> arrayList;
    Handler handler;
    int totalScrollY;
    boolean isLoop = true;
    /** 初始位置：totalScrollY 为 0 时居中的项 */
    int positon;
    /**
     * Row height is this multiple of the text height; text 22 px tall gives 44 px rows.
     */
    float lineSpacingMultiplier = 2.0F;
    int itemTextHeight;

    private Paint centerPaint;
    private Paint outerPaint;
    private Paint linePaint;
    private float widthFactor = 1.0F;
    private int gravityType;
    private Timer timer;
    private GestureDetector gestureDetector;
    private float downY;
    /**
     * Offset at finger-down; each MOVE sets the offset from it, so moves do not add up.
     */
    private int downScrollY;

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        handler = new MessageHandler(this);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(0xff333333);
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(0xffafafaf);
        linePaint = new Paint();
        linePaint.setColor(0xffe5e5e5);
        // Called after the paints exist because it sizes them and sets itemTextHeight; 16 sp is
        // the default.
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // startTimer cancels the running timer, so a new fling replaces any scroll still
                // in progress.
                startTimer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the centre scrolls that item to the centre.
                int rows = Math.round((e.getY() - getHeight() / 2F) / itemHeight());
                // Example: 44 px rows in a 220 px view and a tap at y 200 give (200 - 110) / 44 ≈
                // 2.05, which rounds to 2, so the target is two items below the centre.
                int target = getSelectedItem(LoopView.this) + rows;
                if (!isLoop) {
                    // Without looping the target is clamped, so a tap past the last item aims at
                    // the last item.
                    target = Math.max(0, Math.min(arrayList.size() - 1, target));
                }
                startTimer();
                timer.schedule(new MyTimerTask(LoopView.this, target, timer), 0, 10);
                return true;
            }
        });
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    private int itemHeight() {
        return (int) (lineSpacingMultiplier * itemTextHeight);
    }

    /**
     * 当前居中的项（循环时取模，不循环时限制在首尾之间）
     */
    static int getSelectedItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        // Example: positon 3, 44 px rows and totalScrollY -100 give -100 / 44 ≈ -2.27, which
        // rounds to -2, so the result is item 1.
        int item = loopView.positon + Math.round((float) loopView.totalScrollY / loopView.itemHeight());
        if (loopView.isLoop) {
            // The double modulo keeps negatives in range: with 5 items, -1 % 5 is -1, adding 5 and
            // taking % 5 gives 4, the last item.
            return (item % size + size) % size;
        }
        return Math.max(0, Math.min(size - 1, item));
    }

    /**
     * 滚动停下：对齐到最近的一项，再报告选中项
     */
    static void onScrollFinished(LoopView loopView) {
        int h = loopView.itemHeight();
        // Example: 44 px rows and offset 70 give 70 / 44 ≈ 1.59, which rounds to 2, so the wheel
        // settles at 88, two items past positon.
        int scrollY = Math.round((float) loopView.totalScrollY / h) * h;
        if (!loopView.isLoop) {
            scrollY = Math.max(-loopView.positon * h,
                    Math.min((loopView.arrayList.size() - 1 - loopView.positon) * h, scrollY));
        }
        loopView.totalScrollY = scrollY;
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    void onItemSelected() {
        if (loopListener != null) {
            // Nothing is posted without a listener; with one, the call is queued on the handler
            // instead of being made here.
            handler.post(new LoopRunnable(this));
        }
    }

    public void setListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        // Stored by reference; requestLayout follows because the measured width depends on the
        // widest item.
        this.arrayList = arrayList;
        requestLayout();
        invalidate();
    }

    /**
     * 字号，单位 sp
     */
    public void setTextSize(int textSize) {
        float px = textSize * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        itemTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    /**
     * 文字对齐：0 居中，1 靠左，2 靠右
     */
    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
        invalidate();
    }

    /**
     * 宽度系数：自适应宽度时，最宽一项加两边各一个字高的宽度乘以此系数
     */
    public void setWidthFactor(float widthFactor) {
        this.widthFactor = widthFactor;
        requestLayout();
    }

    /**
     * 设置居中的项（不报告给监听器）
     */
    public void setPosition(int position) {
        this.positon = position;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * 回到第一项（不报告给监听器）
     */
    public void moveToTop() {
        setPosition(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        if (arrayList != null) {
            for (String item : arrayList) {
                maxWidth = Math.max(maxWidth, centerPaint.measureText(item));
            }
        }
        // Example: widest item 100 px, text 22 px and factor 1 give (100 + 44) × 1 = 144 px
        // wanted.
        int width = (int) ((maxWidth + 2 * itemTextHeight) * widthFactor);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(VISIBLE_ITEMS * itemHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        int centerTop = (getHeight() - h) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
        // The band lines are drawn before this check, so an empty wheel still shows them.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        int size = arrayList.size();
        // Item at the centre (rounded down) and how far the scroll has gone past it.
        int offset = (totalScrollY % h + h) % h;
        // Example: 44 px rows and offset -50: -50 % 44 is -6, which becomes 38, so first is
        // positon - 2, with its top 38 px above the centre row's top.
        int first = positon + (totalScrollY - offset) / h;
        // Three rows on each side, one more than the two visible, so rows entering at the edges
        // are drawn too.
        int rows = VISIBLE_ITEMS / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = first + i;
            if (isLoop) {
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float top = centerTop + i * h - offset;
            // The row whose top is within half a row of the centre row uses centerPaint; all
            // others use outerPaint.
            Paint paint = Math.abs(top - centerTop) < h / 2F ? centerPaint : outerPaint;
            String text = arrayList.get(index);
            float textWidth = paint.measureText(text);
            float x;
            if (gravityType == 1) {
                x = getPaddingLeft();
            } else if (gravityType == 2) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, top + (h - fm.descent - fm.ascent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (arrayList == null || arrayList.isEmpty()) {
            return false;
        }
        // SimpleOnGestureListener returns false for down and scroll events, so only a tap or a
        // fling on lift returns true here; finger-down and drags reach the switch.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (timer != null) {
                    // A new touch stops any timer scroll, so the wheel halts where it is touched.
                    timer.cancel();
                }
                downY = event.getY();
                downScrollY = totalScrollY;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging the finger up scrolls to later items.
                totalScrollY = downScrollY - (int) (event.getY() - downY);
                if (!isLoop) {
                    int h = itemHeight();
                    // Same bounds as the snap in onScrollFinished, so a drag cannot pass the first
                    // or last item.
                    totalScrollY = Math.max(-positon * h, Math.min((arrayList.size() - 1 - positon) * h, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Let go without a fling or tap: snap and report.
                handler.sendEmptyMessage(2000);
                break;
        }
        return true;
    }
}
