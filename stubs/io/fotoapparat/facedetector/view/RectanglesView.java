// Stand-in for the Fotoapparat face detector add-on (io.fotoapparat.facedetector): the overlay
// view for detected faces, usable in layouts. Nothing is detected, so it stays empty.
package io.fotoapparat.facedetector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RectanglesView extends View {
    public RectanglesView(Context context) {
        super(context);
    }

    public RectanglesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
