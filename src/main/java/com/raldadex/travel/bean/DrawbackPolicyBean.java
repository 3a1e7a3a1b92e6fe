/*
 * Serializable holder of two strings; the day is kept as text, not as a Date.
 */
package com.raldadex.travel.bean;

import java.io.Serializable;

/**
 * House and check-in day whose refund policy is shown.
 */
public class DrawbackPolicyBean implements Serializable {
    public String house_id;
    public String start_day;
}
