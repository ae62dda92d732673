// Stands in for the raster encoder of the Sewoo printer SDK, a vendor SDK that no registry serves:
// packs a grey matrix (matrix[row][column], 0 black .. 255 white) into printer bit images. A value
// below the threshold prints black.
package raster;

public class RasterEncoder {
    private static final int[][] BAYER = {
            {0, 8, 2, 10},
            {12, 4, 14, 6},
            {3, 11, 1, 9},
            {15, 7, 13, 5}};

    private int widthBytes;
    private int height;
    private int imageWidth;
    private int imageHeight;

    /**
     * Row raster for GS v 0: rows top to bottom, 8 dots a byte, leftmost dot in the high bit.
     * mode is the dither mode the matrix was made with; the packing is the same for all modes.
     */
    public byte[] encodeRaster(int[][] matrix, int threshold, int mode) {
        return pack(matrix, threshold, false);
    }

    /** Same raster as encodeRaster, with the threshold spread over a 4x4 ordered (Bayer) pattern. */
    public byte[] encodeRasterAlternate(int[][] matrix, int threshold, int mode) {
        return pack(matrix, threshold, true);
    }

    private byte[] pack(int[][] matrix, int threshold, boolean ordered) {
        height = matrix.length;
        int width = height == 0 ? 0 : matrix[0].length;
        widthBytes = (width + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int limit = threshold;
                if (ordered) {
                    limit = threshold + (BAYER[y % 4][x % 4] - 8) * 8;
                }
                if (matrix[y][x] < limit) {
                    data[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /**
     * Column data for GS * (downloaded bit image): columns left to right, each as bytes of 8
     * vertical dots from the top, the top dot in the high bit. The size in 8-dot units is then
     * getImageWidth() by getImageHeight().
     */
    public byte[] encodeImageData(int[][] matrix, int threshold) {
        int rows = matrix.length;
        int columns = rows == 0 ? 0 : matrix[0].length;
        imageWidth = (columns + 7) / 8;
        imageHeight = (rows + 7) / 8;
        int columnCount = imageWidth * 8;
        byte[] data = new byte[columnCount * imageHeight];
        for (int x = 0; x < columnCount; x++) {
            for (int y = 0; y < imageHeight * 8; y++) {
                if (x < columns && y < rows && matrix[y][x] < threshold) {
                    data[x * imageHeight + y / 8] |= (byte) (0x80 >> (y % 8));
                }
            }
        }
        return data;
    }

    /** Width of the last raster in bytes a row, low byte. */
    public int getWidthLow() {
        return widthBytes & 0xFF;
    }

    public int getWidthHigh() {
        return (widthBytes >> 8) & 0xFF;
    }

    /** Height of the last raster in rows, low byte. */
    public int getHeightLow() {
        return height & 0xFF;
    }

    public int getHeightHigh() {
        return (height >> 8) & 0xFF;
    }

    /** Width of the last column image in 8-dot units. */
    public int getImageWidth() {
        return imageWidth;
    }

    /** Height of the last column image in 8-dot units. */
    public int getImageHeight() {
        return imageHeight;
    }
}
