/*
 * Bottom-anchored, full-width dialog around a ReceiveOrderTimeWheelView that picks a month, day
 * and hour. The constructor builds the dialog, and callers show it through getDialog. On confirm
 * the registered listener gets the three selected numbers plus a formatted timestamp string, and
 * then the dialog closes. Cancel closes it without a callback.
 */
package cn.nortebex.view.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.nortebex.R;
import cn.nortebex.view.custom.wheelview.impl.ReceiveOrderTimeWheelView;

import java.util.Calendar;

public class ReceiverOrderTimeSelectDialog implements View.OnClickListener {

    private Dialog dialog = null;
    private OnTimeSelectListener listener;
    private ReceiveOrderTimeWheelView timeWheelView;

    public ReceiverOrderTimeSelectDialog(Activity activity) {
        init(activity);
    }

    /**
     * Returns the dialog it also stores in the field; the constructor ignores the return value.
     */
    private Dialog init(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new CustomDialog(activity, R.style.customDialog);
        View layout = inflater.inflate(R.layout.dialog_receiver_order_time, null);
        timeWheelView = (ReceiveOrderTimeWheelView) layout.findViewById(R.id.TimeWheelView);
        layout.findViewById(R.id.tvCancel).setOnClickListener(this);
        layout.findViewById(R.id.tvConfirm).setOnClickListener(this);
        dialog.addContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    // The wheel supplies only month, day and hour, so the year comes from the
                    // device clock: a month before the current one falls in the next year.
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, so the +1 puts it on the 1 to 12 scale that
                    // the comparison and the formatted string use. Picking the current month or a
                    // later one keeps the current year: in April, choosing April stays in this
                    // year.
                    int year = calendar.get(Calendar.YEAR)
                            + (timeWheelView.getSelectMonth() < calendar.get(Calendar.MONTH) + 1 ? 1 : 0);
                    // Zero-padded, with minutes and seconds always 00: month 3, day 7, hour 9
                    // gives "<year>-03-07 09:00:00".
                    String timeStr = year + "-" + String.format("%02d", timeWheelView.getSelectMonth()) + "-" +
                            String.format("%02d", timeWheelView.getSelectDay()) + " " +
                            String.format("%02d", timeWheelView.getSelectHour()) + ":00:00";
                    // The listener gets the raw month, day and hour as well as the string, so
                    // callers need not parse timeStr.
                    listener.selectStrTime(timeWheelView.getSelectMonth(),timeWheelView.getSelectDay(),
                            timeWheelView.getSelectHour(),timeStr);
                }
                // Dismisses whether or not a listener was set.
                dialog.dismiss();
                break;
            case R.id.tvCancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void selectStrTime(int month,int day,int hour,String time);
    }
}
