/*
 * Month, day and hour picker. The wheels show labels 1月–12月, 1日–31日 and 0时–23时. Each wheel's
 * listener turns the chosen index back into a number stored in a field, and the getters return
 * those fields. The day wheel always lists 31 days, whatever month is chosen. Everything is built
 * in the constructor, so setTextSize and setDefaultTime can be called right after construction.
 */
package cn.nortebex.view.custom.wheelview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.nortebex.R;
import cn.nortebex.view.custom.wheelview.LoopListener;
import cn.nortebex.view.custom.wheelview.LoopView;

import java.util.ArrayList;

public class ReceiveOrderTimeWheelView extends FrameLayout {
    private Context mContext;
    private View rootView;

    private LoopView monthLoopView;
    private LoopView dayLoopView;
    private LoopView hourLoopView;

    /**
     * 字体大小.
     */
    private int textSize = 20;


    private ArrayList<String> monthList = new ArrayList<String>();

    private ArrayList<String> dayList = new ArrayList<String>();

    private ArrayList<String> hourList = new ArrayList<String>();
    /**
     * Start indices. Hour index 8 is the 8时 entry, matching the hour field below.
     */
    private int monthPosition = 0;
    private int dayPosition = 0;
    private int hourPosition = 8;

    /**
     * These start values match the start positions, so the getters give month 1, day 1, hour 8
     * until a wheel reports or setDefaultTime runs.
     */
    private int month = 1;
    private int day = 1;
    private int hour = 8;


    public ReceiveOrderTimeWheelView(Context context) {
        super(context);
        this.initView(context);
    }

    public ReceiveOrderTimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ReceiveOrderTimeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        rootView = View.inflate(mContext, R.layout.view_receiver_order_time_wheel, null);

        this.monthLoopView = (LoopView) rootView.findViewById(R.id.monthLoopView);
        this.dayLoopView = (LoopView) rootView.findViewById(R.id.dayLoopView);
        this.hourLoopView = (LoopView) rootView.findViewById(R.id.hourLoopView);

        formatMonthWheelView();
        formatDayWheelView();
        formatHourWheelView();
        this.addView(rootView);
        // 刷新视图
        invalidate();
    }

    /**
     * 格式化月数据
     */
    private void formatMonthWheelView() {
        // The label at index i - 1 is the month i, so index 2 shows "3月".
        for (int i = 1; i <= 12; i++) {
            String tempMonth = "" + i;
            tempMonth += "月" ;
            monthList.add(tempMonth);
        }

        monthLoopView.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                    // Index 2, the "3月" entry, stores month 3.
                    month = item+1;
            }
        });
        // 设置数据集合
        monthLoopView.setArrayList(monthList);
        // 设置初始化位置
        monthLoopView.setPosition(monthPosition);
        // 设置字体大小
        monthLoopView.setTextSize(textSize);
        monthLoopView.setWidthFactor(1.4f);
    }

    private void formatDayWheelView() {
        for (int i = 1; i <= 31; i++) {
            String tempDay = "" + i;
            tempDay += "日";
            dayList.add(tempDay);
        }

        dayLoopView.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                day = item+1;

            }
        });
        // 设置数据集合
        dayLoopView.setArrayList(dayList);
        // 设置初始化位置
        dayLoopView.setPosition(dayPosition);
        // 设置字体大小
        dayLoopView.setTextSize(textSize);
        dayLoopView.setWidthFactor(1.0f);
    }

    private void formatHourWheelView() {
        // Hours start at 0, so the index is the hour itself and the listener stores it unchanged.
        for (int i = 0; i < 24; i++) {
            String tempHour = "" + i;
            tempHour += "时";
            hourList.add(tempHour);
        }

        hourLoopView.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
               hour = item;

            }
        });
        // 设置数据集合
        hourLoopView.setArrayList(hourList);
        // 设置初始化位置
        hourLoopView.setPosition(hourPosition);
        // 设置字体大小
        hourLoopView.setTextSize(textSize);
    }

    /**
     * The arguments are stored as they are and moved to on the wheels. The month and day wheels
     * show index + 1 at an index, so they move to month - 1 and day - 1, while the hour wheel
     * shows the index itself.
     */
    public void setDefaultTime(int month,int day,int hour){
        this.month = month;
        this.day = day;
        this.hour = hour;
        monthLoopView.setPosition(month - 1);
        dayLoopView.setPosition(day - 1);
        hourLoopView.setPosition(hour);
    }

    /**
     * 设置字体大小.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        monthLoopView.setTextSize(textSize);
        dayLoopView.setTextSize(textSize);
        hourLoopView.setTextSize(textSize);
    }

    /**
     * Returns the stored value from the last listener call or setDefaultTime, not a fresh read
     * from the wheel.
     */
    public int getSelectHour() {
        return hour;
    }

    public int getSelectMonth() {
        return month;
    }

    public int getSelectDay() {
        return day;
    }
}
