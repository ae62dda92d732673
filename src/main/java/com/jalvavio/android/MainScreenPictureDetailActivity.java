package com.jalvavio.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalvavio.Utilities.Utils;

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
		Utils.setActivityTitles(this, "Picture Details", 
				mExtra.getString("CustomerId") + "   " + mExtra.getString("CustomerName"),"");
		ImageView imgView = (ImageView)findViewById(R.id.PictureDetails_imageView);
		String picturePath="";
		// Customer pictures are at Pictures/CustomerId/VisitGUID.jpg. Any other PictureType is
		// read as a product picture at Pictures/Products/PictureId.jpg.
		if(mExtra.getString("PictureType").equalsIgnoreCase("Customer")){
			picturePath =  Utils.GetSDCardLoaction() 
						+ "Pictures/" + mExtra.getString("CustomerId")
						+ "/" +  mExtra.getString("VisitGUID") + ".jpg";				
		}else{
			picturePath = Utils.GetSDCardLoaction() 
			+ "Pictures/Products/" 
			+ mExtra.getString("PictureId") 
			+ ".jpg";
		}

		 Bitmap bm = Utils.decodeFile(picturePath,120);

		 imgView.setImageBitmap(bm);
	}

}
