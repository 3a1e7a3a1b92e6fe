/*
 * Fills a list of photo directories, one row per PhotoDirectoryBean, showing the name, the photo
 * count, a selected marker and a thumbnail of the directory's first photo. Rows are recycled
 * through a ViewHolder kept in each row's tag. The list is held by reference, so changes the
 * caller makes appear once the list is redrawn.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.PhotoDirectoryBean;

import java.io.File;
import java.util.ArrayList;

public class PhotoDirectoryChoiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Shared with the caller, not copied; the caller changes the selected flags and the contents
     * here and then asks for a redraw.
     */
    private ArrayList<PhotoDirectoryBean> photoDirectoryBeans;

    public class ViewHolder{
        ImageView ivDirectoryIcon;
        TextView tvDirectoryName;
        TextView tvDirectoryNumber;
        ImageView ivSelectedIcon;
    }

    public PhotoDirectoryChoiceAdapter(Context context, ArrayList<PhotoDirectoryBean> photoDirectoryBeans){
        this.layoutInflater = LayoutInflater.from(context);
        this.photoDirectoryBeans = photoDirectoryBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photoDirectoryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return photoDirectoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and looks up child views only when no recycled row is passed in; the holder
        // saved in the tag saves those lookups on reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_photo_directory_choice_item_view, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivDirectoryIcon = (ImageView) convertView.findViewById(R.id.layout_photo_directory_choice_item_view_iv_icon);
            viewHolder.tvDirectoryName = (TextView) convertView.findViewById(R.id.layout_photo_directory_choice_item_view_tv_directory_name);
            viewHolder.tvDirectoryNumber = (TextView) convertView.findViewById(R.id.layout_photo_directory_choice_item_view_tv_photo_number);
            viewHolder.ivSelectedIcon = (ImageView) convertView.findViewById(R.id.layout_photo_directory_choice_item_view_iv_selected_icon);

            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // Row 0 shows its name as is, while every other row gets a leading "/".
        if(position == 0) {
            viewHolder.tvDirectoryName.setText(photoDirectoryBeans.get(position).getName());
        } else {
            String name = "/" + photoDirectoryBeans.get(position).getName();
            viewHolder.tvDirectoryName.setText(name);
        }

        // The photo count followed by the photo_number_title_name string, for example 12 photos
        // gives "12" and then that text.
        String directoryNumber = photoDirectoryBeans.get(position).getPhotos().size() +
                context.getResources().getString(R.string.photo_number_title_name);
        viewHolder.tvDirectoryNumber.setText(directoryNumber);

        boolean isSelected = photoDirectoryBeans.get(position).isSelected();
        // Both branches set a background because a recycled row may still show the previous row's
        // selected icon.
        if(isSelected) {
            viewHolder.ivSelectedIcon.setBackgroundResource(R.drawable.photo_directory_selected_icon);
        } else {
            viewHolder.ivSelectedIcon.setBackgroundResource(R.color.data_head);
        }

        // Each directory needs at least one photo, because the thumbnail comes from the first
        // photo's path.
        String path = photoDirectoryBeans.get(position).getPhotos().get(0).getPath();

        // Decodes the file as a center-cropped bitmap, and thumbnail(0.1f) shows a tenth-size
        // preview until the full image is ready.
        Glide.with(context).load(new File(path)).asBitmap().centerCrop().thumbnail(0.1f).into(viewHolder.ivDirectoryIcon);
        return convertView;
    }
}
