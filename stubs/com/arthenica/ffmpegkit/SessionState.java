// Stand-in for the FFmpegKit library (com.arthenica.ffmpegkit): the state of a session.
package com.arthenica.ffmpegkit;

public enum SessionState {
    RUNNING,
    FAILED,
    COMPLETED
}
