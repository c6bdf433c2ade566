// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): a result that arrives later.
// A result that arrived is handed to the callback on the main thread; one that never arrives
// (nothing could be written) calls nothing.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<T> {
    private final boolean available;
    private final T result;

    PendingResult() {
        available = false;
        result = null;
    }

    PendingResult(T result) {
        available = true;
        this.result = result;
    }

    public void whenAvailable(Callback<T> callback) {
        if (available) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
