/*
 * Binds the row that asks for more fiiishs. Its text comes from a string resource, and the part
 * after the question mark becomes a clickable span. A tap shows a toast, picks a page title from
 * the hosting activity's fiiish type, and sends a tracking event with that title and the
 * activity's country, city, poi and product ids. Everything is read through getActivity() cast to
 * FiiishListActivity, so this holder can only be hosted by that activity.
 */
package com.raldadex.food.fiiishList;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.raldadex.AnalyticsUtil;
import com.raldadex.adapter.BaseHolder;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.analytics.MoreFiiishTrackEvent;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.PhoneUtils;

public class FiiishListAskFiiishHolder extends BaseHolder<FiiishListBean> {
    private TextView mTxtAsk;

    public FiiishListAskFiiishHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onInitView() {
        mTxtAsk = (TextView) findViewById(R.id.tv_item_food_fiiish_list_ask_fiiish);
    }

    @Override
    public void onBind(final FiiishListBean data) {
        String str=getActivity().getResources().getString(R.string.askforfiiish);
        SpannableString ss=new SpannableString(str);

        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AlertUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.food_ask_more_got));
                // Starts empty and is overwritten by each matching if below. The checks are not
                // else-linked, and with a type matching none of them the event carries an empty
                // page name. Both tag types share one title. getFiiishType() must not return null,
                // since equals is called on it in every check.
                String mPageTitle="";
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_1)){
                    mPageTitle=getActivity().getResources().getString(R.string.can_not_miss_restaurant_list_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_2)){
                    mPageTitle=getActivity().getResources().getString(R.string.hot_restaurant_list_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_TAGS_TOP_IN_CITY)){
                    mPageTitle=getActivity().getResources().getString(R.string.hot_tag_detail_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_TAG_FIIISHS)){
                    mPageTitle=getActivity().getResources().getString(R.string.hot_tag_detail_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_POI_PRODUCTS)){
                    mPageTitle=getActivity().getResources().getString(R.string.restaurant_food_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_POI_VIBES)){
                    mPageTitle=getActivity().getResources().getString(R.string.restaurant_vibe_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_PRODUCT_FIIISHS)){
                    mPageTitle=getActivity().getResources().getString(R.string.restaurant_menu_page_title_name);
                }
                if (((FiiishListActivity)getActivity()).getFiiishType().equals(ItemInfos.FIIISHLIST_TYPE_POI_EXT)){
                    mPageTitle=getActivity().getResources().getString(R.string.restaurant_ext_page_title_name);
                }
                // go_back is fixed at 0 and feedback_city_new at an empty string for this event,
                // while the four ids are read from the activity at the moment of the tap.
                MoreFiiishTrackEvent moreFiiishTrackEvent=new MoreFiiishTrackEvent();
                moreFiiishTrackEvent.event_name="req_want_more_fiiish";
                moreFiiishTrackEvent.go_back=0;
                moreFiiishTrackEvent.options.food_country_id=((FiiishListActivity) getActivity()).getCountryId();
                moreFiiishTrackEvent.options.food_city_id=((FiiishListActivity) getActivity()).getCityId();
                moreFiiishTrackEvent.options.food_poi_id=((FiiishListActivity) getActivity()).getPoiId();
                moreFiiishTrackEvent.options.food_product_id=((FiiishListActivity) getActivity()).getProductId();
                moreFiiishTrackEvent.options.feedback_city_new="";
                moreFiiishTrackEvent.options.page_name=mPageTitle;
                // All three callbacks are empty, so the outcome of sending the event is ignored
                // and the user gets no feedback beyond the toast shown first.
                AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
                    @Override
                    public void onHttpSuccess(int requestId, String result) {

                    }

                    @Override
                    public void onHttpFailed(int requestId, int httpCode, String error) {

                    }

                    @Override
                    public void onProgress(int progress, int total) {

                    }
                }, moreFiiishTrackEvent);
            }

            //去掉下划线，并改变颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4499b2"));
            }
        };

        // The span runs from just past the first question mark to the end: the full-width mark for
        // the zh-CN locale, the ASCII one otherwise. With text "Want more? Ask us" the span covers
        // " Ask us". If the expected mark is absent, indexOf gives -1, the start becomes 0 and the
        // whole text is clickable.
        if (PhoneUtils.getLocal(getActivity()).equals("zh-CN")){
            ss.setSpan(clickableSpan,str.indexOf('？')+1,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ss.setSpan(clickableSpan,str.indexOf('?')+1,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Mandatory to make span work
        mTxtAsk.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting a new SpannableString on every bind replaces the previous span, so a recycled
        // view gets a click handler built for the current bind.
        mTxtAsk.setText(ss);
    }
}
