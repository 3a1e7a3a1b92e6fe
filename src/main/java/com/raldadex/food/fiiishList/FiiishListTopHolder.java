/*
 * Binds the header row at the top of a fiiish list. The title's text size is decided after layout
 * from its line count, and the back arrow finishes the activity. At the end of every bind, both
 * the title and the back arrow are set to GONE, so the row shows neither.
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
 * 国家页面的topholder
 */
public class FiiishListTopHolder extends BaseHolder<FiiishListBean.DataBean.FiiishGroupBean> {
    private ImageView mImgBack;
    private TextView mTxtTitle;

    public FiiishListTopHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onInitView() {
        mImgBack = (ImageView) findViewById(R.id.iv_item_food_fiiish_list_top_back);
        mTxtTitle = (TextView) findViewById(R.id.tv_item_food_fiiish_list_top_title);
    }

    @Override
    public void onBind(FiiishListBean.DataBean.FiiishGroupBean data) {

        if (data.getTitle() != null) {
            if (data.getTitle().getTitle() != null) {
            }
        }
        // The size check is posted so it runs after the pending layout, because getLineCount
        // returns 0 before the text is laid out. A one-line title gets Utils.dip2px(25) and
        // anything else gets Utils.dip2px(15).
        mTxtTitle.post(new Runnable() {
            @Override
            public void run() {
                if (mTxtTitle.getLineCount() == 1) {
                    // COMPLEX_UNIT_PX is used because the size passed in has already been
                    // converted by Utils.dip2px.
                    mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
                } else {
                    mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(15));
                }
            }
        });


        // The listener is set even though the arrow is hidden a few lines below, so it fires only
        // if other code makes the arrow visible again.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        //隐藏title
        mTxtTitle.setVisibility(View.GONE);
        //隐藏返回键
        mImgBack.setVisibility(View.GONE);
    }
}
