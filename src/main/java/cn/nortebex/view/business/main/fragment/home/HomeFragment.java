/*
 * Builds the home screen: a pull-to-refresh list whose header holds a banner carousel, eight
 * produce-area shortcuts and seven ad images, with a search bar above it. initView looks up every
 * view, attaches the header to the list, then sends the index request. The success callback fills
 * the carousel, the area shortcuts and the ad images from that one response, then installs a new
 * HomeAdapter with the goods and slide list. Pulling down repeats the whole load, and both the
 * success and the error path end the refresh animation. The network callback writes into view
 * fields, so those fields must be looked up before the first request goes out.
 */
package cn.nortebex.view.business.main.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.base.BaseFragment;
import cn.nortebex.entity.ADInfo;
import cn.nortebex.entity.HomeEntity;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.home.Ads;
import cn.nortebex.entity.home.BannerList;
import cn.nortebex.entity.home.BottomTopicList;
import cn.nortebex.entity.home.Goods;
import cn.nortebex.entity.home.LeftTopicList;
import cn.nortebex.entity.home.ProduceAreaList;
import cn.nortebex.entity.home.RightTopicList;
import cn.nortebex.entity.home.SlideList;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.net.imageload.ImageLoadUtil;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.search.SearchActivity;
import cn.nortebex.view.business.search.detail.SearchDetailActivity;
import cn.nortebex.view.business.webview.WebViewActivity;
import cn.nortebex.view.custom.LoopPlayView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  首页页面
 *
 **/

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener2 {

    /**
     * The list that carries headView as its header and the HomeAdapter rows below it; this
     * fragment is its refresh listener.
     */
    private PullToRefreshListView mPullToListView;
    private LinearLayoutManager mManager;
    private View llSearch;
    /**
     * Replaced by a new instance on every successful load, see seProduceList.
     */
    private HomeAdapter mAdapter;
    /**
     * Holds the last successful index response and is overwritten on each load.
     */
    private HomeEntity homeEntity;
    /**
     * Header layout inflated apart from rootView and added to the list, so the carousel and the
     * slots scroll together with the rows.
     */
    private View headView;

    /**
     * Banner carousel, filled by setLoopPlayView.
     */
    private LoopPlayView mLoopPlayView;
    /**
     * tvIcon1 to tvIcon8 and ivIcon1 to ivIcon8 are the name and icon of produce-area slot N,
     * inside the container llN.
     */
    private TextView tvIcon1;
    private TextView tvIcon2;
    private TextView tvIcon3;
    private TextView tvIcon4;
    private TextView tvIcon5;
    private TextView tvIcon6;
    private TextView tvIcon7;
    private TextView tvIcon8;
    private ImageView ivIcon1;
    private ImageView ivIcon2;
    private ImageView ivIcon3;
    private ImageView ivIcon4;
    private ImageView ivIcon5;
    private ImageView ivIcon6;
    private ImageView ivIcon7;
    private ImageView ivIcon8;
    /**
     * Containers of the eight produce-area slots. A container is shown and given a click handler
     * only when the list has an entry at its index.
     */
    private View ll1;
    private View ll2;
    private View ll3;
    private View ll4;
    private View ll5;
    private View ll6;
    private View ll7;
    private View ll8;
    /**
     * Ad image slots: iv1 and iv2 take left topics, iv3 takes the first right topic, and iv4 to
     * iv7 take bottom topics.
     */
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv6;
    private ImageView iv7;


    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        // Must run before initData, because the request callback writes into the header views that
        // findViews assigns.
        findViews(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // The index request is the only step here. Both the first display and the pull-down
        // refresh go through this method.
        loadMainData();
    }


    private void loadMainData() {

        NetClient netClient = ClientFactory.getInstance();
        // The TypeToken names HomeEntity as the result type, and the cast in onSuccess relies on
        // that.
        netClient.send(NetApi.URL.INDEX, new HttpRequestCallBack(getActivity(), TypeToken.get(HomeEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                homeEntity = (HomeEntity) httpClientEntity.getObj();
                // Banners, slides and the left, right and bottom topic lists all come from this
                // one Ads object.
                Ads ads = homeEntity.getAds();
                List<BannerList> bannerList = ads.getBannerList();

                // Fills the header first: carousel, area slots, then ad slots. The list rows come
                // last.
                setLoopPlayView(bannerList);
                List<ProduceAreaList> produceAreaList = homeEntity.getProduceAreaList();
                setProduceAreaLayout(produceAreaList);
                setTopicSevenAd(ads);
                seProduceList(homeEntity);
                // Ends the pull-down animation. It runs after the views are filled, so the
                // indicator stops only once new content is in place.
                mPullToListView.onRefreshComplete();
            }


            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // On failure the header and the rows keep whatever the last successful load put
                // there, and only a toast is shown.
                ToastUtil.showShort(httpClientEntity.getMessage());
                // Needed on this path too, or a failed pull-down would leave the refresh indicator
                // showing.
                mPullToListView.onRefreshComplete();
            }
        });
    }

    /**
     * Builds the list rows from the goods and from the ads' slide list of the same response that
     * fed the header.
     */
    private void seProduceList(HomeEntity homeEntity) {
        Goods goods = homeEntity.getGoods();
        List<SlideList> slideList = homeEntity.getAds().getSlideList();
        // A new adapter is created each time, so a refresh replaces all rows instead of adding to
        // them.
        mAdapter = new HomeAdapter(getActivity(),goods,slideList);
        mPullToListView.setAdapter(mAdapter);
    }

    /**
     * Binds the seven ad image slots from the left, right and bottom topic lists. Each shown slot
     * opens its entry's link_url in WebViewActivity, with an empty string as the first argument.
     */
    private void setTopicSevenAd(Ads ads) {
        List<LeftTopicList> leftTopicList = ads.getLeftTopicList();


        // A slot is hidden when its list has no entry for it, so with a single left entry iv2 is
        // hidden.
        if (leftTopicList.size() > 0) {
            iv2.setVisibility(View.INVISIBLE);
            // Entries past index 1 are skipped. iv1 needs no pre-hide, because index 0 always
            // exists in this branch.
            for (int i = 0; i < leftTopicList.size(); i++) {
                // Declared final so the click listener below captures this iteration's entry,
                // which lets each slot open its own link.
                final LeftTopicList left = leftTopicList.get(i);
                if (i == 0) {
                    ImageLoadFactory.getInstance().loadImage(left.getPic_url(), iv1);
                    iv1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.startThisActivity(getActivity(),"",left.getLink_url());
                        }
                    });
                    iv1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ImageLoadFactory.getInstance().loadImage(left.getPic_url(), iv2);
                    iv2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.startThisActivity(getActivity(),"",left.getLink_url());
                        }
                    });
                    iv2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            iv1.setVisibility(View.INVISIBLE);
            iv2.setVisibility(View.INVISIBLE);
        }

        List<RightTopicList> rightTopicList = ads.getRightTopicList();
        if (rightTopicList.size() > 0) {
            // Only the first right entry is used. If it is null, iv3 keeps its previous image,
            // listener and visibility, since neither branch touches it.
            final RightTopicList right = rightTopicList.get(0);
            if (right != null) {
                ImageLoadFactory.getInstance().loadImage(right.getPic_url(), iv3);
                iv3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startThisActivity(getActivity(),"",right.getLink_url());
                    }
                });
                iv3.setVisibility(View.VISIBLE);
            }
        } else {
            iv3.setVisibility(View.INVISIBLE);
        }

        List<BottomTopicList> bottomTopicList = ads.getBottomTopicList();

        // Up to four bottom entries map to iv4 to iv7 by index. For example, a list of six fills
        // all four slots and drops the last two, and a list of two hides iv6 and iv7.
        if (bottomTopicList.size() > 0) {
            // iv4 needs no pre-hide, because index 0 always exists in this branch and sets it
            // visible.
            iv5.setVisibility(View.INVISIBLE);
            iv6.setVisibility(View.INVISIBLE);
            iv7.setVisibility(View.INVISIBLE);
            for (int i = 0; i < bottomTopicList.size(); i++) {
                final BottomTopicList bottom = bottomTopicList.get(i);

                // Indices above 3 match no case and are ignored.
                switch (i) {
                    case 0: {
                        ImageLoadFactory.getInstance().loadImage(bottom.getPic_url(), iv4);
                        iv4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.startThisActivity(getActivity(),"",bottom.getLink_url());
                            }
                        });
                        iv4.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 1: {
                        ImageLoadFactory.getInstance().loadImage(bottom.getPic_url(), iv5);
                        iv5.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.startThisActivity(getActivity(),"",bottom.getLink_url());
                            }
                        });
                        iv5.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 2: {
                        ImageLoadFactory.getInstance().loadImage(bottom.getPic_url(), iv6);
                        iv6.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.startThisActivity(getActivity(),"",bottom.getLink_url());
                            }
                        });
                        iv6.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 3: {
                        ImageLoadFactory.getInstance().loadImage(bottom.getPic_url(), iv7);
                        iv7.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.startThisActivity(getActivity(),"",bottom.getLink_url());
                            }
                        });
                        iv7.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        } else {
            iv4.setVisibility(View.INVISIBLE);
            iv5.setVisibility(View.INVISIBLE);
            iv6.setVisibility(View.INVISIBLE);
            iv7.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Fills up to eight shortcut slots in list order. The area at index i goes into llN with N = i
     * + 1, and entries from index 8 onward are dropped.
     */
    private void setProduceAreaLayout(List<ProduceAreaList> produceAreaList) {

        // Slots past the list are hidden, so with three areas ll4 to ll8 show no name or id of an
        // earlier load.
        View[] slots = {ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8};
        // Starts at the list size, so nothing is hidden for eight or more areas, and an empty list
        // hides all eight.
        for (int i = produceAreaList.size(); i < slots.length; i++) {
            slots[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < produceAreaList.size(); i++) {
            final ProduceAreaList produce = produceAreaList.get(i);
            switch (i) {
                case 0: {
                    ll1.setVisibility(View.VISIBLE);
                    // The icon is loaded with ImageLoadUtil's circle display options. The name
                    // shown is the area's simplified_cn_name.
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon1, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon1.setText(produce.getSimplified_cn_name());
                    ll1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            // The id goes out as a String under the key produceAreaId, because ""
                            // + id turns an id of 12 into "12".
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);

                        }
                    });
                }
                break;
                // Cases 1 to 7 repeat case 0 for the next slot, so any change to the binding or
                // the click logic has to be made in all eight.
                case 1: {
                    ll2.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon2, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon2.setText(produce.getSimplified_cn_name());
                    ll2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);
                        }
                    });
                }

                break;
                case 2: {

                    ll3.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon3, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon3.setText(produce.getSimplified_cn_name());
                    ll3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);
                        }
                    });

                }
                break;
                case 3: {

                    ll4.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon4, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon4.setText(produce.getSimplified_cn_name());
                    ll4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);

                        }
                    });

                }
                break;
                case 4: {
                    ll5.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon5, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon5.setText(produce.getSimplified_cn_name());
                    ll5.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);

                        }
                    });

                }
                break;
                case 5: {

                    ll6.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon6, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon6.setText(produce.getSimplified_cn_name());
                    ll6.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);

                        }
                    });

                }
                break;
                case 6: {

                    ll7.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon7, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon7.setText(produce.getSimplified_cn_name());
                    ll7.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);

                        }
                    });

                }
                break;
                case 7: {

                    ll8.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getInstance().loadImage(produce.getIcon(), ivIcon8, ImageLoadUtil.getCircleDisplayImageOptions());
                    tvIcon8.setText(produce.getSimplified_cn_name());
                    ll8.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,SearchDetailActivity.class);
                            intent.putExtra("produceAreaId",""+produce.getId());
                            mContext.startActivity(intent);

                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Converts each banner into an ADInfo, taking the image from pic_url, the target from link_url
     * and the text from title, and keeps banner order. An empty banner list gives the carousel an
     * empty list.
     */
    private void setLoopPlayView(List<BannerList> bannerList) {
        List<ADInfo> adInfoList = new ArrayList<>();
        for (BannerList banner : bannerList) {
            ADInfo adInfo = new ADInfo();
            adInfo.setImageUrl(banner.getPic_url());
            adInfo.setTargetUrl(banner.getLink_url());
            adInfo.setText(banner.getTitle());
            adInfoList.add(adInfo);
        }

        // Passes the whole converted list to the carousel on each load.
        mLoopPlayView.initDataWithADInfo(adInfoList);
    }

    private void findViews(View rootView) {
        // The header is a separate layout, so every slot view below is looked up in headView. A
        // lookup in rootView would not find them, since the header is not part of that hierarchy
        // here.
        headView = View.inflate(getActivity(), R.layout.include_home_head, null);
        mLoopPlayView = (LoopPlayView) headView.findViewById(R.id.mLoopPlayView);
        tvIcon1 = (TextView) headView.findViewById(R.id.tvIcon1);
        tvIcon2 = (TextView) headView.findViewById(R.id.tvIcon2);
        tvIcon3 = (TextView) headView.findViewById(R.id.tvIcon3);
        tvIcon4 = (TextView) headView.findViewById(R.id.tvIcon4);
        tvIcon5 = (TextView) headView.findViewById(R.id.tvIcon5);
        tvIcon6 = (TextView) headView.findViewById(R.id.tvIcon6);
        tvIcon7 = (TextView) headView.findViewById(R.id.tvIcon7);
        tvIcon8 = (TextView) headView.findViewById(R.id.tvIcon8);
        ivIcon1 = (ImageView) headView.findViewById(R.id.ivIcon1);
        ivIcon2 = (ImageView) headView.findViewById(R.id.ivIcon2);
        ivIcon3 = (ImageView) headView.findViewById(R.id.ivIcon3);
        ivIcon4 = (ImageView) headView.findViewById(R.id.ivIcon4);
        ivIcon5 = (ImageView) headView.findViewById(R.id.ivIcon5);
        ivIcon6 = (ImageView) headView.findViewById(R.id.ivIcon6);
        ivIcon7 = (ImageView) headView.findViewById(R.id.ivIcon7);
        ivIcon8 = (ImageView) headView.findViewById(R.id.ivIcon8);
        ll1 = headView.findViewById(R.id.ll1);
        ll2 = headView.findViewById(R.id.ll2);
        ll3 = headView.findViewById(R.id.ll3);
        ll4 = headView.findViewById(R.id.ll4);
        ll5 = headView.findViewById(R.id.ll5);
        ll6 = headView.findViewById(R.id.ll6);
        ll7 = headView.findViewById(R.id.ll7);
        ll8 = headView.findViewById(R.id.ll8);
        iv1 = (ImageView) headView.findViewById(R.id.iv1);
        iv2 = (ImageView) headView.findViewById(R.id.iv2);
        iv3 = (ImageView) headView.findViewById(R.id.iv3);
        iv4 = (ImageView) headView.findViewById(R.id.iv4);
        iv5 = (ImageView) headView.findViewById(R.id.iv5);
        iv6 = (ImageView) headView.findViewById(R.id.iv6);
        iv7 = (ImageView) headView.findViewById(R.id.iv7);

        // The search bar and the list belong to the fragment's own layout, not to the header.
        llSearch = rootView.findViewById(R.id.llSearch);
        mPullToListView = (PullToRefreshListView) rootView.findViewById(R.id.mPullToListView);
        // This fragment receives both pull gestures, see onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToListView.setOnRefreshListener(this);
        ListView refreshableView = mPullToListView.getRefreshableView();
        // The header is added before any adapter is set, since seProduceList sets the adapter only
        // after a response. On Android versions before 4.4, ListView refuses addHeaderView once an
        // adapter is set.
        refreshableView.addHeaderView(headView);

        llSearch.setOnClickListener(this);

    }


    /**
     * Handles only the search bar; the ad and area slots have their own anonymous listeners. Any
     * other id falls through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSearch:
                SearchActivity.startThisActivity(getActivity());
                break;

        }

    }

    /**
     * A pull-down re-runs the full index load, which rebuilds the header contents and the adapter.
     * loadMainData calls onRefreshComplete in either outcome.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    /**
     * The pull-up gesture starts no request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
