/*
 * Holds one product of a promotion request together with its discount levels, merging values read
 * from a file with values stored in the local database. Levels are loaded lazily by getLevels:
 * from file rows for non-pending products, then refreshed and extended from the
 * PromotionRequestLevels table, and re-sorted on every call. Mode and relation each keep a file
 * value and a database value, and getMode and getRelation combine the two. Save inserts a product
 * row and then saves every level under the new row id. Level queries filter on the row id that
 * UpdateFromDatabase sets, which is 0 until then.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PromotionRequestProduct implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Column names of the PromotionRequestProduct table, shared by Save when writing and
	 * UpdateFromDatabase when reading.
	 */
	private static final String sf_PromotionRequestMainId = "PromotionRequestMainId";
	private static final String sf_ProductId = "ProductId";
	private static final String sf_ProductName = "ProductName";
	private static final String sf_ProductRequestMainId = "ProductRequestMainId";
	private static final String sf_header_id = "header_id";
	private static final String sf_Status = "Status";
	private static final String sf_IsVariance = "IsVariance";
	private static final String sf_IsInGroup = "IsInGroup";
	
	/**
	 * Marks m_NumberOfLevelsForShow as not yet computed until UpdateMembersForShow runs.
	 */
	private static final int sf_NotInitiated = -1;
	
	/**
	 * Ordinals are stored in the IsInGroup column and read back by index, so reordering these
	 * constants changes the meaning of saved data.
	 */
	public enum ePromotionRequestProductRelation {
		Regular,
		Group,
		GroupDisabled
	}
	
	/**
	 * Ordinals are written to the Status column and parsed back by index, so the constant order
	 * must stay fixed.
	 */
	public enum ePromotionRequestProductMode {
		Active,
		Canceled
	}

	/**
	 * Null means the levels have not been loaded yet; getLevels builds the list once and then
	 * keeps and returns this same list.
	 */
	private List<LevelSourcesHolder> m_Levels = null;
	private DataSourcesHolder<ePromotionRequestProductMode> m_Mode = null;
	private DataSourcesHolder<ePromotionRequestProductRelation> m_Relation = null;
	private int m_NumberOfLevelsForShow = sf_NotInitiated;

	/**
	 * True for products built in memory and not yet saved; pending products never load levels from
	 * file or database.
	 */
	private boolean m_IsPending;
	private boolean m_IsUpdatedForShow = false;
	private int m_ProductRequestMainId;
	private String m_PromotionRequestMainId;
	private String m_ProductId;
	private String m_ProductName;
	/**
	 * Set by Cancel or setModeChanged and never cleared here; it makes isUpdatedByUser report
	 * true.
	 */
	private boolean m_IsModeChanged = false;
	/**
	 * Stops UpdateFromDatabase from applying a row twice; Save clears it so the next call reloads.
	 */
	private boolean m_IsUpdatedFromDatabase = false;
	private int m_Id;
	private boolean m_IsUserSeen = false;
	private DataSourcesHolder.eSource m_UpdatedSource;
	private AskiActivity.eTransmitStatus m_IsTransmitted;

    /**
     * The product members are set later by InitiateFromFile or UpdateFromDatabase:
     * m_PromotionRequestMainId
     * m_ProductRequestMainId
     * m_ProductId
     * m_ProductName
     */
	public PromotionRequestProduct(
			DataSourcesHolder.eSource updatedSource,
			AskiActivity.eTransmitStatus isTransmitted) {
		// m_Mode and m_Relation stay null here, so getMode and getRelation need InitiateFromFile
		// or UpdateFromDatabase to run first.
		this.m_UpdatedSource = updatedSource;
		this.m_IsTransmitted = isTransmitted;
	}

	public PromotionRequestProduct(
			ProductDetails product,
			String promotionRequestId,
			int productRequestId,
			DataSourcesHolder.eSource updatedSource,
			AskiActivity.eTransmitStatus isTransmitted) {
		// A product made this way is in memory only until Save, so getLevels gives it an empty
		// list instead of reading the file or database.
		m_IsPending = true;
		
		
		// A null product leaves an empty id and name rather than null.
		if (product != null){
			m_ProductId = product.getData().get(ProductDetails.eProductField.Id);
			m_ProductName = product.getData().get(ProductDetails.eProductField.Name);
		}
		else {
			m_ProductId = "";
			m_ProductName = "";
		}		
		m_PromotionRequestMainId = promotionRequestId;
		m_ProductRequestMainId = productRequestId;
		m_UpdatedSource = updatedSource;
		
		m_Mode = new DataSourcesHolder<ePromotionRequestProductMode>();
		// Only the database slots are filled, so a new product reads as Active and Regular until
		// changed.
		m_Mode.FromDatabase = ePromotionRequestProductMode.Active;
		
		m_Relation = new DataSourcesHolder<ePromotionRequestProductRelation>();
		m_Relation.FromDatabase = ePromotionRequestProductRelation.Regular;
		
		m_IsTransmitted = isTransmitted;
	}

	public void setUserSeen() {
		m_IsUserSeen = true;
	}

	public boolean IsUserSeen() {
		return m_IsUserSeen;
	}

    public DataSourcesHolder.eSource getUpdatedSource(){
        return this.m_UpdatedSource;
    }
    /**
     * Each field is taken from the array at the ordinal of its ePromotionRequestProductsField
     * constant; a non-numeric or out-of-range Status throws.
     */
    public void InitiateFromFile(String[] values) {
        this.m_ProductRequestMainId = Integer.parseInt(values[PromotionRequestManager.ePromotionRequestProductsField.ProductRequestMainId.ordinal()]);
        this.m_PromotionRequestMainId = values[PromotionRequestManager.ePromotionRequestProductsField.PromotionRequestMainId.ordinal()];
        this.m_ProductId= values[PromotionRequestManager.ePromotionRequestProductsField.ProductId.ordinal()];
        this.m_ProductName= values[PromotionRequestManager.ePromotionRequestProductsField.ProductName.ordinal()];

        this.m_Mode = new DataSourcesHolder<ePromotionRequestProductMode>();
        this.m_Mode.FromFile = ePromotionRequestProductMode.values()[Integer.parseInt(values[PromotionRequestManager.ePromotionRequestProductsField.Status.ordinal()])];

        this.m_Relation = new DataSourcesHolder<ePromotionRequestProductRelation>();
        // Any failure here (a short array, a non-numeric value or an out-of-range ordinal) falls
        // back to Regular instead of aborting the load.
        try{
            this.m_Relation.FromFile = ePromotionRequestProductRelation.values()[Integer.parseInt(values[PromotionRequestManager.ePromotionRequestProductsField.IsInGroup.ordinal()])];
        }
        catch (Exception e){
            this.m_Relation.FromFile = ePromotionRequestProductRelation.Regular;
        }
    }

	/**
	 * Writes only the database slot, which getRelation ignores when the file value is
	 * GroupDisabled.
	 */
	public void setRelation(ePromotionRequestProductRelation relation) {
		m_Relation.FromDatabase = relation;
	}
	
	/**
	 * The returned list is the live internal one, so callers that add to it change this product;
	 * with includeDBAndCanceled the database is queried again on every call and merged in.
	 */
	public List<LevelSourcesHolder> getLevels(Context context,
			boolean includeDBAndCanceled) {
		if (m_Levels == null) {
			m_Levels = new ArrayList<LevelSourcesHolder>();
			if (!m_IsPending) {
				initiateLevelsFromFile();
			}
		}
		if ((includeDBAndCanceled) && (!m_IsPending)) {
			updateLevelsFromDatabase(context);
		}
		SortLevelsByQuantity();
		return m_Levels;
	}

    /**
     * Orders by quantity type code and then by buy-from quantity, both ascending; for example,
     * codes 2 and 1 put code 1 first, and equal codes with quantities 10 and 5 put 5 first.
     */
    private void SortLevelsByQuantity() {
		Comparator<LevelSourcesHolder> levelsComparator = new Comparator<LevelSourcesHolder>() {

			@Override
			public int compare(LevelSourcesHolder level1,
					LevelSourcesHolder level2) {
				int qtyType1 = level1.getUpdatedLevel().getQtyType().getCode();
				int qtyType2 = level2.getUpdatedLevel().getQtyType().getCode();
				if (qtyType1 > qtyType2) {
					return 1;
				} else if (qtyType1 < qtyType2) {
					return -1;
				} else {
					if (level1.getUpdatedLevel().getBuyFromQuantity() > level2
							.getUpdatedLevel().getBuyFromQuantity()) {
						return 1;
					} else if (level1.getUpdatedLevel().getBuyFromQuantity() < level2
							.getUpdatedLevel().getBuyFromQuantity()) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		};

		Collections.sort(m_Levels, levelsComparator);
	}

    /**
     * Single quotes in the promotion id are doubled before being embedded in the query text.
     */
    private void updateLevelsFromDatabase(Context context) {
		List<Map<String, String>> levelsFromDB = DBHelper
				.runQueryReturnList(
						context,
						"AskiDB.db",
						String.format(
								"SELECT * FROM PromotionRequestLevels WHERE ProductHeaderId = %d AND ProductRequestMainId = %d AND PromotionRequestMainId = '%s'",
								getId(), getProductRequestMainId(),
								String.valueOf(getPromotionRequestMainId()).replace("'", "''")));
		// Each database row is matched to a loaded level by LevelMainId; a match takes the
		// database values, otherwise a new non-pending level is added, so repeated calls update
		// rather than duplicate.
		for (Map<String, String> levelFromDB : levelsFromDB) {
			boolean isFounded = false;
			int levelIdFromDB = Integer.parseInt(levelFromDB.get("LevelMainId"));
			for (LevelSourcesHolder levelSourceHolder :m_Levels) {
				if (levelSourceHolder.getUpdatedLevel()
						.getLevelRequestMainId() == levelIdFromDB) {
					levelSourceHolder.UpdateFromDatabase(levelFromDB);
					isFounded = true;
					break;
				}
			}
			if (!isFounded) {
				LevelSourcesHolder newLevel = create(false, getUpdatedSource(), m_IsTransmitted);
				newLevel.UpdateFromDatabase(levelFromDB);
				m_Levels.add(newLevel);
			}
		}
	}

    /**
     * Every file row for this promotion and product request id becomes one non-pending level.
     */
    private void initiateLevelsFromFile() {
		List<String[]> levelsFromFile = PromotionRequestManager
		        .getPromotionRequestLevelsFromFile(m_PromotionRequestMainId,
		                m_ProductRequestMainId);
		for (String[] levelFromFile : levelsFromFile) {
			LevelSourcesHolder newLevel = create(false, getUpdatedSource(), m_IsTransmitted);
			newLevel.InitiateFromFile(levelFromFile);
			m_Levels.add(newLevel);
		}
	}

    /**
     * Protected factory for levels loaded from file or database; the levels it returns are not
     * pending.
     */
    protected LevelSourcesHolder create(boolean pending, DataSourcesHolder.eSource updatedSource, AskiActivity.eTransmitStatus isTransmitted) {
		return new LevelSourcesHolder(false, getUpdatedSource(), m_IsTransmitted);
	}

    public int getId() {
		return m_Id;
	}

	public int getProductRequestMainId() {
		return m_ProductRequestMainId;
	}

	public String getPromotionRequestMainId() {
		return m_PromotionRequestMainId;
	}
	
	public String getProductId() {
		return m_ProductId;
	}

	public String getProductName() {
		return m_ProductName;
	}

	public boolean IsPending() {
		return m_IsPending;
	}

	/**
	 * The new level's id is one above the highest existing id, counting canceled and database
	 * levels; ids 1 and 3 give 4, and an empty list gives 1.
	 */
	public void AddNewLevel(Context context, LevelSourcesHolder newLevel) {
		List<LevelSourcesHolder> levels = getLevels(context, true);
		int maxLevelMainId = 0;
		for (LevelSourcesHolder level : levels) {
			if (level.getUpdatedLevel().getLevelRequestMainId() > maxLevelMainId) {
				maxLevelMainId = level.getUpdatedLevel().getLevelRequestMainId();
			}
		}
		newLevel.FromDatabase.setLevelRequestMainId(maxLevelMainId + 1);
		newLevel.FromDatabase
				.setProductRequestMainId(getProductRequestMainId());
		newLevel.FromDatabase.setPromotionRequestMainId(
				getPromotionRequestMainId());
		// Adding to the live list is enough to attach the level, and the sort keeps the quantity
		// order.
		levels.add(newLevel);
		SortLevelsByQuantity();
	}

	/**
	 * Only levels that are not canceled are counted, and only while the product is Active, so a
	 * canceled product shows 0.
	 */
	public void UpdateMembersForShow(Context context) {
		List<LevelSourcesHolder> levels = getLevels(context, true);

		m_NumberOfLevelsForShow = 0;
		if (getMode() == ePromotionRequestProductMode.Active) {
			for (LevelSourcesHolder level : levels) {
				if (level.getUpdatedLevel().getMode() != PromotionLevelRequest.ePromotionLevelRequestMode.Canceled) {
					m_NumberOfLevelsForShow++;
				}
			}
		}
		
		m_IsUpdatedForShow = isUpdatedByUser(context, levels);
	}
	
	public boolean IsUpdatedByUser(Context context) {
		return isUpdatedByUser(context, getLevels(context, false));
	}

	/**
	 * Returns true at the first level whose mode is Updated; an empty list gives false.
	 */
	public boolean IsUpdated(Context context) {
		List<LevelSourcesHolder> levels = getLevels(context, false);
		boolean result = false;
		for (LevelSourcesHolder level : levels) {
			if (level.getUpdatedLevel().getMode() == PromotionLevelRequest.ePromotionLevelRequestMode.Updated) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * True as soon as one level's sources differ after save, false for no levels.
	 */
	public boolean IsUpdatedDatabase(Context context) {
		List<LevelSourcesHolder> levels = getLevels(context, false);
		boolean result = false;
		for (LevelSourcesHolder level : levels) {
			if (!level.IsSourcesEqualsAfterSave()) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * True if any loaded level has changes since its last save, or if the product's mode was
	 * changed.
	 */
	private boolean isUpdatedByUser(Context context, List<LevelSourcesHolder> levels) {
		boolean result = false;
		for (LevelSourcesHolder level : getLevels(context, false)) {
			if (level.IsHasChangesFromLastSave()) {
				result = true;
				break;
			}
		}
		result |= m_IsModeChanged;
		return result;
	}

	public void setModeChanged() {
		m_IsModeChanged = true;
	}

	public int getNumberOfLevelsForShow() {
		return m_NumberOfLevelsForShow;
	}

	public boolean IsUpdatedForShow() {
		return m_IsUpdatedForShow;
	}

	/**
	 * Levels are matched by level request id and only the first match is handled: a pending level
	 * is removed outright, while a saved one is marked canceled so Save writes the cancellation.
	 */
	public void Delete(Context context, LevelSourcesHolder level) {
		List<LevelSourcesHolder> levels = getLevels(context, true);
		for (Iterator<LevelSourcesHolder> iterator = levels.iterator(); iterator.hasNext();) {
			LevelSourcesHolder currentLevel = iterator.next();
			if (currentLevel.getUpdatedLevel().getLevelRequestMainId() == level.getUpdatedLevel().getLevelRequestMainId()) {
				if (currentLevel.IsPending()) {
					iterator.remove();
				} else {
					currentLevel.MarkAsCanceled();
				}
				break;
			}
		}
	}

	/**
	 * Canceled in the database slot overrides the file value in getMode from now on.
	 */
	public void Cancel() {
		m_Mode.FromDatabase = ePromotionRequestProductMode.Canceled;
		m_IsModeChanged = true;
	}

	/**
	 * The file value replaces the Regular default, and the database value wins unless the file
	 * says GroupDisabled; file GroupDisabled with database Group gives GroupDisabled, file Regular
	 * with database Group gives Group.
	 */
	public ePromotionRequestProductRelation getRelation() {
		ePromotionRequestProductRelation result = ePromotionRequestProductRelation.Regular;
		if (m_Relation.FromFile != null) {
			result = m_Relation.FromFile;
		}
		if ((result != ePromotionRequestProductRelation.GroupDisabled) && (m_Relation.FromDatabase != null)) {
			result = m_Relation.FromDatabase;
		}
		return result;
	}
	
	/**
	 * Canceled in either source makes the product Canceled; otherwise it is Active, including when
	 * both slots are null.
	 */
	public ePromotionRequestProductMode getMode() {
		ePromotionRequestProductMode result = ePromotionRequestProductMode.Active;
		if ((m_Mode.FromFile != null) && (m_Mode.FromFile == ePromotionRequestProductMode.Canceled)) {
			result = ePromotionRequestProductMode.Canceled;
		}
		if ((m_Mode.FromDatabase != null)&& (m_Mode.FromDatabase == ePromotionRequestProductMode.Canceled)) {
			result = ePromotionRequestProductMode.Canceled;
		}
		return result;
	}

	/**
	 * Each call inserts a new product row, and the id returned for it links the saved levels to
	 * that row.
	 */
	public void Save(Context context, int headerId, boolean finalSave) {
		
		Map<String, String> productColumns = new HashMap<String, String>();
		productColumns.put(sf_PromotionRequestMainId,
				getPromotionRequestMainId());
		productColumns.put(sf_header_id, Integer.toString(headerId));
		productColumns.put(sf_ProductId, getProductId());
		productColumns.put(sf_ProductName, getProductName());
		productColumns.put(sf_ProductRequestMainId, Integer.toString(getProductRequestMainId()));
		productColumns.put(sf_Status, Integer.toString(getMode().ordinal()));
		// Variance products are told apart only by their subclass, stored as 1 or 0.
		productColumns.put(sf_IsVariance, (this instanceof VariancePromotionDummyProduct) ? "1" : "0");
		// For a manager requester, a Regular relation is stored as GroupDisabled, so a later
		// reload reads GroupDisabled.
		if(AppHash.Instance().PromotionRequesterType == PromotionRequestManager.ePromotionRequesterType.Manager	&& getRelation() == ePromotionRequestProductRelation.Regular){				
			productColumns.put(sf_IsInGroup, Integer.toString(ePromotionRequestProductRelation.GroupDisabled.ordinal()));
		}
		else {
		productColumns.put(sf_IsInGroup, Integer.toString(getRelation().ordinal()));
		}

		int productDBId = (int) DBHelper.AddRecord(context, "AskiDB.db", "PromotionRequestProduct", productColumns);

		saveLevels(context, productDBId, finalSave);

		// After the save the product is no longer pending, and the reload guard is cleared so
		// UpdateFromDatabase applies the next row.
		m_IsPending = false;
		m_IsUpdatedFromDatabase = false;
	}

	private void saveLevels(Context context, int productDBId, boolean finalSave) {
		// Canceled and database levels are included so their state is written too, and each
		// level's change flag is reset after its save.
		for (LevelSourcesHolder level : getLevels(context, true)) {
			level.Save(context, productDBId, finalSave);
			level.setIsHasChangesFromLastSave(false);
		}
	}

    public void UpdateFromDatabase(Context context, Map<String, String> productFromDB) {
		// Runs only for saved products and once per load; a Status that is missing or out of range
		// throws, while a bad IsInGroup falls back to Regular.
		if ((!m_IsPending) && (!m_IsUpdatedFromDatabase)) {
			if (m_Mode == null) {
				m_Mode = new DataSourcesHolder<ePromotionRequestProductMode>();
			}
			m_Mode.FromDatabase = ePromotionRequestProductMode.values()[Integer.parseInt(productFromDB.get(sf_Status))];

			if (m_Relation == null) {
				m_Relation = new DataSourcesHolder<ePromotionRequestProductRelation>();
			}
			try{
				m_Relation.FromDatabase = ePromotionRequestProductRelation.values()[Integer.parseInt(productFromDB.get(sf_IsInGroup))];
			}
			catch (Exception e){
				m_Relation.FromDatabase = ePromotionRequestProductRelation.Regular;
			}
			// The row id is set before UpdateMembersForShow because the level query filters on it.
			m_Id = Integer.parseInt(productFromDB.get("RequestProductId"));
			m_ProductRequestMainId = Integer.parseInt(productFromDB.get(sf_ProductRequestMainId));
            this.m_PromotionRequestMainId = productFromDB.get(sf_PromotionRequestMainId);
            this.m_ProductId = productFromDB.get(sf_ProductId);
            this.m_ProductName = productFromDB.get(sf_ProductName);

            UpdateMembersForShow(context);
			m_IsUpdatedFromDatabase = true;
		}
	}

	/**
	 * Only pending levels are dropped; saved levels, including ones marked canceled, stay. Nothing
	 * happens if levels were never loaded.
	 */
	public void ClearUnsavedData() {
		if (m_Levels != null) {
			for (Iterator<LevelSourcesHolder> iterator = m_Levels.iterator(); iterator.hasNext(); ) {
				LevelSourcesHolder levelHolder = iterator.next();
				if (levelHolder.IsPending()) {
					iterator.remove();
				}
			}
		}
	}

}
