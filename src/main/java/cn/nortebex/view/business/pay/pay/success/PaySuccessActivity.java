/*
 * Payment-success screen that offers two exits: back to the home tab of MainActivity, or on to the
 * order list in WebViewActivity. startThisActivity launches it with no extras. onCreate sets the
 * layout and title, then assignViews binds both buttons to this activity's onClick, which routes
 * on the clicked view's id.
 */
package cn.nortebex.view.business.pay.pay.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.webview.WebViewActivity;

public class PaySuccessActivity extends SecondaryActivity implements View.OnClickListener {

    private Button          btConfirm, btOrder;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setTitleView("支付成功");
        assignViews();
    }

    private void assignViews() {
        btConfirm = (Button) findViewById(R.id.btConfirm);
        btOrder = (Button) findViewById(R.id.btOrder);

        btConfirm.setOnClickListener(this);
        btOrder.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                MainActivity.startThisActivity(this, MainActivity.TAB_HOME);
                // Finishing removes this screen from the stack, so the user lands on the home tab
                // with nothing of the payment flow above it.
                finish();
                break;
            case R.id.btOrder:
                // MainActivity is started first, so the web view opens on top of the home tab.
                // This branch does not finish, so this screen stays below them.
                MainActivity.startThisActivity(this, MainActivity.TAB_HOME);
                // The order list address carries the current user's token as a query parameter, or
                // an empty token when UserEntity.getInstance() returns null.
                WebViewActivity.startThisActivity(this, "", "https://cms.shop.example/Order/orderList?token=" + (null == UserEntity.getInstance() ? "" : UserEntity.getInstance().getToken()));
                break;
        }
    }
}
