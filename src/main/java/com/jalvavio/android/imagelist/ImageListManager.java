/*
 * Builds per-delivery image lists. Each concrete ImageListInstance wraps a TakenImageList parsed
 * from a saved '~'-separated string of names, and supplies a unique file-name pattern, a screen
 * title and subtitle, and an image limit. On save, the files of images removed from the list are
 * deleted from the directory given by getPath. Then each remaining image with a non-zero rotation
 * is handed to CameraIntent.rotate through rotateMediaImage. The three subclasses differ only in
 * which identifiers go into names and titles.
 */
package com.jalvavio.android.imagelist;

import android.util.Log;

import app.helpers.CameraIntent;
import com.jalvavio.Utilities.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

public class ImageListManager {

    /**
     * Returns true only when a rotation was passed on. A rotation of 0 leaves the file alone; any
     * other value passes the file named media.getName() inside path, with that value, to
     * CameraIntent.rotate.
     */
    public static boolean rotateMediaImage(Media media, String path) {
        int rotationValue = media.getRotation();
        if (rotationValue != 0) {
            File fileImage = new File(path, media.getName());
            CameraIntent.rotate(fileImage, rotationValue);
            return true;
        }
        return false;
    }

    /**
     * Image list for one delivered product line, limited to maxImages and titled with the product
     * name.
     */
    public static class CustomerDeliveryLineImageListInstance extends ImageListInstance {
        private final String customerId;
        private final String productCode;
        private final String serialCode;
        private final int maxImages;
        private final String productName;

        /**
         * The path argument is not a directory: it goes through super to TakenImageList as the
         * saved '~'-separated list of file names.
         */
        public CustomerDeliveryLineImageListInstance(String customerId, String productCode, String serialCode, String productName, int maxImages, String path) {
            super(path);
            this.customerId = customerId;
            this.productCode = productCode;
            this.serialCode = serialCode;
            this.maxImages = maxImages;
            this.productName = productName;
        }

        @Override
        public String generateImageFileName() {
            // The random UUID prefix keeps names distinct for repeated shots of the same line; for
            // example, customer C1, product P2 and serial S3 give '<uuid>_C1_P2_S3.jpg'.
            return UUID.randomUUID() + "_" + customerId + "_" + productCode + "_" + serialCode + ".jpg";
        }

        @Override
        public String getActivityTitle() {
            return productName;
        }

        @Override
        protected String getActivitySubTitle() {
            // For example, product P2 with serial S3 gives '[P2] S3'.
            return "[" + productCode + "] " + serialCode;
        }

        @Override
        int getMaxImageAllowed() {
            return maxImages;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getSerialCode() {
            return serialCode;
        }
    }

    public static class CustomerDeliveryInvoiceImageListInstance extends ImageListInstance {
        private final String customerId;
        private final String invoiceNumber;
        private final int maxImages;
        private final String customerName;

        public CustomerDeliveryInvoiceImageListInstance(String customerId, String customerName, String invoiceNumber, int maxImages, String path) {
            super(path);
            this.customerId = customerId;
            this.invoiceNumber = invoiceNumber;
            this.maxImages = maxImages;
            this.customerName = customerName;
        }

        @Override
        public String generateImageFileName() {
            // Same pattern as the line variant but keyed by invoice; for example, customer C1 and
            // invoice INV9 give '<uuid>_C1_INV9.jpg'.
            return UUID.randomUUID() + "_" + customerId + "_" + invoiceNumber + ".jpg";
        }

        @Override
        public String getActivityTitle() {
            return customerName + " - " + customerId;
        }

        @Override
        protected String getActivitySubTitle() {
            return "#" + invoiceNumber;
        }

        @Override
        int getMaxImageAllowed() {
            return maxImages;
        }

        public String getInvoiceNumber() {
            return invoiceNumber;
        }
    }

    /**
     * Customer-level list; it does not override getActivitySubTitle, so its subtitle is the base
     * class's empty string.
     */
    public static class CustomerDeliveryImageListInstance extends ImageListInstance {
        private final String customerId;
        private final int maxImages;
        private final String customerName;

        public CustomerDeliveryImageListInstance(String customerId, String customerName, int maxImages, String path) {
            super(path);
            this.customerId = customerId;
            this.maxImages = maxImages;
            this.customerName = customerName;
        }

        @Override
        public String generateImageFileName() {
            return UUID.randomUUID() + "_" + customerId + ".jpg";
        }

        @Override
        public String getActivityTitle() {
            return customerName + " - " + customerId;
        }

        @Override
        int getMaxImageAllowed() {
            return maxImages;
        }
    }

    /**
     * Serializable base class. Its TakenImageList is built once in the constructor and handed out
     * by getTakenImageList, so save acts on whatever edits were made through that same object.
     */
    public static abstract class ImageListInstance implements Serializable {

        private TakenImageList takenImageList;

        public ImageListInstance(String path) {
            initImageList(path);
        }

        private void initImageList(String path) {
            this.takenImageList = new TakenImageList(path);
        }

        /**
         * These hooks are package-private abstract methods, so only classes in this package can
         * implement or call them.
         */
        abstract String generateImageFileName();

        abstract String getActivityTitle();

        abstract int getMaxImageAllowed();

        public TakenImageList getTakenImageList() {
            return takenImageList;
        }

        /**
         * Directory used for every file operation in save, whatever string was given to the
         * constructor.
         */
        public String getPath() {
            return Utils.GetPictureDeliveryLocation();
        }

        /**
         * The default subtitle is empty; the line and invoice subclasses override it with serial
         * or invoice detail.
         */
        protected String getActivitySubTitle() {
            return "";
        }

        public String getTakenImageListAsString() {
            return getTakenImageList().getTakenImageListAsString();
        }

        /**
         * Deletion runs first, and rotation then walks only the images still in the list.
         */
        public void save() {
            deleteRemovedMedia(getTakenImageList(), getPath());
            rotateDeliveryInvoiceMedia(getTakenImageList(), getPath());
        }

        private static void deleteRemovedMedia(TakenImageList takenImageList, String path) {
            Log.d("deleteRemovedMedia", "deletedList size: " + takenImageList.getDeletedList().size());
            for (Media media : takenImageList.getDeletedList()) {
                File file = new File(path, media.getName());
                // A failed delete, such as for a file already gone, is only logged and does not
                // stop the loop.
                boolean isFileDeleted = file.delete();
                Log.d("delete", file + (isFileDeleted ? " DELETED" : " NOT DELETED"));
            }
        }

        private static void rotateDeliveryInvoiceMedia(TakenImageList takenImageList, String path) {
            int rotationCount = 0;
            // Iterating the list itself visits only images that were not removed; rotationCount is
            // used only for the log line.
            for (Media media : takenImageList) {
                boolean rotated = rotateMediaImage(media, path);
                if (rotated) {
                    rotationCount++;
                }
            }
            Log.d("rotateInvoiceMedia", "rotationCount: " + rotationCount);
        }

    }
}
