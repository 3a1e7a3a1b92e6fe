/*
 * Response with one flag, which is false if nothing sets it.
 */
package com.raldadex.travel.http.response;

/**
 * Whether the user may still enter an invitation code.
 */
public class CanUsecodeBean extends TravelBaseBean {
    public boolean can_register;
}
