/*
 * Holds a paged plan-list result whose data is a list of plans, and each plan holds its travel
 * units with search filters, recommendation data and house details. fillTravelPlanBean rebuilds
 * one plan from an edit request. It takes ids, dates and head counts from the request and display
 * names and unit dates from a TravelPlanInfo. It then writes the plan into the caller's list at
 * the info's groupPosition, either replacing the entry there or inserting a new one. The outer
 * class and each of its nested classes implement Serializable.
 */
package com.raldadex.travelplan.bean;

import com.raldadex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelPlanBean implements Serializable {

    /**
     * Status and message are stored as given; no code here reads their values.
     */
    private String status;
    private String msg;
    /**
     * Boxed Integer, so an absent page value stays null instead of 0 and callers must check before
     * unboxing.
     */
    private Integer current_page;
    private Integer total_page;
    /**
     * fillTravelPlanBean stores the caller's own list here, so a later change through either
     * reference shows in both.
     */
    private List<DataEntity> data;


    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCurrent_page() {
        return this.current_page;
    }

    public void setCurrent_page(Integer current_page) {
        this.current_page = current_page;
    }

    public Integer getTotal_page() {
        return this.total_page;
    }

    public void setTotal_page(Integer total_page) {
        this.total_page = total_page;
    }

    public List<DataEntity> getData() {
        return this.data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 根据原始的请求参数和从后台返回到出行计划参数来创建数据源的method
     *
     * @param isAddTravelPlan       标识当前是否为新增出行计划，否则替换groupPosition处的原有计划
     */
    public static TravelPlanBean fillTravelPlanBean(TravelPlanRequestBean travelPlanRequestBean, TravelPlanInfo travelPlanInfo, List<DataEntity> dataList, boolean isAddTravelPlan) {
        // Every id, day count and head count is read from this request entity; travelPlanInfo
        // supplies only the country name, companion name, unit city names, unit dates and the
        // target index.
        TravelPlanRequestBean.TravelPlanEntity travelPlanEntity = travelPlanRequestBean.getTravel_plan();
        int country_id = travelPlanEntity.getCountry_id();
        String start_day = travelPlanEntity.getStart_day();
        String end_day = travelPlanEntity.getEnd_day();
        //travel_days 长度
        int travel_days = StringUtils.daysBetween(start_day, end_day);
        int companionType = travelPlanEntity.getCompanion_type();
        int adultNum = travelPlanEntity.getAdult_number();
        int childNum = travelPlanEntity.getChildren_number();
        // For 2 adults and 1 child this is 3, stored further down as the string "3".
        int peopleNum = adultNum + childNum;
        //traveler_type
        int travelerType = companionType;

        // One index serves both the removal and the insertion below, so an edit puts the rebuilt
        // plan back in the same place. An add shifts the plan at that index and every later one
        // down by one.
        int groupPosition = travelPlanInfo.groupPosition;
        //如果存在直接移除该item
        if (!isAddTravelPlan) {
            if (dataList != null && dataList.size() > 0) {
                // Editing entry 1 of a list of 3 removes it, leaving 2, and the insert below puts
                // the new plan back at index 1.
                dataList.remove(groupPosition);
            }
        }

        // A new bean whose status, message and page fields stay null; only data is set on it.
        TravelPlanBean travelPlanBean = new TravelPlanBean();
        // id is never set on this entity, so it stays 0, the boolean flags stay false and the tip
        // strings null.
        TravelPlanBean.DataEntity dataEntity = new TravelPlanBean.DataEntity();
        dataEntity.setCountry_id(country_id);
        // Dereferences travelPlanInfo.country and travelPlanInfo.companionTypes, so both must be
        // non-null when this method is called.
        dataEntity.setCountry_name(travelPlanInfo.country.country_name);
        // travelerType is simply the request's companion type, copied without change.
        dataEntity.setCompanion_type(travelerType);
        dataEntity.setCompanion_name(travelPlanInfo.companionTypes.getName());
        dataEntity.setAdult_number(adultNum);
        dataEntity.setChildren_number(childNum);
        dataEntity.setStart_day(start_day);
        dataEntity.setEnd_day(end_day);
        dataEntity.setTravel_days(travel_days);
        // people_number is a String field, so the int sum is concatenated with an empty string.
        dataEntity.setPeople_number(peopleNum + "");

        List<TravelPlanBean.DataEntity.TravelPlanUnitsEntity> travel_plan_units_list = new ArrayList<>();
        // Request units and travelPlanInfo.travelPlanUnitBeanList are read at the same index i.
        // The info list must therefore hold at least as many entries, in the same order, or get(i)
        // throws IndexOutOfBoundsException.
        ArrayList<TravelPlanRequestBean.TravelPlanEntity.TravelPlanUnitsEntity> travel_plan_units = travelPlanEntity.getTravel_plan_units();
        for (int i = 0; i < travel_plan_units.size(); i++) {
            TravelPlanRequestBean.TravelPlanEntity.TravelPlanUnitsEntity travelPlanUnitsEntity = travel_plan_units.get(i);
            TravelPlanBean.DataEntity.TravelPlanUnitsEntity travelPlanUnitsEntity1 = new TravelPlanBean.DataEntity.TravelPlanUnitsEntity();
            //设置天数
            travelPlanUnitsEntity1.setDays(travelPlanUnitsEntity.getDays());
            //设置城市Id
            travelPlanUnitsEntity1.setCity_id(travelPlanUnitsEntity.getCity_id());
            //设置城市名称
            travelPlanUnitsEntity1.setCity_name(travelPlanInfo.travelPlanUnitBeanList.get(i).getCityName());
            //设置开始日期
            travelPlanUnitsEntity1.setStart_day(quabelia.architecture.utils.StringUtils.getDateString(new Date(travelPlanInfo.travelPlanUnitBeanList.get(i).getStartDay()), "yyyy-MM-dd"));
            //设置结束日期
            travelPlanUnitsEntity1.setEnd_day(quabelia.architecture.utils.StringUtils.getDateString(new Date(travelPlanInfo.travelPlanUnitBeanList.get(i).getEndDay()), "yyyy-MM-dd"));

            // Each unit gets an empty recommendation object, with count 0, url null and is_new
            // false, rather than a null reference.
            TravelPlanBean.DataEntity.TravelPlanUnitsEntity.RecommendEntity recommendEntity = new TravelPlanBean.DataEntity.TravelPlanUnitsEntity.RecommendEntity();
            travelPlanUnitsEntity1.setRecommend(recommendEntity);

            // Every rebuilt unit gets the same default search history: fixed description and
            // district labels and a cost range of 0 to 1000. District, landmark and tag ids and
            // room types stay null.
            TravelPlanBean.DataEntity.TravelPlanUnitsEntity.SearchHistoryEntity searchHistoryEntity = new TravelPlanBean.DataEntity.TravelPlanUnitsEntity.SearchHistoryEntity();
            searchHistoryEntity.setDesc("无搜索");
            searchHistoryEntity.setDistrict_name("全部区域");
            searchHistoryEntity.setLow_cost(0);
            searchHistoryEntity.setHigh_cost(1000);
            travelPlanUnitsEntity1.setSearch_history(searchHistoryEntity);

            // Inserting at i is the same as appending, because i always equals the list's current
            // size at this point.
            travel_plan_units_list.add(i, travelPlanUnitsEntity1);
        }
        dataEntity.setTravel_plan_units(travel_plan_units_list);
        // The insert needs groupPosition from 0 to the list size. After a removal, any index that
        // was valid before still qualifies, and for an add, an index equal to the size appends at
        // the end.
        dataList.add(groupPosition, dataEntity);
        // The returned bean holds the caller's list object, so dataList itself also carries the
        // change.
        travelPlanBean.setData(dataList);
        return travelPlanBean;
    }

    /**
     * One plan: country, date range as text, head counts, companion data and its ordered travel
     * units, plus three boolean flags, two of them with matching tip strings.
     */
    public static class DataEntity implements Serializable {
        private int id;
        private int country_id;
        private String country_name;
        private String start_day;
        private String end_day;
        /**
         * Stored as given and not recomputed from start_day and end_day when it is read.
         */
        private int travel_days;
        private int children_number;
        private int adult_number;
        /**
         * Text, while the two counts it goes with are ints; fillTravelPlanBean sets it to their
         * sum.
         */
        private String people_number;
        private int companion_type;
        private String companion_name;
        /**
         * Order is significant: fillTravelPlanBean builds this list in request order, and
         * fillTravelPlanInfo walks it by index.
         */
        private List<TravelPlanUnitsEntity> travel_plan_units;

        /**
         * For plans built by fillTravelPlanBean these flags stay false and their tips null.
         */
        private boolean has_unit_conflict_order;
        private String has_unit_conflict_order_tips;
        private boolean has_new_update;
        private String has_new_update_tips;
        private boolean is_build_by_order;

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCountry_id() {
            return this.country_id;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public String getCountry_name() {
            return this.country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getStart_day() {
            return this.start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        public String getEnd_day() {
            return this.end_day;
        }

        public void setEnd_day(String end_day) {
            this.end_day = end_day;
        }

        public int getTravel_days() {
            return this.travel_days;
        }

        public void setTravel_days(int travel_days) {
            this.travel_days = travel_days;
        }

        public int getChildren_number() {
            return this.children_number;
        }

        public void setChildren_number(int children_number) {
            this.children_number = children_number;
        }

        public int getAdult_number() {
            return this.adult_number;
        }

        public void setAdult_number(int adult_number) {
            this.adult_number = adult_number;
        }

        public String getPeople_number() {
            return this.people_number;
        }

        public void setPeople_number(String people_number) {
            this.people_number = people_number;
        }

        public int getCompanion_type() {
            return this.companion_type;
        }

        public void setCompanion_type(int companion_type) {
            this.companion_type = companion_type;
        }

        public String getCompanion_name() {
            return companion_name;
        }

        public void setCompanion_name(String companion_name) {
            this.companion_name = companion_name;
        }

        public boolean isHas_unit_conflict_order() {
            return has_unit_conflict_order;
        }

        public void setHas_unit_conflict_order(boolean has_unit_conflict_order) {
            this.has_unit_conflict_order = has_unit_conflict_order;
        }

        public String getHas_unit_conflict_order_tips() {
            return has_unit_conflict_order_tips;
        }

        public void setHas_unit_conflict_order_tips(String has_unit_conflict_order_tips) {
            this.has_unit_conflict_order_tips = has_unit_conflict_order_tips;
        }

        public boolean isHas_new_update() {
            return has_new_update;
        }

        public void setHas_new_update(boolean has_new_update) {
            this.has_new_update = has_new_update;
        }

        public String getHas_new_update_tips() {
            return has_new_update_tips;
        }

        public void setHas_new_update_tips(String has_new_update_tips) {
            this.has_new_update_tips = has_new_update_tips;
        }

        public boolean is_build_by_order() {
            return is_build_by_order;
        }

        public void setIs_build_by_order(boolean is_build_by_order) {
            this.is_build_by_order = is_build_by_order;
        }

        public List<TravelPlanUnitsEntity> getTravel_plan_units() {
            return this.travel_plan_units;
        }

        public void setTravel_plan_units(List<TravelPlanUnitsEntity> travel_plan_units) {
            this.travel_plan_units = travel_plan_units;
        }

        /**
         * One stay in a city: day count, city, yyyy-MM-dd date strings, saved search filters and a
         * recommendation summary, plus house, arrival and check-in details.
         */
        public static class TravelPlanUnitsEntity implements Serializable {
            private int days;
            private int city_id;
            private String city_name;
            private String start_day;
            private String end_day;
            /**
             * fillTravelPlanBean always attaches a default instance, so this is non-null for
             * rebuilt units.
             */
            private SearchHistoryEntity search_history;
            /**
             * Never set here, so it stays 0 for rebuilt units.
             */
            private int favorites_count;
            private RecommendEntity recommend;

            /**
             * A String id, unlike the plan's int id; fillTravelPlanBean leaves it null, and
             * fillTravelPlanInfo copies it into TravelPlanUnitBean.
             */
            private String id;
            /**
             * Defaults to TravelPlanUnit. fillTravelPlanInfo keeps only entries with exactly this
             * value, so an entry whose type is set to anything else is left out there.
             */
            private String type = "TravelPlanUnit";


            /**
             * None of the house, arrival or check-in fields is set by the code shown, so they stay
             * null or 0 for units rebuilt by fillTravelPlanBean.
             */
            private String house_name;
            private String house_english_name;
            private int arrive_at;
            private String check_in_state;
            private String arrival_info;
            private String address;
            /**
             * Coordinates are kept as text, not as numbers.
             */
            private String longitude;
            private String latitude;
            private String check_in_time;
            private String check_in_deadline_time;
            private String contact_phone;


            private String house_photo_url;
            private RecommendHouseInfo recommendHouseInfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getCity_id() {
                return this.city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public String getCity_name() {
                return this.city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public String getStart_day() {
                return this.start_day;
            }

            public void setStart_day(String start_day) {
                this.start_day = start_day;
            }

            public String getEnd_day() {
                return this.end_day;
            }

            public void setEnd_day(String end_day) {
                this.end_day = end_day;
            }

            public SearchHistoryEntity getSearch_history() {
                return this.search_history;
            }

            public void setSearch_history(SearchHistoryEntity search_history) {
                this.search_history = search_history;
            }

            public int getFavorites_count() {
                return this.favorites_count;
            }

            public void setFavorites_count(int favorites_count) {
                this.favorites_count = favorites_count;
            }

            public RecommendEntity getRecommend() {
                return this.recommend;
            }

            public void setRecommend(RecommendEntity recommend) {
                this.recommend = recommend;
            }

            public String getHouse_name() {
                return house_name;
            }

            public void setHouse_name(String house_name) {
                this.house_name = house_name;
            }

            public String getHouse_english_name() {
                return house_english_name;
            }

            public void setHouse_english_name(String house_english_name) {
                this.house_english_name = house_english_name;
            }

            public int getArrive_at() {
                return arrive_at;
            }

            public void setArrive_at(int arrive_at) {
                this.arrive_at = arrive_at;
            }

            public String getCheck_in_state() {
                return check_in_state;
            }

            public void setCheck_in_state(String check_in_state) {
                this.check_in_state = check_in_state;
            }

            public String getArrival_info() {
                return arrival_info;
            }

            public void setArrival_info(String arrival_info) {
                this.arrival_info = arrival_info;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getCheck_in_time() {
                return check_in_time;
            }

            public void setCheck_in_time(String check_in_time) {
                this.check_in_time = check_in_time;
            }

            public String getCheck_in_deadline_time() {
                return check_in_deadline_time;
            }

            public void setCheck_in_deadline_time(String check_in_deadline_time) {
                this.check_in_deadline_time = check_in_deadline_time;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public String getHouse_photo_url() {
                return house_photo_url;
            }

            public void setHouse_photo_url(String house_photo_url) {
                this.house_photo_url = house_photo_url;
            }

            public RecommendHouseInfo getRecommendHouseInfo() {
                return recommendHouseInfo;
            }

            public void setRecommendHouseInfo(RecommendHouseInfo recommendHouseInfo) {
                this.recommendHouseInfo = recommendHouseInfo;
            }

            /**
             * Recommendation summary for a unit: a count, a url and a new flag. fillTravelPlanBean
             * attaches an empty one to each rebuilt unit.
             */
            public static class RecommendEntity implements Serializable {
                private int recommend_count;
                private String url;
                private boolean is_new;

                public int getRecommend_count() {
                    return this.recommend_count;
                }

                public void setRecommend_count(int recommend_count) {
                    this.recommend_count = recommend_count;
                }

                public String getUrl() {
                    return this.url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public boolean isIs_new() {
                    return is_new;
                }

                public void setIs_new(boolean is_new) {
                    this.is_new = is_new;
                }
            }

            /**
             * Saved search filters for a unit. The three lists stay null until they are set;
             * fillTravelPlanBean fills only desc, district_name and the two cost bounds.
             */
            public static class SearchHistoryEntity implements Serializable {
                private String landmark_district_name;
                private String landmark_district_id;
                private String desc;
                /**
                 * The field, getter and setter all use the spelling disctict_id, so any code or
                 * name-based mapping has to use that same spelling.
                 */
                private String disctict_id;
                private String district_name;
                /**
                 * Boxed, so a bound that was never set is null; fillTravelPlanBean sets 0 and
                 * 1000.
                 */
                private Integer low_cost;
                private Integer high_cost;
                private ArrayList<String> room_type;
                private ArrayList<String> feature_tag_ids;
                private ArrayList<String> district_tag_ids;

                public String getDistrict_name() {
                    return this.district_name;
                }

                public void setDistrict_name(String district_name) {
                    this.district_name = district_name;
                }

                public String getLandmark_district_name() {
                    return landmark_district_name;
                }

                public void setLandmark_district_name(String landmark_district_name) {
                    this.landmark_district_name = landmark_district_name;
                }

                public String getLandmark_district_id() {
                    return landmark_district_id;
                }

                public void setLandmark_district_id(String landmark_district_id) {
                    this.landmark_district_id = landmark_district_id;
                }

                public String getDesc() {
                    return this.desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getDisctict_id() {
                    return this.disctict_id;
                }

                public void setDisctict_id(String disctict_id) {
                    this.disctict_id = disctict_id;
                }

                public Integer getLow_cost() {
                    return low_cost;
                }

                public void setLow_cost(Integer low_cost) {
                    this.low_cost = low_cost;
                }

                public Integer getHigh_cost() {
                    return high_cost;
                }

                public void setHigh_cost(Integer high_cost) {
                    this.high_cost = high_cost;
                }

                public ArrayList<String> getRoom_type() {
                    return room_type;
                }

                public void setRoom_type(ArrayList<String> room_type) {
                    this.room_type = room_type;
                }

                public ArrayList<String> getFeature_tag_ids() {
                    return feature_tag_ids;
                }

                public void setFeature_tag_ids(ArrayList<String> feature_tag_ids) {
                    this.feature_tag_ids = feature_tag_ids;
                }

                public ArrayList<String> getDistrict_tag_ids() {
                    return district_tag_ids;
                }

                public void setDistrict_tag_ids(ArrayList<String> district_tag_ids) {
                    this.district_tag_ids = district_tag_ids;
                }
            }
        }
    }
}
