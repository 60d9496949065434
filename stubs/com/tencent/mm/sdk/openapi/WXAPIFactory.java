/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. Own code, written
 * from the app's callers. Billing is not rebuilt: every pay request is answered "user cancelled"
 * (errCode -2), unless a test has called setPaidForTest(true).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

    private static volatile boolean sPaidForTest;

    /** FOR TESTS ONLY: makes pay requests answer paid (errCode 0) instead of cancelled. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        WXApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        /**
         * Answers a PayReq as WeChat does: by starting the app's activity named
         * *.wxapi.WXPayEntryActivity with the answer in the intent. False if the app has none.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            String entry = findPayEntryActivity();
            if (entry == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), entry);
            if (sPaidForTest) {
                intent.putExtra(EXTRA_ERR_CODE, 0);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, -2);
                intent.putExtra(EXTRA_ERR_STR, "用户取消");
            }
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        private String findPayEntryActivity() {
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        if (activity.name.endsWith(".wxapi.WXPayEntryActivity")) {
                            return activity.name;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return null;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
