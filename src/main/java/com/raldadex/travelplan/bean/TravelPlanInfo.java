/*
 * Holds one plan as a country, start and end dates in epoch milliseconds, head counts, a companion
 * bean and per-unit beans. fillTravelPlanInfo builds it from the plan at a given index in a list
 * of TravelPlanBean.DataEntity, parsing yyyy-MM-dd text into milliseconds.
 * TravelPlanBean.fillTravelPlanBean goes the other way and formats unit dates back into text.
 */
package com.raldadex.travelplan.bean;

import android.text.TextUtils;

import com.raldadex.travel.http.response.CityBean;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelPlanInfo implements Serializable {
    public int id;

    public CountryBean.Country country;

    /**
     * startDate and endDate stay 0 when the plan's date text is empty or StringUtils.getDate
     * returns null.
     */
    public long startDate;

    public long endDate;

    public int adultNum;

    public int childrenNum;

    public CompanionTypes.CompanionTypesBean companionTypes;

    public ArrayList<TravelPlanUnitBean> travelPlanUnitBeanList;

    public ArrayList<CityBean.City> cityList;

    //当前travel plan的group位置
    public int groupPosition;

    /**
     * Reads the entry at groupPosition, which must be a valid index, and copies its id, country,
     * dates, companion name, units and head counts into a new object. The list is not changed, and
     * the groupPosition field is not assigned, so it stays 0 until set.
     */
    public static TravelPlanInfo fillTravelPlanInfo(List<TravelPlanBean.DataEntity> dataEntities, int groupPosition) {
        TravelPlanInfo travelPlanInfo = new TravelPlanInfo();
        int countryId;
        int id;
        String countryName;
        TravelPlanBean.DataEntity info = dataEntities.get(groupPosition);
        countryId = info.getCountry_id();
        id = info.getId();
        countryName = info.getCountry_name();
        CountryBean.Country country = new CountryBean.Country();
        // The int id becomes text, so 5 is stored as "5".
        country.country_id = countryId + "";
        country.country_name = countryName;
        travelPlanInfo.country = country;
        travelPlanInfo.id = id;

        //填充日期
        if (!TextUtils.isEmpty(dataEntities.get(groupPosition).getStart_day())) {
            Date tempStartDate = StringUtils.getDate(dataEntities.get(groupPosition).getStart_day(), "yyyy-MM-dd");
            if (null != tempStartDate) {
                travelPlanInfo.startDate = tempStartDate.getTime();
            }
        }

        //填充日期
        if(!TextUtils.isEmpty(info.getEnd_day())) {
            Date tempEndDate = StringUtils.getDate(info.getEnd_day(), "yyyy-MM-dd");
            if(null != tempEndDate) {
                travelPlanInfo.endDate = tempEndDate.getTime();
            }
        }

        //填充同行关系
        CompanionTypes.CompanionTypesBean typesBean = new CompanionTypes.CompanionTypesBean();
        String companionName = info.getCompanion_name() + "";
        if (!TextUtils.isEmpty(companionName)) {
            typesBean.setName(info.getCompanion_name() + "");
        }
        travelPlanInfo.companionTypes = typesBean;

        //根据TravelPlanUnit填充行程单元列表
        List<TravelPlanBean.DataEntity.TravelPlanUnitsEntity> travelPlanUnitsEntities = dataEntities.get(groupPosition).getTravel_plan_units();

        // With no units, travelPlanUnitBeanList and cityList stay null rather than empty.
        if (travelPlanUnitsEntities != null && travelPlanUnitsEntities.size() > 0) {
            ArrayList<TravelPlanUnitBean> travelPlanUnitBeanList = new ArrayList<>();
            ArrayList<CityBean.City> cityList = new ArrayList<>();

            int count = travelPlanUnitsEntities.size();
            for (int i = 0; i < count; i ++) {
                String type = travelPlanUnitsEntities.get(i).getType();

                //[0] Travel Plan UnitList组
                if("TravelPlanUnit".equals(type)) {
                    TravelPlanUnitBean travelPlanUnitBean = new TravelPlanUnitBean();
                    travelPlanUnitBean.setId(travelPlanUnitsEntities.get(i).getId());
                    travelPlanUnitBean.setCity_id(travelPlanUnitsEntities.get(i).getCity_id());
                    travelPlanUnitBean.setCityName(travelPlanUnitsEntities.get(i).getCity_name());
                    Date tempStartDate = null;
                    Date tempEndDate = null;
                    if (!TextUtils.isEmpty(travelPlanUnitsEntities.get(i).getStart_day())) {
                        tempStartDate = StringUtils.getDate(travelPlanUnitsEntities.get(i).getStart_day(), "yyyy-MM-dd");
                    }

                    if (!TextUtils.isEmpty(travelPlanUnitsEntities.get(i).getEnd_day())) {
                        tempEndDate = StringUtils.getDate(travelPlanUnitsEntities.get(i).getEnd_day(), "yyyy-MM-dd");
                    }
                    // Dates and days are set only when both strings parse; otherwise the bean
                    // keeps its default values but is still added.
                    if (null != tempStartDate && null != tempEndDate) {
                        long diff = tempEndDate.getTime() - tempStartDate.getTime();
                        // Whole days by rounding, so a daylight-saving hour does not change the count:
                        // 2 to 5 in the month gives 259200000 ms, which is 3 days.
                        int days = (int) Math.round(diff / (double) (24 * 60 * 60 * 1000));
                        travelPlanUnitBean.setStartDay(tempStartDate.getTime());
                        travelPlanUnitBean.setEndDay(tempEndDate.getTime());
                        travelPlanUnitBean.setDays(days);
                    }
                    travelPlanUnitBeanList.add(travelPlanUnitBean);
                }
            }
            travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
            travelPlanInfo.cityList = cityList;
        }
        travelPlanInfo.adultNum = info.getAdult_number();
        travelPlanInfo.childrenNum = info.getChildren_number();
        return travelPlanInfo;
    }
}
