// Stands in for the printer class of the Datecs printer SDK (com.datecs.api.printer.Printer), a
// vendor SDK that no registry serves: ESC/POS output over the streams of a connection. Text takes
// the SDK's tags {reset} (printer defaults) and {br} (new line).
package com.datecs.api.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class Printer {
    private static final Charset TEXT_CHARSET = Charset.forName("ISO-8859-1");

    private final InputStream inputStream;
    private final OutputStream outputStream;

    public Printer(InputStream inputStream, OutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    /** Resets the printer before a job (ESC @). */
    public void start() throws IOException {
        outputStream.write(new byte[] {0x1B, 0x40});
    }

    public void printText(String text) throws IOException {
        StringBuilder plain = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("{reset}", i)) {
                writeText(plain);
                outputStream.write(new byte[] {0x1B, 0x40});
                i += "{reset}".length();
            } else if (text.startsWith("{br}", i)) {
                plain.append('\n');
                i += "{br}".length();
            } else {
                plain.append(text.charAt(i));
                i++;
            }
        }
        writeText(plain);
    }

    private void writeText(StringBuilder plain) throws IOException {
        if (plain.length() > 0) {
            outputStream.write(plain.toString().getBytes(TEXT_CHARSET));
            plain.setLength(0);
        }
    }

    /** Feeds the paper by the given number of dots (ESC J n). */
    public void writeChar(int dots) throws IOException {
        outputStream.write(new byte[] {0x1B, 0x4A, (byte) dots});
    }

    /**
     * Prints ARGB pixels as a raster image (GS v 0): a pixel darker than mid-grey prints black, a
     * transparent one stays white. align is 0 left, 1 centre, 2 right; with dither the grey error
     * is spread to the neighbouring pixels (Floyd-Steinberg).
     */
    public void printRaster(int[] argb, int width, int height, int align, boolean dither) throws IOException {
        int[] grey = new int[width * height];
        for (int i = 0; i < grey.length; i++) {
            int c = argb[i];
            int a = (c >>> 24) & 0xFF;
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            int y = (r * 299 + g * 587 + b * 114) / 1000;
            grey[i] = (y * a + 255 * (255 - a)) / 255;
        }
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * height];
        for (int yPos = 0; yPos < height; yPos++) {
            for (int xPos = 0; xPos < width; xPos++) {
                int i = yPos * width + xPos;
                int value = grey[i];
                boolean black = value < 128;
                if (black) {
                    data[yPos * rowBytes + xPos / 8] |= (byte) (0x80 >> (xPos % 8));
                }
                if (dither) {
                    int error = value - (black ? 0 : 255);
                    if (xPos + 1 < width) grey[i + 1] += error * 7 / 16;
                    if (yPos + 1 < height) {
                        if (xPos > 0) grey[i + width - 1] += error * 3 / 16;
                        grey[i + width] += error * 5 / 16;
                        if (xPos + 1 < width) grey[i + width + 1] += error / 16;
                    }
                }
            }
        }
        outputStream.write(new byte[] {0x1B, 0x61, (byte) align});
        outputStream.write(new byte[] {0x1D, 0x76, 0x30, 0x00,
                (byte) (rowBytes & 0xFF), (byte) (rowBytes >> 8), (byte) (height & 0xFF), (byte) (height >> 8)});
        outputStream.write(data);
        outputStream.write(new byte[] {0x1B, 0x61, 0x00});
    }

    /** Sends everything written so far. */
    public void finish() throws IOException {
        outputStream.flush();
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
    }
}
