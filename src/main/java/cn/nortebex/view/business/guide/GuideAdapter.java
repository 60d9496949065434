/*
 * Pager adapter for the guide screens. Each page is a new ImageView showing the RId drawable at
 * that position, and that view is also the page's key object.
 */
package cn.nortebex.view.business.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.nortebex.R;

/**
 * 引导页图片适配器，每页一张 RId 里的图片
 */
public class GuideAdapter extends PagerAdapter {

    /**
     * Public and mutable; getCount reads its length, so changing the array changes the page count.
     */
    public static int[] RId = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    private GuideActivity mActivity;

    public GuideAdapter(GuideActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return RId.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(RId[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
