// Stand-in for the FFmpegKit library (com.arthenica.ffmpegkit): callback of executeAsync.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
