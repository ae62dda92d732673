/*
 * Shows one of two planogram images, switched by a horizontal fling, together with shelf, field
 * and face counts. For each count it shows a target text, an editable button and a progress bar.
 * nextProduct loads the image and fixed targets for index 0 or 1. Edits to a button come back
 * through SetPlusMinusActions, which sets that bar to the entered value as a percentage of its
 * target. The activity expects a "CatName" intent extra for its title.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalvavio.BL.SalesReportEntity;
import com.jalvavio.CustomControls.AskiEditButtonHor;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Interfaces.IEditButtonContainer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;

/**
 * Implements ViewSwitcher.ViewFactory to supply the image switcher's child views, and
 * IEditButtonContainer to receive the edit buttons' value changes.
 */
public class PlanogramActivity extends	CustomWindow implements
										ViewSwitcher.ViewFactory,
										IEditButtonContainer 
{
	
	final Activity			activity = this;
	ListView				lv = null;
	TextView				CatNameLbl = null;
	String					Lyear = "";
	SalesReportEntity		CurrentReport = null;
	AskiEditButtonHor		btnFaces,btnShelv,btnFields;
	TextProgressBar			prgFaces		=null;
	TextProgressBar			prgFields	=null;
	TextProgressBar			prgShelves		=null;
	TextView				txtFields		=null;
	TextView				txtshel		=null;
	TextView				txtFaces			=null;
	/**
	 * Index of the planogram on screen, 0 or 1; nextProduct does nothing when asked for the index
	 * already shown.
	 */
	int						current			=0;
	
	
	private Bundle			extra;
	private ImageSwitcher 	planogramImgView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.planogram_layout);

		InitReference();
		
		// extra is read in InitReference, so that call must come first; the category name is added
		// to the title.
		AppUtils.setTitleTexts(this, " - " +extra.getString("CatName"), "", "");
		
		btnShelv 	= (AskiEditButtonHor) findViewById(R.id.btnShelves);
		btnFields 	= (AskiEditButtonHor) findViewById(R.id.btnFields);
		btnFaces 		= (AskiEditButtonHor) findViewById(R.id.btnFaces);
		
		// Shelves are registered as BtnDisc, fields as BtnUnit and faces as BtnCase;
		// SetPlusMinusActions uses these types to decide which bar to update.
		btnShelv.SetExtraDetails(PlanogramActivity.this, ProductListAdapter.ButtonType.BtnDisc, false);
		btnFields.SetExtraDetails(PlanogramActivity.this, ProductListAdapter.ButtonType.BtnUnit, false);
		btnFaces.SetExtraDetails(PlanogramActivity.this, ProductListAdapter.ButtonType.BtnCase, false);
		// current is set to 1 so that nextProduct(0) does not return early and draws the first
		// planogram.
		current=1;
		nextProduct(0);
		
		findViewById(R.id.dummyVisitLayout).requestFocus();
	}
	
	public void InitReference() 
	{
		extra = getIntent().getExtras();
		planogramImgView = (ImageSwitcher) findViewById(R.id.PlanogramImage);
        // The factory is set before any image is shown, because the switcher calls makeView to
        // create the views it swaps between.
        planogramImgView.setFactory(this);
        planogramImgView.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter));
        planogramImgView.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.leave));
        
        CheckBox current = (CheckBox) findViewById(R.id.checkBox1);
        current.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton arg0,boolean state) {
			}
        	
        });
        prgFaces	= (TextProgressBar) findViewById(R.id.ProgressFaces);
        prgFields	= (TextProgressBar) findViewById(R.id.ProgressFields);
        prgShelves	= (TextProgressBar) findViewById(R.id.ProgressShelves);
        
        prgFaces.setTextColor(Color.WHITE);
        prgFaces.setTextBold();
        
        prgFields.setTextColor(Color.WHITE);
        prgFields.setTextBold();
        
        prgShelves.setTextColor(Color.WHITE);
        prgShelves.setTextBold();
        
        txtFields = (TextView) findViewById(R.id.txtFields);
        txtFaces  = (TextView) findViewById(R.id.txtFaces);
        txtshel = (TextView) findViewById(R.id.txtShelves);
        
        // Touches on the image go to the swipe detector, which turns flings into nextProduct
        // calls.
        planogramImgView.setOnTouchListener(new GallerySwipeUpDetector(PlanogramActivity.this));
	}
	
	public void drawProdPictures(int i) {
		
		// The image path is the pictures root plus /Products/plan<i>.jpg, e.g. i = 1 gives
		// .../Products/plan1.jpg; when the file does not exist the switcher keeps its current
		// image.
		String filename= AppStoragePaths.getPicturesRoot() + "/Products/"+"plan"+i+".jpg";
		File fil = new File(filename);
		
		int width=1000;
		int height=500;
				
		if (fil.exists() == true) 
		{
			Bitmap bt=BitmapFactory.decodeFile(filename);      
			// The decoded bitmap is scaled to a fixed 1000x500 pixels, and the FIT_XY view then
			// stretches it to fill.
			Bitmap scaled = Bitmap.createScaledBitmap(bt, width, height, true);
			BitmapDrawable bmpDrw = new BitmapDrawable(scaled);
			planogramImgView.setImageDrawable(bmpDrw);
			planogramImgView.setVisibility(ImageView.VISIBLE);
		} 
	}

	 @Override
	 public View makeView() {
	        // Each switcher child is a black, parent-filling ImageView that stretches its image
	        // with FIT_XY.
	        ImageView i = new ImageView(this);
	        i.setBackgroundColor(0xFF000000);
	        i.setScaleType(ImageView.ScaleType.FIT_XY);
	        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	        return i;
	 }
	
	public void goBack(View v) {
		finish();
	}
	
	private void nextProduct(int i)
	{
		if (current==i)
			return;
	 	current=i;
			// Index 0 uses the enter/leave animations and index 1 the enter_back/leave_back ones.
			// Each branch sets every button's value equal to its target text, so all three bars
			// start at 100%.
			if (current==0)
			{
				planogramImgView.clearAnimation();
		        planogramImgView.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter));
		        planogramImgView.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.leave));
				drawProdPictures(0);
				  
				  txtFields.setText("1");
				  txtshel.setText("3");
				  txtFaces.setText("21");
				  
				  prgFaces.setProgress(100);
			       prgFaces.setText("100%");
			       
			       prgFields.setProgress(100);
			       prgFields.setText("100%");
			       
			       prgShelves.setProgress(100);
			       prgShelves.setText("100%");
			       btnShelv.ButtonToEdit.setText("3");
			  btnFields.ButtonToEdit.setText("1");
			  btnFaces.ButtonToEdit.setText("21");
			}
			else 
			{
				planogramImgView.clearAnimation();
		        planogramImgView.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_back));
		        planogramImgView.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.leave_back));
		        drawProdPictures(1);
		        txtFields.setText("1");
				  txtshel.setText("2");
				  txtFaces.setText("14");
				  
				  prgFaces.setProgress(100);
			       prgFaces.setText("100%");
			       
			       prgFields.setProgress(100);
			       prgFields.setText("100%");
			       
			       prgShelves.setProgress(100);
			       prgShelves.setText("100%");
				 
				  btnShelv.ButtonToEdit.setText("2");
				  btnFields.ButtonToEdit.setText("1");
				  btnFaces.ButtonToEdit.setText("14");
			}
	}
	
	public void takepic(View v) {
		
	}
	
	public void takePicture(View v) {
		
		  Intent myIntent = new Intent(PlanogramActivity.this, CustomerTurnMessageActivity.class);
		  myIntent.putExtra("PictureType", "Product");
		  myIntent.putExtra("ProductId", "111");
	      myIntent.putExtra("CustomerId", "stam");
	      myIntent.putExtra("CustomerName", "stam");
	      myIntent.putExtra("UUID", AppUtils.newUuid());
	      PlanogramActivity.this.startActivityForResult(myIntent, 0);
	}

	@Override
	public boolean SetPlusMinusActions(ProductListAdapter.ButtonType T, String Qnty) {
		 // Qnty must be integer text, and the target is read back from the matching text view.
		 int inqunt=Integer.parseInt(Qnty);
		 if (T == ProductListAdapter.ButtonType.BtnCase) 
		 {
			 // Progress is entered / target * 100, cut to an int: with a faces target of 21 and 14
			 // entered, 14 / 21 * 100 = 66.67 gives 66%.
			 int progress =(int) ((inqunt/Double.parseDouble(txtFaces.getText().toString()))*100);
			 prgFaces.setProgress(progress);
		       prgFaces.setText(progress+"%");
		       prgFaces.invalidate();
		 } else if (T== ProductListAdapter.ButtonType.BtnUnit)
		 {
			 int progress =(int) ((inqunt/Double.parseDouble(txtFields.getText().toString()))*100);
			 prgFields.setProgress(progress);
		       prgFields.setText(progress+"%");
		       prgFields.invalidate();
		 } else  {
			 int progress =(int) ((inqunt/Double.parseDouble(txtshel.getText().toString()))*100);
			 prgShelves.setProgress(progress);
		       prgShelves.setText(progress+"%");
		       prgShelves.invalidate();
		 }
		 return false;
	}

	@Override
	public void SetTickActions(ProductListAdapter.ButtonType T, String Qnty) {
		
	}
	
	/**
	 * Gesture listener that also acts as the image's touch listener. Its detector is built with
	 * this object as the listener, so touch events come back to onFling.
	 */
	public class GallerySwipeUpDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener 
    {
    	/**
    	 * The detector is created in the field initializer, so it exists before any touch arrives.
    	 */
    	GestureDetector m_detector = new GestureDetector(this);
    	Context context;
    	/** Swipe should not be longer off path, than this */
        int m_swipeMaxOffPath = 25;
        /** Swipe should be longer than this value */
        int m_swipeMinDistance = 10;
        /** Swipe should be faster than this value */
        int m_swipeMinVelocity = 10;

		public GallerySwipeUpDetector(Context YourContext) {
			context = YourContext;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Each touch is forwarded to the detector, and its result tells the view whether the
			// event was handled.
			return (m_detector == null) ? false : m_detector.onTouchEvent(event);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// Fling to the left shows the second planogram, to the right the first
			if ((e1.getX() - e2.getX()) > 0) 
			{
				nextProduct(1);
			} 
			else
			{
				nextProduct(0);
			}
			// False is returned, so the fling is not reported as handled.
			return false;
		}

		protected void executeSwipeUpAction(int fromPosition) {
		}
	}
}
