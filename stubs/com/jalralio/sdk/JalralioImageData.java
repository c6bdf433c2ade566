// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): an image as bytes (BGR for 3
// channels) with its size.
package com.jalralio.sdk;

public class JalralioImageData {
    public int width;
    public int height;
    public int channels;
    public byte[] data;

    public JalralioImageData(int width, int height, int channels) {
        this.width = width;
        this.height = height;
        this.channels = channels;
        this.data = new byte[width * height * channels];
    }
}
