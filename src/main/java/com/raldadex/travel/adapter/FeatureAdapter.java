/*
 * Shows feature entries in a RecyclerView, one travel_screening_select_newitem row for each entry
 * in the list given to the constructor. Each bound row shows the bubble image only for the entry
 * whose id is retailer_discount. Taps on a row's container go to the registered
 * FeatureItemClickListener with that row's position. The adapter keeps the list reference it was
 * given, and the row count follows its size.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.FeatureDistrictBean;

import java.util.ArrayList;

public class FeatureAdapter extends RecyclerView.Adapter {

    private FeatureItemClickListener featureItemClickListener;

    public interface FeatureItemClickListener {
        public void onFeatureItemClick(int featurePosition);
    }

    private ArrayList<FeatureDistrictBean.FeatureDistrict> featureList;
    private LayoutInflater inflater;

    public FeatureAdapter(Context context, ArrayList<FeatureDistrictBean.FeatureDistrict> featureList) {
        inflater = LayoutInflater.from(context);
        this.featureList = featureList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.travel_screening_select_newitem, parent, false);
        return new FeatureViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates FeatureViewHolder, so this check always passes.
        if (holder instanceof FeatureViewHolder) {
            bindFeatureView( (FeatureViewHolder)holder, position);
        }
    }

    private void bindFeatureView(FeatureViewHolder holder, final int position) {
        String id = featureList.get(position).id;
        boolean isNewRetailerDiscount = false;
        // Only the exact id retailer_discount shows the bubble; a null or empty id leaves it
        // hidden.
        if (!TextUtils.isEmpty(id) && "retailer_discount".equals(id)) {
            isNewRetailerDiscount = true;
        }
        // Visibility is set in both directions because a recycled holder still carries the
        // previous row's bubble state.
        holder.ivNewBubble.setVisibility(isNewRetailerDiscount ? View.VISIBLE : View.GONE);
        //点击特色的item,回调监听
        holder.rlFeatureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                featureItemClickListener.onFeatureItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the list passed to the constructor must not be null.
        return featureList.size();
    }

    public void setFeatureItemClickListener(FeatureItemClickListener featureItemClickListener) {
        this.featureItemClickListener = featureItemClickListener;
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.travel_feature_item_rl_container)
        RelativeLayout rlFeatureContainer;
        @Bind(R.id.travel_condition_iv_new_bubble)
        ImageView ivNewBubble;
        public FeatureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
