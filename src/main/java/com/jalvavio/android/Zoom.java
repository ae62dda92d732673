package com.jalvavio.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.jalvavio.Utilities.AppUtils;

/**
 * Shows an image centered, resized with the up and down keys.
 */
public class Zoom extends View {

	private BitmapDrawable bitMapDrawable;
	private int zoomControler = 20;

	// Constructor
	public Zoom(String imagePath, Context context) {
		super(context);
		Bitmap bm = AppUtils.loadThumbnail(imagePath);
		bitMapDrawable = new BitmapDrawable(bm);           
		setFocusable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		// zoomControler is half the side, so the image is stretched into a centered square: the
		// default 20 gives 40 by 40 pixels, whatever the image's aspect ratio.
		bitMapDrawable.setBounds(getWidth() /2 - zoomControler, getHeight()/2 - zoomControler, getWidth()/2 + zoomControler, getHeight()/2 + zoomControler);
		bitMapDrawable.draw(canvas);
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP){ 
			zoomControler += 10;
		}
		
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){ 
			zoomControler -= 10;
		}
		
		// The floor of 10 keeps the square at least 20 by 20. Each key press changes the side by
		// 20.
		if (zoomControler < 10)
			zoomControler = 10;
		
		this.invalidate();
		
		// Only the up and down keys count as handled; the rest reach the default handling.
		return  keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || super.onKeyDown(keyCode, event);
		
	}

}
