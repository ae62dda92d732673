// Stands in for the image loader of the Sewoo printer SDK, a vendor SDK that no registry serves:
// turns a bitmap into a matrix of grey values (0 black .. 255 white, matrix[row][column]) for the
// raster encoder.
package imaging;

import android.graphics.Bitmap;

public interface BitmapMatrixConverter {

    /** Grey values of the bitmap; the threshold becomes the image's mean grey. */
    int[][] toMonochromeMatrix(Bitmap bitmap);

    /** Pixels darker than threshold become 0, the others 255; the threshold is kept. */
    int[][] toThresholdMatrix(Bitmap bitmap, int threshold);

    /** Pixels dithered to 0 or 255 (Floyd-Steinberg); the threshold becomes 128. */
    int[][] toDitheredMatrix(Bitmap bitmap);

    /** The threshold that goes with the last matrix made. */
    int getThreshold();
}
