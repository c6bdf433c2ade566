// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): a camera without a preview.
// isAvailable() tells whether the device has a camera on the selected lens; start/stop only log;
// takePicture() delivers the stand-in's plain frame (see PhotoResult).
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

public class Fotoapparat {
    private final CameraView cameraView;
    private final SelectorFunction<LensPosition> lensPositionSelector;
    private final Logger logger;

    Fotoapparat(CameraView cameraView, SelectorFunction<LensPosition> lensPositionSelector, Logger logger) {
        this.cameraView = cameraView;
        this.lensPositionSelector = lensPositionSelector;
        this.logger = logger;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /** True when the device has a camera on the lens the selector picks. */
    public boolean isAvailable() {
        List<LensPosition> positions = new ArrayList<>();
        try {
            int count = Camera.getNumberOfCameras();
            for (int i = 0; i < count; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                positions.add(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? LensPosition.FRONT : LensPosition.BACK);
            }
        } catch (RuntimeException e) {
            log("camera query failed: " + e);
        }
        return lensPositionSelector == null ? !positions.isEmpty() : lensPositionSelector.select(positions) != null;
    }

    public void start() {
        log("start");
    }

    public void stop() {
        log("stop");
    }

    /** A picture of the stand-in's plain frame. */
    public PhotoResult takePicture() {
        log("takePicture");
        return new PhotoResult();
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
