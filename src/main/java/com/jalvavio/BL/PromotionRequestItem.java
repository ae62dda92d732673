/*
 * Wraps one promotion level request held in two copies inherited from PersistableItem: fileValue,
 * read from a file row, and databaseValue, read from a database map or cloned when the item is
 * canceled. The source field picks which copy getCurrent returns, and saving, equality and the
 * change check all go through getCurrent. The unsaved and copiedToMap flags control when
 * loadFromMap may overwrite the database copy, and saveToDatabase clears both flags so that the
 * next loadFromMap refreshes it. Canceling switches the item to its database copy, marked
 * Canceled.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.DeepCloneCreator;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PromotionRequestItem extends PersistableItem implements Serializable{
	/**
	 * Set by cancel or setCanceled; a canceled item is never saved with the Active code.
	 */
	private boolean canceled;
	/**
	 * While true, loadFromMap leaves databaseValue alone, so in-memory edits are not overwritten;
	 * saveToDatabase clears it.
	 */
	private boolean unsaved;
	private RecordSource source;
	/**
	 * True after loadFromMap has filled databaseValue; blocks a second fill until saveToDatabase
	 * resets it.
	 */
	private boolean copiedToMap;
	

	
	public PromotionRequestItem(boolean unsaved, RecordSource source, ActivityRecord2.TransmitStatus transmitStatus){
		this.canceled = false;
		this.copiedToMap = false;
		this.unsaved = unsaved;
		this.source = source;
	}
	
	public void loadFromRow(String[] row){
            // Always replaces fileValue with a new object; the code columns go through
            // Integer.parseInt, so a blank or non-numeric code throws, and IsUpdate indexes the
            // mode values, so an out-of-range code throws too.
            fileValue = new PromotionLevelRequest();
            ((PromotionLevelRequest) fileValue).setPromotionRequestMainId(row[PromotionRequestRepository.LevelField.PromotionRequestMainId.ordinal()]);
            ((PromotionLevelRequest) fileValue).setBuyFromQuantity(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.FromQty.ordinal()]));
            ((PromotionLevelRequest) fileValue).setBuyMultiplyQuantity(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.BuyMultiplyQt.ordinal()]));
            ((PromotionLevelRequest) fileValue).setProductIdOut(row[PromotionRequestRepository.LevelField.GetProductIDOut.ordinal()]);
            ((PromotionLevelRequest) fileValue).setProductName(row[PromotionRequestRepository.LevelField.GetProductName.ordinal()]);
            ((PromotionLevelRequest) fileValue).setQuantity(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.GetQt.ordinal()]));
            ((PromotionLevelRequest) fileValue).setValueType(PromotionLevel2.ValueType.fromValue(Integer.parseInt(row[PromotionRequestRepository.LevelField.PromotionType.ordinal()])));
            ((PromotionLevelRequest) fileValue).setDiscountPercent(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.GetDiscount.ordinal()]));
            ((PromotionLevelRequest) fileValue).setComment(row[PromotionRequestRepository.LevelField.Comment.ordinal()]);
            ((PromotionLevelRequest) fileValue).setQtyType(PromotionLevel2.QtyType.fromCode(Integer.parseInt(row[PromotionRequestRepository.LevelField.QtyType.ordinal()])));
            ((PromotionLevelRequest) fileValue).setPackageId(row[PromotionRequestRepository.LevelField.PackageId.ordinal()]);
            ((PromotionLevelRequest) fileValue).setMode(PromotionLevelRequest.ePromotionLevelRequestMode.values()[Integer.parseInt(row[PromotionRequestRepository.LevelField.IsUpdate.ordinal()])]);
            ((PromotionLevelRequest) fileValue).setLevelRequestMainId(Integer.parseInt(row[PromotionRequestRepository.LevelField.LevelMainId.ordinal()]));
            ((PromotionLevelRequest) fileValue).setProductRequestMainId(Integer.parseInt(row[PromotionRequestRepository.LevelField.ProductRequestMainId.ordinal()]));
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isUnsaved() {
		return unsaved;
	}
	

	public boolean isUnchanged(){
		// Returns false while either copy is missing; a non-Database source counts as unchanged,
		// and otherwise the database copy is compared to the file copy with equals.
		if (databaseValue == null || fileValue == null) return false;
		
		return getSource() != PersistableItem.RecordSource.Database
				|| ((PromotionLevelRequest)databaseValue).equals(fileValue);
	}
	
	@Override
	public boolean equals(Object obj) {
		// Two items are equal when their current values are equal, whatever their source or flags.
		return obj != null && (obj instanceof PromotionRequestItem) 
				&& this.getCurrent().equals(((PromotionRequestItem) obj).getCurrent());
	}

	public void cancel() {
		// Clones the file copy into databaseValue when it is missing, so the Canceled mode never
		// touches fileValue; the switch to Database makes getCurrent return the canceled copy.
		if (databaseValue == null) databaseValue = (new DeepCloneCreator<PromotionLevelRequest>()).getDeepClone((PromotionLevelRequest) fileValue);
		((PromotionLevelRequest) databaseValue).setMode(PromotionLevelRequest.ePromotionLevelRequestMode.Canceled);
		source = PersistableItem.RecordSource.Database;
		canceled = true;
	}
	
	public void saveToDatabase(Context context, int promotionRequestHeaderId, boolean saveAsUpdate) {
		Map<String, String> row = new HashMap<String, String>();
		// Every saved value comes from getCurrent, so the source decides which copy is written.
		PromotionLevelRequest data = getCurrent();
		row.put("PromotionRequestMainId", data.getPromotionRequestMainId());
		row.put("ProductHeaderId", Integer.toString(promotionRequestHeaderId));
		row.put("FromQty", AppUtils.formatWithTotalDecimals(data.getBuyFromQuantity()));
		row.put("BuyMultiplyQt", AppUtils.formatWithTotalDecimals(data.getBuyMultiplyQuantity()));
		row.put("GetProductIDOut", data.getGetProductIdOut());
		row.put("GetProductName", data.getGetProductName());
		row.put("GetQt", AppUtils.formatWithTotalDecimals(data.getGetQuantity()));
		row.put("PromotionType", Integer.toString(data.getValueType().getValue()));
		row.put("GetDiscount", AppUtils.formatWithTotalDecimals(data.getDiscountPercent()));
		row.put("Comment", data.getComment());
		row.put("QtyType", Integer.toString(data.getQtyType().getCode()));
		row.put("PackageId", data.getPackageId());
		// Example: an Active or Updated item that is not canceled and is unchanged (for instance a
		// File source with both copies present) saves the Active ordinal; an edited Database copy
		// saves the Updated ordinal, and Canceled keeps its own ordinal.
		int update = 0;
		switch (data.getMode()) {
		case Active:
		case Updated:
			update = !canceled && isUnchanged() ? PromotionLevelRequest.ePromotionLevelRequestMode.Active.ordinal() :
				PromotionLevelRequest.ePromotionLevelRequestMode.Updated.ordinal();
			break;
		case Canceled:
			update = data.getMode().ordinal();
			break;
		}
		row.put("IsUpdate", Integer.toString(update));
		row.put("LevelMainId", Integer.toString(data.getLevelRequestMainId()));
		row.put("ProductRequestMainId", Integer.toString(data.getProductRequestMainId()));
		// Inserts a new row rather than updating one; clearing both flags afterwards lets the next
		// loadFromMap reload databaseValue.
		DatabaseHelper.insertRecord(context, "AskiDB.db", "PromotionRequestLevels", row);
		unsaved = false;
		copiedToMap = false;
	}

	public void loadFromMap(Map row) {
		// Runs only when nothing is pending and no map has been copied since the last save;
		// databaseValue is created on first use and then reused.
		if ((!isUnsaved() && !copiedToMap)) {
			if (databaseValue == null) databaseValue = new PromotionLevelRequest();
			((PromotionLevelRequest) databaseValue).setPromotionRequestMainId((String) row.get("PromotionRequestMainId"));
			((PromotionLevelRequest) databaseValue).setBuyFromQuantity(AppUtils.parseLocaleDouble((String) row.get("FromQty")));
			((PromotionLevelRequest) databaseValue).setBuyMultiplyQuantity(AppUtils.parseLocaleDouble((String) row.get("BuyMultiplyQt")));
			((PromotionLevelRequest) databaseValue).setProductIdOut((String) row.get("GetProductIDOut"));
			((PromotionLevelRequest) databaseValue).setProductName((String) row.get("GetProductName"));
			((PromotionLevelRequest) databaseValue).setQuantity(AppUtils.parseLocaleDouble((String) row.get("GetQt")));
			((PromotionLevelRequest) databaseValue).setValueType(PromotionLevel2.ValueType.fromValue(Integer.parseInt((String) row.get("PromotionType"))));
			((PromotionLevelRequest) databaseValue).setDiscountPercent(AppUtils.parseLocaleDouble((String) row.get("GetDiscount")));
			((PromotionLevelRequest) databaseValue).setComment((String) row.get("Comment"));
			((PromotionLevelRequest) databaseValue).setQtyType(PromotionLevel2.QtyType.fromCode(Integer.parseInt((String) row.get("QtyType"))));
			((PromotionLevelRequest) databaseValue).setPackageId((String) row.get("PackageId"));
			((PromotionLevelRequest) databaseValue).setMode(PromotionLevelRequest.ePromotionLevelRequestMode.values()[Integer.parseInt((String) row.get("IsUpdate"))]);
			((PromotionLevelRequest) databaseValue).setLevelRequestMainId(Integer.parseInt((String) row.get("LevelMainId")));
			((PromotionLevelRequest) databaseValue).setProductRequestMainId(Integer.parseInt((String) row.get("ProductRequestMainId")));
			// Blocks further map loads until the next save.
			copiedToMap = true;
		}
	}

	public PromotionLevelRequest getCurrent() {
		// File returns the file copy, Database prefers the database copy and falls back to the
		// file copy, and any other source returns null.
		switch (source) {
		case File:
			return (PromotionLevelRequest) fileValue;
		case Database:
			if (databaseValue != null) return (PromotionLevelRequest) databaseValue;
			return (PromotionLevelRequest) fileValue;
		}
		return null;
	}
	
	public RecordSource getSource() {
		return source;
	}
	
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
	
	public void setSource(RecordSource source) {
		this.source = source;
	}
}
