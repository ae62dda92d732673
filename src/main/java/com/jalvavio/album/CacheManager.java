package com.jalvavio.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Two-level cache: up to 12 strong entries in LRU order; overflow moves to soft references the GC
 * may clear. Everything is cleared 10 s after the last resetPurgeTimer call. Only the maps for the
 * chosen mode are created; the other pair stays null.
 */
public class CacheManager {
	
	private static final int HARD_CACHE_CAPACITY = 12;
	private static final int DELAY_BEFORE_PURGE = 10 * 1000; // in milliseconds
	
	public static final int BITMAP_CACHE_MODE = 0;
	public static final int FILE_CACHE_MODE = 1;

	// Hard cache, with a fixed maximum capacity and a life duration
	private HashMap<String, Bitmap> mHardBitmapCache;
	private HashMap<String, File> mHardFileCache;
	// Soft cache for entries kicked out of hard cache
	private ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache;
	private ConcurrentHashMap<String, SoftReference<File>> mSoftFileCache;
	private int mMode = BITMAP_CACHE_MODE; // by default use bitmap cache

	/**
	 * Bound to the constructing thread's Looper, so the purge runs on that thread; the constructor
	 * throws on a thread without one.
	 */
	private final Handler purgeHandler = new Handler();
	
	private final Runnable purger = new Runnable() {
		public void run() {
			clearCache();
		}
	};
	
	public CacheManager(Context context, int mode) {
		mMode = mode;
		if (mMode == BITMAP_CACHE_MODE)
			initBitmapCache();
		else if (mMode == FILE_CACHE_MODE)
			initFileCache();
	}
	
	private void initFileCache() {
		// Soft cache for files kicked out of hard cache
		mSoftFileCache = new ConcurrentHashMap<String, SoftReference<File>>(HARD_CACHE_CAPACITY / 2);
		
		// Access order makes get() move an entry to the end, so the eldest is the least recently
		// used.
		mHardFileCache = new LinkedHashMap<String, File>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, File> eldest) {
					// Evicts when the 13th entry arrives, keeping it reachable through the soft
					// cache.
					if (size() > HARD_CACHE_CAPACITY) {
						// Entries push-out of hard reference cache are transferred to soft reference cache
						mSoftFileCache.put(eldest.getKey(), new SoftReference<File>(eldest.getValue()));
						return true;
					} else
						return false;
				}
			};
	}

	private void initBitmapCache() {
		// Soft cache for bitmaps kicked out of hard cache
		mSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);
		
		mHardBitmapCache = new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					if (size() > HARD_CACHE_CAPACITY) {
						// Entries push-out of hard reference cache are transferred to soft reference cache
						mSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
						return true;
					} else
						return false;
				}
			};
	}
	
	public void addBitmapToCache(String filePath, Bitmap bitmap) {
		if (bitmap != null) {
			// The hard map is guarded by its own monitor; the soft map is concurrent and needs no
			// lock.
			synchronized (mHardBitmapCache) {
				mHardBitmapCache.put(filePath, bitmap);
			}
		}
	}
	
	public void addBitmapToCache(String filePath, Bitmap bitmap, File file) {
		if (mMode == BITMAP_CACHE_MODE)
			addBitmapToCache(filePath, bitmap);
		if (file != null && mMode == FILE_CACHE_MODE) {
			synchronized (mHardFileCache) {
				mHardFileCache.put(filePath, file);
			}
		}
	}
	
	public Bitmap getBitmapFromCache(String filePath) {
		// First try the hard reference cache
		synchronized (mHardBitmapCache) {
			final Bitmap bitmap = mHardBitmapCache.get(filePath);
			if (bitmap != null) {
				mHardBitmapCache.remove(filePath);
				mHardBitmapCache.put(filePath, bitmap);
				return bitmap;
			}
		}
		
		// Then try the soft reference cache
		SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(filePath);
		if (bitmapReference != null) {
			final Bitmap bitmap = bitmapReference.get();
			// A soft hit is not moved back into the hard cache.
			if (bitmap != null) {
				// Bitmap found in soft cache
				return bitmap;
			} else {
				// Soft reference has been Garbage Collected
				mSoftBitmapCache.remove(filePath);
			}
		}
		
		return null;
	}
	

	public File getFileFromCache(String filePath) {
		// First try the hard reference cache
		synchronized (mHardFileCache) {
			final File file = mHardFileCache.get(filePath);
			if (file != null) {
				mHardFileCache.remove(filePath);
				mHardFileCache.put(filePath, file);
				return file;
			}
		}
		
		// Then try the soft reference cache
		SoftReference<File> fileReference = mSoftFileCache.get(filePath);
		if (fileReference != null) {
			final File file = fileReference.get();
			if (file != null) {
				// File found in soft cache
				return file;
			} else {
				// Soft reference has been Garbage Collected
				mSoftFileCache.remove(filePath);
			}
		}
		
		return null;
	}
	
	public void clearCache() {
		if (mMode == BITMAP_CACHE_MODE) {
			synchronized (mHardBitmapCache) {
				mHardBitmapCache.clear();
			}
			mSoftBitmapCache.clear();
		} else if (mMode == FILE_CACHE_MODE) {
			synchronized (mHardFileCache) {
				mHardFileCache.clear();
			}
			mSoftFileCache.clear();
		}
	}
	
	/**
	 * Allow a new delay before the automatic cache clear is done.
	 */
	public void resetPurgeTimer() {
		purgeHandler.removeCallbacks(purger);
		// Removing first keeps one purge pending; each call pushes it 10 s further out.
		purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
	}
}
