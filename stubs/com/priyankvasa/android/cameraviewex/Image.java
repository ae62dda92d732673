// Stand-in for Image of the CameraViewEx library (com.priyankvasa.android.cameraviewex), which no
// registry here serves. Written from what this app reads: the bytes of a captured picture.
package com.priyankvasa.android.cameraviewex;

public class Image {
    private final byte[] data;

    public Image(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
