/*
 * Auto-rotating image banner that wraps a ConvenientBanner, a row of page dots with a sliding
 * selected dot, and a caption. Callers pass either ADInfo items through initDataWithADInfo, which
 * records them in adList and extracts their image URLs, or plain URLs through initData, which
 * builds the dots and pages and starts turning every 5000 ms. Page changes arrive in
 * onPageSelected, which moves the selected dot by the measured dot spacing and shows the matching
 * caption. A tap on any page reaches onClick, which opens the current ad's target URL in
 * WebViewActivity. adList and basicWidth are the state these callbacks share.
 */
package cn.nortebex.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.ADInfo;
import cn.nortebex.utils.ImageLoaderUtil;
import cn.nortebex.utils.Util;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.common.CommonPresenter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoopPlayView extends FrameLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * view
     */
    private View rootView;

    /**
     * 轮播view
     */
    private ConvenientBanner convenientBanner;

    /**
     * 显示点的viewGroup
     */
    private LinearLayout llPointGroup;

    /**
     * 获取所有的轮播的图片
     */
    private List<String> urls;

    /**
     * 黑色的点的布局的layout
     */
    private View rlPointLayout;

    /**
     * 小圆点的宽度
     */
    private int basicWidth;

    /**
     * 加载轮播图片
     */

    private ImageLoader mImageLoader;

    /**
     * 主页面公用的对象
     */
    private CommonPresenter commonPresenter;

    /**
     * 选中标注的点
     */
    private View guideSelectedPoint;

    /**
     * 轮播的图片对应的文字显示
     */
    private TextView tvText;

    /**
     * 记录广告页面的跳转地址
     */
    private List<ADInfo> adList;

    /**
     * 构造函数
     */
    public LoopPlayView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造
     */
    public LoopPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoopPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout without a parent and then adds it as the only child; every constructor
     * goes through here, so the looked-up views exist before any other method uses them.
     */
    private void initView(Context context) {
        this.mContext = context;
        commonPresenter = new CommonPresenter(mContext);
        rootView = View.inflate(mContext, R.layout.view_loop_play, null);
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        llPointGroup = (LinearLayout) rootView.findViewById(R.id.llPointGroup);
        rlPointLayout = rootView.findViewById(R.id.rlPointLayout);
        guideSelectedPoint = rootView.findViewById(R.id.guideSelectedPoint);
        tvText = (TextView) rootView.findViewById(R.id.tvText);
        mImageLoader = ImageLoader.getInstance();
        addView(rootView);
    }

    /**
     * Starts turning with the given interval in milliseconds; a later initData call restarts
     * turning at 5000 ms and replaces this interval.
     */
    public void setLoopPlayDelayTime(long loopPlayDelayTime) {
        convenientBanner.startTurning(loopPlayDelayTime);
    }

    /**
     * 开启轮播
     */
    public void startLoopPlay() {
        convenientBanner.startTurning(5000L);
    }

    /**
     * 停止轮播
     */
    public void stopLoopPlay() {
        convenientBanner.stopTurning();
    }

    /**
     * 广告轮播信息
     */
    public void initDataWithADInfo(List<ADInfo> adverttiseList) {
        // adList is stored even when it is null or empty; onPageSelected and onClick check it
        // before indexing it by page position.
        adList = adverttiseList;
        List<String> adUrls = new ArrayList<String>();
        if (adverttiseList == null || adverttiseList.size() == 0) {
            // Null, like an empty list, makes initData hide the whole view.
            adUrls = null;
        } else {
            uploadAd(adverttiseList);
            for (int i = 0; i < adverttiseList.size(); i++) {
                ADInfo info = adverttiseList.get(i);
                // Only the first ad's text is set here, because page 0 shows first; onPageSelected
                // updates the caption on later pages.
                if (i == 0) {
                    tvText.setText(info.getText());
                }
                // URLs keep the ad order, so page position i maps back to adList.get(i).
                adUrls.add(info.getImageUrl());
            }
        }
        initData(adUrls);
    }

    /**
     * 上传广告
     */
    private void uploadAd(List<ADInfo> adverttiseList) {
        for (ADInfo info : adverttiseList) {
        }
    }

    /**
     * Hides the view on null or empty input. Otherwise it shows the view, rebuilds one dot per URL
     * when there are at least two, and hands the URLs to the banner.
     */
    public void initData(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            //数据为空则隐藏
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            guideSelectedPoint.setVisibility(View.VISIBLE);
            this.urls = urls;
            // A single image gets no dot row: one URL hides rlPointLayout and skips the dot loop.
            rlPointLayout.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
            if (urls.size() > 1) {
                //如果有轮播点，添加点
                llPointGroup.removeAllViews();
                //添加点
                for (int i = 0; i < urls.size(); i++) {
                    //初始化图片
                    View view = new View(mContext);
                    // Each dot is 10 dp square, and every dot after the first has a 10 dp left
                    // margin, so three dots have their left edges at 0, 20 and 40 dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dipToPx(mContext, 10), Util.dipToPx(mContext, 10));
                    if (i != 0) params.leftMargin = Util.dipToPx(mContext, 10);
                    view.setBackgroundResource(R.drawable.shape_circle_loop_play_point_normal);
                    view.setLayoutParams(params);
                    llPointGroup.addView(view);
                }
                // Dot positions are known only after layout, so the spacing is read in a one-shot
                // layout listener; until then basicWidth is 0 and page changes leave the selected
                // dot at the far left.
                llPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the listener fires once per initData call.
                        llPointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The spacing is the 10 dp width plus the 10 dp margin, in pixels; child 1
                        // exists because this only runs with at least two URLs.
                        basicWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();
                    }
                });
            }
            //初始化ConvenientBanner的参数
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, urls).startTurning(5000L).setOnPageChangeListener(this);
        }
    }

    /**
     * 网络图片holder
     */
    public class NetworkImageHolderView implements Holder<String> {
        /**
         * Assigned in createView, so UpdateUI relies on createView having run first on the same
         * holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //初始化view
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            //数据显示
            imageView.setOnClickListener(LoopPlayView.this);
            // data is this page's URL, loaded with the project's default display options.
            mImageLoader.displayImage(data, imageView, ImageLoaderUtil.getDefaultDisplayImageOptions());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the selected dot by resetting its layout params: page 2 with basicWidth 40 px gives a
     * left margin of 80 px, over the third dot.
     */
    @Override
    public void onPageSelected(int position) {
        //根据position来x偏移量，基础一个点的距离
        int leftMargin = position * basicWidth;
        // LayoutParams here is the FrameLayout.LayoutParams inherited from the superclass, sized
        // 10 dp like the normal dots.
        LayoutParams params = new LayoutParams(Util.dipToPx(mContext, 10), Util.dipToPx(mContext, 10));
        params.leftMargin = leftMargin;
        guideSelectedPoint.setLayoutParams(params);
        // Null when initData was called directly with URLs; the caption then stays unchanged.
        if (adList != null) {
            ADInfo adInfo = adList.get(position);
            tvText.setText(adInfo.getText());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Does nothing for plain-URL banners, or when the current ad's target is empty or not an http
     * or https URL; otherwise it passes an empty string and the target to WebViewActivity.
     */
    @Override
    public void onClick(View v) {
        //广告
        if (adList != null && adList.size() > 0) {
            ADInfo adInfo = adList.get(convenientBanner.getCurrentItem());
            if (TextUtils.isEmpty(adInfo.getTargetUrl()) || !URLUtil.isNetworkUrl(adInfo.getTargetUrl())) {
                return;
            }
            WebViewActivity.startThisActivity(mContext, "", adInfo.getTargetUrl());
        }
    }

    private void uploadClickAD(int id, String targetUrl) {
    }

}
