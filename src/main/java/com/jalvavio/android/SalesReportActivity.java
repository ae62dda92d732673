/*
 * Builds and shows a yearly sales report for an agent or for one customer, reading records from
 * .dat files through XmlDataReader and turning each record into a ReportRowEntity. onCreate runs
 * initViews, initSelection, refreshReport and updateCompareRadio in that order. initViews reads
 * the ReportSettings extra and wires the views, and initSelection picks the split and dynamic
 * group from AppSettings. refreshReport loads rows, may fold months into quarters, applies the
 * search text, and then shows the rows either as a collapsible tree or as a flat list.
 * displayedRows, allRows and quarterRows are shared by loading, filtering, tree building and both
 * adapters, while the split and compare choices live in splitType and compareType and their
 * default twins.
 */
package com.jalvavio.android;

import app.adapters.SalesReportRowAdapter;
import androidx.core.content.ContextCompat;
import app.helpers.ReportNavigator;
import app.helpers.XmlDataReader;
import tree.TreeBuilder;
import tree.TreeModel;
import app.ui.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.BL.SalesReportItem;
import com.jalvavio.BL.UserSession;
import com.jalvavio.CustomControls.ExpendableTree.TreeViewList;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SalesReportActivity extends BaseActivity {

   /**
    * Constant order matters: on the detail level resolveSplitType maps the index of the checked
    * splitGroup radio straight to values()[i], so reordering these constants changes which radio
    * selects which split.
    */
   public static enum SplitType {
      ByMonth,
      ByCategory,
      ByQuarter,
      Dynamic
   }

   /**
    * Depth of a row in the tree as computed by resolveGroupLevel: Main has only a label code, and
    * each Sub level has one more detail code present.
    */
   private enum GroupLevel {
      Main,
      Sub1,
      Sub2,
      Sub3,
      Sub4
   }

   public static enum RecipientType {
      Agent,
      Cust
   }

   public static enum GroupType {
      Month,
      Category,
      None
   }

   public static enum ReportLevel {
      Main,
      Detail
   }

   /**
    * On a group report selectedCompareType maps the compare radios by index to these constants: 0
    * to ToGoal, 1 to ToLastYear and 2 to Cumulative.
    */
   public static enum CompareType {
      ToGoal,
      ToLastYear,
      Cumulative
   }

   private Bundle extras;
   private ListView reportList = null;
   /**
    * Rows currently shown. refreshReport, groupRowsByQuarter, applySearchFilter and buildTree
    * reassign this field, and ReportAdapter and the row click listener read it by position, so a
    * new list is visible after a reassignment and a notify.
    */
   private List displayedRows = null;
    /**
     * Unfiltered result of the last load. applySearchFilter always starts from this list, so
     * typing and then clearing the search brings every loaded row back.
     */
    private List allRows = null;
    /**
     * Quarter rows built by groupRowsByQuarter, set only when defaultSplitType is ByQuarter. In
     * that mode applySearchFilter filters this list instead of allRows.
     */
    private List quarterRows = null;
    /**
     * Compare mode that ReportAdapter renders with. loadAgentRows, loadCustomerRows, onDataChanged
     * and the options dialog overwrite it.
     */
    public CompareType compareType = CompareType.ToGoal;
    public SplitType splitType = SplitType.ByMonth;
    private RadioGroup splitGroup = null;
   private RadioGroup compareGroup = null;
   private Button graphButton, dataButton;
   private RadioButton compareRadio;
   private AutoCompleteTextView searchInput;
   private LinearLayout focusLayout;
   /**
    * Set by checkPositiveValues. Nothing in this class resets it to false once it is true.
    */
   private boolean hasPositiveValue;
   private TextView splitLabel = null, compareLabel = null;
   /**
    * Previous calendar year as text, set in initViews. It labels the second compare radio and
    * serves as the compare column header in the ToLastYear mode.
    */
   private String lastYearText = "";
   private TextView titleView2;
   private TreeModel treeModel;
   private TreeViewList treeList;
   private SalesReportRowAdapter reportAdapter;

   /**
    * Request taken from the "Report" intent extra in initViews. Almost every method reads it, so
    * nothing may run before initViews has set it.
    */
   private ReportSettings reportRequest = null;
   /**
    * Compare mode used where the radios are not read, that is, on the main level of a non-group
    * report.
    */
   protected CompareType defaultCompareType = CompareType.ToGoal;
   public SplitType defaultSplitType = SplitType.ByMonth;

   /**
    * Group whose value filters the Dynamic split files. It stays null until initSelection or the
    * options dialog sets it, and Dynamic loads dereference it.
    */
   private SalesReportItem dynamicGroup = null;

   /**
    * Group handed on as selectedItem to the detail report that a row click opens.
    */
   private SalesReportItem selectedGroup;

   /**
    * Reloads rows for the current split and compare choices and redraws. On the detail level both
    * values come from the radios, and on the main level they come from the defaults.
    */
   private void refreshReport() {
      if (reportRequest.recipientType == RecipientType.Agent)
         displayedRows = loadAgentRows(resolveSplitType(), selectedCompareType(), true);
      else
         displayedRows = loadCustomerRows(resolveSplitType(), selectedCompareType(), true);

      // Keeps the unfiltered load so that later searches can start over from it.
      allRows = displayedRows;
      // resolveSplitType loads ByQuarter as monthly rows, so the folding into quarters happens
      // here and is keyed on defaultSplitType.
      if (defaultSplitType != null && defaultSplitType == SplitType.ByQuarter) {
         groupRowsByQuarter();
         quarterRows = displayedRows;
      }
      // Runs after the quarter folding so that, in quarter mode, the filter can work on
      // quarterRows.
      applySearchFilter();
      // buildTree returns true only when some row carries a first detail code. Otherwise the tree
      // is hidden and the flat ListView gets a new ReportAdapter.
      if (buildTree(displayedRows)) {
         fillTree();
         bindTree();
         reportList.setVisibility(View.GONE);
      } else {
         treeList.setVisibility(View.GONE);
         reportList.setVisibility(View.VISIBLE);
         reportList.setAdapter(new ReportAdapter());
      }
   }

   /**
    * Stores split and compare into the fields as a side effect, which OnCompaniesButtonClick has
    * to undo, and then delegates to the static loadRows with the current dynamic group.
    */
   private List loadAgentRows(SplitType split, CompareType compare, boolean includeTarget) {
      splitType = split;
      compareType = compare;
      return loadRows(this, split, includeTarget, reportRequest, dynamicGroup);
   }

   /**
    * Customer counterpart of loadRows, reading the per-customer files filtered by the customer id.
    * The main level gives one row per month, category or dynamic category, plus a hidden goal row
    * and a hidden year-to-date row for a monthly split when includeTarget is set. The detail level
    * gives category totals when the selected code is "13", and otherwise the rows of the selected
    * month or category.
    */
   private List loadCustomerRows(SplitType split, CompareType compare, boolean includeTarget) {
      splitType = split;
      compareType = compare;

      List res = new ArrayList();
      String[] curLine = null;
      if (reportRequest.reportLevel == ReportLevel.Main) {
         List rawList = null;
         String fileName = "";
         boolean isDynamic = false;
         // ByCategory, and any value not named here, takes the default branch. refreshReport never
         // passes ByQuarter, because resolveSplitType turns it into ByMonth.
         switch (split) {
            case ByMonth:
               fileName = "pda_YearCustomerSalesByMonth.dat";
               Map map = new HashMap();
               map.put("0", reportRequest.customer.getId());
               rawList = XmlDataReader.findRowsByKey(
                  fileName, map, 3);
               break;
            case Dynamic:
               isDynamic = true;
               fileName = "pda_DynamicYearCustomerCategoryTotal.dat";
               // dynamicGroup must be non-null on this path, or getValue throws a
               // NullPointerException before any file is read.
               rawList = XmlDataReader.findRowsMatching(
                  fileName, new String[] { reportRequest.customer.getId(),
                     dynamicGroup.getValue() },
                  new int[] { 1, 11 }, 0);
               break;
            default:
               fileName = "pda_YearCustomerCategoryTotal.dat";
               Map map2 = new HashMap();
               map2.put("0", reportRequest.customer.getId());
               rawList = XmlDataReader.findRowsByKey(
                  fileName, map2, 1);
               break;
         }
         // A short line or a non-numeric field throws, and the empty catch skips that line, so a
         // bad record just goes missing from the report.
         for (Object aRawList : rawList) {
            curLine = (String[]) aRawList;
            try {
               ReportRowEntity r;
               if (split == SplitType.ByMonth) {
                  // The percent is column 5 over column 8 times 100, truncated by the int cast:
                  // 450 over 600 gives 75. With a zero in column 8 the double division does not
                  // throw: a positive value gives Infinity, which casts to Integer.MAX_VALUE, and
                  // 0 over 0 gives NaN, which casts to 0.
                  double pct = Double.parseDouble(curLine[5])
                     / Double.parseDouble(curLine[8]) * 100;
                  r = new ReportRowEntity(curLine[1],
                     curLine[7],
                     (int) Double.parseDouble(curLine[4]),
                     (int) Double.parseDouble(curLine[8]),
                     (int) Double.parseDouble(curLine[5]),
                     (int) Double.parseDouble(curLine[6]),
                     (int) pct, 0, 0, 0);
                  // The five extra fields start at column 10 in the monthly file, at 11 in the
                  // category totals file and at 12 in the dynamic file, hence the different index
                  // lists.
                  r.parseFields(curLine, 10, 11, 12, 13, 14);
               } else {
                  r = new ReportRowEntity(curLine[2],
                     curLine[3],
                     (int) Double.parseDouble(curLine[4]),
                     (int) Double.parseDouble(curLine[7]),
                     (int) Double.parseDouble(curLine[5]),
                     (int) Double.parseDouble(curLine[6]),
                     (int) Double.parseDouble(curLine[8]),
                     0,
                     (int) Double.parseDouble(curLine[9]),
                     (int) Double.parseDouble(curLine[10]));
                  if (isDynamic) {
                     r.parseFields(curLine, 12, 13, 14, 15, 16);
                  } else {
                     r.parseFields(curLine, 11, 12, 13, 14, 15);
                  }
               }
               res.add(r);
            } catch (Exception e) {}
         }
         // The goal row and the year-to-date row are added only to a monthly main report, and only
         // when the caller asks for target rows.
         if (split == SplitType.ByMonth && includeTarget) {
            Map map3 = new HashMap();
            map3.put("0", reportRequest.customer.getId());
            // Only the first record of the goal totals file is used.
            List targetRows = XmlDataReader.findRowsByKey(
               "pda_YearCustomerSaleGoalTotal.dat", map3, 1);
            try {
               if (targetRows.size() > 0) {
                  curLine = (String[]) targetRows.get(0);
                  // Gets the fixed code "13" and the localized target title.
                  ReportRowEntity targetRow = new ReportRowEntity(
                     "13", getString(R.string.sales_report_target_report_title_label),
                     (int) Double.parseDouble(curLine[2]),
                     (int) Double.parseDouble(curLine[5]),
                     (int) Double.parseDouble(curLine[3]),
                     (int) Double.parseDouble(curLine[4]),
                     (int) Double.parseDouble(curLine[6]), 0, 0, 0);
                  // Hidden rows get the plain theme in ReportAdapter without the dues block in a
                  // monthly split. Selected rows are left out of the quarter sums by
                  // groupRowsByQuarter and are appended after the quarters.
                  targetRow.setVisible(false);
                  targetRow.setSelected(true);
                  targetRow.parseFields(curLine, 7, 8, 9, 10, 11);
                  res.add(targetRow);
               }
            } catch (Exception e) {}
            // Folds every month whose code is not after the current month into one row with
            // mergeWith. In May, month codes 1 to 5 are merged.
            if (rawList.size() > 0) {
               try {
                  // Both names start from the first record. catName then follows the last merged
                  // row, so the label reads first month name, a dash, last merged month name, or
                  // the same name twice when only one month qualifies.
                  String groupName = ((String[]) rawList.get(0))[7];
                  String catName = ((String[]) rawList.get(0))[7];
                  ReportRowEntity merged = null;
                  for (Object aRawList : rawList) {
                     curLine = (String[]) aRawList;
                     try {
                        if (isMonthUpToNow(curLine[1])
                           && split == SplitType.ByMonth) {
                           // Lines with 8 or fewer columns are left out of the sum, because column
                           // 8 is read as a number.
                           if (curLine.length > 8) {
                              ReportRowEntity cur = new ReportRowEntity(
                                 curLine[1], curLine[7],
                                 (int) Double
                                    .parseDouble(curLine[4]),
                                 (int) Double
                                    .parseDouble(curLine[8]),
                                 (int) Double
                                    .parseDouble(curLine[5]),
                                 (int) Double
                                    .parseDouble(curLine[6]),
                                 0, 0, 0, 0);
                              cur.parseFields(curLine, 10, 11, 12, 13, 14);
                              // The first qualifying row becomes the accumulator itself. It is a
                              // fresh entity built here, so mergeWith does not touch any row
                              // already in res.
                              if (merged == null) {
                                 merged = cur;
                              } else {
                                 catName = cur.catName;
                                 merged.mergeWith(cur);
                              }
                           }
                        }
                     } catch (Exception e) {}
                  }
                  if (merged != null) {
                     // Code "14" marks this row. The row click listener ignores rows with that
                     // code, and like the goal row it is hidden and selected.
                     merged.groupName = "14";
                     merged.catName = groupName + " - " + catName;
                     merged.setVisible(false);
                     merged.setSelected(true);
                     res.add(merged);
                  }
               } catch (Exception e) {}
            }
         }
      } else if (reportRequest.groupType == GroupType.Month
         && reportRequest.selectedCode.equals("13")) {
         // Category totals of the customer for the summary row
         Map map4 = new HashMap();
         // Every category total of this customer is listed. The fields after column 10 start at
         // 11, as on the main category branch.
         map4.put("0", reportRequest.customer.getId());
         List rawList4 = XmlDataReader.findRowsByKey(
            "pda_YearCustomerCategoryTotal.dat", map4, 1);
         for (Object aRawList : rawList4) {
            curLine = (String[]) aRawList;
            try {
               ReportRowEntity r = new ReportRowEntity(
                  curLine[2], curLine[3],
                  (int) Double.parseDouble(curLine[4]),
                  (int) Double.parseDouble(curLine[7]),
                  (int) Double.parseDouble(curLine[5]),
                  (int) Double.parseDouble(curLine[6]),
                  (int) Double.parseDouble(curLine[8]), 0, 0, 0);
               r.parseFields(curLine, 11, 12, 13, 14, 15);
               res.add(r);
            } catch (Exception e) {}
         }
      } else {
         // Detail level: filter by selected month or category
         String fileName = "";
         List rawList = null;
         boolean isDynamic = false;
         // A Dynamic split, or a detail request that carries a selected item value, reads the
         // dynamic monthly file, whose extra fields start one column later (12 instead of 11).
         if (split == SplitType.Dynamic) {
            isDynamic = true;
            fileName = "pda_DynamicYearCustomerCategorySalesByMonth.dat";
            rawList = XmlDataReader.findRowsMatching(
               fileName, new String[] { reportRequest.customer.getId(),
                  dynamicGroup.getValue() },
               new int[] { 1, 11 }, 0);
         } else if (reportRequest.selectedItem != null
            && reportRequest.selectedItem.getValue() != null) {
            isDynamic = true;
            fileName = "pda_DynamicYearCustomerCategorySalesByMonth.dat";
            rawList = XmlDataReader.findRowsMatching(
               fileName, new String[] { reportRequest.customer.getId(),
                  reportRequest.selectedItem.getValue() },
               new int[] { 1, 11 }, 0);
         } else {
            isDynamic = false;
            fileName = "pda_YearCustomerCategorySalesByMonth.dat";
            Map map5 = new HashMap();
            map5.put("0", reportRequest.customer.getId());
            rawList = XmlDataReader.findRowsByKey(
               fileName, map5, 1);
         }
         // Rows of the selected month are contiguous; stop after them
         boolean collecting = false;
         // With month grouping the loop stops at the first non-matching line after a match, which
         // relies on the stated ordering. With category grouping every line is scanned.
         for (Object aRawList : rawList) {
            curLine = (String[]) aRawList;
            ReportRowEntity r = null;
            try {
               // Month grouping matches column 2 and takes the code and name from columns 3 and 4.
               // Category grouping matches column 3 and takes them from columns 2 and 8.
               if (reportRequest.groupType == GroupType.Month) {
                  if (reportRequest.selectedCode
                     .equals(curLine[2])) {
                     r = new ReportRowEntity(
                        curLine[3], curLine[4],
                        (int) Double
                           .parseDouble(curLine[5]),
                        (int) Double
                           .parseDouble(curLine[9]),
                        (int) Double
                           .parseDouble(curLine[6]),
                        (int) Double
                           .parseDouble(curLine[7]),
                        (int) Double
                           .parseDouble(curLine[10]), 0, 0, 0);
                  } else if (collecting) {
                     break;
                  }
               } else {
                  if (reportRequest.selectedCode
                     .equals(curLine[3])) {
                     r = new ReportRowEntity(
                        curLine[2], curLine[8],
                        (int) Double
                           .parseDouble(curLine[5]),
                        (int) Double
                           .parseDouble(curLine[9]),
                        (int) Double
                           .parseDouble(curLine[6]),
                        (int) Double
                           .parseDouble(curLine[7]),
                        (int) Double
                           .parseDouble(curLine[10]), 0, 0, 0);
                  }
               }
               // collecting becomes true only once a row has been built and its extra fields have
               // been parsed.
               if (r != null) {
                  if (isDynamic)
                     r.parseFields(curLine, 12, 13, 14, 15, 16);
                  else
                     r.parseFields(curLine, 11, 12, 13, 14, 15);
                  collecting = true;
               }
            } catch (Exception e) {}
            // A row that was built before parseFields threw is still added here, because the add
            // sits outside the try.
            if (r != null) {
               res.add(r);
            }
         }
      }

      return res;
   }

   /**
    * On the detail level the split is the SplitType at the index of the checked splitGroup radio.
    * On the main level it is defaultSplitType, or ByMonth when that is null. The method also sets
    * splitLabel. ByQuarter, and a null left when no radio is checked, both reach the final branch:
    * they are loaded as ByMonth under the quarterly label.
    */
   private SplitType resolveSplitType() {
      SplitType split = null;
      if (reportRequest.reportLevel == ReportLevel.Detail) {
         for (int i = 0; i < splitGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) splitGroup.getChildAt(i);
            if (rb.isChecked()) {
               split = SplitType.values()[i];
               break;
            }
         }
      } else {
         split = defaultSplitType != null ? defaultSplitType : SplitType.ByMonth;
      }
      if (split == SplitType.ByMonth) {
         splitLabel.setText(R.string.monthly_title);
      } else if (split == SplitType.ByCategory) {
         splitLabel.setText(R.string.sales_report_body_monthly_category_label);
      } else if (split == SplitType.Dynamic) {
         // With a null dynamicGroup the label keeps its previous text.
         if (dynamicGroup != null)
            splitLabel.setText(dynamicGroup.getDisplayText());
      } else {
         split = SplitType.ByMonth;
         splitLabel.setText(R.string.quarterly_title);
      }
      return split;
   }

   /**
    * A code counts as present when AppUtils.isEmpty3 returns false for it and it is not the string
    * "0". This is how buildTree and resolveGroupLevel tell a used level from an unused one.
    */
   private boolean hasCode(String code) {
      return !AppUtils.isEmpty3(code) && !code.equals("0");
   }

   /**
    * Rebuilds treeModel from the nested rows that buildTree left in displayedRows. Each top row
    * and up to four levels of its children are added through TreeBuilder with their parent, which
    * matches the four detail codes buildTree nests. buildTree must run first, or getChildRows
    * holds stale or empty lists.
    */
   private void fillTree() {
      resetTreeModel();
      TreeBuilder builder = new TreeBuilder(treeModel);

      for (Iterator it = displayedRows.iterator(); it.hasNext();) {
         ReportRowEntity r = (ReportRowEntity) it.next();
         builder.add(null, r);
         if (r.getChildRows() != null && r.getChildRows().size() > 0) {
            for (Iterator it1 = r.getChildRows().iterator(); it1.hasNext();) {
               ReportRowEntity rd1 = (ReportRowEntity) it1.next();
               builder.add(r, rd1);
               if (rd1.getChildRows() != null && rd1.getChildRows().size() > 0) {
                  for (Iterator it2 = rd1.getChildRows().iterator(); it2
                     .hasNext();) {
                     ReportRowEntity rd2 = (ReportRowEntity) it2.next();
                     builder.add(rd1, rd2);
                     if (rd2.getChildRows() != null
                        && rd2.getChildRows().size() > 0) {
                        for (Iterator it3 = rd2.getChildRows().iterator(); it3
                           .hasNext();) {
                           ReportRowEntity rd3 = (ReportRowEntity) it3.next();
                           builder.add(rd2, rd3);
                           if (rd3.getChildRows() != null
                              && rd3.getChildRows().size() > 0) {
                              for (Iterator it4 = rd3.getChildRows().iterator(); it4
                                 .hasNext();) {
                                 ReportRowEntity rd4 = (ReportRowEntity) it4
                                    .next();
                                 builder.add(rd3, rd4);
                              }

                           }
                        }

                     }
                  }

               }
            }

         }
         // Each top row is also handed to treeModel.add after its whole subtree has gone through
         // the builder.
         treeModel.add(r);
      }

   }

   /**
    * Maps a monthly user sales line with at least 12 columns. Columns 2 to 11 become the eight
    * numbers and columns 12 to 16 the extra fields. A non-numeric field throws to the caller.
    */
   private static ReportRowEntity parseCompanyRow(String[] l) {
      ReportRowEntity row = new ReportRowEntity(
         l[1], l[6],
         (int) Double.parseDouble(l[2]),
         (int) Double.parseDouble(l[7]),
         (int) Double.parseDouble(l[3]),
         (int) Double.parseDouble(l[4]),
         (int) Double.parseDouble(l[9]),
         (int) Double.parseDouble(l[5]),
         (int) Double.parseDouble(l[10]),
         (int) Double.parseDouble(l[11]));
      row.parseFields(l, 12, 13, 14, 15, 16);
      return row;
   }

   /**
    * Static helper for other screens: loads the agent main-level monthly rows without the goal or
    * year-to-date rows and returns row i. An index past the end throws IndexOutOfBoundsException.
    */
   public static ReportRowEntity getRowAt(Context context, int i) {
      ReportSettings reportSettings = new ReportSettings(
         UserSession.getInstance().getCurrentActivity(), "", "",
         RecipientType.Agent, ReportLevel.Main, GroupType.Month, true);
      List rows = loadRows(context, SplitType.ByMonth, false,
         reportSettings, new SalesReportItem());
      return (ReportRowEntity) rows.get(i);
   }

   /**
    * Non-group reports always render with defaultCompareType, and group reports follow the live
    * compareType set from the radios.
    */
   private CompareType effectiveCompareType() {
      if (!reportRequest.isGroupReport)
         return defaultCompareType;
      return compareType;
   }

   /**
    * The depth is the number of consecutive present detail codes after the label, and a gap ends
    * the count: label A with details 1, "0", 3 is Sub1, because detail three is not checked once
    * detail two is absent. The result is null when the label itself is absent.
    */
   private GroupLevel resolveGroupLevel(ReportRowEntity r) {
      if (!hasCode(r.getLabel()))
         return null;
      GroupLevel level = GroupLevel.Main;
      if (hasCode(r.getDetailOne())) {
         level = GroupLevel.Sub1;
         if (hasCode(r.getDetailTwo())) {
            level = GroupLevel.Sub2;
            if (hasCode(r.getDetailThree())) {
               level = GroupLevel.Sub3;
               if (hasCode(r.getDetailFour()))
                  level = GroupLevel.Sub4;
            }
         }
      }
      return level;
   }

   /**
    * Agent-side loader over the company-wide files. It is static so that getRowAt can call it
    * without a screen. isTargets adds the hidden goal and year-to-date rows to a monthly main
    * report. selectedTopItem supplies the group value for a Dynamic split and must then be
    * non-null.
    */
   public static List loadRows(Context context, SplitType splitType, boolean isTargets, ReportSettings reportSettings, SalesReportItem selectedTopItem) {
      List res = new ArrayList();
      String[] curLine = null;

      if (reportSettings.reportLevel == ReportLevel.Main) {
         String fileName = "";
         List rawList = null;
         switch (splitType) {
            case ByMonth:
               fileName = "pda_YearUserSalesByMonth.dat";
               break;
            case Dynamic:
               fileName = "pda_DynamicYearCategorySalesTotal.dat";
               break;
            default:
               fileName = "pda_YearCategorySalesTotal.dat";
               break;
         }

         // Only the Dynamic file is filtered, by the group value. The monthly and category files
         // are read whole.
         if (splitType == SplitType.Dynamic) {
            Map map = new HashMap();
            map.put("0", selectedTopItem.getValue());
            rawList = XmlDataReader.findRowsByKey(fileName,
               map, 11);
         } else {
            rawList = XmlDataReader.readRows(fileName);
         }

         if (rawList.size() > 0) {
            for (Iterator it = rawList.iterator(); it.hasNext();) {
               curLine = (String[]) it.next();
               // Monthly lines with more than 11 columns go through parseCompanyRow. Any other
               // line, including a monthly line of 9 to 11 columns, needs more than 8 columns and
               // is read with the category layout.
               if (splitType == SplitType.ByMonth
                  && curLine.length > 11)
                  res.add(parseCompanyRow(curLine));
               else if (curLine.length > 8) {
                  ReportRowEntity r = new ReportRowEntity(
                     curLine[1], curLine[2],
                     (int) Double.parseDouble(curLine[3]),
                     (int) Double.parseDouble(curLine[7]),
                     (int) Double.parseDouble(curLine[4]),
                     (int) Double.parseDouble(curLine[5]),
                     (int) Double.parseDouble(curLine[8]),
                     (int) Double.parseDouble(curLine[6]), 0, 0);
                  // The extra fields start at column 12 for Dynamic, at 11 for the category totals
                  // file and at 9 for the remaining case.
                  if (splitType == SplitType.Dynamic)
                     r.parseFields(curLine, 12, 13, 14, 15, 16);
                  else if (fileName
                     .equals("pda_YearCategorySalesTotal.dat"))
                     r.parseFields(curLine, 11, 12, 13, 14, 15);
                  else
                     r.parseFields(curLine, 9, 10, 11, 12, 13);
                  res.add(r);
               }
            }
         }
         if (splitType == SplitType.ByMonth && isTargets) {
            List targetRows = XmlDataReader
               .readRows("pda_YearUserSalesTotal.dat");
            // As on the customer side, only the first record of the totals file becomes the goal
            // row.
            if (targetRows.size() > 0) {
               try {
                  curLine = (String[]) targetRows.get(0);
                  // The goal row reads up to column 6 for its numbers, so shorter lines are
                  // skipped.
                  if (curLine.length > 6) {
                     ReportRowEntity targetRow = new ReportRowEntity(
                        "13",
                        context.getString(R.string.sales_report_target_report_title_label),
                        (int) Double.parseDouble(curLine[1]),
                        (int) Double.parseDouble(curLine[5]),
                        (int) Double.parseDouble(curLine[2]),
                        (int) Double.parseDouble(curLine[3]),
                        (int) Double.parseDouble(curLine[6]),
                        (int) Double.parseDouble(curLine[4]), 0, 0);
                     targetRow.setVisible(false);
                     targetRow.setSelected(true);
                     targetRow.parseFields(curLine, 7, 8, 9, 10,
                        11);
                     res.add(targetRow);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            // Same year-to-date merge as the customer version, but the name column here is 6 and
            // each line goes through parseCompanyRow.
            if (rawList.size() > 0) {
               try {
                  String groupName = ((String[]) rawList.get(0))[6];
                  String catName = ((String[]) rawList.get(0))[6];
                  ReportRowEntity merged = null;
                  for (Iterator it = rawList.iterator(); it.hasNext();) {
                     curLine = (String[]) it.next();
                     if (isMonthUpToNow(curLine[1])
                        && splitType == SplitType.ByMonth
                        && curLine.length > 11) {
                        ReportRowEntity cur = parseCompanyRow(curLine);
                        if (merged == null) {
                           merged = cur;
                        } else {
                           catName = cur.catName;
                           merged.mergeWith(cur);
                        }
                     }
                  }
                  if (merged != null) {
                     merged.groupName = "14";
                     merged.catName = groupName + " - " + catName;
                     merged.setVisible(false);
                     merged.setSelected(true);
                     res.add(merged);
                  }
               } catch (Exception e) {
               }
            }
         }
      } else {
         // Detail request for code "13": list every category total from the company file.
         if (reportSettings.groupType == GroupType.Month
            && reportSettings.selectedCode.equals("13")) {
            // Category totals for the summary row
            List rawList = XmlDataReader
               .readRows("pda_YearCategorySalesTotal.dat");
            for (Iterator it = rawList.iterator(); it.hasNext();) {
               curLine = (String[]) it.next();
               try {
                  ReportRowEntity r = new ReportRowEntity(
                     curLine[1], curLine[2],
                     (int) Double.parseDouble(curLine[3]),
                     (int) Double.parseDouble(curLine[7]),
                     (int) Double.parseDouble(curLine[4]),
                     (int) Double.parseDouble(curLine[5]),
                     (int) Double.parseDouble(curLine[8]),
                     (int) Double.parseDouble(curLine[6]), 0, 0);
                  r.parseFields(curLine, 11, 12, 13, 14, 15);

                  res.add(r);
               } catch (Exception e) {
               }
            }
         } else {
            String fileName = "";
            List rawList = null;

            // Every branch except the last picks the dynamic monthly file. The plain monthly file
            // is used only without a Dynamic split and without a selected item value.
            if (splitType == SplitType.Dynamic) {
               fileName = "pda_DynamicYearCategorySalesByMonth.dat";
            } else if (reportSettings.selectedItem != null
               && reportSettings.selectedItem.getValue() != null
               && reportSettings.groupType == GroupType.Category) {
               fileName = "pda_DynamicYearCategorySalesByMonth.dat";
            } else if (reportSettings.selectedItem != null
               && reportSettings.selectedItem.getValue() != null
               && reportSettings.groupType == GroupType.Month) {
               fileName = "pda_DynamicYearCategorySalesByMonth.dat";
            } else {
               fileName = "pda_YearCategorySalesByMonth.dat";
            }

            // Month grouping filters by the selected code, plus the item value when there is one.
            // A Dynamic split filters by the top item, and a category grouping with an item
            // filters by its value. Otherwise the whole file is read, and the loop below keeps
            // lines whose column 2 equals the selected code.
            if (reportSettings.groupType == GroupType.Month) {
               if (reportSettings.selectedItem != null
                  && reportSettings.selectedItem.getValue() != null) {
                  rawList = XmlDataReader
                     .findRowsMatching(
                        fileName,
                        new String[] {
                           reportSettings.selectedCode,
                           reportSettings.selectedItem
                              .getValue() },
                        new int[] { 1, 14 }, 0);
               } else {
                  Map map = new HashMap();
                  map.put("0", reportSettings.selectedCode);
                  rawList = XmlDataReader
                     .findRowsByKey(fileName, map, 1);
               }
            } else if (splitType == SplitType.Dynamic) {
               Map map = new HashMap();
               map.put("0", selectedTopItem.getValue());
               rawList = XmlDataReader.findRowsByKey(
                  fileName, map, 14);
            } else if (reportSettings.selectedItem != null
               && reportSettings.selectedItem.getValue() != null
               && reportSettings.groupType == GroupType.Category) {
               Map map = new HashMap();
               map.put("0", reportSettings.selectedItem.getValue());
               rawList = XmlDataReader
                  .findRowsByKey(fileName, map, 14);
            } else {
               rawList = XmlDataReader.readRows(fileName);
            }

            for (Iterator it = rawList.iterator(); it.hasNext();) {
               curLine = (String[]) it.next();
               try {
                  ReportRowEntity r = null;
                  // Month grouping keeps every returned line because the reader has already
                  // filtered them. Category grouping compares column 2 with the selected code
                  // here.
                  if (reportSettings.groupType == GroupType.Month) {
                     r = new ReportRowEntity(
                        curLine[2],
                        curLine[3],
                        (int) Double
                           .parseDouble(curLine[5]),
                        (int) Double
                           .parseDouble(curLine[9]),
                        (int) Double
                           .parseDouble(curLine[4]),
                        (int) Double
                           .parseDouble(curLine[6]),
                        (int) Double
                           .parseDouble(curLine[11]),
                        (int) Double
                           .parseDouble(curLine[7]),
                        (int) Double
                           .parseDouble(curLine[12]),
                        (int) Double
                           .parseDouble(curLine[13]));
                  } else {
                     if (curLine[2]
                        .equals(reportSettings.selectedCode))
                        r = new ReportRowEntity(
                           curLine[1],
                           curLine[8],
                           (int) Double
                              .parseDouble(curLine[5]),
                           (int) Double
                              .parseDouble(curLine[9]),
                           (int) Double
                              .parseDouble(curLine[4]),
                           (int) Double
                              .parseDouble(curLine[6]),
                           (int) Double
                              .parseDouble(curLine[11]),
                           (int) Double
                              .parseDouble(curLine[7]),
                           (int) Double
                              .parseDouble(curLine[12]),
                           (int) Double
                              .parseDouble(curLine[13]));
                  }
                  if (r != null) {
                     // The dynamic file carries its extra fields one column later (15 instead of
                     // 14).
                     if (fileName
                        .equals("pda_DynamicYearCategorySalesByMonth.dat"))
                        r.parseFields(curLine, 15, 16, 17,
                           18, 19);
                     else
                        r.parseFields(curLine, 14, 15, 16,
                           17, 18);
                     res.add(r);
                  }
               } catch (Exception e) {
               }
            }
         }
      }

      return res;
   }

   /**
    * Reads value and display text pairs from the dynamic groups file, but only when bit 1 of
    * salesReportAllowCat is set or this is a group report. Otherwise, or when the file yields
    * nothing, an empty list comes back. Lines with fewer than two columns are skipped by the
    * catch.
    */
   private List loadDynamicGroups() {
      List results = new ArrayList();
      String[] curLine = null;
      if ((AppSettings.getInstance().salesReportAllowCat & 1) == 1
         || reportRequest.isGroupReport) {
         List rawList = XmlDataReader
            .readRows("pda_DynamicSalesReportGroups.dat");
         if (rawList == null || rawList.size() <= 0) {
            return results;
         }
         for (Iterator it = rawList.iterator(); it.hasNext();) {
            curLine = (String[]) it.next();
            try {
               SalesReportItem r = new SalesReportItem();
               r.setValue(curLine[0]);
               r.setDisplayText(curLine[1]);
               results.add(r);
            } catch (Exception e) {
            }
         }
      }
      return results;
   }

   /**
    * Replaces displayedRows with quarter rows, but only when there is more than one row. The
    * groupName of every unselected row must parse as a month number. The quarter is (month - 1) /
    * 3 + 1, so months 4, 5 and 6 all give quarter 2. Selected rows, such as the goal and
    * year-to-date rows, stay out of the sums and are appended after the sorted quarters.
    */
   private void groupRowsByQuarter() {
      String quarter = getString(R.string.quarterly_title);
      Map map = new HashMap();
      List res = new ArrayList();
      if (displayedRows.size() > 1) {
         for (int i = 0; i < displayedRows.size(); i++) {
            if (!((ReportRowEntity) displayedRows.get(i)).isSelected()) {
               int quar = (Integer.parseInt(((ReportRowEntity) displayedRows
                  .get(i)).groupName) - 1)
                  / 3 + 1;
               if (!map.containsKey(quar)) {
                  map.put(quar, new ArrayList());
               }
               ((List) map.get(quar))
                  .add(((ReportRowEntity) displayedRows.get(i)));
            }
         }
         Iterator it = map.entrySet().iterator();

         while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // The quarter number becomes the row code, and the name is the quarterly title
            // followed by that number. All values start at zero and are summed below.
            ReportRowEntity r = new ReportRowEntity(
               Integer.toString(((Integer) entry.getKey())),
               quarter + " " + entry.getKey(), 0, 0, 0, 0, 0, 0, 0, 0);
            ReportRowEntity last = null;
            Iterator it1 = ((List) entry.getValue()).iterator();
            while (it1.hasNext()) {
               ReportRowEntity rm = (ReportRowEntity) it1.next();

               // Tracks the latest month in the quarter, whose due values the quarter row takes
               // over instead of summing them.
               if (last == null
                  || (Integer.parseInt(rm.groupName) > Integer
                  .parseInt(last.groupName)))
                  last = rm;
               r.actualUnits += rm.actualUnits;
               r.targetBase += rm.targetBase;
               r.targetCases += rm.targetCases;
               // The accumulated value is summed through setAccumulated here and divided by the
               // number of months after the loop.
               r.setAccumulated(r.getAverageAccumulated()
                  + rm.getAverageAccumulated());
            }
            r.setAccumulated(r.getAverageAccumulated()
               / ((List) entry.getValue()).size());
            if (last != null) {
               r.dueUnits = last.dueUnits;
               r.dueCases = last.dueCases;
            } else {
               r.dueUnits = 0;
               r.dueCases = 0;
            }
            // Integer arithmetic truncates the percent: 450 units against a base of 600 give 45000
            // / 600 = 75, and 599 give 99. A zero base gives 0 instead of an ArithmeticException.
            if (r.targetBase == 0) {
               r.percentOfTarget = 0;
            } else {
               r.percentOfTarget = r.actualUnits * 100 / r.targetBase;
            }
            if (r.targetCases == 0) {
               r.percentOfCases = 0;
            } else {
               r.percentOfCases = r.actualUnits * 100 / r.targetCases;
            }

            res.add(r);
         }

         // HashMap iteration order is not the quarter order, so the quarter rows are sorted by
         // sort index before the selected rows are appended.
         Collections.sort(res, new Comparator() {
            public int compareRows(ReportRowEntity r1, ReportRowEntity r2) {
               return r1.getSortIndex() - r2.getSortIndex();
            }

            @Override
            public int compare(Object o1, Object o2) {
               return compareRows((ReportRowEntity) o1, (ReportRowEntity) o2);
            }
         });
         for (Iterator it2 = displayedRows.iterator(); it2.hasNext();) {
            ReportRowEntity r = (ReportRowEntity) it2.next();
            if (r.isSelected()) {
               res.add(r);
            }
         }
         displayedRows = res;
      }
   }

   /**
    * Scans allRows for an amount above zero. It only ever sets the flag to true, and it stops at
    * the first hit.
    */
   private void checkPositiveValues() {
      for (Iterator it = allRows.iterator(); it.hasNext();) {
         ReportRowEntity r = (ReportRowEntity) it.next();
         if (r.getAmount() > 0.00D) {
            hasPositiveValue = true;
            break;
         }
      }
   }

   private void createTreeModel() {
      treeModel = new TreeModel();
   }

   /**
    * Chooses the initial split and group before the first load. A group report always tries
    * Dynamic, picking the group whose value equals defaultSalesReportCat, or else the first one.
    * With no groups, nothing changes. Other reports read salesReportAllowCat as bits: 1 lets
    * selectedGroup follow defaultSalesReportCat, 2 gives ByCategory, 2 and 4 give ByQuarter, and
    * 2, 4, 8 and 1 give Dynamic with the first group, or ByMonth when none load. For example, 7
    * gives ByQuarter.
    */
   private void initSelection() {
      SplitType split = SplitType.ByMonth;

      if (reportRequest.isGroupReport) {
         split = SplitType.Dynamic;
         List dynamicGroups = loadDynamicGroups();
         if (dynamicGroups.size() > 0) {
            // text12 picks the group by value. When text12 is set but matches no group, the first
            // group is used.
            if (!AppUtils.isEmpty3(AppSettings.getInstance().defaultSalesReportCat)) {
               for (Iterator it = dynamicGroups.iterator(); it.hasNext();) {
                  SalesReportItem r = (SalesReportItem) it.next();
                  if (r.getValue().equals(
                     AppSettings.getInstance().defaultSalesReportCat)) {
                     selectedGroup = r;
                     dynamicGroup = r;
                     break;
                  }
               }
               if (dynamicGroup == null) {
                  selectedGroup = (SalesReportItem) dynamicGroups.get(0);
                  dynamicGroup = (SalesReportItem) dynamicGroups.get(0);
               }
            } else {
               selectedGroup = (SalesReportItem) dynamicGroups.get(0);
               dynamicGroup = (SalesReportItem) dynamicGroups.get(0);
            }
            // Both the live and the default split are set, because resolveSplitType reads the
            // default on the main level.
            splitType = split;
            defaultSplitType = split;
            // dynamicGroup is already set at this point, which the Dynamic case of
            // updateSplitLabel needs.
            updateSplitLabel();
         }
      } else if (AppSettings.getInstance().salesReportAllowCat > 0) {
         if ((AppSettings.getInstance().salesReportAllowCat & 1) == 1
            && !AppUtils.isEmpty3(AppSettings.getInstance().defaultSalesReportCat)) {
            List dynamicGroups = loadDynamicGroups();
            if (dynamicGroups.size() > 0) {
               for (Iterator it = dynamicGroups.iterator(); it.hasNext();) {
                  SalesReportItem r = (SalesReportItem) it.next();
                  if (r.getValue().equals(
                     AppSettings.getInstance().defaultSalesReportCat)) {
                     selectedGroup = r;
                     break;
                  }
               }
            }
         }
         // Without bit 2 the split stays ByMonth, whatever bits 4 and 8 say.
         if ((AppSettings.getInstance().salesReportAllowCat & 2) == 2) {
            split = SplitType.ByCategory;
            if ((AppSettings.getInstance().salesReportAllowCat & 4) == 4) {
               split = SplitType.ByQuarter;
               if ((AppSettings.getInstance().salesReportAllowCat & 8) == 8
                  && (AppSettings.getInstance().salesReportAllowCat & 1) == 1) {
                  List dynamicGroups = loadDynamicGroups();
                  if (dynamicGroups.size() > 0) {
                     split = SplitType.Dynamic;
                     dynamicGroup = (SalesReportItem) dynamicGroups.get(0);
                  } else {
                     split = SplitType.ByMonth;
                  }
               }
            }
            // ByMonth is already the field default, so only a different split is written back and
            // labeled.
            if (split != SplitType.ByMonth) {
               splitType = split;
               defaultSplitType = split;
               updateSplitLabel();
            }
         }
      }

   }

   /**
    * Calendar.MONTH is zero-based, hence the + 1: in May it returns 4, so month codes 1 to 5 pass.
    * A non-numeric code returns false.
    */
   private static boolean isMonthUpToNow(String monthData) {
      try {
         int month = Integer.parseInt(monthData);
         Calendar cal = Calendar.getInstance();
         return month <= cal.get(Calendar.MONTH) + 1;
      } catch (Exception e) {
      }
      return false;
   }

   /**
    * Sets the compare header, which shows the previous year for ToLastYear and the goal label for
    * ToGoal and Cumulative, and the split type label from defaultSplitType. Any exception is
    * swallowed and the labels stay as they were, for example a NullPointerException from a null
    * defaultSplitType, or from a null dynamicGroup under Dynamic.
    */
   private void updateSplitLabel() {
      try {
         switch (effectiveCompareType()) {
            case ToLastYear:
               ((TextView) findViewById(R.id.report_main_body_last_year))
                  .setText("" + (Calendar.getInstance().get(Calendar.YEAR) - 1));
               break;
            case ToGoal:
            default:
               ((TextView) findViewById(R.id.report_main_body_last_year))
                  .setText(R.string.sales_report_body_goal_label);
               break;
         }
         switch (defaultSplitType) {
            case ByMonth:
               ((TextView) findViewById(R.id.report_main_report_type_label))
                  .setText(R.string.monthly_title);
               break;
            case ByCategory:
               ((TextView) findViewById(R.id.report_main_report_type_label))
                  .setText(R.string.sales_report_body_monthly_category_label);
               break;
            case ByQuarter:
               ((TextView) findViewById(R.id.report_main_report_type_label))
                  .setText(R.string.quarterly_title);
               break;
            case Dynamic:
               ((TextView) findViewById(R.id.report_main_report_type_label))
                  .setText(dynamicGroup.getDisplayText());
               break;
         }
      } catch (Exception e) {
      }
   }

   /**
    * Runs on the list's message queue, so the selection is applied after the current pass that has
    * just set the adapter.
    */
   private void restoreScroll(final int index) {
      treeList.post(new Runnable() {
         @Override
         public void run() {
            treeList.setSelection(index);
         }
      });
   }

   /**
    * Swaps in a new tree adapter built from the current treeModel, compare mode and split. The
    * first visible position is read before the swap and restored after it, so a re-bind keeps the
    * scroll position. A null treeModel leaves the tree as it was.
    */
   private void bindTree() {
      if (treeModel != null) {
         final int index = treeList.getFirstVisiblePosition();
         reportAdapter = new SalesReportRowAdapter(this,
            4, treeModel,
            compareLabel, lastYearText, new ReportModeHolder(
            effectiveCompareType()), reportRequest, splitType);
         treeList.setVisibility(View.VISIBLE);
         treeList.setAdapter(reportAdapter);
         treeList.setCollapsible(true);
         restoreScroll(index);
      }
   }

   /**
    * Nests the flat rows by their codes. Each row is filed by level in maps keyed by label and
    * then by each detail code, and is attached under the row one level up with the same leading
    * codes, sorted by sort index: A, A/1 and A/1/2 become A then A/1 then A/1/2. The result is
    * true when any row had a first detail code. displayedRows becomes the sorted top rows.
    */
   private boolean buildTree(List rows) {
      boolean res = true;
      List results = new ArrayList();
      Map mainMap = new HashMap();
      Map subMap1 = new HashMap();
      Map subMap2 = new HashMap();
      Map subMap3 = new HashMap();
      Map subMap4 = new HashMap();
      try {
         for (Iterator it = rows.iterator(); it.hasNext();) {
            ReportRowEntity r = (ReportRowEntity) it.next();
            // Child lists are cleared first so that repeated calls, such as after each search, do
            // not attach the same children twice.
            r.getChildRows().clear();
         }

         for (Iterator it = rows.iterator(); it.hasNext();) {
            ReportRowEntity r = (ReportRowEntity) it.next();
            // Rows without a label code are dropped from the tree.
            if (!hasCode(r.getLabel()))
               continue;
            GroupLevel level = resolveGroupLevel(r);
            if (level == null)
               continue;
            switch (level) {
               case Main:
                  // A later row with the same codes replaces the earlier one in every map, so
                  // duplicate codes keep only the last row.
                  mainMap.put(r.getLabel(), r);
                  break;
               case Sub1:
                  if (!subMap1.containsKey(r.getLabel()))
                     subMap1.put(r.getLabel(), new HashMap());
                  ((Map) subMap1.get(r.getLabel())).put(r.getDetailOne(), r);
                  break;
               case Sub2:
                  if (!subMap2.containsKey(r.getLabel()))
                     subMap2.put(r.getLabel(), new HashMap());
                  if (!((Map) subMap2.get(r.getLabel())).containsKey(r
                     .getDetailOne()))
                     ((Map) subMap2.get(r.getLabel())).put(r.getDetailOne(),
                        new HashMap());
                  ((Map) ((Map) subMap2.get(r.getLabel())).get(r
                     .getDetailOne())).put(r.getDetailTwo(), r);
                  break;
               case Sub3:
                  if (!subMap3.containsKey(r.getLabel()))
                     subMap3.put(r.getLabel(), new HashMap());
                  if (!((Map) subMap3.get(r.getLabel())).containsKey(r
                     .getDetailOne()))
                     ((Map) subMap3.get(r.getLabel())).put(r.getDetailOne(),
                        new HashMap());
                  if (!((Map) ((Map) subMap3.get(r.getLabel())).get(r
                     .getDetailOne())).containsKey(r.getDetailTwo()))
                     ((Map) ((Map) subMap3.get(r.getLabel())).get(r
                        .getDetailOne())).put(r.getDetailTwo(), new HashMap());
                  ((Map) ((Map) ((Map) subMap3.get(r.getLabel())).get(r
                     .getDetailOne())).get(r.getDetailTwo())).put(
                     r.getDetailThree(), r);
                  break;
               case Sub4:
                  if (!subMap4.containsKey(r.getLabel()))
                     subMap4.put(r.getLabel(), new HashMap());
                  if (!((Map) subMap4.get(r.getLabel())).containsKey(r
                     .getDetailOne()))
                     ((Map) subMap4.get(r.getLabel())).put(r.getDetailOne(),
                        new HashMap());
                  if (!((Map) ((Map) subMap4.get(r.getLabel())).get(r
                     .getDetailOne())).containsKey(r.getDetailTwo()))
                     ((Map) ((Map) subMap4.get(r.getLabel())).get(r
                        .getDetailOne())).put(r.getDetailTwo(), new HashMap());
                  if (!((Map) ((Map) ((Map) subMap4.get(r.getLabel()))
                     .get(r.getDetailOne())).get(r.getDetailTwo()))
                     .containsKey(r.getDetailThree()))
                     ((Map) ((Map) ((Map) subMap4.get(r.getLabel()))
                        .get(r.getDetailOne())).get(r.getDetailTwo())).put(
                        r.getDetailThree(), new HashMap());
                  ((Map) ((Map) ((Map) ((Map) subMap4.get(r.getLabel()))
                     .get(r.getDetailOne())).get(r.getDetailTwo()))
                     .get(r.getDetailThree())).put(r.getDetailFour(), r);
                  break;
            }
         }
      } catch (Exception e) {
      }

      // Maps filled before an exception in the filing loop are still used below.
      res = subMap1.size() > 0;

      if (mainMap.size() > 0) {
         Comparator sort = new Comparator() {
            public int compareRows(ReportRowEntity r1, ReportRowEntity r2) {
               return r1.getSortIndex() - r2.getSortIndex();
            }

            @Override
            public int compare(Object o1, Object o2) {
               return compareRows((ReportRowEntity) o1, (ReportRowEntity) o2);
            }
         };

         // Children are reached only through their parent: a row A/1/2 is attached only when A/1
         // exists, and it is lost from the tree otherwise.
         for (Iterator it = mainMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            ReportRowEntity s = (ReportRowEntity) e.getValue();
            if (subMap1.containsKey(e.getKey())) {
               Iterator it1 = ((Map) subMap1.get(e.getKey())).entrySet()
                  .iterator();
               while (it1.hasNext()) {
                  Map.Entry e1 = (Map.Entry) it1.next();
                  ReportRowEntity s1 = (ReportRowEntity) e1.getValue();
                  if (subMap2.containsKey(e.getKey())
                     && ((Map) subMap2.get(e.getKey())).containsKey(e1
                     .getKey())) {
                     Iterator it2 = ((Map) ((Map) subMap2.get(e.getKey()))
                        .get(e1.getKey())).entrySet().iterator();
                     while (it2.hasNext()) {
                        Map.Entry e2 = (Map.Entry) it2.next();
                        ReportRowEntity s2 = (ReportRowEntity) e2.getValue();
                        if (subMap3.containsKey(e.getKey())
                           && ((Map) subMap3.get(e.getKey())).containsKey(e1
                           .getKey())
                           && ((Map) ((Map) subMap3.get(e.getKey())).get(e1
                           .getKey())).containsKey(e2.getKey())) {
                           Iterator it3 = ((Map) ((Map) ((Map) subMap3
                              .get(e.getKey())).get(e1.getKey())).get(e2
                              .getKey())).entrySet().iterator();
                           while (it3.hasNext()) {
                              Map.Entry e3 = (Map.Entry) it3.next();
                              ReportRowEntity s3 = (ReportRowEntity) e3
                                 .getValue();
                              if (subMap4.containsKey(e.getKey())
                                 && ((Map) subMap4.get(e.getKey()))
                                 .containsKey(e1.getKey())
                                 && ((Map) ((Map) subMap4.get(e.getKey()))
                                 .get(e1.getKey()))
                                 .containsKey(e2.getKey())
                                 && ((Map) ((Map) ((Map) subMap4
                                 .get(e.getKey())).get(e1.getKey()))
                                 .get(e2.getKey()))
                                 .containsKey(e3.getKey())) {
                                 Iterator it4 = ((Map) ((Map) ((Map) ((Map) subMap4
                                    .get(e.getKey())).get(e1.getKey()))
                                    .get(e2.getKey())).get(e3.getKey()))
                                    .entrySet().iterator();
                                 while (it4.hasNext()) {
                                    Map.Entry e4 = (Map.Entry) it4.next();
                                    ReportRowEntity s4 = (ReportRowEntity) e4
                                       .getValue();
                                    s3.addChild(s4);
                                 }
                              }
                              Collections
                                 .sort(s3.getChildRows(), sort);
                              s2.addChild(s3);
                           }
                           Collections.sort(s2.getChildRows(), sort);
                        }
                        s1.addChild(s2);
                     }
                     Collections.sort(s1.getChildRows(), sort);
                  }
                  s.addChild(s1);
               }
               Collections.sort(s.getChildRows(), sort);
            }
            results.add(s);
         }
         // Top rows are sorted by sort index, like every child list above.
         Collections.sort(results, sort);
      } else {
         // With no top rows, the list is emptied when sub rows exist, and otherwise the input rows
         // are kept as they are.
         if (subMap1.size() > 0)
            results = new ArrayList();
         else
            results = rows;
      }
      displayedRows = results;
      return res;
   }

   /**
    * For group reports only, the third compare radio is shown when some row has a positive amount.
    * Its text becomes the current year when the CumulativeCompare report type flag is set.
    */
   private void updateCompareRadio() {
      checkPositiveValues();
      if (reportRequest.isGroupReport) {
         compareRadio.setVisibility(hasPositiveValue ? View.VISIBLE : View.GONE);
         if (hasPositiveValue
            && AppUtils.flagMatches(
            AppSettings.getInstance().reportType,
            AppSettings.ReportType.CumulativeCompare.value)) {
            compareRadio.setText(""
               + Calendar.getInstance().get(Calendar.YEAR));
         }
      }
   }

   /**
    * Re-reads the compare radios and refreshes the flat list. When reportList has no adapter, the
    * call throws and the tree is re-bound instead, which builds a new SalesReportRowAdapter with
    * the new compare mode.
    */
   private void onDataChanged() {
      compareType = selectedCompareType();
      try {
         ((BaseAdapter) reportList.getAdapter()).notifyDataSetChanged();
      } catch (Exception e) {
         try {
            bindTree();
         } catch (Exception e1) {
         }
      }
   }

   /**
    * Keeps rows whose groupName or catName contains the search text, ignoring case. Rows for which
    * hasFullDetails is false are always kept. An empty text restores the full list. In quarter
    * mode the result is recomputed from quarterRows and replaces the first result.
    */
   private void applySearchFilter() {
      String filter = searchInput.getText().toString();
      if (!filter.equals("")) {
         List res = new ArrayList();
         for (Iterator it = allRows.iterator(); it.hasNext();) {
            ReportRowEntity r = (ReportRowEntity) it.next();
            if (r.groupName.toLowerCase().contains(filter.toLowerCase())
               || r.catName.toLowerCase().contains(filter.toLowerCase())
               || !r.hasFullDetails()) {
               res.add(r);
            }
         }
         displayedRows = res;
      } else {
         displayedRows = allRows;
      }
      if (defaultSplitType != null && defaultSplitType == SplitType.ByQuarter
         && quarterRows != null) {
         if (!filter.equals("")) {
            List res = new ArrayList();
            for (Iterator it = quarterRows.iterator(); it.hasNext();) {
               ReportRowEntity r = (ReportRowEntity) it.next();
               if (r.groupName.toLowerCase().contains(filter.toLowerCase())
                  || r.catName.toLowerCase().contains(filter.toLowerCase())
                  || !r.hasFullDetails()) {
                  res.add(r);
               }
            }
            displayedRows = res;
         } else {
            displayedRows = quarterRows;
         }
      }
   }

   /**
    * Reads the compare radios on the detail level or for group reports. The three-radio group maps
    * indexes 0, 1 and 2 to ToGoal, ToLastYear and Cumulative, and the two-radio group maps 0 to
    * ToGoal and anything else to ToLastYear. With no radio checked the result stays ToLastYear.
    * The main level of other reports returns defaultCompareType.
    */
   private CompareType selectedCompareType() {
      CompareType res = CompareType.ToLastYear;

      boolean gr = reportRequest.isGroupReport;
      if (reportRequest.reportLevel == ReportLevel.Detail || gr) {
         for (int i = 0; i < compareGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) compareGroup.getChildAt(i);
            if (rb.isChecked()) {
               if (gr) {
                  switch (i) {
                     case 0:
                        res = CompareType.ToGoal;
                        break;
                     case 1:
                        res = CompareType.ToLastYear;
                        break;
                     case 2:
                        res = CompareType.Cumulative;
                        break;
                  }
               } else {
                  switch (i) {
                     case 0:
                        res = CompareType.ToGoal;
                        break;
                     case 1:
                     default:
                        res = CompareType.ToLastYear;
                        break;
                  }
               }
               break;
            }
         }
      } else {
         res = defaultCompareType;
      }
      return res;
   }

   /**
    * Has to run before any other setup, because it reads the "Report" extra into reportRequest. An
    * intent without extras throws a NullPointerException here.
    */
   public void initViews() {
      extras = getIntent().getExtras();
      reportRequest = (ReportSettings) extras.getSerializable("Report");

      titleView2 = (TextView) findViewById(R.id.main_body_menu_title_2);

      treeList = (TreeViewList) findViewById(R.id.report_details_body_expendable_tree);

      String title = getString(R.string.sales_report_main_title);
      // Detail titles append the selected month or category name. Month code "13" appends the
      // report title instead.
      if (reportRequest.reportLevel == ReportLevel.Detail) {
         if (reportRequest.groupType == GroupType.Month) {
            if (reportRequest.selectedCode.equals("13")) {
               title += " - " + getString(R.string.sales_report_report_title);
            } else {
               title += " - " + getString(R.string.monthly_title) + ": "
                  + reportRequest.selectedName;
            }
         } else {
            title += " - "
               + getString(R.string.sales_report_body_monthly_category_label)
               + ": " + reportRequest.selectedName;
         }
      }
      String title2 = "";
      if (reportRequest.recipientType == RecipientType.Cust)
         title2 = reportRequest.customer.getId() + "   "
            + reportRequest.customer.getName();
      // A group report replaces the whole title with dynamicSalesReportCap when that is not empty,
      // and with the group title otherwise.
      if (reportRequest.isGroupReport) {
         if (!AppUtils.isEmpty3(AppSettings.getInstance().dynamicSalesReportCap))
            title = AppSettings.getInstance().dynamicSalesReportCap;
         else
            title = getString(R.string.sales_report_group_main_title);
      }
      AppUtils.setTitleTexts(this, title, title2, "");
      LinearLayout footer = (LinearLayout) findViewById(R.id.report_page_bottom_footer);
      graphButton = (Button) findViewById(R.id.report_details_graph_btn);
      dataButton = (Button) findViewById(R.id.report_details_data_btn);
      // The data button is shown only when value43 equals 1 on the main level. Group reports hide
      // it again further down.
      if (AppSettings.getInstance().value43 == 1
         && reportRequest.reportLevel == ReportLevel.Main)
         dataButton.setVisibility(View.VISIBLE);
      compareLabel = (TextView) findViewById(R.id.report_details_body_compare_label);

      splitGroup = (RadioGroup) findViewById(R.id.report_main_radio_group);
      // Group reports use the three-radio compare group, and the others use the two-radio group.
      if (reportRequest.isGroupReport) {
         compareGroup = (RadioGroup) findViewById(R.id.report_main_radio_group_compare3);
      } else {
         compareGroup = (RadioGroup) findViewById(R.id.report_main_radio_group_compare2);
      }
      compareRadio = (RadioButton) findViewById(R.id.report_main_radio_compare_third);
      // On the main level only the default fields change. On the detail level the matching radio
      // is checked so that selectedCompareType reads it.
      if (reportRequest.defaultToGoal) {
         if (reportRequest.reportLevel == ReportLevel.Main) {
            defaultCompareType = CompareType.ToGoal;
            compareType = defaultCompareType;
         } else
            ((RadioButton) compareGroup.getChildAt(0)).setChecked(true);
      } else if (reportRequest.reportLevel == ReportLevel.Main) {
         defaultCompareType = CompareType.ToLastYear;
         compareType = defaultCompareType;
      } else
         ((RadioButton) compareGroup.getChildAt(1)).setChecked(true);
      // The current year minus one, shown on the second compare radio and kept for the compare
      // header.
      lastYearText = "" + (Calendar.getInstance().get(Calendar.YEAR) - 1);
      ((RadioButton) compareGroup.getChildAt(1)).setText(lastYearText);
      reportList = (ListView) findViewById(R.id.report_details_body_list_view);
      splitLabel = (TextView) findViewById(R.id.report_details_body_split_label);

      compareGroup
         .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // The checked index is stored in preferences so that the next group report opens
               // with the same compare choice.
               int savedPosition = AppUtils.indexOfChildId(group, checkedId);
               if (savedPosition != -1) {
                  AppUtils.saveIntPref(SalesReportActivity.this,
                     "CUSTOM_REPORT_DEFAULT_GRP_COMPARE",
                     savedPosition);
               }
               // onDataChanged updates compareType first, so the label refresh that follows reads
               // the new mode.
               onDataChanged();
               updateSplitLabel();
            }
         });

      splitGroup
         .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Any split change reloads the rows from the files.
               refreshReport();
            }
         });

      // Only non-group reports get click-through. Main-level rows open a detail report for the
      // clicked row.
      if (!reportRequest.isGroupReport)
         reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
               // Opens the detail report of the clicked row
               if (reportRequest.reportLevel == ReportLevel.Main) {
                  // Quarter rows and the year-to-date row coded "14" do not open anything. Every
                  // other row opens a detail report grouped by month for a monthly split and by
                  // category otherwise, keeping the current compare choice as its goal default.
                  if ((defaultSplitType == null || defaultSplitType != SplitType.ByQuarter)
                     && !((ReportRowEntity) displayedRows.get(position)).groupName.equals("14")) {
                     GroupType groupType =
                        resolveSplitType() == SplitType.ByMonth
                           ? GroupType.Month
                           : GroupType.Category;
                     ReportSettings settings = new ReportSettings(
                        reportRequest.customer,
                        ((ReportRowEntity) displayedRows.get(position)).groupName,
                        ((ReportRowEntity) displayedRows.get(position)).catName,
                        reportRequest.recipientType,
                        ReportLevel.Detail,
                        groupType,
                        selectedCompareType() == CompareType.ToGoal);
                     settings.selectedItem = selectedGroup;
                     ReportNavigator.startSalesReport(
                        SalesReportActivity.this, settings);
                  }
               }
            }
         });

      // A detail report shows the body footer and hides the graph button and the page footer.
      if (reportRequest.reportLevel == ReportLevel.Detail) {
         findViewById(R.id.report_page_body_footer).setVisibility(View.VISIBLE);
         graphButton.setVisibility(View.GONE);
         footer.setVisibility(View.GONE);
      }

      if (reportRequest.recipientType == RecipientType.Cust) {
         findViewById(
            R.id.report_details_body_category_label).setVisibility(View.GONE);
      }

      // Gives the initial focus to an empty layout, so the search field does not take focus when
      // the screen opens.
      focusLayout = (LinearLayout) findViewById(R.id.sales_report_dummy_focus);
      focusLayout.requestFocus();

      searchInput = (AutoCompleteTextView) findViewById(R.id.report_main_search);
      searchInput.addTextChangedListener(new TextWatcher() {

         @Override
         public void onTextChanged(CharSequence s, int start, int before,
                                   int count) {
            // Filters on every keystroke. In tree mode the flat notify throws and the tree is
            // rebuilt, but only when buildTree still finds detail codes.
            applySearchFilter();
            try {
               ((BaseAdapter) reportList.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
               if (buildTree(displayedRows)) {
                  fillTree();
                  bindTree();
               }
            }
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count,
                                       int after) {

         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });

      searchInput.setOnKeyListener(new View.OnKeyListener() {

         @Override
         public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
               // Enter runs the same filter and then moves focus off the field. Returning false
               // lets the key event continue to the field.
               case KeyEvent.KEYCODE_ENTER:
                  applySearchFilter();
                  try {
                     ((BaseAdapter) reportList.getAdapter())
                        .notifyDataSetChanged();
                  } catch (Exception e) {
                     if (buildTree(displayedRows)) {
                        fillTree();
                        bindTree();
                     }
                  }
                  focusLayout.requestFocus();
                  break;
            }
            return false;
         }
      });

      searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus toggles the soft keyboard through AppUtils.
            if (!hasFocus) {
               AppUtils.toggleKeyboard(SalesReportActivity.this);
            }
         }
      });

      // Only the main level shows the report type row and its labels.
      if (reportRequest.reportLevel == ReportLevel.Main) {
         findViewById(R.id.report_main_body_report_type).setVisibility(View.VISIBLE);
         updateSplitLabel();
      }

      if (reportRequest.isGroupReport) {
         dataButton.setVisibility(View.GONE);
         graphButton.setVisibility(View.GONE);
         findViewById(R.id.report_header_last_year_label).setVisibility(View.GONE);
         titleView2.setText(R.string.report_body_group_divide_title);
         findViewById(R.id.report_main_body_compare_types).setVisibility(View.VISIBLE);

         int prefVal = AppUtils.getIntPref(this,
            "CUSTOM_REPORT_DEFAULT_GRP_COMPARE", -1);
         // With no saved choice the second radio, ToLastYear, is checked. A saved index past the
         // last child throws.
         prefVal = prefVal == -1 ? 1 : prefVal;
         ((RadioButton) compareGroup.getChildAt(prefVal)).setChecked(true);
      }
   }

   /**
    * Sends the displayed rows and the current modes to SalesGraphActivity. With no rows nothing
    * starts.
    */
   public void onGraphBtnClicked(View v) {
      Intent i = new Intent(this, SalesGraphActivity.class);
      if (displayedRows != null && displayedRows.size() > 0) {
         i.putExtra("data", (Serializable) displayedRows);
         i.putExtra("compareType", compareType);
         i.putExtra("splitType", splitType);
         i.putExtra("lastYear", lastYearText);
         startActivity(i);
      }
   }

   /**
    * loadAgentRows and loadCustomerRows overwrite splitType and compareType, so both fields are
    * restored after the company rows load.
    */
   public void OnCompaniesButtonClick(View v) {
      Intent intent = new Intent(this,
         SalesReportByCompanyActivity.class);
      List mainCompanyDataList;
      // Saved before the load because the loaders overwrite both fields.
      SplitType savedSplitType = splitType;
      CompareType savedCompareType = compareType;

      // Company data is always loaded monthly against last year and without the goal and
      // year-to-date rows, whatever the current view shows.
      if (reportRequest.recipientType == RecipientType.Agent) {
         mainCompanyDataList = loadAgentRows(
            SplitType.ByMonth, CompareType.ToLastYear, false);
      } else {
         mainCompanyDataList = loadCustomerRows(
            SplitType.ByMonth, CompareType.ToLastYear, false);
      }
      splitType = savedSplitType;
      compareType = savedCompareType;
      if (reportRequest != null && reportRequest.customer != null) {
         intent.putExtra("customerId", reportRequest.customer.getId());
      } else {
         intent.putExtra("customerId", "");
      }
      if (reportRequest.recipientType == RecipientType.Cust) {
         intent.putExtra("title2",reportRequest.customer.getId() + "   "
            + reportRequest.customer.getName());
      }
      intent.putExtra("MainCompanyData",
         (Serializable) mainCompanyDataList);
      startActivity(intent);
   }

   /**
    * Opens the options dialog with the current defaults and the dynamic groups. A confirmed choice
    * replaces the defaults, the live compare mode and both groups, then reloads and relabels.
    */
   public void OnDataButtonClick(View v) {
      ReportOptionsDialog dialog = new ReportOptionsDialog(this,
         defaultSplitType, defaultCompareType, loadDynamicGroups(),
         dynamicGroup, selectedGroup, hasPositiveValue) {
         @Override
         protected void onOptionConfirmed(SplitType newSplitType,
                                          CompareType newCompareType, SalesReportItem newDynamicGroup,
                                          SalesReportItem newSelectedGroup) {
            defaultSplitType = newSplitType;
            defaultCompareType = newCompareType;
            dynamicGroup = newDynamicGroup;
            compareType = newCompareType;
            selectedGroup = newSelectedGroup;
            refreshReport();
            updateSplitLabel();
         }
      };
      dialog.show();

   }

   /**
    * The order matters: views and reportRequest first, then the split defaults, then the load, and
    * updateCompareRadio last because it scans allRows.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.sales_report_main);

      initViews();
      initSelection();
      refreshReport();
      updateCompareRadio();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Re-applies the split label from the current radios or the default.
      resolveSplitType();
      selectedCompareType();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   /**
    * Starts from a new model on each fill, so rows from an earlier tree never linger.
    */
   public void resetTreeModel() {
      createTreeModel();
      treeModel.clear();
   }

   /**
    * Flat list adapter that reads displayedRows on every call, so reassigning that field and
    * notifying is enough to show new rows.
    */
   public class ReportAdapter extends BaseAdapter {
      /**
       * Turns true once any bar gets a custom color. After that, rows without a color reset layer
       * 2 to the default color, because recycled row views keep the filter set for an earlier row.
       */
      private boolean tintApplied;

      @Override
      public int getCount() {

         return displayedRows.size();
      }

      @Override
      public Object getItem(int position) {

         return displayedRows.get(position);
      }

      @Override
      public long getItemId(int position) {

         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View row = convertView;
         // Only freshly inflated rows get white, styled text on the four bars. Recycled rows keep
         // it.
         if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (row == null) ? inflater.inflate(
               R.layout.component_report_details_row, null) : row;
            TextProgressBar s = (TextProgressBar) row
               .findViewById(R.id.progress_horizontal_dues);
            TextProgressBar dis = (TextProgressBar) row
               .findViewById(R.id.progress_dues_full_disabled);
            TextProgressBar s2 = (TextProgressBar) row
               .findViewById(R.id.progress_horizontal_cases);
            TextProgressBar dis2 = (TextProgressBar) row
               .findViewById(R.id.progress_cases_full_disabled);
            s.setTextColor(Color.WHITE);
            s.applyTextStyle();
            dis.setTextColor(Color.WHITE);
            dis.applyTextStyle();
            s2.setTextColor(Color.WHITE);
            s2.applyTextStyle();
            dis2.setTextColor(Color.WHITE);
            dis2.applyTextStyle();

         }

         ImageView statusIcon = (ImageView) row
            .findViewById(R.id.fragment_report_details_row_status_img);
         ViewGroup rowContainer = (ViewGroup) row.findViewById(R.id.report_details_row_layout);
         TextView nameText = (TextView) row.findViewById(R.id.fragment_report_details_row_name_txt);
         TextView targetText = (TextView) row.findViewById(R.id.fragment_report_details_row_target_txt);
         TextView unitsText = (TextView) row.findViewById(R.id.fragment_report_details_row_amount_txt);
         TextView avgText = (TextView) row.findViewById(R.id.fragment_report_details_row_progress_txt);
         TextProgressBar barDues = (TextProgressBar) row.findViewById(R.id.progress_horizontal_dues);
         TextProgressBar barDuesFull = (TextProgressBar) row.findViewById(R.id.progress_dues_full_disabled);
         TextProgressBar barCases = (TextProgressBar) row.findViewById(R.id.progress_horizontal_cases);
         TextProgressBar barCasesFull = (TextProgressBar) row.findViewById(R.id.progress_cases_full_disabled);

         ReportRowEntity r = (ReportRowEntity) displayedRows.get(position);

         // The status icon is shown only for Info and Warning rows, with a different image for
         // each.
         statusIcon
            .setVisibility(r.getStatus() != ReportRowEntity.RowStatus.None ? View.VISIBLE
               : View.GONE);
         if (r.getStatus() != ReportRowEntity.RowStatus.None) {
            switch (r.getStatus()) {
               case Info:
                  statusIcon.setImageResource(R.drawable.light_blue_info);
                  break;
               case Warning:
                  statusIcon.setImageResource(R.drawable.dark_orange);
                  break;
            }
         }

         nameText.setText(r.catName);
         unitsText.setText(AppUtils.formatThousands(r.actualUnits));
         avgText.setText("" + r.getAverageAccumulated());

         int pct, due;
         // The compare mode chooses the number column, the percent and the due value. ToGoal and
         // Cumulative show the goal percent and due units, and ToLastYear shows the cases percent
         // and due cases.
         if (compareType == SalesReportActivity.CompareType.ToGoal) {
            targetText.setText(AppUtils
               .formatThousands(r.targetBase));
            pct = r.percentOfTarget;
            due = r.dueUnits;
            String label = getString(R.string.sales_report_body_goal_label);
            compareLabel.setText(label);
         } else if (compareType == SalesReportActivity.CompareType.Cumulative) {
            targetText.setText(AppUtils.formatLocalized(r
               .getAmount()));
            pct = r.percentOfTarget;
            due = r.dueUnits;
            String label = getString(R.string.sales_report_body_cumulative_label);
            compareLabel.setText(label);
         } else {
            targetText.setText(AppUtils
               .formatThousands(r.targetCases));
            pct = r.percentOfCases;
            due = r.dueCases;
            compareLabel.setText(lastYearText);
         }
         // Below 100 percent the partial bar is shown. At 100 or more the full bar is shown
         // instead, for example labeled 120%.
         if (pct < 100) {
            barDues.setVisibility(View.VISIBLE);
            barDuesFull.setVisibility(View.GONE);
            barDues.setProgress(pct);
            barDues.setText(pct + "%");

            // In a group report compared to goal, a row with a secondary color tints layer 2 of
            // the bar with it. Otherwise the primary color is used when present.
            if (reportRequest.isGroupReport
               && compareType == CompareType.ToGoal
               && r.getSecondaryId() != null) {
               tintApplied = true;
               LayerDrawable progDrawable = (LayerDrawable) barDues
                  .getProgressDrawable();
               Drawable layer2 = progDrawable.getDrawable(2);
               layer2.setColorFilter(r.getSecondaryId(),
                  PorterDuff.Mode.SRC_IN);
            } else {
               if (r.getPrimaryId() != null) {
                  tintApplied = true;
                  LayerDrawable progDrawable = (LayerDrawable) barDues
                     .getProgressDrawable();
                  Drawable layer2 = progDrawable.getDrawable(2);
                  layer2.setColorFilter(r.getPrimaryId(),
                     PorterDuff.Mode.SRC_IN);
               } else if (tintApplied) {
                  LayerDrawable progDrawable = (LayerDrawable) barDues
                     .getProgressDrawable();
                  Drawable layer2 = progDrawable.getDrawable(2);
                  layer2.setColorFilter(
                     ContextCompat.getColor(SalesReportActivity.this,
                        R.color.light_brown),
                     PorterDuff.Mode.SRC_IN);
               }
            }
         } else {
            barDues.setVisibility(View.GONE);
            barDuesFull.setVisibility(View.VISIBLE);
            barDuesFull.setProgress(pct);
            barDuesFull.setText(pct + "%");

            if (reportRequest.isGroupReport
               && compareType == CompareType.ToGoal
               && r.getSecondaryId() != null) {
               tintApplied = true;
               LayerDrawable progDrawable = (LayerDrawable) barDuesFull
                  .getProgressDrawable();
               Drawable layer2 = progDrawable.getDrawable(2);
               layer2.setColorFilter(r.getSecondaryId(),
                  PorterDuff.Mode.SRC_IN);
            } else {
               if (r.getPrimaryId() != null) {
                  tintApplied = true;
                  LayerDrawable progDrawable = (LayerDrawable) barDuesFull
                     .getProgressDrawable();
                  Drawable layer2 = progDrawable.getDrawable(2);
                  layer2.setColorFilter(r.getPrimaryId(),
                     PorterDuff.Mode.SRC_IN);
               } else if (tintApplied) {
                  LayerDrawable progDrawable = (LayerDrawable) barDuesFull
                     .getProgressDrawable();
                  Drawable layer2 = progDrawable.getDrawable(2);
                  layer2.setColorFilter(
                     ContextCompat.getColor(SalesReportActivity.this,
                        R.color.medium_red),
                     PorterDuff.Mode.SRC_IN);
               }
            }
         }

         RelativeLayout rl1 = (RelativeLayout) row
            .findViewById(R.id.report_details_row_status_layout);
         // Customer rows hide the average text and the dues block and always get the plain theme.
         if (reportRequest.recipientType == RecipientType.Cust) {
            row.findViewById(R.id.fragment_report_details_row_progress_txt).setVisibility(
               View.GONE);
            rl1.setVisibility(View.GONE);
            SalesReportRowAdapter.applyTheme(SalesReportActivity.this, true,
               rowContainer, nameText, targetText, unitsText, avgText);
         } else if ((SalesReportActivity.this.reportRequest.reportLevel == ReportLevel.Main && splitType == SplitType.ByCategory)
            || (splitType == SplitType.ByMonth && !r.isVisible())
            || r.isHighlighted()) {
            rl1.setVisibility(View.GONE);
            SalesReportRowAdapter.applyTheme(SalesReportActivity.this, true,
               rowContainer, nameText, targetText, unitsText, avgText);
         } else {
            rl1.setVisibility(View.VISIBLE);
            // The dues bar follows the same rule: under 100 the partial bar, and otherwise the
            // full bar, with the value followed by the cumulative label.
            if (due < 100) {
               barCases.setVisibility(View.VISIBLE);
               barCasesFull.setVisibility(View.GONE);
               barCases.setProgress(due);
               barCases.setText(due
                  + getResources().getString(
                  R.string.sales_report_body_cumulative_label));
            } else {
               barCases.setVisibility(View.GONE);
               barCasesFull.setVisibility(View.VISIBLE);
               barCasesFull.setProgress(due);
               barCasesFull.setText(due
                  + getResources().getString(
                  R.string.sales_report_body_cumulative_label));
            }
            SalesReportRowAdapter.applyTheme(SalesReportActivity.this, false,
               rowContainer, nameText, targetText, unitsText, avgText);
         }
         return row;
      }
   }
}
