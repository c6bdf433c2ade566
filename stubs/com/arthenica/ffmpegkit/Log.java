// Stand-in for the FFmpegKit library (com.arthenica.ffmpegkit): one log line of a session.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
