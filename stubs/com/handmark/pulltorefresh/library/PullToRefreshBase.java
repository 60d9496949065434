/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), which no registry
 * serves. Own code, written from the app's callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that wraps a refreshable view. Pulling down at the top edge of that view (and,
 * in Mode.BOTH, pulling up at its bottom edge) past the header's height and releasing starts a
 * refresh and calls the listener; onRefreshComplete ends it. Header and footer sit outside the
 * bounds and are pulled into sight by scrolling this layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which edges may be pulled. */
    public enum Mode {
        /** Pull down at the top only (the default). */
        PULL_FROM_START,
        /** Pull down at the top and pull up at the bottom. */
        BOTH
    }

    /** Called when a pull from either edge is released past the threshold. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    private int mLoadingHeight;
    private int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;

    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mFromStart;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

        mHeader = createLoadingView(context);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        headerParams.topMargin = -mLoadingHeight;
        super.addView(mHeader, -1, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        // 内部view不能与外层同id，否则保存状态时冲突
        mRefreshableView.setId(View.NO_ID);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooter = createLoadingView(context);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        footerParams.bottomMargin = -mLoadingHeight;
        super.addView(mFooter, -1, footerParams);
        resetTexts();
    }

    /** Builds the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createLoadingView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Ends the refreshing state and hides the header or footer again. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        scrollTo(0, 0);
        resetTexts();
    }

    /** Children given in XML go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内部view没有接收按下事件（例如空列表），由这里接着判断拖动
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(ev.getY());
                }
                if (mBeingDragged) {
                    pullTo(ev.getY() - mInitialY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    release(ev.getY() - mInitialY);
                }
                return true;
            default:
                return mBeingDragged;
        }
    }

    private void checkDragStart(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mBeingDragged = true;
            mFromStart = true;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mBeingDragged = true;
            mFromStart = false;
        }
    }

    /** Moves the header or footer into sight by the pulled distance (with friction). */
    private void pullTo(float dy) {
        int distance = (int) (Math.abs(dy) / FRICTION);
        boolean wrongWay = mFromStart ? dy < 0 : dy > 0;
        if (wrongWay) {
            distance = 0;
        }
        scrollTo(0, mFromStart ? -distance : distance);
        boolean past = distance >= mLoadingHeight;
        if (mFromStart) {
            mHeader.setText(past ? "松开刷新" : "下拉刷新");
        } else {
            mFooter.setText(past ? "松开加载" : "上拉加载更多");
        }
    }

    private void release(float dy) {
        boolean wrongWay = mFromStart ? dy < 0 : dy > 0;
        if (wrongWay || Math.abs(dy) / FRICTION < mLoadingHeight) {
            scrollTo(0, 0);
            resetTexts();
            return;
        }
        mRefreshing = true;
        if (mFromStart) {
            scrollTo(0, -mLoadingHeight);
            mHeader.setText("正在刷新…");
            if (mListener != null) {
                mListener.onPullDownToRefresh(this);
            }
        } else {
            scrollTo(0, mLoadingHeight);
            mFooter.setText("正在加载…");
            if (mListener != null) {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private void resetTexts() {
        mHeader.setText("下拉刷新");
        mFooter.setText("上拉加载更多");
    }
}
