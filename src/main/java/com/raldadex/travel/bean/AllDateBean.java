/*
 * Plain holder: month is set by whoever builds the calendar, and the cell list starts empty.
 */
package com.raldadex.travel.bean;

import java.util.ArrayList;

/**
 * One month of the booking calendar: the zero-based month and its cells, padded at the front with
 * blank cells so the first day falls on its weekday column.
 */
public class AllDateBean {
    public int month;
    public ArrayList<DateBean> dateBeanList = new ArrayList<>();
}
