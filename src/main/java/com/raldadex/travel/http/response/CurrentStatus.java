/*
 * data is created up front, so the plan count reads 0 instead of failing when nothing sets it.
 */
package com.raldadex.travel.http.response;

/**
 * The user's current state at start: how many travel plans are still active.
 */
public class CurrentStatus extends TravelBaseBean {
    public DataEntity data = new DataEntity();

    public static class DataEntity {
        public int active_travel_plan_count;
    }
}
