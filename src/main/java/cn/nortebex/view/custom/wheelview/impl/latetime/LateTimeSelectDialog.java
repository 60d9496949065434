/*
 * Shows a full-width dialog at the bottom of the screen that holds a LateTimeWheelView with cancel
 * and confirm buttons. On confirm it turns the wheel's day index, hour and minute into one string
 * and passes it to the registered listener. Callers construct it, may set a default time and a
 * listener, then show the Dialog returned by getDialog().
 */
package cn.nortebex.view.custom.wheelview.impl.latetime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.nortebex.R;
import cn.nortebex.view.custom.dialog.CustomDialog;

/** 
 * 时间选择对话框
 * 
 * */
public class LateTimeSelectDialog implements OnClickListener {


	private Dialog dialog = null;
	private LateTimeWheelView timeWheelView;

	private int hour = 8;
	private int min = 0;

	public LateTimeSelectDialog(Activity context) {
		init(context);
	}

	private Dialog init(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new CustomDialog(activity,R.style.customDialog);
		View layout = inflater.inflate(R.layout.dialog_select_late_time, null);
	
		timeWheelView = (LateTimeWheelView) layout.findViewById(R.id.TimeWheelView);
		layout.findViewById(R.id.tvCancel).setOnClickListener(this);
		layout.findViewById(R.id.tvConfirm).setOnClickListener(this);
		
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		dialog.setContentView(layout);

		// Window size and gravity are applied after the content is set, so the dialog spans the
		// screen width and sits at the bottom edge.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}
	
	/**
	 * Forwards to the wheel, which moves the hour and minute wheels and updates the values the
	 * confirm handler reads.
	 */
	public void setDefaultTime(int hour , int min){
		timeWheelView.setDefaultTime(hour, min);
	}

	public interface OnLateTimeSelectListener{
		public void selectLateTime(String time);
	}
	
	private OnLateTimeSelectListener listener;
	
	public void setOnLateTimeSelectListener(OnLateTimeSelectListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvConfirm:
			if(listener != null){
				// The day part is the numeric constant (0 today, 1 tomorrow), not the label, e.g.
				// day 1, hour 7, minute 5 gives "1-07:05".
				String timeStr = timeWheelView.getLateDay() + "-" 
			+ String.format("%02d", timeWheelView.getSelectHour()) + ":" + String.format("%02d", timeWheelView.getSelectMin());
				listener.selectLateTime(timeStr);
			}
			// Dismisses even when no listener is registered, so confirming without a listener
			// simply closes the dialog.
			dialog.dismiss();
			break;

		case R.id.tvCancel:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	public Dialog getDialog(){
		return dialog;
	}
}
