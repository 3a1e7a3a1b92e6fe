package com.raldadex.travel.http.request;

/**
 * The older screens' name for a VerificationCode: the same SMS check, sent the same way.
 */
public class ValidateSmsCode extends VerificationCode {
}
