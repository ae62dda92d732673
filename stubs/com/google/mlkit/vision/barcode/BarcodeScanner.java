// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning), which no registry here
// serves. Written from what this app calls; with no camera frames there is nothing to decode.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/** Decodes the barcodes in an image. */
public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
