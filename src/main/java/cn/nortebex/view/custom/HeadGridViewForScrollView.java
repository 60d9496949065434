/*
 * Builds real child views for every header and item, so inside a scrolling parent the grid's
 * measured height covers all of its content. fillRows is the only layout step. Every header or
 * adapter change, and every data change reported through the observer, tears down all children and
 * rebuilds the headers and rows from the adapter without recycling any views. Cell clicks go to
 * the item click listener with the item's adapter position.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 放在 ScrollView 里的网格：头部视图在上，下面按列数排出适配器的全部行（不自己滚动）。
 * Reads android:numColumns, horizontalSpacing and verticalSpacing from the layout like a GridView.
 */
public class HeadGridViewForScrollView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.numColumns,
            android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};

    private int numColumns;
    private int horizontalSpacing;
    private int verticalSpacing;
    private final List<View> headerViews = new ArrayList<>();
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Registered on one adapter at a time; setAdapter moves it when the adapter changes.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public HeadGridViewForScrollView(Context context) {
        this(context, null);
    }

    public HeadGridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing value defaults to 1 and anything below 1 is raised to 1, so the row loop in
        // fillRows always advances.
        numColumns = Math.max(1, a.getInt(0, 1));
        horizontalSpacing = a.getDimensionPixelSize(1, 0);
        verticalSpacing = a.getDimensionPixelSize(2, 0);
        a.recycle();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        fillRows();
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
        fillRows();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    /**
     * Positions count the adapter's items only (headers are not counted); the parent argument is
     * null, as this grid is no AdapterView.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 重新排出头部和每一行（数据变化时调用）
     */
    private void fillRows() {
        // Headers are removed and added back too, in the order they were added, so each one stays
        // above the rows.
        removeAllViews();
        for (View header : headerViews) {
            addView(header);
        }
        int count = adapter == null ? 0 : adapter.getCount();
        // Example: 7 items in 3 columns give rows starting at 0, 3 and 6; the last row holds item
        // 6 and two empty cells.
        for (int rowStart = 0; rowStart < count; rowStart += numColumns) {
            LinearLayout row = new LinearLayout(getContext());
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (rowStart > 0) {
                rowParams.topMargin = verticalSpacing;
            }
            addView(row, rowParams);
            for (int column = 0; column < numColumns; column++) {
                final int position = rowStart + column;
                // An empty cell keeps the last row's columns as wide as the others.
                View cell = position < count ? adapter.getView(position, null, row) : new View(getContext());
                // Width 0 with weight 1 splits the row's width, less the left margins, equally
                // among the columns.
                LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (column > 0) {
                    cellParams.leftMargin = horizontalSpacing;
                }
                row.addView(cell, cellParams);
                if (position < count) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // position is fixed when the cell is built; the item id is asked
                                // from the adapter at click time.
                                onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                            }
                        }
                    });
                }
            }
        }
    }
}
