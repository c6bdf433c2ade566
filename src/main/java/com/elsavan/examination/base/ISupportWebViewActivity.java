/*
 * Callbacks an activity implements to be told when a WebView page starts loading and when it
 * finishes.
 */
package com.elsavan.examination.base;

import android.webkit.WebView;

public interface ISupportWebViewActivity {
    void onWebViewPageStarted(WebView web, String url);
    void onWebViewPageFinished(WebView web, String url);
}
