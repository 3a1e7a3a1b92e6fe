/*
 * Adapts a rate photo bean for a list-style AdapterView and shows at most five thumbnails; the
 * fifth carries an overlay with a plus sign and the total photo count. getCount refreshes the
 * stored total that getView later prints.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.HouseRatePhotoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HouseRatesPhotoAdapter extends BaseAdapter {

    private Context context;
    private HouseRatePhotoBean houseRatePhotoBean;
    /**
     * Total photo count, written by getCount. It keeps its last value when the bean or its data is
     * null.
     */
    private int size = 0;

    public HouseRatesPhotoAdapter(Context context, HouseRatePhotoBean houseRatePhotoBean) {
        this.context = context;
        this.houseRatePhotoBean = houseRatePhotoBean;
    }


    @Override
    public int getCount() {
        if (houseRatePhotoBean != null&&houseRatePhotoBean.getData()!=null) {
            size = houseRatePhotoBean.getData().size();
        }
        // Example: 8 photos give 5 cells, and the last one reads "+8"; 3 photos give 3 cells and
        // no overlay.
        return size < 5 ? size : 5;
    }

    @Override
    public HouseRatePhotoBean.DataEntity getItem(int position) {
        return houseRatePhotoBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is recycled. The holder is stored in the tag so
        // recycled views skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_travelhouse_ratephoto, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(getItem(position).getSmall_image_webp_url(), holder.ratePhoto, GlobalField.imageOptions);

        // Index 4 is the fifth and last cell once the count is capped.
        if (position == 4) {
            holder.ratePhotoNumlayout.setVisibility(View.VISIBLE);
            holder.ratePhotoNum.setText("+" + size);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_rate_photo)
        ImageView ratePhoto;
        @Bind(R.id.rly_photonum)
        RelativeLayout ratePhotoNumlayout;
        @Bind(R.id.tv_photonum)
        TextView ratePhotoNum;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}
