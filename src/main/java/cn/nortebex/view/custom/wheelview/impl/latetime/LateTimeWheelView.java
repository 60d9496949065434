/*
 * Builds three wheel columns from one inflated layout: today or tomorrow, hours 00 to 23 and
 * minutes 00 to 59. Each wheel's listener copies the selected index into a field, and the getters
 * return those fields. The lists start at zero, so an hour or minute index is the same as its
 * value. The setters move a wheel and update its field together, so the getters match what is
 * shown before any scroll.
 */
package cn.nortebex.view.custom.wheelview.impl.latetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.nortebex.R;
import cn.nortebex.view.custom.wheelview.LoopListener;
import cn.nortebex.view.custom.wheelview.LoopView;

import java.util.ArrayList;

public class LateTimeWheelView extends FrameLayout {

	private LoopView hourLoopView;
	private LoopView minLoopView;
	private LoopView lateDayLoopView;
	private ArrayList<String> hourList = new ArrayList<String>();
	private ArrayList<String> minList = new ArrayList<String>();
	private Context mContext;
	private View rootView;
	private int mWidth;
	private int mHeight;
	private int textSize = 20;
	/**
	 * Initial wheel indices and reported values both start at 8:00 and are kept equal, so reading
	 * before the user scrolls returns what the wheels display.
	 */
	private int hourPosition = 8;
	private int minPosition = 0;
	private int hour = 8;
	private int min = 0;
	
	public static final int LATE_DAY_TODAY = 0;
	public static final int LATE_DAY_TOMORROW = 1;

	/**
	 * Defaults to 0, which is LATE_DAY_TODAY, matching the day wheel's start position 0.
	 */
	private int lateDay;

	public LateTimeWheelView(Context context) {
		super(context);
		initView(context);
	}

	public LateTimeWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LateTimeWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		rootView = View.inflate(mContext, R.layout.view_time_wheel, null);
		hourLoopView = (LoopView) rootView.findViewById(R.id.hourLoopView);
		minLoopView = (LoopView) rootView.findViewById(R.id.minLoopView);
		lateDayLoopView = (LoopView) rootView.findViewById(R.id.lateDayLoopView);
		
		formatLateDayWheelView(lateDayLoopView);
		formatHourWheelView(hourLoopView);
		formatMinWheelView(minLoopView);
		
		addView(rootView);
		invalidate();
	}

	private void formatLateDayWheelView(LoopView lateDayLoopView) {
		ArrayList<String> lateDayList = new ArrayList<String>();
		lateDayList.add("今天");
		lateDayList.add("明天");
		
		lateDayLoopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// The day list has two items, so only indices 0 and 1 occur, and any other index
				// would leave lateDay unchanged.
				if(item == 0){
					lateDay = LATE_DAY_TODAY;
				}else if(item == 1){
					lateDay = LATE_DAY_TOMORROW;
				}
			}
		});
		lateDayLoopView.setArrayList(lateDayList);
		lateDayLoopView.setPosition(0);
		lateDayLoopView.setTextSize(textSize);
		lateDayLoopView.setNotLoop();
		lateDayLoopView.setWidthFactor(1.6f);
		lateDayLoopView.setVisibility(View.VISIBLE);
	}
	

	private void formatMinWheelView(LoopView loopView) {
		// set data
		for (int i = 0; i < 60; i++) {
			// Zero-pads single digits, e.g. 5 becomes "05", so every minute label is two
			// characters.
			String tempMin = (i < 10) ? "0" + i : "" + i;
			minList.add(tempMin);
		}
		loopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// Because the list begins at "00", the selected index is the minute itself.
				min = item;
			}
		});
		loopView.setArrayList(minList);
		loopView.setPosition(minPosition);
		loopView.setTextSize(textSize);
		loopView.setWidthFactor(0.5f);
	}

	private void formatHourWheelView(LoopView loopView) {
		// set data
		for (int i = 0; i < 24; i++) {
			String tempHour = (i < 10) ? "0" + i : "" + i;
			hourList.add(tempHour);
		}
		loopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// The selected index is the hour itself, since the list runs from "00" to "23".
				hour = item;
			}
		});
		loopView.setArrayList(hourList);
		loopView.setPosition(hourPosition);
		loopView.setTextSize(textSize);
		loopView.setWidthFactor(1.0f);
	}
	
	/**
	 * Values are used directly as list indices, so hour must be 0 to 23 and min 0 to 59.
	 */
	public void setDefaultTime(int hour ,int min){
		this.hour = hour;
		this.min = min;
		hourLoopView.setPosition(hour);
		minLoopView.setPosition(min);
	}

	/**
	 * The wheels already exist at this point, so the new size is pushed to each of them as well as
	 * stored in the field.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		lateDayLoopView.setTextSize(textSize);
		hourLoopView.setTextSize(textSize);
		minLoopView.setTextSize(textSize);
	}

	/**
	 * Sets both the stored position and the reported hour, so getSelectHour agrees with the wheel
	 * without waiting for a selection callback.
	 */
	public void setHourPosition(int position) {
		this.hourPosition = position;
		this.hour = position;
		hourLoopView.setPosition(position);
	}

	public void setMinPosition(int position) {
		this.minPosition = position;
		this.min = position;
		minLoopView.setPosition(position);
	}

	public int getSelectHour() {
		return hour;
	}

	public int getSelectMin() {
		return min;
	}
	
	/**
	 * Returns LATE_DAY_TODAY or LATE_DAY_TOMORROW, as updated by the day wheel's listener.
	 */
	public int getLateDay(){
		return lateDay;
	}
}
