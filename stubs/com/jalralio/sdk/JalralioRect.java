// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): a detected face's box; the
// callers read only its width.
package com.jalralio.sdk;

public class JalralioRect {
    public int width;
}
