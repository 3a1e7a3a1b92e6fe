/*
 * Feeds a RecyclerView grid with the photos of the first directory in a list the adapter holds by
 * reference, loading each file with Glide and showing it checked when its path is in the
 * selection. A tap goes through toggle, which first asks the OnItemCheckListener and only then
 * changes the selection and redraws that one cell. Because the selection is keyed by path, it
 * outlives changes to the directory list. Callers read it through a copy.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.Photo;
import com.raldadex.travel.bean.PhotoDirectoryBean;
import com.raldadex.travel.event.OnItemCheckListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the photo picker: the photos of the first directory of the list it is given (the
 * picker puts the chosen directory there), each with a check mark. A tap asks the listener
 * before the check changes; the checked paths are kept across directories.
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference: changes the caller makes to this list, such as replacing entry 0, show
     * after a notify call. Only entry 0 is ever read.
     */
    private final ArrayList<PhotoDirectoryBean> photoDirectoryBeans;
    /**
     * Paths, not positions, so a check survives rebinding and directory changes. Each path appears
     * at most once, since toggle adds a path only when it is absent.
     */
    private final ArrayList<String> selectedPhotoPaths = new ArrayList<>();
    private OnItemCheckListener onItemCheckListener;

    public PhotoPickerAdapter(Context context, ArrayList<PhotoDirectoryBean> photoDirectoryBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photoDirectoryBeans = photoDirectoryBeans;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * The checked paths, in the order they were checked.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        // A copy, so changing the returned list never changes the adapter's selection.
        return new ArrayList<>(selectedPhotoPaths);
    }

    @Override
    public int getItemCount() {
        // An empty directory list gives an empty grid instead of an index error.
        return photoDirectoryBeans.isEmpty() ? 0 : photoDirectoryBeans.get(0).getPhotos().size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_photo_picker_item_view, parent, false);
        // Square cells: the grid has three columns.
        view.getLayoutParams().height = parent.getMeasuredWidth() / 3;
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final Photo photo = photoDirectoryBeans.get(0).getPhotos().get(position);
        // thumbnail(0.1f) shows a tenth-size image while the full centre-cropped bitmap loads from
        // the photo's file path.
        Glide.with(context).load(new File(photo.getPath())).asBitmap().centerCrop().thumbnail(0.1f).into(holder.ivPhoto);
        holder.ivCheck.setImageResource(selectedPhotoPaths.contains(photo.getPath())
                ? R.drawable.icon_active_checked : R.drawable.icon_active_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time, because the holder may
                // have moved since it was bound.
                toggle(holder.getAdapterPosition(), photo);
            }
        });
    }

    /**
     * Checks or unchecks the photo unless the listener refuses.
     */
    void toggle(int position, Photo photo) {
        // isCheck is the state before the tap, and the listener also gets the count before the
        // change. For example, tapping an unchecked photo with 9 checked passes false and 9. A
        // false answer leaves both the selection and the cell as they were.
        boolean isCheck = selectedPhotoPaths.contains(photo.getPath());
        if (onItemCheckListener != null
                && !onItemCheckListener.OnItemCheck(position, photo, isCheck, selectedPhotoPaths.size())) {
            return;
        }
        if (isCheck) {
            selectedPhotoPaths.remove(photo.getPath());
        } else {
            selectedPhotoPaths.add(photo.getPath());
        }
        // Rebinds only this cell, so its check icon follows the new selection.
        notifyItemChanged(position);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final ImageView ivCheck;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.layout_photo_picker_item_view_iv_photo);
            ivCheck = (ImageView) itemView.findViewById(R.id.layout_photo_picker_item_view_iv_check);
        }
    }
}
