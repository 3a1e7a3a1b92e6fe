/*
 * Builds and maintains the order form of a room. getBookingItemBean copies the guest limits from
 * the room details and the dates from the search, then resets both guest lists to one room. The
 * two lists are static, so every instance shares them. Creating a form empties them, and the two
 * change methods grow or shrink them as the room count changes. The increase methods give how far
 * a guest counter may rise in one room, combining the room's total and per-kind limits.
 */
package com.raldadex.travel.bean;

import com.raldadex.travel.http.response.ContactInfoBean;
import com.raldadex.travel.http.response.RoomDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The order form of one room type: the room's guest rules, the order contact, the arrival time
 * and remark, and the guests of each booked room. The guests are kept in two lists, one per form
 * type (attendence_info_mode 0 ordinary, 1 strict, with men, women, boys and girls apart); the
 * list of the form in use holds one entry per booked room.
 */
public class BookingItemBean {
    /** Rooms one order may book when the room has no flash stock to bound it. */
    public static final int MAX_ROOM_NUMBER = 10;

    /**
     * Static, so shared by all instances; getBookingItemBean clears it.
     */
    public static ArrayList<GeneralBookingBean> generalBookingBeanList = new ArrayList<>();
    public static ArrayList<StrictBookingBean> strictBookingBeanList = new ArrayList<>();

    public String room_id;
    public String start_day;
    public String end_day;
    public Integer attendence_info_mode = 0;
    public int standard_guests;
    public int max_guests;
    public int max_adults;
    public Integer max_children = 0;
    public int min_age_checkin;
    public int child_max_age;
    /** Rooms left for flash booking; 0 or less means the order waits for confirmation. */
    public int min_stock;
    /** Most rooms one order may book. */
    public int room_number;
    /** Guest details the house asks for, such as a passport number. */
    public List<String> player_metas;
    public String arrive_at;
    public String remark;
    public ContactInfoBean.DataEntity dataEntity = new ContactInfoBean.DataEntity();

    /**
     * Starts the form of a room for one booked room, with the guest rules of the room.
     */
    public static BookingItemBean getBookingItemBean(RoomDetailsBean.RoomDetails roomDetail,
                                                     SearchHousesBean searchHouse, String roomId, String ratePlanId) {
        BookingItemBean item = new BookingItemBean();
        item.room_id = roomId;
        // Without a search, the form has no dates.
        if (searchHouse != null) {
            item.start_day = searchHouse.start_day;
            item.end_day = searchHouse.end_day;
        }
        item.attendence_info_mode = roomDetail.attendence_info_mode;
        item.standard_guests = roomDetail.standard_guests;
        item.max_guests = roomDetail.max_guests;
        item.max_adults = roomDetail.max_adults;
        item.max_children = roomDetail.max_children;
        item.min_age_checkin = roomDetail.min_age_checkin;
        item.child_max_age = roomDetail.child_max_age;
        item.min_stock = roomDetail.min_stock;
        // Flash stock caps the room count, otherwise the constant does: stock 3 allows 3 rooms,
        // while stock 0 allows 10.
        item.room_number = roomDetail.min_stock > 0 ? roomDetail.min_stock : MAX_ROOM_NUMBER;
        item.player_metas = roomDetail.player_metas;
        // The shared lists are emptied first, so the resize below starts from zero rooms and no
        // earlier form's guests carry over.
        generalBookingBeanList.clear();
        strictBookingBeanList.clear();
        // Both lists get one room whatever attendence_info_mode is. This must come after
        // standard_guests is copied, since the new room's adult count is read from it.
        item.changeGeneralBookingBean(1);
        item.changeStrictBookingBean(1);
        return item;
    }

    /**
     * Resizes the ordinary guest list to the number of rooms: rooms are added or dropped at the
     * end, and an added room starts with the room's standard guest count.
     */
    public void changeGeneralBookingBean(int roomNumber) {
        // Shrinks first, dropping the last rooms. Math.max turns a negative count into emptying
        // the list; without it, the loop would keep removing from an empty list.
        while (generalBookingBeanList.size() > Math.max(roomNumber, 0)) {
            generalBookingBeanList.remove(generalBookingBeanList.size() - 1);
        }
        // Then grows: going from 2 rooms to 4 adds two rooms with standard_guests adults each and
        // leaves the first two untouched. A count of 0 or less adds nothing.
        while (generalBookingBeanList.size() < roomNumber) {
            GeneralBookingBean room = new GeneralBookingBean();
            room.adultNumber = standard_guests;
            generalBookingBeanList.add(room);
        }
    }

    /**
     * Resizes the strict guest list to the number of rooms, as changeGeneralBookingBean does; an
     * added room starts with the standard guest count as men.
     */
    public void changeStrictBookingBean(int roomNumber) {
        while (strictBookingBeanList.size() > Math.max(roomNumber, 0)) {
            strictBookingBeanList.remove(strictBookingBeanList.size() - 1);
        }
        while (strictBookingBeanList.size() < roomNumber) {
            StrictBookingBean room = new StrictBookingBean();
            room.adultMaleNumber = standard_guests;
            strictBookingBeanList.add(room);
        }
    }

    /**
     * How many more guests of the kind asked about (adults or children) one room of the ordinary
     * form takes, given its current adults and children: the room's total limit and the limit of
     * that kind both bound it. A decrease needs no room and gets 0.
     */
    public int getGeneralIncreaseNum(boolean isAdult, boolean isAdd, int adultNum, int childrenNum) {
        if (!isAdd) {
            return 0;
        }
        // Example: with max_guests 4 and max_adults 3, 2 adults and 1 child give left 1 and
        // kindLeft 1, so 1 more adult. With 3 adults and 0 children, kindLeft is 0, so no more
        // adults.
        int left = max_guests - adultNum - childrenNum;
        int kindLeft = isAdult ? max_adults - adultNum : max_children - childrenNum;
        // A room already over a limit gives a negative difference, which is clamped to 0.
        return Math.max(Math.min(left, kindLeft), 0);
    }

    /**
     * The same as getGeneralIncreaseNum for the strict form, where men and women are the adults
     * and boys and girls the children.
     */
    public int getStrictIncreaseNum(boolean isAdult, boolean isAdd, int adultMaleNum, int adultFemaleNum,
                                    int boyNum, int girlNum) {
        // Men and women are summed and checked against max_adults, and boys and girls against
        // max_children. There is no separate limit for either sex.
        return getGeneralIncreaseNum(isAdult, isAdd, adultMaleNum + adultFemaleNum, boyNum + girlNum);
    }

    /**
     * Guests of one room on the ordinary form.
     */
    public static class GeneralBookingBean {
        public String first_name;
        public String last_name;
        public String passportNumber;
        public int adultNumber;
        public int childrenNumber;
        public ArrayList<Integer> childrenAges = new ArrayList<>();
    }

    /**
     * Guests of one room on the strict form.
     */
    public static class StrictBookingBean {
        public String first_name;
        public String last_name;
        public String passportNumber;
        public int adultMaleNumber;
        public int adultFemaleNumber;
        public int boyNumber;
        public int girlNumber;
        public ArrayList<Integer> boyAges = new ArrayList<>();
        public ArrayList<Integer> girlAges = new ArrayList<>();
    }
}
