/*
 * A packaging unit for a product: id, name and how many units one package holds, read from a data
 * file keyed by product. loadPackages returns all packages of a product or up to N above a
 * quantity threshold. findById searches that result. The calculate methods work out how much more
 * is needed to reach a full package, and convertToPackages divides units by the package size.
 * Equality and hash use only the package id.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.Identifiable;
import app.callbacks.LineHandler;
import app.helpers.XmlDataReader;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.AppUtils;

public class PackageConversion implements Identifiable, IReason, Serializable {

    public enum PackageField {
        ProductId, // 0
        PackageId, // 1
        Quantity, // 2
        Name, // 3
    }

    private double quantity;
    private String packageId;
    private String packageName;

    public PackageConversion(double quantity, String packageId, String packageName) {
        this.quantity = quantity;
        this.packageId = packageId;
        this.packageName = packageName;
    }

    public PackageConversion(String[] data) {
        fillData(data);
    }

    @Override
    public String getText() {
        return getName();
    }

    /**
     * Loads every package of the product and returns the first with a matching id, or null; a
     * package with a null id throws here and is skipped.
     */
    public static PackageConversion findById(String packageId, String prodId) {
        List list = loadByProductId(prodId);
        for (Object o : list) {
            try {
                PackageConversion p = (PackageConversion) o;
                if (p.getId().equals(packageId))
                    return p;
            } catch (Exception e) {

            }
        }

        return null;
    }

    public static List loadByProductId(String prodId) {
        return loadPackages(prodId, -1, -1.0);
    }

    // count=-1 - return all, count=N>0 - up to N packages whose quantity is above existQuantThreshold, otherwise none
    public static List loadPackages(String prodLoaderValue, int count, double existQuantThreshold) {
        String filePath = "pda_PackageConvertion.dat";
        final Map params = new HashMap();
        List packages;
        // The list is sized to count only when a positive limit is given.
        if (count>0)
            packages = new ArrayList(count);
        else
            packages = new ArrayList();

        params.put("0", prodLoaderValue);

        List res = XmlDataReader.findRowsByKey(filePath, params, 0);
        for (Object objLine : res) {
            String[] arr = (String[]) objLine;
            // Rows with fewer than four columns are skipped.
            if (arr.length < PackageField.values().length)
                continue;

            // The limit is checked before adding, so the list never grows beyond count.
            if (count>0 && packages.size()>= count)
                break;

            PackageConversion pc = new PackageConversion(arr);
            // Example with count 2 and threshold 5 over quantities 3, 6, 12, 24: 3 is skipped, 6
            // and 12 are added, then the loop breaks. Zero or negatives other than -1 add nothing.
            if (count == -1 || (count>0 && pc.quantity> existQuantThreshold))
                packages.add(pc);
        }

        return packages;
    }

    public static void setFileListener(LineHandler listener) {
        String filePath = "pda_PackageConvertion.dat";
        XmlDataReader.forEachRow(filePath, listener);
    }

    public String getName() {
        return this.packageName;
    }

    private void fillData(String[] data) {
        try {
            this.quantity = Double.parseDouble(data[PackageField.Quantity.ordinal()]);
        } catch (Exception e) {
            // An unparseable quantity becomes 0, which makes calculateRoundUpAmount and
            // convertToPackages return 0.
            this.quantity = 0;
        }
        this.packageId = data[PackageField.PackageId.ordinal()];
        this.packageName = data[PackageField.Name.ordinal()];

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only packageId is hashed, matching equals, so packages with equal ids land in the same
        // hash bucket.
        result = prime * result + ((packageId == null) ? 0 : packageId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PackageConversion other = (PackageConversion) obj;
        if (packageId == null) {
            if (other.packageId != null)
                return false;
        } else if (!packageId.equals(other.packageId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public String getId() {
        return packageId;
    }

    public double getQuantity() {
        return this.quantity;
    }

    public String formatRoundUp(double amount, double compareValue, boolean forNum)
    {
        double value = calculateRoundUpAmount(amount, compareValue);
        if (!forNum)
            return Integer.toString((int)value);
        else
            return AppUtils.getNumberFormat().format(value);
    }

    public double calculateRoundUpAmount(double amount, double compareValue)
    {
        // Example with quantity 4, amount 3 and compareValue 2: the product is 6 and 6 % 4 is 2,
        // so times is 2 and the result is 4*2-6 = 2. A product of 3 gives 4-3 = 1, and any exact
        // multiple gives 0.
        double calculateValue = amount*compareValue;
        double result = 0.0;
        if (quantity > 0) {
            double mod = calculateValue % quantity;
            if (mod == 0)
                return 0.0;

            if (quantity > calculateValue) {
                result  = quantity - calculateValue;
            }
            else {
                int times = (int) (calculateValue / quantity) + 1;
                result  = quantity * times - calculateValue;
            }
        }

        return result;
    }

    public double calculateAmountToNextBoundary(double amount, double compareValue)
    {
        // Example with quantity 12 and compareValue 3: piece is 4, and amount 10 leaves 10 % 4 =
        // 2, so 2 is returned. A compareValue above the quantity returns 0.
        if (compareValue > quantity)
            return 0.0;

        double piece = quantity / compareValue;
        if (piece != 0.0)
        {
            double mod = amount % piece;
            if (mod == 0)
                return 0.0;

            return piece - mod;
        }

        return 0.0;
    }

    public String formatAmountToNextBoundary(double amount, double compareValue, boolean forNum)
    {
        double value = calculateAmountToNextBoundary(amount, compareValue);
        if (!forNum)
            return Integer.toString((int)value);
        else
            return AppUtils.getNumberFormat().format(value);
    }

    public double convertToPackages(double existQuant) {
        if (quantity != 0) {
            // Example: 30 units with a quantity of 12 gives 2.5 packages; a zero quantity returns
            // 0 instead of dividing.
            return existQuant / quantity;
        }
        else
            return 0;
    }
}
