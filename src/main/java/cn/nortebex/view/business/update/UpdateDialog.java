/*
 * Builds a dialog that announces a new version from a VersionEntity and, when the update button is
 * tapped, hands that entity to UpdateManager to download the package. The constructor does all the
 * setup, so showDialog only displays the already configured dialog. The back key and touches
 * outside the dialog do not close it, so its buttons are the only way out.
 */
package cn.nortebex.view.business.update;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.VersionEntity;
import cn.nortebex.manager.UpdateManager;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.custom.dialog.CustomDialog;

/**
 * 更新Dialog
 */
public class UpdateDialog implements View.OnClickListener {
    private TextView tvUpdateTitle;
    private TextView tvUpdateContent;
    private Button btCancel;
    private Button btUpdate;
    private CustomDialog mDialog;
    private Activity mActivity;
    private VersionEntity mVersionEntity;

    public UpdateDialog(Activity activity, VersionEntity entity) {
        mVersionEntity = entity;
        mActivity = activity;
        init(activity, entity);
    }

    private void init(Activity activity, VersionEntity entity) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(activity);
        mDialog = customBuilder.create();
        View view = View.inflate(activity, R.layout.dialog_update, null);
        mDialog.setContentView(view);
        findViews(view);

        tvUpdateTitle.setText("发现新版本   " + entity.getVersionName());
        tvUpdateContent.setText(entity.getRemark());
        // An update type of 2 hides the cancel button; with the non-cancelable settings below,
        // update is then the only way to close the dialog.
        btCancel.setVisibility(entity.getUpdateType() == 2 ? View.GONE : View.VISIBLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The width is four fifths of the screen width in pixels, using integer division: a 1080
        // px screen gives 1080 * 4 / 5 = 864 px. The height wraps the content.
        mDialog.getWindow().setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findViews(View view) {
        tvUpdateTitle = (TextView) view.findViewById(R.id.tvUpdateTitle);
        tvUpdateContent = (TextView) view.findViewById(R.id.tvUpdateContent);
        btCancel = (Button) view.findViewById(R.id.btCancel);
        btUpdate = (Button) view.findViewById(R.id.btUpdate);
        btCancel.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
    }

    public void showDialog() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                mDialog.dismiss();
                break;
            case R.id.btUpdate:
                if (mVersionEntity != null) {
                    UpdateManager updateManager = new UpdateManager(mActivity, mVersionEntity);
                    updateManager.downloadApk();
                } else
                    ToastUtil.showShort("数据异常，请重新获取");
                // Dismissed after either the download has been started or the toast has been
                // shown, whichever branch ran.
                mDialog.dismiss();
                break;
        }
    }
}
