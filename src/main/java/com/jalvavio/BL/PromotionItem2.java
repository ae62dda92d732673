/*
 * Models one product line in a promotion request together with its price levels
 * (PromotionRequestItem). Levels are read first from repository rows and can then be merged with
 * rows from the local PromotionRequestLevels table; they are kept sorted by quantity type and
 * buy-from quantity. Status and group membership are each held as a PersistableItem, with a
 * databaseValue from loaded rows and a fileValue for local changes; both getStatus and
 * getGroupType combine the two. save inserts the product row and then saves every level under the
 * new row id.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.BL.PersistableItem.RecordSource;
import com.jalvavio.BL.Product.ProductField;
import com.jalvavio.BL.PromotionLevelRequest.ePromotionLevelRequestMode;
import com.jalvavio.BL.PromotionRequestRepository.RequestDetailField;
import com.jalvavio.DataLayer.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PromotionItem2 implements Serializable
{
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List levels = null;
	private PersistableItem status = null;
	private PersistableItem groupInfo = null;
	private String productId;
	private String productName;
	private String promotionRequestId;
	private int productRequestId;
	/**
	 * True for an item created here for a new product: it has no stored levels to read, and save
	 * sets it to false.
	 */
	private boolean fresh;
	private boolean modified;
	private boolean hasChanges = false;
	private PersistableItem.RecordSource initialStatus;
	/**
	 * Stops loadFromMap from running twice; save clears it so the next loadFromMap reads the
	 * stored row again.
	 */
	private boolean loaded = false;
	
	public PersistableItem.RecordSource getInitialStatus()
	{
		return initialStatus;
	}
	
	private TransmitStatus groupType = null; 
	
	/**
	 * Stays at -1 until refreshCounts runs.
	 */
	private int activeCount=-1;
	
	/**
	 * Protected so subclasses can make their own level type; this version builds each level from
	 * this item's own initial status and group type, passing false first.
	 */
	protected PromotionRequestItem createLevel(boolean isTransferred, RecordSource initialStatus, TransmitStatus groupType)
	{
		return new PromotionRequestItem(false,this.getInitialStatus(),this.groupType);
	}
	
	public void markModified()
	{
		this.modified = true;
	}
	
	/**
	 * Used for items that will be filled by loadFromRow or loadFromMap. Until one of them runs,
	 * status and groupInfo are null, so getStatus and getGroupType must not be called before that.
	 */
	public PromotionItem2(RecordSource initialStatus, TransmitStatus groupType)
	{
		this.fresh  = false;
		this.modified = false;
		this.initialStatus = initialStatus;
		this.groupType=groupType;
	}

	public PromotionItem2(Product product, String promotionRequestId, int productRequestId, 
			PersistableItem.RecordSource initialStatus, final TransmitStatus groupType)
	{
		this.fresh = true;
		this.initialStatus =initialStatus;
		
		// A null product gives empty id and name, so save still writes non-null values.
		if(product!=null) {
			this.productId = product.getFields().get(ProductField.Id);
			this.productName =  product.getFields().get(ProductField.Name);
		} else {
			this.productId ="";
			this.productName =  "";
		}
		
		this.promotionRequestId = promotionRequestId;
		this.productRequestId = productRequestId;
		this.status = new PersistableItem();
		this.status.fileValue = ProductStatus.Active;
		this.groupInfo = new PersistableItem();
		this.groupInfo.fileValue = GroupType.Regular;
		this.groupType=groupType;
	}

	/**
	 * True when this item is marked modified or any level is canceled. It walks getLevels(context,
	 * false), and the plain | means both sides are always evaluated.
	 */
	private boolean anyModified(Context context, List items)
	{
		boolean anyModified = false;
		
		for(Object item :getLevels(context,false) )
		{
			PromotionRequestItem level = (PromotionRequestItem) item;
			if (level.isCanceled())
			{
				anyModified = true;
				break;
			}
		}
		
		return this.modified |anyModified;
	}
	
	@SuppressWarnings({ "unchecked" })
	private void loadRows() 
	{
		// Called once, when a non-fresh item first builds its list; the repository rows are
		// appended in their given order.
		for(String[] row : PromotionRequestRepository.loadLevels(promotionRequestId, productRequestId))
		{
			PromotionRequestItem item = createLevel(false,getInitialStatus(),groupType);
			item.loadFromRow(row);
			levels.add(item);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void saveLevels(Context context, int parentRecordId, boolean enteredManually) 
	{
		// Passing true merges stored database levels in first, so they are saved too. Each level's
		// canceled flag is cleared only after its own save.
		List levels = getLevels(context, true);
		
		for(Object item : levels)
		{
			PromotionRequestItem level = (PromotionRequestItem) item;
			level.saveToDatabase(context, parentRecordId, enteredManually);
			level.setCanceled(false);
		}
	}
	
	@SuppressWarnings({ "unchecked" })
	private void loadLevelsFromDb(Context context)
	{
		// Filters on the request product id, so requestProductId must already be set. Single
		// quotes in the promotion request id are doubled so the id fits inside the quoted SQL
		// literal.
		ArrayList<Map> rows = (ArrayList<Map>) DatabaseHelper.queryRows(context, "AskiDB.db", 
									String.format(Locale.ENGLISH, 
											"SELECT * FROM PromotionRequestLevels " +
											"WHERE ProductHeaderId = %d AND ProductRequestMainId = %d " +
												"AND PromotionRequestMainId = '%s'", 
												this.getRequestProductId(), 
												this.getProductRequestId(),
												String.valueOf(this.getPromotionRequestId()).replace("'", "''")));
		
		for (Map row : rows)
		{
			// Rows are matched to existing levels by LevelMainId, so repeated calls update levels
			// in place instead of adding copies; a missing or non-numeric id throws
			// NumberFormatException.
			int levelId = Integer.parseInt((String)row.get("LevelMainId"));
			boolean found = false;
			for (Object item : levels)
			{
				PromotionRequestItem level = (PromotionRequestItem) item;
				if (level.getCurrent().getLevelRequestMainId() == levelId) 
				{
					level.loadFromMap(row);
					found = true;
					break;
				}
			}
			
			if (!found)
			{
				PromotionRequestItem newLevel = createLevel(false,getInitialStatus(), groupType);
				newLevel.loadFromMap(row);
				levels.add(newLevel);
			}
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void sortLevels() 
	{
		// Orders by quantity type code, then by buy-from quantity, both ascending; levels (type 1,
		// from 10) and (type 1, from 5) sort as from 5, then from 10. Collections.sort is stable,
		// so equal levels keep their order.
		Comparator comparePromotions = new Comparator() {
			
			public int compareItems(PromotionRequestItem m1, PromotionRequestItem m2)
			{
				if(m1.getCurrent().getQtyType().getCode() > m2.getCurrent().getQtyType().getCode())
					return 1;
				if(m1.getCurrent().getQtyType().getCode() < m2.getCurrent().getQtyType().getCode())
					return -1;
				
				if(m1.getCurrent().getBuyFromQuantity() > m2.getCurrent().getBuyFromQuantity())
					return 1;
				if(m1.getCurrent().getBuyFromQuantity() < m2.getCurrent().getBuyFromQuantity())
					return -1;
				return 0;
			}
			@Override
			public int compare(Object m1, Object m2) {
				return compareItems((PromotionRequestItem) m1, (PromotionRequestItem) m2 );
			}
		};
		
		Collections.sort(levels, comparePromotions);
	}

	@SuppressWarnings("unchecked")
	public void addLevel(Context context, PromotionRequestItem item)
	{
		// Database levels are merged first so the new id also accounts for stored levels.
		List levels = getLevels(context, true);
		
		int levelId = 0;
		
		for(Object object : levels)
		{
			PromotionRequestItem level = ((PromotionRequestItem) object);
			// The new id is one above the highest existing id: ids 1 and 3 give 4, and an empty
			// list gives 1.
			if (level.getCurrent().getLevelRequestMainId() > levelId) levelId = level.getCurrent().getLevelRequestMainId();
		}
		
		item.getCurrent().setLevelRequestMainId(levelId + 1);
		item.getCurrent().setProductRequestMainId(getProductRequestId());
		item.getCurrent().setPromotionRequestMainId(getPromotionRequestId());
		
		levels.add(item);
		
		sortLevels();
	}
	
	@SuppressWarnings({ "rawtypes" })
	public List getLevels(Context context, boolean load)
	{
		// A fresh item starts with an empty list and never reads repository rows.
		if (this.levels == null) 
		{
			this.levels = new ArrayList<PromotionRequestItem>();
			if(!fresh) {
				loadRows();
			}
		}
		// Each call with load true on a non-fresh item queries the database again, and every call
		// sorts the list again.
		if (load&&!fresh)  loadLevelsFromDb(context);
		sortLevels();
		return this.levels;
	}
	
	
	/**
	 * Canceled on either side wins; otherwise the product counts as Active.
	 */
	public ProductStatus getStatus()
	{
		ProductStatus result = ProductStatus.Active;
		
		if (this.status.databaseValue != null && status.databaseValue == ProductStatus.Canceled) result = ProductStatus.Canceled; 
		
		if (this.status.fileValue != null && status.fileValue == ProductStatus.Canceled) result = ProductStatus.Canceled;
		
		return result;
	}
	
	/**
	 * Changes only the local side; databaseValue is left as loaded, and getStatus still reports
	 * Canceled.
	 */
	public void cancel()
	{
		this.status.fileValue = ProductStatus.Canceled;
		this.modified = true;
	}
	
	
	public void removeCanceledLevels()
	{
		if(this.levels==null)
			return;
		// Removes every level for which isUnsaved is true; it does nothing if the list was never
		// built.
		for(Iterator<PromotionRequestItem> iter = this.levels.iterator(); iter.hasNext();)
		{
			PromotionRequestItem item = iter.next();
			
			if (item.isUnsaved()) 
				iter.remove();
		}
	}

	public void removeLevel(Context context, PromotionRequestItem level)
	{
		List levels = getLevels(context, true);
		
		for(Iterator iter = levels.iterator(); iter.hasNext();)
		{
			PromotionRequestItem item = (PromotionRequestItem)iter.next();
			
			// Only the first level with the same LevelRequestMainId is handled. If the passed
			// level is unsaved, the list entry is removed; otherwise cancel is called on the
			// passed level.
			if (item.getCurrent().getLevelRequestMainId() == level.getCurrent().getLevelRequestMainId()) 
			{
				if (level.isUnsaved())
					iter.remove(); 
				else level.cancel();
				break;
			}
		}
	}
	
	/**
	 * Ordinals are what save writes and what loadFromRow and loadFromMap read back, so reordering
	 * these constants would misread stored rows.
	 */
	public static enum ProductStatus 
	{
		Active,
		Canceled
	}
	
	public static enum GroupType 
	{
		Regular,
		Group,
		GroupDisabled
	}

	public void loadFromRow(String[] row)
	{
		
		// Columns are found by RequestDetailField ordinal. A bad or missing status throws, but a
		// bad group value falls back to Regular.
		this.productRequestId = Integer.parseInt(row[RequestDetailField.ProductRequestMainId.ordinal()]);
		this.promotionRequestId = row[RequestDetailField.PromotionRequestMainId.ordinal()];
		
		this.productId = row[RequestDetailField.ProductId.ordinal()];
		this.productName = row[RequestDetailField.ProductName.ordinal()];
	
		this.status = new PersistableItem();
		int statusId =Integer.parseInt(row[RequestDetailField.Status.ordinal()]);
		this.status.databaseValue = ProductStatus.values()[statusId];
		
		this.groupInfo = new PersistableItem();
		try{
			int val =Integer.parseInt(row[RequestDetailField.IsInGroup.ordinal()]);
			this.groupInfo.databaseValue = GroupType.values()[val];
		}catch(Exception e)
		{
			this.groupInfo.databaseValue = GroupType.Regular;
		}
		
	}
	
	public boolean isFresh()
	{
		return this.fresh;
	}
		
	@SuppressWarnings("unchecked")
	public boolean hasUpdatedLevel(Context context)
	{
		// Returns true as soon as any level is in the Updated mode.
		List levels = getLevels(context, false);
		
		boolean hasUpdatedLevel = false;

		for(Object item :levels)
		{
			PromotionRequestItem level = (PromotionRequestItem) item;
			
			if((level).getCurrent().getMode() == ePromotionLevelRequestMode.Updated)
			{
				hasUpdatedLevel = true;
				break;
			}
		}
		
		return hasUpdatedLevel;
	}
	
	@SuppressWarnings("unchecked")
	public boolean hasModifications(Context context)
	{
		List levels = getLevels(context, false);
		
		return anyModified(context, levels);
		
	}

	/**
	 * Returns true as soon as one level is unsaved.
	 */
	@SuppressWarnings("unchecked")
	public boolean hasUnsavedLevels(Context context)
	{
		boolean hasUnsaved = false;
		
		List levels = getLevels(context, false);
		
		for(Object item :levels)
		{
			PromotionRequestItem level = (PromotionRequestItem) item;
			if (level.isUnsaved())
			{
				hasUnsaved=true;
				break;
			}
		}
		
		return hasUnsaved;
	}
	
	/**
	 * A level that the server has not received yet: edited here or not saved.
	 */
	public boolean isPending(Context context)
	{
		return hasUpdatedLevel(context) || hasUnsavedLevels(context);
	}

	/**
	 * Every level stands as the server returned it.
	 */
	public boolean isApproved(Context context)
	{
		// Each helper calls getLevels again, so one call walks the level list several times.
		return !isPending(context) && !hasModifications(context);
	}

	/**
	 * Loaded with the server's request and not changed here since.
	 */
	public boolean isConfirmed(Context context)
	{
		// Does not use the context: hasChanges is only the snapshot taken by the last
		// refreshCounts.
		return !isFresh() && !isChanged();
	}

	/**
	 * Only lock sets this flag; no method in this class clears it.
	 */
	private boolean locked = false;
	public boolean isLocked()
	{
		return locked;
	}
	public void lock()
	{
		locked=true;
	}

	public boolean isChanged()
	{
		return hasChanges;
	}
	
	@SuppressWarnings("unchecked")
	public void save(Context context, int headerId, boolean showSelectors)
	{
		Map map = new HashMap();
		map.put("PromotionRequestMainId", this.getPromotionRequestId());
		map.put("header_id", Integer.toString(headerId));
		map.put("ProductId",this.getProductId());
		map.put("ProductName",this.getProductName());
		map.put("ProductRequestMainId",Integer.toString(this.getProductRequestId()));
		map.put("Status",Integer.toString(this.getStatus().ordinal()));
		// Marks the row as a variance when this object is a VarianceRequest subclass.
		map.put("IsVariance",this instanceof VarianceRequest?"1":"0");
		// For a Manager requester a Regular item is stored as GroupDisabled; every other case
		// stores the current group type's ordinal.
		if (AppSettings.getInstance().promotionRequesterType==PromotionRequestRepository.RequestRole.Manager&&
				this.getGroupType()==PromotionItem2.GroupType.Regular)
			map.put("IsInGroup",Integer.toString(PromotionItem2.GroupType.GroupDisabled.ordinal()));
		else
			map.put("IsInGroup",Integer.toString(this.getGroupType().ordinal()));
		
		// The new row id becomes the parent id for every level saved next; showSelectors is passed
		// on as the levels' enteredManually flag.
		int itemId = (int) DatabaseHelper.insertRecord(context, "AskiDB.db", "PromotionRequestProduct", map);
		
		this.saveLevels(context, itemId, showSelectors);
		
		this.fresh = false;
		this.loaded = false;
	}
	


	 @SuppressWarnings({ "rawtypes", "unchecked" })
	 public void loadFromMap(Context context, Map item)
	 {
		 // Fresh items have no stored row, and items already loaded are skipped until save resets
		 // loaded.
		 if (this.fresh || this.loaded) return;
		
		 if (status == null) status = new PersistableItem();
		 
		 this.status.fileValue = ProductStatus.values()[Integer.parseInt((String)item.get("Status"))];
		 
		 if (groupInfo == null) groupInfo = new PersistableItem();
		 
		 try{
		 this.groupInfo.fileValue = GroupType.values()[Integer.parseInt((String)item.get("IsInGroup"))];
		 }catch(Exception e){
			 this.groupInfo.fileValue = GroupType.Regular;
		 }
		 
		 // requestProductId must be set before refreshCounts, because the level query filters on
		 // it.
		 this.requestProductId = Integer.parseInt((String)item.get("RequestProductId"));
		 this.productRequestId =  Integer.parseInt((String)item.get("ProductRequestMainId"));
		 this.promotionRequestId = (String)item.get("PromotionRequestMainId");
		 this.productId = (String)item.get("ProductId");
		 this.productName = (String)item.get("ProductName");
		 
		 this.refreshCounts(context);
		 
		 this.loaded = true;
	 }
	 
	 @SuppressWarnings("unchecked")
	public void refreshCounts(Context context) 
	 {
		 // Loads database levels, then counts levels whose mode is not Canceled, but only while
		 // the product is Active; a canceled product gets 0. hasChanges is updated at the same
		 // time.
		 List levels = this.getLevels(context, true);
		 
		 this.activeCount = 0;
		 
		 if (getStatus() == ProductStatus.Active) 
			 for(Object item : levels)
			 {
				 PromotionRequestItem  level = (PromotionRequestItem) item;
				 if (level.getCurrent().getMode() != ePromotionLevelRequestMode.Canceled) this.activeCount ++;
			 }
		 
		 this.hasChanges = anyModified(context, levels);
	 }


	public int getRequestProductId() {
		return requestProductId;
	}

	private int requestProductId;

	public int getActiveCount() {
		return activeCount;
	}


	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductRequestId() {
		return productRequestId;
	}

	public String getPromotionRequestId() {
		return promotionRequestId;
	}
	
	/**
	 * Changes only the local value; a GroupDisabled database value still overrides it in
	 * getGroupType.
	 */
	public void setGroupState(GroupType val)
	{
		groupInfo.fileValue = val;
	}
	
	public GroupType getGroupType() {
		// The database value is read first, and GroupDisabled there is final. Otherwise a local
		// value replaces it: database Group with local Regular gives Regular, and no values at all
		// give Regular.
		GroupType result =GroupType.Regular;
		if(groupInfo.databaseValue!=null)
			result =(GroupType)groupInfo.databaseValue;
		if(result==PromotionItem2.GroupType.GroupDisabled)
			return result;
		if(groupInfo.fileValue!=null)
			result =(GroupType)groupInfo.fileValue;
		return result;
	}
}
