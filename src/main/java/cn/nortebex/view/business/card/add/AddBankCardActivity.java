/*
 * Runs the bank-card binding form: the user picks a bank in SelectBankListActivity, enters the
 * card number twice, a branch name and an SMS code, then confirms in two server steps. Tapping the
 * code label requests a code, and on success the Handler runs a 60-second countdown that keeps the
 * label disabled. The chosen bank comes back as a SelectBankEvent through EventBus, which is
 * registered in onCreate and unregistered in onDestroy. Confirming sends BIND_BANK_CARD_1, and on
 * success opens a transaction-password dialog. That dialog sends BIND_BANK_CARD_2 with the same
 * fields plus the hashed password, then posts RefreshBankCardEvent and closes this screen.
 */
package cn.nortebex.view.business.card.add;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.BankEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshBankCardEvent;
import cn.nortebex.event.SelectBankEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.StringUtil;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

/**
 * 绑定银行卡
 */
public class AddBankCardActivity extends SecondaryActivity implements View.OnClickListener {
    /**
     * Length of the resend countdown in seconds; START resets the counter to this value.
     */
    public static final int COUNT_DOWN_SECOND = 60;
    /**
     * Message codes for the Handler: 1 is a one-second tick and 2 (re)starts the countdown.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;

    private TextView tvSelectBank;
    private EditTextWithDel etBankNo;
    private EditTextWithDel etBankNoConfirm;
    private EditTextWithDel etCode;
    private EditTextWithDel etDescName;
    private TextView tvVerify;
    private Button btnConfirm;
    private BankEntity entity;

    /**
     * Seconds left on the countdown, read and written only inside handleMessage on the main
     * thread.
     */
    private int time = COUNT_DOWN_SECOND;
    /**
     * Drives the code-resend countdown. START resets the counter, drops any TICK still pending
     * (two taps before the first code request returns give two STARTs) and schedules the first
     * TICK. Each TICK reschedules itself until the counter hits 0. For example, starting from 60,
     * the label shows 59 after one second and "1秒" after 59 seconds, and the 60th tick re-enables
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_COUNT_DOWN_TIME:
                    time--;
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;

                case TASK_START_COUNT_DOWN_TIME:
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    /**
     * Launches the screen with no extras; all state is filled in by the user or by the
     * bank-selection event.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("绑定银行卡");
        setContentView(R.layout.activity_add_bank_card);
        assignViews();
        // Registering here lets the bank picked in SelectBankListActivity reach this instance
        // while it sits underneath.
        EventBus.getDefault().register(this);
    }

    private void assignViews() {
        tvSelectBank = (TextView) findViewById(R.id.tvSelectBank);
        etBankNo = (EditTextWithDel) findViewById(R.id.etBankNo);
        etBankNoConfirm = (EditTextWithDel) findViewById(R.id.etBankNoConfirm);
        etCode = (EditTextWithDel) findViewById(R.id.etCode);
        etDescName = (EditTextWithDel) findViewById(R.id.etDescName);
        tvVerify = (TextView) findViewById(R.id.tvVerify);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        tvVerify.setOnClickListener(this);
        tvSelectBank.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        // The code request and the bank-selection branch use this client as is; the confirm branch
        // fetches a fresh one before adding its parameters.
        NetClient netClient = ClientFactory.getInstance();
        switch (v.getId()) {
            case R.id.tvSelectBank:
                SelectBankListActivity.startThisActivity(this);
                break;
            case R.id.tvVerify:
                // No parameters are added, so the code request carries only what the client
                // supplies itself; the countdown starts only after the server accepts it.
                netClient.send(NetApi.URL.SEND_BIND_BANK_CARD, new HttpRequestCallBack<Object>(this, true) {
                    @Override
                    public void onSuccess(HttpClientEntity<Object> httpClientEntity) {
                        // Starting through the Handler keeps every change to time and the label on
                        // its message queue.
                        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
                    }

                    @Override
                    public void onError(HttpClientEntity<Object> httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
                break;
            case R.id.btnConfirm:
                // entity is set only by onEventMainThread, so a null value means no bank has been
                // chosen yet and the label still holds its default text.
                if (entity == null) {
                    ToastUtil.showShort("请选择银行");
                    break;
                }

                final String bankNo = etBankNo.getText().toString();
                final String bankNoConfirm = etBankNoConfirm.getText().toString();
                // Both entries must be non-empty and identical; for example, "6222" and "6223" are
                // rejected before any request is sent.
                if (bankNo.isEmpty() || bankNoConfirm.isEmpty() || !bankNo.equals(bankNoConfirm)) {
                    ToastUtil.showShort("银行卡信息异常");
                    break;
                }

                final String descName = etDescName.getText().toString();
                final String code = etCode.getText().toString();
                // The branch name and the verify code are both required.
                if (StringUtil.isAnyEmpty(descName, code)) {
                    ToastUtil.showShort("信息不能为空");
                    break;
                }

                // The first step's parameters are added to this client, and the password dialog
                // later builds its own client with the same four values.
                netClient = ClientFactory.getInstance();
                // The bank name is taken from the label, which onEventMainThread set to the chosen
                // entity's name.
                netClient.addParam("bank_name", tvSelectBank.getText().toString());
                netClient.addParam("bank_branch_name", descName);
                netClient.addParam("bank_no", bankNo);
                netClient.addParam("verify_code", code);

                // First step of binding: only after this request succeeds does the password dialog
                // open. Nothing is stored on this screen between the two steps except the final
                // locals captured by the dialog's listeners.
                netClient.send(NetApi.URL.BIND_BANK_CARD_1, new HttpRequestCallBack<Object>(this, true) {
                    @Override
                    public void onSuccess(HttpClientEntity<Object> httpClientEntity) {
                        final Dialog dialog;
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(AddBankCardActivity.this);
                        dialog = customBuilder.create();

                        // The dialog body comes from a separate layout; only its cancel icon,
                        // password field and confirm button are wired up.
                        View layout = View.inflate(AddBankCardActivity.this, R.layout.dialog_check_transaction_pwd, null);
                        ImageView ivCancel = (ImageView) layout.findViewById(R.id.ivCancel);
                        TextView view = (TextView) layout.findViewById(R.id.tvTitle);
                        final EditTextWithDel etPwd = (EditTextWithDel) layout.findViewById(R.id.etPwd);
                        Button tvConfirm = (Button) layout.findViewById(R.id.tvConfirm);

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String pwd = etPwd.getText().toString();
                                // An empty password is stopped here; the dialog stays open so the
                                // user can retry.
                                if (pwd.isEmpty()) {
                                    ToastUtil.showShort("密码异常，请检查");
                                } else {
                                    final NetClient netClient = ClientFactory.getInstance();
                                    netClient.addParam("bank_name", tvSelectBank.getText().toString());
                                    netClient.addParam("bank_branch_name", descName);
                                    netClient.addParam("bank_no", bankNo);
                                    netClient.addParam("verify_code", code);
                                    // The password is sent as its MD5 hash through MD5Utils, never
                                    // as typed.
                                    netClient.addParam("business_password", MD5Utils.md5(pwd));

                                    // Second step of binding: it repeats the first step's four
                                    // fields so the request carries the full set on its own.
                                    netClient.send(NetApi.URL.BIND_BANK_CARD_2, new HttpRequestCallBack<Object>(AddBankCardActivity.this, true) {
                                        @Override
                                        public void onSuccess(HttpClientEntity<Object> httpClientEntity) {
                                            dialog.dismiss();
                                            // Listeners of RefreshBankCardEvent can reload their
                                            // card lists; finish then returns to the previous
                                            // screen.
                                            EventBus.getDefault().post(new RefreshBankCardEvent());
                                            finish();
                                        }

                                        @Override
                                        public void onError(HttpClientEntity<Object> httpClientEntity) {
                                            // On failure the dialog stays open with the typed
                                            // password, so the user can correct it and confirm
                                            // again.
                                            ToastUtil.showShort(httpClientEntity.getMessage());
                                        }
                                    });
                                }
                            }
                        });

                        dialog.setContentView(layout);
                        dialog.show();

                        // The window is resized after show() to the screen's pixel width. On a
                        // 1080-pixel-wide display, for example, the dialog becomes 1080 pixels
                        // wide and full height.
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
                    }

                    @Override
                    public void onError(HttpClientEntity<Object> httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * EventBus calls this on the main thread, which the label update needs. The name shown here is
     * later sent as bank_name.
     */
    public void onEventMainThread(SelectBankEvent event) {
        entity = event.bankEntity;
        tvSelectBank.setText(entity.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending countdown ticks so handleMessage cannot touch views after the screen
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
