/*
 * Binds the header row that has a description line. After layout, the title's size is chosen from
 * its line count, the group title's subtitle is written into the description view, and the back
 * arrow finishes the hosting activity. Unlike the plain top holder, it keeps both the title and
 * the back arrow visible.
 */
package com.raldadex.food.fiiishList;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.adapter.BaseHolder;
import com.raldadex.food.utils.Utils;
import com.raldadex.hunter.R;

/**
 * 国家topholder下面带有description的holder
 */
public class FiiishListTopWithDescHolder extends BaseHolder<FiiishListBean.DataBean.FiiishGroupBean> {
    private ImageView mImgBack;
    private TextView mTxtTitle;
    private TextView mTxtDesc;

    public FiiishListTopWithDescHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onInitView() {
        mImgBack = (ImageView) findViewById(R.id.iv_item_food_fiiish_list_top_with_desc_back);
        mTxtTitle = (TextView) findViewById(R.id.tv_item_food_fiiish_list_top_with_desc_title);
        mTxtDesc = (TextView) findViewById(R.id.tv_item_food_fiiish_list_top_with_desc_desc);
    }

    @Override
    public void onBind(FiiishListBean.DataBean.FiiishGroupBean data) {

        if (data.getTitle() != null) {
            if (data.getTitle().getTitle() != null) {
            }
        }

        // The line count is read in a posted runnable because it is 0 until the text has been laid
        // out. One line gives the title Utils.dip2px(25) pixels and two or more lines give
        // Utils.dip2px(15) pixels.
        mTxtTitle.post(new Runnable() {
            @Override
            public void run() {
                if (mTxtTitle.getLineCount() == 1) {
                    mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
                } else {
                    mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(15));

                }
            }
        });
        // The subtitle is written only when both the title object and its subtitle are non-null.
        // Otherwise the description keeps whatever text it already held.
        if (data.getTitle() != null) {
            if (data.getTitle().getSubTitle() != null) {
                mTxtDesc.setText(data.getTitle().getSubTitle());
            }
        }
        // Tapping back finishes the activity without returning a result.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }
}
