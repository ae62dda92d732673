/*
 * Checks a document against per-group minimum values. The constructor maps group ids to
 * MinimumGroup objects from condition rows, keeping only rows with no parsable supply date.
 * calculateMinimums collects the document's lines that have quantities, plus synthetic lines for
 * mix-and-match basket items, and sorts them by product id. It then resets every group and
 * merge-walks the lines against product-to-group rows from pda_MinimumDocGroup.dat, adding each
 * matched line's value to its group. Groups still below minimum and applicable under a settings
 * bit are returned, and createMinimumDialog can list them.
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

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helpers.XmlDataReader;

public class MinimumDocGroups {
        
    /**
     * Keys are group id strings and values are MinimumGroup objects. If the constructor data
     * repeats a group id, the last row wins.
     */
    private HashMap groupsById;
        
    private enum MinimumGroupColumn {PRODUCT_ID, GROUP_ID}
    
    public static class MinimumGroup {
        private String groupId;
        private String groupName;
        private double minimum;
        private double current;
        /**
         * Set by addAmount and cleared by reset. It records whether any line value reached the
         * group since the last reset, for isMinimumApplicable.
         */
        private boolean updated;    
        
        public MinimumGroup(String groupId, double minimum) {
            updated = false;    
            this.minimum = minimum;
            current = 0.0f;
            this.groupId = groupId;
        }
        
        public void addAmount(double amount) {
            current += amount;
            updated = true; 
        }
        
        public void reset() {
            current = 0.0f;
            updated = false;
        }
        
        public double getCurrent() {
            return current;
        }

        public double getMinimum() {
            return minimum;
        }
        
        public boolean isUpdated() {
            return updated;
        }
        
        /**
         * The comparison is strict: with minimum 100 and current 100, the group is not below
         * minimum.
         */
        public boolean isBelowMinimum() {
            return current < minimum;
        }
        
        @Override
        public String toString()
        {
            return "MinimumItem [groupId=" + groupId +
                    ", groupName=" + groupName + 
                    ", minimum=" + minimum + 
                    ", current=" + current + "]" ;
        }
    }
    
    @SuppressWarnings("unchecked")
    public MinimumDocGroups(List groupsData) {
        
        groupsById = new HashMap();
                
        if (groupsData != null)
        {            
            groupsData.size();
			for (int i = 0; i < groupsData.size(); i++) {

				String[] dataLine = (String[]) groupsData.get(i);
				Date supplyDate = null;
				try {
					String val = dataLine[Document.ConditionColumn.SupplyDate.ordinal()];
					// A row whose supply date parses to a non-null value is skipped. A missing
					// column or a parse failure leaves null, so the row is kept. An unparsable
					// MinimumValue throws out of the constructor, since that parse is not caught.
					supplyDate = com.jalvavio.Utilities.DateUtils.DateFormatter.parseCompact(val);
				} catch (Exception e) {
				}

				if(supplyDate == null) {
                    groupsById.put(dataLine[Document.ConditionColumn.GroupId.ordinal()], 
							new MinimumGroup(dataLine[Document.ConditionColumn.GroupId.ordinal()],
									Double.parseDouble(dataLine[Document.ConditionColumn.MinimumValue.ordinal()])));
                }
            }
        }
    }
    
    private boolean isMinimumApplicable(MinimumGroup minimumItem) {
		// When bit 0x20 of lastIndex is clear, every group below minimum is reported. When it is
		// set, only groups that received a line value are reported. Example: with lastIndex 0x24
		// the bit is set, so a group with no matched lines is left out.
		return (AppSettings.getInstance().lastIndex & 0x20) != 0x20 || minimumItem.isUpdated();
    }
    
    private void resetGroups() {
        for(Iterator iterator = groupsById.values().iterator(); iterator.hasNext();) {
            MinimumGroup group = (MinimumGroup) iterator.next();
            group.reset();
        }
    }
             
    /**
     * minimumItems must hold MinimumGroup elements, because getView reads them through getItem.
     * The dialog is built and returned, not shown.
     */
    public static AlertDialog createMinimumDialog(final Context context, @SuppressWarnings("rawtypes") ArrayList minimumItems) {
        
        
        final LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        ArrayAdapter<MinimumGroup> arrayAdapter = 
            new ArrayAdapter<MinimumGroup>(
                    context, 0, minimumItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                            
                
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.minimum_group_item, parent, false);
                }
                
                MinimumGroup item = getItem(position);
                
                ((TextView) convertView.findViewById(R.id.tv_minimumGroup)).setText(item.groupId);
                ((TextView) convertView.findViewById(R.id.tv_minimum)).setText(item.getMinimum()+"");
                ((TextView) convertView.findViewById(R.id.tv_current)).setText(AppUtils.formatQuantity(item.getCurrent()));
                
                return convertView;
            }
        };
                
        View minimumGroupsView = inflater.inflate(R.layout.minimum_groups_dialog, null);
        ListView minimumGroupsListView = ((ListView) minimumGroupsView.findViewById(R.id.lvMinimums));
        minimumGroupsListView.setAdapter(arrayAdapter);
            
        AlertDialog.Builder minimumDialogBuilder = new AlertDialog.Builder(context);
        minimumDialogBuilder.setTitle(R.string.MinimumRestrictions);
        minimumDialogBuilder.setView(minimumGroupsView);
        minimumDialogBuilder.setPositiveButton("OK", null);

        return minimumDialogBuilder.create();
    }

    private static double getLineNetValue(DocumentLine documentLine) {
        // When bit 4 is set, only the amount value is used. Otherwise the final tax is added to
        // it.
        return AppUtils.hasFlags(AppSettings.getInstance().lastIndex, 4) ? documentLine.GetAmountValue() : documentLine.GetAmountValue() + documentLine.getTaxValueFinal();
    }
    
    private static double getLineValue(DocumentLine documentLine, Document document) {
        // lines built from mix-and-match baskets
        if(documentLine.LineStatus == 35) {
            return getLineNetValue(documentLine);
        }
    	// Other lines use the amount after the document's discount, with final tax added unless
    	// bit 0x4 is set. Example: 90 after discount plus 15 tax gives 105 when the bit is clear.
    	return (AppSettings.getInstance().lastIndex & 0x4) == 0x4 ?
    		documentLine.getAmountAfterDiscount(document) :
    			documentLine.getAmountAfterDiscount(document) + documentLine.getTaxValueFinal();
    }
    
    @SuppressWarnings("unchecked")
    private static ArrayList collectLines(Document document) {
        
        // Lines from linesByProduct and from every package line list are merged. Lines failing
        // HaveQtys are removed before basket lines are appended, so synthetic basket lines skip
        // that filter.
        ArrayList documentLines = new ArrayList(document.linesByProduct.values());
        
        for (Object lineGroup : document.packageLines.values()) {
            documentLines.addAll((List) lineGroup);
        }
        
        Iterator linesIterator = documentLines.iterator(); 
        while(linesIterator.hasNext()) {
            if(!((DocumentLine)linesIterator.next()).HaveQtys()) {
                linesIterator.remove();
            }
        }

        if (document.getLinesByKey() != null) {
            // Baskets are recalculated before they are read, so the buy and get values reflect the
            // document's current lines.
            document.recalculateBaskets();
            Map<?, MixMatchBasket> mmBaskets = document.getLinesByKey();
            for(MixMatchBasket basket : mmBaskets.values())
            {
                List<BasketItem> mmItems = new ArrayList<BasketItem>(basket.getBuyList());
                mmItems.addAll(basket.getGetList());

                for(BasketItem item : mmItems) {
                    // Only items with a nonzero buy or get value become lines. Each one is marked
                    // with status 35, so getLineValue prices it through getLineNetValue.
                    if(basket.getBuyValue(item.getProductCode()) != 0 ||
                            basket.getGetValue(item.getProductCode()) != 0) {
                        DocumentLine documentLine = new DocumentLine();
                        documentLine.ProductId = item.getProductCode();
                        documentLine.LineStatus = 35;
                        documentLine.setQtyUnits(item.getQuantityValue());
                        documentLine.Price = item.getBasePriceValue();
                        documentLines.add(documentLine);
                    }

                }


            }
        }

        // The merge walk below depends on this ascending ProductId order. A line with a null
        // ProductId makes the sort throw.
        Collections.sort(documentLines, (line1, line2) -> ((DocumentLine)line1).ProductId.compareTo(((DocumentLine)line2).ProductId));

        return documentLines;
    }

	public ArrayList calculateMinimums(Document document)
	{
		ArrayList listMinGroups;

		listMinGroups = new ArrayList();

		ArrayList documentLines = collectLines(document);

		resetGroups();

		// Rows must be in the same ascending String order of product id as the lines. Otherwise
		// the walk skips past matches.
		List<String[]> pdaMinimumDocGroups = XmlDataReader.readRows("pda_MinimumDocGroup.dat");

		int lineIndex = 0;
		int rowIndex = 0;

		// walks the lines and the group rows together, both ordered by product id
		while (lineIndex < documentLines.size() && rowIndex < pdaMinimumDocGroups.size())
		{
			DocumentLine documentLine = (DocumentLine) documentLines.get(lineIndex);
			String[] minimumDataLine = pdaMinimumDocGroups.get(rowIndex);

			// A negative result means the row's product sorts before the line's, so the row
			// advances. A positive result advances the line.
			int comparisonResult = minimumDataLine[MinimumGroupColumn.PRODUCT_ID.ordinal()].compareTo(documentLine.ProductId);

			if (comparisonResult == 0) {
				String groupId = minimumDataLine[MinimumGroupColumn.GROUP_ID.ordinal()];
				MinimumGroup minimumGroup = (MinimumGroup) groupsById.get(groupId);

				if (minimumGroup != null) {
					double lineValue = getLineValue(documentLine, document);

					minimumGroup.addAmount(lineValue);
				} else {
					// A group id missing from the map is only logged, and the line still advances.
					Log.e("MinimumForGroup", "Error while loading minimum groups");
				}

				lineIndex++;

				// The row is held while the next line has the same product, so every line for that
				// product adds to this row's group. Each line is counted for one row only: with
				// rows P1→G1 and P1→G2 and one P1 line, G1 gets the value and G2 gets nothing.
				if (lineIndex < documentLines.size() && ((DocumentLine) documentLines.get(lineIndex)).ProductId.equals(documentLine.ProductId)) {
					continue;
				}

				rowIndex++;
			} else if (comparisonResult < 0) {
				rowIndex++;
			} else {
				lineIndex++;
			}
		}


		// The returned list follows HashMap iteration order, not row order.
		for(Iterator iterator = groupsById.values().iterator(); iterator.hasNext();) {
            MinimumGroup item = (MinimumGroup) iterator.next();
            if(item.isBelowMinimum() && isMinimumApplicable(item)) {
                listMinGroups.add(item);
            }
        }
        
        return listMinGroups;
    }    
}
