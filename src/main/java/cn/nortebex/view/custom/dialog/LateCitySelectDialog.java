/*
 * Bottom-anchored, full-width dialog that wraps a CityWheelView filled from the CityListInfo
 * passed in. The constructor builds everything at once, and callers show the dialog through
 * getDialog. A listener, if registered, receives the wheel's current AddressInfo on confirm before
 * the dialog closes. Cancel just closes it.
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
import cn.nortebex.entity.CityListInfo;
import cn.nortebex.view.custom.wheelview.impl.CityWheelView;

public class LateCitySelectDialog implements View.OnClickListener {

    private Dialog dialog = null;
    private CityListInfo cityListInfo;
    private OnLateTimeSelectListener listener;
    private CityWheelView cityWheelView;

    public LateCitySelectDialog(CityListInfo cityListInfo, Activity activity) {
        this.cityListInfo = cityListInfo;
        init(activity);
    }

    private void init(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new CustomDialog(activity, R.style.customDialog);
        View layout = inflater.inflate(R.layout.dialog_late_city_select, null);
        cityWheelView = (CityWheelView) layout.findViewById(R.id.cityWheelView);
        layout.findViewById(R.id.tvCancel).setOnClickListener(this);
        layout.findViewById(R.id.tvConfirm).setOnClickListener(this);
        dialog.addContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        // The window layout is set after the content, so the dialog spans the full width and its
        // height wraps the wheel.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The wheel is filled last, once its layout is in the dialog.
        cityWheelView.initView(cityListInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // The listener is read only at click time, so it can be set any time before
                // confirm; without one the selection is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.selectLateTime(cityWheelView.getAddressInfo());
                }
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

    public void setOnLateTimeSelectListener(OnLateTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnLateTimeSelectListener {
        void selectLateTime(CityWheelView.AddressInfo addressInfo);
    }
}
