// Stand-in for CameraX (androidx.camera), which no registry here serves. A camera is a device,
// so this is a plain stand-in with the members the app calls; no camera is opened.
package androidx.camera.core;

/** A camera bound to a lifecycle. */
public interface Camera {
}
