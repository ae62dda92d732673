/*
 * Builds camera-capture intents that make the camera app save its photo to a FileProvider content
 * URI for a chosen file, and reworks saved photos in place. createCaptureIntent remembers the
 * target path for getImagePath. compressImage reads only the image bounds, fits the size inside
 * limits taken from AppSettings, decodes a subsampled bitmap, scales it onto a new canvas, turns
 * it upright from its EXIF orientation and overwrites the same file as JPEG. rotate re-encodes a
 * file turned by a given angle.
 */
package app.helpers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraIntent {

    private Uri imageUri = null;
    /**
     * Set by createCaptureIntent and returned by getImagePath; empty until an intent has been
     * built.
     */
    private String imagePath = "";
    private boolean   useChooser;

    public CameraIntent() {
    }
    /**
     * The stored path is a plain concatenation while the File inserts a separator, so path should
     * end with one: "/a/b/" and "x.jpg" agree both ways, but "/a/b" stores "/a/bx.jpg".
     */
    public Intent createCaptureIntentFromParts(String path, String fileName) {
        return createCaptureIntent(new File(path, fileName), path + fileName);
    }

    public Intent createCaptureIntentFromPath(String imageFullPath) {
        return createCaptureIntent(new File(imageFullPath), imageFullPath);
    }
    public Intent createCaptureIntent(File photoFile, String imageFullPath) {
        Intent result = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)  ;

        imagePath = imageFullPath;
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // under this authority; EXTRA_OUTPUT makes the camera app write the full-size photo to
        // that URI.
        Uri photoURI = FileProvider.getUriForFile(ASKIApp.getAppContext(), "com.jalvavio.android.fileprovider", photoFile);
        result.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        imageUri = photoURI;

        return result;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The capture intent comes from a throwaway CameraIntent, so its recorded path is lost; the
     * caller must keep imagePath to find the photo.
     */
    public static Intent createChooserIntent(boolean includeGallery , String imagePath) {
        CameraIntent cameraIntent = new CameraIntent();
        Intent intent = Intent.createChooser(cameraIntent.createCaptureIntentFromPath(imagePath), null);
        if (includeGallery) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_PICK);
            List<Parcelable> intents = new ArrayList<>();
            intents.add(galleryIntent);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
        }
        return intent;
    }
    /**
     * Returns the input path in every case; the file is rewritten only when both the full decode
     * and the target bitmap are created, otherwise it is left as it was.
     */
    public static String compressImage(String imagePath) {
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // by setting this field as true, the actual bitmap pixels are not
        // loaded in the memory. Just the bounds are loaded.
        // If
        // you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // max height and width of the compressed image come from the settings
        float maxHeight = AppSettings.getInstance().contrast;
        float maxWidth = AppSettings.getInstance().maxCompressImageWidth;
        float imgRatio = actualWidth / (float) actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // width and height values are set maintaining the aspect ratio of the
        // image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // setting inSampleSize value allows to load a scaled down version of
        // the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth,
                actualHeight);

        // inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

        options.inTempStorage = new byte[16 * 1024];

        // If this decode fails, bitmap stays null because the bounds-only decode above returned
        // null, which leads to the early return below.
        try {
            // load the bitmap from its path
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            FileLogger.getInstance().logError("CameraUtils.compressImage OutOfMemoryError 1",null);
            exception.printStackTrace();

        } catch (Exception e) {
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            FileLogger.getInstance().logError("CameraUtils.compressImage OutOfMemoryError 2",null);
            exception.printStackTrace();
        } catch (Exception e) {
        }

        // With inJustDecodeBounds false, outWidth and outHeight now hold the decoded, subsampled
        // size, so these ratios close the gap between that size and the target.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre pairs with drawing the bitmap centred on that point: a
        // 2000x1500 decode for a 1000x750 target is drawn at (-500,-375), and a 0.5 scale about
        // (500,375) maps it onto (0,0)-(1000,750).
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        if (bitmap == null || scaledBitmap == null) {
            return new File(imagePath).getPath();
        }
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY
                - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);
            // Values 6, 3 and 8 are the EXIF orientations for 90, 180 and 270 degree rotation; a
            // missing tag reads as 0 and keeps the identity matrix. Bitmap.compress writes no EXIF
            // tags, so the rotation must be baked into the pixels.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            // When EXIF cannot be read, the scaled but unrotated bitmap is still written below.
            FileLogger.getInstance().logError("CameraUtils.compressImage IOException 1",e);
            e.printStackTrace();
        } catch (Exception e) {
        }

        File imagePathFile = new File(imagePath);
        try {
            FileOutputStream fileOutput = new FileOutputStream(
                    imagePathFile.toString());
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                    fileOutput);
            long len = imagePathFile.length();
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            fileOutput.close();

        } catch (IOException e) {
            FileLogger.getInstance().logError("CameraUtils.compressImage IOException 2",e);
            e.printStackTrace();
        } catch (Exception e) {
        }


        return imagePathFile.getPath();
    }


    /**
     * Starts from the rounded smaller of the two size ratios, then raises the factor by one until
     * the decoded pixel count is at most twice the requested count. For 3000x4000 to 600x800 both
     * ratios round to 5, and 12,000,000 / 25 = 480,000 is under the 960,000 cap, so 5 is returned.
     * The decoder rounds down to a power of two, so 5 acts as 4.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio,widthRatio);
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    public CameraIntent setUseChooser(boolean b) {
        this.useChooser = b;
        return this;
    }

    /**
     * Turns the image file by the given degrees (positive turns right) and overwrites it as JPEG
     * quality 90, like compressImage.
     */
    public static void rotate(File imageFile, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
        if (bitmap == null)
            return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            // The rewritten JPEG carries no EXIF tags, so any earlier orientation tag is dropped.
            FileOutputStream fileOutput = new FileOutputStream(imageFile);
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, fileOutput);
            fileOutput.close();
        } catch (IOException e) {
            FileLogger.getInstance().logError("CameraIntent.rotate IOException", e);
        }
    }
}
