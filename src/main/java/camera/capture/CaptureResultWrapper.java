/*
 * Presents the metadata of one capture, either by forwarding each query to a wrapped result or,
 * when built from a timestamp alone, by answering with fixed fallbacks. The config always comes
 * from the wrapper itself. Every other getter checks the delegate first and otherwise returns the
 * UNKNOWN constant of its enum, or the stored timestamp.
 */
package camera.capture;

import camera.core.AeState;
import camera.core.AfMode;
import camera.core.AwbState;
import camera.core.CaptureConfig;
import camera.core.CaptureResult;
import camera.core.CaptureTemplate;
import camera.core.FlashMode;
import camera.core.LensState;
import camera.core.TorchState;

public class CaptureResultWrapper implements CaptureResult {

    private final CaptureConfig config;

    private final CaptureResult delegate;

    // -1 means that no timestamp was given
    private final long timestamp;

    public CaptureResultWrapper(CaptureConfig config,
                                CaptureResult captureResult) {
        // If captureResult is null here, every state getter falls back to UNKNOWN and getTimestamp
        // throws, because the timestamp is set to the -1 marker.
        this(captureResult, config, -1L);
    }

    public CaptureResultWrapper(CaptureConfig config, long timestamp) {
        // Timestamp-only form: with no delegate, all state getters return UNKNOWN and getTimestamp
        // returns this value unless it is -1.
        this(null, config, timestamp);
    }

    private CaptureResultWrapper(
            CaptureResult captureResult,
            CaptureConfig config,
            long timestamp) {
        delegate = captureResult;

        this.config = config;

        this.timestamp = timestamp;
    }

    @Override
    public CaptureConfig getConfig() {
        return config;
    }

    @Override
    public long getTimestamp() {
        // A delegate's own timestamp takes precedence, and the stored one is then ignored.
        if (delegate != null) {
            return delegate.getTimestamp();
        }

        // Reached only without a delegate, for example when the first constructor was given a null
        // result.
        if (timestamp == -1L) {
            throw new IllegalStateException("No timestamp is available.");
        }

        return timestamp;
    }

    @Override
    public FlashMode getFlashState() {
        if (delegate != null) {
            return delegate.getFlashState();
        }

        return FlashMode.UNKNOWN;
    }
    @Override
    public AfMode getAfState() {
        if (delegate != null) {
            return delegate.getAfState();
        }

        return AfMode.UNKNOWN;
    }

    @Override
    public AeState getAeState() {
        if (delegate != null) {
            return delegate.getAeState();
        }
        return AeState.UNKNOWN;
    }


    @Override
    public AwbState getAwbState() {
        if (delegate != null) {
            return delegate.getAwbState();
        }

        return AwbState.UNKNOWN;
    }

    @Override
    public TorchState getTorchState() {
        if (delegate != null) {
            return delegate.getTorchState();
        }

        return TorchState.UNKNOWN;
    }

    @Override
    public CaptureTemplate getTemplate(){
        if (delegate != null) {
            return delegate.getTemplate();
        }
        return CaptureTemplate.UNKNOWN;
    }

    @Override
    public LensState getLensState(){
        if (delegate != null) {
            return delegate.getLensState();
        }
        return LensState.UNKNOWN;
    }
}
