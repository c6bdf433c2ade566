// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): the builder of Fotoapparat.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.view.CameraView;

public class FotoapparatBuilder {
    private CameraView cameraView;
    private SelectorFunction<LensPosition> lensPositionSelector;
    private Logger logger;

    /**
     * This stub drops the context, whereas the library's builder keeps it to reach the device
     * camera.
     */
    FotoapparatBuilder(Context context) {
    }

    public FotoapparatBuilder into(CameraView cameraView) {
        this.cameraView = cameraView;
        return this;
    }

    public FotoapparatBuilder lensPosition(SelectorFunction<LensPosition> selector) {
        this.lensPositionSelector = selector;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public Fotoapparat build() {
        if (cameraView == null) {
            throw new IllegalStateException("CameraView is mandatory.");
        }
        return new Fotoapparat(cameraView, lensPositionSelector, logger);
    }
}
