/*
 * Fills the five view fields of a similar-house card holder from its inflated card, and nulls them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class by its name and
 * calls bind with the card view as the source.
 */
package com.raldadex.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class SimilarityRecommendAdapter$SimilarityRecommendViewHolder$$ViewBinder<T extends SimilarityRecommendAdapter.SimilarityRecommendViewHolder> implements ButterKnife.ViewBinder<T> {

    public SimilarityRecommendAdapter$SimilarityRecommendViewHolder$$ViewBinder() {
    }

    /**
     * Every lookup is required: a card lacking an id, or holding another widget type under it,
     * stops binding with an error naming the quoted field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Object view = finder.findRequiredView(source, R.id.view_recommend_item_rl_whole_container, "field \'rlWholeContainer\'");
        target.rlWholeContainer = (RelativeLayout) finder.castView((View) view, R.id.view_recommend_item_rl_whole_container, "field \'rlWholeContainer\'");
        view = finder.findRequiredView(source, R.id.view_recommend_item_iv_photo, "field \'ivPhoto\'");
        target.ivPhoto = (ImageView) finder.castView((View) view, R.id.view_recommend_item_iv_photo, "field \'ivPhoto\'");
        view = finder.findRequiredView(source, R.id.view_recommend_item_tv_house_name, "field \'tvHouseName\'");
        target.tvHouseName = (TextView) finder.castView((View) view, R.id.view_recommend_item_tv_house_name, "field \'tvHouseName\'");
        view = finder.findRequiredView(source, R.id.view_recommend_item_tv_address, "field \'tvAddress\'");
        target.tvAddress = (TextView) finder.castView((View) view, R.id.view_recommend_item_tv_address, "field \'tvAddress\'");
        view = finder.findRequiredView(source, R.id.view_recommend_item_tv_price_info, "field \'tvPriceInfo\'");
        target.tvPriceInfo = (TextView) finder.castView((View) view, R.id.view_recommend_item_tv_price_info, "field \'tvPriceInfo\'");
    }

    /**
     * After this each field is null, so the holder no longer refers to the card's views.
     */
    public void unbind(T target) {
        target.rlWholeContainer = null;
        target.ivPhoto = null;
        target.tvHouseName = null;
        target.tvAddress = null;
        target.tvPriceInfo = null;
    }
}
