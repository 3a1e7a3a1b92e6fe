/*
 * Shows a set of photos as ViewPager pages, each built from a map whose "url" entry is loaded into
 * the page image and whose "room_name" and "people_count" entries form a caption. The adapter
 * keeps its own list, filled by the constructor or by setExamples, and getCount, instantiateItem
 * and destroyItem all work from that list. A tap on a page's image reports the photo's position to
 * the PhotoAdapterInterface callback, if one is set.
 */
package com.raldadex.travel.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoAdapter extends PagerAdapter {
    /**
     * The adapter's own list: the constructor and setExamples clear it and add the caller's
     * entries, so later additions or removals on the caller's list do not change the pages.
     */
    private ArrayList<HashMap<String, String>> examples = new ArrayList<>();
    public static final int NONE_INDEX = -1;

    public FishBaseActivity activity;
    public PhotoAdapterInterface photoAdapterInterface;
    /**
     * Set by the constructor's last argument; the tips overlay can appear only when it is 0.
     */
    public int index;

    public PhotoAdapter() {
    }

    public PhotoAdapter(FishBaseActivity activity, ArrayList<HashMap<String,String>> examples, PhotoAdapterInterface photoAdapterInterface, int Index) {
        this.activity = activity;
        this.examples.clear();
        this.examples.addAll(examples);
        this.photoAdapterInterface = photoAdapterInterface;
        this.index = Index;
    }

    public interface PhotoAdapterInterface{
        void onClickImageView(int index);
    }

    /**
     * Replaces the pages' data; the caller still needs notifyDataSetChanged for the pager to
     * rebuild its pages.
     */
    public void setExamples(ArrayList<HashMap<String, String>> examples) {
        this.examples.clear();
        this.examples.addAll(examples);
    }


    @Override
    public int getCount() {
        return examples.size();
    }


    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged, so new data shows up even at positions that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == ((View) obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int index) {

        // Forcing size to at least 1 keeps the modulo below from dividing by zero.
        int size = examples.size();
        if(size <= 0){
            size = 1;
        }

        // Wraps the pager position into the list, for example position 4 with 3 photos gives photo
        // 1; the parameter hides the field, so the tip check reads the field through this.
        final int i = index % size;

        View view = View.inflate(activity, R.layout.travel_house_list_item_photo, null);
        ImageView imageViewPhoto = (ImageView)view.findViewById(R.id.iv_photo);

        RelativeLayout rlyTips = (RelativeLayout)view.findViewById(R.id.rly_photo_tips);

        //提示只在第一项的第一张图片上显示，且只在尚未查看过时显示
        if(this.index == 0 && i == 0 && !SharedPreferencesUtils.CacheDataUtils.isCheckPhotoTips()){
            rlyTips.setVisibility(View.VISIBLE);
        }else{
            rlyTips.setVisibility(View.GONE);
        }

        // Loads the "url" entry of the wrapped position asynchronously with the shared display
        // options; only the failure callback does anything.
        ImageLoader.getInstance().displayImage(examples.get(i).get("url"), imageViewPhoto, GlobalField.imageOptions,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String reson = failReason.toString();
                // Logs the failure reason under the tag "collect".
                Log.d("collect",reson);

            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // Reports the wrapped index i rather than the raw pager position.
        imageViewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(photoAdapterInterface != null){
                    photoAdapterInterface.onClickImageView(i);
                }
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.tv_photo_room);
        String roomName = examples.get(i).get("room_name");
        String peopleCount = examples.get(i).get("people_count");
        // Hides the caption when either value is null or empty, so no half-filled caption appears.
        if(TextUtils.isEmpty(roomName) || TextUtils.isEmpty(peopleCount)){
            textView.setVisibility(View.GONE);
        }
        else{

            textView.setVisibility(View.VISIBLE);
            String text;

                // For room "A" and count "2" this gives "A｜2" followed by the house_images_people
                // string.
                text = roomName +"｜"  +peopleCount + ResourceUtils.getString(R.string.house_images_people);
            textView.setText( text);
        }
        // The view must be added to the container before it is returned; destroyItem later removes
        // this same view.
        container.addView(view);
        return view;
    }
}
