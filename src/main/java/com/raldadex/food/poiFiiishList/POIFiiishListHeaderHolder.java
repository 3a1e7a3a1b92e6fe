/*
 * Fills the list's header row with a group's house name and forwards taps on the back image and
 * map button to listeners supplied from outside. The constructor binds the view fields before any
 * onBind. onBind then sets the text and installs fresh click handlers, which read the listener
 * fields only when a tap happens, so a listener set after onBind still takes effect.
 */
package com.raldadex.food.poiFiiishList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.adapter.BaseHolder;
import com.raldadex.hunter.R;

public class POIFiiishListHeaderHolder extends BaseHolder<NearbyPOIBean.DataEntity.FiiishGroupEntity> {

    @Bind(R.id.item_poi_fiiish_list_header_iv_back)
    ImageView ivBack;

    @Bind(R.id.item_poi_fiiish_list_header_tv_title)
    TextView tvTitle;

    @Bind(R.id.item_poi_fiiish_list_header_tv_house_name)
    TextView tvHouseName;

    @Bind(R.id.item_poi_fiiish_list_header_bt_map)
    Button btMap;

    /**
     * Both stay null until their setters run; a tap while the listener is null does nothing.
     */
    private POIFiiishListAdapter.BackClickListener backClickListener;
    private POIFiiishListAdapter.MapClickListener mapClickListener;

    public POIFiiishListHeaderHolder(View itemView) {
        super(itemView);
        // Must run before onBind, which uses the bound fields directly.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onBind(NearbyPOIBean.DataEntity.FiiishGroupEntity data) {
        tvHouseName.setText(data.getHouseName());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }
        });

        btMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    mapClickListener.onMapClick();
                }
            }
        });
    }

    public void setBackClickListener(POIFiiishListAdapter.BackClickListener mBackClickListener) {
        this.backClickListener = mBackClickListener;
    }

    public void setMapClickListener(POIFiiishListAdapter.MapClickListener mMapClickListener) {
        this.mapClickListener = mMapClickListener;
    }
}
