/*
 * Shows one fiiish entry as a simpler row: the creator's name, type and avatar, the upload time,
 * tagged text, and the first content image. Views are looked up once in onInitView and filled in
 * onBind, with no click handling, place name or distance.
 */
package com.raldadex.food.fiiishList;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldadex.adapter.BaseHolder;
import com.raldadex.food.utils.Utils;
import com.raldadex.hunter.R;
import com.raldadex.view.RaldaDexSimpleDraweeView;

import java.text.SimpleDateFormat;

/**
 * 国家页面pois模块下的二级列表里面的holder
 */
public class FiiishListPOIVibesHolder extends BaseHolder<FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean> {
    private RaldaDexSimpleDraweeView mFrescoImage;
    private RaldaDexSimpleDraweeView mFrescoUserImage;
    private TextView mTxtUserName;
    private TextView mTxtUserDesc;
    private TextView mTxtUploadTime;
    private TextView mTxtDesc;

    public FiiishListPOIVibesHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onInitView() {
        mFrescoImage = (RaldaDexSimpleDraweeView) findViewById(R.id.fresco_item_food_fiiish_list_poi_vibes_image);
        mFrescoUserImage = (RaldaDexSimpleDraweeView) findViewById(R.id.fresco_item_food_fiiish_list_poi_vibes_user_image);
        mTxtUserName = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_vibes_user_name);
        mTxtUserDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_vibes_user_desc);
        mTxtUploadTime = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_vibes_upload_time);
        mTxtDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_poi_vibes_desc);
    }

    @Override
    public void onBind(FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean data) {
        // The creator's name and type are each set only when both the creator and that field are
        // non-null.
        if (data.getCreator() != null) {
            if (data.getCreator().getName() != null) {
                mTxtUserName.setText(data.getCreator().getName());
            }
        }
        if (data.getCreator() != null) {
            if (data.getCreator().getType() != null)
                mTxtUserDesc.setText(data.getCreator().getType());
        }
        // An empty or null created_at_show falls back to createdAt formatted as "MM-dd HH:mm" with
        // the device's default locale and time zone, prefixed "Local Time ", so 7 March 18:45
        // reads "Local Time 03-07 18:45".
        if (TextUtils.isEmpty(data.getCreated_at_show())) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            mTxtUploadTime.setText("Local Time " + sdf.format(data.getCreatedAt()));
        } else {
            mTxtUploadTime.setText(data.getCreated_at_show());
        }
        // The description is shown through Utils.getTagString only when the text is non-empty.
        // Otherwise it is set to GONE, so no blank gap remains.
        if (data.getContent() != null && !TextUtils.isEmpty(data.getContent().getText())) {
            mTxtDesc.setText(Utils.getTagString(data.getContent().getText()));
            mTxtDesc.setVisibility(View.VISIBLE);
        } else {
            mTxtDesc.setVisibility(View.GONE);
        }
        // The image is reset before loading so a reused row never keeps a picture from an earlier
        // entry. Only the first image's URL is loaded, and only when the list is non-empty and
        // that URL is not null.
        mFrescoImage.setImageURI((Uri) null);
        if (data.getContent() != null) {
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


    }
}
