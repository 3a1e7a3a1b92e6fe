/*
 * Names by site the bound account to remove, with the inherited token.
 */
package com.raldadex.hunter.http.request;

/**
 * Unbinds another site's account from the customer.
 */
public class OAuthUnbind extends BaseTokenBean {

    public String site;
}
