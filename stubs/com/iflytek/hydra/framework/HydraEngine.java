// Stand-in for the Hydra WebView container library: the engine behind a Hydra. It owns the
// plugins and the JS bridge. The page calls
//   window.HydraBridge.exec(pluginName, method, jsonParams, callbackId)
// which runs plugin.method(JsMessage) on the main thread; a plugin's answer is handed back with
//   window.HydraBridge.onResult(callbackId, code, jsonString)
// if the page defines that function. Bridge.exec is the one entry point: the page's script calls it
// through the WebView, and where no script runs (on the host) callers take the same object from the
// WebView's JS interfaces under BRIDGE_NAME.
package com.iflytek.hydra.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.iflytek.hydra.framework.bridge.JsMessage;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HydraEngine {
    public static final String BRIDGE_NAME = "HydraBridge";
    private static final String TAG = "HydraEngine";

    private final HydraContainer mContainer;
    private final WebView mWebView;
    private final HydraConfig mConfig;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mPluginClasses = new HashMap<>();
    private final Map<String, HydraPlugin> mPlugins = new HashMap<>();

    HydraEngine(HydraContainer container, WebView webView, HydraConfig config) {
        mContainer = container;
        mWebView = webView;
        mConfig = config;
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public HydraContainer getWebViewContainer() {
        return mContainer;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public HydraConfig getConfig() {
        return mConfig;
    }

    void registerPlugin(String name, String className) {
        mPluginClasses.put(name, className);
        mPlugins.remove(name);
    }

    /** Runs the plugin method the message names; must be called on the main thread. */
    public void dispatch(JsMessage message) {
        HydraPlugin plugin;
        Method method;
        try {
            plugin = getPlugin(message.pluginName);
            method = plugin.getClass().getMethod(message.methodName, JsMessage.class);
        } catch (Exception e) {
            Log.e(TAG, "no plugin method " + message.pluginName + "." + message.methodName, e);
            sendResult(message, -1, "{}");
            return;
        }
        try {
            method.invoke(plugin, message);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "plugin method failed " + message.pluginName + "." + message.methodName, e.getCause());
            sendResult(message, -1, "{}");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "plugin method not accessible " + message.methodName, e);
        }
    }

    private HydraPlugin getPlugin(String name) throws Exception {
        HydraPlugin plugin = mPlugins.get(name);
        if (plugin == null) {
            String className = mPluginClasses.get(name);
            if (className == null) {
                throw new ClassNotFoundException("no plugin registered as " + name);
            }
            plugin = (HydraPlugin) Class.forName(className).getConstructor(HydraEngine.class).newInstance(this);
            mPlugins.put(name, plugin);
        }
        return plugin;
    }

    /** Hands a result back to the page; may be called from any thread. */
    public void sendResult(JsMessage message, int code, String json) {
        final String script = "window." + BRIDGE_NAME + " && window." + BRIDGE_NAME + ".onResult && window."
                + BRIDGE_NAME + ".onResult(" + JSONObject.quote(message.callbackId) + "," + code + ","
                + JSONObject.quote(json == null ? "" : json) + ")";
        mMainHandler.post(() -> mWebView.evaluateJavascript(script, null));
    }

    /** The object the page sees as window.HydraBridge. */
    public class Bridge {
        @JavascriptInterface
        public void exec(String pluginName, String methodName, String jsonParams, String callbackId) {
            final JsMessage message = new JsMessage(pluginName, methodName, jsonParams, callbackId);
            mMainHandler.post(() -> dispatch(message));
        }
    }
}
