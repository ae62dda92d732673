package app.ui2;

import androidx.core.content.ContextCompat;

import app.ui.binding.ScannerBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.fragment.app.DialogFragment;

import barcoderesult.ScannedCode;

import barcodescanner.CodeDetector;
import barcodescanner.ScannerFactory;
import barcodescanner.ScannerOptions;

import camera.LensSelector;
import camera.PreviewUseCase;

import cameralifecycle.CameraLifecycleBinder;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;

import visioninput.VisionImage;

/**
 * A camera dialog that passes the first decoded barcode to the listener.
 */
@SuppressLint({"UnsafeOptInUsageError"})
public class BarcodeScanFragment extends DialogFragment {
    private ScannerBinding binding;
    private BarcodeListener listener;

    public interface BarcodeListener {
        /**
         * Returning true asks for the scan to end.
         */
        boolean accept(String barcode);
    }

    private ImageAnalysis createAnalysis(Context context) {
        CodeDetector barcodeScanner = ScannerFactory.create(
                new ScannerOptions.Builder()
                        .setFormats(0)
                        .build());

        ImageAnalysis analysis = new ImageAnalysis.Builder().build();

        analysis.setAnalyzer(ContextCompat.getMainExecutor(context), image -> {
            barcodeScanner.process(VisionImage.fromImage(image.getImage(), image.getImageInfo().getRotationDegrees()))
                    .addSuccessListener(codes -> {
                        // When several codes are decoded, only the first is used.
                        if (((List<ScannedCode>) codes).size() > 0) {
                            ScannedCode firstCode = ((List<ScannedCode>) codes).get(0);
                            if (listener != null) {
                                // dismiss() runs only when the listener accepts the code and getDialog() and
                                // its window are non-null.
                                if (
                                        listener.accept(firstCode.getValue())
                                                && getDialog() != null
                                                && getDialog().getWindow() != null
                                )
                                    dismiss();
                            } else {
                                // With no listener, the code is shown with a random number, so the
                                // text changes even when the same code is read again.
                                binding.titleView.setText(String.format("BARCODE: %s %s", firstCode.getValue(), Math.random() * 10));
                            }
                        }
                    })
                    .addFailureListener(e -> e.getMessage())
                    .addCompleteListener(r -> {
                // This runs after both success and failure. The frame must be closed, or
                // ImageAnalysis stops delivering new frames.
                if (image.getImage() != null) image.getImage().close();
                image.close();
            });
        });

        return analysis;
    }

    // Binding runs on the main executor once the provider is ready. Failure to obtain it is
    // rethrown unchecked.
    private void startCamera(Context context) {
        ListenableFuture<CameraLifecycleBinder> cameraProviderFuture = CameraLifecycleBinder.obtain(context);

        cameraProviderFuture.addListener(() -> {
            try {
                CameraLifecycleBinder cameraProvider = cameraProviderFuture.get();

                PreviewUseCase preview = new PreviewUseCase.Builder().build();
                preview.attachSurfaceProvider(binding.previewView.getSurfaceProvider());

                cameraProvider.bind(getViewLifecycleOwner(), LensSelector.DEFAULT_LENS, createAnalysis(context), preview);
            } catch (ExecutionException | InterruptedException e) {
                throw new RuntimeException(e);

            }
        }, ContextCompat.getMainExecutor(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScannerBinding.inflate(inflater);

        binding.backButton.setOnClickListener(view -> dismiss());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The camera starts only here, because the preview needs the inflated view's surface
        // provider.
        startCamera(view.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public BarcodeScanFragment setListener(BarcodeListener listener) {
        this.listener = listener;
        return this;
    }
}
