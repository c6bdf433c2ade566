// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): a camera event logger.
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
