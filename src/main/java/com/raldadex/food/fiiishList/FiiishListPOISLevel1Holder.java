/*
 * Shows one fiiish entry as a list row: its product name and price, the creator's name, type and
 * avatar, the upload time, the place name and its distance from the device, tagged text, and the
 * first content image. onInitView looks up the child views once, and onBind fills them for each
 * item it is given. onBind also replaces two click listeners. The place block opens
 * RestaurantDetailActivity for the entry's POI id, and the product block reopens
 * FiiishListActivity with a request scoped to that one product.
 */
package com.raldadex.food.fiiishList;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldadex.adapter.BaseHolder;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.food.utils.Utils;
import com.raldadex.hunter.R;
import com.raldadex.view.RaldaDexSimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 国家页面pois模块下的一级列表里面的holder
 *
 */
public class FiiishListPOISLevel1Holder extends BaseHolder<FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean> {
    private RaldaDexSimpleDraweeView mFrescoImage;
    private RaldaDexSimpleDraweeView mFrescoUserImage;
    private TextView mTxtName;
    private TextView mTxtPrice;
    private TextView mTxtUserName;
    private TextView mTxtUserDesc;
    private TextView mTxtUploadTime;
    private TextView mTxtRestaurantName;
    private TextView mTxtDistance;
    private TextView mTxtDesc;
    private View mLayoutRestaurant;
    private View mLayoutProduct;

    public FiiishListPOISLevel1Holder(View itemView) {
        super(itemView);
    }

