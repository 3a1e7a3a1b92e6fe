/*
 * Feeds a two-level expandable list. Each group row shows the name of a
 * TourismProductGroupsEntity, and its children are that group's products, each shown as a house
 * card. Group and child views are reused through the convertView tag, which holds a
 * CountryViewHolder or HouseViewHolder filled by ButterKnife. A card shows the image, name,
 * feature tag, price, city and either a star score or a reward text. Its taps go to two listeners
 * with the house id, positions and collected state, and a third listener hears about each header
 * view the list requests. All three listeners are called without a check, so their setters must
 * run before the list is shown or tapped.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.TravelHouseCollectionBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.EffectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.List;

public class TravelSubjectAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference, and every count and view is read from it when the list asks. A change
     * made by the caller shows up only when the list next requests its views.
     */
    private List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> productGroupsEntities;

    private CollectionIconClickListener collectionIconClickListener;

    private HouseItemClickListener houseItemClickListener;

    private GroupChangedListener groupChangedListener;

    /**
     * Pixel size of the text_top_padding dimension, read once. It becomes the header height when
     * isGroup is false.
     */
    private int topPadding;

    /**
     * True by default, so headers keep their inflated layout height. setGroup(false) gives headers
     * inflated afterwards a height of only topPadding.
     */
    private boolean isGroup = true;

    public TravelSubjectAdapter(Context context, List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> productGroupsEntities){
        inflater = LayoutInflater.from(context);
        this.productGroupsEntities = productGroupsEntities;
        topPadding = context.getResources().getDimensionPixelSize(R.dimen.text_top_padding);
    }


    @Override
    public int getGroupCount() {
        return productGroupsEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose products list is null counts as having no children. For example, null
        // products give 0 and a list of 4 products gives 4.
        return productGroupsEntities.get(groupPosition).getProducts() != null ? productGroupsEntities.get(groupPosition).getProducts().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return productGroupsEntities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a group with a null products list instead of failing. bindHouseView has
        // no such check and is only reached for child positions counted by getChildrenCount.
        return productGroupsEntities.get(groupPosition).getProducts() != null ? productGroupsEntities.get(groupPosition).getProducts().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child's index within its group is used, so the first child of every group gets
        // id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Called before the view is built, each time the list asks for a header, which can happen
        // repeatedly for the same position.
        groupChangedListener.onGroupChanged(groupPosition);
        CountryViewHolder countryViewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_house_subject_parent_item,parent,false);
            // The height is only applied on a fresh inflate and a recycled header keeps its
            // earlier height, so setGroup has to be called before headers are first created.
            setHeaderHeight(convertView);
            countryViewHolder = new CountryViewHolder(convertView);
            // The holder is stored in the tag so that a recycled convertView skips the ButterKnife
            // lookups.
            convertView.setTag(countryViewHolder);
        }else{
            countryViewHolder = (CountryViewHolder) convertView.getTag();

        }
        bindCountryView(countryViewHolder,groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HouseViewHolder houseViewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.travel_homepage_subject_item,parent,false);
            houseViewHolder = new HouseViewHolder(convertView);
            convertView.setTag(houseViewHolder);
        }else{
            houseViewHolder = (HouseViewHolder) convertView.getTag();
        }

        // Each child view is fully rebound, click listeners included, because a recycled card may
        // still show another house and report its values.
        bindHouseView(houseViewHolder,groupPosition,childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only affects headers inflated after the call; see setHeaderHeight.
     */
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    private void setHeaderHeight(View convertView){
        // With isGroup true the header is left as inflated. Otherwise it gets new AbsListView
        // params: WRAP_CONTENT width and a height of topPadding pixels.
        if(!isGroup) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
            layoutParams.height = topPadding;
            convertView.setLayoutParams(layoutParams);
        }
    }
    private void bindHouseView(HouseViewHolder houseViewHolder, final int groupPosition, final int childPosition) {
        // Assumes the group's products list is non-null, which holds for any child position the
        // list took from getChildrenCount.
        final TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.ProductsEntity productEntity = productGroupsEntities.get(groupPosition).getProducts().get(childPosition);
        String url = productEntity.getImg_url();
        ImageLoader.getInstance().displayImage(url, houseViewHolder.ivHouseIcon, GlobalField.imageOptions);
        final String houseId = productEntity.getHouse_id();
        final String houseName = productEntity.getName();
        // The id, name and collected flag are captured when the card is bound, so a tap reports
        // those values. After the bean's flag changes, the card must be rebound before it reports
        // the new state.
        final boolean isCollection = productEntity.isCollected();
        houseViewHolder.ivCollection.setImageResource(isCollection ? R.drawable.icon_heart_collection : R.drawable.icon_heart_uncollection);
        // The name is trimmed for display, but the click listener receives the untrimmed name.
        houseViewHolder.tvHouseName.setText(productEntity.getName().trim());
        houseViewHolder.tvFeature.setText(productEntity.getFeature_tag_name());
        setPriceAndCity(houseViewHolder, productEntity);
        setScoreInfo(houseViewHolder, productEntity);


        // A tap on the image and a tap on the whole card lead to the same onHouseItemClick call.
        houseViewHolder.ivHouseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                houseItemClickListener.onHouseItemClick(houseId, houseName, groupPosition, childPosition,isCollection);
            }
        });
        houseViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                houseItemClickListener.onHouseItemClick(houseId, houseName, groupPosition, childPosition,isCollection);
            }
        });

        // The heart icon has its own listener, which reports to CollectionIconClickListener with
        // the collected state captured at bind time.
        houseViewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionIconClickListener.onCollectionClick(houseId, groupPosition, childPosition,isCollection);
            }
        });
    }

    private void bindCountryView(CountryViewHolder countryViewHolder, int groupPosition) {
        String countryName = productGroupsEntities.get(groupPosition).getName();
        countryViewHolder.tvCountryName.setText(countryName);
    }


    /**
     * Header holder with only the name TextView bound. Here it serves as the convertView tag.
     */
    class CountryViewHolder extends ParentViewHolder{
        @Bind(R.id.layout_house_project_parent_item_tv_name)
        TextView tvCountryName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Card holder. ButterKnife fills its twelve fields from the item layout when the card view is
     * first inflated.
     */
    class HouseViewHolder extends ChildViewHolder{
        @Bind(R.id.travel_homepage_house_tv_name)
        TextView tvHouseName;
        @Bind(R.id.travel_homepage_house_tv_price_info)
        TextView tvHousePrice;
        @Bind(R.id.travel_homepage_house_tv_city_info)
        TextView  tvHouseCityInfo;
        @Bind(R.id.travel_homepage_house_iv_background)
        EffectImageView ivHouseIcon;
        @Bind(R.id.travel_homepage_house_iv_collect)
        ImageView ivCollection;
        @Bind(R.id.travel_homepage_house_rb_star)
        RatingBar ratingBar;
        @Bind(R.id.travel_homepage_house_tv_return_cash)
        TextView tvCash;
        @Bind(R.id.travel_homepage_house_tv_feature)
        TextView tvFeature;
        @Bind(R.id.travel_homepage_house_tv_score)
        TextView tvScore;
        @Bind(R.id.travel_homepage_house_rl_star_info_container)
        RelativeLayout rlStarContainer;
        @Bind(R.id.travel_homepage_house_tv_price_start)
        TextView tvPriceStart;
        @Bind(R.id.travel_homepage_item_card_view_container)
        CardView cardView;

        public HouseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    private void setPriceAndCity(HouseViewHolder houseViewHolder, TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.ProductsEntity productEntity) {
        // The currency unit string is directly followed by getPrice(), with no space. For example,
        // a price of 300 displays as the unit then "300".
        String price = ResourceUtils.getString(R.string.fish_currency_unit) + productEntity.getPrice();
        // The space and slash are fixed text placed before the fish_app_start string, which goes
        // in its own view after the price.
        String secondPriceTitle = " /" + ResourceUtils.getString(R.string.fish_app_start);
        String cityInfo;
        // City and location tag are joined with a hyphen only when the tag is non-empty. City A
        // with tag B gives "A-B", while a null or empty tag gives just "A".
        if(!TextUtils.isEmpty(productEntity.getLocation_tag_name())){
            cityInfo = productEntity.getCity_name() + "-" + productEntity.getLocation_tag_name();
        }else{
            cityInfo = productEntity.getCity_name();
        }
        houseViewHolder.tvHousePrice.setText(price);
        houseViewHolder.tvPriceStart.setText(secondPriceTitle);
        houseViewHolder.tvHouseCityInfo.setText(cityInfo);
    }

    private void setScoreInfo(HouseViewHolder houseViewHolder, TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.ProductsEntity productEntity) {
        // Houses with at least one comment show the star row and score, and the others show a
        // reward text instead. Both visibilities are set in each branch, so a recycled card always
        // ends with exactly one of tvCash and rlStarContainer visible.
        if(productEntity.getComment_count() > 0){
            // Uses the first entry of getRate_score for both the text and the rating bar, so that
            // list must be non-empty whenever comment_count is positive.
            String scoreInfo =  productEntity.getRate_score().get(0) + ResourceUtils.getString(R.string.fish_collection_score_info);
            houseViewHolder.tvCash.setVisibility(View.GONE);
            houseViewHolder.rlStarContainer.setVisibility(View.VISIBLE);
            houseViewHolder.ratingBar.setRating(productEntity.getRate_score().get(0));
            houseViewHolder.tvScore.setText(scoreInfo);
        }else{
            // MessageFormat puts getReward() into the {0} slot of the order_comment_to_take_money
            // pattern.
            String reward = MessageFormat.format(ResourceUtils.getString(R.string.order_comment_to_take_money), productEntity.getReward());
            houseViewHolder.tvCash.setVisibility(View.VISIBLE);
            houseViewHolder.rlStarContainer.setVisibility(View.GONE);
            houseViewHolder.tvCash.setText(reward);
        }
    }


    public void setHouseItemClickListener(HouseItemClickListener houseItemClickListener) {
        this.houseItemClickListener = houseItemClickListener;
    }

    /**
     * The listener set here is called from getGroupView for every header request, so it must be
     * set before the list is first drawn.
     */
    public void setGroupChangedListener(GroupChangedListener groupChangedListener) {
        this.groupChangedListener = groupChangedListener;
    }

    public void setCollectionIconClickListener(CollectionIconClickListener collectionIconClickListener) {
        this.collectionIconClickListener = collectionIconClickListener;
    }

    public interface GroupChangedListener{
        void onGroupChanged(int groupPosition);
    }

    public interface HouseItemClickListener{
        void onHouseItemClick(String houseId, String houseName, int groupPosition, int childPosition,boolean isFavorated);
    }

    public interface CollectionIconClickListener{
        void onCollectionClick(String houseID, int groupPosition, int childPosition,boolean isFavorited);

    }
}
