/*
 * Scans barcodes from the back camera inside a dialog fragment. onViewCreated starts the camera,
 * which obtains the camera provider asynchronously and binds a preview and an ML Kit analysis use
 * case to the view lifecycle. The first barcode found in each analysed frame goes to the listener
 * set through setListener, which closes the dialog by returning true; with no listener, the
 * barcode is shown in the title. The scanner behind the analysis is kept in a field so
 * onDestroyView can close it.
 */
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

import com.google.mlkit.vision.barcode.common.Barcode;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;

import com.google.mlkit.vision.common.InputImage;

@SuppressLint({"UnsafeOptInUsageError"})
public class BarcodeScanFragment extends DialogFragment {
    private ScannerBinding binding;
    private BarcodeListener listener;
    private BarcodeScanner scanner;

    // Return true to have the dialog dismissed after this code.
    public interface BarcodeListener {
        boolean accept(String barcode);
    }

    // Builds the scanner and the analysis together. The scanner is stored in the field on every
    // call, so the latest one is the one closed when the view is destroyed.
    private ImageAnalysis createAnalysis(Context context) {
        BarcodeScanner barcodeScanner = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(0)
                        .build());
        scanner = barcodeScanner;

        ImageAnalysis analysis = new ImageAnalysis.Builder().build();

        // The main executor runs the analyzer and its result callbacks on the UI thread, so the
        // listener and the binding can be used directly.
        analysis.setAnalyzer(ContextCompat.getMainExecutor(context), image -> {
            barcodeScanner.process(InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees()))
                    .addOnSuccessListener(codes -> {
                        // Frames with no barcode are ignored; when several are found only the
                        // first is used.
                        if (codes.size() > 0) {
                            Barcode firstCode = codes.get(0);
                            if (listener != null) {
                                // dismiss() runs only when the listener accepts the code and getDialog() and
                                // its window are non-null.
                                if (
                                        listener.accept(firstCode.getRawValue())
                                                && getDialog() != null
                                                && getDialog().getWindow() != null
                                )
                                    dismiss();
                            } else {
                                // Without a listener, the raw value is shown followed by a random
                                // number from 0 up to 10.
                                binding.titleView.setText(String.format("BARCODE: %s %s", firstCode.getRawValue(), Math.random() * 10));
                            }
                        }
                    })
                    .addOnFailureListener(e -> e.getMessage())
                    .addOnCompleteListener(r -> {
                // Closing in the complete callback releases the frame after success or failure
                // alike. CameraX hands no further frames to the analyzer until the current one is
                // closed.
                if (image.getImage() != null) image.getImage().close();
                image.close();
            });
        });

        return analysis;
    }

    private void startCamera(Context context) {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);

        // Runs once the provider future has completed, so get() returns without blocking; failures
        // are rethrown unchecked.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());

                // Bound to the view lifecycle owner, so the camera stops when the fragment's view
                // is destroyed rather than the fragment itself.
                cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, createAnalysis(context), preview);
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
        // The camera needs the binding's preview view, which onCreateView has already inflated.
        startCamera(view.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after closing so a later onDestroyView does not close it again.
        if (scanner != null) {
            scanner.close();
            scanner = null;
        }
    }

    // Returns this for chaining. The listener is read on every frame, so it can also be set or
    // changed while scanning.
    public BarcodeScanFragment setListener(BarcodeListener listener) {
        this.listener = listener;
        return this;
    }
}
