/*
 * Answer item for signed decimal numbers, edited through a number-selection dialog rather than
 * free typing. The value is kept as text in the inherited m_Answer field. The dialog opens on the
 * parsed current value, or 0.0 if the field is unanswered, and writes the picked value back as
 * text before refreshing the adapter.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

public class DynamicDetailDecimal extends DynamicDetailInput
{
	

	private static final long serialVersionUID = 1L;

	public DynamicDetailDecimal( String[] i_Data )
	{
		super( i_Data );
	}

	@Override
	protected void setInputType( EditText i_EditText )
	{
		// Allows a decimal point and a minus sign in addition to digits.
		i_EditText.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED );
	}

	@Override
	protected String getMessageForEmptyField( Context i_Context )
	{
		return i_Context.getString( R.string.InsertNumber2 );
	}

	@Override
	protected void showInputDialog( DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter )
	{
		// The stored text is trimmed and parsed with parseLocaleDouble; a picked value is stored
		// through Double.toString, so 2.5 becomes "2.5" and that form is parsed on the next open.
		final ANumberSelectionDialog<Double> customNumberChoose = new ANumberSelectionDialog<Double>( i_Context, IsAnswered() ? AppUtils.parseLocaleDouble( m_Answer.trim() ) : 0.0d ) {

            @Override
            protected void onNumberSelected( Double i_Result )
			{
				m_Answer = Double.toString( i_Result );
				i_Adapter.notifyDataSetChanged();
			}

            @Override
            protected String getTitle()
			{
                return getDescription();
			}

			@Override
			protected String getLabel()
			{
				return getMessageForEmptyField( i_Context );
			}

			@Override
			protected boolean isAllowZero()
			{
				// Zero is allowed only while the field is not mandatory under the current
				// conditions, and this is re-evaluated each time the dialog asks.
				return !isMandatory( i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter.getDynamicDetails() );
			}

            @Override
            protected Double getMinimumAllowed() {
                // Neither bound is set, so any value the dialog accepts is stored.
                return null;
            }

            @Override
            protected Double getMaximumAllowed() {
                return null;
            }
        };
		
		customNumberChoose.show();
	}

	@Override
	public void setAnswer( String i_Answer )
	{
		// Empty input leaves the previous answer; otherwise the text is stored as given without
		// parsing it.
		if ( !AppUtils.isEmpty3( i_Answer ) )
			m_Answer = i_Answer;
	}

	@Override
	public String getAnswer()
	{
		return ( m_Answer != null ) ? m_Answer : "";
	}
}
