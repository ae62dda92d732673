/*
 * Opens the system dialler with "tel:0" as soon as it is created. When the dialler returns, a
 * child finishes or Back is pressed, it steps the shared CustomerDeailTabViewGroup.group back.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class PhoneDialler extends Activity{





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent= new Intent(Intent.ACTION_DIAL,Uri.parse("tel:0"));
		startActivityForResult(intent,1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CustomerDeailTabViewGroup.group.back();
	}

	/**
	 * Returns true for every key, so keys other than Back are consumed without any effect.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("test", "FirstGroup onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Log.i("test", "FirstGroup back");
			CustomerDeailTabViewGroup.group.back();
		}
		return true;
	}

	@Override
	public void finishActivityFromChild(Activity child, int requestCode) {
		CustomerDeailTabViewGroup.group.back();
		super.finishActivityFromChild(child, requestCode);
	}
}
