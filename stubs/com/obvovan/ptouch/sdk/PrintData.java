// Stand-in for the rest of the label-printer SDK (com.obvovan.ptouch.sdk) whose printer-model
// classes PrinterPT, PrinterQL and PrinterPocketJet are in the tree; the SDK itself is a vendor
// library that no registry serves. Written from what those three classes use.
package com.obvovan.ptouch.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.obvovan.ptouch.sdk.PrinterInfo.Align;

/** Image placement on the paper and conversion of the image to one bit per dot. */
class PrintData {

    /** Left margin that places an image of width on paper of paperWidth (centred or at the left). */
    int getLeftMargin(int paperWidth, int width) {
        if (Parameter.mPaperPosition == Align.CENTER && paperWidth > width) {
            return (paperWidth - width) / 2;
        }
        return 0;
    }

    /** Images start at the top of the paper. */
    int getTopMargin(int paperHeight, int height) {
        return 0;
    }

    /** Left offset of an additional paper inside the print head's width. */
    int getPaperLeftMargin(int paperWidth) {
        return 0;
    }

    /** True when the image at (left, top) fits on the paper; a paper height of 0 is endless. */
    boolean marginCheck(int width, int height, int left, int top, int paperWidth, int paperHeight) {
        if (left < 0 || top < 0) {
            return false;
        }
        if (paperWidth > 0 && left + width > paperWidth) {
            return false;
        }
        return paperHeight == 0 || top + height <= paperHeight;
    }

    /**
     * Reads the image file, scales it by zoom (or to dstWidth x dstHeight when given), turns it for
     * landscape, and packs it one bit per dot, rows of (width + 7) / 8 bytes, 1 = black. Dots darker
     * than the middle grey are black; ditheringMode, the two reserved ints and the bitmap size
     * arguments give the expected image size.
     */
    static byte[] makeOneBitBitmap(String filePath, int width, int height, int ditheringMode, int reserved1,
                                   boolean landScape, double zoom, int dstWidth, int dstHeight, int reserved2) {
        Bitmap source = BitmapFactory.decodeFile(filePath);
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (landScape) {
            matrix.postRotate(90);
        }
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        int outW = dstWidth > 0 ? dstWidth : (int) Math.round(turned.getWidth() * (zoom > 0 ? zoom : 1.0));
        int outH = dstHeight > 0 ? dstHeight : (int) Math.round(turned.getHeight() * (zoom > 0 ? zoom : 1.0));
        if (width > 0) {
            outW = width;
        }
        if (height > 0) {
            outH = height;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(turned, Math.max(outW, 1), Math.max(outH, 1), true);
        Bitmap canvasBitmap = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(scaled, 0, 0, null);
        int w = canvasBitmap.getWidth();
        int h = canvasBitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            canvasBitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int p = row[x];
                int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (grey < 128) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
