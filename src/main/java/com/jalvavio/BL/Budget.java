/*
 * Holds one budget record: its current and original sums, the amount used so far, and the user,
 * product id and product name it applies to.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class Budget
    implements Serializable
{
  private static final long serialVersionUID = 1L;

  public enum eBonusBudgetField {
    UserId,
    ProductId,
    OriginalSum,
    Sum,
    NotRelevantYet2,
    ProductName
  }

  public Budget() {
    Sum = 0;
    Used = 0;
  }

  /**
   * Fields are read by the enum ordinals: UserId 0, ProductId 1, OriginalSum 2, Sum 3, ProductName
   * 5, so column 4 is never read. A row shorter than six columns gives zero sums and empty
   * strings, and an unparsable number throws.
   */
  public Budget(String[] i_Data) {
    if (i_Data.length >= eBonusBudgetField.values().length) {
      Sum = Double.parseDouble(i_Data[eBonusBudgetField.Sum.ordinal()]);
      OriginalSum = Double.parseDouble(i_Data[eBonusBudgetField.OriginalSum.ordinal()]);
      ProductId = i_Data[eBonusBudgetField.ProductId.ordinal()];
      ProductName = i_Data[eBonusBudgetField.ProductName.ordinal()];
      UserId = i_Data[eBonusBudgetField.UserId.ordinal()];
    } else {
      Sum = 0;
      OriginalSum = 0;
      ProductId = "";
      ProductName = "";
      UserId = "";
    }

    Used = 0;
  }

  public double OriginalSum;
  public double Sum;
  public double Used;
  public String UserId;
  public String ProductId;
  public String ProductName;

  /**
   * A budget is in force only when OriginalSum is nonzero; Sum alone does not decide it.
   */
  public boolean isUseBudget() {
    return OriginalSum != 0;
  }
}
