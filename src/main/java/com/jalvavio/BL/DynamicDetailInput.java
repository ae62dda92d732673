/*
 * Base for items whose answer is kept as text: it stores the answer in m_Answer, treats
 * whitespace-only text as unanswered, and draws an input button. The button shows the answer or a
 * subclass prompt, and a click opens the dialog the subclass provides. Subclasses supply the input
 * type, the prompt and the dialog, and write m_Answer back from it.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jalvavio.android.adapters.DynamicDetailsAdapter;

public abstract class DynamicDetailInput extends ADynamicDetailItem
{
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a new item counts as unanswered until a subclass stores a value.
	 */
	protected String m_Answer = "";

	public DynamicDetailInput( String[] i_Data )
	{
		super( i_Data );
	}

	@Override
	public String getAnswerString()
	{
		return m_Answer;
	}

	@Override
	public String getAnswerText()
	{
		return getAnswerString();
	}

	@Override
	public boolean IsAnswered()
	{
		// Text made only of spaces, such as "  ", counts as unanswered.
		return m_Answer != null && m_Answer.trim().length() > 0;
	}

	protected boolean m_IsTouch;

	@Override
	public void InitiateView( final DynamicDetailsAdapter.ViewHolder i_Holder, final Context i_Context, final DynamicDetailsAdapter i_Adapter, int i_Position, boolean i_Enabled )
	{

		i_Holder.TextLayout.setVisibility( View.VISIBLE );
		i_Holder.InputButton.setEnabled( i_Enabled );
		i_Holder.InputButton.setVisibility( View.VISIBLE );
		// The button doubles as the display: it shows the raw answer text, or the subclass prompt
		// when the field is unanswered.
		i_Holder.InputButton.setText( IsAnswered() ? getAnswerString() : getMessageForEmptyField( i_Context ) );

		i_Holder.InputButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v )
			{
				showInputDialog( i_Holder, i_Context, i_Adapter );

			}
		} );
	}

	protected abstract void setInputType( EditText editText );

	protected abstract String getMessageForEmptyField( Context i_Context );

	protected abstract void showInputDialog( DynamicDetailsAdapter.ViewHolder i_Holder, Context i_Context, DynamicDetailsAdapter i_Adapter );

}
