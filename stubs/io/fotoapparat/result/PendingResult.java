// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): a result that arrives later.
// The work runs on a background thread; the callback gets its value on the main thread.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PendingResult<T> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Callable<T> work;

    PendingResult(Callable<T> work) {
        this.work = work;
    }

    public void whenAvailable(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                T value = work.call();
                main.post(() -> callback.onResult(value));
            } catch (Exception e) {
                android.util.Log.e("Fotoapparat", "photo failed", e);
            }
        });
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
