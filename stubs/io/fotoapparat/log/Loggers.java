// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): loggers to logcat, to a file
// in the app's cache dir, or to several at once.
package io.fotoapparat.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Loggers {
    private static final String TAG = "Fotoapparat";

    private Loggers() {
    }

    public static Logger logcat() {
        return message -> Log.d(TAG, message);
    }

    public static Logger fileLogger(Context context) {
        final File file = new File(context.getCacheDir(), "fotoapparat.log");
        return message -> {
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(message + "\n");
            } catch (IOException e) {
                Log.w(TAG, "cannot write " + file, e);
            }
        };
    }

    public static Logger loggers(final Logger... loggers) {
        return message -> {
            for (Logger logger : loggers) {
                logger.log(message);
            }
        };
    }
}
