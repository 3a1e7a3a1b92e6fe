/*
 * Pager adapter with exactly two pages: page 0 shows the photo at url and page 1 shows only a text
 * hint. Each page is inflated fresh in instantiateItem, added to the container and used as its own
 * key, and destroyItem removes it. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds both pages, which is how a url passed to setUrl gets loaded. A tap
 * on the photo is passed to photoAdapterInterface with the page index.
 */
package com.raldadex.travel.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CheckBigPhotoAdapter extends PhotoAdapter {

    private String url;

    private Animation animationShow;

    private DisplayImageOptions option;

    /**
     * activity, photoAdapterInterface and index are inherited fields. position is the photo's
     * index in the caller's collection, and only 0 allows the tip overlay.
     */
    public CheckBigPhotoAdapter(FishBaseActivity activity, String url,
                                PhotoAdapterInterface photoAdapterInterface, int position) {
        this.activity = activity;
        this.url = url;
        this.photoAdapterInterface = photoAdapterInterface;
        this.index = position;
        // Loaded once and reused for every tip overlay.
        animationShow = AnimationUtils.loadAnimation(activity, R.anim.house_list_guide);
        // IN_SAMPLE_POWER_OF_2 decodes large photos downsampled by powers of two, and the loading
        // image also stays in place when a load fails.
        option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.raldadex_default_loading)
                .showImageOnFail(R.drawable.raldadex_default_loading).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    /**
     * Pages already shown keep the old image until notifyDataSetChanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // This local copy is the page index and hides the inherited index field, which is read
        // below as this.index.
        final int index = position;
        View view = View.inflate(activity, R.layout.travel_house_list_item_photo, null);

        final ImageView imageViewPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        RelativeLayout rlyTips = (RelativeLayout) view.findViewById(R.id.rly_photo_tips);
        ImageView imageViewTips = (ImageView) view.findViewById(R.id.iv_photo_tips);
        TextView textViewCheck = (TextView) view.findViewById(R.id.tv_photo_big);
        TextView textViewRoom = (TextView) view.findViewById(R.id.tv_photo_room);

        // 过渡动画提示
        if (this.index == 0 && index == 0 && !SharedPreferencesUtils.CacheDataUtils.isCheckPhotoTips()) {
            // Reached only on page 0 of the photo at position 0, and only while the tips
            // preference is unset. An adapter built with position 2 hides the tip on both pages.
            rlyTips.setVisibility(View.VISIBLE);
            imageViewTips.startAnimation(animationShow);
        } else {
            rlyTips.setVisibility(View.GONE);
        }

        switch (index) {
            case 0:
                ImageLoader.getInstance().displayImage(url, imageViewPhoto, option);

                imageViewPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoAdapterInterface != null) {
                            // index is always 0 here because this listener is set only on page 0.
                            photoAdapterInterface.onClickImageView(index);
                        }
                    }
                });
                imageViewPhoto.setVisibility(View.VISIBLE);
                textViewCheck.setVisibility(View.GONE);
                textViewRoom.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 提示
                imageViewPhoto.setVisibility(View.GONE);
                // Page 1 hides the photo and the room label and shows the hint text instead.
                textViewCheck.setVisibility(View.VISIBLE);
                textViewRoom.setVisibility(View.GONE);
                break;
        }
        // The page is attached before it is returned because the pager expects instantiateItem to
        // add the view and return its key; isViewFromObject then matches that key by identity.
        container.addView(view);
        return view;
    }
}
