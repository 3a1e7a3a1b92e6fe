/*
 * Fills one post row of the list from an entry: a cover image, an optional product block with name
 * and price, the creator's avatar, nickname and type, the post text, a time, a distance line and
 * the restaurant name. onBind guards each nested value against null or empty before use, and most
 * fields whose value is missing keep the text they already hold. Taps on the restaurant name
 * container and the product name go to two listeners set from outside. The handlers capture the
 * entry and read the listener fields only when tapped.
 */
package com.raldadex.food.poiFiiishList;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.adapter.BaseHolder;
import com.raldadex.food.utils.Utils;
import com.raldadex.hunter.R;
import com.raldadex.view.RaldaDexSimpleDraweeView;

import java.text.SimpleDateFormat;

public class POIFiiishListItemHolder extends BaseHolder<NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity> {

    @Bind(R.id.fresco_item_food_fiiish_list_pois_level1_image)
    RaldaDexSimpleDraweeView poiImage;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_name)
    TextView tvDashName;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_price)
    TextView tvPrice;

    @Bind(R.id.fresco_item_food_fiiish_list_pois_level1_user_image)
    RaldaDexSimpleDraweeView userAvatar;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_user_desc)
    TextView tvHunterName;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_upload_time)
    TextView tvTime;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_desc)
    TextView tvDesc;

    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_Restaurant_name)
    TextView tvRestanurantName;
    @Bind(R.id.tv_item_food_fiiish_list_pois_level1_distance)
    TextView tvDistance;

    @Bind(R.id.item_fiiish_list_poi_rl_restaurant_name_container)
    RelativeLayout rlRestaurantNameContainer;
    @Bind(R.id.layout_item_food_fiiish_list_poi_level1_product)
    RelativeLayout rlProductRootContainer;

    private POIFiiishListAdapter.RestaurantItemClickListener restaurantItemClickListener;
    private POIFiiishListAdapter.RestaurantProductClickListener restaurantProductClickListener;

    public POIFiiishListItemHolder(View itemView) {
        super(itemView);
        // Binds the view fields before onBind can touch them.
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onBind(final NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity fiiishsEntity) {

        // The chain of checks stops at the first null link, so a missing content, image list,
        // first image or URL all fall to the else branch.
        if (fiiishsEntity.getContent() != null && fiiishsEntity.getContent().getImgs() != null && !fiiishsEntity.getContent().getImgs().isEmpty() && fiiishsEntity.getContent().getImgs().get(0) != null &&
                !TextUtils.isEmpty(fiiishsEntity.getContent().getImgs().get(0).getWebp_url())) {
            poiImage.setImageURI(fiiishsEntity.getContent().getImgs().get(0).getWebp_url());
        } else {
            // An empty URI clears the image, so a reused row does not keep the previous entry's
            // picture.
            poiImage.setImageURI("");
        }

        // Without a product the whole product block is hidden, so a stale name and price from an
        // earlier entry are not visible.
        if (fiiishsEntity.getProduct() != null) {

            rlProductRootContainer.setVisibility(View.VISIBLE);

            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_food_menu_eat);
            // setCompoundDrawables draws with the drawable's own bounds, so without this 15 dp
            // square the icon would have zero size.
            drawable.setBounds(0,0,Utils.dip2px(15),Utils.dip2px(15));

            tvDashName.setCompoundDrawables(drawable,null,null,null);

            // An empty product name leaves whatever text the view held before.
            if (!TextUtils.isEmpty(fiiishsEntity.getProduct().getName())) {
                tvDashName.setText(fiiishsEntity.getProduct().getName());
            }

            if (!TextUtils.isEmpty(fiiishsEntity.getProduct().getCurrency())) {
                // Currency, a space, then the price's string form; for example, currency "EUR" and
                // price 12 give "EUR 12". With an empty currency the price text is not set at all.
                String currency = fiiishsEntity.getProduct().getCurrency() + " " + fiiishsEntity.getProduct().getPrice();
                tvPrice.setText(currency);
            }
        } else {
            rlProductRootContainer.setVisibility(View.GONE);
        }

        if (fiiishsEntity.getCreator() != null && !TextUtils.isEmpty(fiiishsEntity.getCreator().getAvatar_url())) {
            userAvatar.setImageURI(fiiishsEntity.getCreator().getAvatar_url());
        }

        if (fiiishsEntity.getCreator() != null && !TextUtils.isEmpty(fiiishsEntity.getCreator().getType())) {
            tvHunterName.setText(fiiishsEntity.getCreator().getType());
        }

        if (fiiishsEntity.getCreator() != null && !TextUtils.isEmpty(fiiishsEntity.getCreator().getNickname())) {
            tvUserName.setText(fiiishsEntity.getCreator().getNickname());
        }

        if (fiiishsEntity.getContent() != null && !TextUtils.isEmpty(fiiishsEntity.getContent().getText())) {
            tvDesc.setText(com.raldadex.food.utils.Utils.getTagString(fiiishsEntity.getContent().getText()));
        }

        // Falls back to formatting createdAt in the device's default zone; for example, 5 March
        // 14:07 gives "Local Time 03-05 14:07".
        if (TextUtils.isEmpty(fiiishsEntity.getCreated_at_show())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            String localTime = "Local Time " + simpleDateFormat.format(fiiishsEntity.getCreatedAt());
            tvTime.setText(localTime);
        } else {
            tvTime.setText(fiiishsEntity.getCreated_at_show());
        }

        if (fiiishsEntity.getTitle() != null && !TextUtils.isEmpty(fiiishsEntity.getTitle().getSub_title())) {
            tvDistance.setText(fiiishsEntity.getTitle().getSub_title());
        }

        // The poi is checked for null here, as in the click handler below; a null poi shows no
        // name.
        tvRestanurantName.setText(fiiishsEntity.getPoi() != null ? fiiishsEntity.getPoi().getName() : "");

        rlRestaurantNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poi id is passed on as a string; a null listener or null poi makes the tap
                // do nothing.
                if (restaurantItemClickListener != null && fiiishsEntity.getPoi() != null && !TextUtils.isEmpty(String.valueOf(fiiishsEntity.getPoi().getId()))) {
                    restaurantItemClickListener.onRestaurantItemClick(String.valueOf(fiiishsEntity.getPoi().getId()));
                }
            }
        });

        tvDashName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the restaurant tap, the product id is passed unconverted, though the
                // emptiness check uses its string form.
                if (restaurantProductClickListener != null && fiiishsEntity.getProduct() != null && !TextUtils.isEmpty(String.valueOf(fiiishsEntity.getProduct().getId()))) {
                    restaurantProductClickListener.onRestaurantProductClick(fiiishsEntity.getProduct().getId());
                }
            }
        });

    }

    public void setRestaurantItemClickListener(POIFiiishListAdapter.RestaurantItemClickListener restaurantItemClickListener) {
        this.restaurantItemClickListener = restaurantItemClickListener;
    }

    public void setRestaurantProductClickListener(POIFiiishListAdapter.RestaurantProductClickListener restaurantProductClickListener) {
        this.restaurantProductClickListener = restaurantProductClickListener;
    }

}
