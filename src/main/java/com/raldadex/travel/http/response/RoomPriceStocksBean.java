/*
 * Holds a room's calendar: a map from each date to that day's price and stock fields.
 */
package com.raldadex.travel.http.response;

import java.util.HashMap;

/**
 * A room's price and stock day by day.
 */
public class RoomPriceStocksBean extends TravelBaseBean {
    public DataEntity data = new DataEntity();

    /**
     * price_stocks is keyed by date (yyyy-MM-dd); each day holds price, append_price, discount,
     * stock, max_stock, is_retained, is_holiday and holiday_name as text.
     */
    public static class DataEntity {
        /**
         * A date with no key returns null from get, so check the result before reading the day's
         * fields.
         */
        public HashMap<String, HashMap<String, String>> price_stocks = new HashMap<String, HashMap<String, String>>();
    }
}
