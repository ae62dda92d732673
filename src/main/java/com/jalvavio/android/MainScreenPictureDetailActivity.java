/*
 * Shows one customer or product picture, chosen by the intent extras, with the customer id and
 * name in the title.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

public class MainScreenPictureDetailActivity extends CustomWindow {
	
	private Bundle mExtra;

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_screen_picture_details_layout);
        
        InitReference();
        
    }
	
	public void InitReference(){
		Intent incomingIntent = getIntent();
		mExtra = incomingIntent.getExtras();		
		AppUtils.setTitleTexts(this, "Picture Details", 
				mExtra.getString("CustomerId") + "   " + mExtra.getString("CustomerName"),"");
		ImageView imgView = (ImageView)findViewById(R.id.PictureDetails_imageView);
		String picturePath="";
		// The PictureType extra must be present. For "Customer" with CustomerId "C12" and
		// VisitGUID "g1", the path is rootFolder() + "Pictures/C12/g1.jpg". Any other type gives
		// rootFolder() + "Pictures/Products/" + PictureId + ".jpg".
		if(mExtra.getString("PictureType").equalsIgnoreCase("Customer")){
			picturePath =  AppStoragePaths.rootFolder() 
						+ "Pictures/" + mExtra.getString("CustomerId")
						+ "/" +  mExtra.getString("VisitGUID") + ".jpg";				
		}else{
			picturePath = AppStoragePaths.rootFolder() 
			+ "Pictures/Products/" 
			+ mExtra.getString("PictureId") 
			+ ".jpg";
		}

		 Bitmap bm = AppUtils.decodeSampledBitmap(picturePath,120);

		 imgView.setImageBitmap(bm);
	}

}
