package com.jalvavio.BL;

import android.content.Context;

import app.helpers.DeepCopier;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the line as loaded (original) and an editable copy (working). The source decides which one
 * getCurrent returns.
 */
public class PromotionRequestItem extends StorageHolder implements Serializable{
	private boolean canceled;
	private boolean unsaved;
	private StorageLocation source;
	private boolean copiedToMap;
	

	
	/**
	 * A new item starts neither canceled nor copied from a map.
	 */
	public PromotionRequestItem(boolean unsaved, StorageLocation source, ActivityRecord2.TransmitStatus transmitStatus){
		this.canceled = false;
		this.copiedToMap = false;
		this.unsaved = unsaved;
		this.source = source;
	}
	
	/**
	 * Builds the original from a levels row indexed by LevelField ordinals. IsUpdate is used as an
	 * index into UpdateStatus.values(), so it must be a valid ordinal. Numeric fields throw on
	 * non-numeric text.
	 */
	public void loadFromRow(String[] row){
            original = new PromotionLineData();
            ((PromotionLineData) original).setPromotionRequestMainId(row[PromotionRequestRepository.LevelField.PromotionRequestMainId.ordinal()]);
            ((PromotionLineData) original).setBuyFromQuantity(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.FromQty.ordinal()]));
            ((PromotionLineData) original).setBuyMultiplyQuantity(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.BuyMultiplyQt.ordinal()]));
            ((PromotionLineData) original).setProductIdOut(row[PromotionRequestRepository.LevelField.GetProductIDOut.ordinal()]);
            ((PromotionLineData) original).setProductName(row[PromotionRequestRepository.LevelField.GetProductName.ordinal()]);
            ((PromotionLineData) original).setGetQuantity(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.GetQt.ordinal()]));
            ((PromotionLineData) original).setValueType(Promotion.ValueType.fromValue(Integer.parseInt(row[PromotionRequestRepository.LevelField.PromotionType.ordinal()])));
            ((PromotionLineData) original).setDiscountPercent(AppUtils.parseLocaleDouble(row[PromotionRequestRepository.LevelField.GetDiscount.ordinal()]));
            ((PromotionLineData) original).setComment(row[PromotionRequestRepository.LevelField.Comment.ordinal()]);
            ((PromotionLineData) original).setQtyType(Promotion.QtyType.fromCode(Integer.parseInt(row[PromotionRequestRepository.LevelField.QtyType.ordinal()])));
            ((PromotionLineData) original).setPackageId(row[PromotionRequestRepository.LevelField.PackageId.ordinal()]);
            ((PromotionLineData) original).setUpdateStatus(PromotionLineData.UpdateStatus.values()[Integer.parseInt(row[PromotionRequestRepository.LevelField.IsUpdate.ordinal()])]);
            ((PromotionLineData) original).setLevelMainId(Integer.parseInt(row[PromotionRequestRepository.LevelField.LevelMainId.ordinal()]));
            ((PromotionLineData) original).setProductRequestMainId(Integer.parseInt(row[PromotionRequestRepository.LevelField.ProductRequestMainId.ordinal()]));
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isUnsaved() {
		return unsaved;
	}
	

	/**
	 * False when either copy is missing. Items not from the database always count as unchanged;
	 * database items compare the working copy with the original.
	 */
	public boolean isUnchanged(){
		if (working == null || original == null) return false;
		
		return getSource() != StorageHolder.StorageLocation.Database
				|| ((PromotionLineData)working).equals(original);
	}
	
	/**
	 * Two items are equal when their current line data are equal, whichever copy that is.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj != null && (obj instanceof PromotionRequestItem) 
				&& this.getCurrent().equals(((PromotionRequestItem) obj).getCurrent());
	}

	public void cancel() {
		// The original is deep-copied before being marked, so it keeps its loaded status.
		if (working == null) working = (new DeepCopier()).copy((PromotionLineData) original);
		((PromotionLineData) working).setUpdateStatus(PromotionLineData.UpdateStatus.Canceled);
		// Switching to Database makes getCurrent return the canceled working copy.
		source = StorageHolder.StorageLocation.Database;
		canceled = true;
	}
	
	public void saveToDatabase(Context context, int promotionRequestHeaderId, boolean saveAsUpdate) {
		Map<String, String> row = new HashMap<String, String>();
		PromotionLineData data = getCurrent();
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
		int update = 0;
		// Active or Updated is saved as Active only when the item is not canceled and unchanged,
		// otherwise as Updated. For example, an Active line whose working copy differs is stored
		// as Updated. Canceled is kept as is.
		switch (data.getUpdateStatus()) {
		case Active:
		case Updated:
			update = !canceled && isUnchanged() ? PromotionLineData.UpdateStatus.Active.ordinal() :
				PromotionLineData.UpdateStatus.Updated.ordinal();
			break;
		case Canceled:
			update = data.getUpdateStatus().ordinal();
			break;
		}
		row.put("IsUpdate", Integer.toString(update));
		row.put("LevelMainId", Integer.toString(data.getLevelMainId()));
		row.put("ProductRequestMainId", Integer.toString(data.getProductRequestMainId()));
		DatabaseHelper.insertRecord(context, "AskiDB.db", "PromotionRequestLevels", row);
		unsaved = false;
		// Resetting copiedToMap lets the next loadFromMap refresh the working copy from the saved
		// row.
		copiedToMap = false;
	}

	/**
	 * Copies only for saved items not yet copied. Repeated calls therefore do not overwrite edits
	 * made to the working copy since the last save.
	 */
	public void loadFromMap(Map row) {
		if ((!isUnsaved() && !copiedToMap)) {
			if (working == null) working = new PromotionLineData();
			((PromotionLineData) working).setPromotionRequestMainId((String) row.get("PromotionRequestMainId"));
			((PromotionLineData) working).setBuyFromQuantity(AppUtils.parseLocaleDouble((String) row.get("FromQty")));
			((PromotionLineData) working).setBuyMultiplyQuantity(AppUtils.parseLocaleDouble((String) row.get("BuyMultiplyQt")));
			((PromotionLineData) working).setProductIdOut((String) row.get("GetProductIDOut"));
			((PromotionLineData) working).setProductName((String) row.get("GetProductName"));
			((PromotionLineData) working).setGetQuantity(AppUtils.parseLocaleDouble((String) row.get("GetQt")));
			((PromotionLineData) working).setValueType(Promotion.ValueType.fromValue(Integer.parseInt((String) row.get("PromotionType"))));
			((PromotionLineData) working).setDiscountPercent(AppUtils.parseLocaleDouble((String) row.get("GetDiscount")));
			((PromotionLineData) working).setComment((String) row.get("Comment"));
			((PromotionLineData) working).setQtyType(Promotion.QtyType.fromCode(Integer.parseInt((String) row.get("QtyType"))));
			((PromotionLineData) working).setPackageId((String) row.get("PackageId"));
			((PromotionLineData) working).setUpdateStatus(PromotionLineData.UpdateStatus.values()[Integer.parseInt((String) row.get("IsUpdate"))]);
			((PromotionLineData) working).setLevelMainId(Integer.parseInt((String) row.get("LevelMainId")));
			((PromotionLineData) working).setProductRequestMainId(Integer.parseInt((String) row.get("ProductRequestMainId")));
			copiedToMap = true;
		}
	}

	/**
	 * File always gives the original; Database prefers the working copy. Any other source gives
	 * null.
	 */
	public PromotionLineData getCurrent() {
		switch (source) {
		case File:
			return (PromotionLineData) original;
		case Database:
			if (working != null) return (PromotionLineData) working;
			return (PromotionLineData) original;
		}
		return null;
	}
	
	public StorageLocation getSource() {
		return source;
	}
	
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
	
	public void setSource(StorageLocation source) {
		this.source = source;
	}
}
