/*
 * Shows a list of photo maps as ViewPager pages, each holding one image loaded from the map's
 * "url" entry. The adapter keeps its own list, filled by the constructor or setPhotos, and tapping
 * an image reports the photo's position to the optional PhotoAdapterInterface callback. Every page
 * is recreated when notifyDataSetChanged is called.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoViewPagerAdapter extends PagerAdapter {
    /**
     * The adapter's own list, cleared and refilled from the caller's list so that later additions
     * or removals on the caller's list do not reach the pager.
     */
    private ArrayList<HashMap<String, String>> photos = new ArrayList<>();
    public static final int NONE_INDEX = -1;

    public Context context;
    public PhotoAdapterInterface photoAdapterInterface;
    public int index;

    public PhotoViewPagerAdapter(Context context, ArrayList<HashMap<String, String>> examples,
                                 PhotoAdapterInterface photoAdapterInterface, int Index) {

        this.context = context;
        this.photos.clear();
        this.photos.addAll(examples);
        this.photoAdapterInterface = photoAdapterInterface;
        this.index = Index;
    }

    public interface PhotoAdapterInterface{
        void onClickImageView(int index);
    }

    public void setPhotos(ArrayList<HashMap<String, String>> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
    }


    @Override
    public int getCount() {
        return photos.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so the pages reflect a list
        // replaced through setPhotos.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((View) obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int index) {

        // A size of at least 1 keeps the modulo from dividing by zero; for example, position 5
        // with 2 photos maps to photo 1.
        int size = photos.size();
        if(size <= 0){
            size = 1;
        }

        final int i = index % size;

        View view = View.inflate(context, R.layout.travel_photo_view_pager_item, null);

        ImageView ivPhotoBackground  = (ImageView) view.findViewById(R.id.travel_photo_view_pager_item_iv_background);

        // Loads the image asynchronously with the shared display options; no listener is attached,
        // so load failures go unreported here.
        ImageLoader.getInstance().displayImage(photos.get(i).get("url"), ivPhotoBackground, GlobalField.imageOptions);
        ivPhotoBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(photoAdapterInterface != null){
                    // Passes the wrapped index i, which matches the photo's place in the list.
                    photoAdapterInterface.onClickImageView(i);
                }
            }
        });

        // Adding the view here is what puts it in the pager; destroyItem removes the same view
        // object.
        container.addView(view);
        return view;
    }
}
