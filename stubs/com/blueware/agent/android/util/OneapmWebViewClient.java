/*
 * Stand-in for the BlueWare (OneAPM) monitoring agent (com.blueware.agent.android, not served by
 * any registry): its WebView client, which would time page loads. Here it is the plain
 * WebViewClient. Written from its callers.
 */
package com.blueware.agent.android.util;

import android.webkit.WebViewClient;

/**
 * The plain WebViewClient, under the agent's name.
 */
public class OneapmWebViewClient extends WebViewClient {
}
