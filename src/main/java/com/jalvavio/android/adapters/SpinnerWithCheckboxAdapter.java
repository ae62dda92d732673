/*
 * An abstract spinner adapter that shows each item's display member in the closed view and a
 * radio-button list in the drop-down. A first-time flag, optionally combined with a constructor
 * switch, can leave the closed spinner blank until the user picks an item. Picking a drop-down row
 * clears that flag and refreshes, closes the spinner, selects the row and then calls the
 * subclass's OnItemClick. Subclasses may override getTextSize; the sentinel -1 keeps the layout's
 * own size.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.android.R;

import java.util.List;

public abstract class SpinnerWithCheckboxAdapter extends AutoGuiChangeArrayAdapter<IDisplayMemberPublisher> {

    /**
     * Per-row cache set as the view tag; m_RadioButton is filled only for drop-down rows.
     */
    public static class ViewHolder {
		protected TextView m_DisplayMember;
		protected RadioButton m_RadioButton;
	}

	private final Activity m_Activity;
	private final List<? extends IDisplayMemberPublisher> m_DisplayMemberPublishers;
	private final CloseableSpinner m_CloseableSpinner;
	/**
	 * Value returned by the default getTextSize, meaning the text size is left as the layout
	 * defines it.
	 */
	private static final int	sf_NotInitiatedTextSize = -1;

	/**
	 * True until the user picks a drop-down row or setIsFirstTimeSelected changes it; it decides
	 * whether the closed view may stay blank.
	 */
	private boolean m_IsFirstTime = true;
    private boolean m_IsShowGetViewAtFirstTime = true;

    public SpinnerWithCheckboxAdapter(Activity context,
									  List<? extends IDisplayMemberPublisher> displayMemberPublishers,
									  CloseableSpinner closeableSpinner) {
		// The wildcard list is cast for the superclass, and the same list object is kept below and
		// read by position in both view methods.
		super(context, R.layout.document_type_layout2, (List<IDisplayMemberPublisher>)displayMemberPublishers);
		m_Activity = context;
        
		m_DisplayMemberPublishers = displayMemberPublishers;
		m_CloseableSpinner = closeableSpinner;
		this.setDropDownViewResource(R.layout.textview_with_radio_item_layout);
	}

    public SpinnerWithCheckboxAdapter(Activity context,
                                      List<? extends IDisplayMemberPublisher> displayMemberPublishers,
                                      CloseableSpinner closeableSpinner, boolean isShowGetViewAtFirstTime) {
        super(context, R.layout.document_type_layout2, (List<IDisplayMemberPublisher>)displayMemberPublishers);
        m_IsShowGetViewAtFirstTime = isShowGetViewAtFirstTime;
        m_Activity = context;

        m_DisplayMemberPublishers = displayMemberPublishers;
        m_CloseableSpinner = closeableSpinner;
        this.setDropDownViewResource(R.layout.textview_with_radio_item_layout);
    }

    public void setIsFirstTimeSelected(boolean isFirstTime){
		m_IsFirstTime = isFirstTime;
	}

	public abstract void OnItemClick(int position);
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		
		if (v == null) {
			viewHolder = new ViewHolder();
			LayoutInflater vi = m_Activity.getLayoutInflater();
			v = vi.inflate(R.layout.document_type_layout2, null);
			
			viewHolder.m_DisplayMember = (TextView) v.findViewById(R.id.textViewDocumentName);
			// A size is applied only when a subclass returns something other than the -1 sentinel.
			if ( getTextSize() != sf_NotInitiatedTextSize ) {
				viewHolder.m_DisplayMember.setTextSize(getTextSize());
			}
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)v.getTag();
		}

		String displayMember;
		// The text is blank only when all four conditions fail: the blank-at-start option is on,
		// nothing has been picked yet, the spinner is at position 0 and the row is position 0; any
		// other combination shows the item text.
		if(m_IsShowGetViewAtFirstTime || !m_IsFirstTime || m_CloseableSpinner.getSelectedItemPosition() != 0 || position != 0) {
			displayMember = m_DisplayMemberPublishers.get(position).GetDisplayMember();
		}
		else{
			displayMember = "";
		}
		viewHolder.m_DisplayMember.setText(displayMember);
		return v;
	}

	
	@Override
    public View getDropDownView(final int position, View view, ViewGroup parent)
    {
        // Find the view if it has been previously inflated - recycle it if possible.
        ViewHolder holder = null;
        if (view == null)
        {
            // Inflate a new view layout and create a holder to store references inside.
        	holder = new ViewHolder();
        	
            final LayoutInflater inflater = m_Activity.getLayoutInflater();
            view = inflater.inflate(R.layout.textview_with_radio_item_layout, null);
            
            holder.m_DisplayMember = (TextView) view.findViewById(R.id.textViewDocumentName);
            holder.m_RadioButton = (RadioButton)view.findViewById(R.id.RadioButton11);
            
			if ( getTextSize() != sf_NotInitiatedTextSize ) {
				holder.m_DisplayMember.setTextSize(getTextSize());
			}
            
            view.setTag(holder);
        }

        if (holder == null)
        {
            // Find and update the existing holder with the new drop-down styles and resources.
            holder = (ViewHolder) view.getTag();
        }
        holder.m_DisplayMember.setText(m_DisplayMemberPublishers.get(position).GetDisplayMember());
        // The radio mark follows the spinner's current selection, so only the selected position's
        // row is checked.
        holder.m_RadioButton.setChecked(m_CloseableSpinner.getSelectedItemPosition() == position);
        

		// The listener is attached on every bind so that it captures the position the recycled row
		// now shows.
		view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {

        		// Clearing the flag and notifying makes the closed view rebind, so a blank first
        		// entry now shows its text.
        		if (m_IsFirstTime) {
        			m_IsFirstTime = false;
        			SpinnerWithCheckboxAdapter.this.notifyDataSetChanged();
        		}	
				m_CloseableSpinner.Close();
				m_CloseableSpinner.setSelection(position);
				// The subclass is notified only after the selection has been set on the spinner.
				OnItemClick(position);
            }
        });
        
        return view;
    }


	protected int getTextSize() {
		return sf_NotInitiatedTextSize;
	}
	
	public boolean isNotCheckedYet(){
		return m_IsFirstTime;
	}

}
