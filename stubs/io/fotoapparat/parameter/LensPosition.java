// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): the lens positions.
package io.fotoapparat.parameter;

public enum LensPosition {
    FRONT,
    BACK
}
