/*
 * Holds the user's saved guests under data as a list. Each guest has an id, a name in two parts
 * and two document numbers. Fields are private: the guest's text fields have setters, while id has
 * none and keeps the reply's value.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The guests the user has saved for bookings.
 */
public class UserAttendance extends TravelBaseBean {
    /**
     * Private, with a getter only; it stays null until set, so check it before calling
     * getUser_attendences.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Starts empty rather than null; the getter hands out the list itself.
         */
        private ArrayList<UserAttendencesEntity> user_attendences = new ArrayList<UserAttendencesEntity>();

        public ArrayList<UserAttendencesEntity> getUser_attendences() {
            return user_attendences;
        }

        /**
         * One guest; tw_passport is the Taiwan travel permit. It is passed between the screens
         * in the Intent.
         */
        public static class UserAttendencesEntity implements Serializable {
            /**
             * An int with no setter, so it reads 0 on a guest built locally.
             */
            private int id;
            private String first_name;
            private String last_name;
            private String passport;
            private String tw_passport;

            public int getId() {
                return id;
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

            public String getPassport() {
                return passport;
            }

            /**
             * The setters accept any value, null included, and check nothing.
             */
            public void setPassport(String passport) {
                this.passport = passport;
            }

            public String getTw_passport() {
                return tw_passport;
            }

            public void setTw_passport(String tw_passport) {
                this.tw_passport = tw_passport;
            }
        }
    }
}
