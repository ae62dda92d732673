package com.jalvavio.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalvavio.android.R;

import java.lang.ref.WeakReference;

/**
 * Loads images off the UI thread, downsampled to the target size, through a purge-timed cache.
 */
public class BitmapLoader {

	private CacheManager mCacheManager = null;
	
	private int mWidth;
	private int mHeight;
	private int mMaxWidth = 0;
	private int mMaxHeight = 0;
	private Context m_Context;
	private Bitmap m_DefaultBitmap = null;
	
	public BitmapLoader(Context context, int width, int height, String cacheName) {
		mWidth = width;
		mHeight = height;
		m_Context = context;
		mCacheManager = new CacheManager(context, CacheManager.BITMAP_CACHE_MODE);
	}
	
	/**
	 * Clear all cached images
	 */
	public void destroy() {
		clearCache();
	}
	
	public void clearCache() {
		mCacheManager.clearCache();
	}

	public void loadBitmap(String fileName, ImageView imageView, ProgressBar progressBar) {
		// Every request postpones the cache purge, so the cache clears 10 s after the last load.
		mCacheManager.resetPurgeTimer();
	    Bitmap bitmap = mCacheManager.getBitmapFromCache(fileName);
	    if (bitmap == null) {
	        // A task starts only when no load of the same file is already pending on this view.
	        if (cancelPotentialLoading(fileName, imageView)) {
	            BitmapLoaderTask task = new BitmapLoaderTask(imageView, progressBar);
	            AsyncDrawable img = new AsyncDrawable(task);
	            imageView.setImageDrawable(img);
	            task.execute(fileName);
	        }
	    } else {
			progressBar.setVisibility(View.GONE);
			// Cancels a pending load of another file so it cannot overwrite the cached image.
			if (cancelPotentialLoading(fileName, imageView)) {
				imageView.setImageBitmap(bitmap);
			}
	    }
	}
	
	public void clearMaxValues() {
		mMaxWidth = 0;
		mMaxHeight = 0;
	}
	
	/**
	 * Halves both sides while both halves stay at least the larger target side. Target 200x150 and
	 * image 1600x1200 give 4, decoding to 400x300.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options) {
		int maxSize = Math.max(mWidth, mHeight);
		// Zero target sizes disable sampling.
		if (maxSize == 0)
			return 1;
		
		// Raw height and width of image
	    int height = options.outHeight;
	    int width = options.outWidth;
	    
		// Keeps the largest raw sides seen until clearMaxValues.
		if (mMaxWidth < width)
			mMaxWidth = width;
		if (mMaxHeight < height)
			mMaxHeight = height;
		
	    int inSampleSize = 1;
    
	    while(true) {
	        if (width/2 < maxSize)
	            break;
	        if (height/2 < maxSize)
	            break;
	        width  /= 2;
	        height /= 2;
	        inSampleSize *= 2;
	    }

	    return inSampleSize;
	}

	private Bitmap decodeSampledBitmapFromFile(String fileName)	{
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass reads only the bounds and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inDither = false;
		return BitmapFactory.decodeFile(fileName, options);
	}
	
	/**
	 * Loads a bitmap from a file in the background and sets it on the target
	 * ImageView, keeping the file name so that a pending load can be cancelled.
	 */
	public class BitmapLoaderTask extends AsyncTask<String, Void, Bitmap> {
		private final WeakReference<ImageView> mImageViewReference;
		private ImageView mTargetImageView;
		private ProgressBar mTargetProgressBar;
		private String mFileName = null;

		public BitmapLoaderTask(ImageView imageView, ProgressBar progressBar) {
			mTargetImageView = imageView;
			mTargetProgressBar = progressBar;
			mImageViewReference = new WeakReference<ImageView>(imageView);
		}

		/**
		 * Background processing. Here we actually load our image
		 */
		@Override
		protected Bitmap doInBackground(String... fileName) {
			// The name is set only once the background work starts; until then getFileName returns
			// null.
			mFileName = fileName[0];
			Bitmap b = null;
			try {
				// Now we are ready to load our bitmap
				b = decodeSampledBitmapFromFile(mFileName);
				// Use default image if missing image cannot be load
				if (b == null) {
					// The default image is decoded once and shared by every failed load of this
					// loader.
					if (m_DefaultBitmap == null)
						m_DefaultBitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.drawable.prod_default_image);
					b = m_DefaultBitmap;
				}
			} catch (Exception e) {
				// The result stays null, so onPostExecute sets no image.
				Log.e("PhotoAlbum", "IO ERROR");
			}
			return b;
		}

		/**
		 * Once complete, see if ImageView is still around and set bitmap.
		 */
		@Override
		protected void onPostExecute(Bitmap b) {
			// A cancelled result is discarded.
			if (isCancelled()) {
				b = null;
			}
			
			if (mTargetProgressBar != null)
				mTargetProgressBar.setVisibility(View.GONE);
		
			BitmapLoaderTask bitmapLoaderTask = getBitmapLoaderTask(mTargetImageView);
			// Cache only when the view still points at this task, so a superseded load is not
			// stored.
			if (mImageViewReference != null && b != null && mTargetImageView != null && bitmapLoaderTask == this) {
				// Cache bitmap in cache manager
				mCacheManager.addBitmapToCache(mFileName, b);
			}
			
			mTargetImageView.setImageBitmap(b);
			// Use fade in effect if possible
			if (mTargetImageView instanceof AnimatedImageView)
					((AnimatedImageView)mTargetImageView).fadeIn(200);
		}

		public String getFileName() {
			return mFileName;
		}
	}
	
	/**
	 * Null when the view has no placeholder or its task was collected.
	 */
	private BitmapLoaderTask getBitmapLoaderTask(ImageView imageView) {
       if (imageView != null) {
           Drawable drawable = imageView.getDrawable();
           if (drawable instanceof AsyncDrawable) {
               AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
               return asyncDrawable.getBitmapLoaderTask();
           }
        }
        return null;
    }
	
    /**
     * Returns true if the current load has been canceled or if there was no load in 
     * progress on this image view.
     * Returns false if the load in progress deals with the same file. The load is not
     * stopped in that case.
     */
    private boolean cancelPotentialLoading(String fileName, ImageView imageView) {
    	BitmapLoaderTask bitmapLoaderTask = getBitmapLoaderTask(imageView);

        if (bitmapLoaderTask != null) {
            String bitmapFileName = bitmapLoaderTask.getFileName();
            // A task that has not started yet has no name and counts as another file.
            if ((bitmapFileName == null) || (!bitmapFileName.equals(fileName))) {
                // cancel(true) may interrupt the decode in progress.
                bitmapLoaderTask.cancel(true);
            } else {
                // The same file is already being loaded.
                return false;
            }
        }
        return true;
    }
}
