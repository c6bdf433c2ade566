// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): a result that arrives later.
// The stand-in camera has no frames, so its results never arrive and callbacks are not called.
package io.fotoapparat.result;

public class PendingResult<T> {
    PendingResult() {
    }

    public void whenAvailable(Callback<T> callback) {
        // No frame, no result: the callback is kept by nobody and never called.
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
