/*
 * Renders a positioned XML print layout either as a character grid, optionally wrapped in
 * byte-code font sequences, or as CPCL commands for styling, barcodes, QR codes and tables.
 * CreateFromXml loads the setup XML and reads font sequences from its first comment. createString
 * then flattens LABEL, LINE and TABLE elements, adds border and box-row nodes, sorts them by TOP
 * then LEFT and loads tables into a Report. Text is built in m_CurrentLabelBuilder, queued with
 * its label in m_LineBeforeAdd and flushed by addCurrentLine into m_DocumentStringBuilder. In
 * paper mode the node list is rendered once per paper while Report counts lines, papers and
 * emitted table rows.
 */
package com.jalvavio.Print;

import app.helpers.DecimalMath;

import android.annotation.SuppressLint;
import android.util.Log;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("DefaultLocale")
public class PrintableDocumentCreator {
    /**
     * Compared with the cpclTableBcdLineHeight setting: when that band is at least this tall,
     * table barcodes get their own band. The barcode is then placed this many units above the
     * band's bottom.
     */
    private static final int CPCL_TABLE_BARCODE_HEIGHT = 50;
    public static final char sf_NewLineChar = '\n';
    private static final char sf_SpaceChar = ' ';
    private static final char sf_Stroke = '|';
    private static final String sf_Comma = ",";
    /**
     * Values matched against a label's or table's DESIGN attribute. They pick QR, barcode, CPCL
     * table or multi-line table output in surroundLabelWithProperties and buildStringForTable.
     */
    public static final String sf_DesignQRTagValue = "QRCODE";
    public static final String sf_DesignBarcodeTagValue = "BARCODE";
    public static final String sf_DesignCPCLTableTagValue = "CPCL_TABLE";
    public static final String sf_DesignMultiLineTableTagValue = "MULTILINE_TABLE";
    /**
     * Default number of layout rows a table spends on its header: the hyphen border, the caption
     * row and the underscore border. getTableBorderLinesCount replaces it when the header caption
     * wraps.
     */
    private static final int sf_TableBorderLinesCount = 3;
    /**
     * A table whose DESIGN equals this value is drawn without its border and caption rows.
     */
    private static final String sf_TableWithNoHeader = "NO_HEADER";
    /**
     * CPCL command lines placed before and after bold text in surroundLabelWithProperties, so only
     * that text is bold.
     */
    private static final String sf_CPCLTextBold = "! U1 SETBOLD 2\n";
    private static final String sf_CPCLTextNormal = "! U1 SETBOLD 0\n";
    /**
     * Matches NAME=[a,b,...],[c,d,...] anywhere in the whitespace-stripped setup comment. Groups 1
     * and 2 hold the first start number and the rest of its list, and groups 3 and 4 do the same
     * for the end list. For example, "BIG=[1,2],[3]" yields start bytes {1,2} and end bytes {3}.
     */
    private static final String sf_TemplateFontPropertiesRegularExpression = ".*%s=\\[([0-9]+)([,[0-9]*]*)\\],\\[([0-9]+)([,[0-9]*]*)\\].*";
    /**
     * Width scale factors used by getWidthByFontSize when byte-code fonts are active. A 10-column
     * span becomes floor(10*0.5)=5 characters in Big font and floor(10*1.722)=17 in Small font.
     */
    private static final double sf_BigTextWidthMult = 0.5;
    private static final double sf_SmallTextWidthMult = 1.722;
    /**
     * Element and attribute names read from the layout XML. The directions, alignments and font
     * values below are compared with attribute text exactly, so case matters.
     */
    private static final String sf_TableTagName = "TABLE";
    private static final String sf_NextPaperTagName = "FF_CHAR";
    private static final String sf_FontSizeTagName = "FONTSIZE";
    private static final String sf_FontWeightTagName = "FONTWEIGHT";
    private static final String sf_FontSizeSmall = "SMALL";
    private static final String sf_FontSizeMedium = "MEDIUM";
    private static final String sf_FontSizeBig = "BIG";
    private static final String sf_FontWeightNormal = "NORMAL";
    private static final String sf_FontWeightBold = "BOLD";
    private static final String sf_TopTagName = "TOP";
    private static final String sf_BottomTagName = "BOTTOM";
    private static final String sf_LeftTagName = "LEFT";
    private static final String sf_RightTagName = "RIGHT";
    private static final String sf_FunctionTagName = "FUNCTION";
    private static final String sf_CaptionTagName = "CAPTION";
    private static final String sf_ReportTagName = "REPORT";
    private static final String sf_StyleTagName = "STYLE";
    private static final String sf_LinesTagName = "LINES";
    private static final String sf_HeightTagName = "HEIGHT";
    private static final String sf_LineTagName = "LINE";
    private static final String sf_LabelTagName = "LABEL";
    private static final String sf_AlignmentTagName = "ALIGNMENT";
    private static final String sf_BorderTypeTagName = "BORDERTYPE";
    private static final String sf_AlignmentLeft = "LEFT";
    private static final String sf_AlignmentRigth = "RIGHT";
    final byte[] command3 = { 0x0F };
    final byte[] command4 = { 0x12, 0x14 };

    /**
     * Function name treated as "no function": the CAPTION attribute is printed as is. Border and
     * split-row clones are set to it so they print their own caption instead of calling the data
     * source.
     */
    private static final String sf_EmptyFunction = "EMPTY";

    private static final String sf_DesignTagName = "DESIGN";
    /**
     * This function name is resolved locally to the current paper number rather than through the
     * print manager.
     */
    private static final String sf_PageNumber = "GETPAGENUMBER";

    /**
     * Matches a name, the marker _F_, and upper-case alphanumeric tokens joined by any character
     * in the bracketed class, which includes the & and | operators declared below.
     */
    public static final String sf_FilterTemplate = "(.+)_F_(([A-Z0-9]+)([//||&][A-Z0-9]+)*)";
    public static final String sf_FilterFunctionResultOperatorAnd = "&";
    public static final String sf_FilterFunctionResultOperatorOr = "|";

    /**
     * BORDERTYPE values: NONE, BOX for all four sides, or a string of N, E, S and W letters, as
     * parsed by eBorderDirection.getDirections.
     */
    private static final String sf_None = "NONE";
    private static final char sf_South = 'S';
    private static final char sf_North = 'N';
    private static final char sf_West = 'W';
    private static final char sf_East = 'E';
    private static final String sf_Box = "BOX";

    /**
     * Attributes this class adds to cloned nodes. The first marks rows after the first row of a
     * split box that has a top border. CornerBorder holds -1 for a west stroke or 1 for an east
     * stroke, so sortNodes places such strokes before or after a label at the same spot.
     */
    private static final String sf_SplittedNodeAfterFirstLineWithNorthTagName = "SplittedNodeAfterFirstLineWithNorth";
    private static final String sf_CornerBorderTagName = "CornerBorder";

    /**
     * The hyphen draws top borders and row separators; the underscore draws the line under a table
     * caption.
     */
    private static final char sf_HyphenChar = '-';
    private static final char sf_BottomHyphenChar = '_';
    /**
     * Column DESIGN values: GROUP_BY marks the column whose value groups rows. GROUP_BY_SUM
     * columns are totalled per group, and a POSITION=n part orders those totals.
     */
    private static final String sf_ColumnGroupBy = "GROUP_BY";
    private static final String sf_ColumnGroupBySum = "GROUP_BY_SUM";
    private static final String sf_ColumnGroupBySumPosition = "POSITION";
    private static final String sf_ColumnTagName = "COLUMN";
    /**
     * Data source for FUNCTION names. An APrintManager is called directly, and any other object is
     * called by reflection on a public no-argument method with that name.
     */
    private Object m_PrintManager;
    /**
     * CPCL spacing commands built once per instance from the settings current at construction;
     * later settings changes do not reach them.
     */
    private String m_CPCLTextSizeBig = "! U1 SETLP " +AppSettings.getInstance().cpclTextSizeBig+"\n";
    private String m_CPCLTextSizeMedium = "! U1 SETLP " +AppSettings.getInstance().cpclTextSizeMedium+"\n";
    private String m_CPCLTextSizeNormal = "! U1 SETLP " +AppSettings.getInstance().cpclTextSizeNormal+"\n";

    /**
     * Previous emitted element. Its Top gives the number of newlines before the next element, and
     * its Right gives the spaces before a same-row element.
     */
    private Label m_LastLabel = null;
    private StringBuilder m_DocumentStringBuilder;
    /**
     * Text of the element being built. addCurrentLableToCurrentLine moves it, tagged with its
     * label, into m_LineBeforeAdd and starts an empty builder.
     */
    private StringBuilder m_CurrentLabelBuilder;
    /**
     * Set per CreateFromXml call. When true, labels read DESIGN attributes and tryAddDesign writes
     * them ahead of their text.
     */
    private boolean m_ShouldUseDesignAttributes = false;
    /**
     * Pieces of the current printed row, kept with their labels so addCurrentLine can apply
     * per-label fonts or reordering when it flushes them.
     */
    private List<PreparedLabel> m_LineBeforeAdd = new ArrayList<PreparedLabel>();
    /**
     * Start and end byte sequences per font size and weight, parsed from the setup file. Both maps
     * are rebuilt by initiatePropertiesFromFile, and byte-code font wrapping needs Small and
     * Normal to be present.
     */
    private EnumMap<eFontSize, FontWraper> m_FontSizeSigns = new EnumMap<eFontSize, PrintableDocumentCreator.FontWraper>(eFontSize.class);
    private EnumMap<eFontWeight, FontWraper> m_FontWeightSigns = new EnumMap<eFontWeight, PrintableDocumentCreator.FontWraper>(eFontWeight.class);
    /**
     * Paper and line state, created once from the REPORT root attributes by
     * initiateReportProperties. Paper-mode code reads it without null checks.
     */
    private Report m_Report = null;
    /**
     * One-based number of the paper being rendered. createString increments it after each pass.
     */
    private int m_CurrentPaper = 1;
    /**
     * Index into Report.LabelsInTabelsArea of the table whose area labels may print; -1 means
     * none. getStartRowToAdd advances it, and getEndRowIndexForPage resets it on the last table's
     * last paper.
     */
    private int m_CurrentTablePrintingIndex =-1;
    /**
     * Font of the previous piece. surroundLabelWithProperties compares with it so start sequences
     * are written only on a change and the old end sequences are written first.
     */
    private eFontSize m_LastFontSize = null;
    private eFontWeight m_LastFontWeight = null;
    //--------HEBREW---------
    private boolean hebViewMode = false;
    /**
     * Wrappers of the last written font. returnToNormalDesignIfNeed writes their end sequences
     * after the last paper.
     */
    private FontWraper m_LastFontSizeWraper = null;
    private FontWraper m_LastFontWeightWraper = null;

    /**
     * Maps the FONTSIZE attribute text to a size. get returns null for empty or unknown text,
     * which later code treats as Small.
     */
    private enum eFontSize {
        Small(sf_FontSizeSmall), Medium(sf_FontSizeMedium), Big(sf_FontSizeBig);

        private final String m_Text;

        private eFontSize(String text) {
            m_Text = text;
        }

        public String getText() {
            return m_Text;
        }

