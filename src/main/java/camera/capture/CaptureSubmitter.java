/*
 * Wraps a camera control so that still-capture requests go through the processor. The JPEG quality
 * and rotation come from the implementation options of the single capture config. The three steps
 * are chained on the main executor, and each step starts from the pipeline future returned by
 * getCameraCapturePipelineAsync.
 */
package camera.capture;

import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CaptureConfig;
import app.camera.MainExecutors;
import camera.futures.FutureChain;
import camera.futures.Logger2;
import camera.pipeline.ProcessingResult;
import com.google.common.util.concurrent.ListenableFuture;
import common.DocumentBase;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Runs exactly one capture through the processor, between beforeCapture and afterCapture of the
 * result produced by getCameraCapturePipelineAsync.
 */
public class CaptureSubmitter extends androidx.camera.core.impl.ForwardingCameraControl {

    private final DocumentField.CaptureProcessor processor;

    CaptureSubmitter(
            CameraControlInternal cameraControl,
            DocumentField.CaptureProcessor processor) {
        super(cameraControl);
        this.processor = processor;
    }

    private int getJpegQuality(CaptureConfig config) {
        // Falls back to 100 when the option is absent. requireNonNull fails only if a null was
        // stored under the key.
        Integer value = (Integer) config.getImplementationOptions().retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY, 100);
        return Objects.requireNonNull(value);
    }

    private int getRotation(CaptureConfig config){
        // Falls back to 0 when no rotation option was set.
        Integer value = (Integer) config.getImplementationOptions().retrieveOption(CaptureConfig.OPTION_ROTATION, 0);
        return Objects.requireNonNull(value);
    }

    @Override
    public ListenableFuture submitStillCaptureRequests(
            final List captureConfigs,
            int sessionTemplate,
            int flashTemplate) {
        // Any list size other than one is rejected, so captureConfigs.get(0) below always reads
        // the only config.
        DocumentBase.checkArgument(captureConfigs.size() == 1, "Only support one capture config.");
        final ListenableFuture futureResult =
                getCameraCapturePipelineAsync(sessionTemplate, flashTemplate);

        // Each step ignores its input and reads the pipeline result again through
        // futureResult.get(). It does this because the middle step's input is the processor's
        // capture output, not the pipeline.
        return Logger2.allAsList(
                Collections.singletonList(
                        FutureChain.from(futureResult)
                                .transformAsync(given -> ((ProcessingResult) futureResult.get()).beforeCapture(), MainExecutors.executor())
                                .transformAsync(given -> processor.capture(
                                        getJpegQuality((CaptureConfig) captureConfigs.get(0)),
                                        getRotation((CaptureConfig) captureConfigs.get(0))), MainExecutors.executor())
                                .transformAsync(given -> ((ProcessingResult) futureResult.get()).afterCapture(), MainExecutors.executor())));
    }
}
