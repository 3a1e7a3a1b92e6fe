/*
 * Extends OneapmWebViewClient and overrides onPageFinished only to call the superclass, adding
 * nothing.
 */
package com.raldadex.view;

import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;

public class MyWebViewClient extends OneapmWebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }
}
