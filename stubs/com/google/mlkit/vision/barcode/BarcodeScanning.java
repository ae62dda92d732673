// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which no registry here
// serves. Written from what this app calls; the decoding is done with ZXing.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Makes barcode scanners. */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            private final MultiFormatReader reader = new MultiFormatReader();

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                List<Barcode> found = new ArrayList<>();
                Image media = image.getMediaImage();
                if (media != null && media.getPlanes().length > 0) {
                    // The first plane of a YUV frame is its luminance, which is all a decoder needs.
                    Image.Plane luma = media.getPlanes()[0];
                    ByteBuffer buffer = luma.getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    int rowStride = luma.getRowStride();
                    int height = media.getHeight();
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, rowStride,
                            data.length / rowStride, 0, 0, Math.min(media.getWidth(), rowStride),
                            Math.min(height, data.length / rowStride), false);
                    try {
                        Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                        found.add(new Barcode(result.getText()));
                    } catch (ReaderException notFound) {
                        // No barcode in this frame.
                    } finally {
                        reader.reset();
                    }
                }
                return Tasks.forResult(found);
            }

            @Override
            public void close() {
            }
        };
    }
}
