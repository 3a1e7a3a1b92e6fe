/*
 * Lists cities in a RecyclerView and appends one feedback row after them. getItemCount adds one to
 * the city count, and getItemViewType gives the position equal to that count the feedback type.
 * onCreateViewHolder and onBindViewHolder branch on this type to build and fill either a city row
 * or the feedback row. City rows show an image, a name and a formatted place count, and report the
 * city id through FoodGuideClickListener. The feedback row reports taps through
 * FoodFeedbackItemClickListener; both listeners are optional and are checked for null when a tap
 * arrives.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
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
import com.raldadex.travel.bean.FoodGuideBean;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class FoodGuideAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<FoodGuideBean.DataEntity.CitiesEntity> foodGuideList;

    /**
     * View types: FOOD_FEEDBACK_ITEM_TYPE applies to exactly one position, the last.
     */
    private static final int FOOD_GUIDE_ITEM_TYPE = 0;
    private static final int FOOD_FEEDBACK_ITEM_TYPE = 1;

    private FoodGuideClickListener foodGuideClickListener;
    private FoodFeedbackItemClickListener foodFeedbackItemClickListener;

    public interface FoodFeedbackItemClickListener {
        public void onFoodFeedbackItemClick();
    }

    public interface FoodGuideClickListener {
        public void onFoodGuideClick(int cityId);
    }

    public FoodGuideAdapter(Context context, ArrayList<FoodGuideBean.DataEntity.CitiesEntity> foodGuideList) {
        this.inflater = LayoutInflater.from(context);
        this.foodGuideList = foodGuideList;
    }

    @Override
    public int getItemViewType(int position) {
        // The feedback row sits just past the last city. With 3 cities, getItemCount is 4,
        // positions 0 to 2 are city rows and position 3 is feedback. With an empty list, the only
        // row is feedback at position 0.
        if (position == foodGuideList.size()) {
            return FOOD_FEEDBACK_ITEM_TYPE;
        }
        return FOOD_GUIDE_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == FOOD_GUIDE_ITEM_TYPE) {
            View inflate = inflater.inflate(R.layout.view_destination_item, parent, false);
            holder = new FoodGuideViewHolder(inflate);
        } else if (viewType == FOOD_FEEDBACK_ITEM_TYPE) {
            View inflate = inflater.inflate(R.layout.view_food_guide_feedback_item, parent, false);
            holder = new FoodFeedbackViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FoodGuideViewHolder) {
            bindFoodGuideItem( (FoodGuideViewHolder)holder, position);
        } else if (holder instanceof FoodFeedbackViewHolder) {
            bindFoodFeedbackItem( (FoodFeedbackViewHolder)holder);
        }
    }

    private void bindFoodFeedbackItem(FoodFeedbackViewHolder foodFeedbackViewHolder) {
        foodFeedbackViewHolder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no feedback listener is set. The field is read at tap
                // time, so a listener set after binding still receives clicks.
                if (foodFeedbackItemClickListener != null)
                    foodFeedbackItemClickListener.onFoodFeedbackItemClick();
            }
        });
    }

    private void bindFoodGuideItem(FoodGuideViewHolder holder, final int position) {
        // Stays an empty string when the city entry, its image or the image's webp url is null.
        String url = "";
        if (foodGuideList.get(position) != null && foodGuideList.get(position).getImg() != null && foodGuideList.get(position).getImg().getWebpUrl() != null) {
            url = foodGuideList.get(position).getImg().getWebpUrl();
        }

        // The home_places resource is used as a MessageFormat pattern, with the place count as
        // argument 0. A city with getPoiCount() of 12 formats with 12, and a null entry formats
        // with 0.
        String places = "";
        if (foodGuideList != null && foodGuideList.get(position) != null) {
            int homePlaces = foodGuideList.get(position).getPoiCount();
            places = MessageFormat.format(ResourceUtils.getString(R.string.home_places), homePlaces);
        } else {
            places = MessageFormat.format(ResourceUtils.getString(R.string.home_places), 0);
        }

        // A null entry leaves tvCity untouched, so a recycled holder keeps the name from its
        // previous binding.
        if (foodGuideList != null && foodGuideList.get(position) != null) {
            holder.tvCity.setText(foodGuideList.get(position).getName());
        }

        // The place text and image are set on every bind, so these two views always match this
        // position.
        holder.tvArea.setText(places);
        ImageLoader.getInstance().displayImage(url, holder.ivBackground, GlobalField.imageOptions);

        // The position is captured at bind time, but the city id is read from the list when the
        // tap happens. Nothing is reported if the listener is unset or the entry is null.
        holder.rlWholeViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (foodGuideClickListener != null && foodGuideList != null && foodGuideList.get(position) != null) {
                    foodGuideClickListener.onFoodGuideClick(foodGuideList.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the trailing feedback row; a null list makes this throw.
        return foodGuideList.size()+1;
    }

    public void setFoodGuideClickListener(FoodGuideClickListener foodGuideClickListener) {
        this.foodGuideClickListener = foodGuideClickListener;
    }

    public void setFoodFeedbackItemClickListener(FoodFeedbackItemClickListener foodFeedbackItemClickListener) {
        this.foodFeedbackItemClickListener = foodFeedbackItemClickListener;
    }

    /**
     * Static, so a holder keeps no reference to the adapter. The fields are package-visible
     * because the binder assigns them directly.
     */
    static class FoodGuideViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.view_destination_item_rl_whole_view_container)
        RelativeLayout rlWholeViewContainer;
        @Bind(R.id.view_destination_item_iv_background)
        ImageView ivBackground;
        @Bind(R.id.view_destination_item_tv_city)
        TextView tvCity;
        @Bind(R.id.view_destination_item_tv_area)
        TextView tvArea;

        /**
         * Binding in the constructor sets every field before onBindViewHolder first uses the
         * holder.
         */
        public FoodGuideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FoodFeedbackViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.view_food_guide_feedback_item_rl_container)
        RelativeLayout rlRootContainer;

        /**
         * Binds rlRootContainer at creation, so bindFoodFeedbackItem can attach its listener
         * straight away.
         */
        public FoodFeedbackViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
