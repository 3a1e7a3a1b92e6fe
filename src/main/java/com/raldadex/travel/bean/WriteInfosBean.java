/*
 * Three public fields that default to 0, 0 and false; Serializable so the whole value can be
 * passed at once.
 */
package com.raldadex.travel.bean;

import java.io.Serializable;

/**
 * What the guest form needs to know about the room: the form type, the guest limit and whether
 * the room is a hostel bed.
 */
public class WriteInfosBean implements Serializable {
    public int type;
    public int peopleCount;
    public boolean is_hostal;
}
