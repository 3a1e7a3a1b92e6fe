/*
 * A Serializable holder of the contact form's fields as plain text, including the password and
 * code fields; isWriteDone defaults to false.
 */
package com.raldadex.travel.bean;

import java.io.Serializable;

/**
 * The booking contact typed on the contact form.
 */
public class WriteContactBean implements Serializable {
    public String name;
    public String email;
    public String phone;
    public String countryCode;
    public String code;
    public String password;
    public String weixin;
    public boolean isWriteDone;
}
