/*
 * Tracks the bonus budgets for one document: a single financial budget and quantitative budgets
 * keyed by product id. Construction reads the limits from a CSV file (first row financial, later
 * rows per product). It then adds the usage from today's saved document lines in the local
 * database; the constructor that takes a document id leaves that document's lines out. Validate
 * checks a line's requested quantities against these totals and does one of three things: it
 * returns a warning text, it sets the line's BudgetType, or it opens a dialog that sets the type
 * later. m_IsBonusBadgetSelectionDialogOpen is true while that dialog waits for a choice.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.BonusBadgetSelectionDialog;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;

public class BudgetManager
    implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Set true just before Validate shows the selection dialog and reset in its onSelection
   * callback; callers can poll it through isIsBonusBadgetSelectionDialogOpen.
   */
  private boolean m_IsBonusBadgetSelectionDialogOpen = false;

  private static final String sf_FileName = "pda_BonusBudget.dat";
  private Budget m_FinancialBudget;
  /**
   * Only products with a row in the budget file get an entry; database usage for any other product
   * is dropped in addQuantitativeBonusFromDatabase.
   */
  private Map<String, Budget> m_QuantitativeBudgetsForProducts;
  /**
   * True only with the constructor that takes a document id; then the query excludes that
   * document's header, so the document being edited does not count its own saved lines.
   */
  private boolean m_IsUpdateDocument;

  public boolean isIsBonusBadgetSelectionDialogOpen() {
    return m_IsBonusBadgetSelectionDialogOpen;
  }

  public BudgetManager(Context i_Context, DocType i_docType) {
    m_IsUpdateDocument = false;
    initiate(i_Context, null, i_docType);
  }

  /**
   * i_DocId is later concatenated unquoted into the SQL filter.
   */
  public BudgetManager(Context i_Context, String i_DocId, DocType i_docType) {
    m_IsUpdateDocument = true;
    initiate(i_Context, i_DocId, i_docType);
  }

  public Map<String, Budget> GetQuantitativeBudgets() {
    return m_QuantitativeBudgetsForProducts;
  }

  public Budget GetFinancialBudget() {
    return m_FinancialBudget;
  }

  /**
   * Returns an empty string when nothing is exceeded or when the selection dialog is shown,
   * otherwise a warning built from string resources. Cases are converted to units by the line's
   * quantity per case.
   */
  public String Validate(Context i_Context, final Document i_Document, final DocumentLine i_DocumentLine,
      double i_NumCases, double i_NumUnits,
      double i_BonusCases, double i_BonusUnits) {
    String l_MessageText = "";

    // Only the quantity kinds listed in the doc type's getBonusTypesFromBudget count; if none of
    // them is positive, the line is tagged None and no budget is checked.
    boolean l_QuantitiesToCheckExists = isQuantitiesToCheckExists(i_Document.docType, i_NumCases, i_NumUnits, i_BonusCases, i_BonusUnits);

    if (l_QuantitiesToCheckExists) {

      // Financical is the default tag, and it is kept for products that have no quantitative
      // budget.
      i_DocumentLine.BudgetType = DocumentLine.eBudgetType.Financical;

      eBonusState l_State = eBonusState.Valid;

      // Usage from other documents plus the value of this document's lines tagged Financical. The
      // tag is set just above, so if this line is in linesByProduct, its stored bonus quantities
      // are included here too.
      double l_FinancialBudgetSum = m_FinancialBudget.Used + getFinancialBudgetBalance(i_Document);

      if (m_QuantitativeBudgetsForProducts.containsKey(i_DocumentLine.ProductId)) {

        // The new request in units; QtyPerCase is truncated to int before multiplying.
        double l_QuatitativeBudgetSum = getTotalUnits(i_Document.docType, (int) i_DocumentLine.GetQtyPerCase(),
            i_NumCases, i_NumUnits, i_BonusCases, i_BonusUnits);

        // Temporary tag that is later replaced by Quantitative or by the dialog's choice; it stays
        // None when both budgets are exceeded.
        i_DocumentLine.BudgetType = DocumentLine.eBudgetType.None;

        // Example: Sum 100, Used 80 by other documents, request 30 gives a balance of 110, so the
        // budget is exceeded and l_QuatitativeBudgetLeft reports 20.
        double l_QuatitativeBudgetBalance = m_QuantitativeBudgetsForProducts.get(i_DocumentLine.ProductId).Used
            + l_QuatitativeBudgetSum;

        double l_QuatitativeBudgetLeft = m_QuantitativeBudgetsForProducts.get(i_DocumentLine.ProductId).Sum
            - m_QuantitativeBudgetsForProducts.get(i_DocumentLine.ProductId).Used;

        // Removes this line's stored value so that the balance shown excludes it. Example: Sum
        // 1000 and a total of 900 that includes 50 from this line leave 150.
        double l_FinancialBudgetLeft = m_FinancialBudget.Sum
            - (l_FinancialBudgetSum - getTotalUnits(i_DocumentLine) * i_DocumentLine.Price);

        // With no financial budget in force, the quantitative budget is the only option, so the
        // line is tagged Quantitative even when that budget is exceeded; in that case the warning
        // is returned as well.
        if (!m_FinancialBudget.isUseBudget()) {
          if (m_QuantitativeBudgetsForProducts.get(i_DocumentLine.ProductId).Sum - l_QuatitativeBudgetBalance < 0) {
            l_MessageText = i_Context.getString(getMessageIdForState(eBonusState.QuantitativeBudgetExceeded)) + ".\n";
            l_MessageText += i_Context.getString(R.string.Balance1) + " "
                + i_Context.getString(R.string.QuantitativeBudget) + ": " + (int)l_QuatitativeBudgetLeft;
          }

          i_DocumentLine.BudgetType = DocumentLine.eBudgetType.Quantitative;

          return l_MessageText;
        }

        // When both budgets are exceeded, the line keeps the None tag and the message shows both
        // balances, each clamped at zero.
        if (m_QuantitativeBudgetsForProducts.get(i_DocumentLine.ProductId).Sum - l_QuatitativeBudgetBalance < 0
            && m_FinancialBudget.Sum - l_FinancialBudgetSum < 0) {
          l_State = eBonusState.QuantitativeAndFinancialBudgetExceeded;

          if (l_QuatitativeBudgetLeft < 0)
            l_QuatitativeBudgetLeft = 0;

          if (l_FinancialBudgetLeft < 0)
            l_FinancialBudgetLeft = 0;

          l_MessageText = i_Context.getString(getMessageIdForState(l_State)) + ".\n";
          l_MessageText += i_Context.getString(R.string.Balance1) + " "
              + i_Context.getString(R.string.QuantitativeBudget) + ": " + (int)l_QuatitativeBudgetLeft + ".\n";
          l_MessageText += i_Context.getString(R.string.Balance1) + " "
              + i_Context.getString(R.string.FinancialBudget) + ": " + AppUtils.formatAmount(l_FinancialBudgetLeft);

          return l_MessageText;
        }

        // At most one budget is exceeded here. Validate returns an empty message, and the line's
        // tag stays None until onSelection stores the user's choice.
        m_IsBonusBadgetSelectionDialogOpen = true;
        DocumentLine.eBudgetType l_DefaultBudgetType = DocumentLine.eBudgetType.None;

        // The user picks the budget type; the exceeded budget (if any) is proposed with its balance
        if (m_QuantitativeBudgetsForProducts.get(i_DocumentLine.ProductId).Sum - l_QuatitativeBudgetBalance < 0) {
          l_DefaultBudgetType = DocumentLine.eBudgetType.Quantitative;
          // The dialog's amount argument carries the quantitative balance in this case, so the
          // same variable is reused for the budget being proposed.
          l_FinancialBudgetLeft = l_QuatitativeBudgetLeft;
        } else if (m_FinancialBudget.Sum - l_FinancialBudgetSum < 0) {
          l_DefaultBudgetType = DocumentLine.eBudgetType.Financical;
        } else {
          // Neither budget is exceeded, so 0 is passed as the amount to show.
          l_FinancialBudgetLeft = 0;
        }

        new BonusBadgetSelectionDialog(i_Context, l_DefaultBudgetType, l_FinancialBudgetLeft) {
          @Override
          public void onSelection(DocumentLine.eBudgetType i_DefaultBudgetType) {
            i_DocumentLine.BudgetType = i_DefaultBudgetType;
            m_IsBonusBadgetSelectionDialogOpen = false;
          }
        }.show();

      } else if (m_FinancialBudget.Sum - l_FinancialBudgetSum < 0) {
        // A product without a quantitative budget whose financial usage goes over Sum: the line
        // keeps the Financical tag and the message gives the balance before this line, floored at
        // 0.
        double financialBudgetLeft = m_FinancialBudget.Sum
            - (l_FinancialBudgetSum - getTotalUnits(i_DocumentLine) * i_DocumentLine.Price);
        l_MessageText = i_Context.getString(getMessageIdForState(eBonusState.FinancialBudgetExceeded)) + ". "
            + i_Context.getString(R.string.Balance1) + " : "
            + AppUtils.formatAmount(
                financialBudgetLeft < 0 ? 0 : financialBudgetLeft);
      }

    } else {
      i_DocumentLine.BudgetType = DocumentLine.eBudgetType.None;
    }

    return l_MessageText;
  }

  /**
   * Example: with both kinds counted, 12 per case, 2 cases plus 3 units, and 1 bonus case, the
   * result is 24+3+12 = 39.
   */
  private double getTotalUnits(ProductDocSettings i_DocType, int i_QtyPerCase, double i_NumCases, double i_NumUnits,
      double i_BonusCases, double i_BonusUnits) {
    double l_TotalQuantity = 0;
    if (i_DocType.getBonusTypesFromBudget()
        .contains(ProductDocSettings.BonusOrRegular.Reqular))
      l_TotalQuantity += (i_NumCases * i_QtyPerCase + i_NumUnits);

    if (i_DocType.getBonusTypesFromBudget()
        .contains(ProductDocSettings.BonusOrRegular.Bonus))
      l_TotalQuantity += (i_BonusCases * i_QtyPerCase + i_BonusUnits);
    return l_TotalQuantity;
  }

  /**
   * Example: if the doc type counts only Bonus and only regular cases are entered, the result is
   * false.
   */
  private boolean isQuantitiesToCheckExists(ProductDocSettings i_docType,
      double i_NumCases, double i_NumUnits, double i_BonusCases, double i_BonusUnits) {

    boolean l_Result = i_docType.getBonusTypesFromBudget().contains(ProductDocSettings.BonusOrRegular.Reqular) &&
        (i_NumCases > 0 || i_NumUnits > 0);

    if (i_docType.getBonusTypesFromBudget().contains(ProductDocSettings.BonusOrRegular.Bonus) &&
        (i_BonusCases > 0 || i_BonusUnits > 0))
      l_Result = true;

    return l_Result;
  }

  /**
   * Only the bonus fields of each line count here, whatever kinds the doc type lists, multiplied
   * by the line's price.
   */
  private double getFinancialBudgetBalance(Document i_Document) {
    double l_Result = 0;

    for (Map.Entry<String, DocumentLine> l_Entry :  (Set<Map.Entry<String, DocumentLine>>) i_Document.linesByProduct.entrySet()) {
      if (l_Entry.getValue().BudgetType == DocumentLine.eBudgetType.Financical) {
        l_Result += (getTotalUnits(l_Entry.getValue()) * l_Entry.getValue().Price);
      }
    }

    return l_Result;
  }

  /**
   * The cast truncates any fractional total.
   */
  private int getTotalUnits(DocumentLine i_DocumentLine) {
    return (int)(i_DocumentLine.QtyCasesBonus * i_DocumentLine.QtyPerCase + i_DocumentLine.QtyUnitsBonus);
  }

  /**
   * Order matters: database usage is added only to products already loaded from the file. An
   * exception while loading the file is ignored silently and the database sums still load. The
   * members still exist but may be partly filled.
   */
  private void initiate(Context i_Context, String i_DocId, DocType i_docType) {
    // Both loaders write into these new objects, so they must exist before either loader runs.
    initiateMembers();
    try {
      loadBudgetFromFile();
    } catch (Exception i_Exp) {

    }
    try {
      loadSumsFromDatabase(i_Context, i_DocId, i_docType);
    } catch (Exception i_Exp) {

    }
  }

  private void initiateMembers() {
    m_FinancialBudget = new Budget();
    m_QuantitativeBudgetsForProducts = new HashMap<String, Budget>();
  }

  /**
   * Selects lines from documents whose activity started on today's compact date and whose
   * BonusBudgetType is 1 or 2; the date and the extra filter are concatenated into the SQL text.
   */
  private static String getQuery(String i_WhereForUpdateDoc) {
    return "SELECT DocLines.product_code, " +
        "DocLines.BonusBudgetType, " +
        "DocLines.qty_bonus, " +
        "DocLines.qty_cases_bonus, " +
        "DocLines.unit_price, " +
        "DocLines.qty_per_case, " +
        "DocLines.qty_cases, " +
        "DocLines.qty_units, " +
        "DocHeader.BudgetCheckType " +
        "FROM ActivityTable, DocHeader, DocLines " +
        "WHERE ActivityTable._id = DocHeader.activity_id " +
        "AND DocHeader._id = DocLines.header_key " +
        "AND ActivityTable.StartDate = " + AppUtils.formatDateCompact(Calendar.getInstance().getTime()) +
        " AND DocLines.BonusBudgetType IN(1, 2)" + i_WhereForUpdateDoc;
  }

  private static String getWhereForUpdateDoc(String i_DocId) {
    return " AND DocHeader._id != " + i_DocId;
  }

  /**
   * Each row is classified by its BonusBudgetType column: Financical adds its money value to the
   * financial Used, Quantitative adds units to that product's Used, and any other type is skipped.
   * A null or empty result changes nothing.
   */
  private void loadSumsFromDatabase(Context i_Context, String i_DocId, DocType i_docType) {
    String l_WhereForUpdateDoc = m_IsUpdateDocument ? getWhereForUpdateDoc(i_DocId) : "";
    String l_Query = getQuery(l_WhereForUpdateDoc);
    List<Map<String, String>> l_BonusLines = DBHelper.runQueryReturnList(i_Context, "AskiDB.db", l_Query);

    if (l_BonusLines != null && l_BonusLines.size() > 0) {
      for (Map<String, String> l_BonusLine : l_BonusLines) {
        DocumentLine.eBudgetType l_BonusTypeType = getBonusTypeType(l_BonusLine);

        if (l_BonusTypeType == DocumentLine.eBudgetType.Financical) {
          m_FinancialBudget.Used += getBonusAmount(l_BonusLine, i_docType);
        } else if (l_BonusTypeType == DocumentLine.eBudgetType.Quantitative) {
          addQuantitativeBonusFromDatabase(i_docType, l_BonusTypeType, l_BonusLine);
        }
      }
    }
  }

  private void addQuantitativeBonusFromDatabase(DocType i_docType, DocumentLine.eBudgetType i_BonusTypeType, Map<String, String> i_BonusLine) {
    // Rows for products with no entry from the budget file are ignored.
    if (m_QuantitativeBudgetsForProducts.containsKey(i_BonusLine.get("product_code")))
      m_QuantitativeBudgetsForProducts.get(i_BonusLine.get("product_code")).Used += getTotalBonusQuantity(i_docType,
          i_BonusTypeType, i_BonusLine);
  }

  /**
   * Bonus units times unit_price; a missing or unparsable price makes the whole amount 0. Example:
   * 2 cases of 6 plus 1 unit at 3.5 gives 13 × 3.5 = 45.5.
   */
  private static double getBonusAmount(Map<String, String> i_BonusLine, DocType i_docType) {
    double l_Result = 0;
    try {
      l_Result = getTotalBonusQuantity(i_docType, DocumentLine.eBudgetType.Financical, i_BonusLine)
          * Double.parseDouble(i_BonusLine.get("unit_price"));
    } catch (Exception e) {
    }
    return l_Result;
  }

  /**
   * Each column is parsed on its own, and a missing or non-integer value counts as 0. Financical
   * counts only the bonus quantities. Quantitative counts regular and/or bonus quantities by the
   * check types, and any other type gives 0.
   */
  private static int getTotalBonusQuantity(DocType i_docType, DocumentLine.eBudgetType i_BudgetType, Map<String, String> i_BonusLine) {
    int l_Result = 0;

    int qtyPerCase = 0;
    try {
      qtyPerCase = Integer.parseInt(i_BonusLine.get("qty_per_case"));
    } catch (Exception e) {
    }

    int qty_cases = 0;
    try {
      qty_cases = Integer.parseInt(i_BonusLine.get("qty_cases"));
    } catch (Exception e) {
    }

    int qty_units = 0;
    try {
      qty_units = Integer.parseInt(i_BonusLine.get("qty_units"));
    } catch (Exception e) {
    }

    int qty_cases_bonus = 0;
    try {
      qty_cases_bonus = Integer.parseInt(i_BonusLine.get("qty_cases_bonus"));
    } catch (Exception e) {
    }

    int qty_bonus = 0;
    try {
      qty_bonus = Integer.parseInt(i_BonusLine.get("qty_bonus"));
    } catch (Exception e) {
    }

    if (i_BudgetType == DocumentLine.eBudgetType.Financical) {
      return qtyPerCase * qty_cases_bonus + qty_bonus;
    } else if (i_BudgetType == DocumentLine.eBudgetType.Quantitative) {

      EnumSet<DocType.eBudgetCheckType> l_CheckTypes;
      // Without a doc type, the row's own header BudgetCheckType decides, and an unparsable value
      // falls back to 0.
      if (i_docType != null) {
        l_CheckTypes = i_docType.getBudgetCheckTypes();
      } else {
        int l_HeaderTypeInt = 0;
        try {
          l_HeaderTypeInt = Integer.parseInt(i_BonusLine.get("BudgetCheckType"));
        } catch (Exception e) {
        }
        l_CheckTypes = DocType.getBudgetCheckTypes(l_HeaderTypeInt);
      }

      if (l_CheckTypes.contains(DocType.eBudgetCheckType.Reqular))
        l_Result += qty_cases * qtyPerCase + qty_units;

      if (l_CheckTypes.contains(DocType.eBudgetCheckType.Bonus))
        l_Result += qtyPerCase * qty_cases_bonus + qty_bonus;

    }
    return l_Result;
  }

  /**
   * A missing or unparsable column maps to None, so loadSumsFromDatabase skips that row.
   */
  private static DocumentLine.eBudgetType getBonusTypeType(Map<String, String> i_BonusLine) {
    DocumentLine.eBudgetType l_Result;
    try {
      int l_BudgetTypeIndex = Integer.parseInt(i_BonusLine.get("BonusBudgetType"));
      l_Result = DocumentLine.eBudgetType.getTypeForIndex(l_BudgetTypeIndex);
    } catch (Exception e) {
      l_Result = DocumentLine.eBudgetType.None;
    }

    return l_Result;
  }

  /**
   * An empty file leaves the default zero budgets in place.
   */
  private void loadBudgetFromFile() {
    List<String[]> l_LinesData = CSVUtils.CSVReadAllBasis(sf_FileName);

    if (l_LinesData.size() > 0) {
      try {
        initiateFinancialBudgetSum(l_LinesData);
      } catch (Exception i_Exp) {
      }

      if (l_LinesData.size() > 1)
        initiateQuantitativeBudgetsSums(l_LinesData);
    }
  }

  private void initiateQuantitativeBudgetsSums(List<String[]> l_Lines) {
    // Starts at 1 to skip the financial row. A bad row is skipped on its own, and a repeated
    // product id replaces the earlier row.
    for (int i = 1; i < l_Lines.size(); ++i) {
      try {
        m_QuantitativeBudgetsForProducts.put(l_Lines.get(i)[Budget.eBonusBudgetField.ProductId.ordinal()],
            new Budget(l_Lines.get(i)));
      } catch (Exception i_Exp) {
      }
    }
  }

  /**
   * Only the sums come from the file; Used starts at 0 from the Budget constructor and is raised
   * later by the database loader.
   */
  private void initiateFinancialBudgetSum(List<String[]> i_LinesData) {
    // A short or unparsable first row throws out to loadBudgetFromFile, which still reads the
    // quantitative rows.
    m_FinancialBudget.Sum = Double.parseDouble(i_LinesData.get(0)[Budget.eBonusBudgetField.Sum.ordinal()]);
    m_FinancialBudget.OriginalSum = Double.parseDouble(i_LinesData.get(0)[Budget.eBonusBudgetField.OriginalSum.ordinal()]);
  }

  private enum eBonusState {
    Valid,
    FinancialBudgetExceeded,
    QuantitativeBudgetExceeded,
    QuantitativeAndFinancialBudgetExceeded,
  }

  /**
   * Valid maps to 0; Validate only passes the three exceeded states.
   */
  private static int getMessageIdForState(eBonusState i_State)
  {
    int l_MessageIdForState;

    switch (i_State) {
      case FinancialBudgetExceeded:
        l_MessageIdForState = R.string.FinancicalBudgetExceeded;
        break;
      case QuantitativeBudgetExceeded:
        l_MessageIdForState = R.string.QuantitativeBudgetExceeded;
        break;
      case QuantitativeAndFinancialBudgetExceeded:
        l_MessageIdForState = R.string.QuantitativeAndFinancialBudgetExceeded;
        break;
      default:
        l_MessageIdForState = 0;
        break;
    }
    return l_MessageIdForState;
  }
}
