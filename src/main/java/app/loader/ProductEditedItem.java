/*
 * Holds one customer's line for a product: quantity sent, originally requested quantity in units,
 * a package reference and its conversion factor. Quantities are stored in units; the package
 * getters divide by conversionFactor and applyPackageQty multiplies by it. add merges another
 * line's sent and requested quantities into this one, and getValidationError flags a line with a
 * remark whose sent quantity exceeds the requested amount.
 */
package app.loader;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.PackageConversion;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;

public class ProductEditedItem implements Serializable {
    private String customerName;
    private String customerId;
    private String docId;
    private double qtySended;
    private double qtyRequestOriginalInUnits;
    private int type;
    private String label;
    private String reference2;
    private String reference;
    private double conversionFactor;
    private String remark;

    ProductEditedItem(int type, String customerName, String customerId,
                      String docId, double qtySended, String label, String remark) {
        // Uses the app's default balance package id as reference2, that package's name as
        // reference, and a conversion factor of 1, so package and unit quantities are equal.
        this(type, customerName, customerId, docId,
                qtySended, label, AppSettings.getInstance().balanceDefaultPackId,
                PackageConversion.findById(AppSettings.getInstance().balanceDefaultPackId, null).getName(),
                1, remark);
    }
    ProductEditedItem(int type, String customerName, String customerId,
                      String docId, double qtySended, String label,
                      String reference2, String reference, double conversionFactor,
                      String remark) {
        this.type = type;
        this.customerName = customerName;
        this.customerId = customerId;
        this.docId = docId;
        this.qtySended = qtySended;
        // Requested starts equal to sent; afterwards only add changes it, while setQtySended and
        // applyPackageQty change only the sent side.
        this.qtyRequestOriginalInUnits = qtySended;
        this.label = label;
        this.reference2 = reference2;
        this.reference = reference;
        this.conversionFactor = conversionFactor;
        this.remark = remark;
    }

    private boolean hasRemark(){
        return !AppUtils.isEmpty3(remark);
    }

    public void add(ProductEditedItem productEditedItem) {
        qtySended+=productEditedItem.getQtySended();
        qtyRequestOriginalInUnits+=productEditedItem.getQtyRequestOriginalInUnits();
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDocId() {
        return docId;
    }

    public String getReference() {
        return reference;
    }

    public double getQtySendedInPackages() {
        // Example: 24 units with a factor of 6 gives 4 packages.
        return qtySended / conversionFactor;
    }

    public double getQtySended() {
        return qtySended;
    }

    public double getQtyRequestedInPackages() {
        return qtyRequestOriginalInUnits / conversionFactor;
    }

    public double getQtyRequestOriginalInUnits() {
        return qtyRequestOriginalInUnits;
    }

    public String getValidationError() {
        // Returns null when valid; an error text only when hasRemark is true and sent exceeds
        // requested, e.g. 12 sent against 10 requested.
        return hasRemark() && qtySended > qtyRequestOriginalInUnits ?
                    ASKIApp.getAppContext().getString(R.string.MaxQtyCannotBeHigherThanOrderedQty) : null;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public String applyPackageQty(double packageQty) {
        // Example: 3 packages at factor 6 store 18 units, and the new value is then revalidated.
        this.qtySended = packageQty * conversionFactor;
        return getValidationError();
    }

    public void setQtySended(double qtySended) {
        this.qtySended = qtySended;
    }

    @Override
    public String toString() {
        return "ProductEditedItem{" +
                "customerName='" + customerName + '\'' +
                ", customerId='" + customerId + '\'' +
                ", docId='" + docId + '\'' +
                ", qtySended=" + qtySended +
                ", qtyRequestOriginalInUnits=" + qtyRequestOriginalInUnits +
                ", type=" + type +
                '}' + '\n';
    }
}
