/*
 * Pairs a presenter that loads list data from a url with params and sends tracking events with a
 * view that receives the loaded FiiishListBean.
 */
package com.raldadex.food.fiiishList;

import com.raldadex.base.IBasePresenter;
import com.raldadex.base.IBaseView;

import java.util.HashMap;

public interface FiiishListContract {
    interface BasePresenter extends IBasePresenter<BaseView>{
        void getData(String url,HashMap<String,Object> params);
        void trackEvent(String page_name,String event_name,int go_back,int type, String content);

    }
    interface BaseView extends IBaseView{
        void showData(FiiishListBean time);
    }
}
