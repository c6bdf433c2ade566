// Stand-in for the Hydra WebView container library: creates a WebView for the container's
// activity, wires the JS bridge (see HydraEngine) and loads the start URL.
package com.iflytek.hydra.framework;

import android.text.TextUtils;
import android.webkit.WebView;

public class Hydra {
    private final HydraEngine mEngine;

    public Hydra(HydraContainer container, String url, HydraConfig config) {
        WebView webView = new WebView(container.getActivity());
        mEngine = new HydraEngine(container, webView, config);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Registers a plugin class; it is created on first use with a (HydraEngine) constructor. */
    public void registerPlugin(String name, String className) {
        mEngine.registerPlugin(name, className);
    }

    public WebView getView() {
        return mEngine.getWebView();
    }

    public HydraEngine getEngine() {
        return mEngine;
    }
}
