/*
 * Shows review photos full screen in a pager, in one of two modes chosen by which intent extra is
 * present. With a HouseRatePhotoBean, each page shows a large photo. An info bar shows that
 * review's author avatar, name, star score and an "n/total" counter, and onPageSelected refreshes
 * it whenever the page changes. Without that bean, a non-empty list of rate entities drives a
 * simpler pager with the info bar hidden. Tapping a photo toggles the overlays with show and hide
 * animations, and the close icon finishes the activity. If neither extra is usable, no adapter is
 * set.
 */
package com.raldadex.travel.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.HouseRatePhotoBean;
import com.raldadex.travel.http.response.TravelHouseDetailBean;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.PreloadViewPager;
import com.raldadex.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import quabelia.architecture.annotation.FindViewById;

public class TravelRatePhotoActivity extends FishBaseActivity {
    /**
     * Intent extra keys: the full review-photo bean, the plain rate-entity list, and the page to
     * open first.
     */
    public static final String KEY_GET_ALLPHOTO_BEAN = "key_get_allphoto_bean";
    public static final String KEY_GET_PHOTO_BEAN = "key_get_photo_bean";
    public static final String KEY_GET_PHOTO_POSITION = "key_get_photo_position";

    @FindViewById(id = R.id.vp_rate_photo)
    private PreloadViewPager viewPager;
    @FindViewById(id = R.id.hiv_userheader)
    RoundedImageView userHead;
    @FindViewById(id = R.id.tv_username)
    TextView userName;
    @FindViewById(id = R.id.tv_userscore)
    TextView userScore;
    @FindViewById(id = R.id.rtb_ratestar)
    RatingBar rateScore;
    @FindViewById(id = R.id.tv_currentnum)
    TextView currentPage;
    @FindViewById(id = R.id.iv_photo_close)
    ImageView photoClose;
    @FindViewById(id = R.id.lly_rateclose)
    LinearLayout rateClose;
    @FindViewById(id = R.id.lly_ratephotoInfo)
    LinearLayout rateInfo;
    private PagerAdapter adapter;
    private Animation animationCloseShow, animationCloseHide;
    private int position;
    private int allCount = 0;
    private int roomCount = 0;
    private String roomId = "";
    private boolean isScroll = false;
    private HouseRatePhotoBean ratePhotoBean;
    private List<TravelHouseDetailBean.DataEntity.RatesEntity> photoEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTopView();
        addCenterView(R.layout.activity_travel_ratephoto, TravelRatePhotoActivity.class);
        // The info bar and the close bar each get their own show and hide animation objects,
        // loaded from the same two resources.
        animationShow = AnimationUtils.loadAnimation(this, R.anim.sort_show);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.sort_hide);
        animationCloseShow = AnimationUtils.loadAnimation(this, R.anim.sort_show);
        animationCloseHide = AnimationUtils.loadAnimation(this, R.anim.sort_hide);
        // The rating bar's height is set to the star image's minimum height, so the bar is exactly
        // as tall as one star.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_star_1);
        int height = drawable.getMinimumHeight();
        ViewGroup.LayoutParams params = rateScore.getLayoutParams();
        params.height = height;
        rateScore.setLayoutParams(params);
        ratePhotoBean = (HouseRatePhotoBean) getIntent().getSerializableExtra(KEY_GET_ALLPHOTO_BEAN);
        photoEntities = (List<TravelHouseDetailBean.DataEntity.RatesEntity>) getIntent().getSerializableExtra(KEY_GET_PHOTO_BEAN);
        // Starts at page 0 when no position is passed. The info bar for the starting page is
        // filled by the direct updateRateInfo call, not by the page listener.
        position = getIntent().getIntExtra(KEY_GET_PHOTO_POSITION, 0);
        initViewPager();
        viewPager.setCurrentItem(position);
        updateRateInfo(position);

    }

    private void initViewPager() {
        // The full bean takes priority; the rate-entity list is used only when the bean is null
        // and the list is non-empty.
        if (ratePhotoBean != null) {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateRateInfo(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapter = new AllPhotoAdapter(this);
            viewPager.setAdapter(adapter);
        } else if (photoEntities != null && photoEntities.size() > 0) {
            // In this mode the info bar stays hidden, and updateRateInfo never fills it because it
            // does nothing without ratePhotoBean.
            rateInfo.setVisibility(View.GONE);
            adapter = new PhotoAdapter(this);
            viewPager.setAdapter(adapter);
        }
    }

    private void updateRateInfo(int position) {
        if (ratePhotoBean != null) {
            // The pager position indexes the bean's data list directly, so position 2 of 5 entries
            // shows the counter "3/5".
            HouseRatePhotoBean.DataEntity dataEntity = ratePhotoBean.getData().get(position);
            if (dataEntity != null) {
                ImageLoader.getInstance().displayImage(dataEntity.getUser_avatar(), userHead);
                userName.setText(dataEntity.getUser_name());
                // The score text is the star value followed by a score-suffix string from
                // resources.
                String score = dataEntity.getStar() + ResourceUtils.getString(R.string.fish_collection_score_info);
                userScore.setText(score);
                // The star value is turned into text and parsed as a float; for example, a star of
                // 4 becomes "4" and then 4.0.
                rateScore.setRating(Float.valueOf("" + dataEntity.getStar()));
                currentPage.setText((position + 1) + "/" + ratePhotoBean.getData().size());
            }
        }
    }

    class AllPhotoAdapter extends PagerAdapter {

        private Context context;

        public AllPhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count is the size of the bean's data list, the same list updateRateInfo
            // indexes.
            return ratePhotoBean.getData().size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own inflated view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            // Removing the view that instantiateItem added keeps the pager from holding views of
            // pages it has dropped.
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh item view; a null entry leaves its image empty.
            View view = View.inflate(context, R.layout.item_travel_ratephoto, null);
            ImageView ratePhoto = (ImageView) view.findViewById(R.id.iv_rate_photo);
            HouseRatePhotoBean.DataEntity dataEntity = ratePhotoBean.getData().get(position);
            if (dataEntity != null) {
                ImageLoader.getInstance().displayImage(dataEntity.getLarge_image_webp_url(), ratePhoto, GlobalField.imageOptions);
            }
            ratePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both bars are toggled together, based on whether the info bar is visible.
                    if (rateInfo.getVisibility() == View.VISIBLE) {
                        AnimatedUtils.hideAnimation(rateInfo, animationHide);
                        AnimatedUtils.hideAnimation(rateClose, animationCloseHide);
                    } else {
                        AnimatedUtils.showAnimation(rateInfo, animationShow);
                        AnimatedUtils.showAnimation(rateClose, animationCloseShow);
                    }
                }
            });
            // The close listener is set again each time a page is created; it only finishes the
            // activity.
            photoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }

    }

    class PhotoAdapter extends PagerAdapter {
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count is the size of the rate-entity list, which initViewPager made sure is
            // non-empty before using this adapter.
            return photoEntities.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_travel_ratephoto, null);
            ImageView ratePhoto = (ImageView) view.findViewById(R.id.iv_rate_photo);
            TravelHouseDetailBean.DataEntity.RatesEntity ratesEntity = photoEntities.get(position);
            ratePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the close bar is toggled here, because the info bar stays hidden in
                    // this mode.
                    if (rateClose.getVisibility() == View.VISIBLE) {
                        AnimatedUtils.hideAnimation(rateClose, animationCloseHide);
                    } else {
                        AnimatedUtils.showAnimation(rateClose, animationCloseShow);
                    }
                }
            });
            // As in the other adapter, each page creation sets the same listener again, and it
            // only finishes the activity.
            photoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name; this mode does not include any review data in it.
        return "住宿－图片浏览";
    }
}
