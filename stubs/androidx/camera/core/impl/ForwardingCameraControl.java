// Stand-in for CameraX (androidx.camera), which no registry here serves. A camera is a device,
// so this is a plain stand-in with the members the app calls; no camera is opened.
package androidx.camera.core.impl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Passes every call on to another camera control; subclasses replace the calls they change. */
public class ForwardingCameraControl implements CameraControlInternal {
    private final CameraControlInternal delegate;

    public ForwardingCameraControl(CameraControlInternal delegate) {
        this.delegate = delegate;
    }

    @Override
    public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs, int captureMode, int flashType) {
        return delegate.submitStillCaptureRequests(captureConfigs, captureMode, flashType);
    }

    @Override
    public ListenableFuture<Object> getCameraCapturePipelineAsync(int captureMode, int flashType) {
        return delegate.getCameraCapturePipelineAsync(captureMode, flashType);
    }
}
