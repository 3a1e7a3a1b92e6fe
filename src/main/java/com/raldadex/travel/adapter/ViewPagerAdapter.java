/*
 * Feeds a ViewPager with discount house cards that scroll in both directions without end. setBeans
 * stores the beans and inflates a fixed pool of page views. Once beans exist, getCount reports
 * Integer.MAX_VALUE, and instantiateItem folds each raw position onto both the pool and the bean
 * list through initText, which fills the card, loads its photo and wires a click to the house
 * details page. The other public methods toggle the refresh label, the info block and the blur
 * image across the pool, while second, set by updateTime, decides whether a loaded photo is also
 * blurred.
 */
package com.raldadex.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.HomepageBean;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import quabelia.architecture.common.Common;

public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Countdown value from updateTime; a photo finishing its load is blurred only while this is
	 * between 1 and 10.
	 */
	private int second;
	
	/**
	 * Scratch references that every initText and toggle call overwrites, so they point at the
	 * widgets of whichever view was handled last.
	 */
	private TextView refreshSoon,endTime,houseName,price1,price2,restNum,country,city,rateNum;
	
	private RelativeLayout lly_dailyrate_info;
	
	private ImageView blurImage, rollImage;

	private ArrayList<HomepageBean.DiscountBean> discountBeans = new ArrayList<>();;
	
	/**
	 * One instance is reused for every jump; its fields are overwritten before each call.
	 */
	private SearchHousesBean searchHouses = new SearchHousesBean();

	/**
	 * Starts at 0 so the pager reports no pages until setBeans has built the views.
	 */
	int count = 0;
	
	List<View> views = new ArrayList<View>();
	
	/**
	 * Read inside each page's click handler at click time, so setCanClick also affects listeners
	 * already attached.
	 */
	private boolean isCanClick = true;
	
	private Context context;

	DisplayImageOptions options;
	
	public ViewPagerAdapter(Context context) {
		this.context = context;
		// Shows the loading drawable while loading and on failure, caches in memory and on disk,
		// and decodes to RGB_565 at a whole-number sample size to keep memory low.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.raldadex_default_loading)
				.showImageOnFail(R.drawable.raldadex_default_loading)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	/**
	 * Builds one page view per bean up front, and at least three, so that the current page and its
	 * two neighbours never share a view; these views are reused for every page that maps to the
	 * same view index.
	 */
	public void setBeans(ArrayList<HomepageBean.DiscountBean> discountBeans) {
		this.discountBeans = discountBeans;
		count = discountBeans.size();
		views.clear();
		// With 2 beans there are still 3 views, and bean positions repeat across them: page 4 uses
		// view 1 (4 % 3) and bean 0 (4 % 2).
		for (int i = 0; i < Math.max(count, 3); i++) {
			// A null context falls back to the application context, which is then kept for all
			// later inflation and resource lookups.
			if (this.context == null) {
				this.context = Common.application.getApplicationContext();
			}
			View view = View.inflate(this.context, R.layout.view_pager_item,
					null);
			views.add(view);
		}
	}

	public void setCanClick(boolean canClick) {
		isCanClick = canClick;
	}

	/**
	 * The real number of beans, unlike getCount, which reports the virtual length.
	 */
	public int getSize() {
		return count;
	}
	
	@Override
	public int getCount() {
		if (count > 0) {
			//让ViewPager能够左右无限滑动  
			return Integer.MAX_VALUE;
		}
		return count;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page 7 with 3 items shows item 1 (7 % 3) in view 1; count must be above zero here or the
		// modulo throws.
		View view = initText(position);
		// A pooled view may still be attached from an earlier position, and addView rejects a
		// child that already has a parent, so it is detached first.
		ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view, 0);
        return view;
	}

	/**
	 * Fills the shared SearchHousesBean and opens the details page; context must be a
	 * FishBaseActivity for the cast to succeed.
	 */
	protected void jumpToHouseDetailsPage(String house_id, String house_name, boolean is_collected){
		searchHouses.house_id = house_id;
		searchHouses.house_name = house_name;
		searchHouses.isCollection = is_collected;
		AppUtils.jumpToHouseDetailsPage((FishBaseActivity)context, searchHouses);
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void initViewPagerData(long millisUntilFinished, int position) {
	}

	public void updateTime(int second) {
		// Only the stored second is used later; the loop leaves endTime pointing at the last
		// pooled view's end-time label.
		this.second = second;
		for (int i = 0; i < views.size(); i++) {
			endTime = (TextView) (views.get(i)).findViewById(R.id.tv_end_time);
		}
	}
	
	/**
	 * Binds the bean of this page position into the page's cached view, and leaves the shared
	 * field references pointing at that view's widgets.
	 */
	public View initText(int pagePosition) {
		// Pool index and bean index are reduced separately: with 4 beans and 4 views, page 9 uses
		// view 1 and bean 1; with 1 bean and 3 views it uses view 0 and bean 0.
		View view = views.get(pagePosition % views.size());
		int position = pagePosition % count;
		blurImage = (ImageView) view.findViewById(R.id.image_blur);
		rollImage = (ImageView) view.findViewById(R.id.iv_pager_item);
		rateNum = (TextView) view.findViewById(R.id.tv_rate_num);
		country = (TextView) view.findViewById(R.id.tv_country);
		city = (TextView) view.findViewById(R.id.tv_city);
		houseName = (TextView) view.findViewById(R.id.tv_rate_housename);
		price1 = (TextView) view.findViewById(R.id.tv_rate_price1);
		price2 = (TextView) view.findViewById(R.id.tv_rate_price2);
		restNum = (TextView) view.findViewById(R.id.tv_rest_num);
		endTime = (TextView) view.findViewById(R.id.tv_end_time);
		if (discountBeans.size() > 0) {
			final HomepageBean.DiscountBean bean = discountBeans.get(position);
			// A null bean leaves the pooled view showing the content and click handler from its
			// previous use.
			if (bean != null) {
				// Replaces any earlier listener on this pooled view, so a click opens the bean
				// currently bound to it.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (discountBeans.size() > 0) {
							if (isCanClick) {
								jumpToHouseDetailsPage(bean.house_id, bean.title, false);
							}
						}
					}
				});
				// The callback reads second when loading finishes and blurs into this page's own
				// blur view.
				final ImageView pageBlurImage = blurImage;
				// Loading runs asynchronously; the roll image shows the loading drawable until the
				// photo arrives.
				ImageLoader.getInstance().displayImage(bean.house_photo_webp_url, rollImage, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// For example, second 5 blurs the photo, while 0 or 11 leaves the blur
						// view untouched.
						if (second <= 10 && second > 0) {
							BitmapUtils.blurBitmap(loadedImage, context, pageBlurImage);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
				rateNum.setText(bean.discount_tag_text);
				country.setText(bean.country_text);
				city.setText(bean.city_text);
				houseName.setText(bean.title);
				price1.setText(bean.discounted_price);
				// The strike-through marks the original price, which is shown with the currency
				// unit from resources in front of it.
				price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				price2.setText(context.getResources().getString(R.string.fish_currency_unit) + bean.original_price);
			}
		}
		return view;
	}

	/**
	 * Waits for the image's next pre-draw pass, removes itself so it runs once, and blurs the
	 * image's drawing cache into blurview; returning true lets that draw go ahead.
	 */
	private void applyBlur(final ImageView image, final ImageView blurview ) {
		image.getViewTreeObserver().addOnPreDrawListener(
			    new ViewTreeObserver.OnPreDrawListener() {

			      @Override
			      public boolean onPreDraw() {
			          image.getViewTreeObserver().removeOnPreDrawListener(this);
			          image.buildDrawingCache();

			          Bitmap bmp = image.getDrawingCache();
					  BitmapUtils.blurBitmap(bmp, context, blurview);
			          return true;
			      }
			});
		
	}
	
	/**
	 * Only labels that are not yet visible are shown and animated, so repeated calls do not
	 * restart the animation.
	 */
	public void showRefresh() {
		for (int i = 0; i < views.size(); i++) {
			refreshSoon = (TextView) (views.get(i)).findViewById(R.id.tv_refresh_soon);
	        if (refreshSoon.getVisibility() != View.VISIBLE) {
	        	refreshSoon.setVisibility(View.VISIBLE);
	      		Animation animation = AnimationUtils.loadAnimation(context, R.anim.refresh_soon);
	      		refreshSoon.startAnimation(animation);
			}
		}
    }
    
	public void hideRefresh() {
		for (int i = 0; i < views.size(); i++) {
			 refreshSoon = (TextView) (views.get(i)).findViewById(R.id.tv_refresh_soon);
			 refreshSoon.setVisibility(View.GONE);
		}
	 }
	
	/**
	 * Unlike showRefresh, this restarts the fade-in on every call, even for blocks that are
	 * already visible.
	 */
	public void showInfo() {
		for (int i = 0; i < views.size(); i++) {
			lly_dailyrate_info = (RelativeLayout) (views.get(i)).findViewById(R.id.lly_dailyrate_info);
	        lly_dailyrate_info.setVisibility(View.VISIBLE);
	        Animation fadeinAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
	        lly_dailyrate_info.startAnimation(fadeinAnim);
		}
    }
	
	public void hideInfo() {
		for (int i = 0; i < views.size(); i++) {
			lly_dailyrate_info = (RelativeLayout) (views.get(i)).findViewById(R.id.lly_dailyrate_info);
	        lly_dailyrate_info.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes a raw pager position and folds it onto the page views, like instantiateItem.
	 */
	public void showBlurImage(int position) {
		// With 3 pooled views, position 5 shows the blur on view 2.
		int position2 = position % views.size();
		blurImage = (ImageView) (views.get(position2)).findViewById(R.id.image_blur);
		blurImage.setVisibility(View.VISIBLE);
	}
	
	public void hideBlurImage(int position) {
		int position2 = position % views.size();
		blurImage = (ImageView) (views.get(position2)).findViewById(R.id.image_blur);
		blurImage.setVisibility(View.GONE);
	}
	
	/**
	 * Resolves the string through ResourceUtils rather than this adapter's context.
	 */
	public String getStringMethod(int id) {
		return ResourceUtils.getString(id);
	}
}
