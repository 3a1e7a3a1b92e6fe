/*
 * Adds nothing to BaseBean; it exists only as a distinct response type for verification.
 */
package com.raldadex.hunter.http.response;

public class VerifyBean extends BaseBean {

}
