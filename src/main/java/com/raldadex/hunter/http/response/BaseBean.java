package com.raldadex.hunter.http.response;

import com.raldadex.travel.http.response.TravelBaseBean;

/**
 * Base of the hunter module's replies. They carry the same status and msg as the travel
 * server's, so it is that bean under the hunter module's name.
 */
public class BaseBean extends TravelBaseBean {

}
