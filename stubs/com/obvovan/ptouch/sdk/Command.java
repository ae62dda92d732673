// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

/** One printer command as bytes. */
class Command {
    private byte[] data = new byte[0];

    void setData(byte[] data) {
        this.data = data != null ? data : new byte[0];
    }

    int getDataLength() {
        return data.length;
    }

    /** Copies the command into target at index and returns the index after it. */
    int combine(byte[] target, int index) {
        System.arraycopy(data, 0, target, index, data.length);
        return index + data.length;
    }
}
