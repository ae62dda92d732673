/*
 * Runs the delivery screen where a driver confirms, credits and adjusts the lines of one
 * customer's delivery document. onCreate takes the current document from app data and builds the
 * filter groups and a file-row sorter. It then wires the list, keyboard and progress bars, and
 * loads totes on a background task before reopening any dialogs recorded in the saved bundle.
 * Scanner input flows from barcodeScanned through filterAndContinue into the GS1, serial,
 * product-code or tote handlers, and keyboard entries flow through setDeliveredQty. After a
 * change, doOnItemChanged, updateProgressBar and notifyDataSetChanged keep document totals,
 * temperature prompts and the list in step. Tote-audit state is kept in a private
 * SharedPreferences file so the count dialog can reopen.
 */
package com.jalvavio.android;

import net.iharder.Base64;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ASorter;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eDeliveryViewMode;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.MultiFilter;
import com.jalvavio.BL.MultiFilterGroup;
import com.jalvavio.BL.PODCreditReason;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryDocument.DeliveryStatus;
import com.jalvavio.BL.PODDeliveryDocument.DocumentMode;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODDeliveryLine.ConfirmTypes;
import com.jalvavio.BL.PODDeliveryLine.SearchMode;
import com.jalvavio.BL.PODDeliveryLineProxy;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODSignGroup;
import com.jalvavio.BL.PODTote;
import com.jalvavio.BL.PODToteType;
import com.jalvavio.BL.PODVarianceReason;
import com.jalvavio.CustomControls.AMultipleFilterDialog;
import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.DialogBarcodeHelper;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.CustomControls.YesNoCustomDialog;
import com.jalvavio.Interfaces.IEditButtonContainer;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.TextToSpeechManager;
import com.jalvavio.Utilities.Utils;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODDeliveryListAdapter;
import com.jalvavio.android.imagelist.ImageListActivity;
import com.jalvavio.android.imagelist.ImageListManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that owns the visible delivery list and every dialog acting on it. It serves as
 * keyboard container, barcode receiver for talking dialogs, print requester and holder of the
 * product details dialog, so each of those components calls back into it. The adapter, product
 * list, document and keyboard are public fields that other classes read and change directly.
 */
