/*
 * Android screen that collects one customer's asset barcodes, either scanned or typed, lets the
 * user photograph each asset, and saves the result as an activity record with one line row per
 * barcode. onCreate reads the customer and visit extras and loads the customer's expected barcodes
 * from a CSV file. Each added barcode is appended to barcodes, with a matching selection flag in
 * checkBoxes read by the same index, and the adapter is rebuilt. Pictures are named from mGUID and
 * the barcode, so the camera call, the thumbnail lookup, the delete step and the saved rows all
 * build the same file name. On save, the activity is written first and its returned id is put on
 * every line row; if nothing was scanned on a mandatory visit, a chosen reason is saved instead.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AskiActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.CSVUtils;
import app.helpers.CameraIntent;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanTakePictureAndShowListActivity extends CustomWindow
{	
	/**
	 * CSV file of reasons for not scanning; each line is read as id in column 0 and text in column
	 * 1.
	 */
	private static final String ASSET_NON_SCAN_REASON_FILE = "pda_AssetNonScanReason.dat";
	private String CustName;
	private String customerId;
	private ListView lv;
	private Bundle extra;
	/**
	 * Selection flag per row, read by the same index as barcodes; a row click leaves at most one
	 * flag true.
	 */
	private List<Boolean> checkBoxes;
	private List<String> barcodes;
	private PicturesArrayAdapter adapter;
	/**
	 * Barcode that the next picture is named after; it is set by row selection, scanning, typed
	 * entry or a thumbnail tap.
	 */
	private String currentBarcode = null;
	private EditText AssetNumEditText;
	private Button deleteButton;
	private String mVisitGUID = "";
	/**
	 * New for each screen instance; it prefixes every picture file name and is passed to the saved
	 * activity, so pictures from an earlier run of this screen are not shown.
	 */
	private String mGUID = "";
	private boolean isMandatoryVisit = false;
	/**
	 * Barcodes expected for this customer, filled by GetCustomerScan; AddAItem and save read it
	 * without a null check.
	 */
	private List<String> CustomersBarcodes = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_take_picture_and_show_list);
		deleteButton = ((Button) findViewById(R.id.buttonDelete));
		AssetNumEditText = (EditText) findViewById(R.id.AssetNumEditText);
		deleteButton.setEnabled(false);
		lv = (ListView) findViewById(R.id.previewListView);

		barcodes = new ArrayList<String>();
		checkBoxes = new ArrayList<Boolean>();

		Intent incomingIntent = getIntent();
		extra = incomingIntent.getExtras();
		
		// The caller must pass CustomerId, CustomerName, visit and isMandatory; if there are no
		// extras, these reads throw.
		customerId=extra.getString("CustomerId");
		CustName=extra.getString("CustomerName");
		mVisitGUID = extra.getString("visit");
		isMandatoryVisit = extra.getBoolean("isMandatory");
		mGUID = AppUtils.newUuid();
		AppUtils.setTitleTexts(ScanTakePictureAndShowListActivity.this, getString(R.string.AssetScan), customerId + "   " + CustName, "");

		// Must run before any barcode can be added, since AddAItem and save dereference
		// CustomersBarcodes.
		GetCustomerScan();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
	       		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) 
	       		{
	       			// Single selection: clicking an unchecked row clears every flag and then sets
	       			// this one, making its barcode the delete target and picture name; clicking
	       			// the checked row clears the selection.
	       			CheckBox cb = (CheckBox)arg1.findViewById(R.id.checkBox);
	       			if (cb.isChecked() == false) 
	       			{
	       				cb.setChecked(true);
	       				//Uncheck all the other check boxes
	       				for(int i = 0 ; i < checkBoxes.size() ; i++)
	       					checkBoxes.set(i, false);
	       				checkBoxes.set(pos, true);
	       				currentBarcode = barcodes.get(pos);
						deleteButton.setEnabled(true);
	       				adapter.notifyDataSetChanged();
	       			}
	    	   		else 
	    	   		{
	    	   			cb.setChecked(false);
	    	   			checkBoxes.set(pos, false);
	    	   			CleanBarcodeAndPicture(null);
	    	   			currentBarcode = "";
	    				deleteButton.setEnabled(false);
	    	   		}
	       		}
	       	 });
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The adapter exists only after the first barcode is added; refreshing on return lets a
		// picture just taken by the camera appear as a thumbnail.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * The View parameter is unused, so the layout can call this and code can call it with null.
	 */
	public void CleanBarcodeAndPicture(View v)
	{
		currentBarcode = "";
		for(int i = 0 ; i < checkBoxes.size() ; i++)
			checkBoxes.set(i, false);
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	/**
	 * The scanner's answer comes back through onActivityResult.
	 */
	public void startBarcodeScan(View v)
	{
		IntentIntegrator integrator = new IntentIntegrator(this);
		integrator.initiateScan();
	}
	
	public void startTakingPicture(View v)
	{		
		try
		{
			// Errors while creating this folder are swallowed, and the camera is launched either
			// way.
			String folderName = Utils.GetPictureLoaction() + "assets/" + customerId;
			File folder = new File(folderName); //folder name
			if (!folder.exists())
				folder.mkdirs();
			
		} catch (Exception e) { }
		
		CameraIntent c = new CameraIntent();
		// For example, barcode A17 gives the folder path followed by mGUID, then _A17.jpg; with an
		// empty currentBarcode the name is just mGUID followed by _.jpg.
		startActivity(c.createCaptureIntentFromPath(GetPictureSavedLocation() + currentBarcode + ".jpg"));
	}
	
	//Path prefix of this scan's pictures, followed by the barcode
	private String GetPictureSavedLocation() {
		return AppStoragePaths.assetsScanFolder() + mGUID + "_";
	}
	
	public void goBack(View v)
	{
		finish();
	}
	
	/**
	 * Every result is parsed as a scan; if the result or its contents is null, the call throws,
	 * the catch swallows it, and nothing is added.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			IntentResult scanResult = 
			    IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			currentBarcode = scanResult.getContents().toString();
			
			AssetNumEditText.setText(currentBarcode);
			
			// The scanned value goes through the text field, so scanned and typed barcodes take
			// the same path.
			AddAItem(null);
		} catch(Exception e) {  }
	}
	
	/**
	 * A barcode missing from the customer's list only raises a toast and is still added. Empty
	 * text and duplicates are ignored, the adapter is rebuilt for each new barcode, and the field
	 * is cleared afterwards.
	 */
	public void AddAItem(View v)
	{
		currentBarcode = AssetNumEditText.getText().toString();
		if (!CustomersBarcodes.contains(currentBarcode)){
			AppUtils.showToastMessage(this, getString(R.string.NotYourBarcode),0);
			
		}
		if(currentBarcode != null && !barcodes.contains(currentBarcode) && !currentBarcode.equals(""))
		{
			barcodes.add(currentBarcode);
			checkBoxes.add(false);
			adapter = new PicturesArrayAdapter(this,R.layout.barcode_and_picture_row,barcodes);
	    	lv.setAdapter(adapter);
		}
		AssetNumEditText.setText("");
	}
	
	/**
	 * Only counts are compared: for example, with 3 expected and 2 scanned, a confirm dialog
	 * appears. Barcodes that are not the customer's still count toward the total.
	 */
	public void save(View v)
	{
		if(barcodes == null || barcodes.size() <= 0)
		{
			if(isMandatoryVisit)
			{
				askForSelectReason();
			}
			else
			{
				AppUtils.showToastMessage(this, getString(R.string.NoDataToSave),150);
			}
		}
		else
		{
			if (barcodes.size() >= CustomersBarcodes.size()){
				saveAndFinish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.save);
				builder.setMessage(R.string.NotAllItemsHaveBeenScanned);
				builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveAndFinish();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.create().show();
			}
		}
	}

	/**
	 * The activity is saved before the lines because each line row needs its id.
	 */
	private void saveAndFinish() {
		saveDataToDB();
		finish();

	}
	
	private void askForSelectReason()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.save);
		builder.setMessage(R.string.ItemsDoesNotScanned_YouNeedToChooseAReason);
		
		builder.setPositiveButton(R.string.SelectReason, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showSelectReasonDialog();
			}
		});
		
		builder.setNegativeButton(R.string.cancel, null);
		
		builder.setIcon(android.R.drawable.ic_dialog_info);
		
		builder.create().show();
	}

	/**
	 * A chosen reason saves the activity with the reason id as its description and no line rows,
	 * then closes the screen; closing the dialog leaves the screen open.
	 */
	private void showSelectReasonDialog() {
		List<AssetNonScanReason> reasonList = getAssetNonScanReasons();
		
		SelectReasonDialog<AssetNonScanReason> d = new SelectReasonDialog<AssetNonScanReason>(this, reasonList, "", true, getString(R.string.SelectReason))
		{
			@Override
			public void OnSelection(AssetNonScanReason i_Reason)
			{
				saveActivity(i_Reason.getId());
				ScanTakePictureAndShowListActivity.this.finish();
			}

			@Override
			public void OnClose()
			{}
		};
		
	    d.show();
	}
	
	private void saveDataToDB()
	{
		long activityId = saveActivity();
		saveLines(activityId);
	}

	/**
	 * One ContentValues is reused, and all three keys are overwritten before each insert.
	 * picturePath holds only the file name, without its folder. Any exception stops the loop
	 * silently, so earlier rows stay inserted.
	 */
	private void saveLines(long activityId) {
		ContentValues values = new ContentValues();
		
		try
		{
			AskiSQLiteDatabase mDatabase = DBHelper.OpenDBReadAndWrite(this);
			
			for(String barcode : barcodes)
			{
				values.put("activity_id", activityId);
				values.put("barcode", barcode);
				values.put("picturePath", mGUID + "_" + barcode + ".jpg");
				mDatabase.insert("AssetsScan" , null , values);
			}
		}
		catch (Exception e) { }
	}
	
	private long saveActivity(String description)
	{
		// Start and end both use today's date and the current time; the value returned by Save
		// becomes the id that saveLines puts on each row.
		AskiActivity askiActivity = new AskiActivity(46,AppUtils.todayAsInt(),
				  AppUtils.nowTime(),AppUtils.todayAsInt(),AppUtils.nowTime(),
				  mVisitGUID,0,0,customerId,mGUID,"", CustName, description);
		
    	return askiActivity.Save(this);
	}
	
	private long saveActivity()
	{
		return saveActivity("");
	}
	
	private void GetCustomerScan() {
    	
    	String FileName = "pda_CustAssets.dat";
    	// Rows are looked up by customerId with key index 0; column 1 of each returned row is
    	// taken as a barcode, and repeated barcodes are kept once.
    	String[] SearchKeys = { customerId };
    	int[] InxKeys = new int[1];
    	
    	List<String[]> data =
    			CSVUtils.CSVReadBasisMultipleSearch(FileName, SearchKeys, InxKeys, 0);
    	
    	CustomersBarcodes = new ArrayList<String>();
    	for (String[] line : data) {
    		if (!CustomersBarcodes.contains(line[1])) {
    			CustomersBarcodes.add(line[1]);
    		}
    	}
    }
	
	/////////////////////////////////////////////
	//////////// Options Menu ////////////////
	//////////////////////////////////////////
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Item id 0 is the one handled in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.customer_details).setIcon(R.drawable.ic_menu_preferences);
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
					
			case 0:
						
				// Opens the customer details screen with the same customer id and name, and
				// MessageId 0.
				Intent intent = new Intent(this, com.jalvavio.android.CustomerDetailTabActivity.class);
				//  pass some info to next activity
				intent.putExtra("CustomerId", customerId);
				intent.putExtra("CustomerName", CustName);
				intent.putExtra("MessageId", "0");
				startActivity(intent);
				
				break;
			default:
				break;
				
		}
		
		return super.onOptionsItemSelected(item);
	
		}   
	
	
	/**
	 * Adds currentBarcode directly, without reading the text field or checking the customer's
	 * list.
	 */
	public void addNewScannedItem(View v)
	{
		if(currentBarcode != null && !barcodes.contains(currentBarcode) && !currentBarcode.equals(""))
		{
			barcodes.add(currentBarcode);
			checkBoxes.add(false);
			adapter = new PicturesArrayAdapter(this,R.layout.barcode_and_picture_row,barcodes);
	    	lv.setAdapter(adapter);
		}
	}
	
	/**
	 * Deletes the first selected row: it removes that barcode and deletes its picture file, then
	 * stops. After that, it clears all flags and rebuilds the adapter.
	 */
	public void deleteSelectedPictures(View v)
	{
		boolean isSomethingDeleted = false;
		for(int i = 0 ; i < checkBoxes.size() ; i++)
		{
			if(checkBoxes.get(i))
			{
				isSomethingDeleted = true;
				String pathToDelete = GetPictureSavedLocation() + barcodes.get(i) + ".jpg";
				barcodes.remove(i);
				File file = new File(pathToDelete);
				file.delete();
				deleteButton.setEnabled(false);
				break;
			}
		}

		for(int i = 0 ; i < checkBoxes.size() ; i++)
			checkBoxes.set(i, false);
		
		if(isSomethingDeleted)
			CleanBarcodeAndPicture(null);
		adapter = new PicturesArrayAdapter(this,R.layout.barcode_and_picture_row,barcodes);
    	lv.setAdapter(adapter);
	}
	
	/**
	 * values is the same list object as barcodes, because every caller passes barcodes.
	 */
	public class PicturesArrayAdapter extends ArrayAdapter<String>
	{
		private final Context context;
		private final List<String> values;

		public PicturesArrayAdapter(Context context, int resource, List<String> values) 
		{
			super(context, resource, values);
			this.context = context;
			this.values = values;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public String getItem(int index)
		{
			return values.get(index);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows skip inflation and styling; only new rows are inflated and styled.
			if(convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.barcode_and_picture_row,null);
				Utils.ColorAndDesigneGui((ViewGroup) convertView);
			}
			
			final ImageView picture = (ImageView) convertView.findViewById(R.id.productsPicture);
			// The listener is set on every bind and captures this row's position; it sets
			// currentBarcode before opening the camera so the picture gets this row's name.
			picture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					currentBarcode = barcodes.get(position);
					startTakingPicture(v);					
				}
			});
			// Thumbnail size is fixed at 100 by 100 pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100,100);
			picture.setLayoutParams(layoutParams);
			TextView barcode = (TextView) convertView.findViewById(R.id.barcode);
			CheckBox chk = (CheckBox) convertView.findViewById(R.id.checkBox);
			chk.setChecked(checkBoxes.get(position));
			
			if (checkBoxes.get(position)) {
				convertView.setBackgroundColor(Color.LTGRAY);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			// Same name as in startTakingPicture: mGUID, an underscore, the barcode and .jpg,
			// under the same folder.
			String path = values.get(position).concat(".jpg");			
			
			barcode.setText(barcodes.get(position));
			
			//Populate the picture into the Gui
			String filePath = GetPictureSavedLocation() + path;
			Bitmap currentBtm = AppUtils.loadThumbnail(filePath);
			
			// A row that already has a picture is made unclickable, so only rows without a picture
			// open the camera from the image.
			if(currentBtm != null)
			{
				picture.setImageBitmap(currentBtm);
				picture.setClickable(false);
			}
			else
			{
				Drawable cameraPicture = context.getResources().getDrawable(R.drawable.cameraicon);
				picture.setImageDrawable(cameraPicture);
				picture.setClickable(true);
			}
			
			return convertView;
		}
	}
		
	/**
	 * Each reasons-file line becomes one reason; a line with fewer than two columns makes the
	 * constructor throw.
	 */
	private static List<AssetNonScanReason> getAssetNonScanReasons()
	{
		List<AssetNonScanReason> reasons = new ArrayList<AssetNonScanReason>();
		
		for (String[] line : CSVUtils.CSVReadAllBasis(ASSET_NON_SCAN_REASON_FILE))
		{
			AssetNonScanReason reason = new AssetNonScanReason(line);
			reasons.add(reason);
		}
		
		return reasons;
	}
	
	/**
	 * The reason's id is what gets saved as the activity description.
	 */
	private static class AssetNonScanReason implements IReason
	{
		private String m_Id;
		private String m_Text;
		
		public AssetNonScanReason(String[] i_LineFromFile)
		{
			this.m_Id = i_LineFromFile[0];
			this.m_Text = i_LineFromFile[1];
		}

		@Override
		public String getId()
		{
			return m_Id;
		}

		@Override
		public String getText()
		{
			return m_Text;
		}

		@Override
		public String toString()
		{
			return "AssetNonScanReason [m_Id=" + m_Id + ", m_Text=" + m_Text
					+ "]";
		}
		
		
	}
}
