// Stand-in for CameraView of the CameraViewEx library (com.priyankvasa.android.cameraviewex), which
// no registry here serves. A camera is a device, so this is a plain view that keeps the calls the
// app makes (start, stop, capture, destroy) without opening one.
package com.priyankvasa.android.cameraviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to open without a camera. */
    public void start() {
    }

    public void stop() {
    }

    /** No picture is taken without a camera. */
    public void capture() {
    }

    public void destroy() {
    }
}
