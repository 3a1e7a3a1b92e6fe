/*
 * Response with a city list that is created empty. City is Serializable, so a chosen city can be
 * stored or passed in serialized form.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cities of a country.
 */
public class CityBean extends TravelBaseBean {
    public ArrayList<City> city_list = new ArrayList<City>();

    public static class City implements Serializable {
        public String city_id;
        public String city_name;
    }
}
