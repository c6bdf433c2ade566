// Stand-in for the FFmpegKit library (com.arthenica.ffmpegkit): one executed command.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FFmpegSession {
    private final String command;
    private final List<Log> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile SessionState state = SessionState.RUNNING;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public List<Log> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    void addLog(Log log, LogCallback callback) {
        logs.add(log);
        if (callback != null) {
            callback.apply(log);
        }
    }

    void complete(ReturnCode returnCode, String failStackTrace) {
        this.returnCode = returnCode;
        this.failStackTrace = failStackTrace;
        // The state follows the stack trace alone, not the return code: null gives COMPLETED, and
        // anything else gives FAILED.
        this.state = failStackTrace == null ? SessionState.COMPLETED : SessionState.FAILED;
    }
}
