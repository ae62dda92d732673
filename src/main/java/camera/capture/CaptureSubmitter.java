package camera.capture;

import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.i_2;
import app.camera.MainExecutors;
import camera.futures.FutureChain;
import camera.futures.Logger2;
import camera.pipeline.ProcessingResult;
import com.google.common.util.concurrent.d_2;
import common.DocumentBase;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Runs exactly one capture through the processor, between beforeCapture and afterCapture of the
 * result produced by f.
 */
public class CaptureSubmitter extends androidx.camera.core.impl.m_2 {

    private final DocumentField.CaptureProcessor processor;

    CaptureSubmitter(
            CameraControlInternal cameraControl,
            DocumentField.CaptureProcessor processor) {
        super(cameraControl);
        this.processor = processor;
    }

    private int getJpegQuality(i_2 config) {
        Integer value = (Integer) config.g().f(i_2.j, 100);
        return Objects.requireNonNull(value);
    }

    private int getRotation(i_2 config){
        Integer value = (Integer) config.g().f(i_2.i, 0);
        return Objects.requireNonNull(value);
    }

    @Override
    public d_2 b(
            final List captureConfigs,
            int sessionTemplate,
            int flashTemplate) {
        // Only one config is accepted. The capture reads quality and rotation from index 0 alone.
        DocumentBase.checkArgument(captureConfigs.size() == 1, "Only support one capture config.");
        final d_2 futureResult =
                f(sessionTemplate, flashTemplate);

        // The steps run in order on the main executor: beforeCapture, then capture, then
        // afterCapture. Each step starts only after the previous one completes, and
        // futureResult.get() is called only in steps chained after futureResult itself.
        return Logger2.allAsList(
                Collections.singletonList(
                        FutureChain.from(futureResult)
                                .transformAsync(given -> ((ProcessingResult) futureResult.get()).beforeCapture(), MainExecutors.executor())
                                .transformAsync(given -> processor.capture(
                                        getJpegQuality((i_2) captureConfigs.get(0)),
                                        getRotation((i_2) captureConfigs.get(0))), MainExecutors.executor())
                                .transformAsync(given -> ((ProcessingResult) futureResult.get()).afterCapture(), MainExecutors.executor())));
    }
}
