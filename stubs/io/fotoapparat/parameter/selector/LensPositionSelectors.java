// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): lens position selectors.
package io.fotoapparat.parameter.selector;

import io.fotoapparat.parameter.LensPosition;

public class LensPositionSelectors {
    private LensPositionSelectors() {
    }

    /** Selects the given position if the device has it. */
    public static SelectorFunction<LensPosition> lensPosition(final LensPosition position) {
        return items -> items.contains(position) ? position : null;
    }
}
