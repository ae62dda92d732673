package com.jalvavio.BL;

import com.jalvavio.BL.BasketItemSource;
import com.jalvavio.BL.DocumentCallback;
import com.jalvavio.BL.DocumentEvents;
import callbacks.PreSaveDialogHost;
import com.jalvavio.BL.ProductCategory;
import callbacks.SaveListener;
import com.jalvavio.Utilities.AppLogger;
import com.jalvavio.Utilities.AppUtils;
import dialogs.PreSaveDialog;
import app.dialogs.ProgressTask;
import tracking.TaskTracker;
import ui.AlertBuilder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument implements DocumentCallback, BasketItemSource, DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument
{
    private double discountValue;
    private boolean allocationsInProgress;
    public double exchangeRate;
    public ArrayList basketItems;
    public String comment;
    private String creditTermCode;
    public String comment1;
    public String comment2;
    public String description;
    public String notes;
    public int baseDays;
    public int sequence;
    public boolean isExistingDocument;
    private List pendingLines;
    private double cachedTotal = -1.0;
    private double cachedNetTotal = -1.0;
    private double baseTotal = 0.0;
    protected String currentDocId = "";
    private Map customerDiscountMap = null;
    public List matchedProductIds = new ArrayList<>();
    public List itemsSnapshot = null;
    public String referenceNumber = "";
    private String cachedCustomerName = null;
    public String creditTermDescription = "";
    public int lineCount = 0;
    public int paymentPostponement = 0;
    public boolean isCopiedDocument = false;
    public boolean hasTemplate = false;
    public boolean allowPartial = false;
    public boolean isApproved = false;
    private String priceCodeGroup = "";
    public Map extraLines = null;
    private DocumentLoadListener loadListener = null;
    private int savedLineCount = 0;
    private String templateId = "";
    private RemovalReason removalReason = null;
    private Map categoryDiscountRates = null;
    private AppSettings.ProductSearchScope searchMode = null;
    private String baseRequestUuid = null;
    private Map amountByKey = null;
    // Invoice allocation requests still waiting to be sent after saving.
    private final ArrayList allocationRequests = new ArrayList<>();
    private volatile boolean isSaving = false;
    private List removedItems = null;

    public enum LoadMode {
        Normal,
        PlannedLines,
        DontLoad
    }

    private enum RemovalReason {
        RemovedProduct,
        ProductsNotRelevantForSupplier,
        RemovedBasket
    }

    private static class LineFinder extends DocumentIterator {
        public DocumentLine foundLine = null;
        private final String code;
        private final int index;

        public LineFinder(BaseDocument doc, String productId, int lineType) {
            super(doc);
            this.code = productId;
            this.index = lineType;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // A line matches only when both the product id and the line type agree. False is
            // returned at the first match.
            if (line.productId.equals(code) && line.lineType == index) {
                foundLine = line;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public class LimitChecker
    {
        private final String key;

        public LimitChecker(String key)
        {
            this.key = key;
        }

        public boolean isWithinLimit(Document doc)
        {
            // A null document always passes the limit check.
            if (doc == null)
            {
                return true;
            }

            // A limit of zero or less turns the check off. The check fails only when the count is
            // strictly greater than the limit, so exactly the limit passes.
            final int limit = AppSettings.getInstance().maxDocumentLines;

            if (limit > 0) {

                int linesCount = 0;

                // Counts the lines of the checker's own document while testing the given one.
                if (doc.linesByProduct != null) {
                    for (DocumentLine docLine : (Collection<DocumentLine>) Document.this.linesByProduct.values()) {
                        // Only lines with a quantity count toward the limit. Package lines in
                        // every group are counted as well.
                        if (docLine.hasQuantity()) {
                            linesCount++;
                        }
                    }
                }

                if (doc.packageLines != null) {

                    for (List<DocumentLine> group : (Collection<List<DocumentLine>>) doc.packageLines.values()) {
                        for (DocumentLine docLine : group) {
                            if (docLine.hasQuantity()) {
                                linesCount++;
                            }
                        }
                    }
                }

                if (linesCount > limit)
                {
                    return false;
                }

            }
            return true;
        }

        public String getKey()
        {
            return key;
        }
    }

    private enum TriState {
        Unknown,
        True,
        False
    }

    private enum CustomerSortColumn {
        CustomerId,
        SortId
    }

    private class CustomerPreferenceTask extends AsyncTask {
        private final Context context;
        private final ProgressDialog progressDialog;
        private final boolean forCustomer;
        private final String customerId;
        private final LoadMode loadMode;
        private final DocumentLoadListener listener;
        boolean showResult;

        public CustomerPreferenceTask(Context context, boolean forCustomer, String customerId, LoadMode loadMode, DocumentLoadListener listener, boolean showResult) {
            this.context = context;
            progressDialog = new ProgressDialog(context, 2131886428);
            // The dialog cannot be cancelled, so it stays up until loading finishes.
            progressDialog.setCancelable(false);
            this.forCustomer = forCustomer;
            this.customerId = customerId;
            this.loadMode = loadMode;
            this.listener = listener;
            this.showResult = showResult;
            TaskTracker.track("CustPreferenceAsyncTask");
        }

        protected Void runInBackground(Void... params) {
            try {
                // Customer preferences load first, because the document data, template and
                // promotions steps come after them.
                Document.this.loadCustomerPreferences(context);
                if (forCustomer) {
                    Document.this.loadDocumentData(context, customerId, loadMode, false);
                } else {
                    // A document that is neither existing nor copied gets fresh data. Otherwise it
                    // is reloaded from currentDocId without loading lines.
                    if (!Document.this.isExistingDocument && !Document.this.isCopiedDocument) {
                        Document.this.loadNewDocumentData(context);
                    } else {
                        Document.this.loadDocumentData(context, Document.this.currentDocId, LoadMode.DontLoad, true);
                    }
                }
                if (Document.this.hasTemplate) {
                    Document.this.loadTemplate(Document.this.templateId, context);
                    Document.this.applyTemplate(context);
                }
                // Auto promotions are applied last, after any template lines are in place.
                if (AppSettings.getInstance().autoPromotionsEnabled) {
                    Document.this.applyAutoPromotions();
                }
                return null;
            } catch (Exception ex) {
                // The message is posted to the UI thread because this code runs on a background
                // thread. The failure is then logged and rethrown.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, ex.getMessage(), 1).show());
                }
                AppLogger.getInstance().logError("Prepare and load Data ForDoc failed", ex);
                throw new RuntimeException("Prepare and load Data ForDoc failed", ex);
            }
        }

        protected void handleResult(Void result) {
            // Failures while dismissing the dialog are ignored.
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {}
            // Results are opened only for an Activity context and only when showResult is set.
            if (context instanceof Activity && showResult) {
                if (forCustomer) {
                    Document.this.openCustomerDocument((Activity) context, customerId, loadMode);
                } else {
                    Document.this.showLoadedDocument((Activity) context, listener);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((Void) result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (forCustomer) {
                    // The current document id is set to the customer id on the UI thread, before
                    // the background load reads it.
                    String id = Document.this.currentDocId = customerId;
                    Document.this.prepareCustomer(context, id, true);
                }
                progressDialog.setMessage(context.getString(2131822636));
                progressDialog.show();
            } catch (Exception ex) {}
        }
    }

    public interface DocumentReadyListener {
        void onDocumentReady(Document document);
    }

    private enum CustomerDateColumn {
        CustomerId,
        Date,
        DocTypeId
    }

    public static class AmountTotals
    {
        public int count;
        public double roundedFraction;
        public double residual;
    }

    private class SaveDocumentTask extends ProgressTask {
        private final Activity activity;
        private BaseDocument.PrintMode printMode;
        private final SaveListener listener;

        public SaveDocumentTask(Activity activity, boolean showProgress, String message, BaseDocument.PrintMode printMode, SaveListener listener) {
            super(activity, showProgress, message);
            this.activity = activity;
            this.printMode = printMode;
            this.listener = listener;
        }

        private void confirmAndFinish(Context context, boolean succeeded, boolean printBlocked) {
            // When printing was blocked, finishing waits until the user dismisses the alert.
            if (printBlocked) {
                new AlertBuilder(context).setTitle(2131820546).setMessage(2131820731).setPositiveButton(2131822589, (dialog, which) -> finish(succeeded)).show();
                return;
            }
            finish(succeeded);
        }

        private void handleSaveResult(boolean saved, Context context) {
            BaseDocument.PrintMode noPrint = BaseDocument.PrintMode.NoPrint;
            boolean showRemovedItems = false;
            // A blocked print is downgraded to NoPrint before printing. The user is still told
            // afterwards, through confirmAndFinish.
            boolean printBlocked = printMode != noPrint && Document.this.docType.isPrintBlocked(context);
            if (printBlocked) {
                printMode = noPrint;
            }
            boolean succeeded = Document.this.printAndFinalize(printMode, saved, activity);
            String title = "";
            if (Document.this.removalReason != null) {
                switch (Document.this.removalReason) {
                    case RemovedProduct:
                        title = activity.getString(2131821701);
                        showRemovedItems = true;
                        break;
                    case RemovedBasket:
                        title = activity.getString(2131821700);
                        showRemovedItems = true;
                        break;
                    // This reason only shows a toast. It shows no list of removed items and does
                    // not delay finishing.
                    case ProductsNotRelevantForSupplier:
                        Toast.makeText(activity, activity.getString(2131821311), 0).show();
                        break;
                    default:
                        break;
                }
                // The reason is cleared so the removal message appears only once per save.
                Document.this.removalReason = null;
            }
            if (showRemovedItems) {
                StringBuilder builder = new StringBuilder();
                if (Document.this.removedItems != null && !Document.this.removedItems.isEmpty()) {
                    for (RemovedItem item : (List<RemovedItem>) Document.this.removedItems) {
                        builder.append(item.code);
                        builder.append(" ");
                        builder.append(item.name);
                        builder.append("\n");
                    }
                }
                // When items were removed, their list must be confirmed first. The blocked-print
                // alert, if any, follows it, and only then does the save finish.
                new AlertBuilder(context).setTitle(title).setMessage(builder.toString()).setPositiveButton(2131822589, (dialog, which) -> confirmAndFinish(context, succeeded, printBlocked)).show();
                return;
            }
            confirmAndFinish(context, succeeded, printBlocked);
        }

        private void finish(boolean succeeded) {
            if (succeeded) {
                Document.this.onDocumentSaved(activity);
            }
            // The saving flag is cleared whether or not the save succeeded, before the listener
            // hears the outcome. onDocumentSaved runs only on success.
            Document.this.isSaving = false;
            if (listener != null) {
                listener.onSaveFinished(succeeded);
            }
        }

        // Sends the pending invoice allocations one by one before finishing the save.
        private void processAllocations(Context context, boolean saved, BaseDocument.PrintMode mode) {
            // The wait passed to each request is the sum of the three allocation timeouts times
            // the document's factor. For example, 30 + 30 + 10 with a factor of 2 gives 140.
            long timeout = (long) (AppSettings.getInstance().allocationRequestTimeout + AppSettings.getInstance().allocationResponseTimeout + AppSettings.getInstance().allocationTimeoutBuffer) * Document.this.getAllocationTimeoutFactor();
            // Requests are taken from the front of allocationRequests one at a time. Each callback
            // re-enters this method with saved set to true, so the queue drains in order before
            // handleSaveResult runs. A failed save, a missing listener, allocations already in
            // progress or an empty queue all go straight to the result.
            if (saved && listener != null && !Document.this.allocationsInProgress && !Document.this.allocationRequests.isEmpty()) {
                InvoiceAllocationManager.AllocationRequest request = (InvoiceAllocationManager.AllocationRequest) Document.this.allocationRequests.remove(0);
                // The next request is sent whatever the callback reports in done or message.
                listener.requestAllocation(request, timeout, mode, (done, message, nextRequest) -> processAllocations(context, true, mode));
                return;
            }
            handleSaveResult(saved, context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveInBackground((Void[]) params);
        }

        protected Boolean saveInBackground(Void... params) {
            return Document.this.saveDocument(activity);
        }

        protected void onSaved(Boolean success) {
            super.onPostExecute(success);
            if (listener != null) {
                listener.onSaveResult(success);
            }
            DocumentType type = Document.this.docType;
            if (type != null) {
                DocumentTypeSettings settings = type.settings;
                // With the pre-save dialog enabled, allocations start only from the dialog's
                // result, after it has been applied to the activity. The return skips the direct
                // call below.
                if (settings != null && settings.showPreSaveDialog) {
                    synchronized (this) {
                        if (activity != null && activity instanceof PreSaveDialogHost) {
                            new PreSaveDialog(activity, Document.this) {
                                @Override
                                protected void onResult(PreSaveResult result) {
                                    result.apply(SaveDocumentTask.this.activity);
                                    SaveDocumentTask.this.processAllocations(SaveDocumentTask.this.activity, success, SaveDocumentTask.this.printMode);
                                }
                            }.show();
                        }
                    }
                    return;
                }
            }
            processAllocations(activity, success, printMode);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSaved((Boolean) result);
        }
    }

    public static class SaveDocumentException extends Exception {
        public SaveDocumentException() {}

        public SaveDocumentException(String message) {
            super(message);
        }

        public SaveDocumentException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public enum CancellationState {
        None,
        Negating,
        Canceled
    }

    private static class LinesSnapshot {
        public HashMap lines;
        public Map packageLines;
        public Map extraLines;

        public LinesSnapshot(Document document) {
            // Both linesByProduct and extraLines must be non-null here, since the HashMap copy
            // constructor rejects null. The copies are shallow: line objects are shared with the
            // document.
            lines = new HashMap<>(document.linesByProduct);
            packageLines = new HashMap<>();
            Map source = document.packageLines;
            if (source != null) {
                for (String key : (Set<String>) source.keySet()) {
                    List list = (List) document.packageLines.get(key);
                    if (list != null) {
                        // Each package list is copied, so adding or removing lines later leaves
                        // the snapshot unchanged. Keys mapped to null are left out.
                        packageLines.put(key, new ArrayList<>(list));
                    }
                }
            }
            extraLines = new HashMap<>(document.extraLines);
        }
    }

    public enum QuantityColumn {
        Unit,
        Case,
        UnitBonus,
        CaseBonus,
        NetPrice,
        QtyInUnits,
        QtyInUnitsWhithFactor,
        Weight
    }

    private class SavableLinesCollector extends DocumentIterator {
        private final boolean saveWithComments;
        public List lines;

        public SavableLinesCollector(BaseDocument doc) {
            super(doc);
            DocumentOptions options = Document.this.options;
            saveWithComments = options != null && DocumentOptions.Option.SAVE_PRODUCTS_WITH_COMMENTS.isSetIn(options.optionFlags);
            lines = new ArrayList<>();
        }

        public boolean isSavable(DocumentLine line) {
            // A line is saved only if it has a quantity, or, when SAVE_PRODUCTS_WITH_COMMENTS is
            // set, a comment. Virtual lines are never saved.
            if (!line.hasQuantity() && (!saveWithComments || !line.hasComment()) || line.isVirtual) {
                return false;
            }
            // Missing price levels are filled in before the final check, even for lines that
            // isLineSavable then rejects.
            if (line.getPriceLevels() == null || line.getPriceLevels().isEmpty()) {
                line.setPriceLevels(Document.this.resolvePriceLevels(Document.this.getPriceLevelCodes()), Document.this.getPriceLevelContext());
            }
            return Document.this.isLineSavable(line);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            if (isSavable(line)) {
                lines.add(line);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class ChangedLinesCollector extends DocumentIterator {
        public List lines = new ArrayList<>();

        public ChangedLinesCollector(BaseDocument doc) {
            super(doc);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // A line that was edited but whose edited value equals its original value does not
            // count as changed.
            if (line.isEdited && line.editedValue != line.getOriginalValue()) {
                lines.add(line);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private class ProductIdMatcher extends DocumentIterator {
        private final Set productIds;

        public ProductIdMatcher(BaseDocument doc, Set productIds) {
            super(doc);
            this.productIds = productIds;
        }

        public boolean hasUnmatched() {
            return !productIds.isEmpty();
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // Matched ids are removed from the caller's set, so hasUnmatched afterwards reports
            // ids the document lacks. Each id is appended to matchedProductIds at most once per
            // run. That list is never cleared here. Virtual lines are ignored.
            if (!line.isVirtual && productIds.contains(line.productId)) {
                productIds.remove(line.productId);
                Document.this.matchedProductIds.add(line.productId);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public enum CategoryDisplayMode {
        Regular,
        ShowOneTime
    }

    public static class RemovedItem {
        public String code;
        public String name;

        public RemovedItem(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Callers should use getValue rather than the ordinal. The codes skip 4 and jump to 30 and 40.
     */
    public enum LineType {
        Regular(0),
        Bonus(1),
        Promotion(2),
        Deal(3),
        DiscountChanged(5),
        PromotionDiscountChanged(6),
        DepositRow(7),
        DepositSingleRow(8),
        BuyBasketProduct(30),
        GetBasketProduct(40);

        private final int value;

        LineType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static class LineRemover extends DocumentIterator {
        private final List linesToRemove;

        public LineRemover(Document document, List linesToRemove) {
            super(document);
            this.linesToRemove = linesToRemove;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // Removal goes through the iterator so the collection being walked is not modified
            // behind it. Matching uses the list's contains, that is, equals.
            if (linesToRemove.contains(line)) {
                it.remove();
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public enum MinimumQuantityMode {
        Disabled,
        MinimumQuantity,
        MinimumQuantityOrMinimumAmount
    }

    public enum ConditionAlertMode {
        StandsCondition,
        OnlyAlert,
        BlockAndAlert
    }

    public enum ConditionColumn {
        CustomerId,
        DocTypeId,
        Company,
        MinimumValue,
        GroupId,
        SupplyDate
    }

    private static class QuantitySummer extends DocumentIterator {
        public double total = 0.0;
        private final int mode;

        public QuantitySummer(BaseDocument doc, int mode) {
            super(doc);
            this.mode = mode;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // Mode 1 sums total units. Any other mode multiplies quantity by units per case.
            total += mode == 1 ? line.getTotalUnits() : line.getQuantity() * line.unitsPerCase;
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public enum MarginCategory {
        Losers_PriceLowThenCost,
        BelowMinimumMargin,
        AboveMinimumMargin
    }

    private static class TaxTotalsCalculator extends DocumentIterator {
        public double total = 0.0;
        public double taxTotal = 0.0;
        public double taxRate = 0.0;
        public boolean found = false;
        private String groupId;

        public TaxTotalsCalculator(Document document) {
            super(document);
            groupId = null;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // A null or empty groupId takes every group. Virtual lines inside packages and lines
            // excluded from totals are skipped.
            if ((AppUtils.isNullOrEmpty(groupId) || groupId.equals(line.groupId)) && (!isPackage || !line.isVirtual) && line.isIncludedInTotals()) {
                // Each line total is rounded before it is summed, and its tax is rounded
                // separately. For example, with 2 decimal digits, 3.333 × 3 gives 10.00, and 17
                // percent of that adds 1.70 of tax.
                double lineTotal = AppUtils.round(line.getNetPrice(false, m_Document) * line.getQuantity(), AppSettings.getInstance().decimalDigitCalc);
                total += lineTotal;
                taxTotal += AppUtils.round(lineTotal * (line.taxRate / 100.0), AppSettings.getInstance().decimalDigitCalc);
                // taxRate ends up holding the rate of the last matching line. found tells whether
                // any line matched.
                taxRate = line.taxRate;
                found = true;
            }
            return true;
        }

        public TaxTotalsCalculator(Document document, String groupId) {
            super(document);
            this.groupId = groupId;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class DiscountTotalsCalculator extends DocumentIterator {
        public double netTotal = 0.0;
        public double grossTotal = 0.0;
        // -1 while no discount was seen, -2 once lines have different discounts.
        public double discountPercent = -1.0;

        public DiscountTotalsCalculator(Document document) {
            super(document);
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            List products = new ArrayList<>();
            products.addAll(basket.getBuyProducts());
            products.addAll(basket.getGetProducts());
            for (BasketProduct product : (List<BasketProduct>) products) {
                // Net is the amount reduced by the product's discount percent. For example, an
                // amount of 200 at 15 percent adds 170 to net and 200 to gross.
                netTotal += product.getAmount() * ((100.0 - product.getDiscountPercent()) / 100.0);
                grossTotal += product.getAmount();
                // Every basket product takes part in the shared discount percent, unlike plain
                // lines, where virtual ones are skipped.
                double current = discountPercent;
                if (current == -1.0) {
                    discountPercent = product.getDiscountPercent();
                    continue;
                }
                if (current != product.getDiscountPercent()) {
                    discountPercent = -2.0;
                }
            }
            return true;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            if (line.isIncludedInTotals()) {
                netTotal += line.getNetPrice(true, m_Document) * line.getQuantity();
                grossTotal += line.getGrossPrice(true) * line.getQuantity();
                // Virtual lines still add to both totals but do not affect the shared discount
                // percent. Once the value is -2 it stays -2 for any real discount.
                if (!line.isVirtual) {
                    double current = discountPercent;
                    if (current == -1.0) {
                        discountPercent = line.discountPercent;
                    } else if (current != line.discountPercent) {
                        discountPercent = -2.0;
                    }
                }
            }
            return true;
        }
    }

    public interface PricingCallback {}

    private class CategoryDiscountApplier extends DocumentIterator {
        public boolean applied = false;
        private final ProductCategory category;
        private final double discount;

        public CategoryDiscountApplier(BaseDocument doc, ProductCategory category, double discount) {
            super(doc);
            this.category = category;
            this.discount = discount;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            boolean sameCategory = line.categoryId.equals(category.getCategoryId());
            List categoryIds = line.categoryIds;
            // A line matches if its category list contains the category or if its primary category
            // id equals it. applyCategoryDiscount is called only for matching lines. Virtual lines
            // inside packages are passed with the flag set.
            if ((categoryIds != null && !categoryIds.isEmpty() && line.categoryIds.contains(category.getCategoryId()) ? true : sameCategory)
                    && Document.this.applyCategoryDiscount(line, discount, isPackage && line.isVirtual)) {
                // applied becomes true if at least one line accepted the discount.
                applied = true;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class LineQuantityPair implements Serializable {
        public DocumentLine line;
        public DocumentLine.eChangePricingType type;

        public LineQuantityPair(DocumentLine line, DocumentLine.eChangePricingType type) {
            this.line = line;
            this.type = type;
        }
    }

    public static class DiscountResult
    {
        public ValuePair item;
        public double quantity;
        public boolean isSelected = true;
    }

    private static class AmountHolder {
        public BigDecimal amount = new BigDecimal("0.0");
    }

    public static class FlagAmount {
        private final boolean enabled;
        private final double amount;

        public FlagAmount(boolean enabled, double amount) {
            this.enabled = enabled;
            this.amount = amount;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public double getAmount() {
            return amount;
        }
    }

    private enum CustomerValueColumn {
        CustomerId,
        DocType,
        Value
    }

    private enum SectionColumn {
        CustomerId,
        DocTypeId,
        SectionA,
        SectionB,
        SectionC,
        SectionD,
        SectionE,
        SectionF1,
        SectionF2,
        SectionF3,
        SectionF4,
        SectionG,
        SectionH
    }

    public enum GroupDiscountColumn {
        GroupId,
        FromQuantity,
        MaxDiscount
    }
}
