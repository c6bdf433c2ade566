// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): picks one of the available
// values, or null when none fits.
package io.fotoapparat.parameter.selector;

import java.util.Collection;

public interface SelectorFunction<T> {
    T select(Collection<T> items);
}
