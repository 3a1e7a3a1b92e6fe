/*
 * Shows a dialog with a booking's total price and its price breakdown in an expandable list. The
 * constructor builds the dialog body and close bar. setBookingPriceDetailBean stores new data and
 * refreshes the total text and the list. The adapter is created on the first refresh and reused
 * afterwards, and a click on the close bar dismisses the dialog.
 */
package com.raldadex.travel.activity.home;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseDialog;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.BookingPriceDetailAdapter;
import com.raldadex.travel.bean.BookingPriceDetailBean;
import com.raldadex.utils.ResourceUtils;

import quabelia.architecture.annotation.FindViewById;

public class BookingPriceDetailWindow extends FishBaseDialog {
    @FindViewById(id = R.id.rly_thft_close)
    RelativeLayout rlClose;
    @FindViewById(id = R.id.view_booking_price_detail_tv_total_price_value)
    TextView tvTotalPrice;
    @FindViewById(id = R.id.view_booking_price_detail_expandable_list_view_container)
    ExpandableListView priceDetailListView;

    private BookingPriceDetailBean bookingPriceDetailBean;
    private BookingPriceDetailAdapter bookingPriceDetailAdapter;

    private Activity activity;
    public BookingPriceDetailWindow(FishBaseActivity mContext) {
        super(mContext);
        this.activity = mContext;
        // onCreate runs first, then the top is hidden and the center and bottom layouts are added.
        // The close listener is attached only after both layouts are in place.
        onCreate();
        hideTopView();
        addCenterView(R.layout.view_booking_price_detail_window_center,BookingPriceDetailWindow.class);
        addBottomView(R.layout.bottom_close_single,BookingPriceDetailWindow.class);
        setWindowAnimation(R.style.wheel_animation);
        rlClose.setOnClickListener(this);
    }

    public void setBookingPriceDetailBean(BookingPriceDetailBean bookingPriceDetailBean) {
        this.bookingPriceDetailBean = bookingPriceDetailBean;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // A null bean leaves the dialog unchanged. A non-null bean must carry non-null data and
        // price details.
        if (bookingPriceDetailBean != null) {
            // The total text is the currency unit string followed by the price's string form.
            String price = "" + bookingPriceDetailBean.getData().getPrice();
            String totalPrice = ResourceUtils.getString(R.string.fish_currency_unit) + price;
            tvTotalPrice.setText(totalPrice);
            // The first call creates the adapter and attaches it to the list. Later calls reuse it
            // and only replace its entries.
            if (bookingPriceDetailAdapter == null) {
                bookingPriceDetailAdapter = new BookingPriceDetailAdapter(activity, bookingPriceDetailBean.getData().getPrice_details());
                priceDetailListView.setAdapter(bookingPriceDetailAdapter);
            }
            bookingPriceDetailAdapter.setPriceDetailEntities(bookingPriceDetailBean.getData().getPrice_details());
            bookingPriceDetailAdapter.notifyDataSetChanged();
            int size = bookingPriceDetailBean.getData().getPrice_details().size();
            // Every group is expanded, so all detail rows show without tapping.
            for (int i = 0; i < size; i++) {
                priceDetailListView.expandGroup(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first, and only a click on the close bar dismisses the
        // dialog.
        super.onClick(v);
        if (v.getId() == R.id.rly_thft_close) {
            this.dismiss();
        }
    }
    @Override
    public String getPageName() {
        return null;
    }
}
