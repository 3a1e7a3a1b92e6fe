/*
 * Shows a dialog that lists an order's price breakdown. getOrderPriceDetail sends a request tagged
 * TAG_GET_ORDERPRICE_DETAILS. onHttpSuccessUI parses the JSON reply into OrderPrice and, when its
 * status is "success", hands the data to initNewPriceInfosView. That method rebuilds
 * ll_customer_price as a header row per room, a row per night under each room, and one closing
 * total row. isDone turns true only at the end of a finished rebuild. Clicks on the close row
 * dismiss the dialog, and every other click goes to FishBaseDialog's handler.
 */
package com.raldadex.activity.customer;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseDialog;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.OrderPrice;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;

/**
 * 类描述：价格详情
 */
public class CustomerPriceDetailDialog extends FishBaseDialog{
    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;
    @FindViewById(id = R.id.slv_fishhelp)
    private ScrollView scrollView;
    @FindViewById(id = R.id.ll_customer_pricedetail)
    private LinearLayout ll_customer_price;
    /**
     * Serves as the inflation context and the resource source for the rows built in
     * initNewPriceInfosView.
     */
    private Activity activity;
    /**
     * Starts false and becomes true only after initNewPriceInfosView completes; nothing here sets
     * it back.
     */
    public boolean isDone;

    /**
     * The close listener is attached only after the center and bottom layouts are added, and
     * onClick maps that row's id to dismiss.
     */
    public CustomerPriceDetailDialog(FishBaseActivity fishBaseActivity) {
        super(fishBaseActivity);
        activity = fishBaseActivity;
        onCreate();
        hideTopView();
        addCenterView(R.layout.customer_pricedetail, CustomerPriceDetailDialog.class);
        addBottomView(R.layout.bottom_close_single, CustomerPriceDetailDialog.class);
        setWindowAnimation(R.style.wheel_animation);
        rlyClose.setOnClickListener(this);
    }

    //获取订单科目详情 order_id
    public final int TAG_GET_ORDERPRICE_DETAILS = 1;
    /**
     * Sends the order id and shows the progress indicator; the rows are built later in
     * onHttpSuccessUI, so the list is still unfilled when this returns.
     */
    public void getOrderPriceDetail(String orderid){
        AgentClient.getOrderPriceDetails(this, null,
                TAG_GET_ORDERPRICE_DETAILS, new TravelBaseRequest(), orderid);
        showProgress();
    }

