/*
 * Caches one table question's columns, row groups and cell values, read from data files filtered
 * by the question's getWeight value. Everything loads lazily on the first getRows, getColumns or
 * addCell call, in the order columns, rows, cells. Cells live in a two-level map from row code to
 * column code to CodeEntry; getCell creates blank cells on demand and addCell replaces existing
 * ones. Malformed records are skipped one at a time, so a bad record does not stop the rest from
 * loading.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

public class QuestionTableCache extends Question {

    /**
     * Ordinals give the field positions in each record of the columns file; RowField and CellField
     * work the same way for their files.
     */
    private enum ColumnField {QuestionCode, Code, Order, Type, Title}

    /**
     * Default width per column type. The stored type number indexes values(), so "0" means Text
     * and "5" means ReadOnly, and reordering the constants changes how files are read.
     */
    public enum ColumnType {
        Text(200),
        Integer(130),
        Decimal(130),
        Date(200),
        YesNo(100),
        ReadOnly(200);

        private final int _width;

        private ColumnType(int width) {
            _width = width;
        }

        public int getWidth() {
            return _width;
        }
    }

    private enum RowField {QuestionCode, Code, Order, GroupText}

    private enum CellField {QuestionCode, ColumnCode, RowCode, Text}

    private List _columns;
    private List _rows;

    // Cells keyed by row code, then by column code
    private Map _cellsByQuestion = null;

    public QuestionTableCache(String questionCode) {
        super(questionCode);
        _cellsByQuestion = null;
        _rows = null;
        _columns = null;
    }

    private void loadQuestionData(Context context) {
        loadColumns(context);
        loadRows();
    }

    /**
     * Replaces the cell map entirely. This must run after loadRows: addCell calls getRows, which
     * skips reloading only because _rows is already set, and run earlier it would re-enter loadAll
     * without end.
     */
    private void loadCells(Context context) {
        final Map params = new HashMap();
        final int indexQuestion = CellField.QuestionCode.ordinal();
        _cellsByQuestion = new HashMap();

        // Records are matched on field 0, the question code, against getWeight written as a
        // decimal string.
        params.put("0", Integer.toString(getWeight()));

        List rawData = XmlDataReader.findRowsByKey("pda_TableQuestionCells.dat", params, indexQuestion);

        if (rawData != null && rawData.size() > 0) {
            for (Iterator<String[]> iter = rawData.iterator(); iter.hasNext(); ) {
                String[] fields = iter.next();
                try {
                    String colCode;
                    String rowCode;

                    colCode = fields[CellField.ColumnCode.ordinal()];
                    rowCode = fields[CellField.RowCode.ordinal()];

                    String value = fields[CellField.Text.ordinal()];

                    // Cells read from file pass canConvertDate true, unlike the blank cells that
                    // getCell creates.
                    addCell(context, rowCode, colCode, value, true);
                } catch (Exception ex) {
                    // Ignore invalid cells
                }

            }
        }
    }

    private void loadAll(Context context) {
        loadQuestionData(context);
        loadCells(context);
    }

    private void loadColumns(Context context) {

        final Map params = new HashMap();
        final int indexQuestion = ColumnField.QuestionCode.ordinal();
        _columns = new ArrayList();

        params.put("0", Integer.toString(getWeight()));

        List rawData = XmlDataReader.findRowsByKey("pda_TableQuestionColumns.dat", params, indexQuestion);

        if (rawData != null && rawData.size() > 0) {

            // Widths the user saved for this question, keyed by column name, override the
            // defaults.
            final Map storedColumnsWidth = UserParamsStore.getTableQuestionViewWidths(context, getWeight());

            for (Iterator<String[]> iter = rawData.iterator(); iter.hasNext(); ) {
                String[] fields = iter.next();

                // An order that cannot be parsed falls back to 0 rather than dropping the column.
                int order = 0;

                try {
                    order = Integer.parseInt(fields[ColumnField.Order.ordinal()]);
                } catch (Exception ex) {
                    // Ignore parsing problem
                }

                try {
                    final String code = fields[ColumnField.Code.ordinal()];
                    String title = "";
                    try {
                        // A record too short for a title leaves it empty, and then the ColumnTitle
                        // resource text is used.
                        title = fields[ColumnField.Title.ordinal()];
                    } catch (Exception e) {
                    }

                    if (AppUtils.isEmpty3(title))
                        title = context.getString(R.string.ColumnTitle);

                    // A type number that is out of range or not numeric throws, and the catch
                    // below drops the column.
                    ColumnType type = ColumnType.values()[Integer.parseInt(fields[ColumnField.Type.ordinal()])];

                    SurveyField column = new SurveyField(code, title, order, type);

                    if (storedColumnsWidth.containsKey(column.getName()))
                        column.setUserValue((Integer) storedColumnsWidth.get(column.getName()));

                    _columns.add(column);
                } catch (Exception ex) {
                    // Ignore invalid rows
                }
            }
        }

    }

    private void loadRows() {

        final Map params = new HashMap();
        final int indexQuestion = RowField.QuestionCode.ordinal();
        _rows = new ArrayList();

        params.put("0", Integer.toString(getWeight()));

        List rawData = XmlDataReader.findRowsByKey("pda_TableQuestionRows.dat", params, indexQuestion);

        if (rawData != null && rawData.size() > 0) {

            // Keeps one ItemGroup2 per distinct group text, so rows with equal text join the same
            // group.
            Map tmpGroupsDictionary = new HashMap();

            for (Iterator<String[]> iter = rawData.iterator(); iter.hasNext(); ) {
                String[] fields = iter.next();
                try {
                    String code = fields[RowField.Code.ordinal()];
                    String groupText = null;

                    try {
                        groupText = fields[RowField.GroupText.ordinal()];
                    } catch (Exception e) {
                    }

                    ItemGroup2 groupToAdd = null;

                    // Rows without a group text share one temporary group with an empty name
                    if (AppUtils.matchesExpectedValue(groupText)) {
                        if (!tmpGroupsDictionary.containsKey("EmptyKey_OnlyForTempGroup")) {
                            tmpGroupsDictionary.put("EmptyKey_OnlyForTempGroup", new ItemGroup2(""));
                        }
                        groupToAdd = (ItemGroup2) tmpGroupsDictionary.get("EmptyKey_OnlyForTempGroup");
                    } else {
                        if (!tmpGroupsDictionary.containsKey(groupText)) {
                            tmpGroupsDictionary.put(groupText, new ItemGroup2(groupText));
                        }
                        groupToAdd = (ItemGroup2) tmpGroupsDictionary.get(groupText);
                    }

                    // The entry keeps the raw group text, null included, even when the row sits in
                    // the shared empty-name group.
                    groupToAdd.addItem(new NameCodeEntry(code, 0, groupText));

                    boolean groupAlreadyAdded = false;

                    // Each group goes into _rows once, in the order of its first row. Example:
                    // rows A, B, C with group texts X, Y, X give _rows [X, Y], with X holding A
                    // and C.
                    for (Iterator iterator = _rows.iterator(); iterator.hasNext(); ) {
                        ItemGroup2 group = (ItemGroup2) iterator.next();
                        if (group.getName().equals(groupToAdd.getName())) {
                            groupAlreadyAdded = true;
                            break;
                        }
                    }

                    if (!groupAlreadyAdded)
                        _rows.add(groupToAdd);

                } catch (Exception ex) {
                    // Ignore invalid rows.
                }
            }
        }

    }

    /**
     * Flattens every row's cells into one list in HashMap iteration order. The map starts null, so
     * cells must already be loaded.
     */
    public List getAllCells() {

        List ret = new ArrayList();

        for (Iterator iterator = _cellsByQuestion.values().iterator(); iterator.hasNext(); ) {

            Map map = (Map) iterator.next();
            ret.addAll(map.values());

        }

        return ret;
    }

    /**
     * A missing cell is created blank and stored, so repeated calls return the same CodeEntry. The
     * map is read before any load is triggered, so the cache must already be loaded.
     */
    public CodeEntry getCell(Context context, String rowCode, String columnCode) {

        if (!_cellsByQuestion.containsKey(rowCode)
                || !((Map) _cellsByQuestion.get(rowCode)).containsKey(columnCode))
            return addCell(context, rowCode, columnCode, "", false);
        else
            return (CodeEntry) ((Map) _cellsByQuestion.get(rowCode)).get(columnCode);
    }

    /**
     * Columns are filled as part of the full load that getRows starts.
     */
    public List getColumns(Context context) {
        if (_columns == null)
            getRows(context);

        return _columns;
    }


    /**
     * Stores a new CodeEntry under its row and then its column, replacing any cell already there.
     * getRows first triggers the lazy load when needed.
     */
    public CodeEntry addCell(Context context, String rowCode, String colCode, String value, boolean canConvertDate) {

        getRows(context);

        if (_cellsByQuestion == null) {
            _cellsByQuestion = new HashMap();
        }

        if (!_cellsByQuestion.containsKey(rowCode)) {
            _cellsByQuestion.put(rowCode, new HashMap());
        }

        CodeEntry cell = new CodeEntry(colCode, rowCode, value, canConvertDate);

        ((Map) _cellsByQuestion.get(rowCode)).put(colCode, cell);

        return cell;
    }

    /**
     * A null _rows is the only "not loaded" marker; an empty list counts as loaded.
     */
    public List getRows(Context context) {
        if (_rows == null)
            loadAll(context);

        return _rows;
    }

    /**
     * Returns true as soon as one cell is not enabled and its description fails
     * matchesExpectedValue. With no cells it returns false.
     */
    public boolean hasMissingAnswers() {
        if (_cellsByQuestion != null && _cellsByQuestion.size() > 0) {

            for (Iterator itr = _cellsByQuestion.values().iterator(); itr.hasNext(); ) {

                Map map = (Map) itr.next();

                for (Iterator itr2 = map.values().iterator(); itr2.hasNext(); ) {
                    CodeEntry cell = (CodeEntry) itr2.next();
                    if (!cell.isEnabled() && !AppUtils.matchesExpectedValue(cell.getDescription()))
                        return true;
                }
            }
        }
        return false;
    }

}
