/*
 * Builds the price query from the booking page's static guest lists. It shares getAttendences with
 * NewCreateOrder, so both requests count rooms the same way. The list of each mode is read in
 * order, one Attendences per room, and the list's size becomes room_number. Nothing is cached:
 * each call reads the lists again, so the result reflects their state at that moment.
 */
package com.raldadex.travel.http.request;

import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.BookingItemBean;
import com.raldadex.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks for the price of a stay: the room, its rate plan, the dates and the guests of each room.
 * attendences holds one Attendences map per room, so room_number is its size.
 */
public class PriceBean extends TravelBaseRequest {

    public String start_day;
    public String end_day;
    public String room_id;
    public String room_rate_plan_id;
    public int room_number;
    public List<HashMap<String, Object>> attendences;

    /**
     * The price query of the booking page: the booked room and dates, the chosen rate plan and one
     * entry per room from the guest list of the page's mode (0 general, 1 strict).
     */
    public static PriceBean getPrice(BookingBean bookingBean, int mode, String ratePlanId) {
        PriceBean bean = new PriceBean();
        bean.start_day = bookingBean.start;
        bean.end_day = bookingBean.end;
        bean.room_id = bookingBean.roomId;
        bean.room_rate_plan_id = ratePlanId;
        // The mode chooses which static list is read; see getAttendences.
        ArrayList<Attendences> list = getAttendences(mode);
        bean.room_number = list.size();
        bean.attendences = ReflectionUtils.toMapList(list);
        return bean;
    }

    /**
     * One entry per room of the booking page's guest list. The strict list counts men and women as
     * adults and boys and girls as children, with the boys' ages before the girls'.
     */
    static ArrayList<Attendences> getAttendences(int mode) {
        ArrayList<Attendences> list = new ArrayList<Attendences>();
        // A mode other than 0 or 1 matches neither branch and yields an empty list, so room_number
        // becomes 0.
        if (mode == 0) {
            for (int i = 0; i < BookingItemBean.generalBookingBeanList.size(); i++) {
                Attendences attendence = new Attendences();
                attendence.adult_number = BookingItemBean.generalBookingBeanList.get(i).adultNumber;
                attendence.children_number = BookingItemBean.generalBookingBeanList.get(i).childrenNumber;
                // Copies the ages, so later edits on the page do not change a request that is
                // already built.
                attendence.children_ages = new ArrayList<Integer>(BookingItemBean.generalBookingBeanList.get(i).childrenAges);
                list.add(attendence);
            }
        } else if (mode == 1) {
            for (int i = 0; i < BookingItemBean.strictBookingBeanList.size(); i++) {
                Attendences attendence = new Attendences();
                // The men and women are added together; for example, 1 man and 2 women give an
                // adult_number of 3.
                attendence.adult_number = BookingItemBean.strictBookingBeanList.get(i).adultMaleNumber
                        + BookingItemBean.strictBookingBeanList.get(i).adultFemaleNumber;
                attendence.children_number = BookingItemBean.strictBookingBeanList.get(i).boyNumber
                        + BookingItemBean.strictBookingBeanList.get(i).girlNumber;
                // Copies the boys' ages first and appends the girls'; for example, boys [5] and
                // girls [3, 8] give [5, 3, 8]. The copy leaves the page's own lists untouched.
                ArrayList<Integer> ages = new ArrayList<Integer>(BookingItemBean.strictBookingBeanList.get(i).boyAges);
                ages.addAll(BookingItemBean.strictBookingBeanList.get(i).girlAges);
                attendence.children_ages = ages;
                list.add(attendence);
            }
        }
        return list;
    }
}
