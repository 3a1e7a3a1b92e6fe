/*
 * The time is kept as plain text, and isTheDay defaults to false.
 */
package com.raldadex.travel.bean;

/**
 * An arrival time and whether it falls on the check-in day itself.
 */
public class InTimeBean {
    public boolean isTheDay;
    public String time;
}
