/*
 * Runs the ID upload while a bank-card screen with no card is open. After the name, the ID number
 * and two photos are entered and confirmed, the upload screen must finish and the still-open
 * bank-card screen must change its empty text to the prompt about the payment password.
 */
package cn.nortebex.view.business.upload;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.card.BankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * ID upload: two chosen photos go up (UPLOAD, Base64), then VALID_ID_NO; the bank-card screen reloads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG files and decoding
public class UploadIdNoActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    @Test
    public void twoChosenPhotosAndTheIdAreSentAndTheBankCardScreenMovesOn() throws Exception {
        // The upload needs a logged-in user, so login comes before any screen is built.
        ServerSupport.login("13800138000", "123456");
        BankCardActivity bankCard = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        TextView tvEmpty = (TextView) bankCard.findViewById(R.id.tvEmpty);
        // Waits until the bank-card screen has loaded and shows its empty view, so the later text
        // change is known to come after the upload.
        ServerSupport.waitUntil(() -> tvEmpty.isShown());

        UploadIdNoActivity upload = Robolectric.buildActivity(UploadIdNoActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.etName)).setText("张三");
        ((EditText) upload.findViewById(R.id.etIdNo)).setText("11010519491231002X");
        Photos.pick(upload, R.id.ivPhoto1, Color.RED);
        Photos.pick(upload, R.id.ivPhoto2, Color.BLUE);
        // From here the test only watches what the screens do and does not inspect the requests.
        upload.findViewById(R.id.tvConfirm).performClick();

        ServerSupport.waitUntil(() -> upload.isFinishing());
        // The bank-card screen is still alive and must reload by itself after the upload; its
        // empty text now asks for a payment password.
        ServerSupport.waitUntil(() -> "您还未设置支付密码，请先设置支付密码".equals(tvEmpty.getText().toString()));
    }
}
