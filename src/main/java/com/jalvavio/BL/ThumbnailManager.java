package com.jalvavio.BL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailManager implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Create a thumbnail image
     */
    public static void CreateThumbnail(String i_PicturePath, String i_PictureName, String i_RequestedFolder,
										int i_RequestedWidth, int i_RequestedHeight, long i_OptionalMaximumBytesToTry) {

        Bitmap bitmap;
        try {
        	// The path and name are joined with no separator, so i_PicturePath must end with one.
        	// The same applies to the folder in saveBitmap.
        	File file = new File(i_PicturePath + i_PictureName);
        	// A limit of zero or less disables the file size check. Oversized files are skipped
        	// and no thumbnail is written.
        	if (i_OptionalMaximumBytesToTry > 0 && file.length() > i_OptionalMaximumBytesToTry ) {
        		return;
        	}
        	bitmap = BitmapFactory.decodeFile(i_PicturePath + i_PictureName);
            if (bitmap == null) {
                return;
            }
            
            int requestedHeightAfterSqaure = i_RequestedHeight;
	            
            if (AppHash.Instance().AlbumPicturesDesign == AppHash.eAlbumPicturesDesign.CropCenter) {
            	if (i_RequestedWidth == i_RequestedHeight) {
	            	//Square image. Crop it to square
	            	bitmap = cropCenterOfImage(bitmap);
	            }else {
	            	// Crop it to image size
	            	bitmap = cropCenterOfImage(bitmap,i_RequestedWidth,i_RequestedHeight);
	            }
            } else {
            	if (bitmap != null && bitmap.getWidth() > 0 && i_RequestedWidth == i_RequestedHeight) {
            		// Without center cropping, a square request keeps the source aspect ratio by
            		// scaling the height to the requested width. For example, an 800x600 image
            		// with a 200x200 request gives 600*200/800 = 150, so the thumbnail is 200x150.
            		requestedHeightAfterSqaure = (bitmap.getHeight() * i_RequestedWidth) / bitmap.getWidth();

				}
            }
            

            if (isShouldCreateThumbnail(bitmap,i_RequestedWidth,i_RequestedHeight)) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, i_RequestedWidth,
                		requestedHeightAfterSqaure);
            }
            
            saveBitmap(bitmap, i_RequestedFolder, i_PictureName);
        } catch (OutOfMemoryError error) {
            System.gc();
        } catch (Exception e) {
        }
    }
    
    private static Bitmap cropCenterOfImage(Bitmap i_Image,int i_RequestedWidth , int i_RequestedHeight) {
    	Bitmap resultImage = i_Image;
    	
    	// Zero sizes return the image unchanged, which keeps the proportion division from dividing
    	// by zero.
    	if (i_RequestedWidth == 0 || i_RequestedHeight == 0) {
			return resultImage;
		}
    	
    	if (i_Image.getWidth() == 0 || i_Image.getHeight() == 0) {
    		return resultImage;
    	}
    	
    	double requestedProportion = (double)i_RequestedHeight / (double)i_RequestedWidth; 
    	double sourceProportion = (double)i_Image.getHeight() / (double)i_Image.getWidth();
    	
    	// Equal proportions, compared exactly as doubles, return the original bitmap uncropped.
    	if (requestedProportion != sourceProportion) {
    		int x;
    		int y;
    		int width;
    		int height;
    		
    		if (requestedProportion > sourceProportion) {
    			// Requested shape is relatively taller - crop the width
    			x = (int) (i_Image.getWidth() - i_Image.getHeight() / requestedProportion) /2;
        		y = 0;
        		width = (int)(i_Image.getHeight() / requestedProportion);
        		height = i_Image.getHeight();
			} else {
				// Requested shape is relatively wider - crop the height
    			x = 0;
        		// For example, a 500x1000 image with a 200x100 request (proportion 0.5 against
        		// 2.0) keeps height 500*0.5 = 250 at y = (1000-250)/2 = 375.
        		y = (int) (i_Image.getHeight() - i_Image.getWidth() * requestedProportion) /2;
        		width = i_Image.getWidth();
        		height = (int)(i_Image.getWidth() * requestedProportion);
			}

    		resultImage = Bitmap.createBitmap(i_Image, x, y, width, height);
    	}
    	
    	return resultImage;
    }
    
    private static boolean isShouldCreateThumbnail(Bitmap i_Image, int i_RequestedWidth, int i_RequestedHeight) {
        if (i_Image == null) {
            return false;
        }
        
        if (i_RequestedWidth == i_RequestedHeight) {
        	// For a square request only the width is compared, so an image no wider than the
        	// request is never scaled, whatever its height.
        	if(i_Image.getWidth() <= i_RequestedWidth) {
                return false;
            }
        } else {
        	if(i_Image.getWidth() <= i_RequestedWidth && i_Image.getHeight() <= i_RequestedHeight) {
                return false;
            }
        }

        return true;

    }

    /***
     * Crop the center of image
     */
    private static Bitmap cropCenterOfImage(Bitmap bitmap) {
        Bitmap resultImage;
        if (bitmap.getWidth() >= bitmap.getHeight()) {

            // This keeps the central square. For example, 800x600 starts at x = 400-300 = 100 and
            // is 600x600.
            resultImage = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            resultImage = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }

        return resultImage;
    }


    /**
     * Save bitmap to the i_Folder/i_Name file
     *
     * @param i_Image  The bitmap image
     * @param i_Folder The folder path
     * @param i_Name   The file name
     */
    private static void saveBitmap(Bitmap i_Image, String i_Folder, String i_Name) {
        FileOutputStream out = null;
        try {
            // Any existing file is overwritten. The data is always PNG, whatever extension the
            // name has.
            out = new FileOutputStream(i_Folder + i_Name);
            // PNG is a lossless format, the compression factor (100) is
            // ignored
            i_Image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Margge two/three/four bitmaps to one big bitmap
     * This bitmap is 2 times the size of the original one
     * Add the images in this way
     * 1 | 2
     * 3 | 4
     */
    public static void MargeBitmaps(List<Bitmap> i_Images, String i_Folder, String i_Name) {
        int width = 0;
        int height = 0;
        if (i_Images == null || i_Images.size() <= 0) {
            return;
        }
        // Find first valid width and height
        for (Bitmap image : i_Images) {
            if (image != null) {
                // The canvas is twice the size of the first non-null image. Each tile is placed by
                // its own size, so tiles of different sizes can overlap or leave gaps.
                width = image.getWidth() * 2;
                height = image.getHeight() * 2;
                break;
            }
        }
        // Valid height and width
        if (width > 0 && height > 0) {
            // Create result bitmap
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            int oneImageWidth = 0;
            int oneImageHeight = 0;
            // Run all images and add each images to location in the result bitmap
            for (int i = 0; i < i_Images.size(); i++) {
                if (i_Images.get(i) == null) {
                    continue;
                }
                
                oneImageWidth = i_Images.get(i).getWidth();
                oneImageHeight = i_Images.get(i).getHeight();
                // Add the image
                // i%2 is 0 or 1
                canvas.drawBitmap(i_Images.get(i), oneImageWidth * (i % 2),
                        oneImageHeight * (i / 2), paint);
            }
            saveBitmap(result, i_Folder, i_Name);
        }
    }


    /**
     * Create marged thumbnail.
     */
    public static void CreateMargedThumbnail(String i_Folder, List<String> i_PicturesNames, int i_RequestedWidth, String i_RequestedFolder,
                                            String i_RequestedName) {
        // Create from pictures name full images list
        List<Bitmap> images = new ArrayList<>();
        // For each pictures name
        for (String s : i_PicturesNames) {
            // Create bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(i_Folder + s);
            if (bitmap != null) {
            	Bitmap squareImage;
                // Create thumbnail
                if (isShouldCreateThumbnail(bitmap,i_RequestedWidth, i_RequestedWidth)) {
                    squareImage = ThumbnailUtils.extractThumbnail(bitmap, i_RequestedWidth,
                            i_RequestedWidth);
                } else {
                	// Images already small enough are kept at full size, so tiles can differ in
                	// size.
                	squareImage = bitmap;
                }
                
                // Add image into list
                images.add(squareImage);
            }
        }
        // Fill up to a 4 images
        while (images.size() < 4) {
            Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
            Bitmap bmp = Bitmap.createBitmap(i_RequestedWidth, i_RequestedWidth, conf); // this creates a MUTABLE bitmap
            images.add(bmp);
        }
        // Marge images
        MargeBitmaps(images, i_RequestedFolder, i_RequestedName);
    }

    /**
     * Get missing thumbnail file names of products pictures
     */
    public static List<String> getMissingProductsThumbnailsFileNames() {
        return getMissingThumbnailsFileNames(AppStoragePaths.productsFolder(),
                Utils.GetPicturesProductsThumbnailsLocation());
    }

    /**
     * Get missing thumbnail file names of categories pictures
     */
    public static List<String> getMissingCategoriesThumbnailsFileNames() {
        return getMissingThumbnailsFileNames(AppStoragePaths.categoriesFolder(),
                Utils.GetPicturesCategoriesThumbnailsLocation());
    }

    /**
     * Loop on the i_FolderName files and find if need to create thumbnail
     *
     * @param i_FolderName          The pictures folder name
     * @param i_ThumbnailFolderName The thumbnail folder name
     * @return The names of the pictures without a thumbnail
     */
    public static List<String> getMissingThumbnailsFileNames(String i_FolderName, String i_ThumbnailFolderName) {
        List<String> list = new ArrayList<>();
        try {
            // Create file instance to the folder with pictures
            File folder = new File(i_FolderName);
            // Create file instance to the folder with thumbnail
            File folderThumbnail = new File(i_ThumbnailFolderName);
            // listFiles returns null for a missing or unreadable folder. For the pictures folder the
            // loop then throws, the exception is caught, and the names found so far are returned.
            // A missing thumbnail folder is treated as empty.
            File[] folderFiles = folder.listFiles();
            File[] folderThumbnailFiles = folderThumbnail.listFiles();
            if (folderThumbnailFiles == null) {
                folderThumbnailFiles = new File[0];
            }
            // Loop all picture files
            for (File pictureFile : folderFiles) {
                boolean isThumbnailExist = false;
                // Loop all thumbnails
                for (File thumbnailFile : folderThumbnailFiles) {
                    // If picture and thumbnail have the same name,
                    // thumbnail exist to this picture
                    if (thumbnailFile.getName().equalsIgnoreCase(pictureFile.getName())) {
                        isThumbnailExist = true;
                        break;
                    }
                }
                if (!isThumbnailExist) {
                    // Mark that this picture is with missing thumbnail
                    list.add(pictureFile.getName());
                }
            }
        } catch (Exception e) {
        }
        return list;
    }


}
