/*
 * Tests the bank card screen with seeded users in different states. A user with no identity upload
 * sees an upload prompt that first requests storage permission, and a user with a bound card sees
 * it masked. Unbinding checks the transaction password for emptiness on the device and for
 * correctness on the server. Each test logs in its own user after useShopServer has reset the
 * server.
 */
package cn.nortebex.view.business.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.permission.PermissionsActivity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.upload.UploadIdNoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank-card screen against the stand-in server: its states (GET_BANK_ALL_STATUS, BANK_CARD_INFO)
 * and unbinding with the transaction password (UNBIND_CARD).
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
    }

    /**
     * Reads the latest toast's text view; the unbind test calls it again and again inside
     * waitUntil until the server's message appears.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void withoutIdTheUploadAsksForStorageFirstAndABoundCardIsShown() {
        ServerSupport.login("13800138000", "123456");
        BankCardActivity noId = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        TextView tvEmpty = (TextView) noId.findViewById(R.id.tvEmpty);
        // The empty view appears only after the status answer arrives, so its visibility is the
        // signal to go on.
        ServerSupport.waitUntil(() -> tvEmpty.isShown());
        assertEquals("您还未进行实名认证，请先上传身份信息", tvEmpty.getText().toString());

        noId.findViewById(R.id.btEmpty).performClick();
        // Without the permission, the button starts PermissionsActivity for a result instead of
        // the upload screen.
        ShadowActivity.IntentForResult ask = shadowOf(noId).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        // Once storage is granted at the application level, the same button goes straight to the
        // upload screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        noId.findViewById(R.id.btEmpty).performClick();
        Intent upload = shadowOf(noId).getNextStartedActivity();
        assertEquals(UploadIdNoActivity.class.getName(), upload.getComponent().getClassName());

        // The second seeded user has a bound card, and this login replaces the first user.
        ServerSupport.login("13900139000", "123456");
        BankCardActivity withCard = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        TextView tvBankCode = (TextView) withCard.findViewById(R.id.tvBankCode);
        // The code view can be shown before its text is bound, so the wait needs both conditions.
        ServerSupport.waitUntil(() -> tvBankCode.isShown() && tvBankCode.getText().length() > 0);
        assertEquals("中国工商银行", ((TextView) withCard.findViewById(R.id.tvBankName)).getText().toString());
        // Only the last four digits are shown, after three masked groups of four.
        assertEquals("**** **** **** 3445", tvBankCode.getText().toString());
    }

    @Test
    public void unbindRefusesAnEmptyAndAWrongPasswordAndUnbindsWithTheRightOne() {
        ServerSupport.login("13900139000", "123456");
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        View btCancelCard = activity.findViewById(R.id.btCancelCard);
        // The button can be visible before its click listener is set, so the wait checks both.
        ServerSupport.waitUntil(() -> btCancelCard.isShown() && btCancelCard.hasOnClickListeners());
        btCancelCard.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText etPwd = (EditText) dialog.findViewById(R.id.etPwd);
        View confirm = dialog.findViewById(R.id.tvConfirm);

        confirm.performClick();
        // An empty password is refused with a toast before any request is made, so no wait is
        // needed.
        assertEquals("密码异常，请检查", toast());
        etPwd.setText("111111");
        confirm.performClick();
        // A wrong password is judged by the server; its error arrives as a toast while the dialog
        // stays open for another try.
        ServerSupport.waitUntil(() -> "交易密码错误".equals(toast()));
        assertTrue(dialog.isShowing());

        etPwd.setText("654321");
        confirm.performClick();
        TextView tvEmpty = (TextView) activity.findViewById(R.id.tvEmpty);
        // The right password closes the dialog and the screen reloads into its no-card state.
        ServerSupport.waitUntil(() -> !dialog.isShowing() && tvEmpty.isShown());
        assertEquals("您还没有绑定银行卡，将无法提现，请先绑卡", tvEmpty.getText().toString());
    }
}
