package com.jalvavio.BL;
import android.content.Context;

import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ItemDiscountDialog;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument
  implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument
{
  private CategoryQuestionnaire documentListener;
  private double paidAmount;
  private HashMap itemCache;
  private double totalAmount2;
  private boolean locked;
  private ProductVerification productVerification;
  public double grossTotal;
  public double discountTotal;
  public double grossTotal2;
  public double netTotal;
  private PendingChanges discountState;
  private ProductMinQtyManager priceSource;
  public double chargeTotal;
  public Date documentDate;
  private DocumentSnapshot allocationSnapshot;
  private Map allocationPlan;
  public ArrayList basketItems;
  private Map savedStates;
  private String creditTermCode;
  private InvoiceAllocationDecisionManager.Decision allocationDecision;
  public String comment2;
  public String comment1;
  public String comment22;
  private String externalReference;
  public String poNumber;
  public String description;
  private List filteredCategories;
  public int lineCount;
  public int documentStatus;
  private int pageCount;
  public int paymentPostponement;
  public boolean isNew2;
  private List deletedItems;
  private List changedItems;
  private Map basketsByKey;
  private Map categoryComments2;
  private double cachedTotal = -1.0D;
  private double totalDiscount = 0.0D;
  private double totalMultiTaxAmount2 = 0.0D;
  private double totalCredit = 0.0D;
  protected String currentDocId = "";
  public List appliedPromos = new ArrayList();
  private String customerName2 = null;
  public String agentName = "";
  public String notes = "";
  public int baseDays = 0;
  public int sequence = 0;
  public int copyCount = 0;
  public boolean hasErrorLog = false;
  public boolean isApproved = false;
  public boolean hasPaymentTermsDate = false;
  public boolean allowAddLines = true;
  public boolean customerDestroyedInShop = false;
  public boolean isEditable2 = true;
  public boolean isHold = false;
  public PlannedOrders basket = null;
  private String documentHash = "";
  private String headerId = "";
  private String supplierDynamicDetail2 = "";
  public Map baskets = null;
  private ItemRows.AllocationCallback listener2 = null;
  private ItemRows.PrintCallback onChangeListener = null;
  public boolean hasDeals = false;
  private Map extraValues = new HashMap();
  private boolean inSave = false;
  private boolean isPlannedSupplyDate = false;
  private List allItems = new ArrayList();
  private Map answersByKey = new HashMap();
  private boolean gpsReady = false;
  private String baseRequestUuid = null;
  private final ArrayList allocationListeners = new ArrayList();
  private boolean autoSaveOnFail = true;
  private volatile boolean isBusy = false;

  // Stops at the first line of the given product and line type
  private static class LineFinder extends DocumentIterator
  {
    public DocumentLine foundLine = null;
    private final String productId;
    private final int lineType;

    public LineFinder(BaseDocument document, String productId, int lineType)
    {
      super(document);
      this.productId = productId;
      this.lineType = lineType;
    }

    @Override
    protected boolean doOnIterate(DocumentLine line, boolean isPromotionLine, Iterator iterator)
    {
      if (line.productId.equals(this.productId) && line.lineType == this.lineType) {
        this.foundLine = line;
        return false;
      }
      return true;
    }

