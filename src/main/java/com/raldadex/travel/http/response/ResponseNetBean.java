/*
 * Holds one boolean that is false by default, so a reply without message reads as no.
 */
package com.raldadex.travel.http.response;

/**
 * The yes-or-no answer of the account checks, e.g. whether a phone number is registered or an
 * SMS code is right: {"message": true}.
 */
public class ResponseNetBean {
    private boolean message;

    public boolean isMessage() {
        return message;
    }
}
