/*
 * Lists recommended houses, each row showing a photo, the house name and a coloured tip bar chosen
 * by the house's recommend type. The constructor builds resourceMap once, mapping the types
 * "advisor" and "auto" to colour resource ids, and setRecommendTipView reads from it on every
 * bind. Each row gets a CustomViewClickListener holding its position. A tap reads the house at
 * that position from the current RecommendHouseInfo and passes it, with that info's start and end
 * day, to the HouseItemClickListener. setRecommendHouseInfo only swaps the data, so the caller
 * must notify the adapter for rows to redraw.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.RecommendHouseInfo;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private RecommendHouseInfo recommendHouseInfo;
    /**
     * Keyed first by recommend type, then by resource key; each inner value is a resource id, not
     * a resolved colour.
     */
    private ArrayMap<String, ArrayMap<String, Integer>> resourceMap = new ArrayMap<>();
    /**
     * Must be set through setHouseItemClickListener before any row is tapped, because
     * CustomViewClickListener calls it without a null check.
     */
    private HouseItemClickListener houseItemClickListener;

    /**
     * Package-private, so only classes in this package can create the adapter; the info must hold
     * a non-null house list, since getItemCount reads its size.
     */
    RecommendListAdapter(Context context, RecommendHouseInfo recommendHouseInfo) {
        inflater = LayoutInflater.from(context);
        this.recommendHouseInfo = recommendHouseInfo;
        initResourceData();
    }

    private void initResourceData() {
        ArrayMap<String, Integer> adviserResourceMap = new ArrayMap<>();
        adviserResourceMap.put("recommend_background_color", R.color.light_yellow_background);
        adviserResourceMap.put("recommend_text_color", R.color.fish_color_lightb);
        ArrayMap<String, Integer> autoResourceMap = new ArrayMap<>();
        autoResourceMap.put("recommend_background_color", R.color.current_day);
        autoResourceMap.put("recommend_text_color", R.color.white);
        // Only the two colour keys are stored for each type. There is no "recommend_text" entry,
        // so setRecommendTipView leaves the title text unset.
        resourceMap.put("advisor", adviserResourceMap);
        resourceMap.put("auto", autoResourceMap);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recommend_list_view_item, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder and is a RecommendViewHolder, so this check
        // always passes today.
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
            ImageLoader.getInstance().displayImage(recommendHouseInfo.getRecommended_houses().get(position).getPhoto_url(), recommendViewHolder.ivBackground, GlobalField.imageOptions);

            String recommendType = recommendHouseInfo.getRecommended_houses().get(position).getRecommend_type();
            // Only "advisor" and "auto" update the tip bar; for any other type, a reused holder
            // keeps the tip bar visibility and colours from its earlier bind.
            if ("advisor".equals(recommendType)) {
                setRecommendTipView(recommendViewHolder, "advisor");
            } else if ("auto".equals(recommendType)) {
                setRecommendTipView(recommendViewHolder, "auto");
            }
            recommendViewHolder.tvHouseName.setText(recommendHouseInfo.getRecommended_houses().get(position).getName());

            // A new listener is attached on each bind, replacing the last one, so the captured
            // position always matches the row's latest bind.
            recommendViewHolder.rlWholeContainer.setOnClickListener(new CustomViewClickListener(position));
        }
    }

    /**
     * For "auto" this passes R.color.current_day to ResourceUtils.getColor for the bar and
     * R.color.white for the title; recommendType must be a key in resourceMap, or the first get
     * returns null and the chained get throws.
     */
    private void setRecommendTipView(RecommendViewHolder recommendViewHolder, String recommendType) {
        // The map values are boxed Integers, so the text id, which neither type has, is checked
        // for null before it is used.
        int backgroundId = ResourceUtils.getColor(resourceMap.get(recommendType).get("recommend_background_color"));
        int titleId = ResourceUtils.getColor(resourceMap.get(recommendType).get("recommend_text_color"));
        Integer textId = resourceMap.get(recommendType).get("recommend_text");
        String title = textId != null ? ResourceUtils.getString(textId) : null;
        // Made visible on every call, so a reused row shows the bar even if the layout starts with
        // it hidden.
        recommendViewHolder.rlTitleContainer.setVisibility(View.VISIBLE);
        recommendViewHolder.rlTitleContainer.setBackgroundColor(backgroundId);
        recommendViewHolder.tvTitle.setTextColor(titleId);
        if (title != null) {
            recommendViewHolder.tvTitle.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return recommendHouseInfo.getRecommended_houses().size();
    }

    /**
     * Only the reference is replaced, and nothing here calls notifyDataSetChanged; a row tapped
     * afterwards resolves its stored position against the new list.
     */
    public void setRecommendHouseInfo(RecommendHouseInfo recommendHouseInfo) {
        this.recommendHouseInfo = recommendHouseInfo;
    }

    void setHouseItemClickListener(HouseItemClickListener houseItemClickListener) {
        this.houseItemClickListener = houseItemClickListener;
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recommend_list_view_item_rl_whole_container)
        RelativeLayout rlWholeContainer;
        @Bind(R.id.recommend_list_view_item_iv_background)
        ImageView ivBackground;
        @Bind(R.id.recommend_list_view_item_rl_title_container)
        RelativeLayout rlTitleContainer;
        @Bind(R.id.recommend_list_view_item_tv_title)
        TextView tvTitle;
        @Bind(R.id.recommend_list_view_item_tv_house_name)
        TextView tvHouseName;

        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped house with the start and end day of the whole recommendation, not of the
     * house.
     */
    interface HouseItemClickListener {
        void onHouseItemClick(RecommendHouseInfo.RecommendedHousesEntity house, String startDay, String endDay);
    }

    /**
     * Holds a bound position instead of reading the holder's position, so the data is looked up
     * only when the tap happens.
     */
    private class CustomViewClickListener implements View.OnClickListener {
        private int position;

        CustomViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            houseItemClickListener.onHouseItemClick(recommendHouseInfo.getRecommended_houses().get(position),
                    recommendHouseInfo.getStart_day(), recommendHouseInfo.getEnd_day());
        }
    }
}
