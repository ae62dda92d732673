// Stands in for the ESC/POS command builder of the Sewoo printer SDK, a vendor SDK that no
// registry serves: each method returns the bytes of one printer command.
package command;

public class CommandBuilder {

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public byte[] buildJustification(int justification) {
        return new byte[] {0x1B, 0x61, (byte) justification};
    }

    /** GS h n: bar code height in dots. */
    public byte[] buildBarcodeHeight(int height) {
        return new byte[] {0x1D, 0x68, (byte) height};
    }

    /** GS w n: bar code module width. */
    public byte[] buildBarcodeWidth(int width) {
        return new byte[] {0x1D, 0x77, (byte) width};
    }

    /** GS H n: where the human-readable text goes (0 none, 1 above, 2 below, 3 both). */
    public byte[] buildHriPosition(int position) {
        return new byte[] {0x1D, 0x48, (byte) position};
    }

    /** GS k m n d1..dn: bar code system m (65..73) with n data bytes. */
    public byte[] buildBarcode(int system, int length, byte[] data) {
        byte[] cmd = new byte[4 + length];
        cmd[0] = 0x1D;
        cmd[1] = 0x6B;
        cmd[2] = (byte) system;
        cmd[3] = (byte) length;
        System.arraycopy(data, 0, cmd, 4, length);
        return cmd;
    }

    /**
     * One block of raster rows: the header of GS v 0 (mode, width low/high in bytes, rows
     * low/high) followed by length bytes of the block.
     */
    public byte[] buildCompressedRaster(int mode, int widthLow, int widthHigh, int rowsLow, int rowsHigh, byte[] data, int length) {
        byte[] cmd = new byte[8 + length];
        cmd[0] = 0x1D;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        cmd[3] = (byte) mode;
        cmd[4] = (byte) widthLow;
        cmd[5] = (byte) widthHigh;
        cmd[6] = (byte) rowsLow;
        cmd[7] = (byte) rowsHigh;
        System.arraycopy(data, 0, cmd, 8, length);
        return cmd;
    }

    /** GS * x y d1..dk: defines the downloaded bit image, x by y in 8-dot units. */
    public byte[] buildImageData(int width, int height, byte[] data) {
        byte[] cmd = new byte[4 + data.length];
        cmd[0] = 0x1D;
        cmd[1] = 0x2A;
        cmd[2] = (byte) width;
        cmd[3] = (byte) height;
        System.arraycopy(data, 0, cmd, 4, data.length);
        return cmd;
    }

    /** GS / m: prints the downloaded bit image (m 0 normal, 1 double width, 2 double height, 3 both). */
    public byte[] buildImagePrint(int mode) {
        return new byte[] {0x1D, 0x2F, (byte) mode};
    }
}
