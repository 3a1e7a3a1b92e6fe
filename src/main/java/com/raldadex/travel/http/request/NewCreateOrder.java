/*
 * Builds the order request in one static step from the booking item, the chosen rate plan and the
 * booking page's shared static guest lists. It reuses PriceBean.getAttendences for the per-room
 * counts and turns them into maps. It then adds each room's names and passport fields to those
 * same maps, so the price query and the order describe the rooms alike. The guest lists must
 * already be filled, and they must line up by index with the attendence entries.
 */
package com.raldadex.travel.http.request;

import com.raldadex.travel.activity.home.TravelBookingActivity;
import com.raldadex.travel.bean.BookingItemBean;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates an order from the booking page: the room, rate plan and dates, each room's guests, the
 * order contact, the arrival time and the remark. A customer who is not signed in gets an account
 * from the order, so utm_source names the market, as sign-up does.
 */
public class NewCreateOrder extends TravelBaseRequest {

    public String room_id;
    public String room_rate_plan_id;
    public String start_day;
    public String end_day;
    public int room_number;
    public List<HashMap<String, Object>> attendences;
    public String first_name;
    public String last_name;
    public String cellphone_code;
    public String cellphone_num;
    public String email;
    public String arrive_at;
    public String remark;
    public String utm_source;

    /**
     * Reads the room, rate plan and dates the form was started with and what the customer filled
     * in. As with the saved contacts, the general mode's guest number is a tw_passport and the
     * strict mode's a passport; the strict mode also tells men, women, boys and girls apart.
     */
    public static NewCreateOrder getOrderRequestBean(TravelBookingActivity activity,
                                                     BookingItemBean bookingItemBean,
                                                     String ratePlanId) {
        // Mode 0 reads the general list below and any other value reads the strict list, while
        // getAttendences fills rooms only for modes 0 and 1.
        int mode = bookingItemBean.attendence_info_mode;
        ArrayList<Attendences> rooms = PriceBean.getAttendences(mode);

        NewCreateOrder order = new NewCreateOrder();
        order.room_id = bookingItemBean.room_id;
        order.room_rate_plan_id = ratePlanId;
        order.start_day = bookingItemBean.start_day;
        order.end_day = bookingItemBean.end_day;
        // room_number is the count of per-room entries; for example, two filled rooms give 2.
        order.room_number = rooms.size();
        // Each Attendences becomes a map so that more keys can be added to it per room; entry i is
        // treated as room i of the guest list.
        order.attendences = ReflectionUtils.toMapList(rooms);
        // The guest list is indexed by the map's position, so the list must hold at least as many
        // rooms as there are maps.
        for (int i = 0; i < order.attendences.size(); i++) {
            HashMap<String, Object> room = order.attendences.get(i);
            if (mode == 0) {
                room.put("first_name", BookingItemBean.generalBookingBeanList.get(i).first_name);
                room.put("last_name", BookingItemBean.generalBookingBeanList.get(i).last_name);
                // The general mode sends the passport number under the key tw_passport.
                room.put("tw_passport", BookingItemBean.generalBookingBeanList.get(i).passportNumber);
            } else {
                room.put("first_name", BookingItemBean.strictBookingBeanList.get(i).first_name);
                room.put("last_name", BookingItemBean.strictBookingBeanList.get(i).last_name);
                // The strict mode sends the number under passport and adds the separate counts and
                // ages next to the summed counts already in the map.
                room.put("passport", BookingItemBean.strictBookingBeanList.get(i).passportNumber);
                room.put("adult_male_number", BookingItemBean.strictBookingBeanList.get(i).adultMaleNumber);
                room.put("adult_female_number", BookingItemBean.strictBookingBeanList.get(i).adultFemaleNumber);
                room.put("boy_number", BookingItemBean.strictBookingBeanList.get(i).boyNumber);
                room.put("girl_number", BookingItemBean.strictBookingBeanList.get(i).girlNumber);
                room.put("boy_ages", BookingItemBean.strictBookingBeanList.get(i).boyAges);
                room.put("girl_ages", BookingItemBean.strictBookingBeanList.get(i).girlAges);
            }
        }
        // Without a saved contact, the five contact fields stay null.
        if (bookingItemBean.dataEntity != null) {
            order.first_name = bookingItemBean.dataEntity.getFirst_name();
            order.last_name = bookingItemBean.dataEntity.getLast_name();
            order.cellphone_code = bookingItemBean.dataEntity.getCellphone_code();
            order.cellphone_num = bookingItemBean.dataEntity.getCellphone_num();
            order.email = bookingItemBean.dataEntity.getEmail();
        }
        order.arrive_at = bookingItemBean.arrive_at;
        order.remark = bookingItemBean.remark;
        // Read from the activity on every order, whether or not the customer is signed in.
        order.utm_source = PhoneUtils.getMaketName(activity);
        return order;
    }
}
