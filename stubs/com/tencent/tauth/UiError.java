/*
 * Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): the error handed to
 * IUiListener.onError. Written from its callers.
 */
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
