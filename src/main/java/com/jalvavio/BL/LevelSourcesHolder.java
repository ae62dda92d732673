/*
 * Keeps two copies of one promotion level request and chooses which one counts as current.
 * InitiateFromFile fills FromFile from a positional file record, and UpdateFromDatabase fills
 * FromDatabase from a column-keyed map. m_UpdatedSource tells getUpdatedLevel which copy to
 * return. Save writes that copy as a row of the PromotionRequestLevels table in AskiDB.db, and
 * works out the stored mode from the change flag and from whether the two copies match.
 * m_IsPending and m_IsUpdatedFromDatabase gate reloading: a database load is skipped while the
 * holder is pending or already loaded, until Save clears both flags.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.DeepCloneCreator;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LevelSourcesHolder extends DataSourcesHolder<PromotionLevelRequest> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Column keys shared by Save, which writes them, and UpdateFromDatabase, which reads them, so
     * a renamed key must change in both directions at once.
     */
    private static final String sf_PromotionRequestMainId = "PromotionRequestMainId";
    private static final String sf_ProductHeaderId = "ProductHeaderId";
    private static final String sf_FromQty = "FromQty";
    private static final String sf_BuyMultiplyQt = "BuyMultiplyQt";
    private static final String sf_GetProductIDOut = "GetProductIDOut";
    private static final String sf_GetProductName = "GetProductName";
    private static final String sf_GetQt = "GetQt";
    private static final String sf_PromotionType = "PromotionType";
    private static final String sf_GetDiscount = "GetDiscount";
    private static final String sf_Comment = "Comment";
    private static final String sf_QtyType = "QtyType";
    private static final String sf_PackageId = "PackageId";
    private static final String sf_IsUpdate = "IsUpdate";
    private static final String sf_LevelMainId = "LevelMainId";
    private static final String sf_ProductRequestMainId = "ProductRequestMainId";

    /**
     * While true, UpdateFromDatabase ignores incoming rows; Save sets it back to false.
     */
    private boolean m_IsPending;
    private eSource m_UpdatedSource;
    private boolean m_IsHasChangesFromLastSave = false; //handle if the same current object has changes to Save again to level
    /**
     * Set after one database load so later loads are skipped until Save resets it.
     */
    private boolean m_IsUpdatedFromDatabase = false;

    /**
     * Neither copy exists yet; InitiateFromFile, UpdateFromDatabase or MarkAsCanceled must fill
     * one before getUpdatedLevel or Save is used.
     */
    public LevelSourcesHolder(boolean p_IsPending, eSource p_UpdatedSource, AskiActivity.eTransmitStatus transmitStatus) {
        m_IsPending = p_IsPending;
        m_UpdatedSource = p_UpdatedSource;
    }

    public eSource getUpdatedSource() {
        return m_UpdatedSource;
    }

    public boolean IsPending() {
        return m_IsPending;
    }

    public PromotionLevelRequest getUpdatedLevel() {
        PromotionLevelRequest l_Updated = null;

        // File always yields FromFile. Database yields FromDatabase, or falls back to FromFile
        // when nothing was loaded from the database. Any other source value leaves the result
        // null.
        switch (m_UpdatedSource) {
            case File:
                l_Updated = FromFile;
                break;
            case Database:
                l_Updated = FromDatabase != null ? FromDatabase : FromFile;
        }

        return l_Updated;
    }

    public void MarkAsCanceled() {
        // Cloning deeply lets the cancel mark land on a separate database copy, so FromFile keeps
        // its own mode.
        if (FromDatabase == null) {
            DeepCloneCreator<PromotionLevelRequest> l_Cloner = new DeepCloneCreator<>();
            FromDatabase = l_Cloner.getDeepClone(FromFile);
        }
        FromDatabase.setMode(PromotionLevelRequest.ePromotionLevelRequestMode.Canceled);
        // Switching to Database makes getUpdatedLevel return the canceled copy, which Save then
        // stores with the Canceled mode.
        m_UpdatedSource = eSource.Database;
        m_IsHasChangesFromLastSave = true;
    }

    /**
     * Numbers are written through AppUtils.formatWithTotalDecimals, and the value type and
     * quantity type are written as their integer codes, which UpdateFromDatabase parses back with
     * fromValue and fromCode.
     */
    public void Save(Context i_Context, int i_ProdHeaderId, boolean i_IsPrint) {
        Map<String, String> l_RecordVals = new HashMap<>();
        PromotionLevelRequest l_ToSave = getUpdatedLevel();
        l_RecordVals.put(sf_PromotionRequestMainId, l_ToSave.getPromotionRequestMainId());
        l_RecordVals.put(sf_ProductHeaderId, Integer.toString(i_ProdHeaderId));
        l_RecordVals.put(sf_FromQty, AppUtils.formatWithTotalDecimals(l_ToSave.getBuyFromQuantity()));
        l_RecordVals.put(sf_BuyMultiplyQt, AppUtils.formatWithTotalDecimals(l_ToSave.getBuyMultiplyQuantity()));
        l_RecordVals.put(sf_GetProductIDOut, l_ToSave.getGetProductIdOut());
        l_RecordVals.put(sf_GetProductName, l_ToSave.getGetProductName());
        l_RecordVals.put(sf_GetQt, AppUtils.formatWithTotalDecimals(l_ToSave.getGetQuantity()));
        l_RecordVals.put(sf_PromotionType, Integer.toString(l_ToSave.getValueType().getValue()));
        l_RecordVals.put(sf_GetDiscount, AppUtils.formatWithTotalDecimals(l_ToSave.getDiscountPercent()));
        l_RecordVals.put(sf_Comment, l_ToSave.getComment());
        l_RecordVals.put(sf_QtyType, Integer.toString(l_ToSave.getQtyType().getCode()));
        l_RecordVals.put(sf_PackageId, l_ToSave.getPackageId());

        int l_Mode = 0;

        switch (l_ToSave.getMode()) {
            case Active:
            case Updated: {
                // An Active or Updated level is stored as Updated when the change flag is set or
                // the copies differ after save; otherwise it is stored as Active. For example, a
                // level loaded only from file (FromDatabase null) with the flag false makes
                // IsSourcesEqualsAfterSave false, so it is stored as Updated.
                l_Mode = m_IsHasChangesFromLastSave || (!IsSourcesEqualsAfterSave()) ? PromotionLevelRequest.ePromotionLevelRequestMode.Updated.ordinal(): PromotionLevelRequest.ePromotionLevelRequestMode.Active.ordinal();
                break;
            }
            case Canceled: {
                // A canceled level keeps the Canceled mode whatever the flags say.
                l_Mode = l_ToSave.getMode().ordinal();
                break;
            }
        }

        // The mode goes in as an enum ordinal, and both loaders index values() with it, so
        // reordering ePromotionLevelRequestMode changes the meaning of stored rows.
        l_RecordVals.put(sf_IsUpdate, Integer.toString(l_Mode));
        l_RecordVals.put(sf_LevelMainId, Integer.toString(l_ToSave.getLevelRequestMainId()));
        l_RecordVals.put(sf_ProductRequestMainId, Integer.toString(l_ToSave.getProductRequestMainId()));
        DBHelper.AddRecord(i_Context, "AskiDB.db", "PromotionRequestLevels", l_RecordVals);
        // After the write the holder is no longer pending, and the next UpdateFromDatabase call is
        // allowed to reload.
        m_IsPending = false;
        m_IsUpdatedFromDatabase = false;
    }

    public boolean IsSourcesEqualsAfterSave(){
        // True only when both copies exist and either the current source is not Database or the
        // two copies are equal; for example, with source File and both copies present it is true
        // whatever they contain.
        return FromDatabase != null && FromFile != null && (getUpdatedSource() != eSource.Database || FromDatabase.equals(FromFile));
    }

    /**
     * Integer fields go through Integer.parseInt, so a missing or non-numeric value throws
     * NumberFormatException, and a mode ordinal outside the enum throws
     * ArrayIndexOutOfBoundsException. ProductHeaderId is not read back.
     */
    public void UpdateFromDatabase(Map<String, String> p_Constraints) {
        if(!IsPending() && !m_IsUpdatedFromDatabase) {
            // An existing database copy is refilled in place rather than replaced.
            if (FromDatabase == null) {
                FromDatabase = new PromotionLevelRequest();
            }
            FromDatabase.setPromotionRequestMainId(p_Constraints.get(sf_PromotionRequestMainId));
            FromDatabase.setBuyFromQuantity(AppUtils.parseLocaleDouble(p_Constraints.get(sf_FromQty)));
            FromDatabase.setBuyMultiplyQuantity(AppUtils.parseLocaleDouble(p_Constraints.get(sf_BuyMultiplyQt)));
            FromDatabase.setProductIdOut(p_Constraints.get(sf_GetProductIDOut));
            FromDatabase.setProductName(p_Constraints.get(sf_GetProductName));
            FromDatabase.setQuantity(AppUtils.parseLocaleDouble(p_Constraints.get(sf_GetQt)));
            FromDatabase.setValueType(PromotionLevel2.ValueType.fromValue(Integer.parseInt(p_Constraints.get(sf_PromotionType))));
            FromDatabase.setDiscountPercent(AppUtils.parseLocaleDouble(p_Constraints.get(sf_GetDiscount)));
            FromDatabase.setComment(p_Constraints.get(sf_Comment));
            FromDatabase.setQtyType(PromotionLevel2.QtyType.fromCode(Integer.parseInt(p_Constraints.get(sf_QtyType))));
            FromDatabase.setPackageId(p_Constraints.get(sf_PackageId));
            FromDatabase.setMode(PromotionLevelRequest.ePromotionLevelRequestMode.values()[Integer.parseInt(p_Constraints.get(sf_IsUpdate))]);
            FromDatabase.setLevelRequestMainId(Integer.parseInt(p_Constraints.get(sf_LevelMainId)));
            FromDatabase.setProductRequestMainId(Integer.parseInt(p_Constraints.get(sf_ProductRequestMainId)));
            m_IsUpdatedFromDatabase = true;
        }
    }

    public boolean IsHasChangesFromLastSave() {
        return m_IsHasChangesFromLastSave;
    }

    public void setIsHasChangesFromLastSave(boolean p_IsHasChangesFromLastSave) {
        m_IsHasChangesFromLastSave = p_IsHasChangesFromLastSave;
    }

    @Override
    public boolean equals(Object p_CompareTo) {
        boolean l_IsEquals = false;

        if (p_CompareTo != null && p_CompareTo instanceof LevelSourcesHolder) {
            LevelSourcesHolder l_CompareToLevelSources = (LevelSourcesHolder)(p_CompareTo);
            // Two holders are equal when their currently selected levels are equal, whichever
            // copies those came from.
            l_IsEquals = getUpdatedLevel().equals(l_CompareToLevelSources.getUpdatedLevel());
        }

        return l_IsEquals;
    }

    /**
     * Fields are positional, indexed by the ordinals of
     * PromotionRequestManager.ePromotionRequestLevelsField, so the record must follow that enum's
     * order. Each call replaces FromFile with a new object.
     */
    public void InitiateFromFile(String[] p_Fields) {
        FromFile = new PromotionLevelRequest();
        FromFile.setPromotionRequestMainId(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.PromotionRequestMainId.ordinal()]);
        FromFile.setBuyFromQuantity(AppUtils.parseLocaleDouble(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.FromQty.ordinal()]));
        FromFile.setBuyMultiplyQuantity(AppUtils.parseLocaleDouble(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.BuyMultiplyQt.ordinal()]));
        FromFile.setProductIdOut(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.GetProductIDOut.ordinal()]);
        FromFile.setProductName(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.GetProductName.ordinal()]);
        FromFile.setQuantity(AppUtils.parseLocaleDouble(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.GetQt.ordinal()]));
        FromFile.setValueType(PromotionLevel2.ValueType.fromValue(Integer.parseInt(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.PromotionType.ordinal()])));
        FromFile.setDiscountPercent(AppUtils.parseLocaleDouble(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.GetDiscount.ordinal()]));
        FromFile.setComment(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.Comment.ordinal()]);
        FromFile.setQtyType(PromotionLevel2.QtyType.fromCode(Integer.parseInt(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.QtyType.ordinal()])));
        FromFile.setPackageId(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.PackageId.ordinal()]);
        FromFile.setMode(PromotionLevelRequest.ePromotionLevelRequestMode.values()[Integer.parseInt(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.IsUpdate.ordinal()])]);
        FromFile.setLevelRequestMainId(Integer.parseInt(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.LevelMainId.ordinal()]));
        FromFile.setProductRequestMainId(Integer.parseInt(p_Fields[PromotionRequestManager.ePromotionRequestLevelsField.ProductRequestMainId.ordinal()]));
    }

    /**
     * Changing the source changes which copy getUpdatedLevel, equals and Save use.
     */
    public void setUpdatedSource(eSource p_UpdatedSource) {
        m_UpdatedSource = p_UpdatedSource;
    }
}
