package com.raldadex.analytics;

/**
 * Event
 */
public class TrackBean {

}