    public void initNewPriceInfosView(OrderPrice.OrderPriceDetail priceList) {
        // Clearing first makes a repeated call replace the rows rather than append a second copy.
        ll_customer_price.removeAllViews();
        // roomnum is the 1-based room index shown in each header. nightnum is overwritten per
        // room, so after the loop it holds the last room's line-item count, and it stays 0 when
        // there are no rooms.
        int roomnum = 0,nightnum = 0;
        java.util.List<OrderPrice.OrderItem> roomitems = priceList.attendences;
        for (int i = 0; i<roomitems.size(); i++) {
            OrderPrice.OrderItem bean = roomitems.get(i);
            roomnum = i+1;
            View viewPriceDateItem = View.inflate(activity, R.layout.travel_booking_price_newitem, null);
            viewPriceDateItem.setPadding(0, activity.getResources().getDimensionPixelOffset(R.dimen.price_top), 0, 0);
            TextView textViewDate = (TextView) viewPriceDateItem.findViewById(R.id.tv_tvbgpri_date);
            TextView textViewPrice = (TextView) viewPriceDateItem.findViewById(R.id.tv_tvbgpri_tradeprice);
            // Room header rows hide the price cell and show only the formatted title; for example,
            // room 2 with 2 adults and 1 child passes 2, 2 and 1 into the pattern.
            textViewPrice.setVisibility(View.GONE);
            textViewDate.setText(MessageFormat.format(getStringMethod(R.string.travel_booking_price_detail_room_title_name), roomnum, bean.adult_number, bean.children_number));
            ll_customer_price.addView(viewPriceDateItem);
            java.util.List<OrderPrice.OrderPriceItem> items = bean.line_items;
            nightnum = items.size() ;
            for (int j = 0; j < nightnum; j++) {
                OrderPrice.OrderPriceItem item = items.get(j);
                View viewPriceDateItem1 = View.inflate(activity, R.layout.travel_booking_price_newitem, null);
                viewPriceDateItem1.setPadding(0, activity.getResources().getDimensionPixelOffset(R.dimen.price_title_top), 0, 0);
                TextView textViewDate1 = (TextView) viewPriceDateItem1.findViewById(R.id.tv_tvbgpri_date);
                TextView textViewPrice1 = (TextView) viewPriceDateItem1.findViewById(R.id.tv_tvbgpri_tradeprice);
                TextView textViewOriginPrice1 = (TextView) viewPriceDateItem1.findViewById(R.id.tv_tvbgpri_originprice);
                // The date label is the item's day followed by the weekday text that StringUtils
                // derives from wday.
                String price = item.day+StringUtils.getWeekDay(item.wday);
                textViewDate1.setText(price);
                // When the two prices are equal, one amount is shown; otherwise the original price
                // is shown in grey and struck through beside the charged price.
                if (item.price == item.original_price) {
                    textViewPrice1.setText(getStringMethod(R.string.fish_currency_unit)+item.price);
                }else {
                    textViewOriginPrice1.setText(getStringMethod(R.string.fish_currency_unit)+item.original_price);
                    textViewPrice1.setText(getStringMethod(R.string.fish_currency_unit)+item.price);
                    textViewOriginPrice1.setTextColor(getColorMethod(R.color.fish_color_tgray));
                    // setFlags replaces all of the paint's existing flags rather than adding
                    // strike-through to them.
                    textViewOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ll_customer_price.addView(viewPriceDateItem1);
            }
        }
        View viewPriceDate = View.inflate(activity, R.layout.travel_booking_totalprice, null);
        viewPriceDate.setPadding(0, activity.getResources().getDimensionPixelOffset(R.dimen.price_top), 0, 0);
        TextView textViewDate2 = (TextView) viewPriceDate.findViewById(R.id.tv_tvbgpri_date);
        TextView textViewPrice2 = (TextView) viewPriceDate.findViewById(R.id.tv_tvbgpri_tradeprice);
        TextView textViewDate3 = (TextView) viewPriceDate.findViewById(R.id.tv_tvbgpri_date1);
        TextView textViewPrice3 = (TextView) viewPriceDate.findViewById(R.id.tv_tvbgpri_tradeprice1);
        String discountString = "";
        // discount is given in tenths: a raw 85 becomes 8.5. Only raw values above 0 and below 100
        // add the rate suffix; 0, or 100 and above, leave it empty.
        float discount = priceList.discount / 10.0F;
        if (discount < 10 && discount > 0) {
            discountString = discount + getStringMethod(R.string.daily_preferential_rate);
        }
        // The second total row stays hidden unless the price has changed.
        textViewDate3.setVisibility(View.GONE);
        textViewPrice3.setVisibility(View.GONE);
        String priceText = nightnum+ getStringMethod(R.string.night)  + getStringMethod(R.string.travel_booking_total_price)+discountString;
        textViewDate2.setText(priceText);
        textViewPrice2.setText(getStringMethod(R.string.fish_currency_unit)+priceList.price);
        // With a changed price, the first total row shows the original price without the discount
        // suffix and the second row shows the current price; otherwise only the current price
        // appears, with the suffix.
        if (priceList.is_price_changed) {
            textViewDate3.setVisibility(View.VISIBLE);
            textViewPrice3.setVisibility(View.VISIBLE);
            priceText = nightnum + getStringMethod(R.string.night)  + getStringMethod(R.string.travel_booking_total_price);
            textViewDate2.setText(priceText);
            textViewPrice2.setText(getStringMethod(R.string.fish_currency_unit)+priceList.original_price);
            textViewPrice3.setText(getStringMethod(R.string.fish_currency_unit)+priceList.price);
        }else {
            priceText = nightnum + getStringMethod(R.string.night)  + getStringMethod(R.string.travel_booking_total_price)+discountString;
            textViewDate2.setText(priceText);
            textViewPrice2.setText(getStringMethod(R.string.fish_currency_unit)+priceList.price);
        }
        ll_customer_price.addView(viewPriceDate);
        isDone = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_thft_close:
                dismiss();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onHttpSuccessUI(int requestCode, String result) {
        switch (requestCode) {
            case TAG_GET_ORDERPRICE_DETAILS:
                // Only a "success" status renders the rows; any other status or request code
                // leaves the list as it was.
                OrderPrice orderPrice = SerializeUtils.fromJson(result, OrderPrice.class);
                if ("success".equals(orderPrice.status)) {
                    initNewPriceInfosView(orderPrice.data);
                }
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int requestCode, int errorNo, String strMsg) {
        super.onHttpFailedUI(requestCode, errorNo, strMsg);
    }

    @Override
    public String getPageName() {
        return "订单价格详情";
    }
}
