/*
 * Response with a country list that is created empty. Country is Serializable, so one country can
 * be carried in serialized form.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The countries the app has houses in.
 */
public class CountryBean extends TravelBaseBean {
    public ArrayList<Country> data = new ArrayList<Country>();

    /**
     * country_ename is the English name; background_img_url the picture shown behind the country.
     */
    public static class Country implements Serializable {
        public String country_id;
        public String country_name;
        public String country_ename;
        public String background_img_url;
    }
}
