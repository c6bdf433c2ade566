// Stand-in for the FFmpegKit library (com.arthenica.ffmpegkit): no FFmpeg runs. A command copies
// its input file (the argument after "-i") to its output file (the last argument) and completes
// successfully; it fails when the input is missing.
package com.arthenica.ffmpegkit;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(command);
        run(session, null, null);
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(command);
        // Each call starts its own thread here, whereas FFmpegKit hands asynchronous sessions to a
        // shared executor.
        Thread thread = new Thread(() -> {
            run(session, logCallback, statisticsCallback);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        }, "ffmpegkit-stand-in");
        thread.start();
        return session;
    }

    /** Commands finish at once, so there is nothing left to cancel. */
    public static void cancel() {
    }

    private static void run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        String[] args = parseArguments(session.getCommand());
        String input = null;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
                break;
            }
        }
        String output = args[args.length - 1];
        try {
            if (input == null || input.equals(output)) {
                throw new IllegalArgumentException("no input/output in command: " + session.getCommand());
            }
            File in = new File(input);
            File out = new File(output);
            if (!in.isFile()) {
                throw new java.io.FileNotFoundException(input);
            }
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            session.addLog(new Log("copied " + input + " to " + output), logCallback);
            double durationMs = durationOf(input);
            // Only one statistics report arrives, after the copy, and it holds the input's
            // duration. FFmpegKit reports statistics repeatedly while encoding runs.
            if (statisticsCallback != null && durationMs > 0) {
                statisticsCallback.apply(new Statistics(durationMs));
            }
            session.complete(new ReturnCode(ReturnCode.SUCCESS), null);
        } catch (Exception e) {
            session.addLog(new Log(String.valueOf(e)), logCallback);
            // Every failure here gives code 1 and a stack trace, so the session ends FAILED.
            // FFmpegKit ends an FFmpeg error, such as a missing input, as COMPLETED with FFmpeg's
            // own exit code.
            session.complete(new ReturnCode(1), android.util.Log.getStackTraceString(e));
        }
    }

    /** Splits a command on spaces as FFmpegKit does; what stands in single or double quotes is one argument. */
    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0 && c == quote) {
                quote = 0;
            } else if (quote == 0 && (c == '"' || c == '\'')) {
                quote = c;
                current = current == null ? new StringBuilder() : current;
            } else if (quote == 0 && Character.isWhitespace(c)) {
                if (current != null) {
                    args.add(current.toString());
                }
                current = null;
            } else {
                current = (current == null ? new StringBuilder() : current).append(c);
            }
        }
        if (current != null) {
            args.add(current.toString());
        }
        return args.toArray(new String[0]);
    }

    private static double durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
