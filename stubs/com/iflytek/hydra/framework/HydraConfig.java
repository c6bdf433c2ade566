// Stand-in for the Hydra WebView container library: the settings a Hydra is built with. The flags
// are kept but have no effect here (no script injection, no Sonic page cache).
package com.iflytek.hydra.framework;

public class HydraConfig {
    private final boolean jsInject;
    private final boolean sonic;

    private HydraConfig(Builder builder) {
        jsInject = builder.jsInject;
        sonic = builder.sonic;
    }

    public boolean isJsInjectEnabled() {
        return jsInject;
    }

    public boolean isSonicEnabled() {
        return sonic;
    }

    public static class Builder {
        private boolean jsInject = true;
        private boolean sonic = false;

        public Builder enableJsInject(boolean enable) {
            jsInject = enable;
            return this;
        }

        public Builder enableSonic(boolean enable) {
            sonic = enable;
            return this;
        }

        public HydraConfig build() {
            return new HydraConfig(this);
        }
    }
}
