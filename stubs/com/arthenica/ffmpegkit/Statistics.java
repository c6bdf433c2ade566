// Stand-in for the FFmpegKit library (com.arthenica.ffmpegkit): progress of a session; time is
// the media time processed so far, in milliseconds.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final double time;

    public Statistics(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
