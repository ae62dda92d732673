/*
 * Holds one product row of a shelf survey: code, name and company, a per-column answer map, a
 * display color and a read-only flag. Answers come in through SetAnswer, either directly or
 * through DoWhenDataChanged, and are read back by column id. The row keeps a changeable position
 * and a fixed sort order, both taken from the same constructor argument. It can also build its own
 * name cell sized to the survey's layout width.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SurveyProduct implements IChangeDataObserver , ISearchableRecord , Serializable {

	/**
	 * Created on the first SetAnswer, so it stays null until then; GetAnswers can return null,
	 * while GetAnswer turns that case into an empty string.
	 */
	private Map<Integer,String> m_Answers = null;
	public boolean IsSettingValue = false;
	public String Code;
	public String Name , CompanyCode , CompanyName;
	/**
	 * View id given to the layout built by CreateProductNameCell.
	 */
	public static final int sf_ProductNameCell = 46729087;

	private int m_Position;
	/**
	 * Set once from the starting position, while setPosition may later change m_Position, so the
	 * first order stays readable.
	 */
	private final int m_SortOrder;

	private int color = Color.WHITE;
	private boolean readOnly;

	public SurveyProduct(String p_Code, String p_Name, String p_CompanyCode, String p_CompanyName , int position) {
		Code = p_Code;
		Name = p_Name;
		CompanyCode = p_CompanyCode;
		CompanyName = p_CompanyName;
		m_Position = position;
		m_SortOrder = position;
	}
	public enum eSurveyProduct {
		SURVEY_CODE,COMPANY_CODE,COMPANY_NAME,CODE,NAME,UNKNOWN2,COLOR,READ_ONLY
	}
	
	public void SetAnswer(int columnId , String answer)
	{
		if (m_Answers == null)
		{
			m_Answers = new HashMap<Integer , String>();
		}
		m_Answers.put(columnId, answer);
	}
	
	public Map<Integer,String> GetAnswers()
	{
		return m_Answers;
	}
	
	public String GetAnswer(int columnId)
	{
		// An empty string means either no map yet or no entry for the column.
		return m_Answers != null && m_Answers.containsKey(columnId) ? m_Answers.get(columnId) : "";
	}
	
	/**
	 * Builds a horizontal layout as wide as survey.layoutWidth, holding one single-line TextView
	 * that ends with an ellipsis and auto-sizes between 10 and 18 sp in 1 sp steps; no text is set
	 * here.
	 */
	public LinearLayout CreateProductNameCell(Context context, ShelfSurvey survey)
	{
		LinearLayout ll = new LinearLayout(context);
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.setId(sf_ProductNameCell);
		tv.setLayoutParams(params);
		tv.setPadding(5, 0, 5, 0);
		tv.setTextColor(AndroidViewUtil.resolveThemeColor(context,R.attr.aski_text_color));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);

		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv,10,18,1, TypedValue.COMPLEX_UNIT_SP);

		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new ViewGroup.LayoutParams(survey.layoutWidth, LinearLayout.LayoutParams.MATCH_PARENT));

		ll.addView(tv);
		return ll;
	}
	
	
	
	@Override
	public void DoWhenDataChanged(int columnId ,String answer) {
		SetAnswer(columnId, answer);
	}
	
	public boolean IsSettingValue()
	{
		return IsSettingValue;
	}
	
	public int GetPosition() {
		return m_Position;
	}


	public int getSortOrder() {
		return m_SortOrder;
	}

	public void setPosition(int position)
	{
		m_Position = position;
	}

	@Override
	public boolean IsContainString(String query) {
		return AppUtils.containsIgnoreCase(Name, query) || AppUtils.containsIgnoreCase(Code, query);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setColor(String color) {
		// A string that does not parse leaves the color white.
		this.color = AppUtils.parseIntOrDefault(color, Color.WHITE);
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setReadOnly(String readOnly) {
		// Only the exact string "1" sets read-only; null or any other value clears it.
		this.readOnly = readOnly != null && readOnly.equals("1");
	}
}
