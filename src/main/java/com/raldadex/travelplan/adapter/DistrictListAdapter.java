/*
 * Fills a ListView with landmark districts, each row showing a name, an English name, a
 * description, the names of its spots and a photo. getView reuses the row in convertView when
 * there is one and keeps a ButterKnife-bound ViewHolder in the row's tag, so views are looked up
 * once per row. Every call writes all four texts and requests the photo again, so a reused row
 * never keeps its earlier content. The district list is held by reference, and its size gives the
 * row count.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DistrictListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts;

    public DistrictListAdapter(Context context, ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> landmarkDistricts) {

        this.context = context;
        this.landmarkDistricts = landmarkDistricts;
    }

    @Override
    public int getCount() {
        return landmarkDistricts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated with no parent and tagged with its holder; a reused row must carry
        // a ViewHolder tag, or the cast below fails.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_district_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Concatenating with an empty string makes a String from any value, so a null description
        // shows as the text null.
        String desc = "" + landmarkDistricts.get(position).getDesc();
        String englishName = "";
        if (!TextUtils.isEmpty(landmarkDistricts.get(position).getEnglish_name())) {
            englishName = landmarkDistricts.get(position).getEnglish_name();
        }
        List<String> spots = landmarkDistricts.get(position).getSpots_names();
        // Each spot name is followed by a space, so ["A", "B"] becomes "A B " with a trailing
        // space; a null or empty list gives an empty string.
        StringBuilder buffer = new StringBuilder();
        if (spots != null && spots.size() > 0) {
            for (String str : spots) {
                buffer.append(str).append(" ");
            }
        }

        holder.tvName.setText(landmarkDistricts.get(position).getName());
        holder.tvEnName.setText(englishName);
        holder.tvDistrictDesc.setText(desc);
        holder.tvDistrictScenic.setText(buffer.toString());

        String url = landmarkDistricts.get(position).getImg_url();
        // The photo uses the shared GlobalField.imageOptions, like the other list adapters.
        ImageLoader.getInstance().displayImage(url,
                holder.ivPhoto, GlobalField.imageOptions);

        return convertView;
    }

    /**
     * The fields stay package-private so that the matching ViewBinder can assign them directly.
     */
    public class ViewHolder {
        @Bind(R.id.tv_district_name)
        TextView tvName;
        @Bind(R.id.tv_district_english_name)
        TextView tvEnName;
        @Bind(R.id.iv_district_photo)
        ImageView ivPhoto;
        @Bind(R.id.tv_district_desc)
        TextView tvDistrictDesc;
        @Bind(R.id.tv_district_scenic)
        TextView tvDistrictScenic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
