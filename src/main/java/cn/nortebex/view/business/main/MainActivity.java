/*
 * Host screen with four tabs, where each tab index is both a position in tabViews and the suffix
 * of a fragment tag: the cart is index 2 with tag "mainTab2". startThisActivity picks a tab
 * through the intent. onCreate sends a first-time user to the guide and otherwise shows the
 * requested tab. selectTab keeps every created fragment alive and switches between them with show
 * and hide, and UpdateHelper.requestUpdateDataSilence runs after the first tab is shown.
 */
package cn.nortebex.view.business.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseActivity;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.manager.UpdateHelper;
import cn.nortebex.view.business.guide.GuideActivity;
import cn.nortebex.view.business.main.fragment.category.CategoryFragment;
import cn.nortebex.view.business.main.fragment.home.HomeFragment;
import cn.nortebex.view.business.main.fragment.my.MyFragment;
import cn.nortebex.view.business.main.fragment.shoppingcar.ShoppingCarFragment;

/**
 * 主页面：首页 0、分类 1、购物车 2、我的 3 四个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_MY = 3;

    private static final String KEY_TAB = "tab";
    private static final String FRAGMENT_TAG = "mainTab";

    private TextView[] tabViews;

    public static void startThisActivity(Context context) {
        startThisActivity(context, TAB_HOME);
    }

    /**
     * 打开主页面的某个标签；已打开的主页面连同其上的页面关闭，新建的主页面显示该标签
     */
    public static void startThisActivity(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting from an application or service context requires NEW_TASK; an Activity context
        // does not.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 第一次打开先看引导页，引导页最后一页再回到这里
        if (PrefManager.getPrefBoolean("isFirstOpen1", true)) {
            GuideActivity.startThisActivity(this);
            finish();
            // Returning before setContentView leaves tabViews null, so nothing below may run for
            // this instance.
            return;
        }
        setContentView(R.layout.activity_main);

        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tvTabHome),
                (TextView) findViewById(R.id.tvTabCategory),
                (TextView) findViewById(R.id.tvTabCart),
                (TextView) findViewById(R.id.tvTabMy)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        // A missing extra falls back to TAB_HOME.
        selectTab(getIntent().getIntExtra(KEY_TAB, TAB_HOME));

        UpdateHelper.getInstance().requestUpdateDataSilence(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                // The loop index is the tab number because tabViews is built in tab order.
                selectTab(i);
            }
        }
    }

    /**
     * 显示该标签的 Fragment（第一次用到时才创建），隐藏其它的
     */
    private void selectTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            // Lookup by tag also finds fragments restored after the activity is recreated, so they
            // are reused rather than added twice.
            Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG + i);
            if (i == tab) {
                if (fragment == null) {
                    ft.add(R.id.flContent, createFragment(i), FRAGMENT_TAG + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabViews[i].setSelected(i == tab);
        }
        // commitAllowingStateLoss avoids the exception commit throws once state has been saved, at
        // the cost of losing this change if that saved state is restored.
        ft.commitAllowingStateLoss();
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_CATEGORY:
                return new CategoryFragment();
            case TAB_CART:
                return new ShoppingCarFragment();
            case TAB_MY:
                return new MyFragment();
            default:
                // TAB_HOME and any unknown index both give a HomeFragment.
                return new HomeFragment();
        }
    }
}
