// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

/**
 * Base of the printer models: turns a one-bit image (rows of (width + 7) / 8 bytes, 1 = black)
 * into the model's raster commands.
 */
abstract class PrinterModel {
    protected PrintData mPrintData = new PrintData();
    private int writeSize;

    protected byte[] createOneBitBitmap(int width, int height, int ditheringMode, boolean landScape, double zoom,
                                        int dstWidth, int dstHeight) {
        return PrintData.makeOneBitBitmap(Printer.byteFilePath, width, height, ditheringMode, 0, landScape, zoom,
                dstWidth, dstHeight, 0);
    }

    protected abstract byte[] createRasterData(byte[] oneBitBitmapData, int width, int height);

    protected boolean setCustomPaperInfo() {
        return false;
    }

    protected boolean isCustomModel() {
        return false;
    }

    void setWriteSize(int size) {
        writeSize = size;
    }

    /** The parts one after the other. */
    byte[] makeCopyData(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int index = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, index, part.length);
            index += part.length;
        }
        return out;
    }

    /** One line of the print head (headPins dots) with the image row placed at left. */
    private static byte[] headLine(byte[] image, int width, int row, int headPins, int left) {
        int lineBytes = (headPins + 7) / 8;
        byte[] line = new byte[lineBytes];
        if (row < 0) {
            return line;
        }
        int rowBytes = (width + 7) / 8;
        for (int x = 0; x < width; x++) {
            boolean black = (image[row * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
            int dot = left + x;
            if (black && dot >= 0 && dot < headPins) {
                line[dot / 8] |= (byte) (0x80 >> (dot % 8));
            }
        }
        return line;
    }

    /**
     * Raster lines for P-touch/QL models, paperHeight lines with the image starting at line top.
     * mode 1 sends each line as 'g' 0x00 n + data (QL), mode 0 as 'G' n(low) n(high) + data (P-touch).
     * header is the command already built for the job; it is not repeated here.
     */
    byte[] oneBitBitmapToRaster(byte[] image, int width, int height, int headPins, int paperHeight, int top,
                                int left, byte[] header, int headerLength, int mode) {
        if (image == null || headPins <= 0) {
            return null;
        }
        int lines = Math.max(paperHeight, top + height);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < lines; y++) {
            int row = y - top;
            byte[] line = headLine(image, width, row < height ? row : -1, headPins, left);
            if (mode == 1) {
                out.write(0x67);
                out.write(0x00);
                out.write(line.length);
            } else {
                out.write(0x47);
                out.write(line.length % 256);
                out.write(line.length / 256);
            }
            out.write(line, 0, line.length);
        }
        out.write(0x1A);
        return out.toByteArray();
    }

    /**
     * The whole job for PocketJet models: the init command, then each image line as 'W' n(low)
     * n(high) + data across paperWidth dots, then a form feed. In mode 9 only the bytes from
     * printStartPos (up to lineMaxSize when given) of each line are sent.
     */
    byte[] oneBitBitmapToRasterPj(byte[] image, int width, int height, int paperWidth, int paperHeight, int top,
                                  int left, boolean pj600, boolean mode9, byte[] initCommand, int initLength,
                                  int lineMaxSize, int printStartPos) {
        if (image == null) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(initCommand, 0, initLength);
        int lines = paperHeight > 0 ? Math.max(paperHeight, top + height) : top + height;
        for (int y = 0; y < lines; y++) {
            int row = y - top;
            byte[] line = headLine(image, width, row < height ? row : -1, paperWidth, left);
            int start = mode9 ? Math.min(printStartPos, line.length) : 0;
            int count = line.length - start;
            if (mode9 && lineMaxSize > 0) {
                count = Math.min(count, lineMaxSize);
            }
            out.write(0x57);
            out.write(count % 256);
            out.write(count / 256);
            out.write(line, start, count);
        }
        out.write(0x0C);
        byte[] data = out.toByteArray();
        setWriteSize(data.length);
        return data;
    }
}
