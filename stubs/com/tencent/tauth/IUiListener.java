/*
 * Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): the listener that the
 * QQ sign-in answers. QQ is not installed on this machine, so a sign-in ends in onError or
 * onCancel, never in onComplete. Written from its callers.
 */
package com.tencent.tauth;

/**
 * Receives the end of a QQ request: its JSON answer, an error, or the user's cancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
