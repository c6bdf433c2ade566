// Stand-in for the Hydra WebView container library: what hosts a Hydra WebView (an Activity).
package com.iflytek.hydra.framework;

import android.app.Activity;

public interface HydraContainer {
    Activity getActivity();
}
