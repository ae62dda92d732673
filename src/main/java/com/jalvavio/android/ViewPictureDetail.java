/*
 * Shows one customer's pictures one at a time, with each picture's activity details, and lets the
 * user swipe between them. onCreate reads the customer id from the intent. It then loads that
 * customer's picture rows into allData through ReadSDCard, which also picks the starting entry
 * from the "Path" extra. DisplayAll draws the entry at CurrentIndex. PreviousAction and NextAction
 * move CurrentIndex with wrap-around, set matching animations and call DisplayAll again, so
 * allData, CurrentIndex and the text views are state shared by all of these methods.
 */
package com.jalvavio.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalvavio.BL.Cart;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.ISwipeContainer;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPictureDetail extends CustomWindow implements
		ISwipeContainer, ViewSwitcher.ViewFactory {

	private ImageSwitcher imgSwi;
	private TextView tv_Alarm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.picture_details_layout);

		// InitReference must run first: it sets extra and the text views, which the next line and
		// DisplayAll read.
		InitReference();
		CustId = extra.getString("CustomerId");

		imgSwi = ((ImageSwitcher) findViewById(R.id.PictureDetails_imageView));
		// The factory must be set before any image is shown, because the switcher builds its child
		// views through makeView.
		imgSwi.setFactory(this);

		imgSwi.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter));
		imgSwi.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.leave));

		// ReadSDCard also sets CurrentIndex, so it has to finish before DisplayAll reads that
		// index.
		allData = ReadSDCard();
		DisplayAll();
		// The activity is passed as the swipe container whose PreviousAction and NextAction step
		// through the pictures.
		imgSwi.setOnTouchListener(new GallerySwipeUpDetector(this, 0, this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	Map<String, String> retMap;
	/**
	 * One map per picture row, in descending PicId order.
	 */
	List<Map<String, String>> allData = null;
	/**
	 * Stays 0 when no row matches the requested path.
	 */
	private int CurrentIndex = 0;
	private String CustId = "";

	private void DisplayAll() {
		String path;


		// With no rows an empty map is used and the index is never read, which also covers the -1
		// that PreviousAction leaves on an empty list.
		retMap = allData.isEmpty() ? new HashMap<String, String>() : allData.get(CurrentIndex);
		
		path = AppStoragePaths.rootFolder()+"Pictures/" + CustId + "/"
				+ retMap.get("GuiId") + ".jpg";
		File fs = new File(path);
		// A missing file or a failed decode both fall back to the default product image.
		Bitmap bmp = fs.exists() ? BitmapFactory.decodeFile(path) : null;
		if (bmp != null) {
			// Every picture is scaled to a fixed 320 by 240 pixels whatever its original shape;
			// the FIT_CENTER view then fits that bitmap into its bounds.
			bmp = Bitmap.createScaledBitmap(bmp, 320, 240, true);
			BitmapDrawable drawable = new BitmapDrawable(bmp);
			imgSwi.setImageDrawable(drawable);
		}
		else{
			imgSwi.setImageDrawable(this.getResources().getDrawable(R.drawable.prod_default_image));
		}

		if (retMap.size() > 0) {
			tv_subject.setText(retMap.get("subject"));
			tv_Comments.setText(retMap.get("comment"));
			tv_Contacts.setText(retMap.get("email"));
			Object objDateTime =  retMap.get("AlarmDateTime");
			// A null or "0" alarm value means no alarm is set.
			if(objDateTime != null && !objDateTime.toString().equals("0") ){
				tv_Alarm.setText(Utils.GetFullDateStr(AppUtils.parseTimestamp(objDateTime.toString())));
			}
			else
				tv_Alarm.setText(getString(R.string.NotDefined));
			
			// StartDate is stored as yyyyMMdd and shown as yyyy/MM/dd.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
			String dateStr = null;
			// On a ParseException the trace is printed and dateStr keeps its null value.
			try {
				dateStr = sdf2.format(sdf.parse(retMap.get("StartDate")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			tv_dateTime.setText(dateStr + " "
					+ retMap.get("StartTime"));
		} else {
			// With no entry every field except the alarm shows the not-available text.
			tv_subject.setText(getString(R.string.not_available));
			tv_Comments.setText(getString(R.string.not_available));
			tv_Contacts.setText(getString(R.string.not_available));
			tv_dateTime.setText(getString(R.string.not_available));
		}
	}

	private TextView tv_subject;
	private TextView tv_Contacts;
	private TextView tv_Comments;
	private TextView tv_dateTime;
	private Bundle extra;

	/**
	 * The title's customer id and name come from Cart, not from the CustomerId extra.
	 */
	public void InitReference() {
		AppUtils.setTitleTexts(this, getString(R.string.customer_picture_details), Cart.Instance().getCustomerId()
				+ "   " + Cart.Instance().getCustomerName(), "");
		extra = getIntent().getExtras();

		tv_subject = (TextView) findViewById(R.id.PictureDetails_subject_text);
		tv_dateTime = (TextView) findViewById(R.id.PictureDetails_dateTime_text);
		tv_Comments = (TextView) findViewById(R.id.PictureDetails_Comments_text);
		tv_Contacts = (TextView) findViewById(R.id.PictureDetails_Contacts_text);
		tv_Alarm=(TextView)findViewById(R.id.Alarm_Txt);
		
	}

	/**
	 * Reads from the AskiDB.db database, joining Picture and ActivityTable rows where
	 * mobile_number equals picture_guid for the current customer.
	 */
	private List<Map<String, String>> ReadSDCard() {
		List<Map<String, String>> files = new ArrayList<Map<String, String>>();

		// Escape quotes so the customer id stays inside the SQL literal
		String safeCustId = CustId == null ? null : CustId.replace("'", "''");

		ArrayList<Map<String, String>> ans = DBHelper
				.runQueryReturnList(
						this,
						"AskiDB.db",
						"select Picture._id PicId, picture_guid, mobile_number, email, picture_guid,subject, comment,StartDate,StartTime,AlarmDateTime "
								+ " from Picture, ActivityTable " + " where CustIDout ='"
								+ safeCustId + "'  "
								+ " and mobile_number =picture_guid ORDER BY PicId DESC;");

		for (int i = 0; i < ans.size(); i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("comment", ans.get(i).get("comment"));
			item.put("StartDate", ans.get(i).get("StartDate"));
			item.put("StartTime", ans.get(i).get("StartTime"));
			item.put("subject", ans.get(i).get("subject"));
			item.put("GuiId", ans.get(i).get("picture_guid"));
			item.put("email", ans.get(i).get("email"));
			item.put("AlarmDateTime", ans.get(i).get("AlarmDateTime"));
			files.add(item);

			// If several rows match the "Path" extra, the last one wins.
			if (extra.getString("Path").equals(item.get("GuiId")))
				CurrentIndex = i;
		}

		return files;
	}

	@Override
	public void PreviousAction(int pageNum) {
		// With 3 pictures index 0 wraps to 2; on an empty list it becomes -1.
		if (CurrentIndex - 1 >= 0)
			CurrentIndex--;
		else
			CurrentIndex = allData.size() - 1;

		// The enter and leave pair is reloaded here because NextAction replaces it with the _back
		// pair.
		imgSwi.clearAnimation();
		imgSwi.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter));
		imgSwi.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.leave));
		DisplayAll();
	}

	@Override
	public void NextAction(int pageNum) {

		// With 3 pictures index 2 wraps to 0; on an empty list the index stays 0.
		if (CurrentIndex + 1 < allData.size())
			CurrentIndex++;
		else
			CurrentIndex = 0;

		imgSwi.clearAnimation();
		imgSwi.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.enter_back));
		imgSwi.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.leave_back));

		DisplayAll();
	}

	@Override
	public View makeView() {
		ImageView iView = new ImageView(this);
		iView.setBackgroundColor(0xFF000000);
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return iView;
	}
}
