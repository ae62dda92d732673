/*
 * Collects the asset barcodes found at one customer during a visit and saves them as one activity
 * record plus one AssetsScan row per barcode. Barcodes arrive from the scanner dialog, from a
 * camera scan result or from typed input, and each goes through AddAItem. AddAItem keeps
 * scannedBarcodes and the parallel checkedFlags list behind the row adapter. A row tap selects one
 * barcode for the picture actions, and picture files are named by the per-screen sessionId plus
 * the barcode. Saving compares the scan count with the customer's registered assets. When nothing
 * is scanned on a mandatory visit, a non-scan reason is picked and saved instead.
 */
package com.jalvavio.android;

import app.callbacks.Identifiable;

import app.ui.ItemPickerDialog2;
import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import android.widget.Toast;

import com.jalvavio.BL.ActivityRecord2;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import app.database.LoggingDatabase;
import app.helpers.BarcodeScannerDialogs;
import app.helpers.CameraIntent;
import app.helpers.XmlDataReader;
import app.dialogs.ConfirmAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanItemsActivity extends BaseActivity {

	private Bundle extras;
	private String customerId;
	private String visit = "";
	private String sessionId = "";

	private BarcodeAdapter adapter;
	private ListView listView;
	/**
	 * Barcodes in the order they were added, with no duplicates; the list rows and the saved
	 * AssetsScan rows both follow this order.
	 */
	private List scannedBarcodes;
	/**
	 * Holds one Boolean per row position, read by BarcodeAdapter.getView and the row click
	 * handler; each path that sets a flag true first clears the others.
	 */
	private List checkedFlags;
	private Button actionButton;
	/**
	 * Barcode the picture actions work on. It is set by a row tap, a thumbnail tap or AddAItem,
	 * and reset to an empty string on deselect.
	 */
	private String selectedBarcode = null;
	private String customerName;
	private EditText barcodeInput;
	private boolean isMandatory = false;
	/**
	 * Holds the distinct asset ids registered for this customer, filled by loadCustomerAssets in
	 * onCreate; AddAItem and save need it to be non-null.
	 */
	private List customerAssetIds = null;
	
	/**
	 * Routes a scanned value through the input box so it takes the same path as typed input;
	 * AddAItem reads it back and then clears the box.
	 */
	private boolean handleScannedBarcode(String barcode) {
		selectedBarcode = barcode;
		barcodeInput.setText(selectedBarcode);
		AddAItem(null);
		return true;
	}

	private void showExitWarning() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.warning);
		builder.setMessage(R.string.msgDoYouWantToSave);

		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				pickNonScanReason();
			}
		});

		builder.setNegativeButton(R.string.cancel, null);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Each row of pda_AssetNonScanReason.dat becomes one NonScanReason, with its id from column 0
	 * and its text from column 1.
	 */
	static private List loadNonScanReasons() {
		List<NonScanReason> reasons = new ArrayList<NonScanReason>();
		for (String[] parts : (List<String[]>) XmlDataReader.readRows("pda_AssetNonScanReason.dat")) {
			reasons.add(new NonScanReason(parts));
		}
		return reasons;
	}

	private long createActivity() {
		return createActivityWithReason("");
	}

	/**
	 * Saves an activity record with the current date and time as both start and end, and returns
	 * the id that save gives back; insertScannedItems links each barcode row to that id.
	 */
	private long createActivityWithReason(String reasonId) {
		ActivityRecord2 activityRecord = new ActivityRecord2(
				46, AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), visit, 0, 0, customerId,
				sessionId, "", customerName, reasonId);
		return activityRecord.save(this);
	}

	/**
	 * Errors from persistScan show as a toast and keep the screen open for a retry; finish runs
	 * only after every row is inserted.
	 */
	private void saveAndFinish() {
		try {
			persistScan();
		} catch (RuntimeException e) {
			AppUtils.showToastMessage(this, e.getMessage(), Toast.LENGTH_LONG);
			return;
		}
		finish();
	}

	private void persistScan() {
		long activityId = createActivity();
		insertScannedItems(activityId);
	}

	private void insertScannedItems(long activityId) {
		ContentValues values = new ContentValues();
		// A failed insert ends the loop and is passed on, so saveAndFinish shows it and keeps the
		// screen open. Rows inserted before it stay, and the activity record saved by persistScan
		// is kept.
		try {
			LoggingDatabase db = DatabaseHelper.getDatabaseHelper(this);
			Iterator abItr = scannedBarcodes.iterator();
			while (abItr.hasNext()) {
				String barcode = (String) abItr.next();
				// The same ContentValues is reused, and each pass overwrites all three keys, so no
				// value carries over between rows.
				values.put("activity_id", Long.valueOf(activityId));
				values.put("barcode", barcode);
				// Stores only the file name: session id abc and barcode 123 give abc_123.jpg, the
				// same name the camera writes under getPicturePrefix.
				values.put("picturePath", sessionId + "_" + barcode + ".jpg");
				db.insertOrThrow("AssetsScan", null, values);
			}
		} catch (Exception e) {
			FileLogger.getInstance().logError("fail insert scanned items, ", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Confirming a reason saves an activity with that reason id and no AssetsScan rows, then
	 * closes the screen; dismissing the picker leaves the screen open.
	 */
	private void pickNonScanReason() {
		List items = loadNonScanReasons();
		ItemPickerDialog2 nonScanPicker = new ItemPickerDialog2(this, items, "",
				true, getString(R.string.yes)) {
			@Override
			public void onItemConfirmed(Identifiable selectedItem) {
				onNonScanReasonPicked((NonScanReason) selectedItem);
			}

			@Override
			public void onFinished() {
			}

			public void onNonScanReasonPicked(
					NonScanReason nonScanReason) {
				createActivityWithReason(nonScanReason.getId());
				ScanItemsActivity.this.finish();
			}
		};
		nonScanPicker.show();
	}


	/**
	 * Keeps column 1 of each pda_CustAssets.dat row whose column 0 equals customerId, once each;
	 * rows (C1,A), (C1,A), (C1,B) give [A,B].
	 */
	private void loadCustomerAssets() {
		List assets = XmlDataReader.findRowsMatching("pda_CustAssets.dat",  new String[] { customerId }, new int[] {0}, 0);
		customerAssetIds = new ArrayList();

		Iterator abItr = assets.iterator();
		while (abItr.hasNext()) {
			String[] line = (String[]) abItr.next();
			if (!customerAssetIds.contains(line[1]))
			{
				customerAssetIds.add(line[1]);
			}

		}
	}

	private String getPicturePrefix() {
		return AppStoragePaths.assetsScanFolder() + sessionId + "_";
	}

  public void AddAItem(View view)
  {
	// The barcode always comes from the input box, whether it was typed or placed there by
	// handleScannedBarcode.
	selectedBarcode = 	barcodeInput.getText().toString();
	// This only warns; an unregistered barcode is still added below.
	if (!customerAssetIds.contains(selectedBarcode))
	{
		AppUtils.showToastMessage(this, getString(R.string.AssetNotRegisteredInPortfolio), Toast.LENGTH_SHORT);
	}
	  
    // Empty or already listed barcodes are skipped. A new one adds a false flag at the same index
    // and a fresh adapter over the shared list.
    if ( selectedBarcode != null && !scannedBarcodes.contains(selectedBarcode) && !selectedBarcode.equals("")) {
      scannedBarcodes.add(selectedBarcode);
      checkedFlags.add(Boolean.valueOf(false));
      adapter = new BarcodeAdapter(this, 
          R.layout.scanned_barcode_line_layout, scannedBarcodes);
      listView.setAdapter(adapter);
    }
    barcodeInput.setText("");
  }

  /**
   * Clears every selection flag and the chosen barcode, then redraws the rows so checkboxes and
   * highlight follow the flags.
   */
  public void CleanBarcodeAndPicture(View view)
  {
    this.selectedBarcode = "";
    for (int i = 0; i < checkedFlags.size(); i++)
      checkedFlags.set(i, Boolean.valueOf(false));
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  /**
   * Adds selectedBarcode directly, without reading the input box or checking it against the
   * customer's assets.
   */
  public void addNewScannedItem(View view)
  {
	    if ( selectedBarcode != null && !scannedBarcodes.contains(selectedBarcode) && !selectedBarcode.equals("")) {
	      scannedBarcodes.add(selectedBarcode);
	      checkedFlags.add(Boolean.valueOf(false));
	      adapter = new BarcodeAdapter(this, 
	          R.layout.scanned_barcode_line_layout, scannedBarcodes);
	      listView.setAdapter(adapter);
	    }
  }
  
	/**
	 * Removes only the first checked row and deletes its picture, named prefix plus barcode plus
	 * .jpg. It then clears all flags and rebuilds the list; the picture button is disabled only
	 * when a row was removed.
	 */
	public void deleteSelectedPictures(View view) {
		boolean isRefreshNeeded = false;
		for (int i = 0; i < checkedFlags.size(); i++) {
			if (((Boolean) checkedFlags.get(i)).booleanValue()) {
				String fileName = getPicturePrefix()
						+ (String) scannedBarcodes.get(i) + ".jpg";
				scannedBarcodes.remove(i);
				File pictureFile = new File(fileName);
				pictureFile.delete();
				actionButton.setEnabled(false);
				isRefreshNeeded = true;
				break;
			}
		}

		for (int i = 0; i < checkedFlags.size(); i++)
			checkedFlags.set(i, Boolean.valueOf(false));
		if (isRefreshNeeded) {
			CleanBarcodeAndPicture(null);
		}
		adapter = new BarcodeAdapter(this, R.layout.scanned_barcode_line_layout,
		          scannedBarcodes);
		listView.setAdapter(adapter);
	}

  public void goBack(View view)
  {
    finish();
  }
  
  /**
   * A scan result reaches handleScannedBarcode only if the scanner integration recognizes it and
   * it carries content. A cancelled scan returns early, and any exception here is caught and
   * ignored.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    try {
	    IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
	    if ( (scanResult == null) || (scanResult.getContents() == null)) {
	      return;
	    }	  
    	handleScannedBarcode(scanResult.getContents());
    } catch (Exception ex) 
    {
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.scan_items_layout);
    this.actionButton = ((Button)findViewById(R.id.actionShowPicBt));
    barcodeInput = ((EditText)findViewById(R.id.barcodeInput));
    
    this.actionButton.setEnabled(false);
    this.listView = ((ListView)findViewById(R.id.scannedBarcodesLv));
    this.scannedBarcodes = new ArrayList();
    this.checkedFlags = new ArrayList();
    this.extras = getIntent().getExtras();
    this.customerId = this.extras.getString("CustomerId");
    this.customerName = this.extras.getString("CustomerName");
    this.visit = this.extras.getString("visit");
    this.isMandatory = this.extras.getBoolean("isMandatory");
    // A new id each time the screen is created; it ties this screen's picture files to the
    // picturePath values it saves.
    this.sessionId = AppUtils.newUuid();
    AppUtils.setTitleTexts(this, getString(R.string.ScanItemsHeader), this.customerId + "   " + this.customerName, "");
    
    loadCustomerAssets();

    // Tapping a checked row unselects everything. Tapping another row makes it the only checked
    // one, selects its barcode and enables the picture button.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        CheckBox tmpCb = (CheckBox)view.findViewById(R.id.barocdeCB);
        if (tmpCb.isChecked()) {
          tmpCb.setChecked(false);
          checkedFlags.set(position, Boolean.valueOf(false));
          CleanBarcodeAndPicture(null);
          selectedBarcode = "";
          actionButton.setEnabled(false);
          return;
        }
        tmpCb.setChecked(true);
        for (int i = 0; i < checkedFlags.size(); i++)
        {
          checkedFlags.set(i, Boolean.valueOf(false));
        }
        checkedFlags.set(position, Boolean.valueOf(true));
        selectedBarcode = (String)scannedBarcodes.get(position);

        actionButton.setEnabled(true);
        adapter.notifyDataSetChanged();
      }
    });
  }

  public void onResume()
  {
    super.onResume();
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  public void save(View view)
  {
	// With at least one barcode, saving goes ahead at once if the count reaches the number of
	// registered assets; otherwise it waits for the user to confirm a warning. The count includes
	// unregistered barcodes, so 3 assets with 2 scans warn, but 3 scans of any codes do not.
	if ((scannedBarcodes != null) && (scannedBarcodes.size()>0))
	 {
	if (scannedBarcodes.size()>= customerAssetIds.size())
	{
		  saveAndFinish();	
		  return;
	}
	
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setTitle(R.string.warning);
      builder.setMessage(R.string.AllAssetsHaveNotScanned);

      builder.setPositiveButton(R.string.warning,
        new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which)
          {
            saveAndFinish();
          }
      });

      builder.setNegativeButton(R.string.cancel,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
      builder.setIcon(android.R.drawable.ic_dialog_alert);

      AlertDialog alert = builder.create();
      alert.show();
      return;
    }
      
      // When nothing is scanned, a mandatory visit goes to the save prompt and a non-scan reason;
      // otherwise only a toast is shown.
      if (isMandatory) {
    	  showExitWarning();
    	  return;
      }

      AppUtils.showToastMessage(this, getString(R.string.NoScannedBarcodes), 150);
  }

  public void startBarcodeScan(View view) {
	  // The scanner dialog passes its result to handleScannedBarcode, the same path
	  // onActivityResult uses.
	  BarcodeScannerDialogs.show(this, getSupportFragmentManager(), s->handleScannedBarcode(s));
  }

  public void startTakingPicture(View view)
  {
	  try 
	  {
	        // Creates the customer's asset picture folder first; a failure here is ignored and the
	        // camera still starts.
	        File custAssetsDir = new File(AppStoragePaths.getPicturesRoot()+"/assets/"+customerId.toLowerCase());
	        if(!custAssetsDir.exists()){
	        	custAssetsDir.mkdirs();
	        }
	  } catch(Exception ex)
	  {
		  
	  }
	  try
	  {
	    // The photo is written as prefix plus selectedBarcode plus .jpg, the same path getView
	    // loads as the row thumbnail.
	    Intent intent = new CameraIntent().createCaptureIntentFromPath(getPicturePrefix() + selectedBarcode + ".jpg");
	    startActivity(intent);
	  } catch (Exception ex)
	  {
		FileLogger.getInstance().logError("fail open camera, ", ex);
        new ConfirmAlertDialog(this, getString(R.string.cant_take_picture), getString(R.string.camera_not_supported)) {
			@Override
			protected void onConfirm() {}
		}.show();		  
	  }
  }
	/**
	 * Reason entry shown by ItemPickerDialog2; getName gives the displayed text and getId gives
	 * the id saved with the activity.
	 */
	private static class NonScanReason implements Identifiable {
		public NonScanReason(String[] parts) {
			m_Id = parts[0];
			m_Text = parts[1];
		}

		@Override
		public String getName() {
			return m_Text;
		}

		public String getId() {
			return m_Id;
		}

		public String toString() {
			return "AssetNonScanReason [m_Id=" + m_Id + ", m_Text=" + m_Text
					+ "]";
		}

		private String m_Id;
		private String m_Text;
	}
	

	/**
	 * An inner class, so rows read the activity's checkedFlags, scannedBarcodes and
	 * selectedBarcode directly.
	 */
	public class BarcodeAdapter extends ArrayAdapter {
		private final Context context;
		private final List items;

		public String getItem(int position) {
			return (String) items.get(position);
		}

		public BarcodeAdapter(Context context, int resourceId,
				List objects) {
			super(context, resourceId, objects);
			this.context = context;
			this.items = objects;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) this.context
						.getSystemService("layout_inflater");
				rowView = inflater.inflate(R.layout.scanned_barcode_line_layout, null);
			}
			
			ImageView captureIv = (ImageView) rowView
					.findViewById(R.id.barcodeCaptureIv);
			
			// Tapping a thumbnail selects that row's barcode before the camera starts, without
			// changing the checked flags.
			captureIv.setOnClickListener(new View.OnClickListener()
			{
		        public void onClick(View v)
		        {
		          selectedBarcode = ((String)scannedBarcodes.get(position));
		          startTakingPicture(v);
		        }
			});
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
			captureIv.setLayoutParams(params);
			ImageView captureRuleIV = captureIv;
			TextView textTv = (TextView) rowView.findViewById(R.id.barcodeTv);
			CheckBox tmpCb = (CheckBox) rowView.findViewById(R.id.barocdeCB);
			// The checkbox and the grey background both mirror checkedFlags at this position, so
			// recycled rows show the right state.
			tmpCb.setChecked(((Boolean) checkedFlags.get(position)).booleanValue());
			if (((Boolean) checkedFlags.get(position)).booleanValue())
			{
				rowView.setBackgroundColor(Color.LTGRAY);
			}
			else
			{
				rowView.setBackgroundColor(Color.TRANSPARENT);
			}
			String fileName = ((String) items.get(position)).concat(".jpg");
			textTv.setText((CharSequence)scannedBarcodes.get(position));
			
			// setClickable here runs after setOnClickListener, which makes the view clickable. A
			// row that already has a picture shows the thumbnail and ends up not clickable; a row
			// without one shows the take-picture icon.
			Bitmap scaledThumbImage = AppUtils.loadThumbnail(getPicturePrefix() + fileName);
			if (scaledThumbImage != null) {
				captureRuleIV.setImageBitmap(scaledThumbImage);
				captureRuleIV.setClickable(false);
			} else {
				captureRuleIV.setImageDrawable(this.context.getResources().getDrawable(R.drawable.take_picture));
				captureRuleIV.setClickable(true);
			}
			return rowView;
		}
	}
	
}
