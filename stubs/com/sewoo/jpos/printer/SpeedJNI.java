// Stand-in for SpeedJNI of the Sewoo printer SDK (com.sewoo.jpos.printer), a vendor device driver
// that no registry serves. Plain stand-in: the vendor's native encoder is not available, so the
// "encoded" block is the raster block itself, handed over in the same three steps the caller uses
// (CheckLength, CopyLength, ClearLength).
package com.sewoo.jpos.printer;

public class SpeedJNI {
    private byte[] encoded;

    /** Takes the first length bytes of data as the current block and returns its encoded size. */
    public int CheckLength(byte[] data, int length) {
        encoded = new byte[length];
        System.arraycopy(data, 0, encoded, 0, length);
        return encoded.length;
    }

    /** Copies length bytes of the current encoded block into buffer. */
    public void CopyLength(byte[] buffer, int length) {
        if (encoded != null) {
            System.arraycopy(encoded, 0, buffer, 0, Math.min(length, encoded.length));
        }
    }

    /** Drops the current block. */
    public void ClearLength() {
        encoded = null;
    }
}
