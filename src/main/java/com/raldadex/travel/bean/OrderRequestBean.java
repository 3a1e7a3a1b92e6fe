/*
 * Carries a booked house from a travel plan unit to a map page. fillOrderRequestBean copies six
 * facts from the unit into a new Serializable bean, and the coordinates stay the strings the unit
 * held.
 */
package com.raldadex.travel.bean;

import com.raldadex.travelplan.bean.TravelPlanBean;

import java.io.Serializable;

/**
 * The booked house of a travel plan unit, for its map page.
 */
public class OrderRequestBean implements Serializable {
    public String id;
    public String house_name;
    public String address;
    public String latitude;
    public String longitude;
    public String arrival_info;

    /**
     * Takes the booked house's facts from a plan unit that holds an order.
     */
    public static OrderRequestBean fillOrderRequestBean(TravelPlanBean.DataEntity.TravelPlanUnitsEntity unit) {
        // Each call builds a fresh bean, so later edits to it never touch the unit.
        OrderRequestBean bean = new OrderRequestBean();
        bean.id = unit.getId();
        bean.house_name = unit.getHouse_name();
        bean.address = unit.getAddress();
        bean.latitude = unit.getLatitude();
        bean.longitude = unit.getLongitude();
        bean.arrival_info = unit.getArrival_info();
        return bean;
    }
}
