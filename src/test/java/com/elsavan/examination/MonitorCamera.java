package com.elsavan.examination;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The monitor phone's camera under Robolectric: OpenCV's core natives for the host
 * (org.openpnp:opencv), the phone's H.264 encoder (the host's codec hands the frames it is given
 * on to the muxer unchanged), and frames of a scene handed to the screen's frame listener as the camera
 * view would hand them (landscape, so that the screen's rotation makes the scene upright).
 */
public final class MonitorCamera {
    public static final Scalar SKIN = new Scalar(230, 180, 140, 255);
    public static final Scalar CLOTHES = new Scalar(40, 60, 120, 255);

    private MonitorCamera() {
    }

    public static void install() {
        nu.pattern.OpenCV.loadLocally();
        int frameBytes = 320 * 180 * 3 / 2;
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
    }

    /** An upright 180x320 scene on a plain background: each person's head at x, body reaching `heads` head heights. */
    public static Mat scene(Scalar background, int[] headsX, float heads) {
        Mat scene = new Mat(320, 180, CvType.CV_8UC4, background);
        for (int x : headsX) {
            Imgproc.rectangle(scene, new Point(x, 20), new Point(x + 29, 49), SKIN, -1);
            if (heads > 1) {
                Imgproc.rectangle(scene, new Point(x - 10, 50), new Point(x + 39, 20 + 30 * heads - 1), CLOTHES, -1);
            }
        }
        return scene;
    }

    /** The front camera's frame of an upright scene. */
    public static CameraBridgeViewBase.CvCameraViewFrame frame(Mat scene) {
        Mat flipped = new Mat();
        Core.flip(scene, flipped, -1);
        Mat frame = new Mat();
        Core.transpose(flipped, frame);
        return new CameraBridgeViewBase.CvCameraViewFrame() {
            @Override
            public Mat rgba() {
                return frame.clone();
            }

            @Override
            public Mat gray() {
                Mat gray = new Mat();
                Imgproc.cvtColor(frame, gray, Imgproc.COLOR_RGBA2GRAY);
                return gray;
            }
        };
    }
}
