/*
 * Alipay channel. alipay() runs the SDK's payV2 with the server-provided order string on a new
 * thread, off the main thread, and hands the returned map to mHandler. The handler wraps the map
 * in a PayResult and reports to PayResultListener on the handler's thread. Status "9000" maps to
 * payResultSuccess, and any other status maps to payResultFailure with that status string as the
 * message. check() shares the same handler but only shows a toast.
 */
package cn.nortebex.pay.pay_channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.nortebex.pay.alipay.PayResult;

import com.alipay.sdk.app.PayTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付宝支付
 */

public class AliPayStrategy implements PayStrategy {

	private static final String TAG = AliPayStrategy.class.getName();


	public static final String RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6Z91KPkPVJ2+gab1aDiZLABLUxQXD+D2EhYu9T2tnIRSATv6t2uMsHJDmuZAMMaPOPjGdgqh7VLw986s+2vdRK5dBFnYmh8Xj7ybqMe16ra8DLPriayy6yHAxDLQrzWM6XViNlYRjBoCh4N";

	private PayResultListener resultListener;
	private Activity activity;
	private String payInfo;

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
                // msg.obj is the map that payV2 returned, and the cast is unchecked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    if (resultListener != null) {
                        resultListener.payResultSuccess();
                    }
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (resultListener != null) {
                        // The raw status string, not resultInfo, becomes the message the caller
                        // finally sees.
                        resultListener.payResultFailure(resultStatus);
                    }
                }


				break;
			}
			case SDK_CHECK_FLAG: {
				// The message's text is the label followed by the result map's toString.
				Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};

    public AliPayStrategy(Activity activity, String payInfo, PayResultListener resultListener) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.resultListener = resultListener;
    }

    @Override
    public void pay() {
        alipay();
    }


	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	private void alipay() {
		// A null or empty order string fails at once, before any thread starts, so no handler
		// message follows.
		if (TextUtils.isEmpty(payInfo)) {
            if (resultListener != null) {
                resultListener.payResultFailure("支付宝支付凭证为空");
            }
			return;
		}

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// sendMessage moves the result from this worker thread back to the handler's
				// thread before any listener is called.
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Runs payV2 on a background thread and posts the result as a check message.
	 * 
	 */
	public void check(View v) {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(activity);
				// 调用支付接口，获取结果
				Map<String, String> result = payTask.payV2(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	private String getOutTradeNo() {
		// Ten digits come from the MMddHHmmss pattern, then the random int's text is appended and
		// the whole is cut to 15 characters, so the first five characters of the random part are
		// kept, including a minus sign if the int is negative.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Returns a key=value fragment with the quotes included, not just the algorithm name.
		return "sign_type=\"RSA\"";
	}

}
