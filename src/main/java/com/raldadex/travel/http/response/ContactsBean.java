/*
 * The outer class only groups Contacts, which is Serializable, so a contact can be stored or
 * passed in serialized form.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;

/**
 * The contact person of the older booking forms.
 */
public class ContactsBean {

    public static class Contacts implements Serializable {
        public String real_name;
        public String cellphone_num;
        public String email;
        public String wechat;
    }
}
