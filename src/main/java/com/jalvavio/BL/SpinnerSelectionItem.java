/*
 * A document item whose answer is picked from a drop-down list of options. The options are read
 * once from a data file, filtered by the options code in the item's data row, and kept in file
 * order. The list position clicked in the view is used as the index into that same list.
 * selectedItem and selectedIndex together hold the choice; a click or setValue sets them, and
 * reset clears them.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.callbacks.DisplayMemberProvider;
import app.helpers.XmlDataReader;

public class SpinnerSelectionItem extends DocumentItem
{

    public enum SelectionField
    {CodeForSelection, SelectionCode, Description}

    private List items = null;
    private SelectionOption selectedItem = null;
    private String optionsCode;
    private int selectedIndex = -1;

    public SpinnerSelectionItem(String[] data)
    {
        super(data);
        // The options code sits at the index DynamicDetailsFactory gives for that details field.
        optionsCode = data[DynamicDetailsFactory.DetailsField.OptionsCodeForSelectionFromList.indexForScope()];
    }

    /**
     * Loaded on the first call and cached, so later calls return the same list even when it is
     * empty.
     */
    private List getItems()
    {
        if (items == null)
        {
            items = new ArrayList();

            final Map params = new HashMap();

            params.put("0", optionsCode);

            List list = XmlDataReader.findRowsByKey("pda_CustomerDetailsSpiralTable.dat", params, SelectionField.CodeForSelection.ordinal());

            for (Iterator iterator = list.iterator(); iterator.hasNext(); )
            {
                String[] fields = (String[]) iterator.next();
                items.add(new SelectionOption(fields));
            }

        }
        return items;
    }

    @Override
    public void bindView(app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder viewHolder, Context context, app.adapters.DocumentAttachmentAdapter owner, int position, boolean enabled)
    {
        viewHolder.autoCompleteView.setEnabled(enabled);
        viewHolder.inputLayout.setVisibility(View.VISIBLE);

        // Display strings are built from getItems in the same order, so an adapter position equals
        // an index into items.
        ArrayAdapter dataAdapter1 = new ArrayAdapter(context,
                R.layout.simple_dropdown_item_singlechoice,
                DisplayMemberProvider.toDisplayList(getItems()));

        viewHolder.autoCompleteView.setAdapter(dataAdapter1);

        final SpinnerSelectionItem me = this;

        viewHolder.autoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Keeps the list's own option object, whereas setValue stores a copy.
                me.selectedItem = (SelectionOption) me.getItems().get(position);
                me.selectedIndex = position;
            }
        });


        // With nothing chosen, selectedIndex is -1, but hasValue is then false, so the lookup is
        // skipped. Passing false to setText skips filtering the drop-down.
        viewHolder.autoCompleteView.setText(hasValue() ? ((SelectionOption) getItems().get(selectedIndex)).GetDisplayMember() : "", false);
    }

    @Override
    public boolean hasValue()
    {
        return selectedItem != null;
    }

    @Override
    public String getLabel()
    {
        // Label and value are both the selection code; getAnswerText gives the description
        // instead.
        return selectedItem != null ?
                selectedItem.getSelectionCode() : "";
    }

    @Override
    public String getValue()
    {
        return selectedItem != null ?
                selectedItem.getSelectionCode() : "";
    }

    @Override
    public String getAnswerText()
    {
        return selectedItem != null ?
                selectedItem.getDescription() : "";
    }

    @Override
    public boolean reset()
    {
        selectedItem = null;
        selectedIndex = -1;
        return true;
    }

    @Override
    public void setValue(String selectionCode)
    {
        // An empty code leaves any current choice untouched, as does a code that matches no
        // option.
        if (AppUtils.isEmpty3(selectionCode))
            return;
        // Calling getItems in the loop condition loads the list before the items field is read
        // directly below.
        for (int i = 0; i < getItems().size(); i++)
        {
            SelectionOption item = (SelectionOption) items.get(i);
            if (((SelectionOption) items.get(i)).getSelectionCode().equals(selectionCode))
            {
                selectedItem = new SelectionOption(item);
                selectedIndex = i;
                return;
            }
        }
    }
}
