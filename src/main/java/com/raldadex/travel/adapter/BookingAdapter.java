/*
 * Renders booking rows in one of two layouts chosen by the bean's attendence_info_mode: 0 selects
 * the general row and 1 the strict row. The row count comes from the static lists on
 * BookingItemBean, while the bean instance supplies the mode and is passed with the position to
 * the holder's bind method. Both listeners are handed to a holder only when its view is inflated.
 * They must therefore be set before the list first draws, because holders created earlier keep the
 * listeners they were given.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingItemBean;

public class BookingAdapter extends BaseAdapter {
    /**
     * Values of attendence_info_mode. Any other value gives an empty list because getCount returns
     * 0.
     */
    private static final int STRICT_TYPE = 1;
    private static final int GENERAL_TYPE = 0;
    private Context context;
    private LayoutInflater inflater;
    private BookingItemBean bookingItemBean;
    private QueryPriceInfoListener queryPriceInfoListener;
    public BookingAdapter(Context context, BookingItemBean bookingItemBean) {
        this.context = context;
        this.bookingItemBean = bookingItemBean;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // intValue unboxes the mode, so a null mode throws NullPointerException here.
        if (bookingItemBean.attendence_info_mode.intValue() == GENERAL_TYPE) {
            return BookingItemBean.generalBookingBeanList.size();
        } else if (bookingItemBean.attendence_info_mode.intValue() == STRICT_TYPE) {
            return BookingItemBean.strictBookingBeanList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; rows are bound by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only replaces the bean; the list redraws with the new mode after notifyDataSetChanged.
     */
    public void setBookingItemBean(BookingItemBean bookingItemBean) {
        this.bookingItemBean = bookingItemBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeneralViewHolder generalViewHolder = null;
        StrictViewHolder strictViewHolder = null;
        int type = bookingItemBean.attendence_info_mode;
        // A reused view is kept only when its tag holds the holder type for the current mode.
        // After a switch from mode 0 to 1, a view tagged with GeneralViewHolder fails this check
        // and a strict row is inflated, so the cast in the else branch cannot see the wrong type.
        if (convertView == null || (type == GENERAL_TYPE
                ? !(convertView.getTag() instanceof GeneralViewHolder)
                : !(convertView.getTag() instanceof StrictViewHolder))) {
            switch (type) {
                case GENERAL_TYPE:
                    convertView = inflater.inflate(R.layout.booking_list_view_general_type_item, parent, false);
                    generalViewHolder = new GeneralViewHolder(convertView);
                    generalViewHolder.setClickContactListener(clickContactListener);
                    generalViewHolder.setQueryPriceInfoListener(queryPriceInfoListener);
                    convertView.setTag(generalViewHolder);
                    break;
                case STRICT_TYPE:
                    convertView = inflater.inflate(R.layout.booking_list_view_strict_type_item, parent, false);
                    strictViewHolder = new StrictViewHolder(convertView);
                    strictViewHolder.setClickContactListener(clickContactListener);
                    strictViewHolder.setQueryPriceInfoListener(queryPriceInfoListener);
                    convertView.setTag(strictViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case GENERAL_TYPE:
                    generalViewHolder = (GeneralViewHolder) convertView.getTag();
                    break;
                case STRICT_TYPE:
                    strictViewHolder = (StrictViewHolder) convertView.getTag();
                    break;
            }
        }
        // Each holder receives itself, the bean and the position and fills the row from them.
        switch (type) {
            case GENERAL_TYPE:
                generalViewHolder.bindGeneralView(generalViewHolder, bookingItemBean, position);
                break;
            case STRICT_TYPE:
                strictViewHolder.bindStrictView(strictViewHolder, bookingItemBean, position);
                break;
        }
        return convertView;
    }

    private ClickContactListener clickContactListener;

    public void setClickContactListener(ClickContactListener clickContactListener) {
        this.clickContactListener = clickContactListener;
    }

    /**
     * Passed to every holder at inflation; it reports the position of the row whose contact entry
     * was tapped.
     */
    public interface ClickContactListener {
        public void onClickContact(int position);
    }

    public void setQueryPriceInfoListener(QueryPriceInfoListener queryPriceInfoListener) {
        this.queryPriceInfoListener = queryPriceInfoListener;
    }

    /**
     * Passed to every holder at inflation; it carries no row data.
     */
    public interface QueryPriceInfoListener {
        public void onQueryPriceInfo();
    }
}