    @Override
    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
      return false;
    }
  }

  /**
   * Takes lines that were never sent, are not deleted and have a quantity. Lines with source 50
   * are taken only when recalc is set. Products missing from the index are skipped.
   */
  public List getUnsentItemIds(final boolean recalc)
  {
    ArrayList ids = new ArrayList();

    new DocumentIterator(Document.this)
    {
      @Override
      protected boolean doOnIterate(DocumentLine line, boolean PromotionLevel, Iterator iterator)
      {
        if (line.sentQuantity == 0.0D) {
          if (!line.isDeleted)
          {
            if (line.hasQuantity()) {
              if ((recalc) || (line.lineSource != 50)) {
                if (Document.this.getProductIndex().records.containsKey(line.productId)) {
                  ids.add(Integer.valueOf(( (ItemRecord2) Document.this.getProductIndex().records.get(line.productId) ).quantity));
                }
              }
            }
          }
        }
        return true;
      }

      @Override
      protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
        return false;
      }
    }
    .Iterate();

    return loadLines(com.jalvavio.Utilities.AppStoragePaths.productFileSubPath(1, docType, customer), ids, true);
  }

  /**
   * Empty unless the document type has a line filter and lines exist.
   */
  public List getMatchingLines()
  {
    List matchingLines = new ArrayList();
    if (docType.hasLineFilter()) {
      if (this.linesByProduct != null) {
        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
          if (line.matchesDocType(docType)) {
            matchingLines.add(line);
          }
        }
      }
    }

    return matchingLines;
  }

  /**
   * Unknown keys are skipped, and the lines are loaded from the product file.
   */
  public List getLineIdsByKeys(List productKeys, boolean sortByFileOrder)
  {
    ArrayList ids = new ArrayList();
    for (String key : (List<String>) productKeys) {
      ItemRecord2 lineData = (ItemRecord2)getProductIndex().records.get(key);
      if (lineData != null) {
        ids.add(Integer.valueOf(lineData.quantity));
      }
    }

    return loadLines(com.jalvavio.Utilities.AppStoragePaths.productFileSubPath(1, docType, customer), ids, sortByFileOrder);
  }

  public double getTotalDiscount()
  {
    return this.totalDiscount;
  }

  /**
   * Only edit levels 1 and 2 count, and only while the document is still editable.
   */
  public boolean isEditableStatus()
  {
    int status = docType.editLevel;
    return (status > 0) && (status <= 2) && (this.isEditable2);
  }

  @Override
  public ApprovalRequest getApprovalRequest()
  {
    if (com.jalvavio.Utilities.AppUtils.isEmpty3(this.baseRequestUuid)) {
      ApprovalRequest request = new ApprovalRequest();
      this.baseRequestUuid = request.getRequestUuid();
      ASKIApp.getInstance().putApprovalRequest(request.getRequestUuid(), request);
      return request;
    }

    ApprovalRequest request = ASKIApp.getInstance().getApprovalRequest(this.baseRequestUuid);
    if (request == null) {
      // Not cached yet: load it and look it up again
      Set requestIds = new HashSet();
      requestIds.add(this.baseRequestUuid);
      ApprovalRequest.loadByIds(ASKIApp.getContext(), requestIds, true);
      request = ASKIApp.getInstance().getApprovalRequest(this.baseRequestUuid);
    }
    return request;
  }

  /**
   * Whole values print without decimals, e.g. 3.0 gives "3", while 2.5 goes through decimalFormat.
   */
  @Override
  public String getQuantityText() {
    double totalAmountFloor = Math.floor(this.totalAmount2);
    if (totalAmountFloor == this.totalAmount2) {
      return ((int)this.totalAmount2 + "");
    }

    return decimalFormat.format(this.totalAmount2);
  }

  public ProductLine findDocumentLine(String productId)
  {
    ProductLine line = null;
    try {
      line = addLineForProduct(productId, "", null, null, 50, 0);
    } catch (Exception ex) {
      line = null;
    }
    return line;
  }

  /**
   * Locked while busy or while a save is running.
   */
  public boolean isLocked()
  {
    return this.isBusy || this.inSave;
  }

  /**
   * Appends to the given list the document lines for the products of its own items.
   */
  public void addRelatedItems(List otherItems)
  {
    List relatedItems = getLines(ProductLine.getProductCodes(otherItems), false);
    if (!relatedItems.isEmpty())
      otherItems.addAll(relatedItems);
  }

  public String getFileKey()
  {
    return this.baseRequestUuid;
  }

  public double getTotalVat()
  {
    return this.totalMultiTaxAmount2;
  }

  public void setPrintPending(boolean isPrintReady)
  {
    this.locked = isPrintReady;
  }

  @Override
  public String getTotalAmountText3()
  {
    return com.jalvavio.Utilities.AppUtils.formatWithTotalDecimals(this.discountTotal);
  }

  @Override
  public String getPaidText()
  {
    double paidFloor = Math.floor(this.paidAmount);
    if (paidFloor == this.paidAmount) {
      return ((int)this.paidAmount + "");
    }

    return decimalFormat.format(this.paidAmount);
  }

  public DateAvailabilityValidator createNonWorkingDaysDialog(Context context, List dates, boolean actionButtons)
  {
    // The dates restrict the choice only in MandatoryFromList mode and only when the list has
    // entries; otherwise null is passed and selection is not restricted.
    boolean restrictToList = docType.supplyDatesListMode == ProductDocSettings.SupplyDatesListMode.MandatoryFromList && !dates.isEmpty();
    List nonWorkingDays = restrictToList ? dates : null;

    return new DateAvailabilityValidator(context, "pda_NonWorkingDays.dat", nonWorkingDays, restrictToList, actionButtons);
  }

  public boolean isPrinted()
  {
    return this.gpsReady;
  }

  protected void updateArBalance(String number, Context context)
    throws Document.SaveDocumentException
  {
    // Modes 0 and 3 leave AR untouched. Mode 2 stores the negated total, e.g. a total of 150
    // becomes -150.
    if ((docType.arInfluence == 0) || (docType.arInfluence == 3)) {
      return;
    }

    double amount = getTotalAmount();

    if (docType.arInfluence == 2) {
      amount *= -1.0D;
    }

    try
    {
      // Single quotes are doubled so the numerator stays inside the SQL string literal.
      com.jalvavio.DataLayer.DatabaseHelper.runScript(context, "AskiDB.db", "UPDATE AR SET Amount = " + amount + " , IsUpdated = 1 WHERE FullNumerator = '" + String.valueOf(this.basket.getNumerator().getFullNumber()).replace("'", "''") + "'");
    }
    catch (Exception e)
    {
      com.jalvavio.Utilities.FileLogger.getInstance().logException("AR INFLUENCE", e);
      throw new SaveDocumentException();
    }
  }

  /**
   * Mode 1 always allows it, and mode 0 allows it only when the phone document setting is on. Any
   * other mode never allows it.
   */
  public boolean canSkipApproval()
  {
    return ((docType.phoneDocMode == 0) && (AppSettings.getInstance().allowPhoneDoc)) || (docType.phoneDocMode == 1);
  }

  public MixMatchBasket getLineByKey(String key)
  {
    return (MixMatchBasket)this.baskets.get(key);
  }

  public double getTotalCredit()
  {
    return this.totalCredit;
  }

  public void setPrintCallback(ItemRows.PrintCallback callBack)
  {
    this.onChangeListener = callBack;
  }

  // With unroll set, splits the lines by supplier and returns the suppliers; otherwise restores the saved lines
  @Override
  public List processAllocations(boolean unroll)
  {
    if (unroll) {
      ProductSupplierLoader supplierLoader = new ProductSupplierLoader(customer.getId());

      this.allocationPlan = supplierLoader.mapProductSuppliers(getUsedProductIds());

      this.savedStates = new HashMap();
      this.allocationSnapshot = new DocumentSnapshot(this);

      if (!this.allocationPlan.isEmpty()) {
        fillDocumentSnapshots(this.savedStates, this.allocationPlan);
        return supplierLoader.loadProductSuppliers();
      }
    }

    // Puts back the collections from before the last unroll. The state is then cleared, so a
    // second call cannot restore again.
    if (this.allocationSnapshot != null) {
      this.linesByProduct = this.allocationSnapshot.lines;
      this.packageLines = this.allocationSnapshot.linesByGroup;
      this.baskets = this.allocationSnapshot.customLinesCopy;
    }

    this.allocationPlan = null;
    this.savedStates = null;
    this.allocationSnapshot = null;

    refreshTotals();

    return null;
  }

  @Override
  public double getTotalNet()
  {
    return this.grossTotal2;
  }

  @Override
  public String getExtraInfo()
  {
    return "";
  }

  public void syncErpOut(Context context, boolean forceErpOutSync)
  {
    // Nothing happens without a header id. An activity record is saved only when forced and the
    // ERP number is non-empty. The stored activity is processed whenever a header row is found.
    if (!this.headerId.isEmpty()) {
      ArrayList quertResult = com.jalvavio.DataLayer.DatabaseHelper.queryRows(context, "AskiDB.db", "select  ERPIdOut as ERPNUM , activity_id as actId from DocHeader  where  _id = " + this.headerId);

      if ((forceErpOutSync) && (!quertResult.isEmpty()) && (((Map)quertResult.get(0)).get("ERPNUM") != null) && (!((String)(((Map)quertResult.get(0)).get("ERPNUM"))).isEmpty()))
      {
        ActivityRecord2 record = new ActivityRecord2(29, com.jalvavio.Utilities.AppUtils.getCurrentDate(), com.jalvavio.Utilities.AppUtils.getCurrentTime(), com.jalvavio.Utilities.AppUtils.getCurrentDate(), com.jalvavio.Utilities.AppUtils.getCurrentTime(), com.jalvavio.Utilities.AppUtils.getNewGuid(), 0, 0, customer.getId(), com.jalvavio.Utilities.AppUtils.getNewGuid(), "", customer.getId(), (String)(((Map)quertResult.get(0)).get("ERPNUM")));

        record.setBaseDoc(this.documentHash);

        record.save(context);
      }

      if (!quertResult.isEmpty())
        DocumentFactory.processActivity(context, (String)(((Map)quertResult.get(0)).get("actId")), false, null);
    }
  }

  /**
   * Checks bit 0x10, and only for positive values: 16 and 48 give true, while -16 gives false even
   * though the bit is set.
   */
  public boolean hasAdvancedMode()
  {
    return (AppSettings.getInstance().value97 > 0) && ((AppSettings.getInstance().value97 & 0x10) == 16);
  }

  /**
   * Runs only when promotions are active and auto print is off, for lines with a promotion state
   * that is not Canceled.
   */
  public void refreshLinkedDiscount(ProductLine line)
  {
    if (docType.isPromotionActive) {
      if (!AppSettings.getInstance().autoPrint) {
        if (line.lineData != null) {
          if ((line.lineData.promotionState != null) && (line.lineData.promotionState != PromotionLevel2.State.Canceled))
          {
            Map deals = getPriceCache();
            if ((line.lineData.promotionIndicators != null) && (!line.lineData.promotionIndicators.isEmpty()))
            {
              // The group of the first indicator takes precedence. When that group has a level
              // matching the line, the level is applied; otherwise the group's own item is
              // applied. When the group has no deal, the deal for the product code is used.
              if ((!com.jalvavio.Utilities.AppUtils.isEmpty3(((PromotionIndicator)line.lineData.promotionIndicators.get(0)).getGroupId())) && (deals.containsKey(((PromotionIndicator)line.lineData.promotionIndicators.get(0)).getGroupId())) && (((ItemSelection)deals.get(((PromotionIndicator)line.lineData.promotionIndicators.get(0)).getGroupId())).item != null) )
              {
                PromotionLevel2 level = PromotionLevel2.findMatchingSubGroupLevel(this, line.lineData, ( (ItemSelection)deals.get(((PromotionIndicator)line.lineData.promotionIndicators.get(0)).getGroupId())).item);

                PromotionLevel2 newPl = level == null ? ( (ItemSelection)deals.get(((PromotionIndicator)line.lineData.promotionIndicators.get(0)).getGroupId())).item : level;

                applyBuyXGetYPromotion(newPl, line.lineData);
              }
              else if ((deals.containsKey(line.productCode)) && (((ItemSelection)deals.get(line.productCode)).item != null)) {
                applyBuyXGetYPromotion(((ItemSelection)deals.get(line.productCode)).item, line.lineData);
              }
            }
          }
        }
      }
    }
  }

  public List getSubItems(String productKey)
  {
    return MixMatchBasket.loadActiveBasketIds(productKey);
  }

  public int getSequence()
  {
    return this.pageCount;
  }

  /**
   * Returns an empty list when no category has the id or when loading its products throws.
   */
  public List getSpecialFieldValues(String itemId)
  {
    ArrayList additionalItems = new ArrayList();
    ProductCategory selectedProdCategory = null;
    boolean found = false;

    if (this.basketItems != null) {
      for ( ProductCategory category : (ArrayList<ProductCategory>) this.basketItems) {
        if (category.getId().equals(itemId)) {
          found = true;
          selectedProdCategory = category;
          break;
        }
      }
    }

    if (found) {
      try {
        return selectedProdCategory.loadProducts(this);
      } catch (Exception e) {
        return additionalItems;
      }
    }
    return additionalItems;
  }

  // Totals per supplier, plus the total of the lines that have no supplier
  public List computeSplitTotals()
  {
    List summaries = new ArrayList();

    // The snapshot copies the maps and lists but not the lines, so removing entries during the
    // passes below does not touch it, while changes to a line object would.
    final DocumentSnapshot mainSnapshot = new DocumentSnapshot(this);

    final Map suppliers = new ProductSupplierLoader(customer.getId()).mapProductSuppliers(getUsedProductIds());
    final Map supplierSnapshots = new HashMap();

    DocumentIterator mainFilter = new DocumentIterator(this)
    {
      @Override
      protected boolean doOnIterate(DocumentLine line, boolean isPromotionTotal, Iterator iterator)
      {
        if (suppliers.containsKey(line.productId)) {
          iterator.remove();
        }
        return true;
      }

      // A basket goes with the supplier of the first product in its buy list. A basket with an
      // empty buy list is never removed, so it counts in the unassigned total and again in every
      // supplier total.
      @Override
      protected boolean doOnBasketIterate(MixMatchBasket lineBasket, Iterator iterator) {
        if (!lineBasket.getBuyList().isEmpty()) {
          String triggerCode = ( (BasketItem)lineBasket.getBuyList().get(0)).getProductCode();
          if (suppliers.containsKey(triggerCode)) {
            iterator.remove();
          }
        }
        return true;
      }
    };
    mainFilter.Iterate();
    refreshTotals();

    GroupAmount bucket = null;
    // The unassigned entry is added only when its total is above zero; a zero or negative total
    // gives no entry.
    if (this.netTotal + this.chargeTotal > 0.0D) {
      bucket = new GroupAmount(null, this.netTotal + this.chargeTotal);
    }

    // Put the full line set back before the supplier snapshots are filled, since the filter above
    // removed every supplier line from the live collections.
    this.linesByProduct = mainSnapshot.lines;
    this.packageLines = mainSnapshot.linesByGroup;
    this.baskets = mainSnapshot.customLinesCopy;
    refreshTotals();

    if (!suppliers.isEmpty()) {
      fillDocumentSnapshots(supplierSnapshots, suppliers);

      if (!supplierSnapshots.isEmpty()) {
        for ( Map.Entry entry : (Set<Map.Entry>) supplierSnapshots.entrySet()) {
          // Each supplier pass works on that supplier's own snapshot collections and leaves the
          // main snapshot intact.
          this.linesByProduct = ((DocumentSnapshot)entry.getValue()).lines;
          this.packageLines = ((DocumentSnapshot)entry.getValue()).linesByGroup;
          this.baskets = ((DocumentSnapshot)entry.getValue()).customLinesCopy;

          new DocumentIterator(this)
          {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isPromotionTotal, Iterator iterator) {
              // Drops lines with no supplier and lines whose supplier differs from this entry's
              // key.
              if ((!suppliers.containsKey(line.productId)) || (!((DocumentInfo)suppliers.get(line.productId)).equals(entry.getKey())))
              {
                iterator.remove();
              }
              return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket lineBasket, Iterator iterator) {
              if (!lineBasket.getBuyList().isEmpty()) {
                String triggerCode = ( (BasketItem)lineBasket.getBuyList().get(0)).getProductCode();
                if ((!suppliers.containsKey(triggerCode)) || (!((DocumentInfo)suppliers.get(triggerCode)).equals(entry.getKey())))
                {
                  iterator.remove();
                }
              }
              return true;
            }
          }
          .Iterate();
          refreshTotals();

          summaries.add(new GroupAmount((DocumentInfo)entry.getKey(), this.netTotal + this.chargeTotal));
        }
      }
    }

    // The unassigned total always comes after the supplier totals.
    if (bucket != null) {
      summaries.add(bucket);
    }
    this.linesByProduct = mainSnapshot.lines;
    this.packageLines = mainSnapshot.linesByGroup;
    this.baskets = mainSnapshot.customLinesCopy;

    refreshTotals();

    return summaries;
  }

  public void setAllocator( ItemRows.AllocationCallback listener)
  {
    this.listener2 = listener;
  }

  /**
   * The checks run in order and stop at the first refusal, so later checks, including saving
   * dynamic comments, do not run for a refused line.
   */
  @Override
  protected boolean canAddLine(Context context, Map deals, DocumentLine line)
  {
    boolean allowed = super.canAddLine(context, deals, line);
    if (allowed)
      allowed = insertProductDiscountLines(context, line);
    if (allowed)
      allowed = insertLineConditionPricing(context, line);
    if (allowed)
      allowed = checkSerials(context, line);
    if (allowed) {
      allowed = saveDynamicComments(context, this.currentDocId, line);
    }
    return allowed;
  }

  @Override
  public String getHeaderNote()
  {
    return "";
  }

  public boolean isTransmittedFlag()
  {
    return this.isPlannedSupplyDate;
  }

  /**
   * Only discount changes and promotion discount changes change the line source, to 5 and 6. Other
   * change types keep the current source.
   */
  public void updateLineDiscount(DocumentLine item, double boxes, double percent, ItemDiscountDialog.DiscountChangeType changeType)
  {
    item.boxes = boxes;
    item.discountChangeType = changeType;

    switch (changeType) {
    case DiscountChanged:
      item.lineSource = 5;
      break;
    case PromotionDiscountChanged:
      item.lineSource = 6;
      break;
    default:
      break;
    }

    // The percent is applied only to lines in a manual group or a promotion. Other lines get only
    // the new boxes value.
    if ((item.getManualGroupKey() != null) && (!item.getManualGroupKey().isEmpty()) || (item.isInPromotion(this))) {
      Map couplings = getLinePromotions(item);

      if ((couplings != null) && (!couplings.isEmpty())) {
        for ( PromotionLevel2 couplingLevel : (Collection<PromotionLevel2>) couplings.values()) {
          // The percents are compared exactly, so a coupling level that differs only by rounding
          // still marks the line as mismatched.
          if ((couplingLevel == null) || (!couplingLevel.getValueType().isDiscount()) || (couplingLevel.getDiscountPercent() != percent))
          {
            item.discountMismatch = true;
            break;
          }
        }

      }

      item.setDiscountPercent(percent);
    }

    // The line is recalculated before it is refreshed.
    item.recalculate(true, this);
    item.refresh(this);
  }

  /**
   * Returns the names of baskets that fail validation. With firstOnly set, it stops after the
   * first one.
   */
  public ArrayList getLineSummaries(boolean firstOnly)
  {
    ArrayList problems = new ArrayList();
    if (this.baskets != null) {
      for ( MixMatchBasket basket : (Collection<MixMatchBasket>) this.baskets.values())
        if ((basket != null) && (!basket.validate())) {
          problems.add(basket.getName());
          if (firstOnly) {
            break;
          }
        }
    }
    return problems;
  }

  /**
   * Null when there is no cache or the code is not in it.
   */
  public Integer getRowIndex(String productCode)
  {
    Integer index = null;
    if (this.itemCache != null) {
      index = (Integer)this.itemCache.get(productCode);
    }
    return index;
  }

  public double sumByType(int type)
  {
    Document.AmountSummer summer = new Document.AmountSummer(this, type);
    summer.Iterate();
    return summer.sum;
  }

  /**
   * Does nothing when the product is in no group. Otherwise it creates the group entry if needed
   * and applies the price to every other line of the group: lines in the given list, document
   * lines and package lines. The condition's own line is left out.
   */
  public void applyGroupQuantity(List lines, ProductLine condition, double price, int quantity)
  {
    String groupKey = getLineCache().getGroupOf(condition.productCode);
    if (groupKey != null) {
      ManualChangeProductGroups.ManualChangeItem resultItem = getDiscountState().getEntry(groupKey);
      if (resultItem == null) {
        resultItem = new ManualChangeProductGroups.ManualChangeItem(groupKey);
        getDiscountState().addEntry(resultItem);
      }
      resultItem.setPrice(price);
      resultItem.setQuantity(quantity);

      condition.lineData.setManualGroupKey(groupKey);
      List groupItems = (List)getLineCache().getGroups().get(groupKey);
      if (groupItems != null) {
        if (lines != null) {
          for ( ProductLine pl : (List<ProductLine>) lines) {
            if ((groupItems.contains(pl.productCode)) && (!condition.equals(pl))) {
              applyLineValue(pl.lineData, resultItem, price, true);
            }
          }
        }

        for ( String productKey : (List<String>) groupItems) {
          DocumentLine ch = (DocumentLine)this.linesByProduct.get(productKey);
          if ((ch != null) && (!ch.equals(condition.lineData))) {
            applyLineValue(ch, resultItem, price, true);
          }

          List<DocumentLine> changeList = (List)this.packageLines.get(productKey);
          if (changeList != null) {
            for ( DocumentLine change : changeList) {
              if ((change != null) && (!change.equals(condition.lineData))) {
                applyLineValue(change, resultItem, price, true);
              }
            }
          }

          // Removes each group product's own pending entry after the group value has been applied
          // to that product's lines.
          getDiscountState().removeByKey(productKey);
        }
      }
    }
  }

  @Override
  public void loadMembersFromRecovery(ObjectInput in)
  {
    DataFiles.CrashReporter.logMessage("loadMembersFromRecovery");
    try
    {
      in.readObject();
      if (((String)in.readObject()).equals(customer.getId()))
        if (((String)in.readObject()).equals(docType.code))
        {
          this.creditTermCode = ((String)in.readObject());
          this.comment2 = ((String)in.readObject());
          this.comment1 = ((String)in.readObject());
          this.comment22 = ((String)in.readObject());
          this.poNumber = ((String)in.readObject());
          this.description = ((String)in.readObject());
          this.documentStatus = ((Integer)in.readObject()).intValue();
          this.lineCount = ((Integer)in.readObject()).intValue();
          this.isReadOnly = (Boolean)in.readObject();
          this.isApproved = ((Boolean)in.readObject()).booleanValue();
          this.documentComment = ((String)in.readObject());
          this.documentRemark = ((String)in.readObject());

          this.linesByProduct = ((HashMap)in.readObject());

          this.pricesVisible = (Boolean)in.readObject();
          this.stockVisible = (Boolean)in.readObject();
          this.sortOptions = ((ProductSortOptions)in.readObject());
          this.documentDate = ((Date)in.readObject());
          // A non-null date sets the flag, but a null date leaves the flag's earlier value in
          // place.
          if (this.documentDate != null) {
            this.hasPaymentTermsDate = true;
          }
          this.paymentPostponement = ((Integer)in.readObject()).intValue();
          this.isManual = (Boolean)in.readObject();

          this.packageLines = ((Map)in.readObject());
          this.allowAddLines = ((Boolean)in.readObject()).booleanValue();
          this.basket = ((PlannedOrders)in.readObject());
          // Agent fields are only present when the document type has agent details; reading them
          // otherwise would shift every value after them.
          if (docType.hasAgentDetails) {
            this.agentName = ((String)in.readObject());
            this.sequence = ((Integer)in.readObject()).intValue();
            this.notes = ((String)in.readObject());
            this.customerDestroyedInShop = ((Boolean)in.readObject()).booleanValue();
          }

          this.extraValues = ((Map)in.readObject());
          this.isHold = ((Boolean)in.readObject()).booleanValue();
          this.documentDiscount = (Double)in.readObject();
          this.documentListener = ( (CategoryQuestionnaire) in.readObject());
          this.isPlannedSupplyDate = ((Boolean)in.readObject()).booleanValue();
          this.allItems = ((List)in.readObject());
          this.baskets = ((Map)in.readObject());
          this.isNew2 = ((Boolean)in.readObject()).booleanValue();
          this.currentDocId = ((String)in.readObject());
          this.startTime = (Long)in.readObject();
          this.hasErrorLog = ((Boolean)in.readObject()).booleanValue();
          this.sourceType = (Integer)in.readObject();
          this.deletedItems = ((List)in.readObject());
          this.changedItems = ((List)in.readObject());
          this.basketsByKey = ((Map)in.readObject());
          this.categoryComments2 = ((Map)in.readObject());
          this.answersByKey = ((Map)in.readObject());
          this.productVerification = ( (ProductVerification) in.readObject());
          this.baseRequestUuid = ((String)in.readObject());
          this.filteredCategories = ((List)in.readObject());
          this.hasDeals = ((Boolean)in.readObject()).booleanValue();
          // The saved request is registered under its saved uuid so that getApprovalRequest can
          // find it later.
          ApprovalRequest request = (ApprovalRequest)in.readObject();
          if (request != null) {
            ASKIApp.getInstance().putApprovalRequest(request.getSavedRequestUuid(), request);
          }

          // The pending changes are only in the stream when manual group changes are enabled.
          if (AppSettings.getInstance().manualChangeProdGroups > 0) {
            this.discountState = ( (PendingChanges) in.readObject());
            if (this.discountState != null) {
              this.discountState.mergePending();
            }
          }
          this.priceSource = ( (ProductMinQtyManager) in.readObject());
        }
    }
    catch (Exception ex)
    {
      ex.getMessage();
      DataFiles.CrashReporter.recordException(ex, true);
    }

    notifyDocumentUpdated();
  }

  @Override
  public String getTotalGross()
  {
    return com.jalvavio.Utilities.AppUtils.formatWithTotalDecimals(this.grossTotal);
  }

  /**
   * The date is today plus baseDays plus copyCount, e.g. 30 + 2 gives 32 days from now.
   */
  public String getDueDateText()
  {
    return com.jalvavio.Utilities.AppUtils.formatDateCompact(com.jalvavio.Utilities.AppUtils.addDays(Calendar.getInstance().getTime(), this.baseDays + this.copyCount));
  }

  public Map getLinesByKey()
  {
    return this.baskets;
  }

  public static class SaveDocumentException extends Exception
  {
    public SaveDocumentException()
    {
    }

    public SaveDocumentException(String detailMessage, Throwable throwable)
    {
      super(detailMessage, throwable);
    }

    public SaveDocumentException(String detailMessage)
    {
      super(detailMessage);
    }
  }

  // Copy of the document's line collections
  private static class DocumentSnapshot
  {
    public HashMap lines;
    public Map linesByGroup;
    public Map customLinesCopy;

    public DocumentSnapshot(Document doc)
    {
      this.lines = new HashMap(doc.linesByProduct);
      this.linesByGroup = new HashMap();
      if (doc.packageLines != null)
        for ( String key : (Set<String>) doc.packageLines.keySet()) {
          List<DocumentLine> group = (List)doc.packageLines.get(key);
          if (group != null)
            this.linesByGroup.put(key, new ArrayList(group));
        }
      this.customLinesCopy = new HashMap(doc.baskets);
    }
  }

  // Mode 1 sums the line totals, any other mode sums unit price times quantity
  private static class AmountSummer extends DocumentIterator
  {
    public double sum = 0.0D;
    private final int mode;

    public AmountSummer(BaseDocument source, int fieldSelector)
    {
      super(source);
      this.mode = fieldSelector;
    }

    /**
     * E.g. unit price 2.5 with quantity 4 adds 10 in any mode other than 1.
     */
    @Override
    protected boolean doOnIterate(DocumentLine line, boolean isUserSelection, Iterator iterator)
    {
      this.sum += ( this.mode == 1 ? line.getLineTotal() : line.getUnitPrice() * line.quantity);

      return true;
    }

    @Override
    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
      return false;
    }
  }
}
