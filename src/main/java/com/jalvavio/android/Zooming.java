/*
 * Shows one fixed image file through the Zoom view, resized with the up and down keys.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;

public class Zooming extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle); 
		setContentView(new Zoom("/mnt/sdcard/Pictures/CT00003/061e1cc8-d1f7-436d-b276-3c0f60144734.jpg", this));
	}

}
