/*
 * options starts null and holds the map a caller assigns; HashMap is itself Serializable, like the
 * event.
 */
package com.raldadex.travel.http.request;

import java.util.HashMap;

/**
 * A track event whose options are free key-value pairs.
 */
public class TrackOptionsBean extends TrackEventBean {

    private static final long serialVersionUID = -2853519337310950187L;

    public HashMap<Object, Object> options;
}
