/*
 * Feeds a list of up to three home-page sections (new, hot and recommended goods), one row for
 * each non-null list inside a Goods object. getCount counts those lists. getView maps a row
 * position onto a section and fills the row: header texts, an optional banner taken from
 * slideList, and up to four product cells. It also wires taps to open web pages or a search
 * screen. refreshData swaps both data sources and asks the list to redraw. The widget fields are
 * shared by all rows and hold only the views of the row built most recently.
 */
package cn.nortebex.view.business.main.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nortebex.R;
import cn.nortebex.entity.HomeAdapterEntity;
import cn.nortebex.entity.UserEntity;
import cn.nortebex.entity.home.Goods;
import cn.nortebex.entity.home.SlideList;
import cn.nortebex.net.imageload.ImageLoadFactory;
import cn.nortebex.utils.MoneyUtils;
import cn.nortebex.view.business.search.detail.SearchDetailActivity;
import cn.nortebex.view.business.webview.WebViewActivity;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

	//用来装每个条目上的4个商品数据

	private Goods goods;
	/**
	 * Banner entries indexed by section. Index 0 belongs to new goods and index 1 to hot goods,
	 * and no entry past index 1 is ever read.
	 */
	private List<SlideList> slideList;

	/**
	 * Stores references only. getView calls slideList.size() for the new and hot rows, so
	 * slideList must be non-null by the time rows are drawn.
	 */
	public HomeAdapter(Context context, Goods goods, List<SlideList> slideList) {
		super();
		this.goods = goods;
		this.slideList = slideList;
		this.mContext = context;
	}

	@Override
	public int getCount() {

		// Each non-null list adds one row. With new and recommended set but hot null, the count is
		// 2. A null goods gives 0, so getView never runs without goods.
		int count = 0;
		if (goods != null) {
			if (goods.getHotList() != null) {
				count++;
			}
			if (goods.getNewList() != null) {
				count++;
			}
			if (goods.getRecommendList() != null) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// There is no item object, so the boxed position stands in as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on every getView call, so after drawing they point into whichever row was
	 * inflated last.
	 */
	private ImageView ivIcon1, ivIcon2, ivIcon3, ivIcon4;
	private TextView tvIcon1, tvIcon2, tvIcon3, tvIcon4;
	private TextView tvPrice1, tvPrice2, tvPrice3, tvPrice4;
	private TextView tvTitleLeft;
	private TextView tvTitleDesc;
	private TextView tvMore;
	private ImageView imageView;
	private final Context mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row gets fresh
		// widgets and listeners rather than recycled ones.
		View view = View.inflate(mContext, R.layout.item_home, null);
		tvTitleLeft = (TextView) view.findViewById(R.id.tvTitleLeft);
		tvTitleDesc = (TextView) view.findViewById(R.id.tvTitleDesc);
		tvMore = (TextView) view.findViewById(R.id.tvMore);
		ivIcon1 = (ImageView) view.findViewById(R.id.ivIcon1);
		tvIcon1 = (TextView) view.findViewById(R.id.tvIcon1);
		tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
		ivIcon2 = (ImageView) view.findViewById(R.id.ivIcon2);
		tvIcon2 = (TextView) view.findViewById(R.id.tvIcon2);
		tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
		ivIcon3 = (ImageView) view.findViewById(R.id.ivIcon3);
		tvIcon3 = (TextView) view.findViewById(R.id.tvIcon3);
		tvPrice3 = (TextView) view.findViewById(R.id.tvPrice3);
		ivIcon4 = (ImageView) view.findViewById(R.id.ivIcon4);
		tvIcon4 = (TextView) view.findViewById(R.id.tvIcon4);
		tvPrice4 = (TextView) view.findViewById(R.id.tvPrice4);
		imageView = (ImageView) view.findViewById(R.id.imageView);
        View ll1 = view.findViewById(R.id.ll1);
        View ll2 = view.findViewById(R.id.ll2);
        View ll3 = view.findViewById(R.id.ll3);
        View ll4 = view.findViewById(R.id.ll4);
        List<HomeAdapterEntity> list;
        // Rows follow the non-null lists in the order new, hot, recommended, as getCount counts
        // them: the position moves past each null list, and then 0 is new goods, 1 is hot goods,
        // and any other position is recommended goods. The slideList index matches that position,
        // so banner i shows only when slideList has more than i entries.
        if (goods.getNewList() == null) {
            position++;
        }
        // Worked case with new present and hot null: position 0 stays 0 and shows new goods, while
        // position 1 becomes 2 and shows recommended goods.
        if (position > 0 && goods.getHotList() == null) {
            position++;
        }
        if (position == 0) {
			tvTitleLeft.setText("新品上架");
			tvTitleDesc.setText("每天一点小期待");
			list = goods.getNewList();
			if (slideList.size() > 0) {
				final SlideList slide = slideList.get(0);
				// A null entry still leaves the banner visible, but with no image loaded and no
				// click listener.
				if (slide != null) {
					ImageLoadFactory.getInstance().loadImage(slide.getPic_url(), imageView);
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the banner link with an empty title, whatever the link holds.
							WebViewActivity.startThisActivity(mContext, "", slide.getLink_url());
						}
					});
				}
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
			tvMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SearchDetailActivity.class);
					intent.putExtra("isNew", "1"); //新品上架
					mContext.startActivity(intent);
				}
			});
		} else if (position == 1) {
			tvTitleLeft.setText("热卖");
			tvTitleDesc.setText("“网红”好货怎么能错过");
			list = goods.getHotList();
			if (slideList.size() > 1) {
				final SlideList slide = slideList.get(1);
				if (slide != null) {
					ImageLoadFactory.getInstance().loadImage(slide.getPic_url(), imageView);
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The hot banner opens only when its link_url is non-empty.
							if (!slide.getLink_url().isEmpty()) {
								WebViewActivity.startThisActivity(mContext, "", slide.getLink_url());
							}
						}
					});
				}
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
			tvMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SearchDetailActivity.class);
					intent.putExtra("isHot", "1"); //热卖
					mContext.startActivity(intent);
				}
			});
		} else {
			tvTitleLeft.setText("推荐");
			tvTitleDesc.setText("品质好货 全球低价");
			list = goods.getRecommendList();
			// The recommended row never shows a banner, whatever slideList contains.
			imageView.setVisibility(View.GONE);
			tvMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SearchDetailActivity.class);
					intent.putExtra("isRecommend","1"); //首页的推荐
					mContext.startActivity(intent);
				}
			});
		}

		// Only indices 0 to 3 match a case, so entries beyond the fourth are ignored. With fewer
		// than four entries, the remaining cells keep their layout defaults and have no click
		// listener.
		for (int i = 0; i < list.size(); i++) {
			// Held final so that this cell's click listener captures its own entry.
			final HomeAdapterEntity entity = list.get(i);
			switch (i) {
				case 0:
					ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivIcon1);
					tvIcon1.setText(entity.getName());
					// The price is turned into a string, formatted by MoneyUtils.fenToYuan, and
					// prefixed with the yuan sign.
					tvPrice1.setText("¥" + MoneyUtils.fenToYuan("" + entity.getPrice()));
					ll1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// The token is read at tap time, so it reflects the current login
							// state. It falls back to an empty string when there is no UserEntity
							// instance.
							String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
							// Builds the product detail URL from the entity id and the token. The
							// cells for indices 1 to 3 repeat this with their own entity.
							WebViewActivity.startThisActivity(mContext, "", "https://cms.shop.example/Goods/detail?id="+ entity.getId() + "&token=" + token);

						}
					});
					break;
				case 1:
					ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivIcon2);
					tvIcon2.setText(entity.getName());
					tvPrice2.setText("¥" + MoneyUtils.fenToYuan("" + entity.getPrice()));
					ll2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
							WebViewActivity.startThisActivity(mContext, "", "https://cms.shop.example/Goods/detail?id="+ entity.getId() + "&token=" + token);

						}
					});
					break;
				case 2:
					ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivIcon3);
					tvIcon3.setText(entity.getName());
					tvPrice3.setText("¥" + MoneyUtils.fenToYuan("" + entity.getPrice()));
					ll3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
							WebViewActivity.startThisActivity(mContext, "", "https://cms.shop.example/Goods/detail?id="+ entity.getId() + "&token=" + token);

						}
					});
					break;
				case 3:
					ImageLoadFactory.getInstance().loadImage(entity.getPic_url(), ivIcon4);
					tvIcon4.setText(entity.getName());
					tvPrice4.setText("¥" + MoneyUtils.fenToYuan("" + entity.getPrice()));
					ll4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							String token = UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken();
							WebViewActivity.startThisActivity(mContext, "", "https://cms.shop.example/Goods/detail?id="+ entity.getId() + "&token=" + token);

						}
					});
					break;
			}
		}


		return view;
	}

	/**
	 * Replaces both data references, then calls notifyDataSetChanged. That makes the list re-query
	 * getCount and rebuild every visible row through getView.
	 */
	public void refreshData(Goods goods, List<SlideList> slideList) {
		this.goods = goods;
		this.slideList = slideList;
		notifyDataSetChanged();
	}
}
