/*
 * Shows the user's bound bank card and lets them unbind it, or, when the account is not ready,
 * shows a message with a button that leads to the next setup step. onCreate binds views, requests
 * the account status, shows the loading layout and registers on EventBus. initData checks identity
 * verification, then transaction password, then card binding, and only when all pass does
 * loadBankCardData fetch the card details. Unbinding asks for the transaction password in a dialog
 * and, on success, posts RefreshBankCardEvent, which this activity receives itself to rerun
 * initData; the retry button of the error layout reruns it too.
 */
package cn.nortebex.view.business.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.BankAllStatusEntity;
import cn.nortebex.entity.BankCardEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.event.RefreshBankCardEvent;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.permission.PermissionsActivity;
import cn.nortebex.permission.PermissionsManager;
import cn.nortebex.utils.MD5Utils;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.card.add.AddBankCardActivity;
import cn.nortebex.view.business.password.transaction.SetTransactionPwdActivity;
import cn.nortebex.view.business.upload.UploadIdNoActivity;
import cn.nortebex.view.custom.EditTextWithDel;
import cn.nortebex.view.custom.dialog.CustomDialog;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

/**
 * 银行卡信息
 */

public class BankCardActivity extends SecondaryActivity {

    /**
     * llView holds the card details and llEmptyView the status message with its action button;
     * each status branch shows exactly one of them.
     */
    private LinearLayout llView;
    private TextView tvBankName;
    private TextView tvBankCode;
    private Button btCancelCard;
    private LinearLayout llEmptyView;
    private TextView tvEmpty;
    private Button btEmpty;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, BankCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("银行卡");
        setContentView(R.layout.activity_bank_card);
        assignViews();
        initData();
        showLoadingLayout();
        EventBus.getDefault().register(this);
    }


    /**
     * Returns true after launching PermissionsActivity for result with the missing read-storage
     * permissions, and false when none are missing.
     */
    private boolean checkPermissions() {
        boolean isNeedSettingPermission = false;
        if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.getInstance().requestReadStorage())) {
            String[] permissions = PermissionsManager.getInstance().lackPermissions(PermissionsManager.getInstance().requestReadStorage());
            PermissionsActivity.startActivityForResult(BankCardActivity.this, PermissionsManager.REQUEST_CODE, permissions);
            isNeedSettingPermission = true;
        }
        return isNeedSettingPermission;
    }

    /**
     * Status branches run in priority order and the first match wins: isAuthId 0, 2 or 3, then
     * isSetBusinessPassword 0, then isBindCard 0. For example isAuthId 1 with a password set and a
     * card bound falls through to the card view.
     */
    private void initData() {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.GET_BANK_ALL_STATUS, new HttpRequestCallBack(mContext, TypeToken.get(BankAllStatusEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // The content layout is shown before branching, so every branch must fill either
                // llEmptyView or llView.
                showContentLayout();
                BankAllStatusEntity bankAllStatusEntity = (BankAllStatusEntity) httpClientEntity.getObj();
                if (bankAllStatusEntity.getIsAuthId() == 0) {
                    llEmptyView.setVisibility(View.VISIBLE);
                    llView.setVisibility(View.GONE);
                    tvEmpty.setText("您还未进行实名认证，请先上传身份信息");
                    btEmpty.setText("上传身份信息");
                    btEmpty.setOnClickListener(onUploadIdNoClickListener);
                } else if (bankAllStatusEntity.getIsAuthId() == 2) {
                    // 实名认证审核中
                    llEmptyView.setVisibility(View.VISIBLE);
                    llView.setVisibility(View.GONE);
                    // No action is offered while verification is under review, so the button is
                    // hidden.
                    btEmpty.setVisibility(View.GONE);
                    tvEmpty.setText("实名认证审核中");
                } else if (bankAllStatusEntity.getIsAuthId() == 3) {
                    // 实名认证未通过
                    llEmptyView.setVisibility(View.VISIBLE);
                    llView.setVisibility(View.GONE);
                    tvEmpty.setText("实名认证审核失败，请重新上传");
                    btEmpty.setText("上传身份信息");
                    btEmpty.setOnClickListener(onUploadIdNoClickListener);
                } else if (bankAllStatusEntity.getIsSetBusinessPassword() == 0) {
                    // 未设置交易密码
                    llEmptyView.setVisibility(View.VISIBLE);
                    llView.setVisibility(View.GONE);
                    tvEmpty.setText("您还未设置支付密码，请先设置支付密码");
                    btEmpty.setText("设置支付密码");
                    btEmpty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SetTransactionPwdActivity.startThisActivity(mContext);
                        }
                    });
                } else if (bankAllStatusEntity.getIsBindCard() == 0) {
                    // 未绑定银行卡
                    llEmptyView.setVisibility(View.VISIBLE);
                    llView.setVisibility(View.GONE);
                    tvEmpty.setText("您还没有绑定银行卡，将无法提现，请先绑卡");
                    btEmpty.setText("绑定银行卡");
                    btEmpty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddBankCardActivity.startThisActivity(mContext);
                        }
                    });
                } else {
                    // 已绑定银行卡
                    llEmptyView.setVisibility(View.GONE);
                    llView.setVisibility(View.VISIBLE);
                    loadBankCardData();
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                showErrorLayout(httpClientEntity.getMessage());
            }
        });
    }

    private void loadBankCardData() {
        showLoadingLayout();
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.BANK_CARD_INFO, new HttpRequestCallBack(this, TypeToken.get(BankCardEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                showContentLayout();
                BankCardEntity bankCardEntity = (BankCardEntity) httpClientEntity.getObj();
                tvBankName.setText(bankCardEntity.getBank_name());
                tvBankCode.setText(bankCardEntity.getBank_no());
                // The unbind listener is set again on each successful load, replacing the previous
                // one.
                btCancelCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(BankCardActivity.this);
                        // The dialog is created before its content so the cancel and confirm
                        // listeners can capture it as a final local.
                        final Dialog dialog = customBuilder.create();
                        View dialogView = View.inflate(BankCardActivity.this, R.layout.dialog_check_transaction_pwd, null);
                        ImageView ivCancel = (ImageView) dialogView.findViewById(R.id.ivCancel);
                        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
                        final EditTextWithDel etPwd = (EditTextWithDel) dialogView.findViewById(R.id.etPwd);
                        Button tvConfirm = (Button) dialogView.findViewById(R.id.tvConfirm);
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
                                // Only an empty input is rejected here; any non-empty password is
                                // checked by the server.
                                if (pwd.isEmpty()) {
                                    ToastUtil.showShort("密码异常，请检查");
                                } else {
                                    NetClient netClient = ClientFactory.getInstance();
                                    // The password is sent as the result of MD5Utils.md5 under
                                    // business_password rather than as typed.
                                    netClient.addParam("business_password", MD5Utils.md5(pwd));
                                    netClient.send(NetApi.URL.UNBIND_CARD, new HttpRequestCallBack(BankCardActivity.this, true) {
                                        @Override
                                        public void onSuccess(HttpClientEntity httpClientEntity) {
                                            // Posting the event makes this activity's
                                            // onEventMainThread rerun initData, so the screen
                                            // moves to the unbound state; the dialog then closes.
                                            EventBus.getDefault().post(new RefreshBankCardEvent());
                                            dialog.dismiss();
                                        }

                                        // On failure the dialog stays open with the typed password
                                        // so the user can retry.
                                        @Override
                                        public void onError(HttpClientEntity httpClientEntity) {
                                            ToastUtil.showShort(httpClientEntity.getMessage());
                                        }
                                    });
                                }
                            }
                        });
                        dialog.setContentView(dialogView);
                        dialog.show();
                        // Stretches the dialog window to the full screen width read from the
                        // display metrics and to full height.
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
                    }
                });
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // A failed card load shows the message both in the error layout and as a toast.
                showErrorLayout(httpClientEntity.getMessage());
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    private void assignViews() {
        llView = (LinearLayout) findViewById(R.id.llView);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankCode = (TextView) findViewById(R.id.tvBankCode);
        btCancelCard = (Button) findViewById(R.id.btCancelCard);
        llEmptyView = (LinearLayout) findViewById(R.id.llEmptyView);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        btEmpty = (Button) findViewById(R.id.btEmpty);
    }

    /**
     * Shared by the unverified and rejected branches, which both lead to the identity upload
     * screen.
     */
    private View.OnClickListener onUploadIdNoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The upload screen opens only when no permission request was started.
            if (!checkPermissions()) {
                UploadIdNoActivity.startThisActivity(BankCardActivity.this);
            }
        }
    };

    /**
     * Retry from the error layout restarts from the status check, not from the card-detail
     * request.
     */
    @Override
    protected void onRetryClick() {
        initData();
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread,
     * so the views can be touched directly.
     */
    public void onEventMainThread(RefreshBankCardEvent refreshBankCardEvent) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed activity stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }
}
