/*
 * Checks the home tab of MainActivity against server data: the produce-area labels, the topic
 * text, the section list and its click targets, and the goods listed for one area. Two further
 * tests build HomeAdapter and LoopPlayView directly. One covers a section list with no hot goods;
 * the other covers a banner that first receives no images. Clicks that open pages are read back
 * through openedPage, which takes the next recorded Intent from the activity's shadow.
 */
package cn.nortebex.view.business.main.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.entity.ADInfo;
import cn.nortebex.entity.HomeAdapterEntity;
import cn.nortebex.entity.home.Goods;
import cn.nortebex.support.ServerSupport;
import cn.nortebex.view.business.main.MainActivity;
import cn.nortebex.view.business.search.detail.SearchDetailActivity;
import cn.nortebex.view.business.search.detail.SearchDetailAdapter;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.LoopPlayView;
import cn.nortebex.view.custom.PullToRefreshRecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        ServerSupport.useShopServer();
        PrefManager.setPrefBoolean("isFirstOpen1", false);
    }

    @Test
    public void homeShowsTheServersSectionsAndAProduceAreaTapListsItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView area1 = (TextView) main.findViewById(R.id.tvIcon1);
        // The home data arrives asynchronously; the first area's label filling in marks it as
        // loaded.
        ServerSupport.waitUntil(() -> area1.getText().length() > 0);
        assertEquals("日本", area1.getText().toString());
        assertEquals("美国", ((TextView) main.findViewById(R.id.tvIcon5)).getText().toString());
        assertEquals("日本零食节", ((TextView) main.findViewById(R.id.tvText)).getText().toString());

        ListView list = ((PullToRefreshListView) main.findViewById(R.id.mPullToListView)).getRefreshableView();
        // The adapter counts header views too, so they are subtracted, leaving three sections.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Calling getView directly at header count + 1 yields the second section's row without
        // scrolling or layout.
        View hot = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("热卖", ((TextView) hot.findViewById(R.id.tvTitleLeft)).getText().toString());
        assertEquals("北海道牛奶饼干", ((TextView) hot.findViewById(R.id.tvIcon1)).getText().toString());
        assertEquals("¥45.00", ((TextView) hot.findViewById(R.id.tvPrice1)).getText().toString());

        // a section's goods opens its page; the banner and the topic images open their ad links
        hot.findViewById(R.id.ll1).performClick();
        // A section's goods opens its detail page with the user's token appended.
        assertTrue(openedPage(main).contains("/Goods/detail?id=2&token="));
        // The banner's first child is the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        // Banner and topic images open their ad link exactly as given, with no token added.
        assertEquals("https://cms.shopfront.example/Goods/detail?id=1", openedPage(main));
        main.findViewById(R.id.iv4).performClick();
        assertEquals("https://cms.shopfront.example/Goods/detail?id=27", openedPage(main));

        // the first produce area (日本) lists its goods
        main.findViewById(R.id.ll1).performClick();
        // The produce area's tap starts SearchDetailActivity, built here from the recorded Intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        RecyclerView rv = ((PullToRefreshRecyclerView) results.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        SearchDetailAdapter adapter = (SearchDetailAdapter) rv.getAdapter();
        ServerSupport.waitUntil(() -> adapter.getItemCount() > 0);
        // Eleven goods, and the loop confirms each one has produce area 1.
        assertEquals(11, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals(1, adapter.getDataList().get(i).getProduce_area_id());
        }
    }

    @Test
    public void withoutHotGoodsTheSecondSectionShowsTheRecommendedOnes() {
        HomeAdapterEntity goods = new HomeAdapterEntity();
        // Only the name is set, because only the name is checked.
        goods.setName("抹茶");
        Goods sections = new Goods();
        // The new-goods list has one empty item, and the hot list is never set.
        sections.setNewList(Collections.singletonList(new HomeAdapterEntity()));
        sections.setRecommendList(Collections.singletonList(goods));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity, sections, new ArrayList<>());
        // Two rows: the new section, then the recommended section in the slot hot goods would
        // take.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("推荐", ((TextView) row.findViewById(R.id.tvTitleLeft)).getText().toString());
        assertEquals("抹茶", ((TextView) row.findViewById(R.id.tvIcon1)).getText().toString());
    }

    @Test
    public void aBannerLeftWithoutImagesShowsAgainWhenImagesCome() {
        LoopPlayView banner = new LoopPlayView(Robolectric.buildActivity(Activity.class).setup().get());
        // An empty image list hides the banner.
        banner.initDataWithADInfo(new ArrayList<>());
        assertEquals(View.GONE, banner.getVisibility());
        // A later call with one image shows the banner again, so it does not stay gone.
        banner.initDataWithADInfo(Collections.singletonList(new ADInfo()));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /**
     * Asserts that the next recorded Intent targets WebViewActivity and returns its URL extra.
     * Each call consumes one Intent, so calls must follow their clicks in order.
     */
    private static String openedPage(MainActivity main) {
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(WebViewActivity.KEY_URL);
    }
}
