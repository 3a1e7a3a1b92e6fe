/*
 * Request body that adds the device locale, read from the application at construction, to
 * TravelBaseRequest.
 */
package com.raldadex.activity.model;

import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.utils.PhoneUtils;

import quabelia.architecture.common.Common;

public class OrderHelpRequestBean extends TravelBaseRequest {
    public String locale = PhoneUtils.getLocal(Common.application);
}
