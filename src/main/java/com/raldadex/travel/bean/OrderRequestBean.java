package com.raldadex.travel.bean;

import com.raldadex.travelplan.bean.TravelPlanBean;

import java.io.Serializable;

/**
 * The booked house of a travel plan unit, for its map page.
 */
public class OrderRequestBean implements Serializable {
    public String id;
    public String house_name;
    public String house_english_name;
    public String address;
    public String latitude;
    public String longitude;
    public String start_day;
    public String end_day;
    public String arrival_info;
    public String check_in_time;
    public String check_in_deadline_time;
    public String contact_phone;

    /**
     * Takes the booked house's facts from a plan unit that holds an order.
     */
    public static OrderRequestBean fillOrderRequestBean(TravelPlanBean.DataEntity.TravelPlanUnitsEntity unit) {
        OrderRequestBean bean = new OrderRequestBean();
        bean.id = unit.getId();
        bean.house_name = unit.getHouse_name();
        bean.house_english_name = unit.getHouse_english_name();
        bean.address = unit.getAddress();
        bean.latitude = unit.getLatitude();
        bean.longitude = unit.getLongitude();
        bean.start_day = unit.getStart_day();
        bean.end_day = unit.getEnd_day();
        bean.arrival_info = unit.getArrival_info();
        bean.check_in_time = unit.getCheck_in_time();
        bean.check_in_deadline_time = unit.getCheck_in_deadline_time();
        bean.contact_phone = unit.getContact_phone();
        return bean;
    }
}
