// Stand-in for the SoundTouch native audio library (net.surina.soundtouch): no tempo change is
// done; processFile copies the input file to the output file.
package net.surina.soundtouch;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SoundTouch {
    private float tempo = 1f;

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    /** Returns 0 on success and -1 when the input cannot be read or the output written. */
    public int processFile(String inputFile, String outputFile) {
        try {
            File in = new File(inputFile);
            File out = new File(outputFile);
            if (!in.isFile()) {
                return -1;
            }
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
