/*
 * Base for payment flows that holds the activity and one non-cancelable dialog asking the user
 * whether payment finished. Either button dismisses the dialog and calls the subclass's
 * requestPayConfirm, so the server check decides the outcome, not which button was pressed.
 * Subclasses implement pay() to start the flow, and they show and dismiss this dialog around the
 * channel call.
 */
package cn.nortebex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.nortebex.view.custom.dialog.CustomDialog;

public abstract class Pay {
    private Activity activity;
    /**
     * Only the most recently built dialog is kept, so a second show replaces the reference and
     * dismissPayResultDialog then closes only the newest one.
     */
    private Dialog payResultDialog;

    public Pay(Activity activity) {
        this.activity = activity;
    }

    public abstract void pay();

    protected abstract void requestPayConfirm();

    protected void showPayResultDialog() {
        payResultDialog = new CustomDialog.Builder(activity)
                .setTitle("支付提醒")
                .setMessage("是否已经完成支付")
                .setCancelOnTouchOutside(false)
                .setCancelable(false)
                .setNegativeButton("未支付", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPayConfirm();
                    }
                })
                .setPositiveButton("已支付", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPayConfirm();
                    }
                })
                .create();
        payResultDialog.show();
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    protected void dismissPayResultDialog() {
        if (payResultDialog != null) {
            payResultDialog.dismiss();
        }
    }


}
