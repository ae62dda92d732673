/*
 * Defines a free-text question item that is edited through a text dialog limited to 1..maxLength
 * characters, with maxLength set per question. A confirmed entry is written to m_Answer and the
 * adapter is told to redraw the list.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.jalvavio.CustomControls.ATextSelectionDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

public class DynamicDetailText extends DynamicDetailInput {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 30. The constructor replaces a zero or negative limit with 30 as well.
	 */
	protected int maxLength = 30;

	public DynamicDetailText(String[] i_FieldsCopy, int i_QuestionMaxLength) {
		super(i_FieldsCopy);
		if(i_QuestionMaxLength <= 0){
			i_QuestionMaxLength = 30;
		}
		maxLength = i_QuestionMaxLength;
	}

	@Override
	protected void setInputType(EditText i_EditText) {
		i_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	protected String getMessageForEmptyField(Context i_Context) {
		return i_Context.getString(R.string.InsertText2);
	}

	@Override
	protected void showInputDialog(DynamicDetailsAdapter.ViewHolder i_ViewHolder, final Context i_Context, final DynamicDetailsAdapter i_Adapter) {

		// The dialog opens pre-filled with the current answer only when IsAnswered() reports one,
		// and otherwise opens empty.
		ATextSelectionDialog adb = new ATextSelectionDialog(i_Context,
				IsAnswered() ? m_Answer : "") {

			@Override
			protected void onNumberSelected(String i_String) {
				// Confirmed text replaces the answer directly, and notifyDataSetChanged redraws
				// rows so the new value appears.
				DynamicDetailText.this.m_Answer = i_String;
				i_Adapter.notifyDataSetChanged();
			}

			@Override
			protected String getTitle() {
				return DynamicDetailText.this.getDescription();
			}

			@Override
			protected String getMoreThenMaximumLengthErrorMessage(
					String text) {
				// The message receives the limit and the trimmed length of the entered text. For
				// example, limit 30 with 35 typed characters gives 30 and 35.
				return i_Context.getString(R.string.MaximumTextLength, DynamicDetailText.this.maxLength,text.trim().length());
			}
			@Override
			protected Integer getMinimumLength() {
				return 1;
			}

			@Override
			protected Integer getMaximumLength() {
				return DynamicDetailText.this.maxLength;
			}

			@Override
			protected String getLessThenMinimumLengthErrorMessage() {
				return i_Context.getString(R.string.InsertText2);
			}

			@Override
			protected String getLabel() {
				return DynamicDetailText.this.getMessageForEmptyField(i_Context);
			}
		};
		adb.show();
	}

	@Override
	public void setAnswer(String i_Answer) {
		// Empty input is ignored, so a stored answer survives a blank load.
		if (!AppUtils.isEmpty3(i_Answer)) {
			m_Answer = i_Answer;
		}
	}

	@Override
	public String getAnswer() {
		return m_Answer != null ? m_Answer : "";
	}
}
