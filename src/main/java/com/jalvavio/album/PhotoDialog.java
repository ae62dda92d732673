/*
 * Shows one product's photo in a dialog that fills 90% of the screen width and 80% of its height,
 * with the photo's id and name, while the picture file is decoded on a background thread. onCreate
 * sizes the window, fills the text views and starts a BitmapLoaderTask on the product's picture
 * path. The task first reads only the image size, then picks a power-of-two sample size and
 * decodes. When it finishes, it hides the progress bar, shows the bitmap and fades the image in. A
 * touch event that reaches the dialog dismisses it, and dismissing cancels the task.
 */
package com.jalvavio.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.android.R;

import java.lang.ref.WeakReference;

public class PhotoDialog extends AskiDialog {
	
	private BitmapLoaderTask mBitmapLoaderTask = null;
	private Bitmap mBitmap = null;
	
	private Product mPhoto = null;
	
	private Context mContext = null;

	public PhotoDialog(Context context, Product photo) {
		super(context);
		
		mContext = context;
		mPhoto = photo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android refuses window features once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.album_photo_dialog_layout);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// Sizes come from the whole display, so a 1080x1920 screen gives a 972x1536 dialog window.
		lp.width = (int) (dm.widthPixels * 0.90);
		lp.height = (int) (dm.heightPixels * 0.80);
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(R.drawable.album_photo_dialog);
		
		AnimatedImageView targetImageView = (AnimatedImageView)findViewById(R.id.img);
		
		ProgressBar targetProgressBar = (ProgressBar)findViewById(R.id.imgProgressBar);
		
		TextView idTV = (TextView) findViewById(R.id.photoId);
		idTV.setText(mPhoto.getId());

		TextView nameTV = (TextView) findViewById(R.id.photoName);
		nameTV.setText(mPhoto.getName());
		
		mBitmapLoaderTask = new BitmapLoaderTask(targetImageView, targetProgressBar);
		mBitmapLoaderTask.execute(mPhoto.getPicturePath());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return super.onTouchEvent(event);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// The dialog is closed first, then the task is cancelled with interruption so an
		// unfinished decode can stop early.
		if (mBitmapLoaderTask != null)
			mBitmapLoaderTask.cancel(true);
	}
	
	/**
	 * An inner (non-static) class, so it reads the dialog's mContext and writes the dialog's
	 * mBitmap field.
	 */
	class BitmapLoaderTask extends AsyncTask<String, Void, Bitmap>{
		
		private String mFileName = null;
		
		private ImageView mTargetImageView = null;
		private ProgressBar mTargetProgressBar = null;
		
		private final WeakReference<ImageView> mImageViewReference;
		
		public BitmapLoaderTask(ImageView targetImageView, ProgressBar targetProgressBar) {
			mTargetImageView = targetImageView;
			mTargetProgressBar = targetProgressBar;

			mImageViewReference = new WeakReference<ImageView>(targetImageView);
		}
		
	    @Override
	    protected Bitmap doInBackground(String... fileName) {
	    	
	    	mFileName = fileName[0];
	    	
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, no pixels are allocated and only outWidth and
				// outHeight are filled in. If the file can't be read they stay negative, the loop
				// below never runs and the sample stays 1.
				BitmapFactory.decodeFile(mFileName, opts);
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				int sample = 1;
				// Doubles the sample only while both halved dimensions still cover the screen. For
				// a 4000x4000 image on a 1080x1920 screen, sample 1 passes (2000 and 2000) so the
				// sample becomes 2; then 1000 is less than 1080, so the sample stays 2.
				while (opts.outWidth / (sample * 2) >= dm.widthPixels
						&& opts.outHeight / (sample * 2) >= dm.heightPixels) {
					sample *= 2;
				}
				opts.inSampleSize = sample;
				opts.inJustDecodeBounds = false;
				mBitmap = BitmapFactory.decodeFile(mFileName, opts);
			} catch (Exception e) {
				Log.e("PhotoAlbum - PhotoDialog", "IO ERROR");
			} catch (OutOfMemoryError e) {
				Log.e("PhotoAlbum - PhotoDialog", "OUT OF MEMORY");
			}
			
	    	// After a caught exception or OutOfMemoryError this returns whatever mBitmap already
	    	// holds, which is null if no decode succeeded.
	    	return mBitmap;
	    }

	    // Once complete, see if ImageView is still around and set bitmap.
	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	
	        if (isCancelled()) {
	            result = null;
	        }

	        // The progress bar is hidden whether or not a bitmap arrived.
	        mTargetProgressBar.setVisibility(View.GONE);
	        
	        if (mImageViewReference != null && result != null) {
	            if (mTargetImageView != null) {
	                mTargetImageView.setImageBitmap(result);
	            }
	        }
	        
	        ((AnimatedImageView)mTargetImageView).fadeIn(200);
	    }
	    
	    /**
	     * Returns the path passed to execute, and null until doInBackground has started.
	     */
	    public String getFileName() {
	    	return mFileName;
	    }
	}
}
