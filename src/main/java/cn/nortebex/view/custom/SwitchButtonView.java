/*
 * Two-state toggle built from overlapping enabled and disabled views, only one of which is visible
 * at a time. The state lives only in that visibility, which getEnable reads back. A tap on the
 * click area flips the state through setEnable, which also notifies the listener.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.nortebex.R;

public class SwitchButtonView extends RelativeLayout implements View.OnClickListener {

    private View enable;
    private View disable;

    private SwitchButtonViewEnableChangeListener enableStatusChangeListener;

    /**
     * Only this two-argument constructor is declared, so the view can't be built from a Context
     * alone.
     */
    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this as the parent, so the switch views become direct children of this
        // layout.
        View.inflate(context, R.layout.view_switch_button, this);
        enable = findViewById(R.id.switch_enable);
        disable = findViewById(R.id.switch_disable);
        findViewById(R.id.click).setOnClickListener(this);
    }

    public void setEnableStatusChangeListener(
            SwitchButtonViewEnableChangeListener enableStatusChangeListener) {
        this.enableStatusChangeListener = enableStatusChangeListener;
    }

    /**
     * 设置开关状态
     */
    public void setEnable(boolean isEnable) {
        if (isEnable) {
            enable.setVisibility(VISIBLE);
            disable.setVisibility(INVISIBLE);
        } else {
            enable.setVisibility(INVISIBLE);
            disable.setVisibility(VISIBLE);
        }
        // The listener fires on every setEnable call, not only on taps, including programmatic
        // calls and repeats of the current state.
        if (enableStatusChangeListener != null) {
            enableStatusChangeListener.enableStatusChange(isEnable);
        }
    }

    /**
     * 获取开关状态
     */
    public boolean getEnable() {
        return enable.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View view) {
        setEnable(!getEnable());
    }

    public interface SwitchButtonViewEnableChangeListener {

        void enableStatusChange(boolean isEnable);

    }

}
