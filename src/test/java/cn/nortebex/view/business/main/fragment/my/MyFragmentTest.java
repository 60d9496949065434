/*
 * Checks the my tab for a logged-in user: profile text, copying the invite code, the rows that
 * open other pages, and the FAQ page's URL. setUp logs in before MainActivity is started straight
 * on this tab. Each row's target is read from the Intent the click recorded. The FAQ is built into
 * a WebViewActivity so that the URL actually loaded can be inspected.
 */
package cn.nortebex.view.business.main.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.address.ChoseAddressActivity;
import cn.nortebex.view.business.collection.CollectionActivity;
import cn.nortebex.view.business.feedback.FeedBackActivity;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.setting.SettingActivity;
import cn.nortebex.view.business.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        // Logging in before each test gives the tab a profile and a token to show.
        ServerSupport.login("13800138000", "123456");
    }

    @Test
    public void showsTheUserCopiesTheCodeAndOpensItsPages() {
        MainActivity.startThisActivity(RuntimeEnvironment.getApplication(), MainActivity.TAB_MY);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Name, level and invite code come from the logged-in user's profile, each with its label.
        assertEquals("张三", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertEquals("职称等级：普通会员", ((TextView) main.findViewById(R.id.tvTai)).getText().toString());
        assertEquals("邀请码：NB0001", ((TextView) main.findViewById(R.id.tvCode)).getText().toString());

        // Copy puts the bare code on the clipboard, without its label, and confirms with a toast.
        main.findViewById(R.id.tvCopy).performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NB0001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // rows and pages are paired by index: clicking rows[i] must start pages[i].
        int[] rows = {R.id.tvRight, R.id.llAddress, R.id.llCollection, R.id.llServer};
        Class<?>[] pages = {SettingActivity.class, ChoseAddressActivity.class, CollectionActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each step reads only its
            // own click.
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // FAQ：页面收到的地址只带一个 token 参数
        main.findViewById(R.id.llFaq).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The WebView sits inside flWeb as its first child.
        WebView webView = (WebView) ((FrameLayout) web.findViewById(R.id.flWeb)).getChildAt(0);
        String token = UserEntity.getInstance().getToken();
        // Checking both the whole string and the parsed parameter shows the token appears exactly
        // once, after the only question mark.
        assertEquals("https://cms.shop.example/Index/index/type/faq.html?token=" + token, shadowOf(webView).getLastLoadedUrl());
        assertEquals(token, Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("token"));
    }
}