        public static eFontSize get(String text) {
            if (!AppUtils.isNullOrEmpty(text)) {
                for (eFontSize fontSize : eFontSize.values()) {
                    if (fontSize.getText().equals(text)) {
                        return fontSize;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Maps the FONTWEIGHT attribute text to a weight. get returns null for empty or unknown text,
     * which later code treats as Normal.
     */
    private enum eFontWeight {
        Normal(sf_FontWeightNormal), Bold(sf_FontWeightBold);

        private final String m_Text;

        private eFontWeight(String text) {
            m_Text = text;
        }

        public String getText() {
            return m_Text;
        }

        public static eFontWeight get(String text) {
            if (!AppUtils.isNullOrEmpty(text)) {
                for (eFontWeight fontWeight : eFontWeight.values()) {
                    if (fontWeight.getText().equals(text)) {
                        return fontWeight;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Set by Report.getNumberOfPapers. OneTable applies to a single table.
     * MultipleTableExceedHeight applies when any table's rows plus header rows exceed its height,
     * and MultipleTableNotExceedHeight applies otherwise.
     */
    public enum eTablesPrintMode
    {
        OneTable, MultipleTableNotExceedHeight, MultipleTableExceedHeight
    }

    /**
     * STYLE attribute as bit masks. getStyle tests them in declaration order, so the first
     * matching mask wins.
     */
    private enum eStyle
    {
        AllButLast(2048), FirstPage(512), LastPage(256), AllPage(0);

        private final int m_Style;

        private eStyle(int style) {
            m_Style = style;
        }

        /**
         * AllPage's mask of 0 matches any value, so values without the other bits end as AllPage.
         * For example, 768 contains 512 and 256 and resolves to FirstPage because FirstPage is
         * tested before LastPage; 100 resolves to AllPage.
         */
        public static eStyle getStyle(int style) {
            if (style == 0) {
                return eStyle.AllPage;
            }

            eStyle theStyle = null;
            for (eStyle tempStyle : eStyle.values()) {
                if ((style & tempStyle.m_Style) == tempStyle.m_Style) {
                    theStyle = tempStyle;
                    break;
                }
            }
            if (theStyle == null) {
                theStyle = eStyle.AllPage;
            }
            return theStyle;
        }
    }

    /**
     * Sides on which a label draws a border, with the letter used in BORDERTYPE.
     */
    private enum eBorderDirection {
        North(sf_North), East(sf_East), South(sf_South), West(sf_West);

        private final char m_Text;

        private eBorderDirection(char text) {
            m_Text = text;
        }

        /**
         * "BOX" gives all four sides. Otherwise every character must be one of N, E, S or W, and
         * any other character empties the set, so "NONE" gives an empty set. Text longer than four
         * characters also gives an empty set.
         */
        public static EnumSet<eBorderDirection> getDirections(String text) {
            EnumSet<eBorderDirection> directions = EnumSet.noneOf(eBorderDirection.class);
            if (!AppUtils.isNullOrEmpty(text) && text.length() <= eBorderDirection.values().length) {
                if(text.equals(sf_Box)){
                    directions = EnumSet.allOf(eBorderDirection.class);
                }
                else{
                    for (int i = 0; i < text.length(); i++) {
                        char borderChar = text.charAt(i);
                        boolean isValidChar = false;
                        for (eBorderDirection borderDirection : eBorderDirection.values()) {
                            if (borderDirection.m_Text == borderChar) {
                                directions.add(borderDirection);
                                isValidChar = true;
                                break;
                            }
                        }
                        if (!isValidChar) {
                            directions.clear();
                            break;
                        }
                    }
                }
            }
            return directions;
        }

        /**
         * EnumSet iterates in declaration order, so the letters come out as N, E, S, W whatever
         * order they were added in. For example, {West, North} becomes "NW".
         */
        public static String getValue(EnumSet<eBorderDirection> directions) {
            StringBuilder builder = new StringBuilder();
            if (directions != null) {
                for (eBorderDirection direction : directions) {
                    builder.append(direction.m_Text);
                }
            }
            return builder.toString();
        }

        /**
         * Counts the North and South sides, the rows a box spends on horizontal borders. A box
         * gives 2, "EW" gives 0.
         */
        public static int getNumberOfHightBorders(EnumSet<eBorderDirection> directions) {
            int numberOfHightBorders = 0;
            if (directions != null) {
                if (directions.contains(eBorderDirection.North)) {
                    ++numberOfHightBorders;
                }

                if (directions.contains(eBorderDirection.South)) {
                    ++numberOfHightBorders;
                }
            }
            return numberOfHightBorders;
        }

    }
    /**
     * The print manager is only used to resolve FUNCTION names when labels and columns are built.
     */
    public PrintableDocumentCreator(Object printManager) {
        m_PrintManager = printManager;
    }

    /**
     * Shorthand with a column count of 0. It is only used for lines without a barcode, where the
     * column count is not read.
     */
    private static String createLineWithBarcode(String caption, int numOfBcdLine, String txtBcd, int numOfTextLine) {
        return createLineWithBarcode(caption, numOfBcdLine, txtBcd, numOfTextLine, 0);

    }

    /**
     * Builds one CPCL text line and, when txtBcd is set, a BARCODE line. The y position is
     * numOfBcdLine*cpclLineHeight + numOfTextLine*cpclTableBcdLineHeight + 10; for example, counts
     * 3 and 1 with heights 30 and 80 give 3*30+80+10=180. The barcode's default x position is the
     * caption length times cpclTableCharWidth.
     */
    private static String createLineWithBarcode(String caption, int numOfBcdLine, String txtBcd, int numOfTextLine, int columnsCount) {
        double lineHight = AppSettings.getInstance().cpclTableCharWidth;
        int top = numOfBcdLine * AppSettings.getInstance().cpclLineHeight + numOfTextLine * AppSettings.getInstance().cpclTableBcdLineHeight + 10;
        int left = (int) (caption.length() * lineHight);
        String lline = "T 7 0 0 " + top + " " + caption + "\n";
        if (AppUtils.isNotEmpty(txtBcd)) {
            // In band mode the barcode moves to the band's bottom and is centred over columnsCount
            // characters. For example, 40 characters of width 8 with a 158-wide barcode give
            // (320-158)/2=81.
            if (isCPCLTableBarcodeLine()) {
                top += AppSettings.getInstance().cpclTableBcdLineHeight - CPCL_TABLE_BARCODE_HEIGHT;
                left = (int) (columnsCount * lineHight) - (int) getBarcodeWidth(txtBcd, 2);
                left /= 2;
            }
            lline += String.format("BARCODE 128 1 1 40 %s %s %s\n", left, top, txtBcd);
        }
        return lline;
    }

    /**
     * True when the configured barcode band is tall enough to hold a table barcode. Callers then
     * count the row as a barcode band instead of a text line.
     */
    private static boolean isCPCLTableBarcodeLine() {
        return AppSettings.getInstance().cpclTableBcdLineHeight >= CPCL_TABLE_BARCODE_HEIGHT;
    }

    // text: the barcode text, multByX: width multiplier
    private static double getBarcodeWidth(String text, int multByX)
    {
        double bc = 0;
        // Estimates the barcode width for centring: 5.5 per character for numeric text and 11
        // otherwise, with three more characters for odd lengths, plus 35. For example, "12345"
        // with multiplier 2 gives ((5.5*(5+3))+35)*2=158.
        if (AppUtils.isDoubleValue(text)) {
            bc = 5.5;
        } else {
            bc = 11;
        }
        int tl = text.length();

        return ((bc * (tl + (tl % 2) * 3)) + 35) * multByX;

    }

    public String createCPCLTableCode(Table table) {
        int lineTop=0;
        int lineHeight = AppSettings.getInstance().cpclLineHeight;
        int numOfCPCLTableBcdLines = AppSettings.getInstance().cpclTableBcdLineHeight;
        String CPCLTableCode = "";
        int numOfNormalLines = 1;
        int numOfBarcodeLines=0;
        String txtBcd = null;
        String line = "";
        // In paper mode this can be fewer than all rows; getEndRowToAdd ignores the null document.
        int tableRowsNumber = getEndRowToAdd(table,null);
        // "%d" is a placeholder. replaceFirst fills it with the final height, so no other "%d" may
        // occur in the text before it.
        CPCLTableCode += "! 0 200 200 %d 1\nSETSP 0\n";

        int tableTitleSpaceToCenter = 0;
        String tableTitle = addCPCLTableTitle(table, false);
        tableTitleSpaceToCenter = tableTitle.length();
        CPCLTableCode += createLineWithBarcode(tableTitle, lineTop, null, numOfBarcodeLines);
        HashMap<Integer, String> groupsStartIndexes = new HashMap<Integer, String>();
        HashMap<Integer, String> groupsEndIndexes = new HashMap<Integer, String>();
        // Reorders the columns' Rows in place, so anything that renders this table later sees the
        // grouped order.
        if (table.HasGroups()) {
            sortRowsByGroupAndFillGroupsData(table, groupsStartIndexes, groupsEndIndexes);
        }

        for (int tableRowIndex = 0; tableRowIndex < tableRowsNumber; tableRowIndex++) {
            line = "";

            // Writes the group header before the group's first row. When readTimeout is positive,
            // the value is passed through AppUtils.padLeft with the caption length.
            if (groupsStartIndexes.containsKey(tableRowIndex)) {
                if (AppSettings.getInstance().readTimeout > 0) {
                    CPCLTableCode += createLineWithBarcode(AppUtils.padLeft(groupsStartIndexes.get(tableRowIndex), tableTitleSpaceToCenter, sf_SpaceChar), numOfNormalLines, null, numOfBarcodeLines);
                } else {
                    CPCLTableCode += createLineWithBarcode(groupsStartIndexes.get(tableRowIndex), numOfNormalLines, null, numOfBarcodeLines);
                }
                ++numOfNormalLines;
            }

            // i counts every column, group columns included, so the stroke test against
            // Columns.size() leaves the separator off only after the last column.
            int i = 1;
            for (Column column : table.Columns) {
                if (!column.IsGroupColumn()) {
                    if (tableRowIndex < column.Rows.size()) {
                        // A barcode column's cell is not printed as text. It becomes the BARCODE
                        // drawn with this row, and no stroke follows it.
                        if (column.Design != null && column.Design.equals("BARCODE")) {
                            txtBcd = column.Rows.get(tableRowIndex);
                        } else {
                            line += addTextByAlignmentWithTextCPCL(column, column.Rows.get(tableRowIndex));
                        }
                    } else {
                        // A column shorter than the others is padded with spaces so later columns
                        // stay aligned.
                        line += padChar(column.GetWidth(), sf_SpaceChar);
                    }
                    if (column.Design == null || !column.Design.equals("BARCODE")) {
                        if (i < table.Columns.size()) {
                            line += sf_Stroke;
                        }
                    }
                }
                ++i;
            }
            CPCLTableCode += createLineWithBarcode(line, numOfNormalLines, txtBcd, numOfBarcodeLines, tableTitleSpaceToCenter);
            // A row that drew a barcode in band mode moves the next line down by one band,
            // otherwise by one text line. The two counts feed the y formula and the final height
            // separately.
            if (isCPCLTableBarcodeLine() && AppUtils.isNotEmpty(txtBcd)) {
                ++numOfBarcodeLines;
            } else {
                ++numOfNormalLines;
            }
            // After a group's last row, writes its totals with the group value and the groupLabel
            // setting, in an order that depends on readTimeout.
            if (groupsEndIndexes.containsKey(tableRowIndex)) {
                if (AppSettings.getInstance().readTimeout > 0) {
                    CPCLTableCode += createLineWithBarcode(groupsEndIndexes.get(tableRowIndex) + " " + table.getGroupColumn().Rows.get(tableRowIndex) + " " + AppSettings.getInstance().groupLabel, numOfNormalLines, null, numOfBarcodeLines);
                } else {
                    CPCLTableCode += createLineWithBarcode(AppUtils.padLeft(AppSettings.getInstance().groupLabel + " " + table.getGroupColumn().Rows.get(tableRowIndex) + " " + groupsEndIndexes.get(tableRowIndex), tableTitleSpaceToCenter, sf_SpaceChar), numOfNormalLines, null, numOfBarcodeLines);
                }
                ++numOfNormalLines;
            }
            // Cleared per row so a barcode found in one row is not drawn again on the next.
            txtBcd = null;
        }

        // Height is lineHeight times text lines plus band height times barcode rows. For example,
        // 5 lines of 30 and 2 bands of 80 give 310.
        return CPCLTableCode.replaceFirst("%d", String.valueOf(lineHeight * (numOfNormalLines) + numOfCPCLTableBcdLines * numOfBarcodeLines)) + "\nPRINT";
    }

    /**
     * Turns the columns into rows, sorts them by the group column's text and writes them back.
     * Then it records, for each group, the row where it starts with its value and the row where it
     * ends with its totals line. Every column must hold at least indexToAddUntil rows, and
     * afterwards each column holds exactly that many.
     */
    private void sortRowsByGroupAndFillGroupsData(Table table, Map<Integer, String> groupsStartIndexes, Map<Integer, String> groupsEndIndexes) {
        List<FullTableRow> rowsBySubColumns = new ArrayList<FullTableRow>();
        int indexToAddUntil = getEndRowToAdd(table,null);
        List<Integer> indexesOfGroupsSumColumns = new ArrayList<Integer>();
        int groupColumnId = -1;
        // If several columns are marked GROUP_BY, the last one is used. Every GROUP_BY_SUM column
        // is collected for totals.
        for (int columnId = 0; columnId < table.Columns.size(); columnId++) {
            if (table.Columns.get(columnId).IsGroupColumn()) {
                groupColumnId = columnId;
            }
            if (table.Columns.get(columnId).IsGroupColumnBySum()) {
                indexesOfGroupsSumColumns.add(columnId);
            }
        }

        if (groupColumnId != -1) {

            for (int tableRowIndex = 0; tableRowIndex < indexToAddUntil; tableRowIndex++) {
                FullTableRow tableRow = new FullTableRow();
                for (Column column : table.Columns) {
                    tableRow.ColumnsCells.add(column.Rows.get(tableRowIndex));
                }
                rowsBySubColumns.add(tableRow);
            }

            final int f_GroupColumnId = groupColumnId;
            // String.compareTo compares text, so "10" sorts before "9". Collections.sort is
            // stable, so rows with the same value keep their order.
            Collections.sort(rowsBySubColumns, new Comparator<FullTableRow>() {
                @Override
                public int compare(FullTableRow lhs, FullTableRow rhs) {
                    return lhs.ColumnsCells.get(f_GroupColumnId).compareTo(rhs.ColumnsCells.get(f_GroupColumnId));
                }
            });

            for (int columnId = 0; columnId < table.Columns.size(); columnId++) {
                table.Columns.get(columnId).Rows.clear();
                for (int rowId = 0; rowId < rowsBySubColumns.size(); rowId++) {
                    table.Columns.get(columnId).Rows.add(rowsBySubColumns.get(rowId).ColumnsCells.get(columnId));
                }
            }

            int groupStartRowIndex = 0;
            for (int rowIndex = 0; rowIndex < table.Columns.get(groupColumnId).Rows.size(); rowIndex++) //add for group
            {
                final String cellValue = table.Columns.get(groupColumnId).Rows.get(rowIndex);
                String nextRowCellValue = rowIndex + 1 < table.Columns.get(groupColumnId).Rows.size() ? table.Columns.get(groupColumnId).Rows.get(rowIndex + 1) : null;
                boolean isNewGroup = true;
                boolean isGroupEnd = true;
                //check if this is new group (it wasnt added yet)

                for (String cellGroupStartValue : groupsStartIndexes.values()) {
                    if (cellGroupStartValue.equals(cellValue)) {
                        isNewGroup = false;
                        break;
                    }
                }

                // A group ends at the last row or where the next row's value differs. For example,
                // sorted values A, A, B give starts {0:A, 2:B} and ends at rows 1 and 2.
                if (nextRowCellValue != null && nextRowCellValue.equals(cellValue)) {
                    isGroupEnd = false;
                }
                if (isNewGroup) {
                    groupsStartIndexes.put(rowIndex, cellValue);
                    groupStartRowIndex = rowIndex;
                }
                if (isGroupEnd) {
                    groupsEndIndexes.put(rowIndex, createSumForGroup(table, indexesOfGroupsSumColumns, groupStartRowIndex, rowIndex));
                }

            }
        }
    }

    /**
     * For each GROUP_BY_SUM column, adds the group's cells with DecimalMath.add2, counting
     * unparsable cells as zero, and formats the sum with the column caption. It then orders the
     * totals by POSITION and joins them with trailing spaces. When readTimeout is positive, each
     * total reads "sum :caption" and the list is written in reverse.
     */
    private String createSumForGroup(Table table, List<Integer> indexesOfGroupsSumColumns, int groupStartRowIndex, int groupEndRowIndex) {
        StringBuilder sumLine = new StringBuilder("");
        double sum = 0.0;
        List<TotalColumn> sums = new ArrayList<TotalColumn>();
        for (int columnIndex : indexesOfGroupsSumColumns) {
            Column sumColumn = table.Columns.get(columnIndex);
            TotalColumn totalColumn= new TotalColumn();
            totalColumn.Position = sumColumn.getGroupPosition();
             sum = 0.0;
            for (int rowIndex = groupStartRowIndex; rowIndex <= groupEndRowIndex; rowIndex++) {
                sum = DecimalMath.add2(sum,AppUtils.parseDoubleOrZero(sumColumn.Rows.get(rowIndex)));
            }
            if (AppSettings.getInstance().readTimeout > 0) {
                totalColumn.Value = AppUtils.formatSmartNumber(sum) + " :" + sumColumn.Text;
            } else {
                totalColumn.Value = sumColumn.Text + ": " + AppUtils.formatSmartNumber(sum);
            }
            sums.add(totalColumn);
        }

        Collections.sort(sums,new Comparator<TotalColumn>() {

            @Override
            public int compare(TotalColumn column1, TotalColumn column2) {
                return column1.Position - column2.Position;
            }
        });

        if (AppSettings.getInstance().readTimeout > 0) {
            for (int i=sums.size()-1;i>=0;i--)
            {
                sumLine.append(sums.get(i).Value);
                sumLine.append(" ");
            }
        } else {
            for (TotalColumn totalColumn : sums) {
                sumLine.append(totalColumn.Value);
                sumLine.append(" ");
            }
        }
        return sumLine.toString();
    }

    /**
     * Returns the table's caption row or rows as one string. Wrapped captions come from
     * SplittedText, separated by a newline and the table's left indent; otherwise each column's
     * Text is used. A barcode column's caption is added at the end after a stroke instead of in
     * place.
     */
    private String addCPCLTableTitle(Table table, boolean reverseTitle) {
        String barcode = "";
        StringBuilder line = new StringBuilder("");
        int allLabelsCount = table.Columns.size();
        int numOfRows = 1;
        // With no columns, get(0) throws and numOfRows stays 1, but the size check below sends
        // control to the else branch, which then adds nothing. An empty SplittedText gives 0 rows
        // and also uses the plain captions.
        try {
            numOfRows = table.Columns.get(0).SplittedText.size();
        } catch (Exception ex) {
        }
        if (table.Columns.size() > 0 && numOfRows > 0) {
            for (int rowIndex = 0; rowIndex < numOfRows; rowIndex++) {
                int i = 1;
                for (Column column : table.Columns) {
                    if (!column.IsGroupColumn()) {
                        if (column.Design != null && column.Design.equals("BARCODE")) {
                            String barcodeValue = column.SplittedText.get(rowIndex);
                            barcode = padChar(1, sf_Stroke) + addTextByAlignmentWithTextCPCL(column, barcodeValue);
                        } else {
                            // The caption text is reordered only when the caller asks for it and
                            // readTimeout is positive; the multi-line table asks, the CPCL table
                            // does not.
                            if (AppSettings.getInstance().readTimeout > 0 && reverseTitle) {
                                line.append(addTextByAlignmentWithTextCPCL(column, AppUtils.reorderBidiText(column.SplittedText.get(rowIndex))));
                            } else {
                                line.append(addTextByAlignmentWithTextCPCL(column, column.SplittedText.get(rowIndex)));
                            }
                            if (i < allLabelsCount) {
                                line.append(padChar(1, sf_Stroke));
                            }
                        }
                    }
                    ++i;
                }
                if (rowIndex < numOfRows - 1) {
                    line.append(sf_NewLineChar);
                    if (table.Left > 0) {
                        line.append(padChar(table.Left, sf_SpaceChar));
                    }
                }

            }
        } else {
            int i = 1;
            for (Column column : table.Columns) {
                if (!column.IsGroupColumn()) {
                    if (column.Design != null && column.Design.equals("BARCODE")) {
                        String barcodeValue = column.Text;
                        barcode = padChar(1, sf_Stroke) + addTextByAlignmentWithTextCPCL(column, barcodeValue);
                    } else {
                        if (AppSettings.getInstance().readTimeout > 0 && reverseTitle) {
                            line.append(addTextByAlignmentWithTextCPCL(column, AppUtils.reorderBidiText(column.Text)));
                        } else {
                            line.append(addTextByAlignmentWithTextCPCL(column, column.Text));
                        }
                        if (i < allLabelsCount) {
                            line.append(padChar(1, sf_Stroke));
                        }
                    }
                }
                ++i;
            }
        }
        return line.toString() + barcode;
    }

    /**
     * Captures the builder's text together with the label whose font applies to it. An empty
     * builder still produces an empty piece.
     */
    private void addCurrentLableToCurrentLine(Label label) {
        m_LineBeforeAdd.add(new PreparedLabel(label, m_CurrentLabelBuilder.toString()));
        m_CurrentLabelBuilder = new StringBuilder();
    }

    /**
     * Flushes the queued pieces. They are written in place when readTimeout is 0 or hebViewMode is
     * on, and otherwise each piece's text goes through reorderBidiText. The queue is always
     * cleared.
     */
    private void addCurrentLine() {
        if (AppSettings.getInstance().readTimeout == 0 || isHebViewMode()) {
            for(PreparedLabel lable : m_LineBeforeAdd)
            {
                if(isHebViewMode()){
                    // U+200E is the Unicode left-to-right mark, written before every piece in this
                    // mode.
                    m_DocumentStringBuilder.append("\u200E");
                }
                m_DocumentStringBuilder.append(surroundLabelWithProperties(lable.Text,lable));
            }
        }
        else
        {
            ReorderBlockForRTL( m_LineBeforeAdd);
        }
        m_LineBeforeAdd.clear();
    }

    /**
     * Text of one queued piece and the label whose font, design and table settings apply when it
     * is flushed.
     */
    private class PreparedLabel
    {
        public PreparedLabel(Label aLabel,String aText)
        {
            Label = aLabel;
            Text = aText;
        }

        public String Text;
        public Label Label;
    }
    /**
     * Keeps the order of the pieces but reorders the characters inside each piece before styling
     * it.
     */
    private void ReorderBlockForRTL( List<PreparedLabel> blockList) {

        for (int blockIndex = 0; blockIndex < blockList.size(); blockIndex++) {
            m_DocumentStringBuilder.append(surroundLabelWithProperties(AppUtils.reorderBidiText(blockList.get(blockIndex).Text),blockList.get(blockIndex)));
        }
    }

    /**
     * Styles one piece for the active format. With byte-code fonts it returns the text with start
     * and end sequences. In CPCL it adds bold and spacing commands, or replaces the piece with QR,
     * barcode or table code. A label can span several pieces, so IsQRCODEAdded makes each code
     * appear once and later pieces pass through as plain text.
     */
    private String surroundLabelWithProperties(String text, PreparedLabel preparedLabel) {
        boolean shouldCloseLastProperties = false;
        if (isShouldUseFontProperties()) {
            eFontSize fontSize;
            // Sizes and weights without configured sequences fall back to Small and Normal, which
            // isShouldUseFontProperties guarantees are present.
            if (preparedLabel.Label.FontSize != null && m_FontSizeSigns.containsKey(preparedLabel.Label.FontSize)) {
                fontSize = preparedLabel.Label.FontSize;
            } else {
                fontSize = eFontSize.Small;
            }
            eFontWeight fontWeight;
            if (preparedLabel.Label.FontWeight != null && m_FontWeightSigns.containsKey(preparedLabel.Label.FontWeight)) {
                fontWeight = preparedLabel.Label.FontWeight;
            } else {
                fontWeight = eFontWeight.Normal;
            }
            FontWraper fontSizeWraper;
            if (preparedLabel.Label.FontSize != null && m_FontSizeSigns.containsKey(preparedLabel.Label.FontSize)) {
                fontSizeWraper = m_FontSizeSigns.get(preparedLabel.Label.FontSize);
            } else {
                fontSizeWraper = m_FontSizeSigns.get(eFontSize.Small);
            }
            FontWraper fontWeightWraper;
            if (preparedLabel.Label.FontWeight != null && m_FontWeightSigns.containsKey(preparedLabel.Label.FontWeight)) {
                fontWeightWraper = m_FontWeightSigns.get(preparedLabel.Label.FontWeight);
            } else {
                fontWeightWraper = m_FontWeightSigns.get(eFontWeight.Normal);
            }
            // The first piece always starts a font, because nothing is remembered yet; later
            // pieces start one only on a change. For example, Small/Normal, Small/Normal, Big/Bold
            // gives starts on the first piece, nothing on the second, and old ends plus new starts
            // on the third.
            boolean isPropertiesChanged = !(m_LastFontSize != null && m_LastFontWeight != null
                    && m_LastFontSize == fontSize && m_LastFontWeight == fontWeight);
            if (m_LastFontSize != null && m_LastFontWeight != null
                    && (m_LastFontSize != fontSize || m_LastFontWeight != fontWeight)) {
                shouldCloseLastProperties = true;
            }
            String startProperties = isPropertiesChanged ? new String(fontSizeWraper.Start) + new String(fontWeightWraper.Start) : "";
            String result = (shouldCloseLastProperties ? new String(m_LastFontSizeWraper.End) + new String(m_LastFontWeightWraper.End) : "")
                    + startProperties + text;
            // Remembered for the next piece and for returnToNormalDesignIfNeed, which closes the
            // last font after the final paper.
            m_LastFontSizeWraper = fontSizeWraper;
            m_LastFontWeightWraper = fontWeightWraper;
            m_LastFontSize = fontSize;
            m_LastFontWeight = fontWeight;
            return result;
        }

        boolean isCPCL = AppSettings.getInstance().designFormat == AppSettings.DesignFormat.CPCL;
        // Whitespace-only pieces, such as alignment padding, get no CPCL styling and fall through
        // to the design checks.
        if (isCPCL && text.trim().length() != 0) {
            Label label = preparedLabel.Label;
            // Bold text is wrapped in bold on and off. Big and Medium spacing apply only when
            // useCpclFont is set and cpclTextSizeNormal is not empty, and normal spacing is
            // restored after the text. Big returns straight away with the bold wrapping inside.
            if (label.FontWeight == eFontWeight.Bold || (label.FontSize != null && label.FontSize != eFontSize.Small)) {
                if (label.FontWeight == eFontWeight.Bold) {
                    text = sf_CPCLTextBold + text + sf_CPCLTextNormal;
                }
                if (AppSettings.getInstance().useCpclFont && !AppUtils.isNullOrEmpty(AppSettings.getInstance().cpclTextSizeNormal)) {
                    if (preparedLabel.Label.FontSize == eFontSize.Big) {
                        return m_CPCLTextSizeBig + text + m_CPCLTextSizeNormal;
                    }
                    if (preparedLabel.Label.FontSize == eFontSize.Medium) {
                        text = m_CPCLTextSizeMedium + text + m_CPCLTextSizeNormal;
                    }
                }
                return text;
            }
        }

        // DESIGN exactly "QRCODE" prints the label's Text as a QR job with default placement.
        if (isCPCL && !AppUtils.isNullOrEmpty(preparedLabel.Label.Design) && preparedLabel.Label.Design.equals(sf_DesignQRTagValue)) {
            Label label = preparedLabel.Label;
            if (!label.IsQRCODEAdded) {
                label.IsQRCODEAdded = true;
                return getTextWithQRCode(label.Text, null);
            }
        }
        // DESIGN "QRCODE;key=value;..." passes the pairs to getTextWithQRCode. Malformed pairs are
        // skipped, so "QRCODE;size=5;bad" uses size 5 and keeps the other defaults.
        if (isCPCL && !AppUtils.isNullOrEmpty(preparedLabel.Label.Design) && preparedLabel.Label.Design.startsWith(sf_DesignQRTagValue)) {
            Label label = preparedLabel.Label;
            if (!label.IsQRCODEAdded) {
                label.IsQRCODEAdded = true;
                String[] designParts = label.Design.split(";");
                Map<String, String> design = new HashMap<String, String>();
                for (int i = 1; i < designParts.length; i++) {
                    try {
                        String[] keyAndValue = designParts[i].split("=");
                        design.put(keyAndValue[0].trim(), keyAndValue[1].trim());
                    } catch (Exception ex) {
                    }
                }
                return getTextWithQRCode(preparedLabel.Label.Text, design);
            }
        }
        // DESIGN exactly "BARCODE" uses a fixed parameter string for the BARCODE command.
        if (isCPCL && !AppUtils.isNullOrEmpty(preparedLabel.Label.Design) && preparedLabel.Label.Design.equals(sf_DesignBarcodeTagValue)) {
            Label label = preparedLabel.Label;
            if (!label.IsQRCODEAdded) {
                label.IsQRCODEAdded = true;
                return getTextWithBarcode(label.Text, "128 1 1 50 0 80");
            }
        }
        // DESIGN "...BARCODE:params[:height]" is split on colons, so "BARCODE:128 1 1 60 0 40:200"
        // uses those parameters with height 200. Missing or empty parameters make the thrown
        // exception fall back to the default parameter string.
        if (isCPCL && !AppUtils.isNullOrEmpty(preparedLabel.Label.Design) && preparedLabel.Label.Design.contains(sf_DesignBarcodeTagValue)) {
            Label label = preparedLabel.Label;
            if (!label.IsQRCODEAdded) {
                label.IsQRCODEAdded = true;
                try {
                    String[] designParts = label.Design.split(":");
                    String barcodeDesign = designParts[1];
                    if (AppUtils.isNullOrEmpty(barcodeDesign)) {
                        throw new Exception();
                    }
                    String height = designParts.length > 2 ? designParts[2] : "500";
                    return getTextWithBarcode(preparedLabel.Label.Text, barcodeDesign, height);
                } catch (Exception ex) {
                    return getTextWithBarcode(preparedLabel.Label.Text, "128 1 1 50 0 80");
                }
            }
        }
        if (isCPCL) {
            Label label = preparedLabel.Label;
            // A table piece whose DESIGN contains CPCL_TABLE becomes a whole CPCL table job, once
            // per table.
            if (label instanceof Table && !AppUtils.isNullOrEmpty(label.Design) && label.Design.contains(sf_DesignCPCLTableTagValue)) {
                if (!label.IsQRCODEAdded) {
                    label.IsQRCODEAdded = true;
                    return createCPCLTableCode((Table) label);
                }
            }
        }
        if (isCPCL) {
            Label label = preparedLabel.Label;
            // A MULTILINE_TABLE piece becomes the plain multi-line table text. Unlike the cases
            // above it does not return here, so the final return is reached with the new text.
            if (label instanceof Table && !AppUtils.isNullOrEmpty(label.Design) && label.Design.contains(sf_DesignMultiLineTableTagValue)) {
                if (!label.IsQRCODEAdded) {
                    label.IsQRCODEAdded = true;
                    text = createMultiLineTableCode((Table) label);
                }
            }
        }
        return text;
    }

    /**
     * In design mode, writes a non-table label's raw DESIGN string and a newline into the builder
     * ahead of its text.
     */
    private void tryAddDesign(Label label) {
        if (m_ShouldUseDesignAttributes && !(label instanceof Table) && !AppUtils.isNullOrEmpty(label.Design)) {
            m_CurrentLabelBuilder.append(label.Design);
            m_CurrentLabelBuilder.append(sf_NewLineChar);
        }
    }

    /**
     * Adds a one-row clone of the node that draws one side of its border, with FUNCTION set to
     * EMPTY so it prints its own caption. Parse or DOM errors, including a node without a FUNCTION
     * element, are absorbed and no stroke is added. Returns true when top or bottom corner pieces
     * were requested for a side stroke.
     */
    private boolean addBorderNode(Node node, eBorderDirection borderDirection, List<Node> nodes, EnumSet<eBorderDirection> directions) {
        boolean isForceTopPush = false;
        try {
            Node borderNode = node.cloneNode(true);
            int top = Integer.parseInt(node.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());
            int left = Integer.parseInt(node.getAttributes().getNamedItem(sf_LeftTagName).getNodeValue());
            int right = Integer.parseInt(node.getAttributes().getNamedItem(sf_RightTagName).getNodeValue());
            int width = right - left;

            switch (borderDirection) {
                case North:
                case South:
                    StringBuilder sb = new StringBuilder();
                    // A horizontal stroke is a row of hyphens as wide as the label, one row above
                    // or below it. updateListForBorders has already moved a north-bordered label
                    // down one row, so the north stroke lands on the label's original row.
                    if (width > 0) {
                        for (int i = 0; i < width; i++) {
                            sb.append(sf_HyphenChar);
                        }
                        Node topNode = borderNode.getAttributes().getNamedItem(sf_TopTagName);
                        if (borderDirection == eBorderDirection.North) {
                            --top;
                        } else {
                            ++top;
                        }
                        topNode.setNodeValue(Integer.toString(top));
                        borderNode.getAttributes().getNamedItem(sf_CaptionTagName).setNodeValue(sb.toString());
                        String functionName = tryGetFunctionName(borderNode);
                        if (!AppUtils.isNullOrEmpty(functionName) && !functionName.equals(sf_EmptyFunction)) {
                            trySetFunctionName(borderNode, sf_EmptyFunction);
                        }
                        //Add Top or Bottom Border
                        nodes.add(borderNode);
                    }
                    break;
                case East:
                case West:
                    // A side stroke is a single "|" cell: East takes the node's last column and
                    // West its first. Spans narrower than two columns get no side strokes.
                    if (width > 1) {
                        String functionName = tryGetFunctionName(borderNode);
                        if (!AppUtils.isNullOrEmpty(functionName) && !functionName.equals(sf_EmptyFunction)) {
                            trySetFunctionName(borderNode, sf_EmptyFunction);
                        }
                        borderNode.getAttributes().getNamedItem(sf_CaptionTagName).setNodeValue(Character.toString(sf_Stroke));
                        if (borderDirection == eBorderDirection.East) {
                            Node leftNode = borderNode.getAttributes().getNamedItem(sf_LeftTagName);
                            --right;
                            leftNode.setNodeValue(Integer.toString(right));
                        } else {
                            Node rightNode = borderNode.getAttributes().getNamedItem(sf_RightTagName);
                            ++left;
                            rightNode.setNodeValue(Integer.toString(left));
                        }

                        //Add Left or Right Border
                        ((Element) borderNode).setAttribute(sf_CornerBorderTagName, borderDirection == eBorderDirection.West ? Integer.toString(-1) : Integer.toString(1));
                        nodes.add(borderNode);

                        // When the box also has top or bottom borders, extra "|" clones one row
                        // above or below extend the side strokes into those border rows. They are
                        // skipped for a label on row 0.
                        if (directions != null) {
                            if (directions.contains(eBorderDirection.North)) {
                                Node borderCornerNode = borderNode.cloneNode(true);
                                if (top > 0) {
                                    borderCornerNode.getAttributes().getNamedItem(sf_TopTagName).setNodeValue(Integer.toString(top - 1));
                                    ((Element) borderCornerNode).setAttribute(sf_CornerBorderTagName, borderDirection == eBorderDirection.West ? Integer.toString(-1) : Integer.toString(1));
                                    //Add North Corner Border for Left or Right
                                    nodes.add(borderCornerNode);
                                }
                                isForceTopPush = true;
                            }
                            if (directions.contains(eBorderDirection.South)) {
                                Node borderCornerNode = borderNode.cloneNode(true);
                                if (top > 0) {
                                    borderCornerNode.getAttributes().getNamedItem(sf_TopTagName).setNodeValue(Integer.toString(top + 1));
                                    ((Element) borderCornerNode).setAttribute(sf_CornerBorderTagName, borderDirection == eBorderDirection.West ? Integer.toString(-1) : Integer.toString(1));
                                    //Add South Corner Border for Left or Right
                                    nodes.add(borderCornerNode);
                                }
                                isForceTopPush = true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
        }
        return isForceTopPush;
    }

    /**
     * Ends the current paper. Mode On writes the report's next-paper byte. OnCustomPaperSize pads
     * with newlines to the paper's end, resets the row count and counts one more printed custom
     * paper.
     */
    private void addNextPaperOrder(boolean ignoreCurrentPaperSize) {
        switch (getPrintPapersMode()) {
            case On:
                m_DocumentStringBuilder.append(new String(new byte[]{m_Report.NextPaperChar}));
                break;
            case OnCustomPaperSize:
                addNewLines(calculateNewLinesToMoveNextPaper(ignoreCurrentPaperSize));
                m_Report.NewLinesInCurrentPaperCounter = 0;
                ++m_Report.LastPrintedCustomSizePaperNumber;
                break;
            default:
                break;
        }
    }

    /**
     * Writes newlines straight into the document, bypassing the line counter, so paper padding
     * does not itself trigger another paper break.
     */
    private void addNewLines(int newLinesToAdd) {
        if (newLinesToAdd > 0) {
            for (int i = 0; i < newLinesToAdd; i++) {
                m_DocumentStringBuilder.append(sf_NewLineChar);
            }
        }
    }

    /**
     * Goes through appendCharToStringBuilder, so each newline here is counted and can start a new
     * paper.
     */
    private void addNewLinesIfNeed(int numberOfNewLines) {
        padDocLeft(numberOfNewLines, sf_NewLineChar);
    }

    /**
     * On a new row the label is indented to its Left; on the same row only the gap after the
     * previous label's Right is added. The count is scaled by the label's font, so a gap of 4
     * becomes 2 in Big font when byte-code fonts are active.
     */
    private void addSpaceBeforeLabelIfNeed(int numberOfNewLines, Label label) {
        if (numberOfNewLines > 0) {
            int numberOfSpaces = label.Left;
            numberOfSpaces = getWidthByFontSize(label.FontSize, numberOfSpaces);
            padLeft(numberOfSpaces, sf_SpaceChar);
        } else {
            int numberOfSpaces = label.Left - m_LastLabel.Right;
            numberOfSpaces = getWidthByFontSize(label.FontSize, numberOfSpaces);
            if (numberOfSpaces > 0) {
                padLeft(numberOfSpaces, sf_SpaceChar);
            }
        }
    }

    /**
     * Same indentation rule as for labels, without font scaling.
     */
    private void addSpaceBeforeLineIfNeed(int numberOfNewLines, Label label) {
        if (numberOfNewLines > 0) {
            int numberOfSpaces = label.Left;
            padLeft(numberOfSpaces, sf_SpaceChar);
        } else {
            int numberOfSpaces = label.Left - m_LastLabel.Right;
            if (numberOfSpaces > 0) {
                padLeft(numberOfSpaces, sf_SpaceChar);
            }
        }
    }

    private void addTableAsNodes(Table table, NodeList nodeList) {
        addTableBorderAsNode(table, sf_HyphenChar, nodeList);
    }

    /**
     * Fills the line's width by repeating its Text. For example, "-=" over width 5 gives "-=-=-".
     */
    private void addLine(Label label) {
        int width = label.GetWidth();
        tryAddDesign(label);
        if (width > 0) {
            padLeft(width,label.Text);
        }
    }

    /**
     * Writes one border row: each column's width in the given character, with a stroke between
     * columns, each column as its own piece.
     */
    private void addTableBorder(Table table, char borderCharToRight) {
        int allLabelsCount = table.Columns.size();
        int i = 1;
        for (Column column : table.Columns) {
            padLeft( column.GetWidth(), borderCharToRight);
            if (i < allLabelsCount) {
                padLeft( 1, sf_Stroke);
            }
            addCurrentLableToCurrentLine(table);
            ++i;
        }
    }

    private void addTableBorderAsNode(Table table, char borderCharToRight, NodeList nodeList) {
        StringBuilder line = new StringBuilder();
        int allLabelsCount = table.Columns.size();
        int i = 1;
        for (Column column : table.Columns) {
            padLeft(line, column.GetWidth(), borderCharToRight);
            if (i < allLabelsCount) {
                padLeft(line, 1, sf_Stroke);
            }
            ++i;
        }
    }

    /**
     * Writes a plain-text table: hyphen border, caption rows and underscore border when the header
     * is shown, then data rows from getStartRowToAdd up to getEndRowToAdd, with cells aligned and
     * separated by strokes. Without a header, the first two flushes write only the left indent and
     * no newline. The row progress kept on the table lets the next paper continue where this one
     * stopped.
     */
    private void addTableData(Table table, Document document) {
        if (table.IsShowHeader()) {
            addTableBorder(table, sf_HyphenChar);
        }
        addCurrentLableToCurrentLine(table);
        addCurrentLine();
        if (table.IsShowHeader()) {
            appendCharToStringBuilder(sf_NewLineChar);
        }
        padLeftTableIfNeed(table);
        if (table.IsShowHeader()) {
            addTableTitle(table);
        }
        addCurrentLableToCurrentLine(table);
        addCurrentLine();
        if (table.IsShowHeader()) {
            appendCharToStringBuilder(sf_NewLineChar);
        }
        padLeftTableIfNeed(table);
        if (table.IsShowHeader()) {
            addTableBorder(table, sf_BottomHyphenChar);
        }
        addCurrentLableToCurrentLine(table);
        addCurrentLine();
        appendCharToStringBuilder(sf_NewLineChar);
        if (table.GetRowsNumber() > 0) {
            padLeftTableIfNeed(table);
            int endRow = getEndRowToAdd(table,document);
            // True while rows remain for later papers. IsShouldAddToFile keeps the labels in the
            // tables area back until the table is done.
            m_Report.IsTablePrinting = (endRow < table.GetRowsNumber());
            int startIndex = getStartRowToAdd(table);
            for (int tableRowIndex = startIndex; tableRowIndex < endRow; tableRowIndex++) {
                int i = 1;
                for (Column column : table.Columns) {
                    // Cells missing in a shorter column become spaces of the column's width so
                    // later columns keep their place.
                    if (tableRowIndex < column.Rows.size()) {
                        addTextByAlignmentWithText(column, column.Rows.get(tableRowIndex));
                    } else {
                        padLeft(column.GetWidth(), sf_SpaceChar);
                    }
                    addCurrentLableToCurrentLine(column);
                    if (i < table.Columns.size()) {
                        m_CurrentLabelBuilder.append(sf_Stroke);
                    }
                    addCurrentLableToCurrentLine(column);
                    ++i;
                }
                addCurrentLine();
                appendCharToStringBuilder(sf_NewLineChar);
                if (tableRowIndex < table.GetRowsNumber() - 1) {
                    padLeftTableIfNeed(table);
                }
                // The index of the last written row, raised by one after the loop, becomes the
                // count of rows written so far. For example, rows 0 to 9 leave 10, which the next
                // paper starts from.
                table.setLastRowIndexAddedToFile(tableRowIndex);
            }
           table.IncreaseLastRowIndexAddedToFile();
        }
        addCurrentLableToCurrentLine(table);
        addCurrentLine();
    }

    /**
     * Writes the caption row or rows into pieces. Wrapped captions come from SplittedText, and
     * each row but the last is flushed, ended with a newline and indented again.
     */
    private void addTableTitle(Table table) {
        int allLabelsCount = table.Columns.size();
        int numOfRows = 1;
        try {
            numOfRows = table.Columns.get(0).SplittedText.size();
        } catch (Exception ex) {
        }
        if (table.Columns.size() > 0 && numOfRows > 0) {
            for (int rowIndex = 0; rowIndex < numOfRows; rowIndex++) {
                int i = 1;
                for (Column column : table.Columns) {
                    addTextByAlignmentWithText(column, column.SplittedText.get(rowIndex));
                    addCurrentLableToCurrentLine(table);
                    if (i < allLabelsCount) {
                        padLeft( 1, sf_Stroke);
                    }
                    addCurrentLableToCurrentLine(table);
                    ++i;
                }
                if (rowIndex < numOfRows - 1) {
                    addCurrentLableToCurrentLine(table);
                    addCurrentLine();
                    appendCharToStringBuilder(sf_NewLineChar);
                    padLeftTableIfNeed(table);
                }
            }
        } else {
            int i = 1;
            for (Column column : table.Columns) {
                addTextByAlignment(column);
                addCurrentLableToCurrentLine(table);
                if (i < allLabelsCount) {
                    padLeft( 1, sf_Stroke);
                }
                addCurrentLableToCurrentLine(table);
                ++i;
            }
        }

    }

    private void addTextByAlignment(Label label) {
        addTextByAlignmentWithText(label, label.Text);
    }

    /**
     * Cuts the text to the label's font-scaled width or pads it to that width by alignment. Centre
     * puts the smaller half on the left: width 10 with "abc" gives 3 spaces, the text, then 4
     * spaces. Left alignment queues the text and its padding as separate pieces.
     */
    private void addTextByAlignmentWithText(Label label, String text) {
        int differenceFromWidth = text.length() - label.GetWidth();
        tryAddDesign(label);
        if (differenceFromWidth > 0) //add shirtened text
        {
            m_CurrentLabelBuilder.append(text.substring(0, label.GetWidth()));
            return;
        }
        if (differenceFromWidth == 0) //text length equal to label width
        {
            m_CurrentLabelBuilder.append(text);
            return;
        }

        switch (label.Alignment) {
            case Left:
                m_CurrentLabelBuilder.append(text);
                addCurrentLableToCurrentLine(label);
                padLeft(-differenceFromWidth, sf_SpaceChar);
                break;
            case Right:
                padLeft(-differenceFromWidth, sf_SpaceChar);
                m_CurrentLabelBuilder.append(text);
                break;
            case Center:
                padLeft(-differenceFromWidth / 2, sf_SpaceChar);
                m_CurrentLabelBuilder.append(text);
                addCurrentLableToCurrentLine(label);
                padLeft(-differenceFromWidth + differenceFromWidth / 2, sf_SpaceChar);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the same fitted text as addTextByAlignmentWithText instead of queuing pieces, for
     * building CPCL and multi-line tables.
     */
    private String addTextByAlignmentWithTextCPCL(Label label, String text) {

        int differenceFromWidth = text.length() - label.GetWidth();
        String CPCLText = "";
        if (differenceFromWidth > 0) //add shirtened text
        {

            return text.substring(0, label.GetWidth());
        }
        if (differenceFromWidth == 0) //text length equal to label width
        {
            return text;
        }

        switch (label.Alignment) {
            case Left:
                CPCLText += text;
                CPCLText += padChar(-differenceFromWidth, sf_SpaceChar);

                break;
            case Right:
                CPCLText += padChar(-differenceFromWidth, sf_SpaceChar);
                CPCLText += text;
                break;
            case Center:
                CPCLText += padChar(-differenceFromWidth / 2, sf_SpaceChar);
                CPCLText += text;
                CPCLText += padChar(-differenceFromWidth + differenceFromWidth / 2, sf_SpaceChar);
                break;
            default:
                break;
        }

        return CPCLText;
    }

    /**
     * Each newline is counted before it is written. A pending paper break is therefore emitted
     * ahead of this newline.
     */
    private void appendCharToStringBuilder(char charToAppend) {
        if (m_Report != null && charToAppend == sf_NewLineChar) {
            ++m_Report.CurrentLineInFileToPrint;
            tryMoveNextPaper();
        }
        m_DocumentStringBuilder.append(charToAppend);
    }

    /**
     * Draws a LINE element when its style allows it on this paper: flushes the row if it moves
     * down, writes newlines and indent, fills the width, then queues it.
     */
    private void buildStringForLine(Node node, Document document) {
        Label label = new Label(node);
        if (label.IsShouldAddToFile(document)) {
            int numberOfNewLines = getDifferenceFromLastLevel(label, document);
            if (numberOfNewLines > 0) {
                addCurrentLine();
            }
            addNewLinesIfNeed(numberOfNewLines);
            addSpaceBeforeLineIfNeed(numberOfNewLines, label);
            addLine(label);
            m_LastLabel = label;
            addCurrentLableToCurrentLine(label);
        }
    }

    /**
     * Draws a LABEL element when its style allows it on this paper. At the start of a later paper
     * pass m_LastLabel is still the last element of the previous pass, so the difference is not
     * positive. A label on row 1 then lets tryMoveNextPaper write the pending paper break.
     */
    private void buildStringForNode(Node node, Document document) {
        Label label = new Label(node);
        if (label.IsShouldAddToFile(document)) {
            int numberOfNewLines = getDifferenceFromLastLevel(label, document);
            if (numberOfNewLines > 0) {
                addCurrentLine();
            } else if (label.Top == 1) {
                tryMoveNextPaper();
            }
            addNewLinesIfNeed(numberOfNewLines);
            addSpaceBeforeLabelIfNeed(numberOfNewLines, label);
            addTextByAlignment(label);
            m_LastLabel = label;
            addCurrentLableToCurrentLine(label);
        }
    }

    /**
     * In paper mode the table is looked up in the Report by value, so the same object, with its
     * row progress, is reused on every pass. Tables not scheduled for this paper are skipped but
     * still become m_LastLabel, so the next element's spacing is measured from them.
     */
    private void buildStringForTable(Node node, Document document) {
        Table table;
        if(isPrinterWithPapers()){
        	table = m_Report.findTable(new Table(node));
        }
        else{
        	table = new Table(node);
        }
        
        int numberOfNewLines = getDifferenceFromLastLevel(table, document);

        if (numberOfNewLines > 0) {
            addCurrentLine();
        }

        addNewLinesIfNeed(numberOfNewLines);
        if(isTableShouldPrintInCurrentPage(table))
        {
            addSpaceBeforeLabelIfNeed(numberOfNewLines, table);
            if(table.Design != null && table.Design.equals(sf_DesignCPCLTableTagValue)){
                m_DocumentStringBuilder.append(createCPCLTableCode(table));
            }
            else if(table.Design != null && table.Design.equals(sf_DesignMultiLineTableTagValue)){
                m_DocumentStringBuilder.append(createMultiLineTableCode(table));
            }
            else
            {
                addTableData(table, document);
            }
        }
        m_LastLabel = table;
    }

    /**
     * Only MultipleTableExceedHeight limits a table to its FromPage to ToPage range; every other
     * case prints the table.
     */
    private boolean isTableShouldPrintInCurrentPage(Table table) {
        if (isPrinterWithPapers()) {
            if (m_Report.TablesPrintMode == eTablesPrintMode.MultipleTableExceedHeight
                    && (m_Report.getCurrentPaper() < table.FromPage || m_Report.getCurrentPaper() > table.ToPage)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches each sorted node by element name and flushes the final row once all nodes are
     * done.
     */
    private void buildStringsForNodes(List<Node> nodesToAdd, Document document) {
        for (Node node : nodesToAdd) {
            if (node.getNodeName().equals(sf_LabelTagName)) {
                buildStringForNode(node, document);
            } else if (node.getNodeName().equals(sf_TableTagName)) {
                buildStringForTable(node, document);
            } else if (node.getNodeName().equals(sf_LineTagName)) {
                buildStringForLine(node, document);
            }
        }
        addCurrentLine();
    }

    private int calculateNewLinesToMoveNextPaper(
            boolean ignoreCurrentPaperSize) {
        return calulateRemaindsLinesUntilEndPaper(ignoreCurrentPaperSize);
    }

    /**
     * Counts the newlines needed to reach the end of the current custom paper. With a recorded row
     * count it is Height minus that count minus 1, or minus 2 after the first custom paper; for
     * example, 40-25-1=14. Otherwise the position comes from the file line counter, with 2 or 3
     * rows reserved. Negative results become 0.
     */
    private int calulateRemaindsLinesUntilEndPaper(
            boolean ignoreCurrentPaperSize) {
        int remindsLinesUntilEndPaper = 0;
        if (m_Report.NewLinesInCurrentPaperCounter != 0) {
            int reservedLines = 1;
            if (m_Report.LastPrintedCustomSizePaperNumber > 0) {
                ++reservedLines;
            }
            remindsLinesUntilEndPaper = m_Report.Height - m_Report.NewLinesInCurrentPaperCounter - reservedLines;
        } else {
            int reservedLines = 2;
            if (m_Report.LastPrintedCustomSizePaperNumber > 0 && ignoreCurrentPaperSize) {
                ++reservedLines;
            }
            remindsLinesUntilEndPaper = m_Report.Height - ((m_Report.CurrentLineInFileToPrint - 1) % m_Report.LinesInPaper) - reservedLines;
        }

        if (remindsLinesUntilEndPaper < 0) {
            remindsLinesUntilEndPaper = 0;
        }
        return remindsLinesUntilEndPaper;
    }

    /**
     * When the node list has exactly two TABLE elements, the second is parsed, passed to
     * addTableAsNodes and removed from its parent.
     */
    private void changeSecondTableToLabels(NodeList nodeList) {
        Node secondTableNode = null;
        int currentNodeId = 0;
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node currentNode = nodeList.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE && currentNode.getNodeName().equals(sf_TableTagName)) {
                ++currentNodeId;
                if (currentNodeId == 2) {
                    secondTableNode = currentNode;
                }
            }
        }

        if (currentNodeId == 2 && secondTableNode != null) {
            Table table = new Table(secondTableNode);
            addTableAsNodes(table, nodeList);
            secondTableNode.getParentNode().removeChild(secondTableNode);
        }
    }

    /**
     * Produces the output for one document. The setup XML is loaded again as a separate Document
     * so the border and split clones made for measuring table bottoms do not touch the nodes
     * rendered here. This needs m_Report, which only a REPORT root with valid next-paper and line
     * attributes creates.
     */
    private String createString(Document document, String docPath, String setupFileName) {
        Element rootElement = document.getDocumentElement();
        NodeList nodeList = rootElement.getChildNodes();
        List<Node> nodesList = new ArrayList<Node>();

        if (rootElement.getNodeName().equals(sf_ReportTagName)) {
            initiateReportProperties(rootElement);
        }
        Document temporaryDocument = tryLoadXml(docPath, setupFileName);
        Report tempTablesMaxBottom = updateTablesWithMaximumBottomByNextLabels(temporaryDocument, getNodesTemporary(temporaryDocument));
        // getNodesTemporary also resets these, so they must be recreated here, after it ran and
        // before rendering starts.
        m_DocumentStringBuilder = new StringBuilder();
        m_CurrentLabelBuilder = new StringBuilder();
        m_LastLabel = new Label();
        boolean shouldUsePapers = isPrinterWithPapers();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node currentNode = nodeList.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE && (currentNode.getNodeName().equals(sf_LabelTagName)
                    || currentNode.getNodeName().equals(sf_TableTagName)
                    || currentNode.getNodeName().equals(sf_LineTagName))) {
                EnumSet<eBorderDirection> directions = null;
                // Every LABEL, TABLE and LINE needs BORDERTYPE, TOP and BOTTOM attributes; a
                // missing one makes getNamedItem return null and the call throw.
                String directionsString = currentNode.getAttributes().getNamedItem(sf_BorderTypeTagName).getNodeValue();
                directions = eBorderDirection.getDirections(directionsString);
                int top = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());
                int bottom = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_BottomTagName).getNodeValue());
                int height = (bottom - top);
                // A bordered element taller than its horizontal borders plus one row is split into
                // one-row nodes. For example, TOP 2, BOTTOM 6 with BOX gives height 4 > 3, so
                // 4-2=2 rows.
                if (directions.size() > 0 && height > (eBorderDirection.getNumberOfHightBorders(directions) + 1)) {
                    splitNodeWithHightToLines(currentNode, nodesList);

                } else {
                    nodesList.add(currentNode);
                    updateListForBorders(nodesList, currentNode, false);
                }
            }
        }

        sortNodes(nodesList);
        // Runs after sorting because it relies on nodes of the same row being adjacent and ordered
        // by LEFT.
        pushLabelsForAdditionalCorners(nodesList);

        loadTablesToReport(nodesList, document, m_Report,tempTablesMaxBottom);
        boolean toFinish = false;
        if (shouldUsePapers) {
            // Each pass renders the whole node list for one paper; setting IsFinishBuildPaper
            // makes the next counted newline start a new paper. Passes stop when there are no
            // tables or all table rows have been written.
            while (!toFinish) {
                buildStringsForNodes(nodesList, document);
                m_Report.IsFinishBuildPaper = true;
                if (m_Report.Tables == null || m_Report.Tables.size() == 0 || m_Report.getAddedToFileTableLinesSum() >= m_Report.getAllTablesRowsCount()) {
					toFinish = true;
				}
				m_CurrentPaper++;
			}
			returnToNormalDesignIfNeed();
			// Resets every table's row progress to 0 once all papers are rendered.
			m_Report.ZeroLastTablesRowsAddedToFile();
		} else {
			buildStringsForNodes(nodesList, document);
		}
		if (shouldUsePapers) {
			addNextPaperOrder(true);
		}
		return m_DocumentStringBuilder.toString();
	}

    private void returnToNormalDesignIfNeed() {
        if (isShouldUseFontProperties() && m_LastFontSizeWraper != null && m_LastFontWeightWraper != null) {

            m_DocumentStringBuilder.append(new String(m_LastFontSizeWraper.End) + new String(m_LastFontWeightWraper.End));
        }
    }

    /**
     * Returns how many newlines come before the label: normally its Top minus the previous
     * element's Top. After a table outside paper mode it is 1, since the table ended with its own
     * newline. In paper modes the blank rows the table did not fill on this paper are added, plus
     * the gap to the label.
     */
    private int getDifferenceFromLastLevel(Label label, Document document) {
        int numberOfInnerPagesPrints = 0;
        int numberOfNewLines = label.Top - m_LastLabel.Top;

        if (m_LastLabel instanceof Table) {
            if (isPrinterWithPapers()) {
            	switch(m_Report.TablesPrintMode){
            	case OneTable:{
                    // One table: if this is not the last paper, or the rows written so far exactly
                    // fill whole papers, 1 suffices. Otherwise, with 20 rows of space, 3 header
                    // rows and 40 rows written, 17-(40%17)=11 blank rows remain, and the result is
                    // 11+1+gap.
                    numberOfInnerPagesPrints = Math.max(((Table) m_LastLabel).GetHeight(), ((Table) m_LastLabel).MaxBottomLastPage - ((Table)m_LastLabel).Top);

            		if(m_Report.getCurrentPaper() != m_Report.getNumberOfPapers(document) 
            				|| m_Report.getAddedToFileTableLinesSum() % (numberOfInnerPagesPrints-((Table) m_LastLabel).getTableBorderLinesCount())==0 ){
            			return 1;
            		}
                    numberOfInnerPagesPrints = numberOfInnerPagesPrints - ((Table) m_LastLabel).getTableBorderLinesCount() - (m_Report.getAddedToFileTableLinesSum() % (numberOfInnerPagesPrints - ((Table) m_LastLabel).getTableBorderLinesCount()));
                    return numberOfInnerPagesPrints + 1 + (label.Top - m_LastLabel.Bottom);
            	}
            	case MultipleTableNotExceedHeight:
                    // For example, height 20, 3 header rows and 12 data rows leave 5 blank rows;
                    // with label Top 22 and table Bottom 21 the result is 6.
                    numberOfInnerPagesPrints = ((Table) m_LastLabel).GetHeight() - ((Table) m_LastLabel).getTableBorderLinesCount() - ((Table) m_LastLabel).GetRowsNumber();
                    return numberOfInnerPagesPrints + (label.Top - m_LastLabel.Bottom);
            	case MultipleTableExceedHeight:
                    return 1;
            	default:
            		break;
            	}
            }
            else{
                return 1;
            }
        }

        return numberOfNewLines;
    }

    /**
     * Returns the index after the last row to write on this paper. Outside paper mode, and in
     * MultipleTableNotExceedHeight, that is every row. One table uses the running total of
     * LinesToPages up to the current paper, and MultipleTableExceedHeight uses the table's page
     * range.
     */
    private int getEndRowToAdd(Table table, Document document) {
        int lastRow = table.GetRowsNumber();
        
        if (isPrinterWithPapers()) {
        	switch(m_Report.TablesPrintMode){
        	case OneTable:
        		if(m_Report.Tables.size() > 1){
            		// With more than one table in OneTable mode, a paper holds the table height
            		// minus its header rows past the rows already written, capped at the row
            		// count.
            		lastRow = table.getLastRowIndexAddedToFile() + table.GetHeight() - (table.getTableBorderLinesCount());

                    if(lastRow > table.GetRowsNumber())
                    {
                        return table.GetRowsNumber();
                    }
                    else {
                        return lastRow;
                    }
        		}else {
        			lastRow = table.getTotalLinesUntilPage(m_CurrentPaper);
        		}
        		break;
        	case MultipleTableExceedHeight:
        		lastRow = table.getEndRowIndexForPage(m_Report.getCurrentPaper());
        		break;
        	case MultipleTableNotExceedHeight:
        		break;
        	default:
        		break;
        	}
		}
        return lastRow;
    }

    /**
     * Continues from the stored progress in OneTable and MultipleTableNotExceedHeight. In
     * MultipleTableExceedHeight, paper 1, the table's own first paper and papers after its range
     * start at 0. A start of 0 advances m_CurrentTablePrintingIndex, which ties the labels in the
     * tables area to this table.
     */
    private int getStartRowToAdd(Table table) {
        if(isPrinterWithPapers())
        {
        	switch(m_Report.TablesPrintMode){
        	case OneTable:
        	case MultipleTableNotExceedHeight:
        		return table.getLastRowIndexAddedToFile();
        	case MultipleTableExceedHeight:
        		int result = 0;
        		if(m_Report.getCurrentPaper() <= 1 || 
        				m_Report.getCurrentPaper() == table.FromPage ||
        				m_Report.getCurrentPaper() > table.ToPage)
        		{
        		}
        		else {
        			result = table.getStartRowIndexForPage(m_Report.getCurrentPaper());
        		}
        		if(result == 0) {
        			m_CurrentTablePrintingIndex++;
        		}
        		return result;
        	default:
        		break;
        	}
        }
        return 0;
    }

    /**
     * Repeats createString's flattening on another Document without rendering, so table bottoms
     * can be measured. It also creates m_Report when needed and resets the builders and
     * m_LastLabel, so the caller must reset them again before rendering.
     */
    private List<Node> getNodesTemporary(Document document) {
		
        List<Node> nodesList = new ArrayList<Node>();
		Element rootElement = document.getDocumentElement();
		NodeList nodeList = rootElement.getChildNodes();
        
        if (rootElement.getNodeName().equals(sf_ReportTagName)) {
            initiateReportProperties(rootElement);
        }

        m_DocumentStringBuilder = new StringBuilder();
        m_CurrentLabelBuilder = new StringBuilder();
        m_LastLabel = new Label();
        isPrinterWithPapers();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node currentNode = nodeList.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE && (currentNode.getNodeName().equals(sf_LabelTagName)
                    || currentNode.getNodeName().equals(sf_TableTagName)
                    || currentNode.getNodeName().equals(sf_LineTagName))) {
                EnumSet<eBorderDirection> directions = null;
                String directionsString = currentNode.getAttributes().getNamedItem(sf_BorderTypeTagName).getNodeValue();
                directions = eBorderDirection.getDirections(directionsString);
                int top = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());
                int bottom = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_BottomTagName).getNodeValue());
                int height = (bottom - top);
                if (directions.size() > 0 && height > (eBorderDirection.getNumberOfHightBorders(directions) + 1)) {
                    splitNodeWithHightToLines(currentNode, nodesList);

                } else {
                    nodesList.add(currentNode);
                    updateListForBorders(nodesList, currentNode, false);
                }
            }
        }

        sortNodes(nodesList);
        pushLabelsForAdditionalCorners(nodesList);

        return nodesList;
    }

    private void tryMoveNextPaper() {
        if (m_Report.IsShouldMoveToNextPaper()) {
            int linesInCurrentPaper = m_Report.LinesInPaper;
            if(m_Report.Tables.size() == 1){
                linesInCurrentPaper = m_Report.Tables.get(0).LinesToPages.get(m_CurrentPaper-1);
            }
            m_Report.NewLinesInCurrentPaperCounter = (m_Report.CurrentLineInFileToPrint - 1) % linesInCurrentPaper;
            while ((m_Report.CurrentLineInFileToPrint - 1) % linesInCurrentPaper != 0) {
                ++m_Report.CurrentLineInFileToPrint;
            }
            addNextPaperOrder(false);
        }
    }

    /**
     * Builds a plain-text table for CPCL output: caption rows, a group header before each group,
     * and one text row per data row, reordered when readTimeout is positive. Barcode column values
     * are kept out of the row text.
     */
    public String createMultiLineTableCode(Table table) {

        String CPCLTableCode = "";
        int tableRowsNumber = getEndRowToAdd(table,null);
        String tableTitle = addCPCLTableTitle(table, true);
        int tableTitleSpaceToCenter = tableTitle.length();
        for (Column column : table.Columns) {
            if (column.IsGroupColumn()) {
                // With a GROUP_BY column, group headers are indented to that column's font-scaled
                // Right instead of the caption length.
                tableTitleSpaceToCenter = getWidthByFontSize(column.FontSize, column.Right);
            }
        }
        CPCLTableCode += tableTitle + sf_NewLineChar;
        HashMap<Integer, String> groupsStartIndexes = new HashMap<Integer, String>();
        HashMap<Integer, String> groupsEndIndexes = new HashMap<Integer, String>();
        if (table.HasGroups()) {
            sortRowsByGroupAndFillGroupsData(table, groupsStartIndexes, groupsEndIndexes);
        }

        for (int tableRowIndex = 0; tableRowIndex < tableRowsNumber; tableRowIndex++) {
            String line = "";
            if (groupsStartIndexes.containsKey(tableRowIndex)) {
                if (AppSettings.getInstance().readTimeout > 0) {
                    CPCLTableCode += AppUtils.padLeft(AppUtils.reorderBidiText(groupsStartIndexes.get(tableRowIndex)), tableTitleSpaceToCenter, sf_SpaceChar) + sf_NewLineChar;
                } else {
                    CPCLTableCode += AppUtils.padLeft(groupsStartIndexes.get(tableRowIndex), tableTitleSpaceToCenter, sf_SpaceChar) + sf_NewLineChar;
                }
            }

            String txtBcd = null;

            int i = 1;
            for (Column column : table.Columns) {
                if (!column.IsGroupColumn()) {
                    if (tableRowIndex < column.Rows.size()) {
                        if (column.Design != null && column.Design.equals("BARCODE")) {
                            txtBcd = column.Rows.get(tableRowIndex);
                        } else {
                            if (AppSettings.getInstance().readTimeout > 0) {
                                line += addTextByAlignmentWithTextCPCL(column, AppUtils.reorderBidiText(column.Rows.get(tableRowIndex)));
                            } else {
                                line += addTextByAlignmentWithTextCPCL(column, column.Rows.get(tableRowIndex));
                            }
                        }

                    } else {
                        line += padChar(column.GetWidth(), sf_SpaceChar);
                    }
                    if (column.Design == null || !column.Design.equals("BARCODE")) {
                        if (i < table.Columns.size()) {
                            line += sf_Stroke;
                        }
                    }
                }
                ++i;
            }

            CPCLTableCode += line + sf_NewLineChar;

            if (isCPCLTableBarcodeLine() && AppUtils.isNotEmpty(txtBcd)) {
            }
        }
        return CPCLTableCode;
    }

    /**
     * Scales a character count only when byte-code fonts are active and the label's size has
     * configured sequences; Medium and null sizes keep the count.
     */
    private int getWidthByFontSize(eFontSize fontSize, int origWidth) {
        int result = origWidth;
        if (isShouldUseFontProperties()) {
            if (fontSize == eFontSize.Big && m_FontSizeSigns.containsKey(eFontSize.Big)) {
                result = (int) Math.floor(origWidth * sf_BigTextWidthMult);
            } else if (fontSize == eFontSize.Small && m_FontSizeSigns.containsKey(eFontSize.Small)) {
                result = (int) Math.floor(origWidth * sf_SmallTextWidthMult);
            }
        }

        return result;
    }

    /**
     * Reads the next-paper byte from FF_CHAR, LINES and an optional HEIGHT that defaults to 0. A
     * missing FF_CHAR or LINES leaves m_Report null. An existing Report is kept, which is why the
     * second CreateFromXml pass sets it to null first.
     */
    private void initiateReportProperties(Element rootElement) {
        NamedNodeMap reportAttributesMap = rootElement.getAttributes();
        if (reportAttributesMap != null) {
            try {
                byte nextPaperChar = (byte) Integer.parseInt(reportAttributesMap.getNamedItem(sf_NextPaperTagName).getNodeValue());

                int linesInPaper = Integer.parseInt(reportAttributesMap.getNamedItem(sf_LinesTagName).getNodeValue());

                int reportHeight = 0;

                try {
                    reportHeight = Integer.parseInt(reportAttributesMap.getNamedItem(sf_HeightTagName).getNodeValue());
                } catch (Exception ex) {
                }

                if (m_Report == null) {
                    m_Report = new Report(nextPaperChar, linesInPaper, reportHeight);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns null when the name is not found or a number cannot be parsed. Each number is cast to
     * byte, so values above 127 keep their low 8 bits.
     */
    private FontWraper initiateFontsPropertiesFromFileByRegularExpression(String propertyName, String configurationXml) {
        Pattern replace = Pattern.compile(String.format(sf_TemplateFontPropertiesRegularExpression, propertyName));
        Matcher matcher = replace.matcher(configurationXml);
        if (matcher.matches()) {
            List<Byte> fontPropertiesStart = new ArrayList<Byte>();
            List<Byte> fontPropertiesEnd = new ArrayList<Byte>();

            try {
                fontPropertiesStart.add((byte) (Integer.parseInt(matcher.group(1))));
                String[] adittionalStartData = matcher.group(2).split(sf_Comma);
                for (String tempValue : adittionalStartData) {
                    if (!AppUtils.isNullOrEmpty(tempValue)) {
                        fontPropertiesStart.add((byte) Integer.parseInt(tempValue));
                    }
                }

                fontPropertiesEnd.add((byte) (Integer.parseInt(matcher.group(3))));
                String[] adittionalEndData = matcher.group(4).split(sf_Comma);
                for (String tempValue : adittionalEndData) {
                    if (!AppUtils.isNullOrEmpty(tempValue)) {
                        fontPropertiesEnd.add((byte) Integer.parseInt(tempValue));
                    }
                }
            } catch (Exception ex) {
                return null;
            }

            byte[] startFontBytes = new byte[fontPropertiesStart.size()];
            byte[] endFontBytes = new byte[fontPropertiesEnd.size()];

            for (int i = 0; i < fontPropertiesStart.size(); i++) {
                startFontBytes[i] = fontPropertiesStart.get(i);
            }

            for (int i = 0; i < fontPropertiesEnd.size(); i++) {
                endFontBytes[i] = fontPropertiesEnd.get(i);
            }
            return new FontWraper(startFontBytes, endFontBytes);
        }
        return null;
    }

    /**
     * Reads the setup file as UTF-8 and gathers the lines from the first one containing "<!--"
     * through the first one containing "-->". It strips all whitespace and looks for each size and
     * weight name in that text. Sizes without a match are left out of the maps, and any I/O error
     * leaves the maps empty.
     */
    private void initiatePropertiesFromFile(String docPath, String setupFileName) {
        String configurationXml = "";
        StringBuilder configurationXmlWithComments = new StringBuilder();
        m_FontSizeSigns = new EnumMap<eFontSize, PrintableDocumentCreator.FontWraper>(eFontSize.class);
        m_FontWeightSigns = new EnumMap<eFontWeight, PrintableDocumentCreator.FontWraper>(eFontWeight.class);

        BufferedReader br = null;
        try {
            FileInputStream fstream = new FileInputStream(docPath + setupFileName);
            InputStreamReader inputStream = new InputStreamReader(fstream,
                    StandardCharsets.UTF_8);
            br = new BufferedReader(inputStream);
            String strLine;
            boolean isCommentStart = false;
            // loop while not at the end of the file
            while ((strLine = br.readLine()) != null) {
                if (!isCommentStart && strLine.contains("<!--")) {
                    isCommentStart = true;
                }
                if (isCommentStart) {
                    configurationXmlWithComments.append(strLine);
                    if (strLine.contains("-->")) {
                        break;
                    }
                }
            }

            if (configurationXmlWithComments.length() > 0) {
                configurationXml = configurationXmlWithComments.toString().replaceAll("\\s", "");
                for (eFontSize value : eFontSize.values()) {
                    FontWraper fontWraper = initiateFontsPropertiesFromFileByRegularExpression(value.getText(), configurationXml);
                    if (fontWraper != null) {
                        m_FontSizeSigns.put(value, fontWraper);
                    }
                }

                for (eFontWeight value : eFontWeight.values()) {
                    FontWraper fontWraper = initiateFontsPropertiesFromFileByRegularExpression(value.getText(), configurationXml);
                    if (fontWraper != null) {
                        m_FontWeightSigns.put(value, fontWraper);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Byte-code font wrapping needs the ByteCodes format and configured sequences for Small and
     * Normal, the fallbacks used in surroundLabelWithProperties.
     */
    private boolean isShouldUseFontProperties() {
        return (AppSettings.getInstance().designFormat == AppSettings.DesignFormat.ByteCodes
                && m_FontSizeSigns.containsKey(eFontSize.Small)
                && m_FontWeightSigns.containsKey(eFontWeight.Normal));
    }

    /**
     * Paper mode needs the ByteCodes format, readTimeout of 0 or 2, and a printMode other than
     * Off.
     */
    private boolean isPrinterWithPapers() {
        return (AppSettings.getInstance().designFormat == AppSettings.DesignFormat.ByteCodes
                && (AppSettings.getInstance().readTimeout == 0 || AppSettings.getInstance().readTimeout == 2)
                && AppSettings.getInstance().printMode != AppSettings.PrintMode.Off);
    }

    /**
     * Collects the tables in node order and groups the LABEL and LINE nodes that follow each
     * table, up to the last table, under that table. For T1, L1, L2, T2, L3 this gives tables
     * [T1,T2] and area labels [[L1,L2]], and L3 ends the scan. With more than one table the lists
     * are built on m_Report whatever report is passed.
     */
    private void loadTablesToReport(List<Node> nodesList, Document document, Report report, Report maximumBottonsReport) {
        if (getTablesCount(nodesList) > 1) {
            m_Report.Tables = new ArrayList<Table>();
            m_Report.LabelsInTabelsArea = new ArrayList<List<Label>>();
            m_Report.TablesAreaTop = 0;
            m_Report.TablesAreaBottom = 0;


            int tableIndex = 0;
            if (isPrinterWithPapers()) {
                for (Node node : nodesList) {
                    if (node.getNodeName().equals(sf_TableTagName)) {
                        Table table = new Table(node);
                        if (tableIndex == 0) {
                            m_Report.TablesAreaTop = table.Top;
                        }

                        ++tableIndex;
                        if (tableIndex == getTablesCount(nodesList)) {
                            m_Report.TablesAreaBottom = table.Bottom;
                        }
                        m_Report.Tables.add(table);
                    } else if (tableIndex < getTablesCount(nodesList) && tableIndex > 0) {
                        if (node.getNodeName().equals(sf_LabelTagName) || node.getNodeName().equals(sf_LineTagName)) {
                            if (m_Report.LabelsInTabelsArea.size() < tableIndex) {
                                m_Report.LabelsInTabelsArea.add(new ArrayList<Label>());
                            }
                            m_Report.LabelsInTabelsArea.get(tableIndex - 1).add(new Label(node));
                        }
                    }
                    else if(tableIndex > 0)
                    {
                        break;
                    }
                }

                // Fixes the paper count and TablesPrintMode now; getNumberOfPapers caches its
                // result.
                m_Report.getNumberOfPapers(document);
            }
        } else {
            report.Tables = new ArrayList<Table>();
            report.LabelsInTabelsArea = new ArrayList<List<Label>>();
            report.TablesAreaTop = 0;
            report.TablesAreaBottom = 0;
            int tableIndex = 0;
            if (isPrinterWithPapers()) {
                for (Node node : nodesList) {
                    if (node.getNodeName().equals(sf_TableTagName)) {
                        Table table = new Table(node);
                        // Copies the bottoms measured on the temporary document, which needs that
                        // report to hold at least one table.
                        if (maximumBottonsReport != null) {
                            table.MaxBottomFirstPage = maximumBottonsReport.Tables.get(0).MaxBottomFirstPage;


                            table.MaxBottomAllButPage = maximumBottonsReport.Tables.get(0).MaxBottomAllButPage;


                            table.MaxBottomLastPage = maximumBottonsReport.Tables.get(0).MaxBottomLastPage;
                        }
                        if (tableIndex == 0) {
                            report.TablesAreaTop = table.Top;
                        }

                        ++tableIndex;
                        if (tableIndex == getTablesCount(nodesList)) {
                            report.TablesAreaBottom = table.Bottom;
                        }
                        report.Tables.add(table);
                    } else if (tableIndex < getTablesCount(nodesList) && tableIndex > 0) {
                        if (node.getNodeName().equals(sf_LabelTagName) || node.getNodeName().equals(sf_LineTagName)) {
                            if (report.LabelsInTabelsArea.size() < tableIndex) {
                                report.LabelsInTabelsArea.add(new ArrayList<Label>());
                            }
                            report.LabelsInTabelsArea.get(tableIndex - 1).add(new Label(node));
                        }
                    }
                    else if(tableIndex > 0)
                    {
                        break;
                    }
                }

                // The paper count is fixed only on the real run, after the measured bottoms have
                // been copied, since the count is cached once computed.
                if (maximumBottonsReport != null) {
                    report.getNumberOfPapers(document);
                }
            }
        }
    }

    private int getTablesCount(List<Node> nodesList) {
        int index = 0;
        for (Node node : nodesList) {
            if (node.getNodeName().equals(sf_TableTagName)) {
                ++index;
            }
        }
        return index;
    }

    /**
     * Appends the character count times to the end of the given builder; zero or negative counts
     * add nothing.
     */
    private void padLeft(StringBuilder sBuilder, int numberOfCharsToPad, char chartToPad) {
        if (numberOfCharsToPad > 0) {
            for (int i = 0; i < numberOfCharsToPad; i++) {
                sBuilder.append(chartToPad);
            }
        }
    }

    /**
     * Appends to m_CurrentLabelBuilder, the piece under construction.
     */
    private void padLeft(int numberOfCharsToPad, char chartToPad) {
        if (numberOfCharsToPad > 0) {
            for (int i = 0; i < numberOfCharsToPad; i++) {
                m_CurrentLabelBuilder.append(chartToPad);
            }
        }
    }

    /**
     * Repeats text until exactly count characters are appended, cutting the last copy; null or
     * empty text appends nothing.
     */
    private void padLeft(int numberOfCharsToPad, String text) {
        if (AppUtils.isNullOrEmpty(text)) {
            return;
        }
    	 StringBuilder sBuilder = new StringBuilder();
	        if (numberOfCharsToPad > 0) {
	            while(sBuilder.length() < numberOfCharsToPad){
	            if(text.length() <= numberOfCharsToPad - sBuilder.length()){
	        		sBuilder.append(text);
	        	}
	        	else
	        	{
	        		sBuilder.append(text.substring(0, numberOfCharsToPad - sBuilder.length()));
	        	}
	            }
	        	m_CurrentLabelBuilder.append(sBuilder);
	        }
    }
    
    private String padChar(int numberOfCharsToPad, char chartToPad) {
        StringBuilder sBuilder = new StringBuilder("");
        if (numberOfCharsToPad > 0) {
            for (int i = 0; i < numberOfCharsToPad; i++) {
                sBuilder.append("");
                sBuilder.append(chartToPad);
            }
        }
        return sBuilder.toString();
    }

    /**
     * Routes each character through appendCharToStringBuilder, so newlines are counted toward
     * paper breaks.
     */
    private void padDocLeft(int numberOfCharsToPad, char charToPad) {
        if (numberOfCharsToPad > 0) {
            for (int i = 0; i < numberOfCharsToPad; i++) {
                appendCharToStringBuilder(charToPad);
            }
        }
    }

    private void padLeftTableIfNeed(Table table) {
        if (table.Left > 0) {
            padLeft(table.Left, sf_SpaceChar);
        }
    }

    /**
     * Walks the sorted nodes row by row and counts how many nodes on the row share their LEFT with
     * the node before. Each node after the first match is shifted right by that count, so strokes
     * and labels at one column get separate cells. For example, a west stroke at 4 followed by a
     * label at 4 and another at 10 moves them to 5 and 11.
     */
    private void pushLabelsForAdditionalCorners(List<Node> nodesList) {
        Node previousNode = null;
        int previousTop = 0;
        int corneStrokesDifference = 0;
        boolean isFirstLabelInLine = true;
        int top = 0;
        for (Node currentNode : nodesList) {
            top = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());
            if (top > previousTop) {
                isFirstLabelInLine = true;
                previousTop = top;
                corneStrokesDifference = 0;
            }
            if (isFirstLabelInLine) {
                previousNode = currentNode;
                isFirstLabelInLine = false;
            } else {
                int currentNodeStartLeft = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_LeftTagName).getNodeValue());
                int currentNodeEndRight = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_RightTagName).getNodeValue());

                int previousStartLeft = AppUtils.parseIntOrZero(previousNode.getAttributes().getNamedItem(sf_LeftTagName).getNodeValue());

                if (currentNodeStartLeft == previousStartLeft) {
                    ++corneStrokesDifference;
                }

                // The copy is taken before shifting, so the next comparison uses this node's
                // original LEFT.
                previousNode = currentNode.cloneNode(true);
                if (corneStrokesDifference > 0) {
                    currentNode.getAttributes().getNamedItem(sf_LeftTagName).setNodeValue(Integer.toString(currentNodeStartLeft + corneStrokesDifference));
                    currentNode.getAttributes().getNamedItem(sf_RightTagName).setNodeValue(Integer.toString(currentNodeEndRight + corneStrokesDifference));
                }
            }
        }
    }

    /**
     * Replaces a tall bordered element with one-row clones, one for each row not used by its top
     * or bottom border. The first row keeps North, and every row keeps East and West. Later rows
     * get an empty caption and the EMPTY function, so only the first row prints text. For TOP 2,
     * BOTTOM 6 with BOX, this gives rows "NEW" and "EW".
     */
    private void splitNodeWithHightToLines(Node currentNode, List<Node> nodesList) {
        EnumSet<eBorderDirection> directions = eBorderDirection.getDirections(currentNode.getAttributes().getNamedItem(sf_BorderTypeTagName).getNodeValue());
        int top = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());
        int bottom = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_BottomTagName).getNodeValue());
        int height = (bottom - top);
        for (int lineNumber = 0; lineNumber < (height - eBorderDirection.getNumberOfHightBorders(directions)); lineNumber++) {
            Node tempCurrentNode = null;
            try {
                tempCurrentNode = currentNode.cloneNode(true);
            } catch (Exception ex) {
            }
            EnumSet<eBorderDirection> lineNumberDirections = EnumSet.noneOf(eBorderDirection.class);
            if (lineNumber == 0) {
                if (directions.contains(eBorderDirection.North)) {
                    lineNumberDirections.add(eBorderDirection.North);
                }
            } else if (lineNumber == (height - 1)) {
                if (directions.contains(eBorderDirection.South)) {
                    lineNumberDirections.add(eBorderDirection.South);
                }
            }
            if (directions.contains(eBorderDirection.West)) {
                lineNumberDirections.add(eBorderDirection.West);
            }
            if (directions.contains(eBorderDirection.East)) {
                lineNumberDirections.add(eBorderDirection.East);
            }
            tempCurrentNode.getAttributes().getNamedItem(sf_BorderTypeTagName).setNodeValue(eBorderDirection.getValue(lineNumberDirections));
            tempCurrentNode.getAttributes().getNamedItem(sf_TopTagName).setNodeValue(Integer.toString(lineNumber + top));
            tempCurrentNode.getAttributes().getNamedItem(sf_BottomTagName).setNodeValue(Integer.toString(lineNumber + top + 1));
            if (lineNumber > 0) {
                if (directions.contains(eBorderDirection.North)) {
                    ((Element) tempCurrentNode).setAttribute(sf_SplittedNodeAfterFirstLineWithNorthTagName, Integer.toString(1));

                }
                tempCurrentNode.getAttributes().getNamedItem(sf_CaptionTagName).setNodeValue("");
                String functionName = tryGetFunctionName(tempCurrentNode);
                if (!AppUtils.isNullOrEmpty(functionName) && !functionName.equals(sf_EmptyFunction)) {
                    trySetFunctionName(tempCurrentNode, sf_EmptyFunction);
                }
            }
            nodesList.add(tempCurrentNode);
            // With a top border every row moves down one, keeping the rows together under the
            // stroke.
            updateListForBorders(nodesList, tempCurrentNode, directions.contains(eBorderDirection.North));
        }
    }

    /**
     * Orders by TOP, then LEFT, then CornerBorder, which is -1 for west strokes, 0 when absent and
     * 1 for east strokes.
     */
    private void sortNodes(List<Node> nodesList) {
        Collections.sort(nodesList, new Comparator<Node>() {

            @Override
            public int compare(Node currentNode, Node secondNode) {
                int currentNodeTop = AppUtils.parseIntegerIfNotEmpty(currentNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());

                int secondNodeTop = AppUtils.parseIntegerIfNotEmpty(secondNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());

                if (currentNodeTop > secondNodeTop) {
                    return 1;
                } else if (currentNodeTop < secondNodeTop) {
                    return -1;
                }
                int currentNodeLeft = AppUtils.parseIntegerIfNotEmpty(currentNode.getAttributes().getNamedItem(sf_LeftTagName).getNodeValue());

                int secondNodeLeft = AppUtils.parseIntegerIfNotEmpty(secondNode.getAttributes().getNamedItem(sf_LeftTagName).getNodeValue());

                if (currentNodeLeft > secondNodeLeft) {
                    return 1;
                } else if (currentNodeLeft < secondNodeLeft) {
                    return -1;
                }

                int currentNodeCornerSign = 0;
                try {
                    currentNodeCornerSign = AppUtils.parseIntOrZero(currentNode.getAttributes().getNamedItem(sf_CornerBorderTagName).getNodeValue());

                } catch (Exception ex) {
                }
                int secondNodeCornerSign = 0;
                try {
                    secondNodeCornerSign = AppUtils.parseIntOrZero(secondNode.getAttributes().getNamedItem(sf_CornerBorderTagName).getNodeValue());

                } catch (Exception ex) {
                }

                if (currentNodeCornerSign > secondNodeCornerSign) {
                    return 1;
                } else if (currentNodeCornerSign < secondNodeCornerSign) {
                    return -1;
                }

                return 0;
            }
        });
    }

    /**
     * Reads the first FUNCTION descendant's text, upper-cased, and returns null when it is empty
     * or has no text child. A node without any FUNCTION element makes this throw, since the first
     * lookup is outside the try.
     */
    private static String tryGetFunctionName(Node aNode) {
        Element element = (Element) aNode;
        NodeList functionNode = element.getElementsByTagName(sf_FunctionTagName);
        Element functionElement = (Element) functionNode.item(0);

        NodeList textFunctionList = functionElement.getChildNodes();
        String functionName = null;
        try {
            functionName = textFunctionList.item(0).getNodeValue();
            if (!AppUtils.isNullOrEmpty(functionName)) {
                functionName = functionName.toUpperCase();
            } else {
                functionName = null;
            }
        } catch (Exception ex) {
            functionName = null;
        }
        return functionName;
    }

    /**
     * Replaces the text of the first FUNCTION descendant; a FUNCTION element without a text child
     * is left as is.
     */
    private static void trySetFunctionName( Node aNode, String aFunctionName) {
        Element element = (Element) aNode;
        NodeList functionNode = element.getElementsByTagName(sf_FunctionTagName);
        Element functionElement = (Element) functionNode.item(0);

        NodeList textFunctionList = functionElement.getChildNodes();

        try {
            textFunctionList.item(0).setNodeValue(aFunctionName);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the parsed, normalized document, or null after logging when the file cannot be
     * opened or parsed.
     */
    private static Document tryLoadXml(String docPath, String dataFileName) {
        Document doc = null;
        try {
            FileInputStream fstream0 = new FileInputStream(docPath + dataFileName);

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities where the parser supports turning them off
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ex) {
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fstream0);
            doc.getDocumentElement().normalize();
        } catch (Exception e) {
            Log.e("tryLoadXml", "xml not found: " + dataFileName);
            FileLogger.getInstance().logError("Cannot Load Xml", e);
        }
        return doc;
    }

    /**
     * Adds border stroke nodes for a LABEL with a valid BORDERTYPE; other element types and NONE
     * or invalid values are left unchanged. For a label at TOP 5 with "NS", the label moves to 6
     * and the strokes land on 5 and 7.
     */
    private void updateListForBorders(List<Node> nodesList, Node currentNode, boolean isNeedToPushBoderedLine) {
        if (!currentNode.getNodeName().equals(sf_LabelTagName)) {
            return;
        }
        String borderType = currentNode.getAttributes().getNamedItem(sf_BorderTypeTagName).getNodeValue();
        if (AppUtils.isNullOrEmpty(borderType) || borderType.equals(sf_None)) {
            return;
        }
        EnumSet<eBorderDirection> directions = eBorderDirection.getDirections(borderType);
        if (directions.size() <= 0) {
            return;
        }

        // push the label down to leave room for its top border
        if (directions.contains(eBorderDirection.North) || isNeedToPushBoderedLine) {
            int top = Integer.parseInt(currentNode.getAttributes().getNamedItem(sf_TopTagName).getNodeValue());
            currentNode.getAttributes().getNamedItem(sf_TopTagName).setNodeValue(Integer.toString(top + 1));
        }
        for (eBorderDirection direction : directions) {
            addBorderNode(currentNode, direction, nodesList, directions);
        }
    }

    /**
     * For each table, looks at the labels and lines below it in sorted order to find how far down
     * the page content reaches on first, middle and last papers. The scan stops at the first
     * AllPage label. Each bound is then lowered by one for every AllPage label ending exactly
     * there. For example, Bottom 20 with a FirstPage label ending at 24, an AllButLast one at 26,
     * then an AllPage one gives 24, 26 and 20.
     */
    private Report updateTablesWithMaximumBottomByNextLabels(Document document, List<Node> nodesList) {
        Report tempReport = new Report(m_Report.NextPaperChar, m_Report.LinesInPaper, m_Report.Height);
        loadTablesToReport(nodesList, document, tempReport,null);
        if (tempReport.Tables != null && tempReport.Tables.size() > 0) {
            for (Table table : tempReport.Tables) {
                boolean thereIsAllPageNode = false;
                int tempFirstPageMaxBottom = table.Bottom;
                int tempAllButLastPageMaxBottom = tempFirstPageMaxBottom;
                for (Node node : nodesList) {
                    if (node.getNodeName().equals(sf_LabelTagName) || node.getNodeName().equals(sf_LineTagName)) {
                        Label label = new Label(node);
                        if (label.Bottom <= table.Bottom) {
							continue;
                        }

                        switch (label.Style) {
                            case AllButLast:
                                tempAllButLastPageMaxBottom = label.Bottom;
                                break;
                            case LastPage:
                                tempFirstPageMaxBottom = label.Bottom;
                                tempAllButLastPageMaxBottom = tempFirstPageMaxBottom;
                                break;
                            case FirstPage:
                                tempFirstPageMaxBottom = label.Bottom;
                                break;
                            case AllPage:
                                thereIsAllPageNode = true;
                                break;
                            default:
                                break;
                        }

                        if (thereIsAllPageNode) {
                            break;
                        }
                    }
                }

                int tempLastPageMaxBottom = table.Bottom;
                for (Node node : nodesList) {
                    if (node.getNodeName().equals(sf_LabelTagName) || node.getNodeName().equals(sf_LineTagName)) {
                        Label label = new Label(node);
                        if ((label.Bottom == tempFirstPageMaxBottom
                                && tempFirstPageMaxBottom > table.Bottom
                                && label.Style == eStyle.AllPage)) {
                            --tempFirstPageMaxBottom;
                        }

                        if ((label.Bottom == tempAllButLastPageMaxBottom
                                && tempAllButLastPageMaxBottom > table.Bottom
                                && label.Style == eStyle.AllPage)) {
                            --tempAllButLastPageMaxBottom;
                        }

                        if ((label.Bottom == tempLastPageMaxBottom
                                && tempLastPageMaxBottom > table.Bottom
                                && label.Style == eStyle.AllPage)) {
                            --tempLastPageMaxBottom;
                        }
                    }
                }

                table.MaxBottomFirstPage = tempFirstPageMaxBottom;
                table.MaxBottomAllButPage = tempAllButLastPageMaxBottom;
                table.MaxBottomLastPage = tempLastPageMaxBottom;
            }
        }
        return tempReport;

    }

    /**
     * A custom paper size of more than 50 lines is handled as mode On, with the next-paper byte
     * instead of newline padding.
     */
    private AppSettings.PrintMode getPrintPapersMode() {
        AppSettings.PrintMode printPapersMode = AppSettings.getInstance().printMode;
        if (AppSettings.getInstance().printMode == AppSettings.PrintMode.OnCustomPaperSize
                && m_Report.LinesInPaper > 50) {
            printPapersMode = AppSettings.PrintMode.On;
        }
        return printPapersMode;
    }

    public boolean isHebViewMode() {
        return hebViewMode;
    }

    public void setHebViewMode(boolean hebViewMode) {
        this.hebViewMode = hebViewMode;
    }

    /**
     * Entry point: renders the setup XML, writes the result under dataFileName to the print
     * folder, and writes the second result to the transmit folder. When sendHebViewMode is set, a
     * second pass runs on a freshly loaded document with hebViewMode on and a new Report.
     * Otherwise both results are the same text. Returns null when the XML cannot be loaded, and
     * nothing is written when rendering fails or is empty.
     */
    public String CreateFromXml(String docPath, String setupFileName, String dataFileName, boolean shouldUseDesignAttributes) {
        Document doc = null;
        doc = tryLoadXml(docPath, setupFileName);
        m_CurrentPaper = 1;
        m_ShouldUseDesignAttributes = shouldUseDesignAttributes;
        String text = null;
        String reverseText = null;
        if (doc != null) {
            if (AppSettings.getInstance().designFormat == AppSettings.DesignFormat.ByteCodes) {
                initiatePropertiesFromFile(docPath, setupFileName);
            }

            try {
                text = createString(doc, docPath, setupFileName);
                if (AppSettings.getInstance().sendHebViewMode) {
                    setHebViewMode(true);
                    doc = tryLoadXml(docPath, setupFileName);
                    m_CurrentPaper = 1;
                    m_Report = null;
                    reverseText  = createString(doc, docPath, setupFileName);
                    setHebViewMode(false);
                } else {
                    reverseText = text;
                }
            } catch (Exception ex) {
                Log.e("Print::CreateFromXml", ex.getMessage());
            }

            if (!AppUtils.isNullOrEmpty(text)) {
                AppStoragePaths.writeTextFile(dataFileName, text, AppStoragePaths.toPrintFolder());
                AppStoragePaths.writeTextFile(dataFileName, reverseText, AppStoragePaths.toTransmitFolder());
            }
        }
        return reverseText;
    }

    /**
     * Builds a one-label CPCL job; height is design[1] or "500", and null or empty text returns
     * null. For example, ("123", "128 1 1 50 0 80") gives "! 0 200 200 500 1\nBARCODE 128 1 1 50 0
     * 80 123\n\nPRINT".
     */
    public static String getTextWithBarcode(String barCode, String... design) {
        if (AppUtils.isNullOrEmpty(barCode)) {
            return null;
        }
        String height = design.length > 1 ? design[1] : "500";
        return "! 0 200 200 " + height + " 1\nBARCODE " + design[0] + " " + barCode + "\n\nPRINT";
    }

    /**
     * Builds a one-label CPCL QR job from the height, v-start, h-start and size keys, with
     * defaults 500, 100, 10 and 3. Text longer than 1184 characters uses the "L1B," data prefix
     * instead of "Q1A,". Null or empty text returns null.
     */
    public static String getTextWithQRCode(String text, Map<String, String> design) {
        String height = design != null && design.containsKey("height") ? design.get("height") : "500";
        String vStart = design != null && design.containsKey("v-start") ? design.get("v-start") : "100";
        String hStart = design != null && design.containsKey("h-start") ? design.get("h-start") : "10";
        String size = design != null && design.containsKey("size") ? design.get("size") : "3";

        if (AppUtils.isNullOrEmpty(text)) {
            return null;
        }

        String s = "";
        if (text.length() > 1184) {

            s = "! 0 200 200 " + height + " 1\n" +
                    "B QR " + hStart + " " + vStart + " M 2 U " + size + "\n" +
                    "L1B," + text + "\n" +
                    "ENDQR\n" +
                    "\n" +
                    "PRINT";

        } else {
            s = "! 0 200 200 " + height + " 1\n" +
                    "B QR " + hStart + " " + vStart + " M 2 U " + size + "\n" +

                    "Q1A," + text + "\n" + "ENDQR\n" + "\n" + "PRINT";
        }


        return s;
    }


    /**
     * Paper state for one document: line and paper counters, the tables with the labels between
     * them, the tables area and the cached paper count.
     */
    private class Report {
        public byte NextPaperChar;
        /**
         * Rows used on the current custom paper, set by tryMoveNextPaper and reset to 0 after the
         * padding is written.
         */
        public int NewLinesInCurrentPaperCounter = 0;
        public int LastPrintedCustomSizePaperNumber = 0;
        public int LinesInPaper;
        private int Height;
        public boolean IsFinishBuildPaper = false;
        /**
         * One-based count of counted newlines written, used to find the position within a paper.
         */
        public int CurrentLineInFileToPrint = 1;
        public List<Table> Tables = null;
        public List<List<Label>> LabelsInTabelsArea = null;
        /**
         * First table's Top and last table's Bottom, filled by loadTablesToReport.
         */
        public int TablesAreaTop;
        public eTablesPrintMode TablesPrintMode = null;
        public int TablesAreaBottom;
        public boolean IsTablePrinting;
		private int m_NumberOfPapers = -1;

        public Report(byte nextPaperChar, int linesInPaper, int height) {
            NextPaperChar = nextPaperChar;
            LinesInPaper = linesInPaper;
            Height = height;
        }

        /**
         * A one-shot flag: true only on the first check after a finished pass, so each pass breaks
         * the paper once.
         */
        public boolean IsShouldMoveToNextPaper() {
            if (isPrinterWithPapers() && IsFinishBuildPaper) {
                IsFinishBuildPaper = false;
                return true;
            }
            return false;
        }

        public void ZeroLastTablesRowsAddedToFile() {
            if (Tables != null) {
                for (Table table : Tables) {
                    table.setLastRowIndexAddedToFile(0);
                }
            }
        }

        /**
         * Returns the stored table equal to the new one, so row progress survives between passes.
         * Equality compares header fields only, not column data; with no match the new table is
         * returned.
         */
        public Table findTable(Table newTable) {
            Table result = null;
            if (Tables != null) {
                for (Table table : Tables) {
                    if (table.equals(newTable)) {
                        result = table;
                        break;

                    }
                }
            }
            if(result == null)
            {
                result = newTable;
            }
            return result;
        }

        /**
         * Compared with getAllTablesRowsCount by createString to decide when all papers are done.
         */
        public int getAddedToFileTableLinesSum() {
            int sum = 0;
            if (Tables != null) {
                for (Table table : Tables) {
                    sum += table.getLastRowIndexAddedToFile();
                }
            }
            return sum;
        }

        public int getAllTablesRowsCount() {
            int sum = 0;
            if (Tables != null) {
                for (Table table : Tables) {
					sum += table.GetRowsNumber();
				}
			}
			return sum;
		}
        
        public int getCurrentPaper() {
        	return m_CurrentPaper;
		}
        /**
         * Computes the paper count once and returns the cached value afterwards. It also sets
         * TablesPrintMode, which IsShouldAddToFile and row selection depend on. For example, with
         * a tables area of 30 and 3 header rows (27 rows per paper), a 60-row table spans papers 1
         * to 3 and a following 27-row table takes paper 4.
         */
        public int getNumberOfPapers(Document document) {
        	if(m_NumberOfPapers == -1){
        		int result = 1;
        		if(LinesInPaper > 0 && Tables != null && Tables.size() > 0){
        			if(Tables.size() == 1){
        				TablesPrintMode = eTablesPrintMode.OneTable;
        				result = getNumberOfPapersForOneTable();
        				Tables.get(0).ToPage = result;
        			}
        			else {
        				boolean isThereExceededHeightTable = false;
        				for (int i = 0; i < Tables.size(); i++) {
        					if(Tables.get(i).IsRowsCountExceedHeight()){
        						isThereExceededHeightTable = true;
        						break;
        					}
        				}
        				if(isThereExceededHeightTable){
        					result = 0;
        					TablesPrintMode = eTablesPrintMode.MultipleTableExceedHeight;
        					for (int i = 0; i < Tables.size(); i++) {
        						Table table = Tables.get(i);
        						table.FromPage = result + 1;
        						
        						result += table.GetFullPagesCount(getTablesAreaHeigth());
        						if(isLastTablePosition(i)){
        							if(table.GetLastPageRowsCount(getTablesAreaHeigth()) > 0){
        								result++;
        							}
        						}
        						else{
        							int lastPageRowsCount = table.GetLastPageRowsCount(getTablesAreaHeigth());
        							if(lastPageRowsCount > 0){
        								// A partial last paper adds one paper; a table that is not
        								// last adds another when its header rows, remaining rows
        								// and the labels after it reach the tables area height.
        								if(table.getTableBorderLinesCount() + lastPageRowsCount + getLabelsAfterTableHeigth(i) >= getTablesAreaHeigth())
        									result++;
        								result++;
        							}
        						}
        						table.ToPage = result;
        					}
        				}
        				else{
        					TablesPrintMode = eTablesPrintMode.MultipleTableNotExceedHeight;
        				}
        			}
        		}
        		if(result == 0){
        			result = 1;
        		}
        		m_NumberOfPapers = result;
        	}
			return m_NumberOfPapers;
        }

        /**
         * Rows from the first table's Top to the last table's Bottom, both included.
         */
        public int getTablesAreaHeigth() {
			return TablesAreaBottom - TablesAreaTop + 1;
		}
        public boolean isLastTablePosition(int i) {
        	return Tables.size() == i + 1;
		}

		/**
		 * Vertical span of the labels after table tableId: the highest Top minus the lowest Top,
		 * or 0 when there are none.
		 */
		private int getLabelsAfterTableHeigth(int tableId) {
        	int result = 0;
        	int top = 0, bottom = 0;
        	List<Label> labelsInTableArea = LabelsInTabelsArea.get(tableId);
        	if(labelsInTableArea.size() > 0) {
				top = labelsInTableArea.get(0).Top;

				for (Label label : labelsInTableArea) {
					int labelTop = label.Top;
					if (labelTop > bottom)
						bottom = labelTop;
					if (labelTop < top)
						top = labelTop;
				}
				result = bottom - top;
			}
        	return result;
		}

		private int getNumberOfPapersForOneTable() {
        	int result = 0;
			if(LinesInPaper <= 0 || Tables == null || Tables.get(0).GetHeight() <= 0 || Tables.get(0).Columns == null){
				result = 1;
				return result;
			}
			Tables.get(0).LinesToPages = calculateRowsForeachPageAndNumberOfPagesForOneTable();
			return Tables.get(0).LinesToPages.size();

		}

		/**
		 * Lists how many table rows go on each paper. The first paper holds rows down to the lower
		 * of the first-page and all-but-last bounds, minus header rows. For example, Top 5, height
		 * 20, 3 header rows, bounds 40 and 30 and 50 rows give [32, 18]. When the rows fit that
		 * bound but exceed the table height minus header rows, one row moves to a second paper: 25
		 * rows give [24, 1].
		 */
		private List<Integer> calculateRowsForeachPageAndNumberOfPagesForOneTable() {
			List<Integer> result = new ArrayList<Integer>();
			int tableLength = Tables.get(0).GetRowsNumber();
			int rowsDone = 0;
			while(rowsDone < tableLength) {
				int tableRowRemainHeight = tableLength - rowsDone;
				if(rowsDone == 0){
					int firstPageRowLength = Math.max(Tables.get(0).MaxBottomAllButPage - Tables.get(0).Top,
							Tables.get(0).MaxBottomFirstPage - Tables.get(0).Top)
							- Tables.get(0).getTableBorderLinesCount();
					if(tableRowRemainHeight > firstPageRowLength){
						result.add(firstPageRowLength);
						rowsDone = firstPageRowLength;
					}
					else {
						int onePageTableRowCount = Tables.get(0).GetHeight()
								- Tables.get(0).getTableBorderLinesCount();
						if (onePageTableRowCount < tableRowRemainHeight) {
							result.add(tableRowRemainHeight - 1);
							rowsDone += tableRowRemainHeight - 1;
						}
						else{
							result.add(tableRowRemainHeight);
							return result;
						}
					}
				}
				else
				{
					if (tableRowRemainHeight > Tables.get(0).GetHeight() - Tables.get(0).getTableBorderLinesCount()) {
						// Later papers hold rows down to the larger of the all-but-last bound and
						// GetHeight() minus Top, minus header rows, or the remaining rows if
						// fewer.
						int allButLastPageTableLength = Math.max(Tables.get(0).MaxBottomAllButPage - Tables.get(0).Top, Tables.get(0).GetHeight() - Tables.get(0).Top) - Tables.get(0).getTableBorderLinesCount();
						if (allButLastPageTableLength < tableRowRemainHeight) {
							result.add(allButLastPageTableLength);
							rowsDone += allButLastPageTableLength;
						} else {
							result.add(tableRowRemainHeight);
							rowsDone += tableRowRemainHeight;
						}
					}
					else{
						result.add(tableRowRemainHeight);
						return result;
					}
				}
			}
			return result;
		}
    }

    /**
     * One layout element parsed from its attributes. Its text comes from the caption or a resolved
     * function, and its equality is based on values so tables and area labels can be found again
     * across passes.
     */
    private class Label {
        public eAlignment Alignment;
        public int Top;
        public int Right;
        public int Left;
        public int Bottom;
        public eStyle Style = null;
        public String Design = null;
        public String Text = null;
        public eFontSize FontSize;
        public eFontWeight FontWeight;
        public boolean IsAddedToFile = false;
		public boolean IsQRCODEAdded;

        /**
         * Bottom of 0 means the attribute was absent, and the height is then 0.
         */
        public int GetHeight() {
            int height = 0;
            if (Bottom > 0) {
                height = Bottom - Top;
            }
            return height;
        }

        /**
         * Column span scaled by font size, the character width every padding and truncation uses.
         */
        public int GetWidth() {
            return getWidthByFontSize(FontSize, Right - Left);
        }

        /**
         * Decides whether the element prints on the current paper. Outside paper mode, without a
         * style or without a Report it always does; otherwise its style decides. In
         * MultipleTableExceedHeight, labels in the tables area print only for the current table,
         * after its rows are done, and only once.
         */
        public boolean IsShouldAddToFile(Document document) {
            if (!isPrinterWithPapers() || Style == null
                    || m_Report == null) {
                return true;
            }
            if (m_Report.TablesPrintMode == null) {
                return isShouldAddToFileByStyle(document);
            }
            switch(m_Report.TablesPrintMode)
            {
	            case OneTable:
	            case MultipleTableNotExceedHeight:
	                return isShouldAddToFileByStyle(document);
	            case MultipleTableExceedHeight:
	            	if(m_CurrentTablePrintingIndex == -1){
		                return isShouldAddToFileByStyle(document);
	            	}
	            	else {
	            		if(isInTablesArea()){
	            			if(m_Report.LabelsInTabelsArea.size() > m_CurrentTablePrintingIndex){
	            				// indexOf uses equals, so a freshly parsed label finds its stored
	            				// copy; the stored copy carries the printed flag.
	            				int labelLFromTableIndex = m_Report.LabelsInTabelsArea.get(m_CurrentTablePrintingIndex).indexOf(this);
                            if(labelLFromTableIndex >= 0 && !m_Report.IsTablePrinting && !m_Report.LabelsInTabelsArea.get(m_CurrentTablePrintingIndex).get(labelLFromTableIndex).IsAddedToFile) {
                                if (labelLFromTableIndex > -1) {
									m_Report.LabelsInTabelsArea.get(m_CurrentTablePrintingIndex).get(labelLFromTableIndex).IsAddedToFile = true;
								}
								return true;
	            				}
	            			}
	            			return false;
	            		}
	            		else{
	            			return isShouldAddToFileByStyle(document);
	            		}
	            	}
	            default:
	            	break;
        	
            }
            return true;
        }

        /**
         * FirstPage prints only on paper 1, AllButLast on every paper but the last, LastPage only
         * on the last, and AllPage always.
         */
        private boolean isShouldAddToFileByStyle(Document document) {
            boolean resultByStyle = true;
            switch (Style) {
                case FirstPage:
                    resultByStyle = (m_Report.getCurrentPaper() == 1);
                    break;
                case AllButLast:
                    resultByStyle = (m_Report.getCurrentPaper() < m_Report.getNumberOfPapers(document));
                    break;
                case LastPage:
                    resultByStyle = (m_Report.getCurrentPaper() == m_Report.getNumberOfPapers(document));
                    break;
                default:
                    break;
            }
            return resultByStyle;
        }

        private boolean isInTablesArea() {
        	if (m_Report.LabelsInTabelsArea != null && m_Report.LabelsInTabelsArea.size() > 0){
        		for (List<Label> labelsInTabel : m_Report.LabelsInTabelsArea)
				{
					if(labelsInTabel.contains(this)){
						return true;
					}
				}
        	}
        	return false;
		}

		/**
		 * Starting m_LastLabel: Top 0 makes the first element's newline count equal its Top, and
		 * Right 0 makes its gap equal its Left.
		 */
		public Label() {
            Top = 0;
            Right = 0;
            Left = 0;
            Bottom = 0;
            Style = eStyle.FirstPage;
            Text = "";
            FontSize = null;
            FontWeight = null;
            Alignment = eAlignment.Left;
        }

        /**
         * Only in design mode. A DESIGN containing ".jpg" becomes "PRINT IMAGE~~~" followed by the
         * value. A barcode DESIGN with the labelType checked here becomes
         * "BARCODE~~~Text:attributes" and clears Text, which therefore must already be set. A
         * missing attribute leaves Design null.
         */
        protected void tryInitiateDesign(NamedNodeMap nodeAttributes) {
            if (!m_ShouldUseDesignAttributes) {
                return;
            }
            String design = null;
            try {
                design = nodeAttributes.getNamedItem(sf_DesignTagName).getNodeValue();
                if (design.toLowerCase().contains(".jpg")) {
                    design = "PRINT IMAGE~~~" + design;
                } else if (design.toUpperCase().contains(sf_DesignBarcodeTagValue)) {
                    if (AppSettings.getInstance().labelType == PrinterManager.PRINTER_SDK_SEWOO) {
                        String attrs = design.contains(":") ? design.substring(design.indexOf(':')+1) : "";
                        design = sf_DesignBarcodeTagValue + "~~~" + this.Text + ":" + attrs;
                        Text = "";
                    }
                } else if (design.toUpperCase().contains(sf_DesignQRTagValue)) {
                }
            } catch (Exception ex) {
            }
            if (!AppUtils.isNullOrEmpty(design)) {

                Design = design;
            }
        }

        /**
         * Resolves the printed text in this order: the caption when there is no function or EMPTY,
         * the paper number for GETPAGENUMBER, an APrintManager lookup, then a reflective call.
         * Reflection errors and empty results give "".
         */
        protected void initiateText(Node node) {
            String functionName = tryGetFunctionName(node);
            if (functionName == null || functionName.equals(sf_EmptyFunction)) {
                Text = node.getAttributes().getNamedItem(sf_CaptionTagName).getNodeValue();
            } else if (functionName.equals(sf_PageNumber)) {
                Text = isPrinterWithPapers() ? Integer.toString(m_Report.getCurrentPaper()) : "1";
            } else if (m_PrintManager instanceof APrintManager) {
                Text = ((APrintManager) m_PrintManager).getValueFromFunction(functionName);
            } else {
                String currentText = null;
                try {
                    if (AppUtils.isNullOrEmpty(currentText)) {
                        currentText = (String) m_PrintManager.getClass().getMethod(functionName).invoke(m_PrintManager);
                    }
                    if (!AppUtils.isNullOrEmpty(currentText)) {
                        Text = currentText;
                    } else {
                        Text = "";
                    }
                } catch (Exception ex) {

                    Text = "";
                }
            }
        }

        /**
         * TOP, LEFT, RIGHT and ALIGNMENT are required, while BOTTOM, STYLE, CAPTION and font
         * attributes are optional. A missing STYLE defaults to FirstPage, whereas STYLE "0" maps
         * to AllPage. The overridable steps run inside this constructor before subclass field
         * initializers, so subclasses must not depend on initialized fields there.
         */
        public Label(Node node) {
            NamedNodeMap nodeAttributes = node.getAttributes();
            Top = Integer.parseInt(nodeAttributes.getNamedItem(sf_TopTagName).getNodeValue());
            Right = Integer.parseInt(nodeAttributes.getNamedItem(sf_RightTagName).getNodeValue());
            Left = Integer.parseInt(nodeAttributes.getNamedItem(sf_LeftTagName).getNodeValue());
            try {
                Bottom = Integer.parseInt(nodeAttributes.getNamedItem(sf_BottomTagName).getNodeValue());
            } catch (Exception ex) {
                Bottom = 0;
            }
            try {
                Style = eStyle.getStyle(Integer.parseInt(nodeAttributes.getNamedItem(sf_StyleTagName).getNodeValue()));
            } catch (Exception ex) {
                Style = eStyle.FirstPage;
            }
            try {
                Text = nodeAttributes.getNamedItem(sf_CaptionTagName).getNodeValue();
            } catch (Exception ex) {
            }
            try {
                FontSize = eFontSize.get(nodeAttributes.getNamedItem(sf_FontSizeTagName).getNodeValue());
            } catch (Exception ex) {
            }
            try {
                FontWeight = eFontWeight.get(nodeAttributes.getNamedItem(sf_FontWeightTagName).getNodeValue());
            } catch (Exception ex) {
            }

            initiateAlignment(nodeAttributes);
            initiateText(node);
            tryInitiateDesign(nodeAttributes);
        }

        /**
         * Anything other than LEFT or RIGHT, including a misspelt value, is centred.
         */
        private void initiateAlignment(NamedNodeMap nodeAttributes) {
            String alignment = nodeAttributes.getNamedItem(sf_AlignmentTagName).getNodeValue();
            if (alignment.equals(sf_AlignmentLeft)) {
                Alignment = eAlignment.Left;
            } else if (alignment.equals(sf_AlignmentRigth)) {
                Alignment = eAlignment.Right;
            } else {
                Alignment = eAlignment.Center;
            }
        }

        /**
         * Compares position, style, design, text, fonts and alignment. It ignores the printed
         * flags and column data, and getClass keeps a Label from equalling a Table with the same
         * attributes.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Label other = (Label) obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (Alignment != other.Alignment)
                return false;
            if (Bottom != other.Bottom)
                return false;
            if (Design == null) {
                if (other.Design != null)
                    return false;
            } else if (!Design.equals(other.Design))
                return false;
            if (FontSize != other.FontSize)
                return false;
            if (FontWeight != other.FontWeight)
                return false;
            if (Left != other.Left)
                return false;
            if (Right != other.Right)
                return false;
            if (Style != other.Style)
                return false;
            if (Text == null) {
                if (other.Text != null)
                    return false;
            } else if (!Text.equals(other.Text))
                return false;
            if (Top != other.Top)
                return false;
            return true;
        }

        private PrintableDocumentCreator getOuterType() {
            return PrintableDocumentCreator.this;
        }

        /**
         * Hashes the same fields equals compares, so equal labels hash alike.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((Alignment == null) ? 0 : Alignment.hashCode());
            result = prime * result + Bottom;
            result = prime * result + ((Design == null) ? 0 : Design.hashCode());
            result = prime * result + ((FontSize == null) ? 0 : FontSize.hashCode());
            result = prime * result + ((FontWeight == null) ? 0 : FontWeight.hashCode());
            result = prime * result + Left;
            result = prime * result + Right;
            result = prime * result + ((Style == null) ? 0 : Style.hashCode());
            result = prime * result + ((Text == null) ? 0 : Text.hashCode());
            result = prime * result + Top;
            return result;
        }
    }

    /**
     * A table column: its caption is the header text, and Rows holds the cell values returned by
     * its function.
     */
    private class Column extends Label {
        public List<String> Rows;
        public List<String> SplittedText = new ArrayList<String>();

        public Column(Node node) {
            super(node);
        }

        /**
         * Unlike Label, the caption is required and GETPAGENUMBER is not handled; the function
         * fills Rows instead of Text.
         */
        @Override
        protected void initiateText(Node node) {
            NamedNodeMap nodeAttributes = node.getAttributes();
            String functionName = tryGetFunctionName(node);
            Rows = new ArrayList<String>();

            Text = nodeAttributes.getNamedItem(sf_CaptionTagName).getNodeValue();
            fillRowsWithFunctionReturnValues(functionName);
        }

        /**
         * The function must return a List of strings. An empty result, a failing call or a missing
         * method leaves Rows empty.
         */
        @SuppressWarnings("unchecked")
        private void fillRowsWithFunctionReturnValues(String functionName) {
            if (functionName == null || functionName.equals(sf_EmptyFunction)) {
                return;
            }
            try {
                List<String> currentList = null;
                if (m_PrintManager instanceof APrintManager) {
                    currentList = ((APrintManager) m_PrintManager).getValuesFromFunction(functionName);
                } else {
                    currentList = (List<String>) m_PrintManager.getClass().getMethod(functionName).invoke(m_PrintManager);
                }
                if (currentList.size() > 0) {
                    Rows = currentList;
                }
            } catch (Exception ex) {
            }

        }

        public boolean IsGroupColumn() {
            return (Design!=null && Design.trim().equals(sf_ColumnGroupBy));
        }
        
        public boolean IsGroupColumnBySum() {
            return (Design!=null && Design.trim().startsWith(sf_ColumnGroupBySum));
        }

        /**
         * Reads n from "GROUP_BY_SUM;POSITION=n", so "GROUP_BY_SUM;POSITION=2" gives 2. Without a
         * semicolon part or with a bad number the result is 0.
         */
        public int getGroupPosition() {
            int resultPosition = 0;
            if(IsGroupColumnBySum()){
                try{
                    String[] splitters = Design.trim().split(";");
                    if(splitters != null && splitters.length>1){
                        for (String splitter : splitters) {
                            try
                            {
                                if(splitter.trim().startsWith(sf_ColumnGroupBySumPosition)&& splitter.trim().split("=")!=null && splitter.trim().split("=").length>1)
                                {
                                    resultPosition = Integer.parseInt(splitter.trim().split("=")[1].trim());
                                    break;
                                }
                            }catch(Exception e){}

                        }
                    }
                }
                catch(Exception ex)
                {}

            }
            return resultPosition;
        }
    }

    /**
     * One group total and the POSITION used to order it.
     */
    private static class TotalColumn {
        public int Position;
        public String Value;

    }

    /**
     * Cells of one row in column order, used while sorting rows by group.
     */
    private static class FullTableRow {
        public List<String> ColumnsCells = new ArrayList<String>();

    }

    private enum eAlignment {
        Left, Right, Center
    }

    /**
     * A table element: header position and design, COLUMN children sorted by LEFT, and paper
     * bounds and row progress used in paper mode.
     */
    private class Table extends Label {
        /**
         * Lowest content row below the table on middle, first and last papers, measured by
         * updateTablesWithMaximumBottomByNextLabels.
         */
        public int MaxBottomAllButPage;
        public int MaxBottomFirstPage;
        public int MaxBottomLastPage;
        /**
         * Rows of this table printed on each paper when it is the only table.
         */
        public List<Integer> LinesToPages;
        public int FromPage = 1;
        public int ToPage = 1;
        /**
         * Count of rows already written, which is the index of the next row to write.
         */
        private int m_LastRowIndexAddedToFile = 0;
        public List<Column> Columns = new ArrayList<Column>();

        /**
         * Separator rows are added before wrapping, so long cells wrap while separators, already
         * the column width, stay one line. Multi-line tables are not wrapped.
         */
        public Table(Node node) {
            super(node);
            initiateColumns(node);
            if(AppSettings.getInstance().borderBetweenTblLines){
                addBorderBetweenTableLines();
            }
            if(AppSettings.getInstance().wrapMode == AppSettings.TextWrapMode.Wrap){
                if(AppUtils.isNullOrEmpty(Design) || !Design.equals(sf_DesignMultiLineTableTagValue)){
                    wrapRowsWithLongTextParallely();
                    wrapTitleWithLongText();
                }
            }
        }

        /**
         * Pads all columns to the same row count, then puts a hyphen row of each column's width
         * between data rows. For example, 3 data rows become 5.
         */
        private void addBorderBetweenTableLines() {
            paddShortRowsInTable();
            int tableRowsCount = GetRowsNumber();
            List<List<String>> tempColumnsData = new ArrayList<List<String>>();
            for (int tableRowIndex = 0; tableRowIndex < tableRowsCount; tableRowIndex++) {
                for (int columnId = 0; columnId < Columns.size(); columnId++)
                {
                    String
                    currentCellValue = "";
                    try {
                        currentCellValue = Columns.get(columnId).Rows.get(tableRowIndex);
                    }
                    catch (Exception e)
                    {}
                    if (tempColumnsData.size() < Columns.size()) {
                        tempColumnsData.add(new ArrayList<String>());
                    }
                    tempColumnsData.get(columnId).add(currentCellValue);

                    if (tableRowIndex < tableRowsCount - 1) {
                        StringBuilder borderMaker = new StringBuilder();
                        for (int i = 0; i < Columns.get(columnId).GetWidth(); i++) {
                            borderMaker.append(sf_HyphenChar);
                        }
                        tempColumnsData.get(columnId).add(borderMaker.toString());
                    }
                }
            }
            try {
                for (int i = 0; i < Columns.size(); i++) {
                    Columns.get(i).Rows = tempColumnsData.get(i);
                }
            }
            catch (Exception e)
            {}
        }

        private void paddShortRowsInTable() {
            try {
                int maxRowsCount = Columns.get(0).Rows.size();
                for (Column column : Columns) {
                    maxRowsCount = Math.max(column.Rows.size(), maxRowsCount);
                }
                for (Column column : Columns) {
                    while (column.Rows.size() < maxRowsCount) {
                        column.Rows.add("");
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Lines the caption needs: the ceiling of text length over width for the widest column,
         * ignoring barcode columns. For example, an 11-character caption in width 4 needs 3. A
         * zero width throws inside the try and the column is skipped.
         */
        private int getNumberOfRowsToSplitInTitle() {
            int resultNumberOfRows = 1;

            for (Column column : Columns) {
                try {
                    if (!AppUtils.isNullOrEmpty(column.Design) && column.Design.equals("BARCODE")) {
                        continue;
                    }

                    if (column.Text.length() > column.GetWidth()) {
                        int rowsForColumn = column.Text.length() / column.GetWidth() + ((column.Text.length() % column.GetWidth() != 0) ? 1 : 0);
                        if (rowsForColumn > resultNumberOfRows) {
                            resultNumberOfRows = rowsForColumn;
                        }
                    }
                } catch (Exception ex) {
                }
            }

            return resultNumberOfRows;
        }

        /**
         * Same ceiling rule applied to one data row's cells.
         */
        private int getNumberOfRowsToSplit(int tableRowIndex) {
            int resultNumberOfRows = 1;

            for (Column column : Columns) {
                try {
                    if (!AppUtils.isNullOrEmpty(column.Design) && column.Design.equals("BARCODE")) {
                        continue;
                    }

                    if (column.Rows.get(tableRowIndex).length() > column.GetWidth()) {
                        int rowsForColumn = column.Rows.get(tableRowIndex).length() / column.GetWidth() + ((column.Rows.get(tableRowIndex).length() % column.GetWidth() != 0) ? 1 : 0);
                        if (rowsForColumn > resultNumberOfRows) {
                            resultNumberOfRows = rowsForColumn;
                        }
                    }
                } catch (Exception ex) {
                }
            }

            return resultNumberOfRows;
        }

        public boolean HasGroups() {
            return (getGroupColumn() != null);
        }

        public Column getGroupColumn() {
            for (Column column : Columns) {
                if (column.IsGroupColumn()) {
                    return column;
                }
            }

            return null;
        }

        /**
         * When any caption needs more than one line, splits every caption into chunks of its width
         * and pads each with "" to the same count. getTableBorderLinesCount then becomes that
         * count plus 2.
         */
        private void wrapTitleWithLongText() {
            int numberOfRowsToSplit = getNumberOfRowsToSplitInTitle();
            if (numberOfRowsToSplit > 1) {
                for (int columnId = 0; columnId < Columns.size(); columnId++) {
                    String currentCellValue = "";
                    try {
                        currentCellValue = Columns.get(columnId).Text;
                    } catch (Exception e) {
                    }

                    List<String> splittedText = AppUtils.chunkString(currentCellValue, Columns.get(columnId).GetWidth());
                    int initialRowsLength = splittedText.size();
                    Columns.get(columnId).SplittedText.addAll(splittedText);
                    for (int i = initialRowsLength; i < numberOfRowsToSplit; i++) {
                        Columns.get(columnId).SplittedText.add("");
                    }
                }
            }
        }

        /**
         * Expands each data row into as many lines as its longest cell needs, with every column
         * padded to that count. A barcode column's value goes to the last of those lines with
         * blanks above it. For example, "abcdefgh" at width 3 next to "xy" gives
         * ["abc","def","gh"] and ["xy","",""].
         */
        private void wrapRowsWithLongTextParallely() {
            int tableRowsCount = GetRowsNumber();
            List<List<String>> tempColumnsData = new ArrayList<List<String>>();
            for (int tableRowIndex = 0; tableRowIndex < tableRowsCount; tableRowIndex++) {
                int numberOfRowsToSplit = getNumberOfRowsToSplit(tableRowIndex);

                for (int columnId = 0; columnId < Columns.size(); columnId++) {
                    Column currentColumn = Columns.get(columnId);
                    String currentCellValue = "";
                    try {
                        currentCellValue = Columns.get(columnId).Rows.get(tableRowIndex);
                    } catch (Exception e) {
                    }

                    tempColumnsData.add(new ArrayList<String>());

                    if (numberOfRowsToSplit > 1) {
                        if (!AppUtils.isNullOrEmpty(currentColumn.Design) && currentColumn.Design.equals("BARCODE")) {
                            for (int i = 0; i < numberOfRowsToSplit - 1; i++) {
                                tempColumnsData.get(columnId).add("");
                            }
                            tempColumnsData.get(columnId).add(currentCellValue);
                        } else {
                            List<String> splittedText = AppUtils.chunkString(currentCellValue, Columns.get(columnId).GetWidth());
                            int initialRowsLength = splittedText.size();
                            tempColumnsData.get(columnId).addAll(splittedText);
                            for (int i = initialRowsLength; i < numberOfRowsToSplit; i++) {
                                tempColumnsData.get(columnId).add("");
                            }
                        }
                    } else {
                        tempColumnsData.get(columnId).add(currentCellValue);
                    }
                }
            }
            try {
                for (int i = 0; i < Columns.size(); i++) {
                    Columns.get(i).Rows = tempColumnsData.get(i);
                }
            }
            catch (Exception e)
            {}
        }

        public void IncreaseLastRowIndexAddedToFile() {
            m_LastRowIndexAddedToFile++;

        }
        public int getLastRowIndexAddedToFile() {
            return m_LastRowIndexAddedToFile;
        }
        
        public void setLastRowIndexAddedToFile(int lastRowIndexAddedToFile) {
        	m_LastRowIndexAddedToFile = lastRowIndexAddedToFile;
        }

        /**
         * Uses direct COLUMN children only and orders them by LEFT, so output follows horizontal
         * position whatever the XML order.
         */
        private void initiateColumns(Node node) {

            NodeList nodeList = node.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node currentNode = nodeList.item(i);
                if (currentNode.getNodeType() == Node.ELEMENT_NODE && (currentNode.getNodeName().equals(sf_ColumnTagName))) {
                    Columns.add(new Column(currentNode));
                }
            }

            Comparator<Column> columnsComparator = new Comparator<Column>() {
                @Override
                public int compare(Column lhs, Column  rhs) {
                    if (lhs.Left > rhs.Left) {
                        return 1;
                    } else if (lhs.Left < rhs.Left) {
                        return -1;
                    }
                    return 0;
                }
            };

            Collections.sort(Columns, columnsComparator);
        }

        /**
         * A table keeps its DESIGN text unchanged, without the image or barcode rewriting labels
         * get.
         */
        @Override
        protected void tryInitiateDesign(NamedNodeMap nodeAttributes) {
            if (!m_ShouldUseDesignAttributes) {
                return;
            }
            try {
                String design = nodeAttributes.getNamedItem(sf_DesignTagName).getNodeValue();
                if (!AppUtils.isNullOrEmpty(design)) {

                    Design = design;
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected void initiateText(Node node) {
            Text = node.getAttributes().getNamedItem(sf_CaptionTagName).getNodeValue();
        }

        /**
         * Full papers the rows fill at tables-area height minus header rows: 60 rows at 27 per
         * paper give 2.
         */
        public int GetFullPagesCount(int tablesAreaHeigth) {
            int fullPages = (int) ((double) this.GetRowsNumber() / (tablesAreaHeigth - getTableBorderLinesCount()));
            return fullPages;
        }

        /**
         * Rows left for a partial last paper, 0 when the rows divide evenly: 60 rows at 27 per
         * paper leave 6.
         */
        public int GetLastPageRowsCount(int tablesAreaHeigth) {
            double linesOnLastPage = (double) this.GetRowsNumber() / (tablesAreaHeigth - getTableBorderLinesCount());
            
            if (linesOnLastPage > (int)linesOnLastPage) {
                return this.GetRowsNumber() % (tablesAreaHeigth - getTableBorderLinesCount());
            }
            return 0;
        }
        /**
         * Wrapped caption lines plus the two border rows, or 3 when the caption is not wrapped.
         */
        public int getTableBorderLinesCount() {
        	if(Columns.size() > 0 && Columns.get(0).SplittedText.size() > 0){
        		return Columns.get(0).SplittedText.size() + 2;
        	}
			return sf_TableBorderLinesCount;
		}
        /**
         * Rows available on the current paper: the table height when there is one paper, otherwise
         * the distance from Top to the last, first or middle bound; an unset bound gives 0.
         */
        public int GetHeightForCurrentPageForSingleTable(Document document) {
        	int result = 0;
        	int numberOfPapers = m_Report.getNumberOfPapers(document);

			if(m_CurrentPaper == numberOfPapers){
        		if(numberOfPapers == 1){
        			result = GetHeight();
        		}
        		else if(MaxBottomLastPage > 0){
        			result = MaxBottomLastPage - Top;
        		}
        	}
        	else if(m_CurrentPaper == 1){
        		if(MaxBottomFirstPage > 0){

        			result = MaxBottomFirstPage - Top;
        		}
        	}
        	else{
        		if(MaxBottomAllButPage > 0){

            		result = MaxBottomAllButPage - Top;
        		}
        	}
			return result;
        }

        public boolean IsShowHeader() {
            return (Design == null || !Design.equals(sf_TableWithNoHeader));
        }

        /**
         * The longest column decides the row count; a table without columns has 0.
         */
        public int GetRowsNumber() {
            int rowsNumber = 0;
            if (Columns.size() == 1) {
                rowsNumber = Columns.get(0).Rows.size();
            } else if (Columns.size() > 1) {
                rowsNumber = Columns.get(0).Rows.size();
                for (Column aTableColumnLabel : Columns) {
                    rowsNumber = Math.max(aTableColumnLabel.Rows.size(), rowsNumber);
                }
            }
            return rowsNumber;
        }

        /**
         * For example, height 15 with 3 header rows and 13 data rows needs 16 rows, so this is
         * true.
         */
        public boolean IsRowsCountExceedHeight() {
            return (this.GetRowsNumber() + (getTableBorderLinesCount()) > this.GetHeight());
        }


        /**
         * Example: FromPage 1 and 27 rows per paper give 27 on paper 2. A table's own first paper
         * always starts at 0.
         */
        public int getStartRowIndexForPage(int currentPage) {
			int result = 0;
			if(currentPage > FromPage){
				// The shared tables-area height, not this table's own height, sets the rows per
				// paper for every table.
				result = ((currentPage - FromPage) 
						* (m_Report.getTablesAreaHeigth()  
								- getTableBorderLinesCount()));
			}
			return result;
		}

		/**
		 * Before the table's last paper, ends after the rows that fit all papers so far: FromPage
		 * 1, paper 2 and 27 rows per paper give 54. On ToPage it returns every row and, for the
		 * last table, clears m_CurrentTablePrintingIndex; after ToPage it returns 0.
		 */
		public int getEndRowIndexForPage(int currentPage) {
			int result = 0;
			if(currentPage < ToPage){
				result = ((currentPage-FromPage + 1)
						* (m_Report.getTablesAreaHeigth()  
								- getTableBorderLinesCount()));
			}
			else if(currentPage == ToPage){
                if(m_Report.Tables.get(m_Report.Tables.size()-1).equals(this))
                {
                    m_CurrentTablePrintingIndex = -1;
                }
				result = GetRowsNumber();
			}
			return result;
		}

		/**
		 * Sums the row counts of the first currentPage papers: [15,20,7] and paper 2 give 35.
		 */
		public int getTotalLinesUntilPage(int currentPage) {
			int result = 0;
			for (int i = 0; i< LinesToPages.size(); i++){
			    if(i<currentPage) {
                    result += LinesToPages.get(i);
                }
			}
			return result;
		}
    }

    /**
     * Byte sequences written before and after text in one font size or weight.
     */
    private static class FontWraper {
        public byte[] Start;
        public byte[] End;

        public FontWraper(byte[] startFontProperties, byte[] endFontProperties) {
            Start = startFontProperties;
            End = endFontProperties;
        }
    }
}
