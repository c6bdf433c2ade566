// Stand-in for the Hydra WebView container library: one call from the page to a plugin method.
package com.iflytek.hydra.framework.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsMessage {
    public final String pluginName;
    public final String methodName;
    public final String callbackId;
    /** The call's parameters, or null when the page sent none or no JSON object. */
    public JSONObject parameters;

    public JsMessage(String pluginName, String methodName, String jsonParams, String callbackId) {
        this.pluginName = pluginName;
        this.methodName = methodName;
        this.callbackId = callbackId;
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                parameters = new JSONObject(jsonParams);
            } catch (JSONException e) {
                parameters = null;
            }
        }
    }
}
