/*
 * Response that holds one contact. The outer bean is read-only, while DataEntity has setters for
 * every field but real_name, so the booking form can overwrite the name, phone and email before
 * the entity is sent on. real_name can only come from the response.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;

/**
 * The contact person the user last booked with; the booking form starts from it and sends it
 * back with the order.
 */
public class ContactInfoBean extends TravelBaseBean {
    /**
     * Not initialised, so getData returns null when the response carries no contact.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * cellphone_code is the country code without "+", e.g. "0086".
     */
    public static class DataEntity implements Serializable {
        /**
         * Has no setter, so it keeps whatever the response gave, even after first_name or
         * last_name change.
         */
        private String real_name;
        private String first_name;
        private String last_name;
        private String cellphone_code;
        private String cellphone_num;
        private String email;

        public String getReal_name() {
            return real_name;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getCellphone_code() {
            return cellphone_code;
        }

        public void setCellphone_code(String cellphone_code) {
            this.cellphone_code = cellphone_code;
        }

        public String getCellphone_num() {
            return cellphone_num;
        }

        public void setCellphone_num(String cellphone_num) {
            this.cellphone_num = cellphone_num;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
