/*
 * The response keeps each policy step as a string map, and DrawbackPolicyChild holds the same step
 * with min and percent as ints. data starts null, unlike the policy list inside it.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A house's refund policy.
 */
public class DrawbackBean extends TravelBaseBean {
    public Drawback data;

    /**
     * drawback_policy holds one entry per step, with the keys last_day, min and percent as text;
     * short_tips sums the policy up and tos is the full terms.
     */
    public static class Drawback {
        public String short_tips;
        public String tos;
        public ArrayList<HashMap<String, String>> drawback_policy = new ArrayList<HashMap<String, String>>();
    }

    /**
     * One step of the policy read from drawback_policy: up to last_day (yyyy-MM-dd) percent of the
     * price comes back, and at least min.
     */
    public static class DrawbackPolicyChild {
        /**
         * Holds the date as text, while min and percent are ints here instead of the map's
         * strings.
         */
        public String last_day;
        public int min;
        public int percent;
    }
}
