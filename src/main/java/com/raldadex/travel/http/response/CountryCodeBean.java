/*
 * Unlike the other responses, this one does not extend TravelBaseBean, and the whole bean is
 * Serializable, so the full code list can be stored or passed in one piece.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The telephone country codes a user can choose from.
 */
public class CountryCodeBean implements Serializable {
    public ArrayList<CountryCode> codes = new ArrayList<CountryCode>();

    /**
     * code has the international prefix written as "00", e.g. "0086" for China; name is the
     * country. Both start empty, never null, since the screens compare code right away.
     */
    public static class CountryCode implements Serializable {
        public String code = "";
        public String name = "";
    }
}
