/*
 * All four fields are public and independent, so whoever sets a position also sets its matching
 * label.
 */
package com.raldadex.travel.bean;

/**
 * A run of dates held back from sale, by calendar position (-1 while unset) and by label.
 */
public class RetainedBean {
    public int startPoint = -1;
    public int endPoint = -1;
    public String startDateString;
    public String endDateString;
}
