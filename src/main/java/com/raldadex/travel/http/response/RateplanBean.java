/*
 * Holds the rate plans for a room and dates, each with its id, name, bookability and refund terms.
 * Fields are private and read through getters.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The rate plans a room is sold under for the chosen dates; this reply's keys are camel case.
 */
public class RateplanBean extends TravelBaseBean {
    private ArrayList<DataBean> data = new ArrayList<DataBean>();

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One plan. drawbackPolicy is "forbidden" when it cannot be refunded; drawbackDesc describes
     * the refund; valid is false when the plan cannot be booked for the dates.
     */
    public static class DataBean {
        private int roomRateplanId;
        private String name;
        private boolean valid;
        /**
         * Write the comparison as "forbidden".equals(value), because this field may be null.
         */
        private String drawbackPolicy;
        private String drawbackDesc;
        /**
         * This is the only mutable field: setCanRequireDrawback overwrites the reply's value,
         * while every other field keeps what the reply sent.
         */
        private boolean canRequireDrawback;

        public int getRoomRateplanId() {
            return roomRateplanId;
        }

        public String getName() {
            return name;
        }

        public boolean isValid() {
            return valid;
        }

        public String getDrawbackPolicy() {
            return drawbackPolicy;
        }

        public String getDrawbackDesc() {
            return drawbackDesc;
        }

        public boolean isCanRequireDrawback() {
            return canRequireDrawback;
        }

        public void setCanRequireDrawback(boolean canRequireDrawback) {
            this.canRequireDrawback = canRequireDrawback;
        }
    }
}
