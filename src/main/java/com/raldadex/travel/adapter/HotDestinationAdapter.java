/*
 * Lists hot destination cities in a RecyclerView. Each row shows the city's picture, its name and
 * a house count filled into a string resource. A tap on the row passes the row position and the
 * city's id and name to the registered listener.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HotDestinationResponseBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HotDestinationAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Held as passed; the row count and every bind read this list directly.
     */
    private ArrayList<HotDestinationResponseBean.DataEntity.CitiesEntity> citiesEntities;
    private HotDestinationClickListener hotDestinationClickListener;

    public HotDestinationAdapter(Context context, ArrayList<HotDestinationResponseBean.DataEntity.CitiesEntity> list) {
        inflater = LayoutInflater.from(context);
        this.citiesEntities = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // and leaves attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.view_destination_item, parent, false);
        return new HotDestinationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter works with the base ViewHolder type, so the holder is checked before the
        // cast.
        if (holder instanceof HotDestinationViewHolder) {
            bindViewItem((HotDestinationViewHolder) holder, position);
        }
    }

    private void bindViewItem(HotDestinationViewHolder hotDestinationViewHolder, final int position) {
        String imageUrl = citiesEntities.get(position).getPicture_url();
        // MessageFormat fills the placeholder in the home_stayd string with the city's house
        // count.
        String stays = MessageFormat.format(ResourceUtils.getString(R.string.home_stayd), 0 + citiesEntities.get(position).getHouse_count());
        ImageLoader.getInstance().displayImage(imageUrl, hotDestinationViewHolder.ivBackground, GlobalField.imageOptions);
        hotDestinationViewHolder.tvCity.setText(citiesEntities.get(position).getName());
        hotDestinationViewHolder.tvArea.setText(stays);
        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position it was last bound to. The id and name are read from the list at click time.
        hotDestinationViewHolder.rlWholeViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotDestinationClickListener != null) {
                    hotDestinationClickListener.onHotDestinationClick(position, citiesEntities.get(position).getId(), citiesEntities.get(position).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return citiesEntities.size();
    }

    public void setHotDestinationClickListener(HotDestinationClickListener hotDestinationClickListener) {
        this.hotDestinationClickListener = hotDestinationClickListener;
    }

    public interface HotDestinationClickListener {
        void onHotDestinationClick(int position, int cityId, String cityName);
    }

    /**
     * Fields stay package-visible so the matching ViewBinder can assign them.
     */
    static class HotDestinationViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.view_destination_item_rl_whole_view_container)
        RelativeLayout rlWholeViewContainer;
        @Bind(R.id.view_destination_item_iv_background)
        RoundedImageView ivBackground;
        @Bind(R.id.view_destination_item_tv_city)
        TextView tvCity;
        @Bind(R.id.view_destination_item_tv_area)
        TextView tvArea;

        public HotDestinationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
