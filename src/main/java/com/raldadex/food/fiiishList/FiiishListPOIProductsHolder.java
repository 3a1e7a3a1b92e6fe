/*
 * Binds one fiiish entry in a product row: product name and price, creator name, type and avatar,
 * upload time, text and first image. The product strip is hidden when the hosting
 * FiiishListActivity already has the PRODUCT_FIIISHS type. A tap on the strip opens another
 * FiiishListActivity for that product's fiiishs and passes on the current activity's country,
 * city, poi and product ids. Every lookup of the list type and ids goes through getActivity() cast
 * to FiiishListActivity.
 */
package com.raldadex.food.fiiishList;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldadex.adapter.BaseHolder;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.food.utils.Utils;
import com.raldadex.hunter.R;
import com.raldadex.view.RaldaDexSimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FiiishListPOIProductsHolder extends BaseHolder<FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean> {
    private View mLayoutProduct;
    private RaldaDexSimpleDraweeView mFrescoImage;
    private RaldaDexSimpleDraweeView mFrescoUserImage;
    private TextView mTxtName;
    private TextView mTxtPrice;
    private TextView mTxtUserName;
    private TextView mTxtUserDesc;
    private TextView mTxtUploadTime;
    private TextView mTxtDesc;

    public FiiishListPOIProductsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onInitView() {
        mLayoutProduct = findViewById(R.id.layout_item_food_fiiish_list_poi_products);
        mFrescoImage = (RaldaDexSimpleDraweeView) findViewById(R.id.fresco_item_food_fiiish_list_poi_products_image);
        mFrescoUserImage = (RaldaDexSimpleDraweeView) findViewById(R.id.fresco_item_food_fiiish_list_poi_products_user_image);
        mTxtName = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_products_name);
        mTxtPrice = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_products_price);
        mTxtUserName = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_products_user_name);
        mTxtUserDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_products_user_desc);
        mTxtUploadTime = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_products_upload_time);
        mTxtDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_products_desc);
    }

    @Override
    public void onBind(final FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean data) {
        // getFiiishType() must not be null here, since equals is called on it. Any type other than
        // PRODUCT_FIIISHS shows the strip.
        if (((FiiishListActivity) getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_PRODUCT_FIIISHS)) {
            mLayoutProduct.setVisibility(View.GONE);
        } else {
            mLayoutProduct.setVisibility(View.VISIBLE);
        }
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_food_menu_eat);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to a 15dp
        // square first; without them the icon would have zero size.
        drawable.setBounds(0, 0, Utils.dip2px(15.0F), Utils.dip2px(15.0F));
        mTxtName.setCompoundDrawables(drawable, null, null, null);
        if (data.getProduct() != null && data.getProduct().getName() != null) {
            mTxtName.setText(data.getProduct().getName());
        }
        // The price line needs only the currency to be present. With currency "USD" and price 12
        // it reads "USD 12", and the price is appended as given.
        if (data.getProduct() != null && data.getProduct().getCurrency() != null) {
            mTxtPrice.setText(data.getProduct().getCurrency()+" "+data.getProduct().getPrice());
        }
        if (data.getCreator() != null && data.getCreator().getName() != null) {
            mTxtUserName.setText(data.getCreator().getName());
        }
        if (data.getCreator() != null && data.getCreator().getType() != null) {
            mTxtUserDesc.setText(data.getCreator().getType());
        }
        // A server-provided display string wins. Only when it is null or empty is getCreatedAt()
        // formatted as month-day and 24-hour time in the device's default time zone, so 5 March
        // 14:07 shows as "Local Time 03-05 14:07".
        if (TextUtils.isEmpty(data.getCreated_at_show())){
            SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
            mTxtUploadTime.setText("Local Time "+dateFormat.format(data.getCreatedAt()));
        }else {
            mTxtUploadTime.setText(data.getCreated_at_show());
        }
        // The description row is shown only for non-empty text, which is passed through
        // Utils.getTagString before display.
        if (data.getContent() != null && !TextUtils.isEmpty(data.getContent().getText())) {
            mTxtDesc.setText(Utils.getTagString(data.getContent().getText()));
            mTxtDesc.setVisibility(View.VISIBLE);
        } else {
            mTxtDesc.setVisibility(View.GONE);
        }
        // Only the first image is shown; with no usable url the view is cleared.
        mFrescoImage.setImageURI((Uri) null);
        if (data.getContent() != null && data.getContent().getImgs() != null && data.getContent().getImgs().size() > 0 && data.getContent().getImgs().get(0).getUrl() != null) {
            mFrescoImage.setImageURI(Uri.parse(data.getContent().getImgs().get(0).getUrl()));
        }
        if (data.getCreator() != null && data.getCreator().getAvatar_url() != null) {
            mFrescoUserImage.setImageURI(Uri.parse(data.getCreator().getAvatar_url()));
        }
        // Opens a new fiiish list for this product's fiiishs; a tap does nothing when the entry
        // has no product.
        mLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getProduct() == null) {
                    return;
                }
                TitleReqBean titleReqBean = new TitleReqBean();

                // The request for the next screen is a TitleReqBean holding this api path, a scope
                // limited to the single tapped product id, and the PRODUCT_FIIISHS type, the same
                // type that hides this strip in onBind.
                titleReqBean.setApi("/app_api/v1/fiiishs");

                TitleReqBean.ParamsBean paramsBean = new TitleReqBean.ParamsBean();
                TitleReqBean.ParamsBean.ScopeBean scopeBean = new TitleReqBean.ParamsBean.ScopeBean();

                List<Integer> list = new ArrayList<>();
                list.add(data.getProduct().getId());

                scopeBean.setProduct_ids(list);

                paramsBean.setScope(scopeBean);

                titleReqBean.setType(ItemInfos.FIIISHLIST_TYPE_PRODUCT_FIIISHS);
                titleReqBean.setParams(paramsBean);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FiiishListActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable extra under FIIISH_LIST_PARAMS_KEY, so
                // TitleReqBean and its nested beans must stay serializable. The four ids are
                // copied from the current activity, not from the tapped entry.
                bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, titleReqBean);
                bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, ((FiiishListActivity) getActivity()).getCountryId());
                bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, ((FiiishListActivity) getActivity()).getCityId());
                bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, ((FiiishListActivity) getActivity()).getPoiId());
                bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, ((FiiishListActivity) getActivity()).getProductId());
                intent.putExtras(bundle);
                // Started for a result with request code 1, so any result comes back to the
                // hosting activity's onActivityResult with that code.
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }
}
