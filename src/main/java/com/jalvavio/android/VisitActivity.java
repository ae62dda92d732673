package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.Visit;
import com.jalvavio.BL.VisitGroup;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.BL.VisitScreenHelper;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.android.adapters.VisitExpandableAdapter;
import com.jalvavio.android.databinding.VisitLayoutBinding;

import java.io.Serializable;

/**
 * The visit screen of one customer: the visit's activities in groups (documents, questionnaires),
 * the start and end of the visit through VisitManager, and the customer's message. An activity
 * opens only while the visit is open, through VisitManager.openVisit.
 */
public class VisitActivity extends CustomWindow {

	private VisitLayoutBinding binding;
	private VisitManager visitManager;
	private VisitExpandableAdapter adapter;
	private String customerId;
	private String customerName;
	private BaseDocument document;
	private boolean visitEnabled = true;

	/**
	 * The document opened last from this screen.
	 */
	public void setDocument(BaseDocument document) {
		this.document = document;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = VisitLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Bundle extras = getIntent().getExtras();
		customerId = extras.getString("CustomerId");
		customerName = extras.getString("CustomerName");
		AppUtils.setTitleTexts(this, customerId + " - " + customerName,
				AppUtils.nullToEmpty(extras.getString("CustomerAddress")), "");

		visitManager = new VisitManager(customerId, customerName, null, Cart.Instance().isIsApplicationPOD());
		visitManager.LoadVisitsGroups(this);
		visitManager.UpdateGuIdForOpenActivity(this);
		visitManager.UpdateVisitStatus(this);

		adapter = new VisitExpandableAdapter(this, visitManager.getVisitGroups());
		binding.VisitsExpandableListView.setAdapter(adapter);
		for (int i = 0; i < visitManager.getVisitGroups().size(); i++)
			binding.VisitsExpandableListView.expandGroup(i);
		binding.VisitsExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			onVisitClicked(visitManager.getVisitGroups().get(groupPosition).Visits.get(childPosition));
			return true;
		});

		binding.visitButtonStart.setText(R.string.visit_start);
		binding.visitButtonStop.setText(R.string.end_visit);
		binding.visitButtonStart.setOnClickListener(v -> startVisit());
		binding.visitButtonStop.setOnClickListener(v -> tryStopVisit());
		binding.buttonGoBackVisit.setOnClickListener(v -> finish());
		binding.newAppealButton.setText(R.string.NewAppeal);
		binding.newAppealButton.setOnClickListener(v -> startActivity(CustomerTurnMessageActivity.CreateIntentWithMode(this,
				CustomerTurnMessageActivity.eTurnMode.NewMessage, null, customerId, customerName)));
		binding.uploadDataButton.setText(R.string.Upload);
		binding.uploadDataButton.setOnClickListener(v -> new SyncServiceUtils().SendDataToServer(this));
		binding.ContainersButton.setText(R.string.Containers);
		binding.ContainersButton.setVisibility(Cart.Instance().isIsApplicationPOD() ? View.VISIBLE : View.GONE);
		binding.ContainersButton.setOnClickListener(v -> PODContainersActivity.TryStartActivity(this));

		showCustomerMessage(extras.getString("CustomerMessageExtra"));
		updateVisitButtons();

		String documentForRecovery = extras.getString("DocumentForRecovery");
		Serializable recoveryDocumentType = extras.getSerializable("RecoveryDocumentType");
		if (documentForRecovery != null && RecoveryUtils.hasRecoveryFile())
			openRecoveredDocument(documentForRecovery, (ADocument.RecoveryDocumentType) recoveryDocumentType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (visitManager.UpdateVisitStatus(this))
			adapter.notifyDataSetChanged();
	}

	private boolean isVisitOpen() {
		return !AppUtils.isEmpty3(visitManager.getVisitGuid());
	}

	private void updateVisitButtons() {
		boolean open = isVisitOpen();
		binding.visitButtonStart.setVisibility(open ? View.GONE : View.VISIBLE);
		binding.visitButtonStop.setVisibility(open ? View.VISIBLE : View.GONE);
		binding.visitButtonStart.setEnabled(visitEnabled);
	}

	private void showCustomerMessage(String message) {
		if (AppUtils.isEmpty3(message)) {
			binding.webviewLayout.setVisibility(View.GONE);
		} else {
			binding.webviewLayout.setVisibility(View.VISIBLE);
			binding.webview.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
		}
	}

	/**
	 * A new visit GUID is saved with the start-visit activity. The customer's product preferences
	 * are then synced; a failed sync that must stop the visit disables the start.
	 */
	private void startVisit() {
		visitManager.InitGuid();
		visitManager.SaveStartVisit(this);
		Cart.Instance().setVisitGUID(visitManager.getVisitGuid());
		updateVisitButtons();
		final Customer customer = visitManager.getCustomer();
		VisitScreenHelper.MakeCustProductPreference(this, true, customer, new VisitScreenHelper.IDoAfterCustomerSync() {
			@Override
			public void AfterStartVisitAndSync() {
				if (visitManager.UpdateVisitStatus(VisitActivity.this))
					adapter.notifyDataSetChanged();
				if (VisitScreenHelper.isShouldShowCustomerDetailsAfterStartVisit(VisitActivity.this, customerId)) {
					Intent intent = new Intent(VisitActivity.this, CustomerDetailTabActivity.class);
					intent.putExtra("CustomerId", customerId);
					intent.putExtra("CustomerName", customerName);
					startActivity(intent);
				}
			}

			@Override
			public void DisableVisit() {
				visitEnabled = false;
				updateVisitButtons();
			}
		});
	}

	/**
	 * A blocking warning is shown and the visit stays open. Warnings that allow the end are asked
	 * about first.
	 */
	private void tryStopVisit() {
		VisitManager.EndVisitWarnings warnings = visitManager.IsCanStopVisit(this);
		if (!warnings.getNotAllowEndVisitList().isEmpty()) {
			String message = warnings.getFirstMessage();
			if (!AppUtils.isEmpty3(message))
				AppUtils.showToastMessage(this, message, Toast.LENGTH_LONG);
			return;
		}
		if (!warnings.getAllowEndVisitList().isEmpty()) {
			new AlertDialog.Builder(this)
					.setMessage(warnings.getFirstMessage())
					.setPositiveButton(R.string.Yes, (dialog, which) -> stopVisit())
					.setNegativeButton(R.string.No, null)
					.create().show();
			return;
		}
		stopVisit();
	}

	private void stopVisit() {
		visitManager.SaveEndVisit(this, "");
		visitManager.ClearGuId();
		Cart.Instance().setVisitGUID("");
		setResult(RESULT_OK);
		finish();
	}

	private void onVisitClicked(Visit visit) {
		if (!isVisitOpen()) {
			AppUtils.showToastMessage(this, getString(R.string.visit_not_started), Toast.LENGTH_SHORT);
			return;
		}
		if (!visit.isAllowed())
			return;
		openVisit(visit);
	}

	private void openVisit(Visit visit) {
		BaseDocument newDocument = VisitManager.openVisit(this, visit, customerId, customerName, visitManager.getVisitGuid(), null);
		if (newDocument != null)
			setDocument(newDocument);
	}

	/**
	 * Opens again the visit activity of the recovered document; the document loads the recovery
	 * file when it starts.
	 */
	private void openRecoveredDocument(String docTypeId, ADocument.RecoveryDocumentType recoveryDocumentType) {
		AskiActivity.eActivityType activityType;
		if (recoveryDocumentType == null)
			return;
		switch (recoveryDocumentType) {
			case PODDelivery:
				activityType = AskiActivity.eActivityType.SavePODDeliveryDocument;
				break;
			case PODPickUp:
				activityType = AskiActivity.eActivityType.PODPickup;
				break;
			case Payment:
				activityType = AskiActivity.eActivityType.SavePayment;
				break;
			case SFAStockDocumentInVisit:
			case SFAStockDocument:
				activityType = AskiActivity.eActivityType.SaveStockDocument;
				break;
			default:
				activityType = AskiActivity.eActivityType.SaveOrder;
				break;
		}
		for (VisitGroup group : visitManager.getVisitGroups()) {
			for (Visit visit : group.Visits) {
				if (visit.getActivityType() == activityType
						&& AppUtils.nullToEmpty(visit.getDocTypeID()).equals(docTypeId)) {
					openVisit(visit);
					return;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (visitManager.UpdateVisitStatus(this))
			adapter.notifyDataSetChanged();
	}
}
