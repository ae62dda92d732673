// Stand-in for CameraX (androidx.camera), which no registry here serves. A camera is a device,
// so this is a plain stand-in with the members the app calls; no camera is opened.
package androidx.camera.core.impl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Controls of an open camera. */
public interface CameraControlInternal {
    ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs, int captureMode, int flashType);

    /** The steps to run before and after a still capture with these settings. */
    ListenableFuture<Object> getCameraCapturePipelineAsync(int captureMode, int flashType);
}
