/*
 * Base for one question in a dynamic details form. It parses its id, description, explanation and
 * mandatory flag from a row of text fields, and subclasses supply answer handling and how the item
 * binds to a list row. Whether the item is mandatory can be changed at run time by conditions the
 * holder loads for the item's details source: another question's current answer, or a wildcard,
 * maps to effects on this item's field id. setType chooses which source the holder is asked for;
 * until it is called the holder receives null.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract class ADynamicDetailItem implements Serializable {

	private static final long serialVersionUID = 1L;
	protected String m_FieldId;
	protected String m_Description;
	protected String m_Explanation;
	protected boolean m_IsMandatory = false;
	protected boolean m_isEnabled = true;
	protected DynamicDetailsFactory.DetailsSource m_DynamicDetailsFile = null;

	/**
	 * With null fields, every member keeps its default. Column positions come from
	 * DetailsField indexes. FieldID is read only when its index is non-negative, otherwise
	 * m_FieldId stays null.
	 */
	public ADynamicDetailItem(String[] fields) {

		if (fields != null) {
			if (DynamicDetailsFactory.DetailsField.FieldID.indexForScope() >= 0)
				m_FieldId = fields[DynamicDetailsFactory.DetailsField.FieldID.indexForScope()];
			m_Description = fields[DynamicDetailsFactory.DetailsField.Descriprion.indexForScope()];
			m_Explanation = fields[DynamicDetailsFactory.DetailsField.Explanation.indexForScope()];
			try {
				// A missing column or null value leaves the default false. Only the exact text 1
				// makes the item mandatory.
				m_IsMandatory = fields[DynamicDetailsFactory.DetailsField.IsMandatory.indexForScope()].equals("1");
			} catch (Exception ex) {
			}
		}
	}

	public String getDescription() {
		return m_Description;
	}

	public String getExplanation() {
		return m_Explanation;
	}

	public boolean isMandatory(IDynamicDetailsConditionsHolder conditionsHolder, List<ADynamicDetailItem> questions) {

		// The flag parsed from the row is the fallback when no condition applies or the lookup
		// throws.
		boolean result = m_IsMandatory;

		// Check the conditions
		try {
			// Only SetAsMandatory and SetAsNotMandatory are requested, so any other effect in the
			// conditions leaves the row flag in place.
			DynamicDetailsFactory.ValidationEffect influenceType = isDynamicDetailsMandatoryByConditions(conditionsHolder, questions,
					DynamicDetailsFactory.ValidationEffect.SetAsMandatory, DynamicDetailsFactory.ValidationEffect.SetAsNotMandatory).getInfluenceType();

			switch (influenceType) {
			case SetAsMandatory:
				result = true;
				break;
			case SetAsNotMandatory:
				result = false;
				break;
			default:
				break;
			}
		} catch (Exception ex) {
		}

		return result;
	}

	public boolean isEnabled() {
		return m_isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		m_isEnabled = isEnabled;
	}

	public abstract boolean IsAnswered();

	public abstract String getAnswerString();

	public abstract String getAnswer();

	public abstract String getAnswerText();

	public abstract void setAnswer(String answer);

	public String getFielsId() {
		return m_FieldId;
	}

	public abstract void InitiateView(DynamicDetailsAdapter.ViewHolder holder, Context context, DynamicDetailsAdapter adapter, int position, boolean enableClicks);

	@Override
	public String toString() {
		return m_Description + " : " + getAnswerString();
	}

	/**
	 * Walks the other questions and looks up conditions[otherFieldId][otherAnswer][thisFieldId].
	 * When that path is absent, it tries conditions[otherFieldId]["*"][thisFieldId]. For each list
	 * found, findFirstMatch picks an effect among influenceTypes, and a later match overwrites an
	 * earlier one, so the last matching question wins. Only if nothing matched is
	 * conditions["*"]["*"][thisFieldId] tried. Returns Nothing for a null holder, an empty map or
	 * an empty question list. An exception ends the search, keeping whatever was found so far.
	 */
	protected DynamicCommentConditions isDynamicDetailsMandatoryByConditions(IDynamicDetailsConditionsHolder conditionsHolder,
			List<ADynamicDetailItem> questions, DynamicDetailsFactory.ValidationEffect... influenceTypes) {

		DynamicCommentConditions dynamicCommentConditions = new DynamicCommentConditions();
		dynamicCommentConditions.setInfluenceType(DynamicDetailsFactory.ValidationEffect.Nothing);

		try {
			Map<String, Map<String, Map<String, List<DynamicDetailsFactory.ValidationEffect>>>> dynamicCommentsConditions;
			if (conditionsHolder != null)
				dynamicCommentsConditions = conditionsHolder.loadInfluences(m_DynamicDetailsFile);
			else
				return dynamicCommentConditions;

			if (dynamicCommentsConditions != null && dynamicCommentsConditions.size() > 0) {
				if (questions != null && questions.size() > 0) {
					for (ADynamicDetailItem currentQuestion : questions) {
						// Skips this item itself, so its own answer never influences it.
						if (!TextUtils.equals(currentQuestion.getFielsId(), getFielsId()) && dynamicCommentsConditions.containsKey(currentQuestion.getFielsId())
								&& dynamicCommentsConditions.get(currentQuestion.getFielsId()).containsKey(currentQuestion.getAnswerString())
								&& dynamicCommentsConditions.get(currentQuestion.getFielsId()).get(currentQuestion.getAnswerString())
										.containsKey(getFielsId())) {

							DynamicDetailsFactory.ValidationEffect influence = DynamicDetailsFactory.findFirstMatch(
									dynamicCommentsConditions.get(currentQuestion.getFielsId()).get(currentQuestion.getAnswerString()).get(getFielsId()),
									influenceTypes);

							// If there is no matching influence type skip to the next item
							if (influence != null) {
								dynamicCommentConditions.setInfluenceType(influence);
								dynamicCommentConditions.setInfluencedField(getFielsId());
								dynamicCommentConditions.setInfluencingField(currentQuestion.getFielsId());
								dynamicCommentConditions.setInfluencingFieldValue(currentQuestion.getAnswerString());
							}

						} else if (!TextUtils.equals(currentQuestion.getFielsId(), getFielsId()) && dynamicCommentsConditions.containsKey(currentQuestion.getFielsId())
								&& dynamicCommentsConditions.get(currentQuestion.getFielsId()).containsKey("*")
								&& !AppUtils.matchesExpectedValue(currentQuestion.getAnswerString())
								&& dynamicCommentsConditions.get(currentQuestion.getFielsId()).get("*")
										.containsKey(getFielsId())) {

							DynamicDetailsFactory.ValidationEffect influence = DynamicDetailsFactory.findFirstMatch(dynamicCommentsConditions
									.get(currentQuestion.getFielsId()).get("*").get(getFielsId()),
									influenceTypes);

							// If there is no matching influence type skip to the next item
							if (influence != null) {
								dynamicCommentConditions.setInfluenceType(influence);
								dynamicCommentConditions.setInfluencedField(getFielsId());
								dynamicCommentConditions.setInfluencingField(currentQuestion.getFielsId());
								dynamicCommentConditions.setInfluencingFieldValue(currentQuestion.getAnswerString());
							}
						}
					}

					// If no influence found check if exists influence type for any
					if (dynamicCommentConditions.getInfluenceType() == DynamicDetailsFactory.ValidationEffect.Nothing
							&& dynamicCommentsConditions.containsKey("*")
							&& dynamicCommentsConditions.get("*")
									.containsKey("*")
							&& dynamicCommentsConditions.get("*")
									.get("*").containsKey(getFielsId())) {

						DynamicDetailsFactory.ValidationEffect influence = DynamicDetailsFactory.findFirstMatch(dynamicCommentsConditions
								.get("*").get("*")
								.get(getFielsId()), influenceTypes);

						if (influence != null) {
							dynamicCommentConditions.setInfluenceType(influence);
							dynamicCommentConditions.setInfluencedField(getFielsId());
						}
					}
				}
			}

		} catch (Exception ex) {
		}

		return dynamicCommentConditions;

	}

	/**
	 * Sets the details source passed to loadInfluences when conditions are evaluated.
	 */
	public void setType(DynamicDetailsFactory.DetailsSource type) {
		this.m_DynamicDetailsFile = type;
	}

}
