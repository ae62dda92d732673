/*
 * Checks an order document against per-group minimum amounts. The constructor builds a map from
 * group id to a MinimumItem holding that group's minimum. checkForUnderMinimumGroups resets every
 * item, reads a product-to-group file and walks it together with the document's lines sorted by
 * product id. It adds each line's amount to its group and returns the groups still below their
 * minimum, and getAlertDialog shows that result in a list dialog.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Collection;
import java.util.List;

public class MinimumForGroup {
	/**
	 * File whose rows hold a product id and a group id in the column order of eFields. The merge
	 * in checkForUnderMinimumGroups expects these rows sorted by product id in the same String
	 * order that getSortedLines uses.
	 */
	private static final String MINIMUM_DOC_GROUP_FILE = "pda_MinimumDocGroup.dat";
   /**
    * Keyed by group id; holds only condition rows that have no supply date.
    */
   private HashMap<String, MinimumItem> groupMap;
   private static final String TAG = "MinimumForGroup";
   
   /**
    * Running total for one group. haveValue tells a group that got no line apart from one whose
    * lines summed to zero.
    */
   public static class MinimumItem {
      private double minimum, current;
      private boolean haveValue = false;
      private String groupId, groupName;
      public MinimumItem(String groupId, double minimum) {
         super();
         this.minimum = minimum;
         this.current = 0;
         this.groupId = groupId;
      }
      
      public void clear() {
         current = 0;
         haveValue = false;
      }
      
      public void addToCurrent(double value) {
         current += value;
         haveValue = true;
      }
      
      public boolean isUnderMinimum() {
         return current < minimum;
      }

      public String getGroupName() {
         return groupName;
      }

      public void setGroupName(String groupName) {
         this.groupName = groupName;
      }

      public double getMinimum() {
         return minimum;
      }

      public double getCurrent() {
         return current;
      }

      public boolean isHaveValue() {
         return haveValue;
      }

      @Override
      public String toString() {
         return "MinimumItem [groupId=" + groupId + ", groupName=" + groupName
               + ", minimum=" + minimum + ", current=" + current + "]";
      }
   }

   
   /**
    * A row whose supply date fails to convert is treated as having none and is kept. A later row
    * with the same group id replaces an earlier one. A non-numeric minimum makes
    * Double.parseDouble throw NumberFormatException out of the constructor, and a null list leaves
    * the map empty.
    */
   public MinimumForGroup(List<String[]> minimumDocCustList) {
      groupMap = new HashMap<String, MinimumForGroup.MinimumItem>();
      if (minimumDocCustList != null) {
         Log.i(TAG, "Initiate MinimumForGroup (" + minimumDocCustList.size() + " groups for customer-document)");
         for (int i=0;i<minimumDocCustList.size();i++) {
            String[] s = minimumDocCustList.get(i);
            Date datesuppl = null;
            try {
               datesuppl = DateTimeUtils.Converter.Convert(s[Document.ConditionColumn.SupplyDate.ordinal()]);
            } catch (Exception e) {
            }
            // Only entries without a supply date are used.
            if (datesuppl == null)
            {
               groupMap.put(
                     s[Document.ConditionColumn.GroupId.ordinal()], 
                     new MinimumItem(
                           s[Document.ConditionColumn.GroupId.ordinal()], 
                           Double.parseDouble(s[Document.ConditionColumn.MinimumValue.ordinal()])
                           )
                     );
            }
         }
      }
   }
   
   private enum eFields {
       PRODUCT_ID, GROUP_ID
   }
   
   /** 
    * 
    * @param orderDoc - the doc of the minimum.
    * @return group of items that have "current" less than "minimum"
    */
   public ArrayList<MinimumItem> checkForUnderMinimumGroups(Document orderDoc) {
      ArrayList<MinimumItem> retList = new ArrayList<MinimumItem>();
      ArrayList<DocumentLine> docLines = getSortedLines(orderDoc);
      // Totals from an earlier call are reset here, so the same instance can check the document
      // again.
      clearGroupMapValues();
      
      List<String[]> productGroupList = CSVUtils.CSVReadAllBasis(MINIMUM_DOC_GROUP_FILE);
      
      int lineIter = 0, productGroupIter = 0;
      String groupId;
      
      while (
            lineIter < docLines.size() 
            && 
            productGroupIter < productGroupList.size()
            )
      {
         // add the item to counter, if needed
         DocumentLine line = docLines.get(lineIter);
         // cmp compares the file's product to the line's product. Negative means the file row is
         // behind and is skipped; positive means the line has no group row and is skipped.
         int cmp = productGroupList.get(productGroupIter)[eFields.PRODUCT_ID.ordinal()].compareTo(line.ProductId);
         if (cmp == 0) {
            // we found group for item
            groupId = productGroupList.get(productGroupIter)[eFields.GROUP_ID.ordinal()];
            MinimumItem minimumItem = groupMap.get(groupId);
            if (minimumItem != null) {
               minimumItem.addToCurrent(getAmountForLine(line, orderDoc));
            }
            else {
               Log.e(TAG, "Error while loading minimum groups");
            }
            // advance line iterator if needed
            lineIter ++;
            // Sorted lines keep equal product ids together, so holding the file row lets each of
            // them add to the same group. Example: lines A, A, B and file rows A in g1, C in g2
            // give g1 both A amounts. Then C is greater than B, so B is skipped and the loop ends.
            // When the file has several rows for one product, only the first receives amounts.
            if (lineIter < docLines.size()/* next line has the same product: keep the same group row */&& docLines.get(lineIter).ProductId.equals(line.ProductId))
               continue;
            productGroupIter ++;
         }
         else if (cmp < 0) { // product id current in doc bigger than product id in group list
            productGroupIter ++;
         }
         else if (cmp > 0) { // product id in group list bigger than product id in doc
            // advance doc iterator
            lineIter ++;
         }
      }
      
      // collect the groups that are under their minimum.
      for (MinimumItem item : groupMap.values())
         if (item.isUnderMinimum() && checkValue(item)) 
            retList.add(item);
      return retList; 
   }

   /**
    * With bit 0x20 of MinimumDocBehavior set, a group is reported only if some line added to it.
    * Otherwise a group absent from the order has current 0 and is reported whenever its minimum is
    * above 0.
    */
   private boolean checkValue(MinimumItem minimumItem) {
      if ((AppHash.Instance().MinimumDocBehavior & 0x20) == 0x20)
         return minimumItem.isHaveValue();
      return true;
   }
   /**
    * Bit 4 of MinimumDocBehavior selects the discounted amount without tax; otherwise tax is
    * added, so 100 after discount plus 17 tax counts as 117.
    */
   private static double getAmountForLine(DocumentLine line, Document doc) {
      if ((AppHash.Instance().MinimumDocBehavior & 4) == 4)
         return line.getAmountAfterDiscount(doc);
      return line.getAmountAfterDiscount(doc) + line.getTaxValueFinal();
   }

   private void clearGroupMapValues() {
      for (MinimumItem minimumItem : groupMap.values()) {
         minimumItem.clear();
      }
   }

   /**
    * Merges single lines and package lines and drops lines without quantities. It sorts by
    * ProductId with String.compareTo, the order the merge loop relies on.
    */
   private static ArrayList<DocumentLine> getSortedLines(Document document) {
      ArrayList<DocumentLine> retList = new ArrayList<DocumentLine>(document.linesByProduct.size() + document.packageLines.size());
      retList.addAll(document.linesByProduct.values());
      for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) document.packageLines.values()) {
         retList.addAll(lines);
      }
      
      // take only lines with qty
      Iterator<DocumentLine> iterator = retList.iterator();
      while (iterator.hasNext()) {
         DocumentLine next = iterator.next();
         if (!next.HaveQtys())
            iterator.remove();
      }
      
      Collections.sort(retList, new Comparator<DocumentLine>() {

         @Override
         public int compare(DocumentLine lhs, DocumentLine rhs) {
            return lhs.ProductId.compareTo(rhs.ProductId);
         }
      });
      return retList;
   }

   public static AlertDialog getAlertDialog(Context context, ArrayList<MinimumItem> underMiniGroups) {
      final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Resource id 0 is never used because getView inflates its own row layout. Recycled rows
      // skip inflation and styling and only get new texts, with the group id shown rather than the
      // group name.
      ArrayAdapter<MinimumItem> adapter = new  ArrayAdapter<MinimumItem>(context, 0/*not needed*/, underMiniGroups) {
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
               convertView = inflater.inflate(R.layout.minimum_for_group_list_row, parent, false);
               Utils.ColorAndDesigneGui((ViewGroup)convertView);
            }
            
            MinimumItem item = getItem(position);
            ((TextView)convertView.findViewById(R.id.groupTV)).setText(item.groupId);
            ((TextView)convertView.findViewById(R.id.minimumTV)).setText("" + item.getMinimum());
            ((TextView)convertView.findViewById(R.id.currentTV)).setText(AppUtils.formatQuantity(item.getCurrent()));
            
            return convertView;
         }
      };
      
      View view = inflater.inflate(R.layout.minimum_for_group_layout, null);
      ((ListView)view.findViewById(R.id.listView)).setAdapter(adapter);
      
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.ThereAreGroupsThatDoNotMeetTheMinimumRequirementFromDocument);
      builder.setView(view);
      // A null listener leaves OK with the dialog's default action of closing it.
      builder.setPositiveButton("OK", null);
      return builder.create();
   }
}
