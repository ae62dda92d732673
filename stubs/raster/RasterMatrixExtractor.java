// Stands in for the image loader of the Sewoo printer SDK, a vendor SDK that no registry serves.
package raster;

import android.graphics.Bitmap;

import imaging.BitmapMatrixConverter;

public class RasterMatrixExtractor implements BitmapMatrixConverter {
    private int threshold = 128;

    /** Luminance of each pixel, a transparent pixel counting as white. */
    private static int[][] greyMatrix(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] matrix = new int[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                int a = (c >>> 24) & 0xFF;
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                int lum = (r * 299 + g * 587 + b * 114) / 1000;
                matrix[y][x] = (lum * a + 255 * (255 - a)) / 255;
            }
        }
        return matrix;
    }

    @Override
    public int[][] toMonochromeMatrix(Bitmap bitmap) {
        int[][] matrix = greyMatrix(bitmap);
        long sum = 0;
        long count = 0;
        for (int[] row : matrix) {
            for (int v : row) {
                sum += v;
                count++;
            }
        }
        threshold = count == 0 ? 128 : (int) (sum / count);
        return matrix;
    }

    @Override
    public int[][] toThresholdMatrix(Bitmap bitmap, int threshold) {
        int[][] matrix = greyMatrix(bitmap);
        for (int[] row : matrix) {
            for (int x = 0; x < row.length; x++) {
                row[x] = row[x] < threshold ? 0 : 255;
            }
        }
        this.threshold = threshold;
        return matrix;
    }

    @Override
    public int[][] toDitheredMatrix(Bitmap bitmap) {
        int[][] matrix = greyMatrix(bitmap);
        int height = matrix.length;
        for (int y = 0; y < height; y++) {
            int width = matrix[y].length;
            for (int x = 0; x < width; x++) {
                int old = matrix[y][x];
                int value = old < 128 ? 0 : 255;
                int error = old - value;
                matrix[y][x] = value;
                if (x + 1 < width) matrix[y][x + 1] += error * 7 / 16;
                if (y + 1 < height) {
                    if (x > 0) matrix[y + 1][x - 1] += error * 3 / 16;
                    matrix[y + 1][x] += error * 5 / 16;
                    if (x + 1 < width) matrix[y + 1][x + 1] += error / 16;
                }
            }
        }
        threshold = 128;
        return matrix;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }
}
