/*
 * Base for one field of a dynamic details form. It reads its text and default mandatory flag from
 * a settings row, and subclasses supply the value, label and view binding. Its mandatory state can
 * change at run time through conditions: a GroupMapProvider gives a condition map for the item's
 * behavior type, and evaluateConditions checks the other fields' current labels against that map
 * to pick an effect.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import app.adapters.DocumentAttachmentAdapter;
import app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder;
import com.jalvavio.BL.DynamicDetailsFactory.DetailsField;
import com.jalvavio.BL.DynamicDetailsFactory.DetailsSource;
import com.jalvavio.BL.DynamicDetailsFactory.ValidationEffect;
import app.callbacks.GroupMapProvider;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public abstract class DocumentItem implements Serializable
{
	public String getQuestionText()
	{
		return description;
	}
	
	public String getExplanation()
	{
		return explanation;
	}
	
	/**
	 * Value as read from the row; resetMandatory copies it back into defaultMandatory.
	 */
	protected String fieldId;
	protected String description;
	protected String explanation;
	protected boolean isMandatory;

	protected boolean active = true;
	
	public String getFieldId(){return fieldId; }
	protected String dynamicBehavior;
	protected boolean defaultMandatory = false; 
	
	/**
	 * Row columns are found through DetailsField.indexForScope. The field id is read only when its
	 * index is not negative, and a null row leaves every field unset.
	 */
	public DocumentItem(String[] row)
	{
		if (row!=null)
		{
			if (DetailsField.FieldID.indexForScope()>=0)
				fieldId = row[DetailsField.FieldID.indexForScope()];
			description = row[DetailsField.Descriprion.indexForScope()];
			explanation = row[DetailsField.Explanation.indexForScope()];
			
			try
			{
				// A missing column or a null cell is caught, so the flag stays false; any text
				// other than "1" also gives false.
				isMandatory = defaultMandatory =  row[DetailsField.IsMandatory.indexForScope()].equals("1");
			}
			catch (Exception e)
			{
			}

			try{
				// The behavior column is optional: a failure here leaves dynamicBehavior null.
				dynamicBehavior = row[DetailsField.DynamicBehavior.indexForScope()];
			}
			catch (Exception e)
			{
			}
		}
		
	}
	
	public abstract String getValue();
	
	public abstract void setValue(String val);
	
	public abstract void bindView(AttachmentViewHolder holder, Context context, DocumentAttachmentAdapter documentAttachmentAdapter, int position, boolean readOnly);
	
	public boolean isReadOnly() {
		return !active;
	}
	
	public abstract boolean hasValue();
	
	public abstract String getAnswerText();
	
	public abstract String getLabel();
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Selects which condition map GroupMapProvider returns; set through setBehaviorType before
	 * conditions are evaluated.
	 */
	protected DetailsSource behaviorType = null;
	

	
	/**
	 * Starts from defaultMandatory and lets a matched condition override it. Nothing or any other
	 * effect keeps the default, and any exception also falls back to the default.
	 */
	public boolean isMandatory(GroupMapProvider cs, List source)
	{
		boolean result = defaultMandatory;
		try
		{
			ValidationEffect effect = evaluateConditions(cs, source, ValidationEffect.SetAsMandatory, ValidationEffect.SetAsNotMandatory).getGroup();
			
			switch (effect)
			{
				case SetAsMandatory: 
					result = true;
					break;
				case SetAsNotMandatory: 
					result = false;
					break;
			}
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	public boolean reset()
	{
		return false;
	}
	
	public void resetMandatory()
	{
		// Undoes setMandatoryDefault by restoring the flag that was read from the row.
		defaultMandatory = isMandatory;
	}
	
	public void setActive(boolean value)
	{
		active = value;
	}
	
	public void setMandatoryDefault(boolean value)
	{
		this.defaultMandatory = value;
	}
	
	// Conditions are keyed by the conditioning field id, then its label (or "*"), then the conditioned field id
	protected DocumentRef evaluateConditions(GroupMapProvider cs, List source, ValidationEffect... highestPriorityFirst)
	{
		// Starts at Nothing, so callers always get a non-null result even when no map, no source
		// or an exception stops the search.
		DocumentRef result = new DocumentRef();

		result.setGroup(ValidationEffect.Nothing); 
		
		try{
			if (cs!=null)
			{
				Map conditions = cs.getGroupMap(behaviorType);
				
				if (conditions!=null&&conditions.size()>0)
				{
					if (source!=null&&source.size()>0)
					{
						for (Object item : source)
						{
							DocumentItem condition = (DocumentItem)item;
							// An entry for the item's exact label wins. The "*" entry is used only
							// when the label fails AppUtils.matchesExpectedValue. With {"A":
							// {"Yes": {"B": [...]}}}, field B reacts to an item A labelled "Yes".
							String choice = null;
							if (condition.getFieldId()!=this.getFieldId()&&
								conditions.containsKey(condition.getFieldId())&&
								((Map)conditions.get(condition.getFieldId())).containsKey(condition.getLabel())&&
								((Map)((Map)conditions.get(condition.getFieldId())).get(condition.getLabel())).containsKey(this.getFieldId()))
								choice = condition.getLabel();
							else
									if (condition.getFieldId()!=this.getFieldId()&&
										conditions.containsKey(condition.getFieldId())&&
										((Map)conditions.get(condition.getFieldId())).containsKey("*")&&
										!AppUtils.matchesExpectedValue(condition.getLabel())&&
										((Map)((Map)conditions.get(condition.getFieldId())).get("*")).containsKey(this.getFieldId()))
											choice = "*";
							
							if (choice!=null)
							{
                                List<ValidationEffect> plan = (List<ValidationEffect>) ((Map)((Map)conditions.get(condition.getFieldId())).get(choice)).get(this.getFieldId());
								
								// findFirstMatch checks the plan for this field against the
								// caller's priority list; a null effect leaves the result
								// unchanged.
								ValidationEffect effect =  DynamicDetailsFactory.findFirstMatch(plan, highestPriorityFirst);
								
								if (effect!=null)
								{
									// A later matching item overwrites an earlier one, so the last
									// match in source order decides. The result records this
									// field, the conditioning field id and its label.
									result.setGroup(effect);
									result.setRemark(this.getFieldId());
									result.setCode(condition.getFieldId());
									result.setTitle(condition.getLabel());
								}
									
							}
						}
						// if we didn't find a definite answer by pairwisely comparing any of the fields,
						// fall back to the wildcard conditions
						if (result.getGroup()==ValidationEffect.Nothing&&
								conditions.containsKey("*")&&
								((Map)conditions.get("*")).containsKey("*")&&
								((Map)((Map)conditions.get("*")).get("*")).containsKey(this.getFieldId()))
						{
							// The "*"/"*" entry applies to this field whatever the other items
							// hold, and it is tried only when no item matched.
							ValidationEffect effect = DynamicDetailsFactory.findFirstMatch((List) ((Map)((Map)conditions.get("*")).get("*")).get(this.getFieldId()), highestPriorityFirst);
							
							if (effect!=null)
							{
								result.setGroup(effect);
								result.setRemark(this.getFieldId());
							}
						}
						
					}
				}
				
			}

		}
		catch (Exception e)
		{
			// The error is logged, and whatever result was reached before the exception is
			// returned.
			Log.e("DynamicDetails", "isDynamicDetailsMandatoryByConditions: " + e.getMessage());
		}
		
		return result;
	}

	public void setBehaviorType(DetailsSource _behaviorType)
	{
		this.behaviorType = _behaviorType;
	}
	
	public String toString ()
	{
		return description + " : " + getLabel();
	}

}
