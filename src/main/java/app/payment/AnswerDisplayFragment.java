/*
 * Shows an ERP answer for one document, either as a header, totals and a list of order lines or as
 * an HTML page, and can collect a customer signature before the answer is printed or saved.
 * onCreateView inflates the layout, bindViews caches the views and wires the buttons,
 * applyNewViewLabels relabels the totals for the new view, and loadAnswer reads the answer from
 * the fragment arguments and hands it to displayAnswer. Signature state (signatureSaved,
 * signerName, signerEmail) is shared by the in-window pad, the signature screen's result and the
 * print paths, and validateSignature checks it before printing or finishing. answerPrinted records
 * that output was produced, so finishAnswer does not save or queue it again.
 */
package app.payment;

import app.dialogs.ConfirmAlertDialog;

import app.helpers.AndroidViewUtil;
import app.helpers.FileOperations;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ui.ContactPickerDialog;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.ErpAnswer;
import com.jalvavio.BL.OrderLine;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.R;
import com.jalvavio.android.SignatureActivity;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerDisplayFragment extends Fragment {
    /**
     * The answer on display; it stays null when the arguments hold neither a serialized answer nor
     * a usable row id or mobile number, which is why most handlers check it first.
     */
    private ErpAnswer answer;
    /**
     * Order lines of a DatFile answer, read by ItemsAdapter; it is only assigned when
     * displayAnswer takes the DatFile branch.
     */
    private List lineItems;

    private TextView titleView, subtitleView, oTotalView, valueView, tView, dateView, kindView;
    private TextView netTotalView, grossTotalView, taxTotalView, discountTotalView;
    private LinearLayout summaryLayout, signatureLayout;

    private ListView itemsList;
    private Button saveButton, printButton;
    private SignaturePad signaturePad;

    private WebView htmlView;
    private LinearLayout datLayout;

    /**
     * Signature mode in effect; archived answers and unknown display modes force it to Off, which
     * hides both the pad and the print button.
     */
    private ErpAnswer.SignatureMode displayMode = ErpAnswer.SignatureMode.Off;
    /**
     * Base name of the signature image files; set to the answer's mobile number only when an
     * in-window pad is shown.
     */
    private String signatureFileKey;
    /**
     * True once a signature image was written here or the signature screen reported one saved; the
     * clear button resets it.
     */
    private boolean signatureSaved = false;
    private String signerName = "";
    private String signerEmail = "";
    private boolean fromArchive = false;
    /**
     * Set whenever a document was saved or a print intent started; finishAnswer then neither
     * prints to file nor queues a copy.
     */
    private boolean answerPrinted = false;

    private android.view.View rootView;
    private androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * Finds the AnswerSignature activity row whose BaseDoc equals this answer's mobile number and
     * returns its _id. It returns -1 when there is no match, more than one match, an _id that does
     * not parse, or a failed query. Single quotes in the mobile number are doubled so the value
     * stays inside the SQL string literal.
     */
    private int findActivityId() {
        int id = -1;

        try {
            String sql = "SELECT * FROM ActivityTable WHERE ActivityType = "
                    + ActivityRecord2.ActivityType.AnswerSignature.getCode()
                    + " AND BaseDoc = '" + String.valueOf(answer.getMobileNumber()).replace("'", "''") + "' ";

            ArrayList result = DatabaseHelper.queryRows(getContext(), "AskiDB.db", sql);
            // Exactly one row is needed; zero or several rows both leave -1, and
            // saveSignatureActivity then inserts a new record.
            if (result.size() == 1) {
                Map<String, String> row = (Map<String, String>) result.get(0);
                id = AppUtils.parseIntOrDefault(row.get("_id"), -1);
            }
        } catch (Exception e) {
        }

        return id;
    }

    /**
     * Used when the answer's only line has a blank product name. It hides the list, the
     * mandatory-signature message, the totals and the watermark of whichever view mode is active.
     */
    private void showEmptyState() {
        itemsList.setVisibility(View.GONE);
        ((TableLayout) rootView.findViewById(R.id.signatureMandatoryMessageTableLayout)).setVisibility(View.GONE);
        rootView.findViewById(R.id.answerTotalData).setVisibility(View.GONE);
        rootView.findViewById(R.id.answerWaterMark).setVisibility(View.INVISIBLE);
        if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.NewView)
            rootView.findViewById(R.id.answerWaterMarkNew).setVisibility(View.INVISIBLE);
        else
            rootView.findViewById(R.id.answerWaterMarkOld).setVisibility(View.INVISIBLE);
    }

    /**
     * Caches every view that the display and signature methods write to. It must run before
     * loadAnswer, because displayAnswer and bindHeader use these fields without null checks.
     */
    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.answerTitle);
        subtitleView = (TextView) rootView.findViewById(R.id.orderNote);
        oTotalView = (TextView) rootView.findViewById(R.id.oTotal);
        valueView = (TextView) rootView.findViewById(R.id.oTotalValue);
        tView = (TextView) rootView.findViewById(R.id.tNum);
        dateView = (TextView) rootView.findViewById(R.id.dateValue);
        kindView = (TextView) rootView.findViewById(R.id.docTypeValue);
        netTotalView = (TextView) rootView.findViewById(R.id.netTotalValue);
        grossTotalView = (TextView) rootView.findViewById(R.id.grossTotalValue);
        taxTotalView = (TextView) rootView.findViewById(R.id.taxTotalValue);
        discountTotalView = (TextView) rootView.findViewById(R.id.discountTotalValue);

        itemsList = (ListView) rootView.findViewById(R.id.answerDataListView);
        summaryLayout = (LinearLayout) rootView.findViewById(R.id.answerSummaryLayout);
        saveButton = (Button) rootView.findViewById(R.id.answerSaveButton);
        printButton = (Button) rootView.findViewById(R.id.answerPrintButton);
        signatureLayout = (LinearLayout) rootView.findViewById(R.id.answerPrintContainer);

        contentLayout = (ConstraintLayout) rootView.findViewById(R.id.answerContentLayout);
        datLayout = (LinearLayout) rootView.findViewById(R.id.datLayout);
        htmlView = (WebView) rootView.findViewById(R.id.webView);
        // A fragment's buttons are wired here; a layout's onClick would look in the activity.
        rootView.findViewById(R.id.answerClearButton).setOnClickListener(this::OnClearButtonClick);
        rootView.findViewById(R.id.answerSignatureButton).setOnClickListener(this::OnSignatureButtonClick);
        rootView.findViewById(R.id.answerPrintButton).setOnClickListener(this::OnPrintButtonClick);

        // The new view swaps the old watermark for its own; the old view keeps the layout's
        // defaults.
        if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.NewView) {
            rootView.findViewById(R.id.answerWaterMarkOld).setVisibility(View.GONE);
            rootView.findViewById(R.id.answerWaterMarkNew).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the answer from the arguments in this order: a serialized ErpAnswer, then a
     * database row id, then a mobile number. Only the row id path asks bindHeader to raise the
     * over-budget alert. Each getString sits in its own try, so a missing or bad key just leaves
     * that value null and the next source is tried.
     */
    private void loadAnswer() {
        // getArguments() must not be null here; both factory methods set a Bundle.
        if (getArguments().getSerializable("erpAnswer") != null) {
            answer = (ErpAnswer) getArguments().getSerializable("erpAnswer");
            displayAnswer(false);
        } else {
            String ansMnb = null;
            String rowId = null;
            try {
                rowId = getArguments().getString("rowId");
            } catch (Exception e) {
            }
            try {
                ansMnb = getArguments().getString("MobileNumber");
            } catch (Exception e) {
            }

            if (!AppUtils.isNullOrEmpty(rowId)) {
                answer = ErpAnswer.loadByRowId(getContext(), rowId);
                displayAnswer(true);
            } else if (!AppUtils.isNullOrEmpty(ansMnb)) {
                answer = ErpAnswer.loadByMobileNumber(getContext(), ansMnb);
                displayAnswer(false);
            }
        }

        try {
            fromArchive = getArguments().getBoolean("isFromArchive");
        } catch (Exception e) {
        }

        // Reached when no source yielded an answer or the load returned null; the summary is
        // hidden and the save button keeps its layout visibility.
        if (answer == null) {
            AppUtils.showToastMessage(getContext(), getString(R.string.errMsg_eAnswerParseError), 150);
            summaryLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // The save button shows whenever the print type differs from None, meaning at least one
        // print or save option is set.
        if (answer.getPrintType() != ErpAnswer.AnswerFlag.None.getValue())
            saveButton.setVisibility(View.VISIBLE);
        else
            saveButton.setVisibility(View.GONE);
    }

    /**
     * Fills the header texts from the answer and returns its isFailed() flag. When
     * notifyNotAuthorized is true and the answer is over budget, the over-budget description is
     * shown in red in a warning dialog whose OK button only closes it.
     */
    private boolean bindHeader(boolean notifyNotAuthorized) {
        boolean notAuthorized = answer.isFailed();
        titleView.setText(answer.getErpIdOut());
        // When matchesExpectedValue accepts the comment, the subtitle is removed from the layout
        // (GONE) instead of being left empty.
        if (!AppUtils.matchesExpectedValue(answer.getComment()))
            subtitleView.setText(answer.getComment());
        else
            subtitleView.setVisibility(View.GONE);
        dateView.setText(answer.getCustIdOut() + " - " + answer.getCustName());
        kindView.setText(answer.getDocTypeName());
        valueView.setText(answer.getRowsCount());
        tView.setText(answer.getDueDate());
        if (notifyNotAuthorized) {
            if (answer.isOverBudget()) {
                SpannableString text = new SpannableString(answer.getOverBudgetDesc());
                // The span runs from index 0 to the description's length, so the whole message is
                // red.
                text.setSpan(new ForegroundColorSpan(Color.RED), 0, answer.getOverBudgetDesc().length(), 0);
                new AlertDialog.Builder(getContext()).
                        setTitle(getString(R.string.warning_title)).setMessage(text).
                        setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        }
        return notAuthorized;
    }

    /**
     * In the new view the total labels become gross, discount and total before VAT, and the dealer
     * discount row is hidden; the old view keeps the layout's labels.
     */
    private void applyNewViewLabels() {
        if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.NewView) {
            ((TextView) rootView.findViewById(R.id.AE_Cash)).setText(R.string.gross);
            ((TextView) rootView.findViewById(R.id.discountAmountLabel)).setText(R.string.discount);
            rootView.findViewById(R.id.dealerDiscount).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.AE_Check)).setText(R.string.total_before_vat);
        }
    }

    /**
     * Gate used before finishing or printing. For the two mandatory modes a saved signature is
     * required and, unless the signer name is configured as OptionalInAnswer, a non-empty signer
     * name too; every other mode passes. The first unmet rule shows a toast and returns false.
     */
    private boolean validateSignature() {
        if (displayMode == ErpAnswer.SignatureMode.ShowMandatory || displayMode == ErpAnswer.SignatureMode.ShowInWindowMandatory) {
            if (!signatureSaved) {
                AppUtils.showToast(getContext(), R.string.errMsg_ErpAnswerSignatureMandatory);
                return false;
            } else if (AppSettings.getInstance().allowSignNameDoc != AppSettings.FieldRequirement.OptionalInAnswer && AppUtils.isNullOrEmpty(signerName)) {
                AppUtils.showToastMessage(getContext(), getResources().getString(R.string.enter_signer_name_alert), 150);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Builds a fragment for an answer already in memory; the answer travels as a Serializable
     * argument, so loadAnswer uses it directly without reading the database.
     */
    public static AnswerDisplayFragment newInstanceFromAnswer(ErpAnswer answer) {
        AnswerDisplayFragment fragment = new AnswerDisplayFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromArchive", true);
        args.putSerializable("erpAnswer", answer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment that loads its answer from the database; loadAnswer prefers rowId and uses
     * the mobile number only when rowId is null or empty.
     */
    public static AnswerDisplayFragment newInstanceFromRow(String answerIdOut, String rowId) {
        AnswerDisplayFragment fragment = new AnswerDisplayFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromArchive", true);
        args.putString("MobileNumber", answerIdOut);
        args.putString("rowId", rowId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closing sequence: store any signature drawn on the in-window pad, stop if the signature
     * rules fail, save to file as the flags require, then queue a copy with empty recipient lists
     * when DefaultSaveActivity is set and nothing was printed yet.
     */
    private void finishAnswer() {
        captureSignature();
        if (!validateSignature()) {
            return;
        }

        // This runs before the queue check because it can set answerPrinted, which then skips
        // queuing the copy.
        if (!answerPrinted) {
            printToFileIfRequired();
        }

        // Masking keeps only the DefaultSaveActivity bits; for example, if that flag were 4 and
        // the print type 6, then 6 & 4 gives 4 and the test passes, while a print type of 2 gives
        // 0 and fails.
        if (answer != null && ((answer.getPrintType() & ErpAnswer.AnswerFlag.DefaultSaveActivity.getValue()) == ErpAnswer.AnswerFlag.DefaultSaveActivity.getValue())
                && answer.getPrintType() != ErpAnswer.AnswerFlag.None.getValue()
                && !answerPrinted) {
            saveActivityRecords(new ArrayList(), new ArrayList());
        }
    }

    /**
     * Queues the answer copy for sending to the given lists. It counts as the first copy when
     * BaseDocument reports that this mobile number has not been printed. The contact picker passes
     * its fax list as toList and its mail list as ccList.
     */
    private void saveActivityRecords(List toList, List ccList) {
        boolean isFirstCopy = !BaseDocument.hasBeenPrinted(getContext(), answer.getMobileNumber());
        AppUtils.queueSendCopy(getContext(), answer.getMobileNumber(), toList, ccList, isFirstCopy);
    }

    /**
     * Records the signature as an AnswerSignature activity linked to the answer through BaseDoc.
     * It does nothing until signatureSaved is true. When exactly one such row exists, its end
     * date, time and signer fields are updated. Otherwise a new record with a fresh UUID document
     * id is saved, and any exception while building or saving it is swallowed.
     */
    private void saveSignatureActivity() {
        if (!signatureSaved) {
            return;
        }

        int existsActivityId = findActivityId();

        // Updating keeps a single row per answer; a second row would make findActivityId return -1
        // from then on, so every later signature would insert yet another row.
        if (existsActivityId != -1) {
            Map<String, String> values = new HashMap<String, String>();

            values.put("EndDate", "" + AppUtils.todayAsInt());
            values.put("EndTime", "" + AppUtils.nowTime());
            values.put("SignerName", signerName);
            values.put("SignerEmail", signerEmail);

            DatabaseHelper.updateRecordById(getContext(), "AskiDB.db", "ActivityTable", values, "" + existsActivityId);
            return;
        }

        String docId = AppUtils.newUuid();

        try {
            // Start and end both take the current date and time, so the new activity has zero
            // duration.
            ActivityRecord2 record = new ActivityRecord2(
                    ActivityRecord2.ActivityType.AnswerSignature.getCode(),
                    AppUtils.todayAsInt(),
                    AppUtils.nowTime(), AppUtils.todayAsInt(),
                    AppUtils.nowTime(), "",
                    0, 0,
                    answer.getCustIdOut(), docId,
                    "", answer.getCustName(), "");

            record.setSignerName(signerName);
            record.setSignerEmail(signerEmail);

            // BaseDoc is the value findActivityId matches on later, so it must hold the mobile
            // number.
            record.setBaseDoc(answer.getMobileNumber());

            record.save(getContext());
        } catch (Exception e) {
        }
    }

    /**
     * Writes the pad's contents under signatureFileKey. With saveSvgSignature set, it writes one
     * SVG file to the print folder and signatureSaved takes the write result. Otherwise it writes
     * a JPEG at quality 95 to both the print and transmit folders and sets signatureSaved. The
     * return value is true whenever no exception occurs; an exception returns false and leaves
     * signatureSaved unchanged.
     */
    private boolean saveSignatureImages() {
        boolean result = false;

        try {
            if (AppSettings.getInstance().saveSvgSignature) {
                String signatureData = signaturePad.getSignatureSvg();
                signatureSaved = FileOperations.writeStringToFile(AppStoragePaths.toPrintFolder() + signatureFileKey + ".svg", signatureData);
                result = true;
            } else {
                Bitmap bitmap = signaturePad.getSignatureBitmap();

                // try-with-resources closes each stream even if compress throws; append set to
                // false overwrites an older file with the same key.
                try (FileOutputStream printOut = new FileOutputStream(AppStoragePaths.toPrintFolder() + signatureFileKey + ".jpg",
                                false)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, printOut);
                }

                try (FileOutputStream transmitOut = new FileOutputStream(AppStoragePaths.toTransmitFolder() + signatureFileKey + ".jpg",
                                false)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, transmitOut);
                }

                signatureSaved = true;
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Only for the in-window modes with a non-empty pad: it reads the signer name from its text
     * field, writes the image files and then records the activity. The order matters, because
     * saveSignatureActivity returns early unless saveSignatureImages has set signatureSaved.
     */
    private void captureSignature() {
        if ((displayMode == ErpAnswer.SignatureMode.ShowInWindowMandatory || displayMode == ErpAnswer.SignatureMode.ShowInWindowNotMandatory)
                && signaturePad != null && !signaturePad.isEmpty()) {
            signerName = ((EditText) rootView.findViewById(R.id.signerNameText)).getText().toString();
            saveSignatureImages();
            saveSignatureActivity();
        }
    }

    /**
     * Picks one output from the print-type flags, tested in order. PrintToFile always saves a
     * document, and PrintToFileIfSign saves only when signed. Otherwise a print intent starts,
     * unless PrintIfSign is set and there is no signature. For example, with PrintToFileIfSign and
     * PrintIfSign both set and no signature, the second branch is taken and nothing happens, so
     * answerPrinted stays false.
     */
    private void printAnswer() {
        boolean isPrintToFileSet = (answer.getPrintType() & ErpAnswer.AnswerFlag.PrintToFile.getValue()) == ErpAnswer.AnswerFlag.PrintToFile.getValue();
        boolean isPrintToFileIfSignSet = (answer.getPrintType() & ErpAnswer.AnswerFlag.PrintToFileIfSign.getValue()) == ErpAnswer.AnswerFlag.PrintToFileIfSign.getValue();
        boolean isPrintIfSignSet = (answer.getPrintType() & ErpAnswer.AnswerFlag.PrintIfSign.getValue()) == ErpAnswer.AnswerFlag.PrintIfSign.getValue();

        if (isPrintToFileSet) {
            BaseDocument.createAndSaveDocument(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), false, null);
            answerPrinted = true;
        } else if (isPrintToFileIfSignSet) {
            if (signatureSaved) {
                BaseDocument.createAndSaveDocument(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), false, null);
                answerPrinted = true;
            }
        } else if (!isPrintIfSignSet) { // Normal print
            BaseDocument.createDocumentIntent(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), null);
            answerPrinted = true;
        } else {
            if (signatureSaved) { // Normal print in case signed
                BaseDocument.createDocumentIntent(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), null);
                answerPrinted = true;
            }
        }
    }

    /**
     * Lays out the signature area from displayMode, then the content area from the answer's
     * display mode. Off hides the print button and the pad container, the two in-window modes show
     * the pad and hide the print button, and any other mode shows the print button and hides the
     * pad container.
     */
    private void displayAnswer(boolean notifyNotAuthorized) {
        if (answer != null) {
            displayMode = fromArchive ? ErpAnswer.SignatureMode.Off : answer.getSignatureMode();

            if (displayMode == ErpAnswer.SignatureMode.Off) {
                printButton.setVisibility(View.GONE);
                signatureLayout.setVisibility(View.GONE);
            } else if (displayMode == ErpAnswer.SignatureMode.ShowInWindowMandatory || displayMode == ErpAnswer.SignatureMode.ShowInWindowNotMandatory) {
                printButton.setVisibility(View.GONE);
                signatureLayout.setVisibility(View.VISIBLE);
                signaturePad = (SignaturePad) rootView.findViewById(R.id.answerSignaturePad);
                signaturePad.setVisibility(View.VISIBLE);
                signatureFileKey = answer.getMobileNumber();
            } else {
                printButton.setVisibility(View.VISIBLE);
                signatureLayout.setVisibility(View.GONE);
            }

            // DatFile shows the header, totals and line list; HTML loads the page into the WebView
            // with zoom; any other value is logged and reported as a parse error.
            if (answer.getDisplayMode() == ErpAnswer.DisplayMode.DatFile) {
                datLayout.setVisibility(View.VISIBLE);
                htmlView.setVisibility(View.GONE);

                bindHeader(notifyNotAuthorized);

                lineItems = answer.getLines();

                // A single line whose trimmed product name is empty counts as an answer without
                // items; totals and the adapter are then not bound.
                if (lineItems.size() == 1 && ((OrderLine) lineItems.get(0)).getProductName().trim().equals("")) {
                    showEmptyState();
                    return;
                }

                bindTotals();
                // Rejected lines are moved to the front before the adapter is created, so adapter
                // positions follow this reordered list.
                OrderLine.moveRejectedToStart(lineItems);
                bindItemsAdapter();
            } else if (answer.getDisplayMode() == ErpAnswer.DisplayMode.HTML) {
                datLayout.setVisibility(View.GONE);
                htmlView.setVisibility(View.VISIBLE);
                htmlView.setFocusable(true);
                htmlView.setScrollContainer(true);
                htmlView.getSettings().setSupportZoom(true);
                htmlView.getSettings().setBuiltInZoomControls(true);
                htmlView.getSettings().setUseWideViewPort(true);
                // Both the base URL and the history URL are empty strings, and the answer text is
                // loaded as UTF-8 HTML.
                htmlView.loadDataWithBaseURL("", answer.getHtml(), "text/html", "UTF-8", "");
            } else {
                AppUtils.showToastMessage(getContext(), getString(R.string.errMsg_eAnswerParseError), 150);
                // With displayMode Off, validateSignature passes and captureSignature does nothing
                // for this answer.
                displayMode = ErpAnswer.SignatureMode.Off;
                summaryLayout.setVisibility(View.INVISIBLE);
                signatureLayout.setVisibility(View.INVISIBLE);
                FileLogger.getInstance().logError("bad eAnswerDisplayType", null);
                return;
            }
        } else {
            AppUtils.showToastMessage(getContext(), getString(R.string.errMsg_eAnswerParseError), 150);
            summaryLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The file-saving half of printAnswer's rules. It saves a document when PrintToFile is set, or
     * when PrintToFileIfSign is set and a signature was saved, and then sets answerPrinted; it
     * never starts a print intent. It is called from finishAnswer and from the No button of the
     * print question.
     */
    protected void printToFileIfRequired() {
        if (answer != null) {
            boolean isPrintToFileSet = (answer.getPrintType() & ErpAnswer.AnswerFlag.PrintToFile.getValue()) == ErpAnswer.AnswerFlag.PrintToFile.getValue();
            boolean isPrintToFileIfSignSet = (answer.getPrintType() & ErpAnswer.AnswerFlag.PrintToFileIfSign.getValue()) == ErpAnswer.AnswerFlag.PrintToFileIfSign.getValue();

            if (isPrintToFileSet) {
                BaseDocument.createAndSaveDocument(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), false, null);
                answerPrinted = true;
            } else if (isPrintToFileIfSignSet) {
                if (signatureSaved) {
                    BaseDocument.createAndSaveDocument(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), false, null);
                    answerPrinted = true;
                }
            }
        }
    }

    private void bindItemsAdapter() {
        ItemsAdapter adapter = new ItemsAdapter();
        itemsList.setAdapter(adapter);
    }

    /**
     * Formats each answer total with AppUtils.formatAmount into its total view; this pairing
     * decides which figure appears under which label.
     */
    private void bindTotals() {
        oTotalView.setText(AppUtils.formatAmount(answer.getTotalIncludeDisc()));
        netTotalView.setText(AppUtils.formatAmount(answer.getTotalIncludeAll()));
        grossTotalView.setText(AppUtils.formatAmount(answer.getTotalIncludeDiscAndDeposit()));
        taxTotalView.setText(AppUtils.formatAmount(answer.getTotalCasesIncludePerks()));
        discountTotalView.setText(AppUtils.formatAmount(answer.getNetTotal()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters from the container are applied. The
        // order below matters: views are bound before the labels change and before loadAnswer
        // writes to them.
        rootView = inflater.inflate(R.layout.answer_display_screen, null, false);
        bindViews();
        applyNewViewLabels();
        loadAnswer();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached and destroyed before the hierarchy goes; any exception is
        // ignored so that super.onDestroyView still runs.
        try {
            if (htmlView != null) {
                summaryLayout.removeView(htmlView);
                htmlView.removeAllViews();
                htmlView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    public void OnBackButtonClick(View v) {
        // Runs the full closing sequence of signature capture, validation, file save and copy
        // queuing.
        finishAnswer();
    }

    public void OnClearButtonClick(View v) {
        // signaturePad stays null outside the in-window modes, and the exception that clear() then
        // raises is swallowed.
        try {
            signaturePad.clear();
        } catch (Exception e) {
        }
        // Resetting the flag makes mandatory validation fail until a new signature is saved; files
        // already written are not removed.
        signatureSaved = false;
    }

    /**
     * Captures and validates the signature first. When email or fax is allowed, the contact picker
     * queues the copy, starts a sync, and then either prints or only increments the printed count.
     * Otherwise a PrintIfSign answer without a signature gets a warning instead of printing, and
     * any other answer asks whether to print: Print starts a print intent, and No saves to file as
     * the flags require.
     */
    public void OnPrintButtonClick(View v) {
        if (answer != null) {
            captureSignature();
            if (!validateSignature()) {
                return;
            }

            boolean allowEmail = (answer.getPrintType() & ErpAnswer.AnswerFlag.AllowEmail.getValue()) == ErpAnswer.AnswerFlag.AllowEmail.getValue();
            boolean allowFax = (answer.getPrintType() & ErpAnswer.AnswerFlag.AllowFax.getValue()) == ErpAnswer.AnswerFlag.AllowFax.getValue();

            if (allowFax || allowEmail) { // Multi Action Dialog
                new ContactPickerDialog(getContext(), answer.getCustIdOut(), true,
                        allowEmail, allowFax) {
                    @Override
                    public void onConfirm(Boolean bRelevantRequestForPrint, List sendFaxList, List sendMailList) {
                        // Recipients are queued and the sync started even when no print is
                        // requested; in that case the printed count is incremented instead of
                        // printing.
                        saveActivityRecords(sendFaxList, sendMailList);
                        SyncHelper.startSyncThread(getContext());
                        if (bRelevantRequestForPrint) {
                            printAnswer();
                        } else {
                            BaseDocument.incrementPrintedCount(getContext(), answer.getMobileNumber());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }.show();
            } else { // Single print button
                try {
                    boolean isPrintIfSignSet = (answer.getPrintType() & ErpAnswer.AnswerFlag.PrintIfSign.getValue()) == ErpAnswer.AnswerFlag.PrintIfSign.getValue();
                    // The warning's confirm action is empty, and the return skips the print
                    // question, so nothing is printed or saved here.
                    if (!signatureSaved && isPrintIfSignSet) { // Display alert for print if sign
                        new ConfirmAlertDialog(getContext(), getString(R.string.warning_title), getString(R.string.errMsg_ErpAnswerSignatureMandatory)) {
                            @Override
                            protected void onConfirm() {
                            }
                        }.show();
                        return;
                    }
                } catch (Exception ignored) {
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getResources().getString(R.string.printQuestion));
                builder.setPositiveButton(getString(R.string.Print), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BaseDocument.createDocumentIntent(ActivityRecord2.ActivityType.SaveOrder, answer.getMobileNumber(), answer.getDocTypeId(), answer.getActivityId(), getContext(), answer.getPrintCopiesCount(), null);
                        answerPrinted = true;
                    }
                });
                builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        printToFileIfRequired();
                    }
                });
                builder.show();
            }
        }
    }

    public void OnSignatureButtonClick(View v) {
        if (answer == null) {
            return;
        }

        // The file name extra is the mobile number, the same key used for in-window signature
        // files and for the activity's BaseDoc. The signature mode extra is always Mandatory's
        // ordinal, and the name flag is 1 unless the signer name is OptionalInAnswer.
        Intent intentDoSign = new Intent(getContext(), SignatureActivity.class);
        int signatureMode = BaseDocument.SignatureMode.Mandatory.ordinal();
        int nameIsMandatory = AppSettings.getInstance().allowSignNameDoc != AppSettings.FieldRequirement.OptionalInAnswer ? 1 : 0;
        intentDoSign.putExtra("AllowSignDoc", signatureMode);
        intentDoSign.putExtra("AllowSignNameDoc", nameIsMandatory);
        intentDoSign.putExtra("Disclaimer", "");
        intentDoSign.putExtra("Name", signerName);
        intentDoSign.putExtra("Email", signerEmail);
        intentDoSign.putExtra("IsSignatureSaved", signatureSaved);
        intentDoSign.putExtra("SignatureFileNameExtra", answer.getMobileNumber());
        // Request code 684 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intentDoSign, 684);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result of the signature request is handled; a cancelled one leaves the
        // earlier signature state as it was.
        if (requestCode == 684 && resultCode == Activity.RESULT_OK)
        {
            signatureSaved = data.getExtras().getBoolean("IsSignatureSaved");
            signerName = data.getExtras().getString("Name");
            signerEmail = data.getExtras().getString("Email");
            // If the screen reported no saved signature, this call returns without writing
            // anything.
            saveSignatureActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Row views cached as the convertView's tag, so recycled rows skip findViewById. The gross,
     * net, tax, VAT and final views are only looked up for the new view and stay null in old view
     * rows.
     */
    public static class ItemViewHolder {
        protected TextView codeView;
        protected TextView descriptionView;
        protected TextView quantityView;
        protected TextView discountView;
        protected TextView unitView;
        protected TextView amountView;
        protected TextView grossView;
        protected TextView netView;
        protected TextView taxView;
        protected TextView vatView;
        protected TextView finalView;
        protected ImageView flagIconOne;
        protected ImageView flagIconTwo;
        protected ImageView flagIconThree;
        protected TextView noteView;
        protected LinearLayout rowLayout;
    }

    /**
     * Serves lineItems to the list; the row count and items come from that list, and each item's
     * id is its position.
     */
    private class ItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lineItems.size();
        }

        @Override
        public Object getItem(int position) {
            return lineItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void applyTextColor(int color, TextView... views) {
            for (TextView tv : views) {
                tv.setTextColor(color);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is built only when no recycled view is given; erpAnswerType at inflation time
            // decides which identifier layout is shown and which extra views are cached.
            if (convertView == null) {
                ItemViewHolder holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.answer_display_row, null);

                holder.codeView = (TextView) convertView.findViewById(R.id.answerItemCode);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.answerProductDescription);
                holder.quantityView = (TextView) convertView.findViewById(R.id.answerProductQuantity);
                holder.discountView = (TextView) convertView.findViewById(R.id.answerProductDiscount);
                holder.unitView = (TextView) convertView.findViewById(R.id.answerProductUnit);
                holder.amountView = (TextView) convertView.findViewById(R.id.answerProductAmount);
                holder.flagIconOne = (ImageView) convertView.findViewById(R.id.imgIcon1);
                holder.flagIconTwo = (ImageView) convertView.findViewById(R.id.imgIcon2);
                holder.flagIconThree = (ImageView) convertView.findViewById(R.id.imgIcon3);
                holder.noteView = (TextView) convertView.findViewById(R.id.orderNote);

                if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.OldView) {
                    convertView.findViewById(R.id.oldIdentifier).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.newIdentifier).setVisibility(View.GONE);
                    holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.oldIdentifier);
                } else {
                    convertView.findViewById(R.id.oldIdentifier).setVisibility(View.GONE);
                    convertView.findViewById(R.id.newIdentifier).setVisibility(View.VISIBLE);
                    holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.newIdentifier);
                    holder.grossView = (TextView) convertView.findViewById(R.id.grossView);
                    holder.netView = (TextView) convertView.findViewById(R.id.netView);
                    holder.taxView = (TextView) convertView.findViewById(R.id.taxView);
                    holder.vatView = (TextView) convertView.findViewById(R.id.vatView);
                    holder.finalView = (TextView) convertView.findViewById(R.id.finalView);
                }

                convertView.setTag(holder);
            }

            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // A rejected line shows only its comment, on up to three lines, in the description
            // view; the code and quantity are hidden, and in the old view the row detail layout is
            // hidden as well.
            if (((OrderLine) lineItems.get(position)).isRejected()) {
                holder.codeView.setVisibility(View.GONE);
                holder.quantityView.setVisibility(View.GONE);
                if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.OldView) {
                    holder.rowLayout.setVisibility(View.GONE);
                }
                holder.descriptionView.setText(((OrderLine) lineItems.get(position)).getComment());
                holder.descriptionView.setMaxLines(3);
            } else {
                // The visibility and line count are reset explicitly because a recycled row may
                // come from a rejected line.
                holder.codeView.setVisibility(View.VISIBLE);
                holder.quantityView.setVisibility(View.VISIBLE);
                holder.rowLayout.setVisibility(View.VISIBLE);
                holder.descriptionView.setMaxLines(1);

                holder.codeView.setText(((OrderLine) lineItems.get(position)).getProductIdOut());
                holder.descriptionView.setText(((OrderLine) lineItems.get(position)).getProductName());
                // The quantity width is fixed to the measured width of five digits, so the column
                // lines up from row to row.
                holder.quantityView.setWidth((int) holder.quantityView.getPaint().measureText("00000"));
                holder.quantityView.setText(Integer.toString(((OrderLine) lineItems.get(position)).getQty()));
                holder.discountView.setText(AppUtils.formatAmount(((OrderLine) lineItems.get(position)).getDiscPercent()) + "%");
                holder.unitView.setText(((OrderLine) lineItems.get(position)).getPromotionIdOut());
                holder.amountView.setText(AppUtils.formatAmount(((OrderLine) lineItems.get(position)).getBrutTotal()));
                holder.flagIconOne.setVisibility(((OrderLine) lineItems.get(position)).isDeposit() ? View.VISIBLE : View.INVISIBLE);
                holder.flagIconTwo.setVisibility(((OrderLine) lineItems.get(position)).isBonus() ? View.VISIBLE : View.INVISIBLE);
                holder.flagIconThree.setVisibility(((OrderLine) lineItems.get(position)).isDiscount() ? View.VISIBLE : View.INVISIBLE);
                // The discount percentage is shown only for lines flagged as discounts; INVISIBLE
                // keeps its space so the columns stay aligned.
                holder.discountView.setVisibility(((OrderLine) lineItems.get(position)).isDiscount() ? View.VISIBLE : View.INVISIBLE);

                if (!AppUtils.isNullOrEmpty(((OrderLine) lineItems.get(position)).getComment())) {
                    holder.noteView.setVisibility(View.VISIBLE);
                    holder.noteView.setText(((OrderLine) lineItems.get(position)).getComment());
                } else {
                    holder.noteView.setVisibility(View.GONE);
                }
            }

            // Rejected lines are red and the others use the theme's primary text color; the color
            // is set on every bind because recycled rows carry their earlier color.
            applyTextColor(((OrderLine) lineItems.get(position)).isRejected() ?
                            Color.RED : AndroidViewUtil.resolveThemeColor(getContext(), R.attr.AskiPrimaryTextColor) ,
                    holder.codeView,
                    holder.descriptionView,
                    holder.quantityView,
                    holder.discountView,
                    holder.unitView,
                    holder.amountView);

            // Only the new view fills the five extra columns; in old view rows these views are
            // null, so the same setting guards their use.
            if (AppSettings.getInstance().erpAnswerType == AppSettings.ViewMode.NewView) {
                holder.grossView.setText(AppUtils.formatAmount(((OrderLine)lineItems.get(position)).getDepositValue()));
                holder.netView.setText(AppUtils.formatAmount(((OrderLine)lineItems.get(position)).getPurchaseVaxValue()));
                holder.taxView.setText(AppUtils.formatAmount(((OrderLine)lineItems.get(position)).getVaxValue()));
                holder.vatView.setText(AppUtils.formatAmount(((OrderLine)lineItems.get(position)).getBrutTotal()));
                holder.finalView.setText(AppUtils.formatAmount(((OrderLine)lineItems.get(position)).getNetTotal()));

                applyTextColor(((OrderLine)lineItems.get(position)).isRejected() ?
                        Color.RED : AndroidViewUtil.resolveThemeColor(getContext(), R.attr.AskiPrimaryTextColor),
                        holder.grossView, holder.netView, holder.taxView, holder.vatView, holder.finalView);
            }

            return convertView;
        }
    }
}
