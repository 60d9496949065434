/*
 * Builder collects texts, listeners and cancel flags. create inflates dialog_custom into a new
 * CustomDialog themed with customDialog and hides each title, message or button whose text is
 * null. The static helpers configure a Builder, create the dialog and show it at once. Each button
 * calls its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, or dismisses the
 * dialog when no listener was given.
 */
package cn.nortebex.view.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.nortebex.R;

/**
 * 通用提示框：标题、内容和一到两个按钮；也可作空白对话框，由调用方 setContentView
 */
public class CustomDialog extends Dialog {

    /**
     * Takes a theme resource; create always passes R.style.customDialog, and a dialog built
     * directly has no content until the caller sets one.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示两个按钮的提示框
     */
    public static Dialog showDialog(Context context, String title, String msg, String posText, String negText,
                                    DialogInterface.OnClickListener posListener,
                                    DialogInterface.OnClickListener negListener) {
        // A null title, message or button text hides that part, so callers can pass null to drop
        // one.
        Dialog dialog = new Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(posText, posListener)
                .setNegativeButton(negText, negListener)
                .create();
        dialog.show();
        // Returned so the caller can dismiss it later; the one-button helper returns nothing.
        return dialog;
    }

    /**
     * 显示一个按钮的提示框
     */
    public static void showOneButtonDialog(Context context, String title, String msg, String text,
                                           DialogInterface.OnClickListener listener) {
        // No negative text is set, so the second button stays hidden.
        new Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(text, listener)
                .create()
                .show();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Both default to true, so the back key and outside taps close the dialog unless turned
         * off.
         */
        private boolean cancelable = true;
        private boolean cancelOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Calling it again replaces both the text and the listener; there is one slot per button.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Parts left unset are hidden. A button calls its listener (which closes the dialog
         * itself) or, without one, just closes the dialog.
         */
        public CustomDialog create() {
            // Every call makes a new dialog, so one Builder can produce several dialogs with the
            // same settings.
            final CustomDialog dialog = new CustomDialog(context, R.style.customDialog);
            View layout = View.inflate(context, R.layout.dialog_custom, null);
            setText((TextView) layout.findViewById(R.id.tvDialogTitle), title);
            setText((TextView) layout.findViewById(R.id.tvDialogMessage), message);
            setButton(dialog, (TextView) layout.findViewById(R.id.tvDialogPositive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (TextView) layout.findViewById(R.id.tvDialogNegative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // Outside touch first: setCanceledOnTouchOutside(true) would make it cancelable again.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private static void setText(TextView textView, String text) {
            textView.setText(text);
            // Only null hides the view; an empty string leaves an empty but visible field.
            textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }

        private static void setButton(final Dialog dialog, TextView button, String text,
                                      final DialogInterface.OnClickListener listener, final int which) {
            setText(button, text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The dialog stays open unless the listener dismisses it.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
