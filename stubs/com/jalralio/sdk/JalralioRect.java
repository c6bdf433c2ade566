// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): a detected face's box; the
// callers read only its width.
package com.jalralio.sdk;

public class JalralioRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public JalralioRect() {
    }

    public JalralioRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
