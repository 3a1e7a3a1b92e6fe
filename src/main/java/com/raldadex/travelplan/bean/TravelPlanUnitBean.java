/*
 * A mutable record of one plan stop, with a plain getter and setter for every field.
 */
package com.raldadex.travelplan.bean;

import java.io.Serializable;

/**
 * One stop of a plan being edited: the city, the days spent there and, when known, the first and
 * last day as millisecond times.
 */
public class TravelPlanUnitBean implements Serializable {

    /**
     * A string id, unlike the int city_id.
     */
    private String id;
    private int city_id;
    private String cityName;
    /**
     * Set apart from startDay and endDay; nothing here keeps them consistent.
     */
    private int days;
    /**
     * Millisecond times, 0 until set, so a 0 may mean the day is not known yet.
     */
    private long startDay;
    private long endDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getStartDay() {
        return startDay;
    }

    public void setStartDay(long startDay) {
        this.startDay = startDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }
}
