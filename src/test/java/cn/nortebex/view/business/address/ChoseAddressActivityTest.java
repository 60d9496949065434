/*
 * Tests the address list against ShopServer from two entry points. From the My tab, a row can be
 * made the default, or deleted after a confirm. From a web page, the page asks for an address
 * through its JS bridge and gets the chosen id back. rows waits for the adapter to reach the
 * expected count and then lays the list out, because findViewHolderForAdapterPosition only finds
 * holders for laid-out rows. The test object catches the chosen address through its own onEvent
 * subscriber.
 */
package cn.nortebex.view.business.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.AddressEntity;
import cn.nortebex.event.ChoseAddressEvent;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoseAddressActivityTest {

    /**
     * Set by onEvent while the test is registered on EventBus; null until a ChoseAddressEvent is
     * posted.
     */
    private ChoseAddressEvent chosen;

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        ServerSupport.login("13800138000", "123456");
    }

    /** Loads the list and lays the rows out. */
    private static RecyclerView rows(ChoseAddressActivity activity, int count) {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.mPullToRecyclerView))
                .getRefreshableView();
        ServerSupport.waitUntil(() -> list.getAdapter().getItemCount() == count);
        // A fixed 480 by 2000 size gives the few seeded rows room to get view holders; without
        // this layout pass, row() would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<AddressEntity> data(RecyclerView list) {
        return ((ChoseAddressAdapter) list.getAdapter()).getDataList();
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void fromTheMyTabSetAnotherDefaultThenDeleteOneAfterConfirming() {
        PrefManager.setPrefBoolean("isFirstOpen1", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvTabMy).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.llAddress).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChoseAddressActivity activity = Robolectric.buildActivity(ChoseAddressActivity.class, intent).setup().get();
        RecyclerView list = rows(activity, 2);
        // The seed data has two addresses, and the first one is the default.
        assertEquals(1, data(list).get(0).getIs_default());

        row(list, 1, R.id.llDefault).performClick();
        // The default change arrives asynchronously; once the second row is 1, the first must be
        // 0, so only one default exists at a time.
        ServerSupport.waitUntil(() -> data(list).get(1).getIs_default() == 1);
        assertEquals(0, data(list).get(0).getIs_default());

        // The list is laid out again because the change rebound the rows, and the delete tap needs
        // current holders.
        rows(activity, 2);
        row(list, 0, R.id.tvDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        // After the first row is deleted, one address remains: the former second row.
        rows(activity, 1);
        assertEquals("文三路100号", data(list).get(0).getAddress());
    }

    /**
     * EventBus finds this handler by its onEvent name when the test registers, so it must stay
     * public and take a single ChoseAddressEvent.
     */
    public void onEvent(ChoseAddressEvent event) {
        chosen = event;
    }

    @Test
    public void aWebPageAsksForAnAddressAndGetsTheChosenId() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "https://cms.shopfront.example/Order/confirm");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.flWeb)).getChildAt(0);
        // The page calls window.nortebex.chooseAddress(), which the bridge sends through prompt().
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", "{\"method\":\"chooseAddress\",\"args\":[]}", "",
                new JsPromptResult(result -> { }));
        // The bridge starts the picker asynchronously, so peek waits without removing the intent
        // that the next line takes.
        ServerSupport.waitUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        ChoseAddressActivity activity = Robolectric.buildActivity(ChoseAddressActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        RecyclerView list = rows(activity, 2);

        EventBus.getDefault().register(this);
        // Registration covers only the click, and the finally unregisters even if the click
        // throws, so the test object never stays subscribed.
        try {
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Tapping the second row posts its id, finishes the picker and calls back into the page by
        // loading a javascript URL that carries the same id.
        assertEquals("2", chosen.addressId);
        assertTrue(activity.isFinishing());
        assertEquals("javascript:window.nortebex.onChooseAddress(2)", shadowOf(webView).getLastLoadedUrl());
    }
}
