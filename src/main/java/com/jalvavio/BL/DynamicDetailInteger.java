/*
 * Answer item for whole numbers, edited through a number-selection dialog. Only text that parses
 * as an int is accepted from setAnswer, and the dialog writes back Integer.toString of the pick.
 * When the field is mandatory under the current conditions, the dialog's minimum is 1 and zero is
 * refused.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

public class DynamicDetailInteger extends DynamicDetailInput
{
	

	private static final long serialVersionUID = 1L;

	public DynamicDetailInteger( String[] i_Data )
	{
		super( i_Data );
	}

	@Override
	protected void setInputType( EditText i_EditText )
	{
		// Digits only, with no sign or decimal point allowed.
		i_EditText.setInputType( InputType.TYPE_CLASS_NUMBER );
	}

	@Override
	protected String getMessageForEmptyField( Context i_Context )
	{
		return i_Context.getString( R.string.InsertNumber2 );
	}

	@Override
	protected void showInputDialog( DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter )
	{
		// The stored text is trimmed before parseInt; values come either from setAnswer, which
		// checked that they parse, or from Integer.toString in the callback below.
		final ANumberSelectionDialog<Integer> customNumberChoose = new ANumberSelectionDialog<Integer>(i_Context, IsAnswered() ? Integer.parseInt( m_Answer.trim() ) : 0) {

            @Override
            protected void onNumberSelected( Integer i_Result )
			{
				m_Answer = Integer.toString( i_Result );
				i_Adapter.notifyDataSetChanged();
			}

            @Override
            protected String getTitle() {
                return getDescription();
            }

			@Override
			protected String getLabel()
			{
				return getMessageForEmptyField( i_Context );
			}

            @Override
            protected Integer getMinimumAllowed() {
                // A mandatory field gets a minimum of 1, so it cannot be answered with 0 or a
                // negative number; otherwise null leaves the lower end open.
                return isMandatory( i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter.getDynamicDetails() ) ? 1 : null;
            }

            @Override
            protected boolean isAllowZero() {
                // Kept consistent with the minimum above: zero is allowed exactly when there is no
                // minimum.
                return !isMandatory(i_Adapter.getDynamicDetailsConditionsHolder(), i_Adapter.getDynamicDetails());
            }

            @Override
            protected Integer getMaximumAllowed()
			{
				return null;
			}
		};
		
		customNumberChoose.show();
	}

	@Override
	public void setAnswer( String i_Answer )
	{
		if ( !AppUtils.isEmpty3( i_Answer ) )
		{
			try
			{
				// The parse only validates: "abc", "1.5" or " 7" throw, the exception is ignored
				// and the previous answer stays.
				Integer.parseInt( i_Answer );
				m_Answer = i_Answer;
			}
			catch ( Exception e )
			{

			}
		}
	}

	@Override
	public String getAnswer()
	{
		return ( m_Answer != null ) ? m_Answer : "";
	}
}
