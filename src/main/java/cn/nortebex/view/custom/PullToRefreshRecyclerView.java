/*
 * Plugs a RecyclerView into the pull-to-refresh base view, which asks createRefreshableView for
 * it.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载的RecyclerView；布局管理器和适配器由调用方设置到getRefreshableView()上
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The wrapper's layout attributes are handed on, so attributes written on the wrapper also
        // reach the inner RecyclerView.
        return new RecyclerView(context, attrs);
    }
}
