// Stand-in for the Hydra WebView container library: base class of the native plugins the page
// calls through the JS bridge. Public methods taking a JsMessage are callable from JS.
package com.iflytek.hydra.framework;

import android.content.Context;

import com.iflytek.hydra.framework.bridge.JsMessage;

public abstract class HydraPlugin {
    protected final HydraEngine mEngine;
    protected Context mContext;

    public HydraPlugin(HydraEngine engine) {
        mEngine = engine;
        mContext = engine.getWebViewContainer().getActivity();
    }

    public void sendResult(JsMessage message, int code, String json) {
        mEngine.sendResult(message, code, json);
    }
}
