/*
 * Shows a pickup document's product lines in a list and lets the user confirm pickups, type
 * picked-up quantities and weights on an on-screen keyboard, pick credit reasons, filter, search
 * or scan lines, attach images, and go on to the totals screen. onCreate takes the current
 * document from app data and the customer from the cart. All later handlers share m_CurrentDoc,
 * m_ProductList (the filtered view over the document's lines) and the adapter's m_CurrentProduct,
 * which is the expanded line that keyboard input edits. After each edit the adapter is refreshed
 * and updateProgressBar recomputes the document totals. The credit-reason dialog and the
 * verification dialog keep their state across recreation through onSaveInstanceState and onCreate.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.MultiFilterGroup;
import com.jalvavio.BL.PODCreditReason;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.CustomControls.AMultipleFilterDialog;
import com.jalvavio.CustomControls.DialogBarcodeHelper;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.CustomControls.YesNoCustomDialog;
import com.jalvavio.Interfaces.IEditButtonContainer;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.TextToSpeechManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODPickupListAdapter;
import com.jalvavio.android.imagelist.ImageListActivity;
import com.jalvavio.android.imagelist.ImageListManager;

import java.util.List;
import java.util.Map;

public class PODPickupActivity extends CustomWindow implements IkeyboardContainer, TalkingAlertDialogBuilder.IBarcodeReceiver, IPrintRequester,
		PODProductDetailsDialog.IPODProductDetailsDialogHolder, IEditButtonContainer  {
	private static final String TAG = "PODPickupActivity";

	/**
	 * Its m_CurrentProduct is the single expanded line, or null; keyboard actions and the
	 * saved-state product code both read it.
	 */
	public PODPickupListAdapter m_PODPickupListAdapter;
	/**
	 * Bundle keys for reopening the credit-reason dialog after the activity is recreated;
	 * showCreditDialogIfNeeded reads back what onSaveInstanceState writes under them.
	 */
	private static final String sf_IsShouldOpenCreditDialog = "IsShouldOpenCreditDialog";
	private static final String sf_SelectedReasonIdCerditDialog = "SelectedReasonIdCerditDialog";
	private static final String sf_lastProductID = "lastProduct";
	/**
	 * True from OnReasonButtonClick until the reason dialog's OnClose runs, so a recreation while
	 * the dialog is showing reopens it.
	 */
	private boolean m_isCreditDialogOpen = false;
	/**
	 * Last reason clicked in the open dialog; on reopen it is preselected in place of the line's
	 * stored reason.
	 */
	private String m_selectedReasonID = null;
	
	public Keyboard m_Keyboard;
	private LinearLayout m_DummyLayout;
	/**
	 * Set by screen size in initReferences and used by the delayed scroll in OnListItemClick to
	 * decide how far below the top a tapped row should sit.
	 */
	private int m_JumpArgumentsFromLocation;
	private int m_JumpSize;
	/**
	 * Connects scanner key input to the search dialog while it is open.
	 */
	private DialogBarcodeHelper m_CurrentAlertDialogBarcodeHelper;

	private Customer m_Customer;
	private PODRouteCustomer m_PODCustomer;
	/**
	 * Same object as the document's product list; size and get work on the current filtered view,
	 * while AllItems returns every line.
	 */
	private PODDeliveryDocument.PODDeliveryList m_ProductList;
	private List<PODCreditReason> m_CreditReasons;
	public Map<String, String> m_CreditReasonsMap;
	private List<MultiFilterGroup<PODDeliveryLine>> m_FilterGroups;
	private PODPickupDocument m_CurrentDoc;
	private PODSearchDialog m_PODSearchDialog;
	/**
	 * Stays null when its constructor throws, and every use except the verification menu case
	 * checks for null first.
	 */
	private PODInStoreVerificationManager verificationManager;

	private TextProgressBar m_ProgressBarAll;
	private TextProgressBar m_ProgressBarView;
	/**
	 * Position within the filtered view, saved when the context menu is built and read back when
	 * one of its items is chosen.
	 */
	private int m_contextMenuLinePosition = -1;
	private Button save;

	/**
	 * Item IDs added to the list's context menu and matched in onContextItemSelected.
	 */
	private static final int sf_PRODUCT_DETAILS = 496739;
	private static final int sf_TAKE_PICTURE_ID = 496740;
	/**
	 * Request code that makes onActivityResult treat the result as an image list rather than a
	 * scan or totals result.
	 */
	private static final int sf_CAPTURE_IMAGE_REQUEST_CODE = 102;
	private static final String sf_IMAGE_LIST_INSTANCE_EXTRA_TAG = "IMAGE_LIST_INSTANCE";
	private PODProductDetailsDialog m_PODProductDetailsDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.pod_pickup_layout);
		super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));

		// The launching screen must have stored a PODPickupDocument as the current document;
		// without one nothing on this screen can work.
		m_CurrentDoc = (PODPickupDocument) AppData().getCurrentDocument();
		
		if(m_CurrentDoc == null) {
			Log.e("PODPickupAct::onCreate", "currentDoc is null - finish activity");
			
			// Result code 10 tells the caller that the screen closed for lack of a document;
			// super.finish is used, so the overridden finish and its recovery cleanup do not run.
			this.setResult(10);
			super.finish();
			
			return;
		}
		
		m_ProductList = m_CurrentDoc.m_ProductList;
		m_Customer = Cart.Instance().getCustomer();
		m_PODCustomer =PODRouteCustomer.GetCustomer(m_Customer.getId());
		m_CreditReasons = m_CurrentDoc.m_CreditReasons;
		m_CreditReasonsMap = m_CurrentDoc.m_CreditReasonsMap;
		// Filter groups are built against this document and the list gets its sorter before the
		// adapter and the title read them.
		m_FilterGroups = PODDelivery.initFilters(m_CurrentDoc, this);
		m_ProductList.setSorter(PODDelivery.initSorters());
		m_PODPickupListAdapter = new PODPickupListAdapter(this) ;

		m_CurrentDoc.setStoreVerificationLabel(m_PODCustomer.getStoreVerificationLabel());
		
		// initReferences must run before setActivityTitle and updateProgressBar, because those use
		// the progress bars and the keyboard it finds; the dialogs are restored last, once the
		// list and adapter exist.
		initReferences();
		setActivityTitle(null);
		updateProgressBar();
		initVerificationManager();
		showCreditDialogIfNeeded(savedInstanceState);
		showVerificationDialogIfNeeded(savedInstanceState);
	}

	/**
	 * The anonymous subclass uses the verification dialog only when the customer's label is
	 * non-empty, the document type's interval is above zero and the document is not in View mode.
	 */
	private void initVerificationManager() {
		try {
			verificationManager = new PODInStoreVerificationManager(this,
					m_PODCustomer.getStoreVerificationLabel(),
					m_CurrentDoc.docType.StoreVerificationInterval) {

				@Override
				boolean isUsedVerificationDialog() {
					return !AppUtils.isEmpty3(m_PODCustomer.getStoreVerificationLabel()) && m_CurrentDoc.docType.StoreVerificationInterval > 0 && m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.View;
				}
			};
		}
		catch (Exception e) {
			// A failure here is logged and leaves verificationManager null, which turns off the
			// verification features on this screen.
			Log.w(TAG, e.getMessage());
		}
	}

	private void showVerificationDialogIfNeeded(Bundle savedInstanceState) {
		if(verificationManager != null){
			verificationManager.showVerificationDialogIfNeeded(savedInstanceState);
		}
	}

	/**
	 * When the saved flag is set and the saved product code still resolves to a line, the reason
	 * dialog is reopened with the reason that was clicked last; a cleared flag or a missing code
	 * resets both fields.
	 */
	private void showCreditDialogIfNeeded(Bundle savedInstanceState)
	{
		if ((savedInstanceState != null)) {
			m_isCreditDialogOpen = savedInstanceState.getBoolean(sf_IsShouldOpenCreditDialog, false);
			m_selectedReasonID = savedInstanceState.getString(sf_SelectedReasonIdCerditDialog);
			String lastProductID = savedInstanceState.getString(sf_lastProductID);
			if (m_isCreditDialogOpen && lastProductID != null) {

				PODDeliveryLine product = m_ProductList.getDeliveryLineByProductCode(lastProductID);
				if (product != null) {
					OnReasonButtonClick(product, m_selectedReasonID);
				}
			} else {
				m_isCreditDialogOpen = false;
				m_selectedReasonID = null;
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(sf_IsShouldOpenCreditDialog, m_isCreditDialogOpen);
		outState.putString(sf_SelectedReasonIdCerditDialog, m_selectedReasonID);
		// Only the product code is saved, and the restore looks the line up again by that code; it
		// is null when no line is expanded.
		outState.putString(sf_lastProductID, m_PODPickupListAdapter.m_CurrentProduct == null ? null :
				m_PODPickupListAdapter.m_CurrentProduct.getProductCode()
		);
		if(verificationManager != null){
			verificationManager.addDialogStateToBundle(outState);
		}
		super.onSaveInstanceState(outState);
	}

	protected void initReferences() {
		ListView listView = (ListView) findViewById(R.id.Product_listview);
		listView.setAdapter(m_PODPickupListAdapter );
		listView.setItemsCanFocus(false);
		
		listView.setOnItemClickListener(new OnListItemClick());
		
		m_DummyLayout = (LinearLayout) findViewById(R.id.DummyLayout);
		m_DummyLayout.requestFocus();
		
		m_Keyboard = (Keyboard) findViewById(R.id.MyKeyboard);
		// Routing keyboard callbacks here means SetClickActions, SetEnterActions and
		// SetPlusMinusActions get each key action.
		m_Keyboard.callback = this;
		
		m_Keyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
		
		m_Keyboard.hide();
		
		m_ProgressBarAll = (TextProgressBar) findViewById(R.id.pod_delivery_progress_all);
		m_ProgressBarAll.setTextColor(Color.WHITE);
		m_ProgressBarAll.setTextBold();
		m_ProgressBarView = (TextProgressBar) findViewById(R.id.pod_delivery_progress_view);
		m_ProgressBarView.setTextColor(Color.WHITE);
		m_ProgressBarView.setTextBold();
		
		// Small and large screens use 3 and 3. With 0 and 0 the delayed scroll in OnListItemClick
		// selects the tapped row itself whenever it is below the first visible row, e.g. position
		// 8 with first visible 5 gives 8-5 > 0, so it selects 8-0 = 8.
		if(AppUtils.isSmallScreen()){
			m_JumpArgumentsFromLocation = 3;
			m_JumpSize = 3;
		}else if(AppUtils.isLargeScreen()){
			m_JumpArgumentsFromLocation = 3;
			m_JumpSize = 3;
		}else{
			m_JumpArgumentsFromLocation = 0;
			m_JumpSize = 0;
		}

		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {

				menu.setHeaderTitle(R.string.Menu);

				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

				// The tapped row is stored so onContextItemSelected can fetch the same line after
				// the menu closes.
				m_contextMenuLinePosition = info.position;

				PODDeliveryLine item = m_ProductList.get(m_contextMenuLinePosition);

				// Product details appears when the menu option setting is 0, or when the adapter
				// raised IsContextMenuButtonPressed; that flag is cleared after every menu build
				// so it covers only one opening.
				if (AppHash.Instance().PodProductsMenuOption == 0
						||
						m_PODPickupListAdapter.IsContextMenuButtonPressed) {
					menu.add(0, sf_PRODUCT_DETAILS, 0, R.string.ProductDetails);
				}
				// The picture item is offered only for lines whose capture image options value is
				// above zero.
				if(item.getCaptureImageOptions() > 0) {
					menu.add(0, sf_TAKE_PICTURE_ID, 0, R.string.take_a_picture);
				}
				m_PODPickupListAdapter.IsContextMenuButtonPressed = false;
			}
		});

		save = (Button) findViewById(R.id.save);
		// The save button is wired only when this setting is on; it disables itself after a draft
		// save, and later edits enable it again.
		if (AppHash.Instance().PODDeliveryPickupSave) {
			save.setVisibility(View.VISIBLE);
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveToDraft();
					v.setEnabled(false);
				}
			});
		}
	}

	@Override
	public void setPODProductDetailsDialog(PODProductDetailsDialog podProductDetailsDialog) {
		m_PODProductDetailsDialog = podProductDetailsDialog;
	}

	@Override
	public PODProductDetailsDialog getPODProductDetailsDialog() {
		return m_PODProductDetailsDialog;
	}

	/**
	 * Choosing filters rebuilds the view with SetView, then the list, the progress bars and the
	 * title, which names the selected groups, are refreshed.
	 */
	public void OnViewButtonClick(View v) {
		new AMultipleFilterDialog<PODDeliveryLine>(this, m_FilterGroups) {
			
			@Override
			public void OnSelect(List<MultiFilterGroup<PODDeliveryLine>> selectedFilters) {
				m_ProductList.SetView(PODPickupActivity.this, m_CurrentDoc, selectedFilters, true);
				m_PODPickupListAdapter.notifyDataSetChanged();
				updateProgressBar();
				setActivityTitle(null);
			}
			
		}.show();
	}
	
	/**
	 * The barcode helper starts listening before the dialog shows, so a scan can fill the search
	 * text as well.
	 */
	public void OnSearchButtonClick(View v) {
		m_PODSearchDialog = new PODSearchDialog(this, true) {
			
			@Override
			void OnSelect(String pSearchStr, boolean pIsInAll) {
				// An empty search keeps the current view unchanged.
				if(AppUtils.isEmpty3(pSearchStr))
					return;
				
				if(pIsInAll)
					m_ProductList.FilterInAll(pSearchStr, PODDeliveryLine.SearchMode.ManualSearch );
				else
					m_ProductList.FilterInView(m_CurrentDoc, pSearchStr, PODDeliveryLine.SearchMode.ManualSearch );
				
				setActivityTitle(getString(R.string.ManualSearch));
				m_PODPickupListAdapter.notifyDataSetChanged();
				
				// Clearing the field stops onActivityResult from writing later scan results into a
				// dialog that has already been used.
				m_PODSearchDialog = null;
			}
		};

		m_CurrentAlertDialogBarcodeHelper = new DialogBarcodeHelper(this,m_PODSearchDialog);
		m_CurrentAlertDialogBarcodeHelper.StartScannerKeyListener();

		m_PODSearchDialog.show();
	}
	
	/**
	 * Toggles the line: a confirmed pickup is undone, otherwise it is confirmed as Manual; the
	 * document totals are then recomputed and the save button is enabled.
	 */
	public void OnConfirmButtonClick(PODDeliveryLine productLine) {
		
		if(productLine.isPickupDone())
			productLine.UndoPickupConfirmation();
		else
			productLine.ConfirmPickupLine(PODDeliveryLine.ConfirmTypes.Manual);
		m_CurrentDoc.onItemChanged();
		updateScreen();
		
		save.setEnabled(true);
	}
	
	/**
	 * A null selectedReasonID preselects the line's current pickup reason; a non-null one comes
	 * from restored state.
	 */
	public void OnReasonButtonClick(final PODDeliveryLine productLine, String selectedReasonID) {
		
        m_isCreditDialogOpen = true;
        SelectReasonDialog<PODCreditReason> diag = new SelectReasonDialog<PODCreditReason>
				(
						this,
						m_CreditReasons,
						selectedReasonID == null? productLine.getPickupReason(): selectedReasonID,
						true,
						getString(R.string.SelectReason),
						m_PODCustomer.getPassword()
				)
		{

			@Override
			public void OnSelection(PODCreditReason pPickedItem) {
				productLine.setPickupReason(pPickedItem.getId());
				m_PODPickupListAdapter.notifyDataSetChanged();
				updateProgressBar();
			}
			
			@Override
			public void OnCancel() {
				// Cancelling puts back the line's original pickup reason code, dropping any
				// earlier choice made in this dialog.
				productLine.setPickupReason(productLine.getPickupOriginalReasonCode());
				m_PODPickupListAdapter.notifyDataSetChanged();
				updateProgressBar();
			}

			@Override
			public void OnClose() {
				m_isCreditDialogOpen = false;
				m_selectedReasonID = null;
			}

			@Override
			public void OnReasonItemClick(String pId) {
				// Each click is tracked so onSaveInstanceState can keep the choice made before the
				// dialog was confirmed.
				m_selectedReasonID = pId;
			}
		};
		diag.show();
	}
	
	
	public void OnConfirmAllOptionClick() {
		// A customer whose isConfirmAll is 0 cannot use confirm-all, and a toast says so.
		if(m_PODCustomer.isConfirmAll() == 0) {
			AppUtils.showToastMessage(this, getString(R.string.ConfirmNotAllowed), Toast.LENGTH_SHORT);
			return;
		}
		
		new YesNoCustomDialog(this, getString(R.string.WhichToConfirm), getString(R.string.InView), getString(R.string.AllDelivery), null){
			
			@Override
			public void OnYesClick() {
				
				// The InView choice walks only the lines in the current filtered view.
				for(PODDeliveryLine deliveryLine : m_ProductList)
				{
					// Lines whose isDeliveryDone is true are skipped; the rest are confirmed with
					// the ConfirmAll type.
					if(!deliveryLine.isDeliveryDone())
					{
						deliveryLine.ConfirmPickupLine(PODDeliveryLine.ConfirmTypes.ConfirmAll);
					}
				}
				
				updateScreen();
				save.setEnabled(true);
			}
			
			@Override
			public void OnNoClick() {
				
				// The AllDelivery choice walks every line, whatever the current filter is.
				for(PODDeliveryLine deliveryLine : m_ProductList.AllItems())
				{
					if(!deliveryLine.isDeliveryDone())
					{
						deliveryLine.ConfirmPickupLine(PODDeliveryLine.ConfirmTypes.ConfirmAll);
					}
				}
				
				updateScreen();
				save.setEnabled(true);
			}

			@Override
			public void OnBackClick() {
			}
		}.show();
	}
	
	private void updateScreen() {
		updateProgressBar();
		m_PODPickupListAdapter.notifyDataSetChanged();
	}

	@Override
	public void barcodeScanned(String barcode) {
		String barcodeFixed = barcode;
		if (AppHash.Instance().IsRemoveZerosOnScan)
			barcodeFixed = AppUtils.normalizeCode(barcode);
		m_Keyboard.hide();
		m_ProductList.FilterInAll(barcodeFixed, PODDeliveryLine.SearchMode.BarcodeScan);
		m_PODPickupListAdapter.notifyDataSetChanged();
		setActivityTitle("Barcode Scanner Search");		

		// Only the first match is examined, and only a product-code match triggers further
		// handling; no match at all is spoken aloud when text-to-speech is turned on.
		if (m_ProductList.size() != 0) {
			PODDeliveryLine listItem = m_ProductList.get(0);
			switch (listItem.getScanMatchType()) {
				case ProductCode:
					onProductCodeScanned();
					break;
				default:
					break;
			}
		} else if (AppHash.Instance().IsTextToSpeech == 1) {
			TextToSpeechManager ttsManager = new TextToSpeechManager(this);
			ttsManager.textToSpeech("Barcode error.");
		}
	}
	
	@Override
	public void OnBarcodeScanned(String barcode) {
		barcodeScanned(barcode);
	}
	
	private void onProductCodeScanned() {
		if (m_ProductList.size() == 0) return;
		
		PODDeliveryLine line = (PODDeliveryLine) m_ProductList.get(0);
		
		// Mode 0 only expands the matched line; modes 1 to 3 also add one picked-up case and
		// refresh when the increment reports a change; other modes do nothing.
		switch (AppHash.Instance().POD2_UPCScanMode) {
		
			case 0:
				line.setExpanded(true);
				m_PODPickupListAdapter.notifyDataSetChanged();
				break;
				
			case 1:
			case 2:
			case 3:
				line.setExpanded(true);
		
				if (line.IncrementPickedUpCases()) {
					m_PODPickupListAdapter.notifyDataSetChanged();
					updateProgressBar();
				}
				break;
		}
	}
	
	/**
	 * A null title is built from the names of the filter groups that have a selection, e.g. groups
	 * Dry and Frozen give "Dry, Frozen, ", trimmed by two characters to "Dry, Frozen"; no
	 * selection gives the AllItems text.
	 */
	private void setActivityTitle(String title) {
		
		String type = "";
		String temp = "";
		
		if (title == null) {
		
			title = "";
			
			for (MultiFilterGroup<?> filterGroup : m_FilterGroups) {
				if (filterGroup.HasSelectedFilter())				
					title += filterGroup.getName() + ", ";
			}
			
			if (title.length() != 0) {
				title = title.substring(0, title.length() - 2);				
			} else {
				title = getString(R.string.AllItems);			
			}			
		}
		
		type = String.format(	"%s - %s", m_Customer.getName(),
								m_Customer.getId()
							);
		
		// The count is the size of the current view, not of the whole document.
		temp = String.format(	"%s: %s  (%d)", getString(R.string.View2), title,
								m_ProductList.size()
							);
		
		// The title variable is reused here for the document mode label, which goes out uppercased
		// as the third title text.
		switch (m_CurrentDoc.m_DocumentMode) {
		
			case Draft:
				title = getString(R.string.Draft);
				break;
				
			case Edit:
				title = getString(R.string.edit);
				break;
				
			case View:
				title = getString(R.string.View);
				break;
				
			default:
				title = "";
				break;
		}
		
		AppUtils.setTitleTexts(this, type, temp, title.toUpperCase());
	}
	
	private void updateProgressBar()
	{
		// Document totals are recomputed before being read, so callers need not call onItemChanged
		// first.
		this.m_CurrentDoc.onItemChanged();
		int InPickupDone = this.m_CurrentDoc.getTotalDonePickupByParameter();
		int TotalShipped = (int) this.m_CurrentDoc.TotalShippedQuantity;
		
		// Calculate progress for all
		int percentAll = 0;
		// Zero shipped gives 0% instead of dividing by zero; otherwise integer division truncates,
		// e.g. 45 done of 60 shipped gives 4500 / 60 = 75, and 2 of 3 gives 66.
		if (TotalShipped == 0)
			percentAll = 0;
		else		
			percentAll = (InPickupDone * 100) / TotalShipped;
		
		m_ProgressBarAll.setProgress(percentAll);
		m_ProgressBarAll.setText(InPickupDone + " / " + TotalShipped + "     ("
				+ percentAll + "%)");
		
		// Calculate progress for screen
		if(m_ProductList.IsInViewMode)
		{
			// The view bar counts picked-up plus credited cases in the view against cases shipped
			// in the view, and it is shown only while the list is in view mode.
			int PickedInView = (int) (m_CurrentDoc.TotalPickedUpQtyCases_InView + m_CurrentDoc.TotalCreditedQtyCases_InView);
			TotalShipped = (int) this.m_CurrentDoc.TotalShippedQtyCases_InView;
			
			int percentView = 0;
			if (TotalShipped == 0)
				percentView = 0;
			else		
				percentView = (PickedInView * 100) / TotalShipped;
			
			m_ProgressBarView.setProgress(percentView);
			m_ProgressBarView.setText(PickedInView + " / " + TotalShipped + "     ("
					+ percentView + "%)");
		}
		m_ProgressBarView.setVisibility((m_ProductList.IsInViewMode == true ? View.VISIBLE : View.GONE));	
	}

	public void OnBackButtonClick(View v) {
		// A New document with nothing entered closes without asking.
		if(m_CurrentDoc.isDocumentEmpty() && m_CurrentDoc.m_DocumentMode == PODDeliveryDocument.DocumentMode.New)
		{
			finish();
		}
		else
		{
			String negativeButtonCaption = getString(R.string.back);
			// The back caption is dropped only when the hide setting is on and the mode is none of
			// View, EditSaveNew, EditAfterTransmit or Edit.
			if (
					(AppHash.Instance().IsHideBackButtonPODDeliveryActivity)
							&&
							((m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.View)
									&&
									(m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.EditSaveNew)
									&&
									(m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.EditAfterTransmit)
									&&
									(m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.Edit)
							)
			)
			{
				negativeButtonCaption = null;
			}
			String positiveButtonCaption = getString(R.string.cancel);
			String neutralButtonCaption = null;
			// A save choice is offered only for New and Draft documents.
			if ((m_CurrentDoc.m_DocumentMode == PODDeliveryDocument.DocumentMode.New) || (m_CurrentDoc.m_DocumentMode == PODDeliveryDocument.DocumentMode.Draft))
            {
				neutralButtonCaption = getString(R.string.save);
            }
			YesNoCustomDialog dialog = new YesNoCustomDialog(this, getResources().getString(R.string.SureWantExit), neutralButtonCaption, positiveButtonCaption, negativeButtonCaption) {

				@Override
				public void OnYesClick() {
					// The draft is saved before the current document is deleted. Both exit paths
					// clear the field and the app's current document before finishing. If the
					// draft cannot be saved, the screen stays open.
					try {
						m_CurrentDoc.saveTemporary();
					} catch (Exception ex) {
						Log.e(TAG, "saveTemporary", ex);
						Toast.makeText(PODPickupActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
						return;
					}
					m_CurrentDoc = null;
					AppData().clearCurrentDocument();
					finish();
				}

				@Override
				public void OnNoClick() {
				}

				@Override
				public void OnBackClick() {
					// This path exits without saving, clearing the current document the same way
					// the save path does.
					m_CurrentAlertDialogBarcodeHelper = null;
					m_CurrentDoc = null;
					AppData().clearCurrentDocument();
					finish();
				}
			};
			dialog.show();
		}
	}

	/**
	 * Any exception from saveTemporary is discarded, and the button click that calls this disables
	 * the button whatever the outcome.
	 */
	public void saveToDraft() {

		try {
			m_CurrentDoc.saveTemporary();
		} catch (Exception e) {
		}
    }

	@Override
	public void finish() {
		// Every finish() call from this class deletes the recovery file and cancels the recovery
		// task first.
		RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if(verificationManager != null){
			// Stops the verification timer so it cannot fire once the activity is gone.
			verificationManager.cancelTimer();
		}
		super.onDestroy();
	}

	public void OnTotalButtonClicked(View v) {
		// AllowPartialPickup 0 requires every shipped unit to be done, 2 requires at least one,
		// and any other value skips the quantity check.
		if(AppHash.Instance().AllowPartialPickup == 0)
		{
			if(m_CurrentDoc.getTotalDonePickupByParameter() < m_CurrentDoc.TotalShippedQuantity)
			{
				AppUtils.showToastMessage(this, getResources().getString(R.string.PleaseConfirm), Toast.LENGTH_SHORT);
				return;
			}
		}
		else if(AppHash.Instance().AllowPartialPickup == 2)
		{
			if(m_CurrentDoc.getTotalDonePickupByParameter() == 0)
			{
				AppUtils.showToastMessage(this, getResources().getString(R.string.please_confirm_at_least_one_product), Toast.LENGTH_SHORT);
				return;
			}
		}

		// Checks every line, not only the view; when images are missing, the view is narrowed to
		// the lines that lack them.
		if (!PODDelivery.isCaptureLinesImagesDone(m_CurrentDoc.m_ProductList.AllItems())) {
			Toast.makeText(this, R.string.missing_images_for_items, Toast.LENGTH_SHORT).show();
			showMissingImages();
			return;
		}
		
		Intent pickupTotal = new Intent().setClass(getBaseContext(), PODPickupTotalActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing totals activity on the back stack; its
		// result code 5 is handled in onActivityResult.
		pickupTotal.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				   	     Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pickupTotal.putExtra("CustomerId", Cart.Instance().getCustomerId());
		pickupTotal.putExtra("CustomerName", Cart.Instance().getCustomerName());	    
		startActivityForResult(pickupTotal, 0);
	}

	private void showMissingImages() {
		filterByStatus(PODDeliveryDocument.DeliveryStatus.MissingImages);
	}

	/**
	 * Each line in the current view is collapsed before refiltering, so no line stays marked
	 * expanded after it leaves the view.
	 */
	private void filterByStatus(PODDeliveryDocument.DeliveryStatus status) {
		for (PODDeliveryLine item : m_ProductList)
			item.setExpanded(false);

		m_Keyboard.hide();
		m_ProductList.FilterInView(status, m_CurrentDoc);

		m_PODPickupListAdapter.notifyDataSetChanged();

		setActivityTitle(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The returned image list is stored on the line with the same product and serial code; a
		// miss only shows a toast, and RecoveryData runs either way.
		if(requestCode == sf_CAPTURE_IMAGE_REQUEST_CODE){
			if(resultCode == Activity.RESULT_OK){
				ImageListManager.CustomerDeliveryLineImageListInstance imageListInstance = (ImageListManager.CustomerDeliveryLineImageListInstance)
						intent.getSerializableExtra(sf_IMAGE_LIST_INSTANCE_EXTRA_TAG);

				if(imageListInstance != null){
					String productCode = imageListInstance.getProductCode();
					String serialCode = imageListInstance.getSerialCode();
					if(
							!m_CurrentDoc.setCaptureImagesForProduct(
									productCode
									,	serialCode
									,	imageListInstance.getTakenImageListAsString()
							)
					)
						Toast.makeText(this, "ERROR (item not found)", Toast.LENGTH_SHORT).show();
					m_CurrentDoc.RecoveryData();
				}
			}
		}else if(resultCode == 5) {
				AppUtils.finishWithResult(this);
		}
		else {
			try {
				// Any other result is tried as a barcode scan, and non-empty contents go into the
				// search dialog while it is still open; parse errors are ignored.
				IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanResult != null && !AppUtils.isEmpty3(scanResult.getContents()))
					if (m_PODSearchDialog != null)
						m_PODSearchDialog.setText(scanResult.getContents());
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void SetClickActions(ProductListAdapter.ButtonType pID, String pCaption) {
		
		// Key actions apply only while a line is expanded; otherwise they are dropped.
		if (m_PODPickupListAdapter.m_CurrentProduct == null) return;
		setPickedUpQty();
		m_Keyboard.text = "";	
		updateScreen();
		
		save.setEnabled(true);
	}

	@Override
	public void SetTickActions(ProductListAdapter.ButtonType pID, String pCaption) {		
	}
	
	@Override
	public boolean SetEnterActions() {
		// Same as a click action, but the edited line is also collapsed; true is returned even
		// when no line is expanded.
		if (m_PODPickupListAdapter.m_CurrentProduct == null) return true;
		setPickedUpQty();
		m_Keyboard.text = "";
		m_PODPickupListAdapter.m_CurrentProduct.setExpanded(false);
		updateScreen();
		return true;
	}

	@Override
	public boolean SetPlusMinusActions(ProductListAdapter.ButtonType pID, String pCaption) {
		if (m_PODPickupListAdapter != null) {
			// The caption is parsed with parseDoubleSafe and handed to the adapter's
			// setItemDiscount.
			m_PODPickupListAdapter.setItemDiscount(AppUtils.parseDoubleSafe(pCaption));
		}
		return true;
	}

	@Override
	public void SetHideActions() {
	}

	@Override
	public void SetShowAction() {
	}
	
	private class OnListItemClick implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			
			final ListView productListView = (ListView) parent;
			
			// The position indexes the current filtered view, so m_ProductList must not be
			// refiltered between the adapter's draw and this tap.
			PODDeliveryLine item = m_ProductList.get(position);
			
			boolean wasExpanded = item.isExpanded();
			
			// Collapsing every line before toggling keeps at most one line expanded.
			for (PODDeliveryLine deliveryLine : m_ProductList) {
				deliveryLine.setExpanded(false);
			}			
			
			item.setExpanded(!wasExpanded);			

			m_PODPickupListAdapter.notifyDataSetChanged();
			
			// The keyboard shows only for an expanded line that is not grouped.
			if (item.isExpanded() && !item.isGrouped()) {
				m_Keyboard.show();
			} else {
				m_Keyboard.hide();
			}
			
			m_Keyboard.clearOnNext = true;
			
			// scroll to selected item
			productListView.post(new Runnable() {

				@Override
				public void run() {
					productListView.setSelection(position);
				}
			});
			
			m_PODPickupListAdapter.m_CurrentProduct = (!item.isExpanded()? null: item );

			// Runs after the first scroll; with jump values 3 and 3, tapping position 10 while
			// position 5 is first visible gives 10-5 = 5 > 3, so it selects 7, three rows above
			// the tapped one.
			productListView.post(new Runnable() {

				@Override
				public void run() {
					int currentViewPosition = productListView.getFirstVisiblePosition();
					if(position >= m_JumpSize && position - currentViewPosition > m_JumpArgumentsFromLocation){
						int position2go = position - m_JumpSize;
						productListView.setSelection(position2go);
					}
				}
			});
		}	
	}

	private void setWeightIfNeed(PODDeliveryLine pit) {
		// Applies only to a catch-weight line whose base-unit pickup matches a shipped amount
		// above zero, with a shipped weight and no delivered weight yet, e.g. 12 shipped, 12
		// picked, 30.5 shipped weight gives a delivered weight of 30.5.
		if (pit.isCatchWeight() &&
				pit.getShippedQtyInBC() > 0 &&
				pit.getShippedQtyInBC() == pit.getPickedUpQtyInBC() &&
					pit.getShippedWeight() > 0 &&
					pit.getDeliveredWeight() == 0) {
			String error = pit.setDeliveredWeight(pit.getShippedWeight(), true);
			// The line is marked as manually confirmed only when setting the weight returned no
			// error.
			if (error == null)
				pit.setConfirmType(PODDeliveryLine.ConfirmTypes.Manual.ordinal());
		}
	}

	/**
	 * The case button keeps the current units, and the unit button keeps the current cases. An
	 * empty or non-numeric caption keeps the current value of the typed button too.
	 */
	private void setPickedUpQty(){
		String msg = null;
		PODDeliveryLine pit = m_PODPickupListAdapter.m_CurrentProduct;
		
		if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnCase) {
			// Example: with 2 cases and 5 units picked, typing 4 on the case button gives
			// setPickedUpQtys(4, 5), then fills the weight when the pickup is now complete.
			int cases =	AppUtils.parseIntOrDefault(m_Keyboard.text, (int)pit.getPickedUpQty_Case());
			msg = pit.setPickedUpQtys(cases, (int)pit.getPickedUpQty_BC() );
			setWeightIfNeed(pit);
		} else if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnUnit) {
			int uints = AppUtils.parseIntOrDefault(m_Keyboard.text, (int)pit.getPickedUpQty_BC());
			msg = pit.setPickedUpQtys((int)pit.getPickedUpQty_Case(), uints);
			setWeightIfNeed(pit);
		} else {
			// Weight buttons set no message; the delivered weight keeps the raw text and also sets
			// the parsed value, where non-numeric text becomes 0.
			if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnShippedWeight) {
				pit.setUnitWeightStr(m_Keyboard.text);
			}
			else if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnDeliveredWeight) {
				pit.setTempDeliveredWeight(m_Keyboard.text);
				pit.setDeliveredWeight(AppUtils.parseDoubleOrZero(m_Keyboard.text));
			}
		}
		
		Log.i("Caption", "btn: " + m_Keyboard.buttonType
				+ " cap: " + m_Keyboard.text + " ->> " + pit.getUnitWeight());
		
		// Only the quantity setters return a message, shown as a toast.
		if (msg != null) {
			AppUtils.showToastMessage(this, msg, Toast.LENGTH_SHORT );
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pod_pickup_option_menu, menu);
		// The verification menu item is shown only when the manager was created.
		if(verificationManager != null) {
			menu.findItem(R.id.PODDeliveryVerificationDialog).setVisible(true);
		}
		menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile).setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());
		return true;
	}
	
	@Override
	public void onBackPressed() {
		OnBackButtonClick(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent intent;
		
		switch (item.getItemId()) {
			
			case R.id.MenuActivityLog:
			    intent = new Intent(this, ActivityLogActivity.class);
			    startActivity(intent);
				break;
	
			case R.id.MenuTakePicture:
			    intent = new Intent(this, CustomerTurnMessageActivity.class);
			    intent.putExtra("PictureType", "Customer");
			    intent.putExtra("CustomerId", m_Customer.getId());
			    intent.putExtra("CustomerName", m_Customer.getName());
			    startActivityForResult(intent, 0);
				break;
				
			case R.id.MenuTakePicture_view:
				intent = new Intent(this, CustomerMessagesActivity.class);
				intent.putExtra("OnlyCRM", false);
				intent.putExtra("CustomerId", m_Customer.getId());
				intent.putExtra("CustomerName", m_Customer.getName());
				startActivityForResult(intent, 0);
				break;
				
			case R.id.MenuVisitAR:
				intent = new Intent().setClass(getBaseContext(), AccountsReceivableActivity.class);
				intent.putExtra("CustomerId", m_Customer.getId());
				intent.putExtra("CustomerName", m_Customer.getName());
				
				startActivityForResult(intent, 0);			
				break;
			
			case R.id.MenuVisitArchive:
				intent = AArchiveActivity.ArchiveFactory.CreateIntent(this);
				intent.putExtra("CustomerId", m_Customer.getId());
				startActivity(intent);
		
				break;
				
			case R.id.PODDeliveryConfirmAll:
				OnConfirmAllOptionClick();
				break;

			// This case calls the manager without a null check, relying on its menu item being
			// shown only when the manager exists.
			case R.id.PODDeliveryVerificationDialog:
				verificationManager.showVerificationDialog();
				break;

			case R.id.PODPickupPrintDraft:
				printDraft();
				break;

			case R.id.MenuCustomer_OpenManifestPDFFile:
				if (!PODDeliveryDocument.OpenManifestPDF(this))
					AppUtils.showToastMessage(this, getString(R.string.NoManifestPDFFound), Toast.LENGTH_SHORT);
				break;

		}
		
		// Every case still passes the item to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item){
		switch (item.getItemId()){
			case sf_PRODUCT_DETAILS:
				// The line is looked up at the position stored when the menu was built.
				PODDeliveryLine podDeliveryLine = m_ProductList.get(m_contextMenuLinePosition);
				PODProductDetailsDialog.startPODLineDetailsDialogIfHasValues(this, podDeliveryLine, this);
				break;
			case sf_TAKE_PICTURE_ID:
				podDeliveryLine = m_ProductList.get(m_contextMenuLinePosition);
				captureDeliveryLineImages(podDeliveryLine);
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * The image screen gets the customer, the line's product and serial codes, its description,
	 * its maximum image count and its already captured images; its result comes back under
	 * sf_CAPTURE_IMAGE_REQUEST_CODE.
	 */
	private void captureDeliveryLineImages(PODDeliveryLine podDeliveryLine) {
		startActivityForResult(
				ImageListActivity.createIntent(
						this,
						new ImageListManager.CustomerDeliveryLineImageListInstance(
								m_Customer.getId(),
								podDeliveryLine.getProductCode(),
								podDeliveryLine.getSerialCode(),
								podDeliveryLine.getProductDescription(),
								podDeliveryLine.getMaxImageCount(),
								podDeliveryLine.getCaptureImages()
						)
				)
				, sf_CAPTURE_IMAGE_REQUEST_CODE
		);
	}

	private void printDraft(){
		Log.d("PODPickup", "printDraft");
		// This activity is passed as both the context and the print requester, so OnEndPrint is
		// called back here.
		m_CurrentDoc.printDraft(this, this);
	}


	@Override
	public void OnEndPrint() {
		Log.d("PODPickup", "OnEndPrint");
	}


	@Override
	protected boolean changeGUI() {
		return false;
	}

}