public class PODDelivery extends CustomWindow implements
		IkeyboardContainer, TalkingAlertDialogBuilder.IBarcodeReceiver,
		IPrintRequester, PODProductDetailsDialog.IPODProductDetailsDialogHolder,
		IEditButtonContainer {

	/**
	 * Bundle keys for restoring an open product weight dialog; the product code and serial
	 * together identify the line to reopen it for.
	 */
	private static final String sf_IsPODProductWeightDialogDisplayed = "IsPODProductWeightDialogDisplayed";
	private static final String sf_PODProductWeightProductId = "PODProductWeightProductId";
	private static final String sf_PODProductWeightProductSerial = "PODProductWeightProductSerial";
	public static final String TAG = "PODDelivery";

	/**
	 * Request code for the image list screen; onActivityResult stores the returned image list on
	 * the matching line.
	 */
	public static final int CAPTURE_DELIVERY_LINE_IMAGES_REQUEST_CODE = 102;
	/**
	 * Context menu item ids, added in onCreateContextMenu and dispatched in onContextItemSelected.
	 */
	public static final int sf_PRODUCT_DETAILS = 496739;
	public static final int sf_PRODUCT_MENU_CAPTURE_IMAGE = 496740;
	/**
	 * Request code for the totes screen; its result can reopen a tote audit, filter by a tote or
	 * just refresh the view.
	 */
	private static final int sf_RequestCodeRefresh = 101;
	private static final String sf_IsShouldOpenMisPickDialog = "IsShouldOpenMisPickDialog";
	private static final String sf_SelectedReasonMisPickDialog = "SelectedReasonMisPickDialog";
	private static final String sf_EnteredUPCMisPickDialog = "EnteredUPCMisPickDialog";
	/**
	 * Keys inside the private preferences file that keep a pending tote audit: the tote, the typed
	 * count, whether the dialog is open and whether Back returns to the totes screen.
	 */
	private static final String sf_ToteSharedPreferencesName = "TOTE1";
	private static final String sf_TextSharedPreferencesName = "TEXT1";
	private static final String sf_IsCountItemsInToteDialogDisplaysSharedPreferencesName = "IsCountDialogDisplays";
	private static final String sf_IsBackToTotesPreferencesName = "IsBackToTotes";

	/**
	 * Name of the private preferences file holding tote-audit state; ClearSharedPreferences wipes
	 * the whole file, which happens on each scan accepted while no error dialog is showing.
	 */
	private static final String sf_SharedPreferencesName = "SHARED1";
	/**
	 * Bundle keys for the credit dialog, the mis-pick dialog, the scan yes/no dialogs, the
	 * grouping mode, both temperature dialogs and the selected filter button; each is written in
	 * onSaveInstanceState and read by a show...IfNeeded method.
	 */
	private static final String sf_IsShouldOpenCreditDialog = "IsShouldOpenCreditDialog";
	private static final String sf_SelectedReasonIdCerditDialog = "SelectedReasonIdCerditDialog";
	private static final String sf_lastProductID = "lastProduct";
	private static final String sf_scannedProductID = "scannedProductID";
	private static final String sf_isErrorDialogShowing = "isErrorDialogShowing";
	private static final String sf_isProductCodeScannedYesNoDialogShowing = "isProductCodeScannedYesNoDialogShowing";
	private static final String sf_isSerialCodeScannedYesNoDialogShowing = "isSerialCodeScannedYesNoDialogShowing";
	private static final String sf_IsInLineGrouppingMode = "IsInLineGrouppingMode";
	private static final String sf_IsTemperatureTrackingDialogShowing = "IsTemperatureTrackingDialogShowing";
	private static final String sf_IsUserSetTemperature = "IsUserSetTemperature";
	private static final String sf_FreezerTemperatureBackup = "FreezerTemperatureBackup";
	private static final String sf_CoolerTemperatureBackup = "CoolerTemperatureBackup";
	private static final String sf_IsProductTemperatureDialogDisplayed = "IsProductTemperatureDialogDisplayed";
	private static final String sf_ProductTemperatureProductId = "ProductTemperatureProductId";
	private static final String sf_ProductTemperatureProductSerial = "ProductTemperatureProductSerial";
	private static final String sf_ProductTemperature = "ProductTemperature";
	private static final String sf_ProductTemperatureReasonId = "ProductTemperatureReasonId";
	private static final String sf_lastSelectedFilterButton = "lastSelectedFilterButton";

	/**
	 * Filter groups built once in onCreate; the filter dialog, the title builder, getToteGroups
	 * and onActivityResult all change or read their selection state.
	 */
	private List<MultiFilterGroup<PODDeliveryLine>> m_FilterGroups;

	private List<PODCreditReason> m_CreditReasons;
	public Map<String, String> m_CreditReasonsMap;

	/**
	 * List adapter; its m_CurrentProduct is the expanded line that keyboard entries and
	 * OnQtyChanged apply to, and null means no line is open.
	 */
	public PODDeliveryListAdapter m_PODDeliveryListAdapter;
	private Button m_AllButton, m_NotDoneButton, m_DoneButton, m_CreditsButton;
	/**
	 * Same object as the document's product list. Iterating it walks the lines in the current view
	 * and backs the "in view" actions, while AllItems() is used for whole-delivery actions.
	 */
	public PODDeliveryDocument.PODDeliveryList m_ProductList;

	/**
	 * Draft-save button, shown only when PODDeliveryPickupSave is on. A draft save disables it,
	 * and any later quantity, confirm or credit change enables it again.
	 */
	private Button save;

	private PODRouteCustomer m_PODCustomer;
	public Keyboard m_Keyboard;

	private Customer m_Customer;

	/**
	 * Scroll tuning set per screen size in initReferences: a tapped or scanned row far enough
	 * below the top is scrolled so it sits this many rows under the first visible row.
	 */
	private int m_JumpSize;
	public PODDeliveryDocument m_CurrentDoc;
	private PODProductDetailsDialog m_PODProductDetailsDialog;
	private DialogBarcodeHelper m_CurrentAlertDialogBarcodeHelper;
	private int m_JumpArgumentsFromLocation;
	private PODSearchDialog m_PODSearchDialog;

	private TextProgressBar m_ProgressBarView;
	private TextProgressBar m_ProgressBarAll;
	/**
	 * Position of the row whose context menu was last built; stays -1 until a menu is opened.
	 */
	private int m_contextMenuLinePosition = -1;
	/**
	 * Holds the weight dialog reopened from saved state; isPODProductWeightDialogShowing reads it
	 * when state is saved.
	 */
	public PODProductWeightDialog PODProductWeightDialog;
	/**
	 * Reason and typed UPC of an open mis-pick dialog, kept so onSaveInstanceState can reopen it
	 * with the same input.
	 */
	private PODCreditReason m_SelectedReasonMisPickDialog;

	private String m_enteredUPC;

	private boolean m_isMisPickDialogOpen;

	/**
	 * Lazily built scan error dialog; it stays non-null until its OK button clears it, and while
	 * it is showing, scans are rejected.
	 */
	private PODBarcodeErrorDialog m_ErrorDialog;

	/**
	 * True while the matching yes/no credit dialog is open after a repeated scan; saved so the
	 * dialog can be rebuilt for the first listed line.
	 */
	private boolean m_isProductCodeScannedYesNoDialogShowing;
	private boolean m_isSerialCodeScannedYesNoDialogShowing;
	/**
	 * Status behind the highlighted filter button; saved so the same button is selected after a
	 * restart.
	 */
	private DeliveryStatus m_lastSelectedFilterButton;
	/**
	 * Filter dialog created once and reused so its selections persist between openings.
	 */
	private AMultipleFilterDialog<PODDeliveryLine> m_ViewFilterDialog;

	private PODTotesCountDialog m_PODTotesCountDialog;

	/**
	 * Guard that stops a second credit dialog from being stacked over an open one; cleared on
	 * close or dismiss.
	 */
	private boolean m_isCreditDialogOpen = false;
	private SelectReasonDialog<PODCreditReason> m_CreditDialog;
	private LinearLayout m_DummyLayout;
	private YesNoCustomDialog m_ExitQuestionDialog;

	/**
	 * Mirror of the count-dialog flag stored in preferences; getDataIfExist only restores typed
	 * text while it is true.
	 */
	private boolean m_IsCountItemsInToteDialogDisplays = false;

	/**
	 * True while lines are shown grouped; changeLinesMode flips it and regroups or ungroups the
	 * list.
	 */
	private boolean m_IsInLineGrouppingMode = false;
	/**
	 * Reason highlighted in the open credit dialog, saved so a restored dialog preselects it.
	 */
	private String m_selectedReasonID = null;
	private ListView m_ProductListView;

	private TemperatureTrackingDialog m_TemperatureTrackingDialog;
	private boolean m_IsTemperatureTrackingDialogShowing;
	/**
	 * Temperatures typed into an open tracking dialog, read back from the bundle so a restored
	 * dialog shows the user's unsaved values.
	 */
	private double m_FreezerTemperatureBackup;
	private double m_CoolerTemperatureBackup;
	/**
	 * Set once the tracking dialog is accepted, so it is not shown again while this screen lives.
	 */
	private boolean m_IsUserSetTemperature = false;

	private PODProductTemperatureDialog m_ProductTemperatureDialog;
	/**
	 * Grouped row the user opened before leaving grouping mode; used to scroll back to it when
	 * grouping is restored from the menu.
	 */
	private PODDeliveryLineProxy lastSelectedProxy = null;
	private PODInStoreVerificationManager verificationManager;
	/**
	 * Texts for the manual validation reason list, built on first use and then reused.
	 */
	private String[] manualValidationTexts;
	/**
	 * Re-entry guard so only one manual validation dialog is open at a time.
	 */
	private boolean showManualValidationDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pod_delivery_layout);

		super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));

		// Without a current document nothing can be shown: result 10 is set and super.finish() is
		// called, which skips this class's finish override and its recovery-file cleanup.
		m_CurrentDoc = (PODDeliveryDocument) AppData().getCurrentDocument();
		if (m_CurrentDoc == null) {
			Log.e("PODDeliveryAc::onCreate",
					"currentDoc is null - finish activity");
			setResult(10);
			super.finish();
			return;
		}
		m_ProductList = m_CurrentDoc.m_ProductList;

		// The customer comes from the cart, and its route record, looked up by id, supplies
		// confirm-all permission, password, verification label and temperature rules.
		m_Customer = Cart.Instance().getCustomer();
		m_PODCustomer = PODRouteCustomer.GetCustomer(m_Customer.getId());

		m_CreditReasons = m_CurrentDoc.m_CreditReasons;
		m_CreditReasonsMap = m_CurrentDoc.m_CreditReasonsMap;
		// Filters must exist before initReferences and setActivityTitle, because the title is
		// built from the groups' selection state.
		m_FilterGroups = initFilters(m_CurrentDoc, this);
		m_ProductList.setSorter(initSorters());
		m_CurrentDoc.setStoreVerificationLabel(m_PODCustomer
				.getStoreVerificationLabel());
		initReferences();
		setActivityTitle(null);
		updateProgressBar();

		// Auto-confirm on open runs once per document: the flag is set before the loop, so
		// reopening the screen does not confirm again, and lines already done are left as they
		// are.
		if (!m_CurrentDoc.m_isAlreadyConfirmedAll
				&& m_PODCustomer.isConfirmAll() != 0
				&& AppHash.Instance().IsAutoApproveAllPODDeliveryOnStart) {
			m_CurrentDoc.m_isAlreadyConfirmedAll = true;
			for (PODDeliveryLine line : m_ProductList.AllItems()) {
				if (!line.isDeliveryDone())
					line.ConfirmDeliveryLine(ConfirmTypes.ConfirmAll);
			}

			// Passing true lets a now-complete delivery trigger the done sound and switch to the
			// Done filter.
			updateScreen(true);
		}

		// On a restart the grouping flag is taken from the bundle. On a fresh start the app-wide
		// default view mode decides; with the flag still false, the Lines mode branch toggles
		// grouping on.
		if (savedInstanceState != null)
			m_IsInLineGrouppingMode = savedInstanceState.getBoolean(
					sf_IsInLineGrouppingMode, false);
		else if (AppHash.Instance().PODDeliveryViewMode == eDeliveryViewMode.Lines
				&& !m_IsInLineGrouppingMode)
			changeLinesMode();
		else if ((AppHash.Instance().PODDeliveryViewMode == eDeliveryViewMode.Cases)
				&& m_IsInLineGrouppingMode)
			changeLinesMode();

		// Totes are loaded off the UI thread behind a progress dialog. Any failure is ignored, and
		// the dialog restoration in doAfterLoadTotes always runs afterwards on the UI thread.
		new AsyncTaskWithProgressDialog<Void, Void, Void>(this, false,
				getString(R.string.please_wait_while_threating_data)) {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					m_CurrentDoc.getTotes();
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				doAfterLoadTotes(savedInstanceState);
			}
		}.execute();
	}

	/**
	 * Restores screen state after totes are loaded. The tote count dialog comes from preferences
	 * rather than the bundle, so it can reopen even on a fresh start. The verification manager
	 * must exist before its dialog can be restored. Each show...IfNeeded call reads its own bundle
	 * keys, and a null bundle opens none of the bundle-based dialogs.
	 */
	private void doAfterLoadTotes(Bundle savedInstanceState) {
		setFilterButtonBySelection(savedInstanceState);
		initiateIsCountItemsInToteDialogDisplays();
		if (m_IsCountItemsInToteDialogDisplays)
			showCountItemsInToteDialog(getTotePreference(),
					getIsBackToTotesPreference());

		initVerificationManager();
		showCreditDialogIfneeded(savedInstanceState);
		showErrorDialogIfNeeded(savedInstanceState);
		showProductCodeScannedYesNoDialogIfNeeded(savedInstanceState);
		showSerialCodeScannedYesNoDialogIfNeeded(savedInstanceState);
		showMisPickDialogIfNeeded(savedInstanceState);
		showVerificationDialogIfNeeded(savedInstanceState);
		showTemperatureTrackingDialogIfNeeded(savedInstanceState);
		showProductTemperatureDialogIfNeeded(savedInstanceState);
		showProductWeightDialogIfNeeded(savedInstanceState);

	}

	/**
	 * Reopens the weight dialog for the saved product code and serial. A null bundle or any read
	 * failure raises inside the outer try and is absorbed, so nothing opens on a fresh start.
	 */
	private void showProductWeightDialogIfNeeded(Bundle savedInstanceState) {
		try {
			if (savedInstanceState.getBoolean(sf_IsPODProductWeightDialogDisplayed)) {
				String productId = savedInstanceState.getString(sf_PODProductWeightProductId);
				String serial = null;
				try {
					serial = savedInstanceState.getString(sf_PODProductWeightProductSerial);
				} catch (Exception ex){}

				if (!AppUtils.isEmpty3(productId)){
					PODDeliveryLine line = m_ProductList.getDeliveryLine(productId,serial);
					if (line != null){
						PODProductWeightDialog = new PODProductWeightDialog(this,m_CurrentDoc,line) {
							@Override
							public void OnOkClick() {
								try {
									m_PODDeliveryListAdapter.notifyDataSetChanged();
								} catch (Exception e) {}
							}

							@Override
							public void OnCancelClick() {}
						};
						// Any key dismisses the dialog and is passed on to barcodeKeyListener, so
						// scanner keystrokes reach the window's scan handling instead of the
						// dialog.
						PODProductWeightDialog.setOnKeyListener(new Dialog.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
								dialog.dismiss();
								barcodeKeyListener(keyCode, event);
								return false; 
							}
						});
						PODProductWeightDialog.show();
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Callback for a quantity change made elsewhere: clears the keyboard buffer, recomputes
	 * document totals and reruns change handling, which can open a temperature prompt for the
	 * current product.
	 */
	public void OnQtyChanged(){
		try {
			m_Keyboard.text = "";
			updateProgressBar();
			doOnItemChanged(m_PODDeliveryListAdapter.m_CurrentProduct);
		} catch (Exception e) {
		}
	}

	/**
	 * Reopens a product temperature dialog with the saved value and reason. Each bundle read has
	 * its own try, so a missing value only blanks that field. A null bundle falls to the outer
	 * catch and nothing opens.
	 */
	private void showProductTemperatureDialogIfNeeded(Bundle savedInstanceState) {
		try {
			if (savedInstanceState
					.getBoolean(sf_IsProductTemperatureDialogDisplayed)) {
				String productId = null;
				try {
					productId = savedInstanceState
							.getString(sf_ProductTemperatureProductId);
				} catch (Exception e) {
				}

				String serial = null;
				try {
					serial = savedInstanceState
							.getString(sf_ProductTemperatureProductSerial);
				} catch (Exception e) {
				}

				// Bundle.getDouble returns 0.0 for a missing key, so temperature is non-null
				// whenever the read succeeds.
				Double temperature = null;
				try {
					temperature = savedInstanceState
							.getDouble(sf_ProductTemperature);
				} catch (Exception e) {
				}

				String reasonId = null;
				try {
					reasonId = savedInstanceState
							.getString(sf_ProductTemperatureReasonId);
				} catch (Exception e) {
				}

				if (!AppUtils.isEmpty3(productId) && temperature != null) {
					PODDeliveryLine line = null;
					// A blank serial means the line is found by product code alone; otherwise
					// product code and serial must both match.
					if (AppUtils.isEmpty3(serial))
						line = m_ProductList.getDeliveryLineByProductCode(productId);
					else
						line = m_ProductList.getDeliveryLine(productId, serial);
					if (line != null) {
						// The dialog is reopened only if the line still requires a temperature.
						if (line.getTakeTemperature() == 1) {
							m_ProductTemperatureDialog = new PODProductTemperatureDialog(this,temperature, reasonId, line) {
								@Override
								public void OnSelection() {
								}
							};
							m_ProductTemperatureDialog.show();
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Decides whether the trailer temperature dialog is required. The enforce setting is a bit
	 * mask and && binds tighter than ||, so the test is bit 1, or bit 2 with a customer that
	 * records temperatures, or bit 4 on a mid-route document, and in every case only for a New
	 * document. Example: a mask of 6 with a mid-route document and a customer that does not record
	 * temperatures passes through the bit-4 term.
	 */
	private void showTemperatureTrackingDialogIfNeeded(Bundle savedInstanceState) {

		if (((AppHash.Instance().IsEnforceTempReader & 1) == 1
				|| (AppHash.Instance().IsEnforceTempReader & 2) == 2
				&& m_PODCustomer.isRecordTemperature() == 1 || (AppHash.Instance().
				IsEnforceTempReader & 4) == 4
				&& m_CurrentDoc.isMidRoute()) && m_CurrentDoc.getDocumentMode() == DocumentMode.New) {
			if (savedInstanceState != null) {
				try {
					m_IsTemperatureTrackingDialogShowing = savedInstanceState
							.getBoolean(sf_IsTemperatureTrackingDialogShowing,
									false);
				} catch (Exception e) {
				}

				// Backups are read only when a dialog was open, so the values being edited survive
				// the restart.
				if (m_IsTemperatureTrackingDialogShowing) {
					try {
						m_FreezerTemperatureBackup = savedInstanceState
								.getDouble(sf_FreezerTemperatureBackup, 0);
					} catch (Exception e) {
					}
					try {
						m_CoolerTemperatureBackup = savedInstanceState
								.getDouble(sf_CoolerTemperatureBackup, 0);
					} catch (Exception e) {
					}

				}

				try {
					m_IsUserSetTemperature = savedInstanceState
							.getBoolean(sf_IsUserSetTemperature, false);
				} catch (Exception e) {
				}
			}
			// Once the user has accepted temperatures in this screen, the dialog is not forced
			// again.
			if (!m_IsUserSetTemperature) {
				showTemperatureTrackingDialog();
			}
		}

	}

	/**
	 * Shows the trailer temperature dialog, seeded from the backups when restoring an open dialog
	 * or else from the document. OK and a barcode scan both store the values on the document and
	 * clear the state. A scan then feeds its barcode into the normal scan path, so scanning closes
	 * the dialog and processes the item in one step.
	 */
	private void showTemperatureTrackingDialog() {

		double freezerTemperature;
		double coolerTemperature;
		if (m_IsTemperatureTrackingDialogShowing) {
			freezerTemperature = m_FreezerTemperatureBackup;
			coolerTemperature = m_CoolerTemperatureBackup;
		} else {
			freezerTemperature = m_CurrentDoc.FreezerTemperature;
			coolerTemperature = m_CurrentDoc.CoolerTemperature;
		}
		m_TemperatureTrackingDialog = new TemperatureTrackingDialog(this,
				freezerTemperature, coolerTemperature) {

			@Override
			public void OnOkClick(double freezer, double cooler) {
				m_CurrentDoc.FreezerTemperature = freezer;
				m_CurrentDoc.CoolerTemperature = cooler;
				m_IsTemperatureTrackingDialogShowing = false;
				m_IsUserSetTemperature = true;
				m_TemperatureTrackingDialog = null;
			}

			@Override
			public void OnBarcodeScan(double freezer, double cooler,
					String barcode) {
				m_CurrentDoc.FreezerTemperature = freezer;
				m_CurrentDoc.CoolerTemperature = cooler;
				m_IsTemperatureTrackingDialogShowing = false;
				m_IsUserSetTemperature = true;
				m_TemperatureTrackingDialog = null;
				barcodeScanned(barcode);
			}

		};
		m_TemperatureTrackingDialog.show();
		// The flag is set after show; while it is true, onSaveInstanceState saves the dialog's
		// current values as backups.
		m_IsTemperatureTrackingDialogShowing = true;
	}

	/**
	 * Builds the in-store verification manager. Its dialog is used only when the customer has a
	 * non-empty label, the document type's interval is above zero and the document is not in View
	 * mode. If construction throws, the warning is logged and the manager stays null, which
	 * disables restore, the menu entry and the timer cancel.
	 */
	private void initVerificationManager() {
		try {
			verificationManager = new PODInStoreVerificationManager(this,
					m_PODCustomer.getStoreVerificationLabel(),
					m_CurrentDoc.docType.StoreVerificationInterval) {

				@Override
				boolean isUsedVerificationDialog() {
					return !AppUtils.isEmpty3(m_PODCustomer.getStoreVerificationLabel()) &&
							m_CurrentDoc.docType.StoreVerificationInterval > 0 &&
							m_CurrentDoc.m_DocumentMode != PODDeliveryDocument.DocumentMode.View;
				}
			};
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
	}

	private void showVerificationDialogIfNeeded(Bundle savedInstanceState) {
		if (verificationManager != null) {
			verificationManager.showVerificationDialogIfNeeded(savedInstanceState);
		}
	}

	/**
	 * Reopens the mis-pick dialog only when the flag, the saved product code and the reason are
	 * all present; otherwise all three fields are cleared so stale values are not saved again. The
	 * product code key is shared with the credit dialog and holds the adapter's current product at
	 * save time.
	 */
	private void showMisPickDialogIfNeeded(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			m_isMisPickDialogOpen = savedInstanceState.getBoolean(
					sf_IsShouldOpenMisPickDialog, false);
			m_SelectedReasonMisPickDialog = (PODCreditReason) savedInstanceState
					.getSerializable(sf_SelectedReasonMisPickDialog);
			m_enteredUPC = savedInstanceState
					.getString(sf_EnteredUPCMisPickDialog);
			String productID = savedInstanceState.getString(sf_lastProductID);
			if (m_isMisPickDialogOpen && productID != null
					&& m_SelectedReasonMisPickDialog != null) {
				PODDeliveryLine line = m_ProductList
						.getDeliveryLineByProductCode(productID);
				if (line != null) {
					OnMisPickClick(line, m_SelectedReasonMisPickDialog,
							m_enteredUPC);
				}
			} else {
				m_isMisPickDialogOpen = false;
				m_SelectedReasonMisPickDialog = null;
				m_enteredUPC = null;
			}
		}
	}

	/**
	 * The saved product code is the first listed line's code, so the dialog is rebuilt only if the
	 * restored list still starts with that product.
	 */
	private void showProductCodeScannedYesNoDialogIfNeeded(
			Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			m_isProductCodeScannedYesNoDialogShowing = savedInstanceState
					.getBoolean(sf_isProductCodeScannedYesNoDialogShowing,
							false);
			String producID = savedInstanceState
					.getString(sf_scannedProductID);
			if (m_isProductCodeScannedYesNoDialogShowing && producID != null
					&& m_ProductList.get(0).getProductCode().equals(producID))
				showOnProductCodeScannedYesNoAlertDialog(m_ProductList.get(0));

		}
	}

	/**
	 * Same check as the product-code dialog. The rebuilt dialog has no proxy and an empty barcode,
	 * so a Yes that re-confirms records an empty scanned code.
	 */
	private void showSerialCodeScannedYesNoDialogIfNeeded(
			Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			m_isSerialCodeScannedYesNoDialogShowing = savedInstanceState
					.getBoolean(sf_isSerialCodeScannedYesNoDialogShowing, false);
			String producID = savedInstanceState
					.getString(sf_scannedProductID);
			if (m_isSerialCodeScannedYesNoDialogShowing && producID != null
					&& m_ProductList.get(0).getProductCode().equals(producID))
				showOnSerialCodeScannedYesNoAlertDialog(m_ProductList.get(0),
						null, "");
		}
	}

	/**
	 * getErrorDialog also rebinds the scanner listener to the dialog, so scans keep being handled
	 * while it is open.
	 */
	private void showErrorDialogIfNeeded(Bundle savedInstanceState) {
		if (savedInstanceState != null
				&& savedInstanceState
				.getBoolean(sf_isErrorDialogShowing, false))
			getErrorDialog().show();

	}

	/**
	 * Reopens the credit dialog for the saved product with the reason that was highlighted. The
	 * open flag is cleared before the call because OnCreditButtonClick builds no dialog while the
	 * flag is already true.
	 */
	private void showCreditDialogIfneeded(Bundle savedInstanceState) {
		if (savedInstanceState != null) {

			m_isCreditDialogOpen = savedInstanceState.getBoolean(
					sf_IsShouldOpenCreditDialog, false);
			m_selectedReasonID = savedInstanceState
					.getString(sf_SelectedReasonIdCerditDialog);
			String productID = savedInstanceState.getString(sf_lastProductID);
			if (m_isCreditDialogOpen && productID != null) {
				m_isCreditDialogOpen = false;
				PODDeliveryLine line = m_ProductList
						.getDeliveryLineByProductCode(productID);
				if (line != null)
					OnCreditButtonClick(line, m_selectedReasonID);
			} else {
				m_isCreditDialogOpen = false;
				m_selectedReasonID = null;
			}

		}
	}

	/**
	 * Highlights the button saved in the bundle. With no saved status, All stays selected as set
	 * in initReferences. Statuses without a button, such as missing temperature or images, leave
	 * every button cleared.
	 */
	private void setFilterButtonBySelection(Bundle savedInstanceState) {

		if (savedInstanceState != null
				&& (savedInstanceState
						.getSerializable(sf_lastSelectedFilterButton) != null)) {
			m_lastSelectedFilterButton = (DeliveryStatus) savedInstanceState
					.getSerializable(sf_lastSelectedFilterButton);
			resetFilterButtons();
			switch (m_lastSelectedFilterButton) {
			case All:
				m_AllButton.setSelected(true);
				break;
			case NotDone:
				m_NotDoneButton.setSelected(true);
				break;
			case Done:
				m_DoneButton.setSelected(true);
				break;
			case Credit:
				m_CreditsButton.setSelected(true);
				break;
			}

		}

	}

	/**
	 * Records which dialogs are open and what they hold, so the restore methods can rebuild them
	 * after a configuration change. Credit and mis-pick restores both use the adapter's current
	 * product code stored here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putBoolean(sf_IsShouldOpenCreditDialog, m_isCreditDialogOpen);
		outState.putString(sf_SelectedReasonIdCerditDialog,
				m_selectedReasonID);

		outState.putString(
				sf_lastProductID,
				(m_PODDeliveryListAdapter.m_CurrentProduct == null ? null
						: m_PODDeliveryListAdapter.m_CurrentProduct
								.getProductCode()));

		outState.putSerializable(sf_lastSelectedFilterButton,
				m_lastSelectedFilterButton);

		// The error dialog counts as open until its OK button clears the field, even if the window
		// itself is not showing at save time.
		outState.putBoolean(sf_isErrorDialogShowing, m_ErrorDialog != null);
		outState.putBoolean(sf_isProductCodeScannedYesNoDialogShowing,
				m_isProductCodeScannedYesNoDialogShowing);
		outState.putBoolean(sf_isSerialCodeScannedYesNoDialogShowing,
				m_isSerialCodeScannedYesNoDialogShowing);
		// The scanned product is only meaningful while a yes/no dialog is open; otherwise the key
		// is removed so a later restore cannot match it.
		if (m_isProductCodeScannedYesNoDialogShowing
				|| m_isSerialCodeScannedYesNoDialogShowing)
			outState.putString(sf_scannedProductID,
					(m_ProductList.size() > 0 ? m_ProductList.get(0)
							.getProductCode() : null));
		else
			outState.remove(sf_scannedProductID);

		outState.putBoolean(sf_IsShouldOpenMisPickDialog, m_isMisPickDialogOpen);
		outState.putSerializable(sf_SelectedReasonMisPickDialog,
				m_SelectedReasonMisPickDialog);
		outState.putString(sf_EnteredUPCMisPickDialog, m_enteredUPC);
		outState.putBoolean(sf_IsInLineGrouppingMode, m_IsInLineGrouppingMode);

		outState.putBoolean(sf_IsTemperatureTrackingDialogShowing,
				m_IsTemperatureTrackingDialogShowing);
		// Backups come from the live dialog so unsaved edits survive; with no dialog the keys are
		// not written and the restore's defaults of 0 are used.
		if (m_TemperatureTrackingDialog != null) {
			outState.putDouble(sf_FreezerTemperatureBackup,
					m_TemperatureTrackingDialog.getFreezerTemperature());
			outState.putDouble(sf_CoolerTemperatureBackup,
					m_TemperatureTrackingDialog.getCoolerTemperature());
		}

		outState.putBoolean(sf_IsUserSetTemperature, m_IsUserSetTemperature);

		if (verificationManager != null) {
			verificationManager.addDialogStateToBundle(outState);
		}

		// Only a showing temperature dialog is saved, with its line's product code and serial, the
		// entered value and the reason id when a reason is selected.
		outState.putBoolean(
				sf_IsProductTemperatureDialogDisplayed,
				(m_ProductTemperatureDialog == null || !m_ProductTemperatureDialog.isShowing()) ? false : true);
		if (m_ProductTemperatureDialog != null && m_ProductTemperatureDialog.isShowing()) {
			outState.putString(sf_ProductTemperatureProductId, m_ProductTemperatureDialog
					.getLine().getProductCode());
			outState.putString(sf_ProductTemperatureProductSerial, m_ProductTemperatureDialog
					.getLine().getSerialCode());
			outState.putDouble(sf_ProductTemperature,
					m_ProductTemperatureDialog.getTemperature());
			outState.putString(
					sf_ProductTemperatureReasonId,
					(m_ProductTemperatureDialog.isReasonSelected() ? m_ProductTemperatureDialog
							.getReason().getId() : null));
		}
		
		// The weight dialog is restored only by product code and serial; entered values are not
		// saved.
		boolean isPODProductWeightDialogShowing = isPODProductWeightDialogShowing();
		outState.putBoolean(sf_IsPODProductWeightDialogDisplayed,isPODProductWeightDialogShowing);
		if (isPODProductWeightDialogShowing){
			outState.putString(sf_PODProductWeightProductId, PODProductWeightDialog.getLine().getProductCode());
			outState.putString(sf_PODProductWeightProductSerial, PODProductWeightDialog.getLine().getSerialCode());
		}

		super.onSaveInstanceState(outState);
	}

	public boolean isPODProductWeightDialogShowing() {
		return PODProductWeightDialog != null && PODProductWeightDialog.isShowing(); 
	}


	/**
	 * Opens the totes screen; its result is handled under the refresh request code in
	 * onActivityResult.
	 */
	public void OnTotesButtonClick(View view) {
		startActivityForResult(PODTotesActivity.CreateIntent(this),
				sf_RequestCodeRefresh);

	}

	/**
	 * Row tap handler that opens a line for editing or drills into a grouped row.
	 */
	private class OnListItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parentAdapter, View v,
				final int position, long id) {

			final ListView productListView = ((ListView) parentAdapter);
			final PODDeliveryLine line = m_ProductList.get(position);
			boolean isWasExpanded = line.isExpanded();

			// All lines are collapsed first so at most one line is ever expanded.
			for (PODDeliveryLine item : m_ProductList) {
				item.setExpanded(false);
			}
			// In grouping mode a tap leaves grouping and shows only that product's lines. The
			// grouped row is remembered so switching back from the menu can scroll to it; each row
			// here is cast to PODDeliveryLineProxy.
			if (m_IsInLineGrouppingMode) {
				changeLinesMode();
				m_ProductList.FilterInView(m_CurrentDoc, line.getProductCode(),
						SearchMode.ManualSearch);
				m_PODDeliveryListAdapter.notifyDataSetChanged();
				lastSelectedProxy = (PODDeliveryLineProxy) line;
			} else {
				line.setExpanded(!isWasExpanded);

				m_PODDeliveryListAdapter.notifyDataSetChanged();

				// The keyboard appears only for an expanded ungrouped line, since keyboard entries
				// apply to m_CurrentProduct.
				if (line.isExpanded() && !line.isGrouped())
					m_Keyboard.show();
				else
					m_Keyboard.hide();

				// The next key press replaces the buffer instead of appending to the previous
				// value.
				m_Keyboard.clearOnNext = true;

				m_PODDeliveryListAdapter.m_CurrentProduct = line.isExpanded() ? line
						: null;
				// Posted so the scroll runs after the list relayouts. Example with jump size 3 and
				// threshold 3: tapping position 10 while position 4 is first visible gives 10 − 4
				// = 6 > 3, so selection moves to 7. With both values 0, any row not already at the
				// top becomes the top row.
				productListView.post(new Runnable() {
					public void run() {

						int posInVisibleArea = productListView
								.getFirstVisiblePosition();

						// sometime after our post, scroll to the position
						if (position >= m_JumpSize
								&& (position - posInVisibleArea > m_JumpArgumentsFromLocation)) {

							productListView.setSelection(position
									- m_JumpSize);
						}

					}
				});
			}

		}
	}

	private void changeLinesMode() {
		changeLinesMode(false);
	}

	/**
	 * Flips grouping mode, regroups or ungroups the document's list, refreshes, and rebuilds the
	 * drawer and title. keepLastSelected is true only from the menu, where returning to grouping
	 * scrolls back to the remembered row.
	 */
	private void changeLinesMode(boolean keepLastSelected) {
		m_IsInLineGrouppingMode = !m_IsInLineGrouppingMode;
		if (m_IsInLineGrouppingMode)
			m_ProductList.Group(m_CurrentDoc);
		else
			m_ProductList.UnGroup(m_CurrentDoc);

		m_PODDeliveryListAdapter.notifyDataSetChanged();
		scrollToLastSelectedProxyItemIfNeeded(keepLastSelected);
		initDrawerLayout();
		setActivityTitle(null);
	}

	/**
	 * Scrolls only when grouping was just turned back on and a row was remembered; the remembered
	 * row is cleared in every case so it is used at most once.
	 */
	private void scrollToLastSelectedProxyItemIfNeeded(boolean keepLastSelected) {
		if (keepLastSelected && m_IsInLineGrouppingMode
				&& lastSelectedProxy != null) {
			scrollToItem(lastSelectedProxy);
		}
		lastSelectedProxy = null;
	}

	/**
	 * Scrolls smoothly to the first row whose product code equals the remembered row's code.
	 */
	private void scrollToItem(PODDeliveryLine proxy) {
		for (int i = 0; i < m_ProductList.size(); i++) {
			if (m_ProductList.get(i).getProductCode()
					.equals(proxy.getProductCode())) {
				m_ProductListView.smoothScrollToPosition(i);
				break;
			}
		}

	}

	/**
	 * Binds views and sets their defaults: the All button is selected, the keyboard is hidden with
	 * three decimal places, and the adapter and listeners are attached.
	 */
	private void initReferences() {

		m_DummyLayout = (LinearLayout) findViewById(R.id.DummyLayout);
		// Initial focus goes to the dummy layout rather than another view.
		m_DummyLayout.requestFocus();

		m_AllButton = ((Button) findViewById(R.id.buttonAll));
		m_AllButton.setSelected(true);
		m_NotDoneButton = ((Button) findViewById(R.id.buttonNotDone));
		m_DoneButton = ((Button) findViewById(R.id.buttonDone));
		m_CreditsButton = ((Button) findViewById(R.id.buttonCredits));

		// In NCR mode the credit button is relabelled with the credit-request text;
		// onPrepareOptionsMenu relabels the credit-all item the same way.
		if (AppHash.Instance().PODNcrMode == 1) {
			m_CreditsButton.setText(getString(R.string.POD_CR_REQ));
		}

		m_Keyboard = (Keyboard) findViewById(R.id.MyKeyboard);
		m_Keyboard.callback = this;
		m_Keyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
		m_Keyboard.decimalDigits = 3;
		m_Keyboard.hide();

		m_ProductListView = (ListView) findViewById(R.id.Product_listview);
		m_PODDeliveryListAdapter = new PODDeliveryListAdapter(this);
		m_ProductListView.setAdapter(m_PODDeliveryListAdapter);
		m_ProductListView.setItemsCanFocus(false);

		m_ProductListView.setOnItemClickListener(new OnListItemClick());

		// The context menu offers Details when the menu option setting is 0 or when the adapter's
		// menu button opened it, and offers picture capture when the line allows images. The
		// adapter flag is reset so a later long press follows the setting.
		m_ProductListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle(R.string.Menu);
				m_contextMenuLinePosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
				PODDeliveryLine line = m_ProductList
						.get(m_contextMenuLinePosition);
				if (AppHash.Instance().PodProductsMenuOption == 0
						|| m_PODDeliveryListAdapter.IsContextMenuButtonPressed)
					menu.add(0, PODDelivery.sf_PRODUCT_DETAILS, 0,
							R.string.ProductDetails);
				if (line.getCaptureImageOptions() > 0)
					menu.add(0, PODDelivery.sf_PRODUCT_MENU_CAPTURE_IMAGE, 0,
							R.string.take_a_picture);

				m_PODDeliveryListAdapter.IsContextMenuButtonPressed = false;
			}

		});

		// Small and large screens jump three rows; other screens use 0, which brings a tapped or
		// scanned row to the top.
		if (AppUtils.isSmallScreen()) {
			m_JumpArgumentsFromLocation = 3;
			m_JumpSize = 3;
		} else if (AppUtils.isLargeScreen()) {
			m_JumpArgumentsFromLocation = 3;
			m_JumpSize = 3;
		} else {
			m_JumpArgumentsFromLocation = 0;
			m_JumpSize = 0;
		}

		m_ProgressBarAll = (TextProgressBar) findViewById(R.id.pod_delivery_progress_all);
		m_ProgressBarAll.setTextColor(Color.WHITE);
		m_ProgressBarAll.setTextBold();

		m_ProgressBarView = (TextProgressBar) findViewById(R.id.pod_delivery_progress_view);
		m_ProgressBarView.setTextColor(Color.WHITE);
		m_ProgressBarView.setTextBold();

		save = (Button) findViewById(R.id.save);
		// The draft button saves a temporary copy and disables itself; the next line change
		// enables it again.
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

	/**
	 * Builds the filter groups by invoice number, truck zone, tote code, product group and sign
	 * group from values gathered on the document. A group is added only if it has at least one
	 * filter, and blank values are skipped for every group except sign groups. Within a group a
	 * line passes when any selected filter's name equals the line's value, and it fails when
	 * nothing in the group is selected. It is static so other screens can build the same groups.
	 */
	public static ArrayList<MultiFilterGroup<PODDeliveryLine>> initFilters(
			PODDeliveryDocument CurrentDoc, Context context) {
		ArrayList<MultiFilterGroup<PODDeliveryLine>> filterGroups = new ArrayList<MultiFilterGroup<PODDeliveryLine>>();

		MultiFilterGroup<PODDeliveryLine> sampleGroup = new MultiFilterGroup<PODDeliveryLine>(
				context.getString(R.string.Invoice_no)) {
			private static final long serialVersionUID = 1L;

			public boolean Filter(PODDeliveryLine line) {

				boolean isPassed = false;
				for (MultiFilter<PODDeliveryLine> filter : getFilters()) {
					if (filter.isSelected()) {
						// OR across the group's selected filters; the loop stops at the first
						// match.
						isPassed |= line.getDocNumber().equals(
								filter.getName());
						if (isPassed)
							break;
					}
				}

				return isPassed;
			}

		};

		for (String docNumber : CurrentDoc.m_Group_DocNumber) {
			if (docNumber.length() != 0)
				sampleGroup.getFilters().add(new MultiFilter(docNumber));
		}
		if (sampleGroup.getFilters().size() != 0)
			filterGroups.add(sampleGroup);

		MultiFilterGroup<PODDeliveryLine> sampleGroup2 = new MultiFilterGroup<PODDeliveryLine>(
				context.getString(R.string.TruckZone)) {
			private static final long serialVersionUID = 1L;

			public boolean Filter(PODDeliveryLine line) {

				boolean isPassed = false;
				for (MultiFilter<PODDeliveryLine> filter : getFilters()) {
					if (filter.isSelected()) {
						isPassed |= line.getTruckZoneCode().equals(
								filter.getName());
						if (isPassed)
							break;
					}
				}

				return isPassed;
			}

		};

		for (String truckZone : CurrentDoc.m_Goup_TruckZoneCode) {
			if (truckZone.length() != 0)
				sampleGroup2.getFilters().add(new MultiFilter(truckZone));
		}
		if (sampleGroup2.getFilters().size() != 0)
			filterGroups.add(sampleGroup2);

		MultiFilterGroup<PODDeliveryLine> sampleGroup3 = new MultiFilterGroup<PODDeliveryLine>(
				getToteCodeTitleText(context)) {
			private static final long serialVersionUID = 1L;

			public boolean Filter(PODDeliveryLine line) {

				boolean isPassed = false;
				for (MultiFilter<PODDeliveryLine> filter : getFilters()) {
					if (filter.isSelected()) {
						isPassed |= line.getToteCode().equals(filter.getName());
						if (isPassed)
							break;
					}
				}

				return isPassed;
			}

		};

		for (String toteCode : CurrentDoc.m_Group_ToteCode) {
			if (toteCode.length() != 0)
				sampleGroup3.getFilters().add(new MultiFilter(toteCode));
		}
		if (sampleGroup3.getFilters().size() != 0)
			filterGroups.add(sampleGroup3);

		MultiFilterGroup<PODDeliveryLine> sampleGroup4 = new MultiFilterGroup<PODDeliveryLine>(
				context.getString(R.string.ProductGroup)) {
			private static final long serialVersionUID = 1L;

			public boolean Filter(PODDeliveryLine line) {

				boolean isPassed = false;
				for (MultiFilter<PODDeliveryLine> filter : getFilters()) {
					if (filter.isSelected()) {
						isPassed |= line.getBreakDownFilterName().equals(
								filter.getName());
						if (isPassed)
							break;
					}
				}

				return isPassed;
			}

		};

		for (String breakDownName : CurrentDoc.m_Group_BreakDownFilterName) {
			if (breakDownName.length() != 0)
				sampleGroup4.getFilters().add(new MultiFilter(breakDownName));
		}
		if (sampleGroup4.getFilters().size() != 0)
			filterGroups.add(sampleGroup4);

		MultiFilterGroup<PODDeliveryLine> sampleGroup6 = new MultiFilterGroup<PODDeliveryLine>(
				context.getString(R.string.SignGroups)) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean Filter(PODDeliveryLine line) {
				boolean isPassed = false;
				for (MultiFilter<PODDeliveryLine> filter : getFilters()) {
					if (filter.isSelected()) {
						isPassed |= line.getSignGroupName().equals(
								filter.getName());
						if (isPassed)
							break;
					}
				}
				return isPassed;
			}
		};

		// One filter per sign group in the document's map, named after the group, with no blank
		// check.
		for (PODSignGroup podSignGroup : CurrentDoc.m_SignGroups.values()) {
			sampleGroup6.getFilters().add(
					new MultiFilter(podSignGroup.getName()));
		}
		if (sampleGroup6.getFilters().size() != 0)
			filterGroups.add(sampleGroup6);

		{
			// Filters in each group are ordered by String.compareTo, so "A10" sorts before "A9". A
			// failed sort is ignored and leaves that group's order as built.
			Comparator<MultiFilter<PODDeliveryLine>> filterComparator = new Comparator<MultiFilter<PODDeliveryLine>>() {

				@Override
				public int compare(
						MultiFilter<PODDeliveryLine> arg0,
						MultiFilter<PODDeliveryLine> arg1) {
					return arg0.getName().compareTo(arg1.getName());
				}
			};

			for (MultiFilterGroup<PODDeliveryLine> group : filterGroups) {
				try {
					if (group.getFilters() != null
							&& group.getFilters().size() > 0)
						Collections.sort(group.getFilters(), filterComparator);
				} catch (Exception ex) {
				}
			}
		}

		return filterGroups;

	}

	/**
	 * The same text names the tote group and is used by getToteGroups to find it, so both must
	 * come from this method.
	 */
	private static String getToteCodeTitleText(Context context) {
		return context.getString(R.string.ToteCode);
	}

	/**
	 * Default order is ascending file row id, compared by subtraction. Example: ids 5 and 12 give
	 * −7, so row 5 comes first.
	 */
	public static ASorter<PODDeliveryLine> initSorters() {
		ASorter<PODDeliveryLine> defaultSorter = new ASorter<PODDeliveryLine>("") {
			private static final long serialVersionUID = 1L;

			public void Sort(List<PODDeliveryLine> items) {

				Collections.sort(items,
						new Comparator<PODDeliveryLine>() {

							@Override
							public int compare(PODDeliveryLine arg0,
									PODDeliveryLine arg1) {
								return arg0.getFileRowID() - arg1.getFileRowID();

							}
						});
			}
		};

		return defaultSorter;
	}

	@Override
	public void setPODProductDetailsDialog(PODProductDetailsDialog dialog) {
		m_PODProductDetailsDialog = dialog;
	}

	@Override
	public PODProductDetailsDialog getPODProductDetailsDialog() {
		return m_PODProductDetailsDialog;
	}

	/**
	 * The filter dialog is built on first use and reused, so its selections carry over between
	 * openings.
	 */
	public synchronized void OnViewButtonClick(View v) {
		if (m_ViewFilterDialog == null) {

			m_ViewFilterDialog = new AMultipleFilterDialog<PODDeliveryLine>(
					this, m_FilterGroups) {

				@Override
				public void OnSelect(List<MultiFilterGroup<PODDeliveryLine>> list) {

					doOnSelectFilterGrouping(list);
				}

			};
		}
		if (!m_ViewFilterDialog.isShowing())
			m_ViewFilterDialog.show();
	}

	/**
	 * Applies the chosen filter groups. Grouping mode is switched off first, then the view is
	 * rebuilt, the progress bars and title updated, the buttons cleared and the remembered row
	 * dropped.
	 */
	protected void doOnSelectFilterGrouping(
			List<MultiFilterGroup<PODDeliveryLine>> list) {
		if (m_IsInLineGrouppingMode)
			changeLinesMode();
		m_ProductList.SetView(this, m_CurrentDoc, list, true);
		m_PODDeliveryListAdapter.notifyDataSetChanged();
		updateProgressBar();
		resetFilterButtons();
		setActivityTitle(null);
		lastSelectedProxy = null;
	}

	/**
	 * Opens a new search dialog unless one is showing. Empty text is ignored and leaves the dialog
	 * reference set. Otherwise the text filters either every line or the current view, and the
	 * title switches to manual search. A helper feeds scanner keys into the dialog, and a camera
	 * scan result in onActivityResult fills its text.
	 */
	public synchronized void OnSearchButtonClick(View v) {

		if (m_PODSearchDialog == null || !m_PODSearchDialog.isShowing()) {
			m_PODSearchDialog = new PODSearchDialog(this, true) {
				void OnSelect(String searchTxt, boolean isAllItems) {

					if (AppUtils.isEmpty3(searchTxt))
						return;

					if (isAllItems)
						m_ProductList.FilterInAll(searchTxt,
								SearchMode.ManualSearch);
					else
						m_ProductList.FilterInView(m_CurrentDoc, searchTxt,
								SearchMode.ManualSearch);

					resetFilterButtons();
					setActivityTitle(getString(R.string.ManualSearch));

					m_PODDeliveryListAdapter.notifyDataSetChanged();

					m_PODSearchDialog = null;
					lastSelectedProxy = null;
				}
			};

			m_CurrentAlertDialogBarcodeHelper = new DialogBarcodeHelper(this, m_PODSearchDialog);
			m_CurrentAlertDialogBarcodeHelper.StartScannerKeyListener();

			if (!m_PODSearchDialog.isShowing())
				m_PODSearchDialog.show();
		}

	}

	/**
	 * Button tags select the status: All opens a scope question and returns before filtering, and
	 * an unrecognised tag keeps NotDone. Every line is collapsed and the keyboard hidden first,
	 * because the visible rows change.
	 */
	public void OnFilterButtonClick(View v) {

		m_lastSelectedFilterButton = DeliveryStatus.NotDone;
		resetFilterButtons();

		v.setSelected(true);

		for (final PODDeliveryLine item : m_ProductList) {
			item.setExpanded(false);
		}
		m_Keyboard.hide();

		if (v.getTag().equals("All")) {
			m_lastSelectedFilterButton = DeliveryStatus.All;
			OnAllFilterButtonClicked();
			return;
		} else if (v.getTag().equals("NotDone")) {
			m_lastSelectedFilterButton = DeliveryStatus.NotDone;
		} else if (v.getTag().equals("Done")) {
			m_lastSelectedFilterButton = DeliveryStatus.Done;
		} else if (v.getTag().equals("Credit"))
			m_lastSelectedFilterButton = DeliveryStatus.Credit;
		m_ProductList.FilterInView(m_lastSelectedFilterButton, m_CurrentDoc);

		m_PODDeliveryListAdapter.notifyDataSetChanged();

		setActivityTitle(null);
		lastSelectedProxy = null;
	}

	private void showMissingTemperature(){
		filterByStatus(DeliveryStatus.MissingTemperature);
	}
	
	/**
	 * Filters by a status that has no button, so all buttons stay cleared while the view shows
	 * only matching lines.
	 */
	private void filterByStatus(DeliveryStatus status){
		m_lastSelectedFilterButton = status;
		
		resetFilterButtons();

		for (final PODDeliveryLine item : m_ProductList) {
			item.setExpanded(false);
		}
		m_Keyboard.hide();

		m_ProductList.FilterInView(m_lastSelectedFilterButton, m_CurrentDoc);

		m_PODDeliveryListAdapter.notifyDataSetChanged();

		setActivityTitle(null);
	}
	
	/**
	 * Asks whether All means the current view or the whole delivery. In view filters the current
	 * view by status All. All delivery clears every group filter, reapplies the groups and
	 * reselects the All button, which doOnSelectFilterGrouping had cleared.
	 */
	public void OnAllFilterButtonClicked() {
		Resources res = getResources();
		String message = res.getString(R.string.WhichToShow);
		YesNoCustomDialog whichDelivery = new YesNoCustomDialog(this, message,
				getString(R.string.InView), getString(R.string.AllDelivery),
				null) {

			@Override
			public void OnYesClick() {

				m_CurrentAlertDialogBarcodeHelper = null;

				m_ProductList.FilterInView(DeliveryStatus.All, m_CurrentDoc);

				m_PODDeliveryListAdapter.notifyDataSetChanged();

				setActivityTitle(null);
				lastSelectedProxy = null;
			}

			public void OnBackClick() {
			}

			@Override
			public void OnNoClick() {

				m_CurrentAlertDialogBarcodeHelper = null;
				for (MultiFilterGroup<PODDeliveryLine> group : m_FilterGroups)
					group.UnSelectFilters();

				doOnSelectFilterGrouping(m_FilterGroups);

				m_AllButton.setSelected(true);
				lastSelectedProxy = null;
			}
		};

		whichDelivery.show();
	}

	/**
	 * Toggles a line: a done line is undone. Otherwise, under manual validation, a line without a
	 * reason first asks for one, and the reason dialog calls this method again. A GS1 line with
	 * barcode type 1 asks whether to bypass the required UCC-128 scan. The save button is enabled
	 * even while one of these dialogs is still pending.
	 */
	public void OnConfirmButtonClick(PODDeliveryLine line) {

		if (line.isDeliveryDone()) {
			line.UndoDeliveryConfirmation();
			updateDocAndUiAfterConfirmLine(line);
		} else {
			if (isManualValidation() && TextUtils.isEmpty(line.getManualValidationReason())) {
				showManualValidationDialog(1,line);
			} else {
				if (AppHash.Instance().GS1Tracking
						&& line.getBarcodeType() == 1) {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setMessage("MUST SCAN UCC-128 TO DETECT GTIN \nPRODUCT DEMANDS GS1 TRACKING. BYPASS?");
					alert.setPositiveButton(R.string.Yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									line.ConfirmDeliveryLine(ConfirmTypes.ConfirmLine);
									updateDocAndUiAfterConfirmLine(line);
								}

							});
					alert.setNegativeButton(R.string.No, null);
					SoundPlayer.vibrate(PODDelivery.this, 3000);
					alert.show();
				} else {
					line.ConfirmDeliveryLine(ConfirmTypes.ConfirmLine);
					updateDocAndUiAfterConfirmLine(line);
				}

			}
		}
		save.setEnabled(true);

	}

	/**
	 * Runs after a single-line confirm. Totals are recomputed first, so the progress bar is told
	 * not to recompute them again, and a finished delivery switches the view to the Done filter.
	 */
	private void updateDocAndUiAfterConfirmLine(PODDeliveryLine line) {

		m_CurrentDoc.onItemChanged();
		doOnItemChanged(line);
		if (m_CurrentDoc.IsDeliveryDone)
			deliveryDone(true);

		updateProgressBar(false);
		m_PODDeliveryListAdapter.notifyDataSetChanged();
	}

	public synchronized void OnCreditButtonClick(final PODDeliveryLine line) {
		OnCreditButtonClick(line, null);
	}
	
	/**
	 * Opens the credit reason dialog, preselecting the given reason or the line's own. A reason
	 * with mis-pick value 2 goes on to the mis-pick dialog to choose a UPC. Any other reason is
	 * stored with its mis-pick value and an empty UPC. Cancel clears the line's reason and UPC.
	 * Close and dismiss both clear the guard and the highlighted reason.
	 */
	public synchronized void OnCreditButtonClick(final PODDeliveryLine line,final String i_reasonId) {

		boolean isAlreadyOpen = m_isCreditDialogOpen;
		m_isCreditDialogOpen = true;
		if (!isAlreadyOpen) {
			m_CreditDialog = new SelectReasonDialog<PODCreditReason>(this,
					m_CreditReasons, (i_reasonId == null ? line.getReasonCode()
							: i_reasonId), true, getString(R.string.SelectReason),
					m_PODCustomer.getPassword()) {

				@Override
				public void OnSelection(PODCreditReason Reason) {

					if (Reason.getMisPick() == 2) { // Credit With Mispick
						OnMisPickClick(line, Reason, null);
					} else {
						line.setReasonCode(Reason.getId());
						line.setMisPick(Reason.getMisPick());
						line.setMisPickUPC("");
						doOnItemChanged(line);
						m_PODDeliveryListAdapter.notifyDataSetChanged();
						updateProgressBar();
					}
				}

				@Override
				public void OnCancel() {
					line.setReasonCode("");
					line.setMisPickUPC("");
					doOnItemChanged(line);
					m_PODDeliveryListAdapter.notifyDataSetChanged();
					updateProgressBar();
				}

				@Override
				public void OnClose() {
					m_isCreditDialogOpen = false;
					m_selectedReasonID = null;
				}

				@Override
				public void OnReasonItemClick(String selectedReasonItemId) {
					m_selectedReasonID = selectedReasonItemId;
				}
			};
			m_CreditDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							m_isCreditDialogOpen = false;
							m_selectedReasonID = null;
						}
					});
			if (!m_CreditDialog.isShowing())
				m_CreditDialog.show();
		}
	}

	/**
	 * Opens the mis-pick dialog and keeps its reason and typed UPC in fields for restoring. An
	 * empty UPC selection changes nothing; a non-empty one stores reason, mis-pick value and UPC
	 * on the line.
	 */
	private void OnMisPickClick(final PODDeliveryLine line, final PODCreditReason Reason,
			final String enteredUPC) {
		m_isMisPickDialogOpen = true;
		m_SelectedReasonMisPickDialog = Reason;
		new PODMisPickDialog(this, m_ProductList, line,enteredUPC) {
			
			@Override
			void OnSelect(String upc) {
				if (upc.length() == 0)
					return;
				line.setReasonCode(Reason.getId());
				line.setMisPick(Reason.getMisPick());
				line.setMisPickUPC(upc);
				doOnItemChanged(line);
				m_PODDeliveryListAdapter.notifyDataSetChanged();
				updateProgressBar();
			}

			void OnClose() {
				m_isMisPickDialogOpen = false;
				m_SelectedReasonMisPickDialog = null;
				m_enteredUPC = null;
			}

			@Override
			public void OnUPCChange(String upc) {
				m_enteredUPC = upc;

			}
		}.show();
	}

	/**
	 * Exits at once for an empty New document. Otherwise it asks whether to save, cancel or go
	 * back. Save is offered only for New and Draft documents. Back is offered unless the hide
	 * setting is on, though View and the edit modes always get it. Back leaves without saving and
	 * clears the current document.
	 */
	public synchronized void OnBackButtonClick(View v) {
		if (m_CurrentDoc.isDocumentEmpty()
				&& m_CurrentDoc.m_DocumentMode == DocumentMode.New) {
			finish();
		} else {
			String back = null;
			if (!AppHash.Instance().IsHideBackButtonPODDeliveryActivity
					|| m_CurrentDoc.m_DocumentMode == DocumentMode.View
					|| m_CurrentDoc.m_DocumentMode == DocumentMode.EditSaveNew
					|| m_CurrentDoc.m_DocumentMode == DocumentMode.EditAfterTransmit
					|| m_CurrentDoc.m_DocumentMode == DocumentMode.Edit)
				back = getString(R.string.back);
			String cancel = getString(R.string.cancel);
			String save = null;
			if (m_CurrentDoc.m_DocumentMode == DocumentMode.New
					|| m_CurrentDoc.m_DocumentMode == DocumentMode.Draft)
				save = getString(R.string.save);

			if (m_ExitQuestionDialog == null
					|| !m_ExitQuestionDialog.isShowing()) {
				m_ExitQuestionDialog = new YesNoCustomDialog(this, getResources()
						.getString(R.string.SureWantExit), save, cancel, back) {
					@Override
					public void OnYesClick() {
						// Saving keeps a temporary copy, then drops the current document before
						// finishing. If the copy cannot be saved, the screen stays open.
						try {
							m_CurrentDoc.saveTemporary();
						} catch (Exception ex) {
							Log.e(TAG, "saveTemporary", ex);
							Toast.makeText(PODDelivery.this, "ERROR",
									Toast.LENGTH_SHORT).show();
							return;
						}
						m_CurrentAlertDialogBarcodeHelper = null;
						m_CurrentDoc = null;
						ASKIApp.Data().clearCurrentDocument();
						finish();
					}

					@Override
					public void OnNoClick() {
					}

					@Override
					public void OnBackClick() {
						m_CurrentAlertDialogBarcodeHelper = null;
						m_CurrentDoc = null;
						ASKIApp.Data().clearCurrentDocument();
						finish();
					}

				};
				m_ExitQuestionDialog.show();
			}
		}
	}

	/**
	 * Saves a temporary copy of the document; any failure is ignored, and the caller still
	 * disables the button.
	 */
	public void saveToDraft() {
		try {
			m_CurrentDoc.saveTemporary();
		} catch (Exception ex) {
		}
	}

	/**
	 * Deletes the recovery file and cancels the recovery task before finishing.
	 */
	@Override
	public void finish() {

		RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();

		super.finish();
	}

	@Override
	protected void onDestroy() {

		// Stops the verification timer so it cannot fire after the screen is destroyed.
		if (verificationManager != null) {
			verificationManager.cancelTimer();
		}

		super.onDestroy();
	}

	/**
	 * Gates the move to the totals screen: every line must be confirmed, required temperatures
	 * entered and required images taken. The first failing check shows a message and filters the
	 * list to the lines at fault. With tote types on, counts the user already typed are keyed by
	 * high-value type id and carried into a fresh load. Example: a count of 4 typed for type 7 is
	 * set again on the reloaded type 7.
	 */
	public void OnTotalButtonClicked(View v) {
		if (m_CurrentDoc.IsDeliveryDone == false) {
			AppUtils.showToastMessage(this, getResources().getString(R.string.PleaseConfirm),
					0);
			OnFilterButtonClick(findViewById(R.id.buttonNotDone));
		} else if (!isTemperatureInsertDone()) {
			AppUtils.showToastMessage(
					this,
					getResources().getString(R.string.PleaseInsertTemperatureForTheseProducts),
					0);
			showMissingTemperature();
		} else if (!isCaptureLinesImagesDone(m_CurrentDoc.m_ProductList
				.AllItems())) {
			Toast.makeText(this, R.string.missing_images_for_items,
					Toast.LENGTH_SHORT).show();
			showMissingImages();
		} else {
			if (AppHash.Instance().IsPODTotesTypes) {
				List<PODToteType> toteTypes = m_CurrentDoc.getTotesCounts();
				Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				if (toteTypes != null)
					for (PODToteType type : toteTypes) {
						map.put(type.getHighValueTypeId(), type.getUserCount());
					}
				m_CurrentDoc.setTotesCounts(null);
				loadToteCounts(map);
			} else
				goToTotal();
		}

	}

	private void showMissingImages() {
		filterByStatus(DeliveryStatus.MissingImages);
	}

	/**
	 * Returns false at the first line whose images are not valid. Grouped lines are checked
	 * through their proxy's original lines, and a grouped line without a proxy or originals is
	 * skipped. An empty list returns true.
	 */
	public static boolean isCaptureLinesImagesDone(
			List<PODDeliveryLine> list) {
		for (PODDeliveryLine line : list) {
			if (line.isGrouped()) {
				if (line.getProxy() == null
						|| line.getProxy().getOriginalLines() == null)
					continue;
				for (PODDeliveryLine orgLine : line.getProxy()
						.getOriginalLines())
					if (!orgLine.isCaptureImagesValid()) {
						return false;
					}
			} else {
				if (!line.isCaptureImagesValid())
					return false;
			}
		}
		return true;
	}

	/**
	 * Loads tote types in the background and applies the carried-over counts. A non-empty result
	 * opens the count dialog; a null or empty result goes straight to totals.
	 */
	private void loadToteCounts(final Map<Integer, Integer> i_Counts) {
		new AsyncTaskWithProgressDialog<Void, Void, List<PODToteType>>(this,
				false, getString(R.string.loading_)) {

			@Override
			protected List<PODToteType> doInBackground(Void... params) {
				List<PODToteType> totesTypesList = PODToteType
						.LoadTotes(m_CurrentDoc);
				if (totesTypesList != null)
					for (PODToteType type : totesTypesList) {
						if (i_Counts.containsKey(type.getHighValueTypeId())) {
							type.setUserCount(i_Counts.get(type
									.getHighValueTypeId()));
						}
					}
				return totesTypesList;
			}

			protected void onPostExecute(List<PODToteType> result) {
				super.onPostExecute(result);
				if (result != null && result.size() > 0)
					showPODTotesCountDialog(result);
				else
					goToTotal();
			}
		}.execute();

	}

	/**
	 * Opens the totals screen with CLEAR_TOP and SINGLE_TOP and request code 0. Result code 5 from
	 * it deletes the recovery file and finishes this screen in onActivityResult.
	 */
	private void goToTotal() {

		Intent action = new Intent().setClass(getBaseContext(),
				PODTotalActivity.class);
		action.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		action.putExtra("CustomerId", Cart.Instance().getCustomerId());
		action.putExtra("CustomerName", Cart.Instance().getCustomerName());
		startActivityForResult(action, 0);
	}

	/**
	 * Save and cancel both store the edited counts on the document, so a later totals attempt
	 * starts from them; only save continues to totals.
	 */
	private void showPODTotesCountDialog(List<PODToteType> totesTypesList) {
		m_PODTotesCountDialog = new PODTotesCountDialog(PODDelivery.this,
				totesTypesList) {

			@Override
			public void OnSave(List<PODToteType> list) {
				m_CurrentDoc.setTotesCounts(list);
				m_PODTotesCountDialog = null;
				goToTotal();
			}

			@Override
			public void OnCancel(List<PODToteType> list) {
				m_CurrentDoc.setTotesCounts(list);
				m_PODTotesCountDialog = null;

			}
		};
		m_PODTotesCountDialog.show();
	}

	/**
	 * True when every line that requires a temperature has one. An ungrouped miss returns false at
	 * once. A grouped miss only ends the inner loop, sets the result to false and keeps scanning.
	 * An exception returns whatever was found so far.
	 */
	private boolean isTemperatureInsertDone() {
		boolean tempDone = true;
		try {
			for (PODDeliveryLine line : m_ProductList.AllItems()) {
				if (line.isGrouped()) {
					if (line.getProxy() == null
							|| line.getProxy().getOriginalLines() == null)
						continue;
					for (PODDeliveryLine orgLine : line.getProxy()
							.getOriginalLines())
						if (orgLine.getTakeTemperature() == 1
								&& !orgLine.IsTemperatureSelected()) {
							tempDone = false;
							break;
						}
				} else {
					if (line.getTakeTemperature() == 1
							&& !line.IsTemperatureSelected()) {
						return false;
					}
				}
			}
			return tempDone;
		} catch (Exception ex) {
			return tempDone;
		}
	}

	/**
	 * Confirm-all is blocked when the customer does not allow it. Under manual validation a reason
	 * is asked first, and that dialog then opens the confirm-all question with the reason's id.
	 */
	public void OnConfirmAllOptionClick() {
		
		if (m_PODCustomer.isConfirmAll() == 0) {
			AppUtils.showToast(this, R.string.ConfirmNotAllowed);
			return;
		}
	
		
		
		if (isManualValidation()) {
			showManualValidationDialog(2,null);
		} else
			showConfirmAllDialog(null);
	}
	
	/**
	 * Confirms every not-done line either in the current view or in the whole delivery. Under
	 * manual validation every iterated line, done or not, gets the reason. Orientation is locked
	 * while the question is open and unlocked on dismiss, so the screen is not rotated under the
	 * dialog.
	 */
	private void showConfirmAllDialog(String i_reason) {

		Resources res = getResources();
		String whichToConfirm = res.getString(R.string.WhichToConfirm);
		final String reason = i_reason;
		YesNoCustomDialog creditDialog = new YesNoCustomDialog(this,
				whichToConfirm, getString(R.string.InView),
				getString(R.string.AllDelivery), null) {

			@Override
			public void OnYesClick() {

				for (PODDeliveryLine item : m_ProductList) {
					if (!item.isDeliveryDone())
						item.ConfirmDeliveryLine(ConfirmTypes.ConfirmAll);
					if (isManualValidation())
						item.setManualValidationReason(reason);
				}

				updateScreen(true);
				save.setEnabled(true);
			}

			@Override
			public void OnNoClick() {

				for (PODDeliveryLine item : m_ProductList.AllItems()) {
					if (!item.isDeliveryDone())
						item.ConfirmDeliveryLine(ConfirmTypes.ConfirmAll);
					if (isManualValidation())
						item.setManualValidationReason(reason);
				}

				updateScreen(true);
				save.setEnabled(true);
			}

			public void OnBackClick() {
			}
		};
		creditDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
				});
		creditDialog.show();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		
	}

	/**
	 * Credits every line with one reason after the user picks the scope. Done lines have their
	 * quantities cleared first. The done check is then made again, so a line that ClearQuantities
	 * leaves not done also receives the reason and its mis-pick value. Manual validation reasons
	 * are blanked on each line.
	 */
	public void OnCreditAllOptionClick() {

		new SelectReasonDialog<PODCreditReason>(PODDelivery.this,
				m_CreditReasons, "", true, getString(R.string.SelectReason),
				m_PODCustomer.getPassword()) {

			@Override
			public void OnSelection(final PODCreditReason i_Reason) {
				Resources res = getResources();
				String whichToCredit = res.getString(R.string.WhichToCredit);
				YesNoCustomDialog creditDialog = new YesNoCustomDialog(
						PODDelivery.this, whichToCredit,
						getString(R.string.InView),
						getString(R.string.AllDelivery), null) {

					@Override
					public void OnYesClick() {

						for (PODDeliveryLine item : m_ProductList) {
							if (item.isDeliveryDone())
								item.ClearQuantities();
							if (!item.isDeliveryDone()) {
								item.setReasonCode(i_Reason.getId());
								item.setMisPick(i_Reason.getMisPick());
							}
							if (isManualValidation())
								item.setManualValidationReason("");
						}

						updateScreen(true);
						save.setEnabled(true);
					}

					public void OnNoClick() {

						for (PODDeliveryLine item : m_ProductList.AllItems()) {
							if (item.isDeliveryDone())
								item.ClearQuantities();
							if (!item.isDeliveryDone()) {
								item.setReasonCode(i_Reason.getId());
								item.setMisPick(i_Reason.getMisPick());
							}
							if (isManualValidation())
								item.setManualValidationReason("");
						}

						updateScreen(true);
						save.setEnabled(true);
					}

					public void OnBackClick() {
					}
				};
				creditDialog.show();
			}

			@Override
			public void OnClose() {
			}

			@Override
			public void OnCancel() {
			}
		}.show();
	}

	/**
	 * Refreshes progress, totals and rows; with the flag set, a completed delivery also plays the
	 * done cue and switches to the Done filter.
	 */
	private void updateScreen(boolean isShouldCheckDeliveryDone) {
		{
			updateProgressBar();

			if (isShouldCheckDeliveryDone && m_CurrentDoc.IsDeliveryDone)
				deliveryDone(true);

			m_PODDeliveryListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the title bar texts. A null view lists the names of groups with a selected filter,
	 * for example "Invoice no, Truck zone" after the trailing ", " is cut, or All items when none
	 * is selected. The view line adds the count of listed rows. Draft, Edit and View documents get
	 * an upper-cased mode label; other modes get none.
	 */
	private void setActivityTitle(String view) {
		if (view == null) {
			String grouping = "";
			boolean anyFilterFound = false;
			for (MultiFilterGroup item : m_FilterGroups) {
				if (item.HasSelectedFilter()) {
					anyFilterFound = true;
					grouping += item.getName() + ", ";
				}
			}
			if (!anyFilterFound)
				grouping = getString(R.string.AllItems);
			else
				grouping = grouping.substring(0, grouping.length() - 2);
			view = grouping;
		}

		String customerTitle = String.format("%s - %s", m_Customer.getName(),
				m_Customer.getId());
		String viewTitle = String.format("%s: %s  (%d)",
				getString(R.string.View2), view, m_ProductList.size());
		String draft = "";
		switch (m_CurrentDoc.m_DocumentMode) {
		case New:
			break;
		case Draft:
			draft = getString(R.string.Draft);
			break;
		case Edit:
			draft = getString(R.string.edit);
			break;
		case View:
			draft = getString(R.string.View);
			break;
		}

		AppUtils.setTitleTexts(this, customerTitle, viewTitle,draft.toUpperCase());

	}

	public void updateProgressBar() {
		updateProgressBar(true);
	}

	/**
	 * Fills the progress bars using integer percentages. Example: 37 done of 120 gives 3700 / 120
	 * = 30%, and a total of 0 gives 0%. The view bar is shown and updated only while the list is
	 * in view mode. Pass false when totals were just recomputed.
	 */
	public void updateProgressBar(boolean doOnItemChanged) {

		int allDone;
		int allTotal;
		int localDone;
		int localTotal;

		if (doOnItemChanged)
			m_CurrentDoc.onItemChanged();

		allDone = (int) m_CurrentDoc.getTotaleDoneByParameter();
		allTotal = (int) m_CurrentDoc.TotalShippedQuantity;

		int allProgress = (allTotal == 0) ? 0 : (allDone * 100) / allTotal;
		m_ProgressBarAll.setProgress(allProgress);
		m_ProgressBarAll.setText(allDone + " / " + allTotal + "     ("
				+ allProgress + "%)");

		if (m_ProductList.IsInViewMode) {
			localDone = (int) m_CurrentDoc.getTotalDoneDeliveryInView();
			localTotal = (int) m_CurrentDoc.TotalShippedQuantity_InView;

			int localProgress = (localTotal == 0) ? 0
					: (localDone * 100) / localTotal;

			m_ProgressBarView.setProgress(localProgress);
			m_ProgressBarView.setText(localDone + " / " + localTotal + "     ("
					+ localProgress + "%)");
		}

		m_ProgressBarView
				.setVisibility(m_ProductList.IsInViewMode ? View.VISIBLE
						: View.GONE);

	}

	private void resetFilterButtons() {

		m_AllButton.setSelected(false);
		m_NotDoneButton.setSelected(false);
		m_DoneButton.setSelected(false);
		m_CreditsButton.setSelected(false);

	}

	/**
	 * Entry point for every scan. It returns early when AppUtils.matchesExpectedValue accepts the
	 * code and trims codes containing a line feed. With the zero-removal setting on, the code is
	 * normalised. While the error dialog is showing, the scan is rejected with sound and vibration
	 * until it is dismissed. An accepted scan clears the stored tote-audit state.
	 */
	@Override
	public void barcodeScanned(String barcode) {

		if (AppUtils.matchesExpectedValue(barcode))
			return;

		if (barcode.indexOf(10) >= 0) {
			barcode = barcode.trim();
		}

		if (AppHash.Instance().IsRemoveZerosOnScan)
			barcode = AppUtils.normalizeCode(barcode);

		if (!isErrorDialogShowing()) {

			ClearSharedPreferences(this);

			m_Keyboard.hide();

			// Check if input is GS1128, this is if GS1Tracking is on
			String itemBarcode = barcode;
			// With GS1 tracking, codes of 17 or more characters use characters 2 to 15, a
			// 14-character item code. A 16-character code starting with "01" drops that prefix,
			// also leaving 14 characters. Any other 16-character code is used as is.
			if (barcode.length() >= 17 && AppHash.Instance().GS1Tracking) {
				itemBarcode = barcode.substring(2, 16);
			} else if (barcode.length() == 16 && AppHash.Instance().GS1Tracking) {
				if (barcode.startsWith("01")) {
					itemBarcode = barcode.substring(2);
				}
			}

			filterAndContinue(barcode, itemBarcode);
		} else {
			SoundPlayer.playErrorSound(this);
			SoundPlayer.vibrate(this, 3000);
		}

	}

	/**
	 * Filters the current view by the item code in barcode-scan mode and retitles the screen. With
	 * no match the error dialog opens; otherwise GS1 handling or applyScan processes the matches.
	 */
	private void filterAndContinue(String barcode, String itemBarcode) {
		m_ProductList.FilterInView(m_CurrentDoc, itemBarcode,
				SearchMode.BarcodeScan);
		m_PODDeliveryListAdapter.notifyDataSetChanged();

		resetFilterButtons();
		setActivityTitle(getString(R.string.BarcodeScannerSearch));

		if (m_ProductList.size() != 0) {
			if (AppHash.Instance().GS1Tracking) {
				onGs1Scanned(barcode, itemBarcode);
			} else {
				applyScan(itemBarcode);
			}
		} else {
			SoundPlayer.playErrorSound(this);
			SoundPlayer.vibrate(this, 3000);
			getErrorDialog().show();
		}
	}

	/**
	 * Tells a plain UPC scan, meaning the code equals the item code or "01" plus it, from a longer
	 * UCC-128 scan. A plain UPC on a line that requires UCC-128 is refused. A UCC-128 scan goes to
	 * the first matched line that is neither done nor credited, and is accepted only if the line
	 * requires UCC-128 or the setting allows it.
	 */
	private void onGs1Scanned(String barcode, String itemBarcode) {
		if (barcode.equals(itemBarcode)
				|| barcode.equals("01" + itemBarcode)) {// barcode is a plain UPC
			if (m_ProductList.get(0).getBarcodeType() == 1) {// the product demands a UCC-128 scan
				SoundPlayer.playErrorSound(this);
				SoundPlayer.vibrate(this, 3000);
				AppUtils.showAlertDialog(
						this,
						"NOTICE !",
						"MUST SCAN UCC-128 TO DETECT GTIN \nPRODUCT DEMANDS GS1 TRACKING");
			} else
				// Product is UPC with no GS1 tracking, continue normally
				applyScan(itemBarcode);
		} else { // UCC-128 scan: find the first line that is not done or credited yet
			PODDeliveryLine line = null;
			for (PODDeliveryLine item : m_ProductList) {
				if (!(item.isDeliveryDone() || item.isDeliveryCredit())) {
					line = item;
					break;
				}
			}

			if (line != null) {
				if (line.getBarcodeType() == 1
						|| AppHash.Instance().PodConfirmGs1UpcBarcode) {
					// Grouped rows take one more case, and the scanned code is stamped on the line
					// that was increased; ordinary lines are fully confirmed by the scan.
					if (line instanceof PODDeliveryLineProxy) {

						PODDeliveryLine increasedLine = line
								.IncrementDeliveredCases();
						if (increasedLine != null)
							increasedLine.setOriginalScannedCode(barcode);
					} else {
						line.ConfirmDeliveryLine(ConfirmTypes.Scan);
						line.setOriginalScannedCode(barcode);
					}
					updateAfterSerialCodeScan(line);
				} else {
					SoundPlayer.playErrorSound(this);
					SoundPlayer.vibrate(this, 3000);
					AppUtils.showAlertDialog(this, "NOTICE !",
							"GTIN DETECTED \nPRODUCT DEMANDS THE SCAN OF PICK LABEL OR UPC");
				}
			} else {

				SoundPlayer.playErrorSound(this);
				SoundPlayer.vibrate(this, 3000);
			}
		}
	}

	/**
	 * Chooses the handler from the first matched line's match type: serial codes, product codes
	 * and the nine scan labels, or tote codes.
	 */
	private void applyScan(String barcode) {
		switch (m_ProductList.get(0).getScanMatchType()) {
		case SerialCode: {
			onSerialCodeScanned(barcode);
			break;
		}
		case ProductCode:
		case ScanLabel1:
		case ScanLabel2:
		case ScanLabel3:
		case ScanLabel4:
		case ScanLabel5:
		case ScanLabel6:
		case ScanLabel7:
		case ScanLabel8:
		case ScanLabel9:
		{
			onProductCodeScanned(barcode);
			break;
		}
		case ToteCode: {
			PODTote currentTote = m_CurrentDoc.getTote(barcode);
			if (currentTote != null) {
				setActivityTitle(getString(R.string.Tote) + " : "
						+ currentTote.getToteId());
			}

			// Without tote types, a high-value tote opens a count audit instead of confirming. All
			// other totes, including an unknown one, confirm the listed lines directly.
			if (currentTote != null && currentTote.IsHighValue() && !AppHash.Instance().IsPODTotesTypes) {
				if (currentTote != null && currentTote.IsHighValue())
					showCountItemsInToteDialog(currentTote, false);

			} else
				onToteCodeScanned(currentTote, barcode);
			break;

		}

		}

	}

	
	/**
	 * Builds the error dialog once, not cancellable, and its OK clears the field so scanning
	 * resumes. Each call attaches a new scanner helper; whether a scan inside the dialog is
	 * treated as an error depends on BarcodeErrorDialogEscape.
	 */
	private PODBarcodeErrorDialog getErrorDialog() {
		if (m_ErrorDialog == null) {
			m_ErrorDialog = new PODBarcodeErrorDialog(this) {
				@Override
				protected void OnOkButtonClick() {
					m_ErrorDialog = null;
				}
			};
			m_ErrorDialog.setCancelable(false);
		}

		m_CurrentAlertDialogBarcodeHelper = new DialogBarcodeHelper(this,m_ErrorDialog);
		m_CurrentAlertDialogBarcodeHelper.setErrorOnScan(!AppHash.Instance().BarcodeErrorDialogEscape);
		m_CurrentAlertDialogBarcodeHelper.StartScannerKeyListener();

		return m_ErrorDialog;
	}

	private boolean isErrorDialogShowing() {
		return m_ErrorDialog != null && m_ErrorDialog.isShowing();
	}

	/**
	 * Clears every tote-audit key at once and writes synchronously with commit, so a following
	 * read sees the cleared file.
	 */
	public static void ClearSharedPreferences(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				sf_SharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = pref.edit();
		prefsPrivateEditor.clear();
		prefsPrivateEditor.commit();
	}

	private void initiateIsCountItemsInToteDialogDisplays() {
		SharedPreferences pref = getSharedPreferences(sf_SharedPreferencesName,
				Context.MODE_PRIVATE);

		try {
			m_IsCountItemsInToteDialogDisplays = pref
					.getBoolean(
							sf_IsCountItemsInToteDialogDisplaysSharedPreferencesName,
							false);
		} catch (Exception e) {
		}

	}

	/**
	 * The tote is stored as a Base64-serialized object. A missing key or a failed decode is caught
	 * and returns null.
	 */
	private PODTote getTotePreference() {
		PODTote tote = null;
		SharedPreferences pref = getSharedPreferences(sf_SharedPreferencesName,
				Context.MODE_PRIVATE);

		try {
			tote = (PODTote) Base64.decodeToObject(pref.getString(
					sf_ToteSharedPreferencesName, null));
		} catch (Exception e) {
		}
		return tote;
	}

	private String getTextPreference() {
		String text = null;
		SharedPreferences pref = getSharedPreferences(sf_SharedPreferencesName,
				Context.MODE_PRIVATE);

		try {
			text = pref.getString(sf_TextSharedPreferencesName, null);
		} catch (Exception e) {
		}
		return text;
	}

	/**
	 * Whether Back from the tote audit returns to the totes screen; false when unset.
	 */
	private boolean getIsBackToTotesPreference() {
		boolean isBackToTotes = false;
		SharedPreferences pref = getSharedPreferences(sf_SharedPreferencesName,
				Context.MODE_PRIVATE);

		try {
			isBackToTotes = pref.getBoolean(sf_IsBackToTotesPreferencesName,
					false);
		} catch (Exception e) {
		}
		return isBackToTotes;
	}

	private void saveIsBackToTotes(boolean i_isBackToTotes) {

		try {
			SharedPreferences pref = getSharedPreferences(
					sf_SharedPreferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = pref.edit();
			prefsPrivateEditor.putBoolean(sf_IsBackToTotesPreferencesName,
					i_isBackToTotes);
			prefsPrivateEditor.commit();

		} catch (Exception e) {
		}

	}

	private void saveTextPreference(String text) {
		try {
			SharedPreferences pref = getSharedPreferences(
					sf_SharedPreferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = pref.edit();
			prefsPrivateEditor.putString(sf_TextSharedPreferencesName, text);
			prefsPrivateEditor.commit();

		} catch (Exception e) {
		}
	}

	/**
	 * Serialises the tote to Base64 text so it can live in preferences and be read back by
	 * getTotePreference.
	 */
	private void savePreference(PODTote tote) {
		try {
			SharedPreferences pref = getSharedPreferences(
					sf_SharedPreferencesName, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = pref.edit();
			prefsPrivateEditor.putString(sf_ToteSharedPreferencesName,
					Base64.encodeObject(tote));
			prefsPrivateEditor.commit();

		} catch (Exception e) {
		}
	}

	/**
	 * Keeps the field and the stored flag in step: the field drives getDataIfExist, and the stored
	 * flag lets doAfterLoadTotes reopen the dialog.
	 */
	private void setIsCountItemsInToteDialogDisplays(boolean i_isDisplays) {
		m_IsCountItemsInToteDialogDisplays = i_isDisplays;
		SharedPreferences pref = getSharedPreferences(
				sf_SharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsPrivateEditor = pref.edit();
		prefsPrivateEditor.putBoolean(
				sf_IsCountItemsInToteDialogDisplaysSharedPreferencesName,
				i_isDisplays);
		prefsPrivateEditor.commit();
	}

	/**
	 * Acts only when exactly one line matched; with several matches nothing happens. A not-done
	 * line is confirmed by scan and stamped with the barcode. A done line instead offers to credit
	 * it through the yes/no dialog.
	 */
	private void onSerialCodeScanned(String barcode) {

		if (m_ProductList.size() == 1) {

			PODDeliveryLine line = m_ProductList.get(0);
			if (line instanceof PODDeliveryLineProxy) { // Proxy case- if lines
														// with same upc with
														// different serials
														// needs to get the line
														// according to barcode
				PODDeliveryLineProxy proxy = (PODDeliveryLineProxy) line;
				// Only the original line carrying this serial decides; a serial not found in the
				// group changes nothing.
				PODDeliveryLine originalLine = proxy.getOriginalLine(barcode);
				if (originalLine != null) {
					if (!originalLine.isDeliveryDone())
						proxy.ConfirmDeliveryLine(ConfirmTypes.Scan, barcode);
					else
						showOnSerialCodeScannedYesNoAlertDialog(originalLine,
								proxy, barcode);
					updateAfterSerialCodeScan(line);
				}
			} else {
				if (!line.isDeliveryDone()) {
					line.ConfirmDeliveryLine(ConfirmTypes.Scan);
					line.setOriginalScannedCode(barcode);
				} else
					showOnSerialCodeScannedYesNoAlertDialog(line, null, barcode);
				updateAfterSerialCodeScan(line);
			}

		}

	}

	/**
	 * Runs after a scan confirm. deliveryDone is called without refiltering, so the scanned result
	 * stays on screen.
	 */
	private void updateAfterSerialCodeScan(PODDeliveryLine i_line) {
		m_CurrentDoc.onItemChanged();
		doOnItemChanged(i_line);
		if (m_CurrentDoc.IsDeliveryDone)
			deliveryDone(false);

		m_PODDeliveryListAdapter.notifyDataSetChanged();
		updateProgressBar();
	}

	/**
	 * Writes recovery data on a background thread and ignores any failure.
	 */
	private void recoveryDocAsync() {
		new AsyncTask<Void,Void,Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				try {
					m_CurrentDoc.RecoveryData(); 
				} catch (Exception ex) { }
				return null;
			}
			
		}.execute();
	}
	
	/**
	 * Yes/no dialog for scanning a line that is already done, skipped entirely when
	 * IgnoreCreditAutoMsg is set. Yes on a credited line re-confirms it by scan with this barcode.
	 * Yes on any other line undoes it and opens the credit dialog. The grouped row, when given, is
	 * then refreshed. The message depends on whether the line is credited, and scans made while it
	 * is open go to barcodeScanned.
	 */
	private void
			showOnSerialCodeScannedYesNoAlertDialog(final PODDeliveryLine i_line,
					final PODDeliveryLineProxy optional, final String i_barcode) {

		if (AppHash.Instance().IgnoreCreditAutoMsg)
			return;

		m_isSerialCodeScannedYesNoDialogShowing = true;
		TalkingAlertDialogBuilder alertDialogBuilder = new TalkingAlertDialogBuilder(
				PODDelivery.this, R.layout.pod_alert_dialog);

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				doOnItemChanged(i_line);

				if (i_line.isDeliveryCredit()) {
					i_line.UndoDeliveryConfirmation();
					i_line.ConfirmDeliveryLine(ConfirmTypes.Scan);
					i_line.setOriginalScannedCode(i_barcode);
					m_PODDeliveryListAdapter.notifyDataSetChanged();
					updateProgressBar();
				} else {
					i_line.UndoDeliveryConfirmation();
					OnCreditButtonClick(i_line);
				}

				if (optional != null)
					optional.updateProxyAfterOriginchanged();
				m_isSerialCodeScannedYesNoDialogShowing = false;
			}
		};

		DialogInterface.OnClickListener dialogIgnoreClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_isSerialCodeScannedYesNoDialogShowing = false;
			}
		};

		alertDialogBuilder
				.setPositiveButton(getString(R.string.Yes), dialogClickListener)
				.setCancelable(false);
		alertDialogBuilder.setNegativeButton(getString(R.string.No),
				dialogIgnoreClickListener);
		alertDialogBuilder.setBarcodeReceiver(this);
		alertDialogBuilder
				.show(i_line.isDeliveryCredit() ? R.string.clearItemCreditDialogText
						: R.string.creditItemDialogText);
	}

	/**
	 * Handles a product-code scan according to POD2_UPCScanMode. Mode 0 only expands the first
	 * line. Modes 1 and 2 add a case to a single matched line with a line count of 1, and mode 1
	 * also requires an empty serial. Mode 3 adds a case to the first matched line that accepts
	 * one. Other combinations change nothing, and a refused case plays the error cue.
	 */
	private void onProductCodeScanned(final String barcode) {

		if (m_ProductList.size() == 0)
			return;

		boolean matchFound = false;
		PODDeliveryLine currentLine = null;

		int skippedItemsCount = 0;

		PODDeliveryLine product = m_ProductList.get(0);
		int pod2UPCScanMode = AppHash.Instance().POD2_UPCScanMode;
		if (pod2UPCScanMode == 0) {
			product.setExpanded(true);

			m_PODDeliveryListAdapter.notifyDataSetChanged();
		} else if (m_ProductList.size() == 1 && product.getLineCount() == 1
				&& ((pod2UPCScanMode == 1 && AppUtils.isEmpty3(product.getSerialCode())) || (pod2UPCScanMode == 2))) {

			product.setExpanded(true);
			doOnItemChanged(product);

			if (product.IncrementDeliveredCases() != null) {
				product.setOriginalScannedCode(barcode);
				m_PODDeliveryListAdapter.notifyDataSetChanged();
				updateProgressBar();
			} else {
				SoundPlayer.playErrorSound(this);
				SoundPlayer.vibrate(this, 3000);
			}
		} else if (m_ProductList.size() > 0 && pod2UPCScanMode == 3) {

			for (PODDeliveryLine item : m_ProductList) {
				item.setExpanded(false);
			}

			// the first line that accepts another case gets the scan
			for (PODDeliveryLine item : m_ProductList) {
				if (item.IncrementDeliveredCases() == null) {
					skippedItemsCount++;
				} else {
					item.setOriginalScannedCode(barcode);
					item.setExpanded(true);
					doOnItemChanged(item);
					matchFound = true;
					currentLine = item;
					break;
				}
			}

			if (matchFound) {
				m_PODDeliveryListAdapter.notifyDataSetChanged();
				updateProgressBar();

				if (currentLine.isExpanded() && !currentLine.isGrouped())
					m_Keyboard.show();
				else
					m_Keyboard.hide();

				try {
					m_Keyboard.clearOnNext = true;
					m_PODDeliveryListAdapter.m_CurrentProduct = (currentLine != null
							&& currentLine.isExpanded() ? currentLine : null);
					// The skip count equals the matched row's index, because every earlier row was
					// skipped. Example: 5 skipped, jump 3, first visible 0 gives 5 − 0 = 5 > 3, so
					// selection moves to row 2.
					final int f_Position = skippedItemsCount;
					m_ProductListView.post(new Runnable() {
						public void run() {
							int posInVisibleArea = m_ProductListView
									.getFirstVisiblePosition();

							// sometime after our post, scroll to the position
							if (f_Position >= m_JumpSize
									&& (f_Position - posInVisibleArea > m_JumpArgumentsFromLocation)) {

								m_ProductListView.setSelection(f_Position
										- m_JumpSize);
							}
						}
					});

				} catch (Exception e) {
				}
			} else {
				SoundPlayer.playErrorSound(this);
				SoundPlayer.vibrate(this, 3000);
			}
		}

	}

	/**
	 * Yes on a credited line removes the credit, adds a case back and marks it as scanned. Yes on
	 * another line removes one case and opens the credit dialog. Skipped when IgnoreCreditAutoMsg
	 * is set.
	 */
	private void showOnProductCodeScannedYesNoAlertDialog(
			final PODDeliveryLine i_line) {

		if (AppHash.Instance().IgnoreCreditAutoMsg)
			return;

		m_isProductCodeScannedYesNoDialogShowing = true;
		TalkingAlertDialogBuilder alertDialogBuilder = new TalkingAlertDialogBuilder(
				PODDelivery.this, R.layout.pod_alert_dialog);

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (i_line.isDeliveryCredit()) {
					i_line.RemoveCredit();
					i_line.IncrementDeliveredCases();
					i_line.setConfirmType(ConfirmTypes.Scan
							.ordinal());
					m_PODDeliveryListAdapter.notifyDataSetChanged();
					updateProgressBar();
				} else {
					i_line.DecrementDeliveredCases();
					OnCreditButtonClick(i_line);
				}

				m_isProductCodeScannedYesNoDialogShowing = false;
			}
		};
		DialogInterface.OnClickListener dialogIgnoreClickListener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				m_isProductCodeScannedYesNoDialogShowing = false;
			}
		};

		alertDialogBuilder
				.setPositiveButton(getString(R.string.Yes), dialogClickListener)
				.setCancelable(false);
		alertDialogBuilder.setNegativeButton(getString(R.string.No),
				dialogIgnoreClickListener);

		alertDialogBuilder.setBarcodeReceiver(this);

		alertDialogBuilder
				.show(i_line.isDeliveryCredit() ? R.string.clearItemCreditDialogText
						: R.string.creditItemDialogText);
	}

	/**
	 * Confirms every not-done listed line as a tote scan, using the high-value type when the tote
	 * is high value, and stamps each with the barcode. Change handling runs on every listed line,
	 * so temperature prompts may open. Totals are recomputed once, recovery data is written in the
	 * background, and a finished delivery plays the done cue.
	 */
	private void onToteCodeScanned(final PODTote currentTote,
			final String barcode) {
		DebugManager.DebugTimer timer = new DebugManager.DebugTimer("onToteCodeScanned");
		timer.addStep("Start");
		if (m_ProductList.size() == 0)
			return;
		
		ConfirmTypes type = currentTote != null && currentTote.IsHighValue() ? ConfirmTypes.HighToteScan : ConfirmTypes.ToteScan;
		
		for (PODDeliveryLine line : m_ProductList) {
			if (!line.isDeliveryDone()) {
				line.ConfirmDeliveryLine(type);
				line.setOriginalScannedCode(barcode);
			}
			doOnItemChanged(line);
		}


		m_CurrentDoc.onItemChanged(false);
		
		recoveryDocAsync();
		
		if (m_CurrentDoc.IsDeliveryDone)
			deliveryDone(false);

		m_PODDeliveryListAdapter.notifyDataSetChanged();
		updateProgressBar();
		timer.addStep("END");
		timer.log();
	}

	/**
	 * Opens the tote audit. The open flag, the tote and the back-to-totes choice are stored first,
	 * so a restart can reopen it with the typed count. Only a count equal to the tote's total
	 * confirms the tote; any other value plays the error cue. Back clears the flag and, when the
	 * audit came from the totes screen, returns there. An error cue also sounds when the dialog
	 * opens.
	 */
	private void showCountItemsInToteDialog(final PODTote i_Tote,
			final boolean i_BackToTotesScreen) {

		int data = getDataIfExist();
		setIsCountItemsInToteDialogDisplays(true);
		savePreference(i_Tote);
		saveIsBackToTotes(i_BackToTotesScreen);
		ANumberSelectionDialog<Integer> numberDialog = new ANumberSelectionDialog<Integer>(
				PODDelivery.this, data) {

			@Override
			protected void onNumberSelected(Integer selectedValue) {
				setIsCountItemsInToteDialogDisplays(false);
				if (selectedValue == i_Tote.getTotalCount()) {
					confirmTote(i_Tote, i_BackToTotesScreen);
				} else {
					SoundPlayer.playErrorSound(PODDelivery.this);
					SoundPlayer.vibrate(PODDelivery.this, 3000);
				}
			}

			@Override
			protected String getTitle() {
				return getString(R.string.ToteAudit_);
			}

			@Override
			protected String getLabel() {
				return getString(R.string.PleaseCountItemsInTote);
			}

			@Override
			protected Integer getMinimumAllowed() {
				return 0;
			}

			@Override
			public void onBackPressed() {
				super.onBackPressed();
				setIsCountItemsInToteDialogDisplays(false);
				if (i_BackToTotesScreen){
					startActivityForResult(PODTotesActivity.CreateIntent(PODDelivery.this),
							sf_RequestCodeRefresh);
				}
			}

			@Override
			protected void doAfterLoadData() {
				TextView tv2 = (TextView) findViewById(R.id.Title2);
				tv2.setText(i_Tote.getToteId());
				// Every edit is stored so the typed count survives a restart.
				m_EditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						saveTextPreference(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
				m_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						m_OkButton.performClick();
						return true;
					}

				});
			}

			@Override
			protected int getLayoutId() {
				return R.layout.tote_audit_dialog_layout;
			}

			@Override
			protected Integer getMaximumAllowed() {
				return null;
			}

			@Override
			protected boolean selectEditText() {
				return false;
			}
		};
		// The Enter key is consumed here, so it is not passed on from the dialog.
		numberDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				return keyCode == android.view.KeyEvent.KEYCODE_ENTER;
			}
		});

		numberDialog.show();

		SoundPlayer.playErrorSound(this);
		SoundPlayer.vibrate(this, 3000);

	}

	/**
	 * Prefills the audit with the stored text only when reopening; missing or non-numeric text
	 * gives 0.
	 */
	private int getDataIfExist() {
		int data = 0;
		if (m_IsCountItemsInToteDialogDisplays) {
			try {
				String text = getTextPreference();
				if (!AppUtils.isEmpty3(text))
					data = Integer.parseInt(text);
			} catch (Exception e) {
			}
		}
		
		return data;
	}

	/**
	 * Clears every group's selection and then selects only the filter named after the tote id in
	 * the tote group.
	 */
	private void getToteGroups(PODTote tote) {
		for (MultiFilterGroup<PODDeliveryLine> item : m_FilterGroups) {
			item.UnSelectFilters();
			if (item.getName().equals(getToteCodeTitleText(this))) {
				for (MultiFilter<PODDeliveryLine> filterItem : item.getFilters()) {
					if (filterItem.getName().equals(tote.getToteId())) {
						filterItem.setSelected(true);
						break;
					}
				}
			}
		}
	}

	

	/**
	 * Lets the document confirm the tote's lines, recomputes totals and, when the delivery is
	 * finished, switches to the Done filter.
	 */
	private void confirmTote(PODTote i_Tote, boolean i_BackToTotesScreen) {

		m_CurrentDoc.confirmLinesWithTote(i_Tote,i_BackToTotesScreen);
		m_CurrentDoc.onItemChanged();
		if (m_CurrentDoc.IsDeliveryDone)
			deliveryDone(true);

		m_PODDeliveryListAdapter.notifyDataSetChanged();
		updateProgressBar();

	}

	/**
	 * Scans made inside talking dialogs go through the same pipeline as screen scans.
	 */
	@Override
	public void OnBarcodeScanned(String s) {
		barcodeScanned(s);
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	/**
	 * Dispatches returned results. Image capture stores the image list on the line with the given
	 * product code and serial, shows a message if none is found and then writes recovery data. The
	 * totes screen's OK with a tote clears stored audit state and starts an audit with Back
	 * returning to totes. Its 9998 result filters every line by that tote and selects the tote
	 * filter. Any other totes result refreshes the view. Result 5 from any other request finishes
	 * this screen, and 67 selects the named filter.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == CAPTURE_DELIVERY_LINE_IMAGES_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				ImageListManager.CustomerDeliveryLineImageListInstance captureItem = (ImageListManager.CustomerDeliveryLineImageListInstance) data
						.getSerializableExtra("IMAGE_LIST_INSTANCE");
				if (captureItem != null) {
					String productCode = captureItem.getProductCode();
					String serialCode = captureItem.getSerialCode();

					boolean success = m_CurrentDoc.setCaptureImagesForProduct(productCode, serialCode, captureItem.getTakenImageListAsString());
					if (!success)
						Toast.makeText(this, "ERROR (item not found)",
								Toast.LENGTH_SHORT).show();

					m_CurrentDoc.RecoveryData();

				}
			}
		} else if (requestCode == sf_RequestCodeRefresh) {
			// An OK result without a tote changes nothing.
			if (resultCode == Activity.RESULT_OK) {

				PODTote tote = (PODTote) data.getExtras().getSerializable(
						"Tote");
				if (tote != null) {
					ClearSharedPreferences(this);

					showCountItemsInToteDialog(tote, true);
				}
			} else if (resultCode == 9998) {
				PODTote tote = (PODTote) data.getExtras().getSerializable(
						"Tote");
				m_ProductList.FilterInAll(tote.getToteId(),
						SearchMode.BarcodeScan);
				getToteGroups(tote);
				doOnSelectFilterGrouping(m_FilterGroups);
			} else {
				refreshAll();
			}

		} else if (resultCode == 5)
		{
			RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
			AppUtils.finishWithResult(PODDelivery.this);
			return;

		} else if (resultCode == 67) {
			if (data == null) {
				return;
			}

			String currentFilterloc = data
					.getStringExtra("FilterArgument");

			boolean isArgFound = false;
			// Every group is cleared, but only the first filter whose name matches is selected,
			// even if another group has a filter of the same name.
			for (MultiFilterGroup<PODDeliveryLine> group : m_FilterGroups) {
				group.UnSelectFilters();
				if (!isArgFound) {
					for (MultiFilter<PODDeliveryLine> filterItem : group
							.getFilters()) {
						if (filterItem.getName().equals(currentFilterloc)) {
							filterItem.setSelected(true);
							isArgFound = true;
							break;
						}
					}
				}
			}

			doOnSelectFilterGrouping(m_FilterGroups);

		} else {
			// Any remaining result is treated as a camera scan; its text goes into an open search
			// dialog, and parsing failures are ignored.
			try {
				IntentResult result = IntentIntegrator.parseActivityResult(
						requestCode, resultCode, data);
				if (result != null) {
					if (!AppUtils.isEmpty3(result.getContents())) {
						if (m_PODSearchDialog != null) {
							m_PODSearchDialog.setText(result.getContents());
						}
					}
				}
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Reapplies the last chosen view to the document's list and refreshes title, rows and
	 * progress.
	 */
	private void refreshAll() {
		m_ProductList.FilterInLastSelectedView(m_CurrentDoc);
		setActivityTitle(null);
		m_PODDeliveryListAdapter.notifyDataSetChanged();
		updateProgressBar();
	}

	@Override
	public void SetShowAction() {
	}

	@Override
	public void SetHideActions() {
	}

	/**
	 * Commits the typed value to the expanded line, then clears the buffer, recomputes totals and
	 * re-enables the draft button. It does nothing when no line is expanded.
	 */
	@Override
	public void SetClickActions(ProductListAdapter.ButtonType caption, String percentage) {
		if (m_PODDeliveryListAdapter.m_CurrentProduct != null) {
			setDeliveredQty();
			m_Keyboard.text = "";
			updateProgressBar();
			doOnItemChanged(m_PODDeliveryListAdapter.m_CurrentProduct);
			m_PODDeliveryListAdapter.notifyDataSetChanged();
			save.setEnabled(true);
		}
	}

	/**
	 * Enter collapses the expanded line after refreshing, and always reports the key as handled.
	 */
	@Override
	public boolean SetEnterActions() {
		if (m_PODDeliveryListAdapter.m_CurrentProduct != null) {
			updateAfterAction();
		}
		return true;
	}

	private void updateAfterAction() {
		m_Keyboard.text = "";
		m_PODDeliveryListAdapter.m_CurrentProduct.setExpanded(false);
		updateProgressBar();
		doOnItemChanged(m_PODDeliveryListAdapter.m_CurrentProduct);
		m_PODDeliveryListAdapter.notifyDataSetChanged();
	}

	/**
	 * Routes a keyboard entry to the weight or quantity path. On a GS1 line that requires UCC-128,
	 * a typed case or unit count that differs from the current one asks for a bypass first. A
	 * non-empty error is shown as a message; the empty string returned while a reason dialog opens
	 * is not.
	 */
	private void setDeliveredQty() {
		PODDeliveryLine line = m_PODDeliveryListAdapter.m_CurrentProduct;
		String error= null;
		if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnDeliveredWeight) {
			error  = updateDeliveredWeight(line);
		} else {

				double enteredQty = AppUtils.parseDoubleOrZero(m_Keyboard.text);

				if (line.getBarcodeType() == 1
						&& AppHash.Instance().GS1Tracking
						&& ((m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnCase && line
								.getDeliveredQty_Case() != enteredQty) || (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnUnit && line
								.getDeliveredQty_BC() != enteredQty))) {
					updateQtyForGS1(line);

				} else {
					error = updateDeliveredQty(line);
				}
		}
		if (!TextUtils.isEmpty(error)){
			AppUtils.showToastMessage(PODDelivery.this, error, 0);
		}
	}

	/**
	 * The quantity is read before the dialog opens. Yes applies it and collapses the line. No sets
	 * the keyboard text to "0" and collapses the line without changing its quantities.
	 */
	private void updateQtyForGS1(final PODDeliveryLine line) {
		final double enteredQty = AppUtils.parseDoubleOrZero(m_Keyboard.text);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("MUST SCAN UCC-128 TO DETECT GTIN \nPRODUCT DEMANDS GS1 TRACKING. BYPASS?");
		alert.setPositiveButton(R.string.Yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						String error = updateDeliveredQty(line,enteredQty,m_Keyboard.text);
						if (error != null) {
							AppUtils.showToastMessage(PODDelivery.this, error, 0);
						}


						updateAfterAction();
					}

				});
		alert.setNegativeButton(R.string.No,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnCase)
							m_Keyboard.text = "0";
						else if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnUnit)
							m_Keyboard.text = "0";

						updateAfterAction();
					}
				});
		SoundPlayer.vibrate(this, 3000);
		alert.show();
	}

	/**
	 * Sets delivered cases or units from the typed value, keeping the other unit unchanged and
	 * truncated to an int. Example: typing 2.7 units stores 2. Under manual validation, a value at
	 * or above the shipped amount without a reason opens the reason dialog and returns "", which
	 * setDeliveredQty does not show. A value below the shipped amount clears the reason.
	 */
	private String updateDeliveredQty(PODDeliveryLine line, double enteredQty,String enteredValue) {
		String statusCode = null;
		if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnCase) {

			if (isManualValidation()) {
				if (enteredQty >= line.getShippedQty_Case()) {
					if (TextUtils.isEmpty(line.getManualValidationReason())) {
						showManualValidationDialog(0,line);
						return "";
					}
				} else {
					m_PODDeliveryListAdapter.m_CurrentProduct
							.setManualValidationReason("");
				}
			}
			statusCode = line.setDeliveredQtys(enteredQty,
					(int) line.getDeliveredQty_BC(),enteredValue);

		} else if (m_Keyboard.buttonType == ProductListAdapter.ButtonType.BtnUnit) {

			if (isManualValidation()) {
				if (enteredQty >= line.getShippedQty_BC()) {
					if (TextUtils.isEmpty(line.getManualValidationReason())) {
						showManualValidationDialog(0,line);
						return "";
					}
				} else {
					m_PODDeliveryListAdapter.m_CurrentProduct
							.setManualValidationReason("");
				}
			}
			statusCode = line.setDeliveredQtys((int) line.getDeliveredQty_Case(), (int) enteredQty,null);
		}
		
		// For catch-weight lines whose units are now fully delivered and that have no weight yet,
		// the shipped weight is filled in, and a successful set marks the line as manually
		// confirmed.
		if(line.isCatchWeight() && 
				line.getShippedQtyInBC()>0 &&
				line.getShippedQtyInBC() == line.getDeliveredQtyInBC() &&
				line.getShippedWeight() > 0 &&
				line.getDeliveredWeight() == 0){
			if (line.setDeliveredWeight(line.getShippedWeight(), true) == null){
				line.setConfirmType(ConfirmTypes.Manual.ordinal());
			}
		}
		
		return statusCode;
	}
	
	private String updateDeliveredQty(PODDeliveryLine line) {
		return updateDeliveredQty(line,AppUtils.parseDoubleOrZero(m_Keyboard.text),m_Keyboard.text);
	}

	

	/**
	 * Sets the delivered weight from the locale-formatted text. Manual validation compares against
	 * the shipped weight the same way quantities do. On success the raw text, or "0" when empty,
	 * is kept as the line's temporary weight.
	 */
	private String updateDeliveredWeight(PODDeliveryLine line) {
		double enteredQty = AppUtils.parseLocaleDouble(m_Keyboard.text);

		String statusCode = null;
		if (isManualValidation()) {
			if (enteredQty >= line.getShippedWeight()) {
				if (TextUtils.isEmpty(line.getManualValidationReason())) {
					showManualValidationDialog(0,line);
					return "";
				}
			} else {
				m_PODDeliveryListAdapter.m_CurrentProduct.setManualValidationReason("");
			}
		}

		statusCode = line.setDeliveredWeight(enteredQty, true);
		if (statusCode == null) {
			if (AppUtils.isEmpty3(m_Keyboard.text)) {
				line.setTempDeliveredWeight("0");
			} else {
				line.setTempDeliveredWeight(m_Keyboard.text);
			}

			// A zero weight zeroes the delivered cases; a non-zero weight on a line with no
			// delivered units sets the cases to the shipped cases.
			if(enteredQty == 0){
				line.setDeliveredQty_Case(0);
			} else if(line.getDeliveredQty_BC()== 0){
				line.setDeliveredQty_Case(line.getShippedQty_Case());
			}
			
			// Entering exactly the shipped weight marks the line as manually confirmed.
			if (line.getShippedWeight() == enteredQty)
				line.setConfirmType(ConfirmTypes.Manual.ordinal());
		}
		return statusCode;
	}

	@Override
	public void SetTickActions(ProductListAdapter.ButtonType caption, String percentage) {
	}

	/**
	 * Parses the percentage and applies it as a discount through the adapter.
	 */
	@Override
	public boolean SetPlusMinusActions(ProductListAdapter.ButtonType caption, String percentage) {
		if (m_PODDeliveryListAdapter != null) {
			double pp = AppUtils.parseDoubleSafe(percentage);
			m_PODDeliveryListAdapter.setItemDiscount(pp);
		}
		return true;
	}

	/**
	 * The hardware Back key goes through the same exit question as the on-screen Back button.
	 */
	@Override
	public void onBackPressed() {
		OnBackButtonClick(null);

	}

	/**
	 * Plays the delivery-done cue, spoken when text-to-speech is set to 1 and a sound otherwise,
	 * and ignores any failure. With doFilter it shows the Done lines through the same path as
	 * tapping the Done button.
	 */
	private void deliveryDone(boolean doFilter) {

		try {
			if (AppHash.Instance().IsTextToSpeech == 1) {
				TextToSpeechManager textToSpeechManager = new TextToSpeechManager(
						this);
				textToSpeechManager
						.textToSpeech(getResources().getString(
								R.string.deliveryDoneSpeech));
			} else {
				Utils.playEndDeliverySound(this);
			}
		} catch (Exception ex) {
		}
		if (doFilter) {
			OnFilterButtonClick(findViewById(R.id.buttonDone));
		}
	}

	/**
	 * Rebuilds the menu each time it opens. The Lines item's title names the mode it switches to.
	 * Sign groups appear only when isSOPO is 2, the verification entry only when a manager exists,
	 * and the manifest PDF entry only when the document type allows it.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		menu.clear();
		inflater.inflate(R.menu.pod_delivery_option_menu, menu);

		menu.findItem(R.id.Lines).setTitle(
				getString(m_IsInLineGrouppingMode ? R.string.cases
						: R.string.Lines));

		if (AppHash.Instance().PODNcrMode == 1) {
			menu.findItem(R.id.PODDeliveryCreditAll).setTitle(
					getString(R.string.POD_CR_REQ_ALL));
		}
		if (m_PODCustomer.isSOPO() != 2){
			menu.removeItem(R.id.MenuSignGroups);	
		}

		if (verificationManager != null) {
			menu.findItem(R.id.PODDeliveryVerificationDialog).setVisible(true);
		}

		menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile).setVisible(
				PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());

		return true;
	}

	/**
	 * Every branch still reaches the base handler. Screens opened here use request code 0, so
	 * their results reach the generic branches of onActivityResult.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.PODDeliveryConfirmAll:
			OnConfirmAllOptionClick();
			break;
		case R.id.PODDeliveryCreditAll:
			OnCreditAllOptionClick();
			break;
		case R.id.Lines:
			changeLinesMode(true);
			break;
		case R.id.MenuTakePicture_view:
			Intent intent = new Intent(this, CustomerMessagesActivity.class);
			intent.putExtra("OnlyCRM", false);
			intent.putExtra("CustomerId", m_Customer.getId());
			intent.putExtra("CustomerName", m_Customer.getName());
			startActivityForResult(intent, 0);
			break;
		case R.id.MenuTruckZoneDetails:
			new PODTruckZoneDialog(PODDelivery.this).show();
			break;

		case R.id.MenuTakePicture:
			intent = new Intent(this, CustomerTurnMessageActivity.class);
			intent.putExtra("PictureType", "Customer");
			intent.putExtra("CustomerId", m_Customer.getId());
			intent.putExtra("CustomerName", m_Customer.getName());
			startActivityForResult(intent, 0);
			break;

		case R.id.PODDeliveryPrintDraft:
			printDraft();
			break;

		case R.id.MenuVisitArchive:
			startActivity(AArchiveActivity.ArchiveFactory.CreateIntent(this)
					.putExtra("CustomerId", m_Customer.getId()));
			break;

		case R.id.MenuVisitAR: {

			intent = new Intent().setClass(getBaseContext(),
					AccountsReceivableActivity.class);
			intent.putExtra("CustomerId", m_Customer.getId());
			intent.putExtra("CustomerName", m_Customer.getName());
			startActivityForResult(intent, 0);

		}

			break;
		case R.id.MenuCustomer_OpenManifestPDFFile:
			if (!PODDeliveryDocument.OpenManifestPDF(this)) {
				AppUtils.showToastMessage(this,
						getString(R.string.NoManifestPDFFound), 0);
			}
			break;
		
		case R.id.PODDeliveryVerificationDialog:
			verificationManager.showVerificationDialog();
			break;
		case R.id.MenuSignGroups:
		   Intent signGroupactivitiesIntent = new Intent(this,
						PODSignGroupsActivity.class);
			try {
				signGroupactivitiesIntent.putExtra("AllowSignNameDoc",
						m_CurrentDoc.docType.AllowSignNameDoc);
			} catch (Exception e) {
			}
			startActivityForResult(signGroupactivitiesIntent, 0);
		 break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the row position saved when the context menu was built, not the current selection.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case PODDelivery.sf_PRODUCT_DETAILS:
			PODDeliveryLine line = m_ProductList
					.get(m_contextMenuLinePosition);
			PODProductDetailsDialog.startPODLineDetailsDialogIfHasValues(this,
					line, this);
			break;
		case PODDelivery.sf_PRODUCT_MENU_CAPTURE_IMAGE:
			PODDeliveryLine selectedLine = m_ProductList
					.get(m_contextMenuLinePosition);
			captureDeliveryLineImages(selectedLine);
			break;
		}

		return super.onContextItemSelected(item);

	}

	/**
	 * Opens the image list for this line with its current images and image limit; the result
	 * returns under the capture request code.
	 */
	private void captureDeliveryLineImages(PODDeliveryLine i_Line) {
		startActivityForResult(ImageListActivity.createIntent(
				PODDelivery.this,
				new ImageListManager.CustomerDeliveryLineImageListInstance(m_Customer.getId(),
						i_Line.getProductCode(), i_Line.getSerialCode(),
						i_Line.getProductDescription(), i_Line
								.getMaxImageCount(), i_Line
								.getCaptureImages())),
				PODDelivery.CAPTURE_DELIVERY_LINE_IMAGES_REQUEST_CODE);
	}

	/**
	 * The document updates its totals for the line first, then a line that needs a temperature is
	 * prompted for one.
	 */
	private void doOnItemChanged(final PODDeliveryLine i_Line) {
		m_CurrentDoc.onItemChanged(i_Line);
		if (i_Line != null)
			checkTemperatureIfNeed(i_Line);
	}

	/**
	 * Opens a blank temperature dialog whenever the line requires a temperature and has none.
	 * Because this runs after each line change, it keeps reopening until a value is chosen.
	 */
	private void checkTemperatureIfNeed(final PODDeliveryLine line) {
		if (line.getTakeTemperature() == 1 && !line.IsTemperatureSelected()) {

			m_ProductTemperatureDialog = new PODProductTemperatureDialog(this,
					0.0, null, line) {

				@Override
				public void OnSelection() {

				}
			};

			m_ProductTemperatureDialog.show();

		}

	}

	/**
	 * Opens the temperature dialog prefilled with the line's current value and reason, for lines
	 * that require a temperature.
	 */
	public void ShowProductTemperatureDialog(PODDeliveryLine line) {
		if (line.getTakeTemperature() == 1) {
			m_ProductTemperatureDialog = new PODProductTemperatureDialog(this,
					line.getTemperature(), line.getTemperatureReason(), line) {

				@Override
				public void OnSelection() {

				}
			};

			m_ProductTemperatureDialog.show();
		}

	}

	/**
	 * Orientation stays locked while printing; OnEndPrint unlocks it.
	 */
	private void printDraft() {

		Log.d(TAG, "printDraft");

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		m_CurrentDoc.printDraft(this, this);

	}

	@Override
	public void OnEndPrint() {
		Log.d(TAG, "OnEndPrint");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	}

	/**
	 * Asks for a manual validation reason and then resumes the action that needed it. Type 0
	 * replays the typed keyboard value through setClickActions. Type 1 confirms the given line
	 * again, now with its reason set. Type 2 opens the confirm-all question with the reason id. OK
	 * with nothing selected does nothing.
	 */
	public void showManualValidationDialog(int type,final PODDeliveryLine line){
		if(showManualValidationDialog)
			return;
		showManualValidationDialog = true;
		final String enteredValue = type == 0 ? m_Keyboard.text : null;
		final List<PODVarianceReason> reasons = m_CurrentDoc.getManualValidationReasons();
		// Texts are built from the first reason list fetched, while the chosen index is applied to
		// the list fetched in this call.
		if (manualValidationTexts == null) {
			manualValidationTexts = PODVarianceReason.getTexts(reasons);
		}

		final int[] selectedIndex = {-1};
		// When confirm-all follows, the dismiss handler leaves orientation locked so the lock
		// carries over to the next dialog, which unlocks it on its own dismiss.
		final boolean[] nextDialog = {false};
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.SelectReason)
				.setSingleChoiceItems(manualValidationTexts, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedIndex[0] = which;
					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (selectedIndex[0] != -1) {
							if (line != null) {
								line.setManualValidationReason(reasons.get(selectedIndex[0]).getId());
							}
							if (type == 0) {
								m_Keyboard.setClickActions(enteredValue);
							} else if(type == 1 && line != null){
								OnConfirmButtonClick(line);
							} else if (type == 2) {
								nextDialog[0] = true;
								showConfirmAllDialog(reasons.get(selectedIndex[0]).getId());
							}
						}
					}
				}).setOnKeyListener(new Dialog.OnKeyListener() {

					// Any key dismisses the dialog and is passed on to the scan handling.
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						dialog.dismiss();
						barcodeKeyListener(keyCode, event);
						return false;
					}
				}).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						showManualValidationDialog = false;
						if (!nextDialog[0]) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						}
					}
				})
				.create();

		dialog.show();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	/**
	 * Any non-zero setting turns on the reason requirement for quantities at or above the shipped
	 * amount, and for confirms.
	 */
	private boolean isManualValidation() {
		return AppHash.Instance().PODManualValidation != 0;
	}

	@Override
	public void barcodeKeyListener(int keyCode, KeyEvent event) {
		super.barcodeKeyListener(keyCode, event);
	}

	/**
	 * Lets a key press, such as a scanner keystroke, dismiss the printer error dialog and continue
	 * into scan handling.
	 */
	public void cannotConnectToPrinterDialog(Dialog cannotConnectToPrinterDialog) {
		if (cannotConnectToPrinterDialog != null) {
			cannotConnectToPrinterDialog
					.setOnKeyListener(new Dialog.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
											 int keyCode, KeyEvent event) {
							dialog.dismiss();
							barcodeKeyListener(keyCode, event);
							return false;
						}
					});
		}
	}

}
