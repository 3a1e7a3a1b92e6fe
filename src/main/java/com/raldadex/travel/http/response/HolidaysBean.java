package com.raldadex.travel.http.response;

import java.util.HashMap;

/**
 * The holidays in a span of dates.
 */
public class HolidaysBean extends TravelBaseBean {
    /**
     * Keyed by date (yyyy-MM-dd); each day holds is_holiday and holiday_name.
     */
    public HashMap<String, HashMap<String, Object>> data = new HashMap<String, HashMap<String, Object>>();
}
