/*
 * Builds the Retrofit Call for a list url, params and user fields, and returns it unsent, leaving
 * execute or enqueue to the caller.
 */
package com.raldadex.food.fiiishList;

import com.raldadex.retrofit.RetrofitHelper;

import java.util.HashMap;

import retrofit2.Call;

public class FiiishListModel {

    public Call<FiiishListBean> getData(String url, HashMap<String, Object> params, String user_id, String source_and_medium, String login_string){
        return RetrofitHelper.getInstance(0, 1, null).getServer().getFiiishList(url,params,user_id,source_and_medium,login_string);
    }
}
