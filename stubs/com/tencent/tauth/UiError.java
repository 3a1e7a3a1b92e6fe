/*
 * Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry): the error handed to
 * IUiListener.onError. Written from its callers.
 */
package com.tencent.tauth;

/**
 * A failed QQ request; the app reads nothing of it.
 */
public class UiError {
}
