package com.raldadex.hunter.http.request;

/**
 * Base of the requests that send only their own fields.
 */
public class BaseRequest {
}
