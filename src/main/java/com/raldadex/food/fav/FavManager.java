/*
 * Builds Retrofit calls that add, delete or check a favourite, each passing the same four strings
 * to the server interface from a RetrofitHelper instance; nothing is sent until the caller
 * executes or enqueues the returned Call.
 */
package com.raldadex.food.fav;

import com.raldadex.retrofit.RetrofitHelper;

import retrofit2.Call;

public class FavManager {
    public static Call<FavAddBean> addFavs(String mobile, String formSrc, String tm, String item_info) {

        // Only the first getInstance argument differs between the three methods (1 here, 3 for
        // delete, 0 for the check).
        return RetrofitHelper.getInstance(1, 1, null).getServer()
                .addFavs(mobile, formSrc, tm, item_info);
    }

    public static Call<FavAddBean> deleteFavs(String mobile, String formSrc, String tm, String item_info) {
        return RetrofitHelper.getInstance(3, 1, null).getServer()
                .deleteFavs(mobile, formSrc, tm, item_info);
    }

    public static Call<FavAddBean> getIsFaved(String mobile, String formSrc, String tm, String item_info) {
        return RetrofitHelper.getInstance(0, 1, null).getServer().
                getIsFaved(mobile, formSrc, tm, item_info);
    }
}
