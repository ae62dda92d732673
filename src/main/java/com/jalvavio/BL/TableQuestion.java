/*
 * Loads a table question's columns, grouped rows and stored cells from three CSV data files,
 * filtered by this question's row id. Cell answers live in a map keyed by row code, then column
 * code. Loading is lazy: GetData, getTableQuestionColumns and AddCellAnswer trigger it on first
 * use. It reads columns, then row groups, then the stored cells, which are added as read-only.
 * Cells added later through AddCellAnswer or getTableQuestionCell replace any cell with the same
 * row and column codes.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableQuestion extends AQuestion {
	 
	private static final String sf_TableQuestionColumns = "pda_TableQuestionColumns.dat";
	private static final String sf_TableQuestionRows = "pda_TableQuestionRows.dat";
	private static final String sf_TableQuestionCells = "pda_TableQuestionCells.dat";
	
	private List<TableQuestionRowGroup> m_RowsGroups = null;
	private List<TableQuestionColumn> m_TableQuestionColumns = null;
	
	/**
	 * Row code to column code to cell. loadReadOnlyColumns rebuilds it empty, so cells may only be
	 * added once loading has run.
	 */
	private Map<String, Map<String,TableQuestionCell>> m_RowsColumnsAnswersMap = null;
	
	private enum eTableQuestionColumnField
	{
		QuestionCode,
		Code,
		Order,
		Type,
		Title
	}
	
	private enum eTableQuestionRowField
	{
		QuestionCode,
		Code,
		Order,
		GroupText
	}
	
	private enum eTableQuestionCellField
	{
		QuestionCode,
		ColumnCode,
		RowCode,
		Text
	}
	
	public enum eTableQuestionColumnType
	{ 
		/**
		 * Each constant carries a default cell width. Columns pick their constant by using the
		 * file's numeric type as an index into values(), so this order must match the file: "1"
		 * means Integer, with width 130.
		 */
		Text(200) ,Integer(130) , Decimal(130) , Date(200),YesNo(100) , ReadOnly(200);
		
		private int m_DefaultCellWidth;
		
		private eTableQuestionColumnType(int defaultCellWidth)
		{
			m_DefaultCellWidth = defaultCellWidth;
		}
		
		public int GetDefaultCellWidth()
		{
			return m_DefaultCellWidth;
		}
	}
	
	public TableQuestion(String questCode) {
		super(questCode);
	}
	
	public List<TableQuestionRowGroup> GetData(Context context)
	{
		if (m_RowsGroups == null)
		{
			loadRowsGroups(context);
		}

		return m_RowsGroups;
	}

	/**
	 * Returns null when no column has the code.
	 */
	public TableQuestionColumn getColumn(Context context, String code) {
		for (TableQuestionColumn tableQuestionColumn : getTableQuestionColumns(context)) {
			if(tableQuestionColumn.getCode().equals(code))
				return tableQuestionColumn;
		}
		return null;
	}

	/**
	 * Metadata loads first because loadMetaData sets m_RowsGroups; the GetData call inside
	 * AddCellAnswer then sees it set and does not start loading again.
	 */
	private void loadRowsGroups(Context context) {
		loadMetaData(context);
		loadReadOnlyColumns(context);
	}

	private void loadReadOnlyColumns(Context context) {
		Map<String, String> params = new HashMap<>();
		int keyIndex = eTableQuestionCellField.QuestionCode.ordinal();
		m_RowsColumnsAnswersMap = new HashMap<>();

		// The filter key is "0" (keyIndex minus itself) and the value is the row id as text; all
		// three loaders filter this way.
		params.put(Integer.toString(keyIndex - keyIndex), Integer.toString(getQuestRowId()));
		List<String[]> tableQuestionRows = CSVUtils.CSVReadBasis(sf_TableQuestionCells, params, keyIndex);

		if (tableQuestionRows != null && tableQuestionRows.size() > 0) {
			for (String[] row : tableQuestionRows) {
				// A row that throws, for example one with too few fields, is skipped and the
				// others still load.
				try {

					String columnCode = row[eTableQuestionCellField.ColumnCode.ordinal()];

					// fix all the relevant columns to read only view
					AddCellAnswer(context, row[eTableQuestionCellField.RowCode.ordinal()], columnCode,row[eTableQuestionCellField.Text.ordinal()],true);

				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * GetData runs first so that the lazy load, which replaces the map, cannot wipe this cell
	 * afterwards. An existing cell with the same codes is overwritten.
	 */
	public TableQuestionCell AddCellAnswer(Context context , String rowCode , String columnCode , String text , boolean isReadOnly)
	{
		GetData(context);

		if (m_RowsColumnsAnswersMap == null) {
			m_RowsColumnsAnswersMap = new HashMap<>();
		}
		if (!m_RowsColumnsAnswersMap.containsKey(rowCode)) {
			m_RowsColumnsAnswersMap.put(rowCode, new HashMap<String, TableQuestionCell>());
		}

		TableQuestionCell cell = new TableQuestionCell(columnCode,rowCode,text,isReadOnly);
		m_RowsColumnsAnswersMap.get(rowCode).put(columnCode, cell);

		return cell;
	}
	
	public boolean IsAnyAnswerFilled() {

		if (m_RowsColumnsAnswersMap != null && m_RowsColumnsAnswersMap.size() > 0) {
			for (Map<String, TableQuestionCell> tcMap : m_RowsColumnsAnswersMap.values()) {
				for (TableQuestionCell tableQuestionCell : tcMap.values()) {
					// Read-only cells are skipped; editable ones use the same test as
					// TableQuestionCell.IsFilled.
					if(!tableQuestionCell.IsReadOnly() && !AppUtils.matchesExpectedValue(tableQuestionCell.getText()))
						return true;
				}
			}
		}

		return false;

	}


	/**
	 * Returns the stored cell, or creates and stores an empty editable one, so later calls with
	 * the same codes get that same object.
	 */
	public TableQuestionCell getTableQuestionCell(Context context , String rowCode, String columnCode) {
		return m_RowsColumnsAnswersMap.containsKey(rowCode) && m_RowsColumnsAnswersMap.get(rowCode).containsKey(columnCode) ?
				m_RowsColumnsAnswersMap.get(rowCode).get(columnCode) : AddCellAnswer(context , rowCode , columnCode,"",false);
	}
	
	public List<TableQuestionCell> getAllAnswers() {

		List<TableQuestionCell> list = new ArrayList<>();

		for (Map<String, TableQuestionCell> cellMap : m_RowsColumnsAnswersMap.values()) {
			list.addAll(cellMap.values());
		}

		return list;
	}

	private void loadMetaData(Context context) {
		loadTableQuestionColumns(context);
		loadTableQuestionRowGroup();
	}
	
	private void loadTableQuestionRowGroup() {

		Map<String, String> params = new HashMap<>();
		int keyIndex = eTableQuestionRowField.QuestionCode.ordinal();
		m_RowsGroups = new ArrayList<>();

		params.put(Integer.toString(keyIndex - keyIndex), Integer.toString(getQuestRowId()));
		List<String[]> tableQuestionRows = CSVUtils.CSVReadBasis(sf_TableQuestionRows, params, keyIndex);

		if (tableQuestionRows != null && tableQuestionRows.size() > 0) {
			Map<String, TableQuestionRowGroup> tableQuestionRowsGroups = new HashMap<>();
			for (String[] row : tableQuestionRows) {
				try {

					String rowCode = row[eTableQuestionRowField.Code.ordinal()];
					String groupText = null;
					try {
						groupText = row[eTableQuestionRowField.GroupText.ordinal()];
					} catch (Exception e) {
					}

					TableQuestionRowGroup group;
					// Rows whose group text passes AppUtils.matchesExpectedValue share one group
					// with empty text under an internal key; other rows are grouped by their text.
					if (AppUtils.matchesExpectedValue(groupText)) {
						if(!tableQuestionRowsGroups.containsKey("EmptyKey_OnlyForTempGroup"))
							tableQuestionRowsGroups.put("EmptyKey_OnlyForTempGroup" , new TableQuestionRowGroup(""));
						group = tableQuestionRowsGroups.get("EmptyKey_OnlyForTempGroup");
					} else {
						if(!tableQuestionRowsGroups.containsKey(groupText))
							tableQuestionRowsGroups.put(groupText , new TableQuestionRowGroup(groupText));
						group = tableQuestionRowsGroups.get(groupText);
					}

					int order = 0;
					// Each row is given order 0 and keeps its raw group text, which is null when
					// the field is missing.
					group.AddRow(new TableQuestionRow(rowCode, order,groupText));

					boolean ifAlreadyExist = false;

					// A group is added to m_RowsGroups only the first time its text is seen, so
					// groups follow the file's first mention: texts A, B, A give groups [A, B],
					// with A holding two rows.
					for (TableQuestionRowGroup tableQuestionRowsGroup : m_RowsGroups) {
						if(tableQuestionRowsGroup.getGroupText().equals(group.getGroupText())) {
							ifAlreadyExist = true;
							break;
						}
					}

					if(!ifAlreadyExist)
						m_RowsGroups.add(group);


				} catch (Exception e) {
				}
			}
		}
	}
	
	private void loadTableQuestionColumns(Context context) {

		Map<String, String> params = new HashMap<String, String>();
		int keyIndex = eTableQuestionColumnField.QuestionCode.ordinal();
		m_TableQuestionColumns = new ArrayList<TableQuestionColumn>();

		params.put(Integer.toString(keyIndex - keyIndex), Integer.toString(getQuestRowId()));
		List<String[]> tableQuestionColumns = CSVUtils.CSVReadBasis(sf_TableQuestionColumns, params, keyIndex);

		if (tableQuestionColumns != null && tableQuestionColumns.size() > 0) {

			// Widths from UserParams keyed by column code; a match replaces the type's default
			// width.
			Map<String , Integer> userCellWidthMap = UserParams.getTableQuestionColumnViewWidth(context,getQuestRowId());

			for (String[] row : tableQuestionColumns) {
				try {

					int order = 0;

					try {
						order = Integer.parseInt(row[eTableQuestionColumnField.Order.ordinal()]);
					} catch (Exception e) {
					}

					String columnCode = row[eTableQuestionColumnField.Code.ordinal()];

					String title = "";
					try {
						title = row[eTableQuestionColumnField.Title.ordinal()];
					} catch (Exception e) {
					}

					// Blank titles, as judged by AppUtils.isEmpty3, become the NoTitle string
					// resource.
					if(AppUtils.isEmpty3(title))
						title = context.getString(R.string.NoTitle);

					// A type that is not a number or not a valid index throws, and the outer catch
					// drops the column.
					eTableQuestionColumnType type = eTableQuestionColumnType.values()[Integer.parseInt(row[eTableQuestionColumnField.Type.ordinal()])];

					TableQuestionColumn column = new TableQuestionColumn(columnCode , title, order , type);

					if(userCellWidthMap.containsKey(column.getCode()))
						column.setCellWidth(userCellWidthMap.get(column.getCode()));

					// With right-to-left languages each column goes to the front, reversing file
					// order: A, B, C become C, B, A.
					if(Cart.Instance().getIsRightToLeftLanguage())
						m_TableQuestionColumns.add(0 , column );
					else
						m_TableQuestionColumns.add(column);

				} catch (Exception e) {
				}
			}
		}

	}
	
	public List<TableQuestionColumn> getTableQuestionColumns(Context context) {
		if (m_TableQuestionColumns == null) {
			GetData(context);
		}

		return m_TableQuestionColumns;
	}
}
