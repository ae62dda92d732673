/*
 * Handles a scanned barcode and refreshes barcode listeners, both without arguments.
 */
package com.jalvavio.Interfaces;

public interface IBarcodeScanHandler {
    void barCodeScanned();

    void updateBarcodeListeners();
}
