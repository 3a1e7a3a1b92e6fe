package com.raldadex.travel.bean;

import java.util.ArrayList;

/**
 * Query of the recently viewed houses: their ids.
 */
public class LastViewedHouseBean {
    public ArrayList<String> house_ids = new ArrayList<>();
}
