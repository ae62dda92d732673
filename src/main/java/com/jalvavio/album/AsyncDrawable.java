/*
 * White placeholder shown in an ImageView while a BitmapLoaderTask loads its image. It holds the
 * task weakly, so the loader can find and cancel the pending task for that view without keeping
 * the task alive.
 */
package com.jalvavio.album;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends ColorDrawable {
	private final WeakReference<BitmapLoader.BitmapLoaderTask> mBitmapLoaderTaskReference;

    public AsyncDrawable(BitmapLoader.BitmapLoaderTask bitmapLoaderTask) {
		super(Color.WHITE);
        mBitmapLoaderTaskReference =
            new WeakReference<BitmapLoader.BitmapLoaderTask>(bitmapLoaderTask);
    }

    /**
     * Returns null once the task has been garbage collected.
     */
    public BitmapLoader.BitmapLoaderTask getBitmapLoaderTask() {
        return mBitmapLoaderTaskReference.get();
    }
}
