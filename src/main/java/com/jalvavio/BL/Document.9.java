package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.BL.matching.MatchSet;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.dates.DateFormatter;
import com.jalvavio.android.DocumentActivityBase;
import dialogs.DatePickerDialog2;
import app.callbacks.ActionValidator;
import app.callbacks.ActivityActions;
import app.callbacks.OrderActionListener;
import app.callbacks.Persistable;
import app.callbacks.PrintEndListener;
import app.callbacks.Resettable;
import lists.ListTransformer;
import app.helpers.CrashReporter;
import com.jalvavio.BL.CsvDataReader;
import app.helpers.NumberFormatter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument implements Persistable, ActivityActions, ActionValidator, Cloneable, ApprovalRequest.ApprovableDocument
{

   private double baseAmount;
   private HashMap itemCache;
   private double totalAmount2;
   private ProductVerification productVerification;
   public double grossTotal2;
   public double netTotal;
   public double totalAmount3;
   public double totalDeposit;
   private Map promotionMap;
   public double exchangeRate;
   private DocumentSnapshot allocationSnapshot;
   private CustomerProfile customerProfile;
   public String comment;
   private RelatedProducts customerData2;
   private String customerName2;
   private double totalCredit;
   public String comment2;
   private MatchSet matchSet;
   private UomMultiplyValidator deliveryTerms;
   public String docReference;
   private List filteredCategories;
   public int supplyDateNumber;
   public int splitDocNo;
   public boolean isNew2;
   private double cachedTotal2 = -1.0;
   private double cachedTotal = -1.0;
   private double baseTotal = 0.0;
   private double baseTotal2 = 0.0;
   private PaymentProgress adjustments = null;
   private List cancelledLines = null;
   public List processedKeys = new ArrayList<>();
   private String bookDate = null;
   public String customerMobile = "";
   public String customerActiveEmail = "";
   public int splitTaskNo = 0;
   public boolean isReopened = false;
   private boolean changed = false;
   public boolean hadEmptyBasket = false;
   public boolean byLine = false;
   public boolean isEditable2 = true;
   public boolean isQuantityDialogOpen = false;
   public double totalDiscountValue = 0.0;
   private String deliveryDateText = "";
   private String signatureName = "";
   private Resettable listener2 = null;
   public List appliedPromos = new ArrayList<>();
   private List deletedLines = null;
   private final DocumentComments changeTracker = new DocumentComments();
   private AppSettings.ProductSearchScope searchMode = null;
   private boolean isPlannedSupplyDate = false;
   private String creditTermCode = "";
   String currentBasketId = null;
   private List notSoldRecently = null;
   private Map answersByKey = new HashMap<>();
   private String baseRequestUuid = null;
   private final ArrayList allocationListeners = new ArrayList<>();

   private static class LineFinder extends BasketLineIterator
   {
      public DocumentLine foundLine = null;
      private final String code;
      private final int index;

      public LineFinder(BaseDocument document, String code, int index)
      {
         super(document);
         this.code = code;
         this.index = index;
      }

      @Override
      protected boolean doOnIterate(DocumentLine line, boolean isLastLine, Iterator it)
      {
         // Matches on both product id and occurrence; foundLine stays null when no line matches.
         if (line.productId.equals(code) && line.occurrence == index) {
            foundLine = line;
            return false;
         }
         return true;
      }

      @Override
      protected boolean doOnBasketIterate(Basket basket, Iterator it)
      {
         return false;
      }

   }

   /**
    * The ordinals double as column indexes in pda_CustSupplyDates.dat: customer id in column 0,
    * date in column 1, doc type in column 2. Reordering or inserting constants here shifts every
    * lookup and the date parse in getSupplyDates.
    */
   private static enum DocumentSearchKey
   {
      CustomerId, Date, DocTypeId
   }

   public boolean saveDynamicComments(Context context, String header_key, DocumentLine line)
   {
      boolean saveSuccess = true;

      try {
         List<DocumentField> listAnswers = null;
         HashMap<String, String> fields = null;

         if (line.getAnswers() != null && line.hasDynamicAnswers()) {
            listAnswers = line.getAnswers();

            for (DocumentField docField : listAnswers) {

               // Only answers marked as saved get a row; the others are skipped without affecting
               // the result.
               if (!docField.isSaved())
                  continue;

               fields = new HashMap();
               fields.put("header_key", header_key);
               fields.put("FieldID", docField.getFieldId());
               fields.put("Value", docField.getValue());
               fields.put("QuestionText", docField.getQuestionText());
               fields.put("AnswerText", docField.getAnswerText());
               fields.put("ProductRowId", line.getProductRowId());
               fields.put("LineID", Integer.toString(line.getRowId()));

               // The insert must come first because the returned row id goes into the renamed
               // image's file name and into the UPDATE below.
               long rowId = DatabaseHelper.insert(context, "AskiDB.db", "DynamicProductComments", fields);

               try {
                   if (docField instanceof DocumentImageItem || docField instanceof ImageAnswerItem) {
                       File questionImage = findProductFile(docField.getFieldId(), line);

                       if (questionImage != null) {
                           // A new document without a header key names its images by the draft key
                           String documentKey = AppUtils.isEmpty3(headerKey) && isNew2 && !AppUtils.isEmpty3(draftHeaderKey) ? draftHeaderKey
                                   : headerKey;

                           String newFileName = DocumentImageItem.productImageName(docField.getFieldId(), header_key, line.getProductRowId(), Long.toString(rowId), documentKey);
                           File renamedFile = new File(AppStoragePaths.dynamicDetailsFolder() + newFileName);

                           questionImage.renameTo(renamedFile);
                           questionImage.getName();

                           // Points the stored Value and AnswerText at the renamed file, so the
                           // row never keeps the draft image name once the rename step is reached.
                           DatabaseHelper.execute(context, String.format(Locale.ENGLISH,
                                   "UPDATE DynamicProductComments SET Value = '%s', AnswerText = '%s' WHERE _id = %d",
                                   newFileName,
                                   newFileName,
                                   (int) rowId));
                       }
                   }
               } catch (Exception exception) {
                CrashReporter.logException(exception);
               }
            }
        }
      } catch (Exception e) {
         saveSuccess = false;
         FileLogger.getLogger().logError("DocumentComments ", e);
      }

      return saveSuccess;
   }

   public List getOrderedLines()
   {
      ArrayList<Integer> productRows = new ArrayList<Integer>();
      List<DocumentLine> batchLines = this.getBatchLines();

      for(DocumentLine docLine: batchLines){
         productRows.add(docLine.lineNo);
      }

      return loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), productRows, false);
   }

   public DocumentComments getFilterCache()
   {
      return changeTracker;
   }

   // Lines whose related products are none of the document's line keys
   public List<String> getMatchingRelatedProducts()
   {
      final List<String> result = new ArrayList<String>();

      if (isEditableStatus()) {
         final Set<String> set = getLineKeys();
         // Collects active lines whose related products share no key with the document's lines. It
         // returns an empty list when the document is not editable, and a product appears once per
         // matching line.
         new BasketLineIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine line,
                                          boolean isLastLine, Iterator it)
            {
               if (line.isActive(false)) {
                  if (customerData2.hasRelatedProducts(line.productId)) {
                     Set<String> related = customerData2.getRelatedProducts(line.productId);
                     if (related != null) {
                        boolean found = false;
                        for (String key : related) {
                           if (set.contains(key)) {
                              found = true;
                              break;
                           }
                        }
                        if (!found) {
                           result.add(line.productId);
                        }
                     }
                  }
               }
               return true;
            }

            @Override
            protected boolean doOnBasketIterate(Basket basket,
                                                Iterator it)
            {
               return false;
            }

         }.Iterate();
      }
      return result;
   }

   public synchronized AppSettings.ProductSearchScope getSearchMode()
   {
      if (searchMode == null) {
         searchMode = AppSettings.getInstance().defaultSearchOptions;
         // The user's saved mode overrides the default only when the default is
         // SearchInCurrentFilter and the saved mode is not null. The choice is cached, so later
         // setting changes are not seen.
         if (AppSettings.getInstance().defaultSearchOptions == AppSettings.ProductSearchScope.SearchInCurrentFilter) {
            AppSettings.ProductSearchScope mode = UserParamsStore.searchProductsMode;
            if (mode != null)
               searchMode = mode;
         }
      }
      return searchMode;
   }

   public boolean validateMandatoryFields()
   {
      if (!docType.enforceFilter)
         return true;

      // New documents always pass. Otherwise every line must have its key in appliedPromos, and a
      // failure marks the document finalized as a side effect.
      boolean result = isNew2 || getUnorderedLines().isEmpty();
      if (!result) {
         setFinalized(true);
      }

      return result;
   }

   public List<ProductLine> getUnorderedLines()
   {
      List<ProductLine> unorderedLines = new ArrayList<ProductLine>();
      for (ProductLine line : (List<ProductLine>) getLines()) {
         // The key matches the entries in appliedPromos: product "A12" with occurrence 2 gives
         // "A12Occurrence2", and occurrence 0 gives plain "A12". Comment lines are never counted.
         String key = line.productCode + (line.lineData.occurrence > 0 ? "Occurrence" + Integer.toString(line.lineData.occurrence) : "");
         if ((!line.lineData.isComment) && (!appliedPromos.contains(key))) {
            unorderedLines.add(line);
         }
      }
      return unorderedLines;
   }

   public void applyPlannedOrder(PlannedOrder plannedOrder)
   {
      if ((plannedOrder != null && plannedOrder.getDate() != null)) {
         supplyDateNumber = Integer.parseInt(DateFormatter.toNumberString(plannedOrder.getDate()));

         // True exactly when bit 0x40 of documentFlags is set; only then is the discount
         // recomputed for the new supply date.
         if ((AppSettings.getInstance().documentFlags & 0x40) == 64) {
            computeDiscount();
         }
         this.isPlannedSupplyDate = true;

      }
   }

   public Map getPriceCache()
   {
      if (promotionMap == null) {
         promotionMap = PromotionLevel2.loadPromotionsByProduct(customer.getId(), this);
      }
      return promotionMap;
   }

   public UomMultiplyValidator getPromotionCache()
   {
      if (deliveryTerms == null) {
         deliveryTerms = new UomMultiplyValidator(customer.getId());
      }

      return deliveryTerms;
   }

   public MatchSet getMatchSet()
   {
      return matchSet;
   }

   public boolean isBasketEnabled()
   {
      return (AppSettings.getInstance().basketsEnabled && docType.allowBaskets);
   }

   @Override
   protected void printLines(PrintType printType, boolean showEndDialog)
   {
      // The deleted-lines printout is used only for non-copy prints of an existing document with
      // printLinesMode 1 and a deletedLines list. The end listener is attached only when the
      // dialog is wanted and the document has comments.
      if ((docType.printLinesMode == 1) && (!isNew2) && (deletedLines != null) && (!printType.isCopy())) {
         PrintEndListener listener = null;

         if (showEndDialog) {
            if (isWithComments())
               listener = this::onLinePrinted;
         }

         BaseDocument.printDocumentLines(deletedLines, this.getAvailableLines(), listener);
      }
      else {
         super.printLines(printType, showEndDialog);
      }
   }

   public List<ProductLine> getProductIdsFromCatalog()
   {
      ArrayList<Integer> lineNumbers = new ArrayList<Integer>();
      for (String productId : (List<String>) getFilteredProductIds()) {
         // Products already in processedKeys, or with no item record, are skipped.
         if ((!processedKeys.contains(productId)) && getItemRecords().records.containsKey(productId)) {
            lineNumbers.add(((ItemRecord) getItemRecords().records.get(productId)).quantity);
         }
      }
      return loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), lineNumbers, false);
   }

   public List<String> getSupplyDates()
   {
      List<String[]> supplyDateRows = null;

      List<String> operationDates = new ArrayList<String>();

      try {

         // Lookup order, from most to least specific: this customer and doc type, this customer
         // with an empty doc type, any customer with this doc type, a row with both columns empty.
         // Failures of the first and third lookups are swallowed and treated as no rows.
         supplyDateRows = CsvDataReader.findRowsIgnoreCase("pda_CustSupplyDates.dat", new String[]{customer.getId(), docType.id},
                 new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
      } catch (Exception e) {
      }

      /// Customer ID, any doc type
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         supplyDateRows = CsvDataReader.findRowsKeepEmpty("pda_CustSupplyDates.dat", new String[]{customer.getId(), ""},
                 new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
      }

      /// (*, Doc Type)
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         try {
            supplyDateRows = CsvDataReader.findRowsKeepEmpty("pda_CustSupplyDates.dat", new String[]{"", docType.id},
                    new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
         } catch (Exception e) {
         }
      }

      /// (*, *)
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         supplyDateRows = CsvDataReader.findRowsKeepEmpty("pda_CustSupplyDates.dat", new String[]{"", ""},
                 new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
      }

      /// Customer ID only, when no row gives a doc type
      boolean isAnyDoc = false;
      // The customer-only match is a last resort, used only when no row in the whole file has a
      // doc type. If any row names one, the fallback is skipped and the result stays empty.
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         List<String[]> allRows = CsvDataReader.readRows("pda_CustSupplyDates.dat");
         for (String[] row : allRows) {
            try {
               if (!AppUtils.isEmpty3(row[DocumentSearchKey.DocTypeId.ordinal()])) {
                  isAnyDoc = true;
                  break;
               }
            } catch (Exception e) {
            }
         }
         if (!isAnyDoc) {
            supplyDateRows = CsvDataReader.findRowsIgnoreCase("pda_CustSupplyDates.dat", new String[]{customer.getId()},
                    new int[]{DocumentSearchKey.CustomerId.ordinal()}, 0);

         }
      }

      if (!supplyDateRows.isEmpty()) {
         for (String[] row : supplyDateRows) {
            // Each row's date is reformatted to the full date pattern, so callers compare display
            // strings, not file values.
            Date date = DateFormatter.parse(row[DocumentSearchKey.Date.ordinal()]);
            String dateString = DateFormatter.format(date, AppUtils.fullDatePattern());
            operationDates.add(dateString);
         }
      }

      return operationDates;
   }

   public Map getComments()
   {
      return this.answersByKey;
   }

   public List popNextLine()
   {
      // cancelledLines must be set before this is called. It is consumed from the front, one name
      // per call, and null is returned once it is empty.
      if (!cancelledLines.isEmpty()) {
         List line = checkByNameList((String) cancelledLines.get(0));
         cancelledLines.remove(0);// remove from list
         return line;

      }
      return null;
   }

   public String getDocumentTitle()
   {
      return buildKey(docType.name, headerKey);
   }

   public void applyRecommendedQuantities()
   {
      Map<String, String> filters = new HashMap<>();
      filters.put("0", customer.getId());
      Map<String, String[]> quantitiesMap = CsvDataReader.readRowsMapByKey(
              "pda_RecommendedQty.dat",
              filters,
              0,
              1);

      ArrayList lineNumbers = IdCollector.collectIds(quantitiesMap.keySet(), this);

      List<ProductLine> lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), lineNumbers, false);

      for (ProductLine line : lines) {
         String[] quantities = quantitiesMap.get(line.productCode);
         // Column 3 of the recommendation row is the primary quantity and column 2 the secondary
         // one. A product already in linesByProduct keeps its existing entry.
         line.lineData.setQuantity(Double.parseDouble(quantities[3]), true, false, this);
         line.lineData.setSecondaryQuantity(Double.parseDouble(quantities[2]), true, false, this);
         if (!linesByProduct.containsKey(line.productCode)) {
            linesByProduct.put(line.productCode, line.lineData);
         }
      }

      // For related-product quantity types, deposit lines are added for every line of the
      // document, not only the recommended ones.
      if (docType.quantityType == DocumentType.DocumentQuantityTypes.ToRelatedProduct) {
         for (ProductLine line : (List<ProductLine>) getLines()) {
            DepositLineHelper.addDepositLines(this, line, null);
         }
      }

   }

   public void setDocumentKey(String uuid)
   {
      this.baseRequestUuid = uuid;
   }

   public List<ProductLine> getAllLines()
   {

      List<ProductLine> unorderedLines = getSortedLines();
      List<ProductLine> result = new ArrayList<ProductLine>();

      for (ProductLine line : unorderedLines) {
         if (!AppUtils.isEmpty3(line.lineData.getBasketCode())) {
            result.add(line);
         }

      }

      List<ProductLine> orderedLines = prepareLines(unorderedLines, false, false);

      for (ProductLine line : orderedLines) {
         if (!AppUtils.isEmpty3(line.lineData.getBasketCode())) {
            result.add(line);
         }
      }
      return result;
   }

   public boolean applyPromotions(final Context context, ProductLine productLine, List<String> autoSelectedSet, OrderActionListener orderActionListener, boolean refresh, boolean autoPromo, boolean refreshUI)
   {
      List<String> extraToRefresh = new ArrayList<String>();

      if (!productLine.lineData.linkedLines.isEmpty())
         extraToRefresh.addAll(productLine.lineData.linkedLines);
      boolean result = false;

      if (docType.enablePromotions && (productLine.lineData.availability == PromotionLevel2.AvailabilityState.Available || productLine.lineData.availability == PromotionLevel2.AvailabilityState.Canceled)
          && (!productLine.lineData.isLocked()) && !AppSettings.getInstance().autoPrint && !this.isQuantityDialogOpen) {

         Map<String, List<PromotionLevel2>> candidatePromotions = PromotionLevel2.loadPromotionsByGroup(this, productLine.lineData);

         if (!candidatePromotions.isEmpty()) {

            for (Map.Entry<String, List<PromotionLevel2>> entry : candidatePromotions.entrySet()) {
               // Related lines are updated for every candidate group before any condition is
               // selected, so selection sees the updated lines.
               updateRelatedLines(entry.getKey(), productLine, entry.getValue().get(0), autoSelectedSet);
            }
            for (Iterator<Map.Entry<String, List<PromotionLevel2>>> it = candidatePromotions.entrySet().iterator(); it.hasNext(); ) {
               Map.Entry<String, List<PromotionLevel2>> entry = it.next();
               PromotionLevel2 activePromotion = selectPricingCondition(entry.getKey(), entry.getValue(), productLine.lineData);

               if (activePromotion != null) {
                  applyPromotion(entry.getKey(), context, productLine, activePromotion, autoSelectedSet, orderActionListener, autoPromo);

                  if (docType.stockAlertLevel == DocumentType.StockAlertLevel.Block) {
                     switch (activePromotion.getValueType()) {
                        case BuyP1GetP2Quantity:
                        case BuyP1GetP2QuantityAndP1Discount:
                        case BuyP1GetP2QuantityAndP2Discount: {
                           Boolean res = checkByName(activePromotion.getGetProductIdOut());
                           // With blocking stock alerts, a buy-get promotion is rolled back when
                           // checkByName returns null or true. The line discount is reset, and the
                           // toast appears only for a non-null answer.
                           if (res == null || res) {

                              updateRelatedLines(entry.getKey(), productLine, entry.getValue().get(0), autoSelectedSet);
                              productLine.lineData.discountAmount = 0;
                              if (res != null) {

                                 // The toast goes through runOnUiThread, because this method may
                                 // run off the UI thread.
                                 if (context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(() -> {
                                       Toast.makeText(context, context.getString(2131822319), Toast.LENGTH_SHORT).show();
                                    });
                                 }
                                 else
                                    Toast.makeText(context, context.getString(2131822319), Toast.LENGTH_SHORT).show();
                              }

                              // The result is overwritten group by group, so it reflects the last
                              // group that had an active promotion.
                              result = false;
                              continue;
                           }
                        }
                     }
                  }
                  result = true;
               }
               else {

                  // A linked group that got no promotion has its line refreshed and its discount
                  // cleared.
                  if (extraToRefresh.contains(entry.getKey())) {
                     productLine.lineData.refreshLine(this);
                     productLine.lineData.discountAmount = 0;
                  }
               }
            }
         }

         // Linked discounts are recalculated only when the line has no base value and the caller
         // asked for a refresh.
         if ((productLine.lineData.getBaseValue() == 0) && (refresh)) {
            refreshLinkedDiscount(productLine);
         }
         productLine.lineData.finishPromotion(this);

      }
      // Runs even when promotions are disabled or skipped, so lines are always refreshed.
      refreshLines();

      if (refreshUI) {
         if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(()-> refreshTotals(context));
         }
         else
            refreshTotals(context);
      }
      return result;
   }

   public void refreshTotals(final Context context)
   {

      resetDeals();

      double total = netTotal;

      if (discountLevel == 1 || discountLevel == 4 || discountLevel == 5) {
         if (context instanceof DocumentActivityBase.DocumentListener) {
            ((DocumentActivityBase.DocumentListener) context).onAmountChanged(AppSettings.getInstance().totalDisplayMode == 1 || AppSettings.getInstance().totalDisplayMode == 2 ? grossTotal2 + total : total, isApproved() ? (int) getTotalDiscountValue() : Integer.MIN_VALUE);

            if (AppSettings.getInstance().showTotalRatio) {
               // A zero base gives 0 instead of dividing by zero; for example a total of 250 on a
               // base of 1000 gives 0.25.
               double p = baseAmount != 0 ? total / baseAmount : 0;
               ((DocumentActivityBase.DocumentListener) context).onTextChanged2(NumberFormatter.formatAmount(p), NumberFormatter.formatAmount(this.customer.details.limit));
            }

         }
         else {
            String titleText = AppUtils.formatMoney(AppSettings.getInstance().totalDisplayMode == 1 || AppSettings.getInstance().totalDisplayMode == 2 ? grossTotal2 + total : total);

            String noPromoStr = "";
            if (docType.discountDisplayMode > 0 && docType.discountDisplayMode <= 2) {
               if (isEditable2)
                  noPromoStr = " (" + AppUtils.formatTwoDecimals(totalDiscountValue) + "%) ";
            }

            titleText += noPromoStr;
            AppUtils.setHeaderTexts(context, context.getString(2131822842), titleText);
         }
      }
      if (context instanceof DocumentActivityBase.DocumentListener) {
         ((DocumentActivityBase.DocumentListener) context).onItemSelected2(countQualifyingItems(true, false));

      }
      if (duplicateType != 2) {
         double newTotal = AppSettings.getInstance().lineVatMode == AppSettings.LineVatMode.NetNoVat ? netTotal : totalAmount3;
         if (customer.details.balance < newTotal) {
            boolean needToShow = false, changedValue = false;
            // Credit check per duplicateType. 0 warns on every refresh. 4 and 6 act once per
            // document through the shared changed flag. 5 files a CreditExceed approval. 1 shows
            // the alternate message each time. 2 skips the check entirely.
            switch (duplicateType) {
               case 0: {
                  needToShow = true;
                  break;
               }
               case 4: {
                  if (!changed) {
                     changed = true;
                     needToShow = true;
                  }
                  break;
               }
               case 5: {
                  // The validation is replaced only when missing or when its amount differs from
                  // the new total, so repeated refreshes at the same total do not add requests or
                  // repeat the toast.
                  if (!getApprovalRequest().getValidations().containsKey(ApprovalRequest.ValidateType.CreditExceed) || ((CreditBalanceRequest) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.CreditExceed)).getRequestAmount() != newTotal) {
                     getApprovalRequest().addValidation(ApprovalRequest.ValidateType.CreditExceed, new CreditBalanceRequest(customer.details.balance, newTotal, AppUtils.newUuid()));
                     refreshValidations();
                     Toast.makeText(context, context.getString(2131821995) + " - " + context.getString(2131821994) + " - " + NumberFormatter.formatAmount(customer.details.balance) + " - " + context.getString(2131821662), Toast.LENGTH_LONG).show();
                  }
                  break;
               }
               case 6: {
                  if (!changed) {
                     changed = true;
                     changedValue = true;
                  }
                  break;
               }
            }
            if (needToShow)
               showMessage(context, context.getString(2131821994) + NumberFormatter.formatAmount(customer.details.balance), duplicateType);

            else if (duplicateType == 1 || changedValue) {
               showMessage(context, context.getString(2131821995) + NumberFormatter.formatAmount(customer.details.balance) + " " + context.getString(2131821994), duplicateType);

            }
         }
         else {
            if (duplicateType == 5) {
               getApprovalRequest().getValidations().remove(ApprovalRequest.ValidateType.CreditExceed);
            }
         }
      }
      if (docType.checkGeneralBlock) {
         if (customer.getDetails().isBlocked()) {
            double newTotal = AppSettings.getInstance().lineVatMode == AppSettings.LineVatMode.NetNoVat ? netTotal : totalAmount3;

            // Like CreditExceed, the GeneralBlock request is rebuilt only when its amount no
            // longer matches the current total.
            if (!getApprovalRequest().getValidations().containsKey(ApprovalRequest.ValidateType.GeneralBlock) || ((CustomerBalanceRequest) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.GeneralBlock)).getRequestAmount() != newTotal) {
               CustomerBalanceRequest request = new CustomerBalanceRequest(customer.getDetails().balance, newTotal, AppUtils.newUuid());
               getApprovalRequest().addValidation(ApprovalRequest.ValidateType.GeneralBlock, request);
               refreshValidations();
               Toast.makeText(context, request.buildMessage(context), Toast.LENGTH_LONG).show();
            }
         }
      }
      if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase) {
         // -1 marks "not queried yet", so the achievement is read once per document. A new or
         // reopened document passes its activity id as the key.
         if (cachedTotal == -1) {
            String documentKey = null;
            if (isNew2 || isReopened) {
               documentKey = "" + this.activityId;
            }
            cachedTotal = AchievementHelper.queryAchievement(context, customer.getId(), documentKey);
         }
      }
      else if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabaseAndAllForCustomer) {
         if (cachedTotal == -1) {
            String documentKey = null;
            if (isNew2 || isReopened) {
               documentKey = "" + this.activityId;
            }
            cachedTotal = AchievementHelper.queryAchievement(context, null, documentKey);
         }
      }

      double totalWithVat = getAmountByDisplayMode(total);

      if (cachedTotal != -1)
         totalWithVat = totalWithVat + cachedTotal;

      if (context instanceof DocumentActivityBase.DocumentListener) {
         // adjustments starts as null and must be set before refreshing a listener context. The
         // percentage is cast to int, so 87.9 shows as 87.
         double totalPercetage = calcPercentOfLimit(totalWithVat);
         ((DocumentActivityBase.DocumentListener) context).onTotalsUpdated(adjustments.getTotal(), adjustments.getAmount() + totalWithVat, (int) totalPercetage);
      }

      refreshLines();
   }

   public CustomerProfile getCustomerProfile()
   {
      if (customerProfile == null) {
         // Without a customer, the profile is built for an empty id and cached like any other.
         customerProfile = new CustomerProfile(customer != null ? customer.getId() : "");
      }
      return customerProfile;
   }

   public List getNotSoldRecentlyProducts()
   {
      if (notSoldRecently == null) {
         List productIds = new ArrayList<>();
         List commonList = ProductLists.loadList("Common", true, customer, ProductLists.getListId("NotSoldRecently"));
         if (commonList == null) {
            commonList = new ArrayList<>();
         }
         // Item records already in the Common NotSoldRecently list are left out. If loading the
         // extended list throws, the cached result is an empty list, which also drops these ids.
         for (ItemRecord record : (Collection<ItemRecord>) getItemRecords().records.values()) {
            if (!commonList.contains(record.productId)) {
               productIds.add(record.productId);
            }
         }
         try {
            notSoldRecently = AppUtils.combineLists(ProductLists.loadList(AppSettings.getInstance().productListsSource, false, customer,
                    ProductLists.getListId("NotSoldRecentlyExtended")), productIds);
         } catch (Exception e) {
            notSoldRecently = new ArrayList<>();
         }
      }
      return notSoldRecently;
   }

   public void setFilteredCategories(List filteredCategories)
   {
      this.filteredCategories = filteredCategories;
   }

   @Override
   public void resetDeals()
   {
      setDeals(null);
   }

   public String getTotalText()
   {
      double sum = 0;

      List<DocumentLine> lines = this.getDisplayedLines();

      for (DocumentLine line : lines) {
         sum += line.getLineTotal();
      }

      // Whole sums are printed without decimals, so 12.0 gives "12" while 12.5 goes through
      // numberFormat.
      if (Math.floor(sum) == sum)
         return Integer.toString((int) sum);
      else
         return numberFormat.format(sum);
   }

   public void startDocument(Activity activity)
   {
      // The date is asked for up front only for StartDocument supply-date mode on a document that
      // is neither transmitted nor modifiable. Every other case goes straight to the start
      // dialogs.
      if (docType.supplyDateMode != DocumentType.SupplyDateMode.StartDocument || isTransmittedFlag() || isModifiable()) {
         showStartDialogs(activity);
      }
      else {

         List<String> supplyDates = docType.supplyDatesListMode != DocumentType.SupplyDatesListMode.None ? getSupplyDates() : null;

         DateAvailabilityValidator validator = createNonWorkingDaysDialog(activity, supplyDates, isFeatureFlagSet());

         // The mandatory list dialog needs both MandatoryFromList mode and the feature flag;
         // otherwise the plain picker is offered the list, which may be null.
         if (docType.supplyDatesListMode == DocumentType.SupplyDatesListMode.MandatoryFromList && isFeatureFlagSet()) {
            MandatoryDatesDialog mandatoryDatesDialog = new MandatoryDatesDialog(this, activity, activity, getOrderDate(), false, validator, activity);
            mandatoryDatesDialog.setTitle(activity.getString(2131821653));
            mandatoryDatesDialog.show();
         }
         else {
            DatePickerDialog2 dialog = new DatePickerDialog2(activity, activity, getOrderDate(), false, validator, supplyDates) {

               @Override
               public void onDateSelected(Date selectedDate)
               {
                  // Cancelling the picker yields null, which leaves the document date unchanged.
                  if (selectedDate != null)
                     Document.this.setDocumentDate(activity, selectedDate);
               }
            };

            dialog.setTitle(activity.getString(2131821653));
            dialog.show();
         }
      }
   }

   public List copyAndTransform(List list)
   {
      if (list != null && !list.isEmpty()) {
         // Null or empty input yields a new empty list. Otherwise a copy is transformed, so the
         // caller's list is not passed in.
         return (List) ListTransformer.transform(new ArrayList<>(list));
      }
      return new ArrayList<>();
   }

}
