/*
 * Backs a grid or list of picked photo paths, one tile per path. getView reuses each tile through
 * a ViewHolder and then loads the file with the shared ImageLoader. The load result decides what
 * the tile does: a loaded image shows a delete button, while a failed load shows the default add
 * image and the tile becomes clickable. Both taps go through PhotoItemClickListener, so
 * setPhotoItemClickListener must be called before the user can tap any tile.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldadex.hunter.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Description:  为上传图片设计的Adapter
 */
public class AddPhotoAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private PhotoItemClickListener photoItemClickListener;
    /**
     * Local file system paths, not URIs. The list is kept by reference, so the caller's later
     * edits show up after notifyDataSetChanged.
     */
    private ArrayList<String> imageFiles;
    /**
     * All tiles share one option set: the default add image appears while loading and on failure,
     * results are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
     */
    DisplayImageOptions options;

    public AddPhotoAdapter(Context context, ArrayList<String> imageFiles) {
        super();
        this.layoutInflater = LayoutInflater.from(context);
        this.imageFiles = imageFiles;
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_add_default)
                .showImageOnFail(R.drawable.image_add_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return imageFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return imageFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a path is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.layout_add_photo_item_view, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.layout_add_photo_item_view);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_photo_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = "file://" + imageFiles.get(position);
        // The listener is replaced on every bind so that a reused tile reports its current
        // position rather than the one it was created for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoItemClickListener.onPhotoItemDelete(v, position);
            }
        });
        // Reset before loading because the tile may be reused. Without this, a tile that loaded
        // before would show its delete button, or one that failed would keep its add click, while
        // the new image is still loading.
        holder.ivDelete.setVisibility(View.GONE);
        holder.ivIcon.setOnClickListener(null);
        ImageLoader.getInstance().displayImage(url, holder.ivIcon, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load turns the tile into the add tile, and tapping it reports this
                // position through onPhotoItemClick.
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setImageResource(R.drawable.image_add_default);
                holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoItemClickListener.onPhotoItemClick(v, position);
                    }
                });
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only tiles whose image loaded can be deleted.
                holder.ivDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        return convertView;
    }

    public void setPhotoItemClickListener(PhotoItemClickListener photoItemClickListener) {
        this.photoItemClickListener = photoItemClickListener;
    }

    /**
     * 提供点击PhotoItem的回调
     */
    public interface PhotoItemClickListener {
        void onPhotoItemClick(View view, int position);

        void onPhotoItemDelete(View view, int position);
    }

    public static class ViewHolder {
        ImageView ivIcon;
        ImageView ivDelete;
    }
}
