/*
 * Helper screen that requests runtime permissions for a caller. startActivityForResult passes the
 * permission names as an extra, and onCreate asks only for the ones PermissionsManager reports
 * missing. onRequestPermissionsResult then turns the answers into the result the caller receives
 * in onActivityResult under its own requestCode.
 */
package cn.nortebex.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 申请权限的透明页面：全部同意返回 RESULT_OK，否则 RESULT_CANCELED
 */
public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String EXTRA_PERMISSIONS = "permissions";

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // When nothing is missing, the system dialog is skipped and RESULT_OK goes back at once.
        if (PermissionsManager.getInstance().isLackPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, PermissionsManager.getInstance().lackPermissions(permissions),
                    PermissionsManager.REQUEST_CODE);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionsManager.REQUEST_CODE belongs to this screen's own request and is separate
        // from the caller's requestCode.
        if (requestCode == PermissionsManager.REQUEST_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                // A single denial, e.g. results GRANTED then DENIED, makes the whole request
                // RESULT_CANCELED.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            setResult(granted ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