    @Override
    public void onInitView() {
        mLayoutProduct = findViewById(R.id.layout_item_food_fiiish_list_poi_level1_product);
        mFrescoImage = (RaldaDexSimpleDraweeView) findViewById(R.id.fresco_item_food_fiiish_list_pois_level1_image);
        mFrescoUserImage = (RaldaDexSimpleDraweeView) findViewById(R.id.fresco_item_food_fiiish_list_pois_level1_user_image);
        mTxtName = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_name);
        mTxtPrice = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_price);
        mTxtUserName = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_user_name);
        mTxtUserDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_user_desc);
        mTxtUploadTime = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_upload_time);
        mTxtRestaurantName = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_Restaurant_name);
        mTxtDistance = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_distance);
        mTxtDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_pois_level1_desc);
        mLayoutRestaurant = findViewById(R.id.item_fiiish_list_poi_rl_restaurant_name_container);
    }

    /**
     * The data parameter is final because both click listeners created below capture it, so each
     * click acts on the item bound most recently.
     */
    @Override
    public void onBind(final FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean data) {

        // setCompoundDrawables draws a drawable only within its own bounds, so the icon gets an
        // explicit square of Utils.dip2px(15) on each side before it is attached to the left of
        // the name.
        Drawable drawableLeft = getActivity().getResources().getDrawable(R.drawable.icon_food_menu_eat);
        drawableLeft.setBounds(0, 0, Utils.dip2px(15), Utils.dip2px(15));
        mTxtName.setCompoundDrawables(drawableLeft, null, null, null);

        if (data.getProduct() != null) {
            if (data.getProduct().getName() != null) {
                mTxtName.setText(data.getProduct().getName());
            }
        }

        if (data.getProduct() != null) {
            // The price appears only when a currency is present, and the two are joined with a
            // space: currency "USD" with price 12 gives "USD 12".
            if (data.getProduct().getCurrency() != null) {
                mTxtPrice.setText(data.getProduct().getCurrency() + " " + data.getProduct().getPrice());
            }
        }

        if (data.getCreator() != null) {
            if (data.getCreator().getName() != null) {
                mTxtUserName.setText(data.getCreator().getName());
            }
        }
        if (data.getCreator() != null) {
            if (data.getCreator().getType() != null)
                mTxtUserDesc.setText(data.getCreator().getType());
        }

        // An empty or null created_at_show falls back to formatting createdAt with the device's
        // default locale and time zone. For example, 7 March 18:45 is shown as "Local Time 03-07
        // 18:45".
        if (TextUtils.isEmpty(data.getCreated_at_show())) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            mTxtUploadTime.setText("Local Time " + sdf.format(data.getCreatedAt()));
        } else {
            mTxtUploadTime.setText(data.getCreated_at_show());
        }

        if (data.getPoi() != null) {
            if (data.getPoi().getName() != null) {
                mTxtRestaurantName.setText(data.getPoi().getName());
            }
        }

        // Only the network provider's last known fix is read, and no update is requested. If it
        // returns null, or the entry has no POI, the distance text is not set in this bind.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null && data.getPoi() != null) {
            // Utils.getDistance takes longitude before latitude for both points. The int cast
            // truncates toward zero, so 3.9 becomes "3km" and anything under 1 becomes "0km".
            int distanceInt = (int) Utils.getDistance(location.getLongitude(), location.getLatitude(), data.getPoi().getLongitude(), data.getPoi().getLatitude());
            mTxtDistance.setText(distanceInt + "km");
        }

        // Text that is missing or empty hides the description with GONE, so the row leaves no
        // blank space for it. Non-empty text is first passed through Utils.getTagString.
        if (data.getContent() != null && !TextUtils.isEmpty(data.getContent().getText())) {
            mTxtDesc.setText(Utils.getTagString(data.getContent().getText()));
            mTxtDesc.setVisibility(View.VISIBLE);
        } else {
            mTxtDesc.setVisibility(View.GONE);
        }

        // The image is cleared before the optional load, so a reused row whose new entry has no
        // usable first image shows nothing instead of the previous picture.
        mFrescoImage.setImageURI((Uri) null);
        if (data.getContent() != null) {
            // Only the first image of the content list is shown, and the guards skip a null list,
            // an empty list and a null URL.
            if (data.getContent().getImgs() != null && data.getContent().getImgs().size() > 0) {
                if (data.getContent().getImgs().get(0).getUrl() != null) {
                    mFrescoImage.setImageURI(Uri.parse(data.getContent().getImgs().get(0).getUrl()));
                }
            }
        }

        if (data.getCreator() != null) {
            if (data.getCreator().getAvatar_url() != null) {
                mFrescoUserImage.setImageURI(Uri.parse(data.getCreator().getAvatar_url()));
            }
        }

        mLayoutRestaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the entry has no POI. Otherwise the numeric POI id is
                // sent as a String under RESTAURANT_ID_KEY, with request code 1.
                if (data.getPoi() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), RestaurantDetailActivity.class);
                intent.putExtra(RestaurantDetailActivity.RESTAURANT_ID_KEY,String.valueOf(data.getPoi().getId()));
                getActivity().startActivityForResult(intent,1);
            }
        });
        mLayoutProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The product id is wrapped in a one-element product_ids scope for the
                // "/app_api/v1/fiiishs" request, tagged FIIISHLIST_TYPE_PRODUCT_FIIISHS, and the
                // whole request is passed as a Serializable extra.
                if (data.getProduct() != null) {
                    TitleReqBean titleReqBean = new TitleReqBean();
                    titleReqBean.setApi("/app_api/v1/fiiishs");
                    TitleReqBean.ParamsBean paramsBean = new TitleReqBean.ParamsBean();
                    TitleReqBean.ParamsBean.ScopeBean scopeBean = new TitleReqBean.ParamsBean.ScopeBean();
                    List<Integer> listId = new ArrayList<>();
                    listId.add(data.getProduct().getId());
                    scopeBean.setProduct_ids(listId);
                    paramsBean.setScope(scopeBean);
                    titleReqBean.setType(ItemInfos.FIIISHLIST_TYPE_PRODUCT_FIIISHS);
                    titleReqBean.setParams(paramsBean);

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FiiishListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, titleReqBean);
                    // The cast requires this holder to be hosted in a FiiishListActivity; any
                    // other host throws ClassCastException on tap. The current country, city, POI
                    // and product ids are copied so the new screen keeps this screen's context.
                    bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, ((FiiishListActivity) getActivity()).getCountryId());
                    bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, ((FiiishListActivity) getActivity()).getCityId());
                    bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, ((FiiishListActivity) getActivity()).getPoiId());
                    bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, ((FiiishListActivity) getActivity()).getProductId());
                    intent.putExtras(bundle);
                    getActivity().startActivityForResult(intent,1);
                }
            }
        });
    }

}
