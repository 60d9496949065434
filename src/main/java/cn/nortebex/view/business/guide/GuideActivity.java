/*
 * Shows the first-run guide pages in a ViewPager, with a row of grey dots and one selected dot
 * that slides across them as the user swipes. The spacing between dots is measured once, after the
 * first layout. Each scroll callback turns the page position plus its offset into the selected
 * dot's left margin. The next button appears only on the last page. Pressing it stores that the
 * guide was seen, opens MainActivity and closes the guide.
 */
package cn.nortebex.view.business.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.nortebex.R;
import cn.nortebex.data.pref.PrefManager;
import cn.nortebex.utils.Util;
import cn.nortebex.view.business.main.MainActivity;

/**
 * 引导页
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    private ViewPager viewPager; //引导图片
    private LinearLayout llPointGroup; //小圆点的父容器
    private GuideAdapter mAdapter; //引导适配器
    private Button btnNext; //下一步 按钮

    private View guideSelectedPoint;//小圆点
    /**
     * Holds the distance in pixels between the left edges of two neighbouring dots, and stays 0
     * until the first layout is done.
     */
    private int basicWidth; // 小圆点 会移动的距离
    private int pointSize; // 圆点的 大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        btnNext = (Button) findViewById(R.id.btnNext);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llPointGroup = (LinearLayout) findViewById(R.id.llPointGroup);
        guideSelectedPoint = findViewById(R.id.guideSelectedPoint);

        // This is 10dp in pixels, used both as the size of a dot and as the gap between dots.
        pointSize = Util.dipToPx(this, 10);
        // Adds one dot per guide page, matching GuideAdapter.RId.
        for (int i = 0; i < GuideAdapter.RId.length; i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (i != 0) {
                // Every dot after the first gets a gap equal to its own size, so neighbouring dots
                // are two dot sizes apart.
                params.leftMargin = pointSize;
            }
            view.setBackgroundResource(R.drawable.shape_bg_normal);
            view.setLayoutParams(params);
            llPointGroup.addView(view);
        }

        llPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the spacing is measured only on the first
                // layout pass, when child positions are known. This step needs at least two dots
                // for getChildAt(1).
                llPointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // layout执行完毕会回调
                basicWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();
            }
        });

        mAdapter = new GuideAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //position position+移动的偏移量
                int leftMargin = (int) ((position + positionOffset) * basicWidth);
                //设置滑动的位置
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pointSize, pointSize);
                // Example: with 20px dots, basicWidth is 40px, so position 1 at offset 0.5 gives
                // (1 + 0.5) * 40 = 60px. New RelativeLayout params of dot size replace the
                // selected dot's old params each time.
                params.leftMargin = leftMargin;
                guideSelectedPoint.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Compares against the adapter's last index, so swiping back from the last page
                // hides the button again.
                if (position == mAdapter.getCount() - 1) {
                    showButton();
                } else {
                    hideButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnNext.setOnClickListener(this);
    }

    public void isNotFirstOpen() {
        // Stores false under this key. This happens only from the next button, so leaving the
        // guide any other way leaves the flag unchanged.
        PrefManager.setPrefBoolean("isFirstOpen1", false);
    }

    public void showButton() {
        btnNext.setVisibility(View.VISIBLE);
    }

    public void hideButton() {
        // INVISIBLE keeps the button's space in the layout, so the page content does not shift
        // when the button appears.
        btnNext.setVisibility(View.INVISIBLE);
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                isNotFirstOpen();
                MainActivity.startThisActivity(this);
                // Finishing removes the guide from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
                break;
        }
    }

}
