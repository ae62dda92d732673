/*
 * Lays out and paints a chart legend. render takes the target area, settles the display mode,
 * works out how many items fit, splits each item's label into at most two text columns, sizes
 * those columns, places the legend box on its side and then paints each item. Left and right
 * placements stack items in one column, while top and bottom spread them over columns and rows.
 * Most layout values live in transient fields that render fills in order and the later helpers
 * read, so those helpers depend on render running first. adjustBounds removes the legend's space
 * from a plot rectangle, and findItemAtCoords maps a pixel back to an item index using the same
 * row and column geometry.
 */
package app.layout;

import app.chart.CheckableLabel;
import app.chart.ChartContext;
import app.chart.EndCap;
import app.chart.Rect2;

import pattern.fill.Brush;
import pattern.fill.BufferedRenderer;
import pattern.fill.ChartTheme;
import pattern.fill.PixelPoint;
import pattern.fill.Renderer;
import pattern.fill.ShapeStyle;

import app.text.Strings;

import app.config.ChartConfigurator;

import app.util.MathHelper;

import java.lang.reflect.Array;

public class LegendView extends CheckableLabel
{
  /**
   * Mode in effect for the current render, derived from displayState by updateCurrentState, where
   * AUTO becomes ITEM or PAGED.
   */
  public transient Mode currentState;
  
  /**
   * Inclusive range of item indices laid out in this render; when lastIndex is below firstIndex,
   * render positions and paints nothing.
   */
  protected transient int firstIndex;
  
  protected transient int lastIndex;
  
  private int spacing;
  
  private int margin;
  
  private int padding;
  
  private int columnCount;
  
  private int rowCount;
  
  private boolean clipped;
  
  private boolean reversed;
  
  private Brush border;
  
  private RowLayout caption;
  
  /**
   * Rounded border width, or the label style offset when a label alignment is set; it moves the
   * box inward from the area edges.
   */
  private transient int indentWidth;
  
  private transient int labelHeight;
  
  /**
   * Cleared by applyCellStyle after it has already advanced cursorX by the column width, so
   * paintItem does not add that width a second time.
   */
  private transient boolean itemAdvanced;
  
  /**
   * Upper limit on items per render, taken from computeScrollOffset and capped at the page size
   * when paging.
   */
  private transient int maxVisible;
  
  private transient int cursorX;
  
  private transient int cursorY;
  
  /**
   * Width of one space in the current text paint minus one; paintItem adds it after every column.
   */
  private transient int spaceWidth;
  
  /**
   * For each laid-out row, the label split into columns; only columns 0 and 1 are ever filled.
   */
  private transient String[][] cells;
  
  private transient int rowHeight;
  
  private LayoutElement itemLayout;
  
  private GrowingList cellCache;
  
  /**
   * x of the item's symbol rectangle, which becomes the left edge of the bounds built in
   * paintItem.
   */
  private transient int originX;
  
  /**
   * x where the item's text starts.
   */
  private transient int anchorX;
  
  private transient int subtitleOffset;
  
  /**
   * Summed width of both text columns plus spacing, as returned by measureColumns.
   */
  private transient int textHeight;
  
  /**
   * Width of the content in side placements, set by computeRowHeights.
   */
  private transient int contentHeight;
  
  /**
   * Width of the bounds saved by render while the legend is not shown, then reused as a fixed
   * size.
   */
  private int frameHeight;
  
  /**
   * Height of the bounds saved by render while the legend is not shown.
   */
  private int frameWidth;
  
  private boolean fullWidth;
  
  protected boolean autoSize = true;
  
  /**
   * Only slots 0 and 1 are used; with autoSize on, measureColumns recomputes them on each render,
   * otherwise the preset widths stay.
   */
  protected int[] columnWidths = new int[10];
  
  private boolean visible = true;
  
  private boolean highlighted = false;
  
  private Weight alignment = Weight.NORMAL;
  
  private Mode displayState = Mode.AUTO;
  
  private boolean paginate = true;
  
  /**
   * Percentage used to shift the box: side legends move their top down by this share of the
   * height, while top and bottom legends shift sideways by this share of the spare width.
   */
  private int splitPercent = 10;
  
  private LegendPlacement placement = LegendPlacement.RIGHT;
  
  /**
   * Row cap for top and bottom placements; reset to 10 whenever AUTO resolves to PAGED.
   */
  private int maxRows = 10;
  
  /**
   * Pixels between text columns and between text and symbol; a positive gap also widens each top
   * or bottom item by gap plus 16.
   */
  private int gap = 2;
  
  public LegendView(ChartContext chartContext)
  {
    super(chartContext);
    resetState();
    getTooltip().getDrawBuffer().setTheme(ChartTheme.DEFAULT);
    this.labelStyle.setSpacing(3);
    this.labelStyle.setWrap(true);
  }
  
  private ChartConfigurator discardBuffer()
  {
    this.context.getConfigurator();
    return null;
  }
  
  /**
   * Returns how many items of itemSize fit from start along the main axis: down to the bottom edge
   * for side legends, across to the right edge for top and bottom ones. When the legend is not
   * shown, the saved frame size replaces the live extent, and for top or bottom the limit becomes
   * the renderer's origin Y minus half the saved frame height.
   */
  private int computeMaxItems(int start, int itemSize)
  {
    if (this.isVertical())
    {
      if (this.isShown()) {
        return this.computeSpan(start, this.bounds.getBottom(), this.bounds.getBottom() - this.bounds.getY(), this.bounds.getY(), itemSize);
      }
      int top = this.bounds.getY();
      int height = this.frameWidth;
      return this.computeSpan(start, top + height, height, this.bounds.getY(), itemSize);
    }
    if (this.isShown()) {
      return this.computeSpan(start, this.bounds.getRight(), this.bounds.getRight() - this.bounds.getX(), 0, itemSize);
    }
    return this.computeSpan(start, this.context.getRenderer().getOriginY() - MathHelper.round(this.frameHeight / 2.0), this.frameHeight, 0, itemSize);
  }
  
  private void applyItemText()
  {
    // Gives the item layout's helper to the context only while the layout is not yet laid out;
    // after that the context helper is set to null.
    this.context.setLayoutHelper(this.getItemLayout().isLaidOut() ? null : this.getItemLayout().getLayoutHelper());
  }
  
  private void positionLegend()
  {
    // Height is row height times row count plus 2, for example 3 rows of 18 give 56, with the
    // caption's height plus 2 and its header metric height added when a caption shows.
    int height = this.rowHeight * this.rowCount + 2;
    if (this.hasCaption())
    {
      height += this.getCaption().getHeight() + 2;
      if (!this.getCaption().isHeaderHidden()) {
        height += Math.abs(this.getCaption().getMetrics().getHeight());
      }
    }
    // Bottom placement anchors the box to the bottom edge, by the computed height when shown or
    // the saved frame size when not.
    if ((this.getPlacement() == LegendPlacement.BOTTOM) && (!this.isSelected()))
    {
      if (this.isShown()) {
        this.setTop(this.bounds.getBottom() - height);
      } else {
        this.setTop(this.bounds.getBottom() - this.frameWidth);
      }
    }
    else if (this.isShown()) {
      this.setRight(this.bounds.getY() + height);
    } else {
      this.setRight(this.bounds.getY() + this.frameWidth);
    }
    // The computed height is written back in every branch, even when the saved frame size was used
    // to place the box.
    this.bounds.height = height;
  }
  
  // Splits the item's label at the separator into at most two columns.
  private void splitCellText(int row, int itemIndex)
  {
    String text = this.context.formatLabel(itemIndex);
    int column = 0;
    int separatorIndex;
    // Each pass cuts the piece before the separator into the current column and keeps the rest.
    // With separator S, text aSbSc gives a and b in columns 0 and 1, and c is dropped because two
    // columns are full; aSb gives a, and the remaining b lands in column 1 after the loop. A label
    // with no separator goes whole into column 0.
    do
    {
      separatorIndex = text.indexOf(Strings.SEPARATOR);
      if (separatorIndex != -1)
      {
        this.cells[row][column] = text.substring(0, separatorIndex);
        text = text.substring(separatorIndex + 1);
        column++;
      }
    } while ((separatorIndex != -1) && (text.length() != 0) && (column <= 1));
    if ((text.length() != 0) && (column <= 1)) {
      this.cells[row][column] = text;
    }
  }
  
  private void applyCellStyle(int column, boolean emphasized)
  {
    // Emphasized cells use STYLE_2 and advance cursorX here, clearing itemAdvanced so that
    // paintItem skips its own advance; plain cells only switch to STYLE_0.
    if (emphasized)
    {
      this.context.getRenderer().setStyle(ShapeStyle.STYLE_2);
      this.cursorX += this.columnWidths[column];
      this.itemAdvanced = false;
    }
    else
    {
      this.context.getRenderer().setStyle(ShapeStyle.STYLE_0);
    }
  }
  
  private void syncBounds()
  {
    // When shown, width and height are rebuilt from the current edges; otherwise the saved frame
    // size is restored, with frameHeight as width and frameWidth as height.
    if (this.isShown())
    {
      this.bounds.height = (this.bounds.getBottom() - this.bounds.getY());
      this.bounds.width = (this.bounds.getRight() - this.bounds.getX());
    }
    else
    {
      this.bounds.height = this.frameWidth;
      this.bounds.width = this.frameHeight;
    }
  }
  
  private int measureColumns(int rows)
  {
    // With autoSize on, each of the two column widths becomes gap plus the widest rounded text
    // width in that column over the laid-out rows. The rows argument is not read.
    if (this.autoSize)
    {
      Renderer renderer = this.context.getRenderer();
      for (int column = 0; column < 2; column++)
      {
        this.columnWidths[column] = 0;
        for (int index = this.firstIndex; index <= this.lastIndex; index++)
        {
          String text = this.cells[(index - this.firstIndex)][column];
          if (text != null) {
            this.columnWidths[column] = Math.max(this.columnWidths[column], this.gap + MathHelper.round(renderer.getTextWidth(text)));
          }
        }
      }
    }
    // Total is twice the space width minus one plus both columns; for widths 40 and 25 with a
    // space width of 3 it is 5 + 65 = 70.
    int total = this.spaceWidth * 2 - 1;
    for (int column = 0; column < 2; column++) {
      total += this.columnWidths[column];
    }
    return total;
  }
  
  /**
   * Lays out top and bottom placements, despite the name.
   */
  private void layoutVertical()
  {
    int width;
    if (this.isShown())
    {
      // Each column is text width plus gap plus symbol width, columns are 6 apart and the row is
      // padded by 10; two columns of 50 give 116, and a header adds columnCount * 13 + 12.
      int columnWidth = this.textHeight + this.gap + this.labelHeight;
      width = columnWidth * this.columnCount + 10 + (this.columnCount - 1) * 6;
    }
    else
    {
      width = this.frameHeight;
    }
    if (this.hasHeader()) {
      width = width + (this.columnCount * 13 + 4) + 8;
    }
    int requiredWidth = this.hasCaption() ? Math.max(width, this.getCaption().getMinWidth()) : width;
    // Half the width, clamped to the chart width, centers the box on the renderer's origin Y
    // value. When the box is shown, splitPercent of the spare span moves it sideways.
    int halfWidth = Math.min(this.context.getWidth(), requiredWidth) / 2;
    if (!this.isSelected()) {
      if (this.isShown()) {
        int shift = MathHelper.round(this.splitPercent * 1.0 * (this.context.getCount() - this.context.getSize() - halfWidth * 2) * 0.01);
        this.bounds.setX(this.context.getRenderer().getOriginY() - halfWidth + shift);
      } else {
        this.bounds.setX(this.context.getRenderer().getOriginY() - halfWidth);
      }
    }
    this.setSpan(this.bounds.x + halfWidth * 2);
    int left = this.bounds.x;
    // A header reserves 15 pixels at the left, and its marks start 4 pixels inside the box.
    if (this.hasHeader())
    {
      this.subtitleOffset = (this.bounds.x + 4);
      left += 15;
    }
    this.setTextPositions(left);
    this.syncBounds();
  }
  
  private void updateCurrentState()
  {
    // AUTO becomes ITEM when highlighted or when the context index is above 1; otherwise it
    // becomes PAGED and the row cap goes back to 10. Any other mode is used as set.
    if (this.displayState == Mode.AUTO) {
      if ((this.highlighted) || (this.context.getIndex() > 1))
      {
        this.currentState = Mode.ITEM;
      }
      else
      {
        this.discardBuffer();
        this.maxRows = 10;
        this.currentState = Mode.PAGED;
      }
    } else {
      this.currentState = this.displayState;
    }
  }
  
  private static int resolveSize(int size, int percent, int total)
  {
    // Zero means a percentage of total in integer math; size 0 with 3 percent of 400 gives 12, and
    // any other size is used as given.
    return size == 0 ? percent * total / 100 : size;
  }
  
  private int computeSpan(int start, int limit, int available, int extra, int itemSize)
  {
    // Returns 0 when start is already at or past the limit, or when itemSize is not positive,
    // which also keeps the division safe.
    if ((start < limit) && (itemSize > 0)) {
      // Fits (available width, or the chart width for a full-width top or bottom legend, minus
      // both border widths, minus start, plus extra) divided by itemSize, truncated and capped at
      // maxVisible; 300 with border 1, start 8 and item 58 gives 290 / 58 = 5.
      return Math.min((int)((double)(((!this.isVertical()) && (this.getFullWidth()) ? this.context.getWidth() : available) - this.resolveBorder().getWidth() * 2 - start + extra) / itemSize), this.maxVisible);
    }
    return 0;
  }
  
  private void setTextPositions(int position)
  {
    // Content starts 6 pixels in. With the item layout's side ON, the symbol comes first and the
    // text follows after symbol width + 4 + gap; otherwise the text comes first and the symbol
    // follows after text width + gap.
    position += 6;
    if (this.getItemLayout().side == Toggle.ON)
    {
      this.originX = position;
      this.anchorX = (position + this.labelHeight + 4 + this.gap);
    }
    else
    {
      this.anchorX = position;
      this.originX = (position + this.textHeight + this.gap);
    }
  }
  
  private int computeScrollOffset()
  {
    Mode mode = this.currentState;
    int offset;
    if ((mode != Mode.ITEM) && (mode != Mode.POINT))
    {
      this.discardBuffer();
      offset = 0;
    }
    else
    {
      if (this.context.getStart() > 0)
      {
        this.context.getPoint(0);
        throw null;
      }
      offset = 0 - this.firstIndex;
    }
    // The result never goes below zero; for ITEM and POINT it starts as the negated first index.
    return Math.max(0, offset);
  }
  
  /**
   * Lays out left and right placements, despite the name.
   */
  private void layoutHorizontal()
  {
    // Selected or left legends keep their left edge and step past a visible border. Right legends
    // pull the right edge in by the tooltip offset and the border, then take x from the content
    // width so the box ends there.
    if ((this.isSelected()) || (this.placement == LegendPlacement.LEFT))
    {
      if ((!this.isSelected()) && (this.resolveBorder().isVisible())) {
        this.bounds.setX(this.bounds.getX() + this.indentWidth + 1);
      }
      this.computeRowHeights();
    }
    else
    {
      if (this.getTooltip().isEnabled()) {
        this.bounds.setRight(this.bounds.getRight() - Math.max(0, this.getTooltip().getOffset()));
      }
      if (this.resolveBorder().isVisible()) {
        this.bounds.setRight(this.bounds.getRight() - this.indentWidth - 1);
      }
      this.computeRowHeights();
      this.bounds.setX(this.bounds.getRight() - this.contentHeight);
      if (this.hasHeader()) {
        this.bounds.setX(this.bounds.getX() - 7);
      }
    }
    int left;
    if (this.hasHeader())
    {
      int x = this.bounds.getX();
      this.subtitleOffset = (x + 4);
      left = x + 15;
    }
    else
    {
      left = this.bounds.getX();
    }
    // The right edge becomes left plus the content width, so a header's 15 pixels widen the box
    // rather than eat into the content.
    this.bounds.setRight(this.contentHeight + left);
    this.setTextPositions(left);
    this.syncBounds();
  }
  
  private void computeRowHeights()
  {
    // Side legend width is text columns plus 10, plus gap, symbol width and 5 when shown, and at
    // least the caption's minimum width; text 70, gap 2 and symbol 12 give 99. When hidden, the
    // saved frame size is used instead.
    this.textHeight = this.measureColumns(this.rowCount);
    this.contentHeight = (this.textHeight + 10);
    this.labelHeight = this.getItemLayout().computeWidth(this.textHeight);
    if (this.isShown())
    {
      this.contentHeight += this.gap + this.labelHeight + 5;
      if (this.hasCaption()) {
        this.contentHeight = Math.max(this.contentHeight, this.getCaption().getMinWidth());
      }
    }
    else
    {
      this.contentHeight = this.frameHeight;
    }
  }
  
  private int findItemIndex(int itemHeight, int y)
  {
    // Rows are itemHeight tall from the text top. A y on a shared boundary matches the earlier
    // row, and the row is mirrored when reversed; -1 means no row contains y.
    for (int row = 0; row < this.rowCount; row++)
    {
      int rowTop = this.computeTextStart() + 1 + row * itemHeight;
      if ((y >= rowTop) && (y <= rowTop + itemHeight)) {
        return this.isReversed() ? this.rowCount - row - 1 : row;
      }
    }
    return -1;
  }
  
  private void paintItems()
  {
    this.discardBuffer();
    // The cache is cleared unless it is dirty, so stored entries survive only when they are about
    // to be reused.
    if (!this.getCellCache().isDirty()) {
      this.cellCache.clear();
    }
    // Reversed legends paint from lastIndex down but still number positions from 0, matching the
    // row order used by allocateCells.
    if (this.reversed) {
      for (int index = this.lastIndex; index >= this.firstIndex; index--) {
        this.paintItem(index, this.lastIndex - index);
      }
    } else {
      for (int index = this.firstIndex; index <= this.lastIndex; index++) {
        this.paintItem(index, index - this.firstIndex);
      }
    }
  }
  
  private void paintItem(int itemIndex, int position)
  {
    Rect2 itemBounds = new Rect2();
    // Positions at or beyond maxVisible are skipped before anything is drawn.
    if (position >= this.maxVisible) {
      return;
    }
    Renderer renderer = this.context.getRenderer();
    renderer.getDrawBuffer().setSource(this.getLayoutHelper());
    renderer.getDrawBuffer().setFlag(false);
    this.applyItemText();
    int left = this.anchorX;
    this.cursorY = (this.computeTextStart() + 1);
    int right = this.originX;
    int row;
    int columnOffset;
    // Top and bottom legends wrap positions into rows of columnCount. Each column step is text +
    // symbol + gap plus 6, or plus 21 with a header; with 3 columns, position 4 falls in row 1 and
    // is shifted by one column step.
    if (!this.isVertical())
    {
      row = position / this.columnCount;
      int columnWidth = this.textHeight + this.labelHeight + this.gap;
      columnOffset = (this.hasHeader() ? columnWidth + 21 : columnWidth + 6) * (position % this.columnCount);
      left += columnOffset;
      right += columnOffset;
    }
    else
    {
      row = position;
      columnOffset = 0;
    }
    // Text sits half the row spacing below the top of its row.
    this.cursorY += row * this.rowHeight + this.spacing / 2;
    // A parent's legend resolver may move the item, and its coordinates replace the computed ones.
    if (this.context.getParent() != null)
    {
      ItemBounds requested = new ItemBounds(itemIndex, left, this.cursorY, right);
      ItemBounds resolved = this.context.getParent().getLegendResolver().resolveItemBounds(this, requested);
      left = resolved.getLeft();
      this.cursorY = resolved.getTop();
      right = resolved.getRight();
    }
    this.cursorX = left;
    if (this.clipped)
    {
      if ((this.currentState != Mode.ITEM) && (this.currentState != Mode.POINT))
      {
        renderer.getGraphics();
        throw null;
      }
      renderer.getGraphics();
      this.context.getItem(itemIndex, !this.highlighted);
      throw null;
    }
    int indent = 0;
    for (int column = 0; column < 2; column++)
    {
      String text = this.cells[position][column];
      this.itemAdvanced = true;
      if (text != null)
      {
        // ITEM mode always draws plain text. Otherwise column 0 is emphasized for the listed
        // alignments, and column 1 for HIGH, SIXTH, SEVENTH and EIGHTH.
        if (this.currentState == Mode.ITEM)
        {
          renderer.setStyle(ShapeStyle.STYLE_0);
        }
        else if (column == 0)
        {
          if ((this.alignment == Weight.THIRD) || (this.alignment == Weight.FOURTH) || (this.alignment == Weight.FIFTH) || (this.alignment == Weight.SIXTH) || (this.alignment == Weight.SEVENTH) || (this.alignment == Weight.LOW) || (this.alignment == Weight.NORMAL)) {
            this.applyCellStyle(column, true);
          } else {
            this.applyCellStyle(column, false);
          }
        }
        else if (column == 1)
        {
          if ((this.alignment == Weight.HIGH) || (this.alignment == Weight.SIXTH) || (this.alignment == Weight.SEVENTH) || (this.alignment == Weight.EIGHTH)) {
            this.applyCellStyle(column, true);
          } else {
            this.applyCellStyle(column, false);
          }
        }
        if (text.length() != 0)
        {
          // With a header the text drops one pixel.
          int y = this.hasHeader() ? this.cursorY + 1 : this.cursorY;
          // Reuse the cached entry when one exists, otherwise record this one
          if ((this.cellCache.isDirty()) && (this.cellCache.size() > itemIndex))
          {
            LegendEntry entry = this.cellCache.getItemAt(itemIndex);
            if (column == 0)
            {
              this.cursorX = entry.getPosition();
              indent = entry.getIndent();
              text = entry.getText();
              renderer.setStyle(entry.getStyle());
            }
            else
            {
              text = entry.getAlternateText();
            }
          }
          else
          {
            LegendEntry entry = this.cellCache.getItemAt(itemIndex);
            if (column == 0)
            {
              entry.setPosition(this.cursorX);
              entry.setIndent(indent);
              entry.setText(text);
              // The second column is fetched through getCellText so the entry holds both texts
              // when it is reused.
              entry.setAlternateText(this.getCellText(position, 1));
              entry.setStyle(renderer.getStyle());
            }
          }
          renderer.drawText(this.cursorX, y, text);
        }
      }
      // Each column advances the cursor by its width unless applyCellStyle already did, then by
      // one space.
      if (this.itemAdvanced) {
        this.cursorX += this.columnWidths[column];
      }
      this.cursorX += this.spaceWidth;
    }
    // A dirty cache supplies the stored rectangle. Otherwise the symbol rectangle starts at
    // originX with the symbol width and row height + 1; it loses 2 at the top and spacing + 3 at
    // the bottom, except in compact layouts, where only the first item loses the top and only the
    // last loses the bottom.
    if (this.cellCache.isDirty())
    {
      itemBounds = this.cellCache.getItemAt(itemIndex).getBounds();
    }
    else
    {
      itemBounds.x = right;
      itemBounds.width = this.labelHeight;
      itemBounds.y = this.cursorY;
      itemBounds.height = (this.rowHeight + 1);
      if ((!this.getItemLayout().compact) || (position == 0))
      {
        itemBounds.y += 2;
        itemBounds.height -= 2;
      }
      if ((!this.getItemLayout().compact) || (position == this.lastIndex - this.firstIndex))
      {
        itemBounds.height -= this.spacing + 3;
      }
      this.cellCache.getItemAt(itemIndex).setBounds(itemBounds);
    }
    if ((this.currentState != Mode.ITEM) && (this.currentState != Mode.POINT)) {
      this.notifyItemBounds(null, -1, itemBounds);
    } else if (this.highlighted) {
      this.context.getItem(itemIndex, false);
      this.isVertical();
      if (renderer instanceof BufferedRenderer) {
        throw null;
      }
      this.notifyItemBounds(null, -1, itemBounds);
    } else {
      this.context.prepareItem(itemIndex);
      this.notifyItemBounds(null, -1, itemBounds);
    }
    // A visible border draws a separator before every item but the first: across the box for side
    // legends, and upright at the column offset for top and bottom.
    if ((position > 0) && (this.border != null) && (this.border.isVisible()))
    {
      renderer.setPathClip(this.border);
      if (this.isVertical()) {
        renderer.moveTo(this.getBounds().getX(), this.getBounds().getRight(), this.cursorY - this.spacing / 2);
      } else {
        renderer.drawPoint(this.getBounds().getX() + columnOffset + 2, this.getBounds().getY(), this.getBounds().getBottom());
      }
    }
  }
  
  private void notifyItemBounds(ChartConfigurator configurator, int index, Rect2 rect)
  {
    // The rectangle goes to the item layout only when the symbol width is positive; the other
    // arguments are not read.
    if ((this.labelHeight > 0) && (this.labelHeight > 0)) {
      this.itemLayout.attachView(rect);
    }
  }
  
  private int computeTextStart()
  {
    // Items start below the caption: the bounds top plus the caption height, plus its header
    // metric height when that header is shown.
    int top = this.getBounds().getY();
    if (this.hasCaption())
    {
      top += this.getCaption().getHeight();
      if (!this.getCaption().isHeaderHidden()) {
        top += Math.abs(this.getCaption().getMetrics().getHeight());
      }
    }
    return top;
  }
  
  private Brush resolveBorder()
  {
    return this.getBorder();
  }
  
  private String getCellText(int row, int column)
  {
    // Side legends index rows directly; top and bottom legends shift the row by maxVisible -
    // lastIndex - 1.
    if (this.isVertical()) {
      return this.cells[row][column];
    }
    return this.cells[(row + this.maxVisible - this.lastIndex - 1)][column];
  }
  
  private void allocateCells()
  {
    // One row per index in range, each with 10 slots; reversed legends put lastIndex in row 0.
    this.cells = ((String[][])Array.newInstance(String.class, new int[] { this.lastIndex - this.firstIndex + 1, 10 }));
    if (this.isReversed()) {
      for (int index = this.lastIndex; index >= this.firstIndex; index--) {
        this.splitCellText(this.lastIndex - index, index);
      }
    } else {
      for (int index = this.firstIndex; index <= this.lastIndex; index++) {
        this.splitCellText(index - this.firstIndex, index);
      }
    }
  }
  
  public Rect2 adjustBounds(Rect2 rect)
  {
    int left = rect.getX();
    int top = rect.getY();
    int right = rect.getRight();
    int bottom = rect.getBottom();
    // A visible, unselected legend moves the plot edge that faces it to the legend's far edge,
    // adjusted for tooltip size or offset on the right and top sides.
    if ((this.isVisibleFlag()) && (!this.isSelected()))
    {
      if (this.placement == LegendPlacement.LEFT)
      {
        left = this.bounds.getRight();
        right = (int)rect.getMaxX();
      }
      else if (this.placement == LegendPlacement.RIGHT)
      {
        right = this.bounds.getX();
        if (this.getTooltip().isEnabled()) {
          right += Math.min(0, this.getTooltip().getOffset());
        }
      }
      else if (this.placement == LegendPlacement.TOP)
      {
        top = this.bounds.getBottom();
        if (this.getTooltip().isEnabled()) {
          top += Math.max(0, this.getTooltip().getSize());
        }
      }
      else if (this.placement == LegendPlacement.BOTTOM)
      {
        bottom = this.bounds.y;
      }
    }
    // A margin is then removed on the legend's side: margin or 3 percent of the chart width for
    // side legends, which is 15 for a width of 500, and padding or 4 percent of getOrder for top
    // and bottom. The rectangle is changed in place and returned.
    if (this.isVertical())
    {
      int offset = resolveSize(this.getMargin(), 3, this.context.getWidth());
      if (this.getPlacement() == LegendPlacement.LEFT) {
        left += offset;
      } else {
        right -= offset;
      }
    }
    else
    {
      int offset = resolveSize(this.getPadding(), 4, this.context.getOrder());
      if (this.getPlacement() == LegendPlacement.TOP) {
        top += offset;
      } else {
        bottom -= offset;
      }
    }
    rect.x = left;
    rect.y = top;
    rect.width = (right - left);
    rect.height = (bottom - top);
    return rect;
  }
  
  @Override
  public void attachView(ChartContext chartContext)
  {
    super.attachView(chartContext);
    // An existing item layout is re-linked to this legend so it refers back to its current owner.
    if (this.itemLayout != null) {
      this.itemLayout.owner = this;
    }
  }
  
  protected boolean hasCaption()
  {
    // A caption counts only when it is enabled and its text is not empty.
    return (this.getCaption().isEnabled()) && (!"".equals(this.getCaption().getText()));
  }
  
  public int findItemAtCoords(int x, int y)
  {
    // Returns the item index under the point, or -1. Side legends use the row alone, while top and
    // bottom legends split the width evenly into columns and combine the row and column.
    if (this.getBounds().contains(x, y))
    {
      this.context.getRenderer().setTextPaint(this.getTextPaint());
      int itemHeight = this.computeRowHeight();
      if (this.isVertical())
      {
        if (this.rowCount > 0) {
          int row = this.findItemIndex(itemHeight, y);
          if ((row != -1) && (row <= this.lastIndex - this.firstIndex)) {
            return row + this.firstIndex;
          }
        }
      }
      else if (this.columnCount > 0)
      {
        int columnWidth = (this.getBounds().getRight() - this.getBounds().getX()) / this.columnCount;
        int found = -1;
        for (int column = 0; column < this.columnCount; column++)
        {
          int columnLeft = this.getBounds().getX() + 1 + column * columnWidth;
          if ((x >= columnLeft) && (x <= columnLeft + columnWidth))
          {
            found = this.findItemIndex(itemHeight, y);
            if (found != -1)
            {
              int rowStart = found * this.columnCount;
              int index;
              // Reversed layouts mirror the column and shift back by the slots missing from a
              // partial last row; with 5 items in 3 columns, row 0 column 0 gives 2 - 1 = 1.
              if (this.isReversed())
              {
                index = rowStart + (this.columnCount - column - 1);
                int remainder = (this.lastIndex - this.firstIndex + 1) % this.columnCount;
                if (remainder > 0) {
                  index -= this.columnCount - remainder;
                }
              }
              else
              {
                index = rowStart + column;
              }
              // Positions past maxVisible hold no item and report -1.
              if (index > this.maxVisible - 1) {
                found = -1;
              } else {
                found = index + this.firstIndex;
              }
            }
          }
        }
        return found;
      }
    }
    return -1;
  }
  
  public int findItemAtPoint(PixelPoint point)
  {
    return this.findItemAtCoords(point.x, point.y);
  }
  
  protected int computeRowHeight()
  {
    // Row height is the renderer's cell width, at least 17 with a header, plus spacing, plus the
    // rounded border width for side legends whose border is visible.
    int cellHeight = this.context.getRenderer().getCellWidth();
    int height = (this.hasHeader() ? Math.max(17, cellHeight) : cellHeight) + this.spacing;
    if (this.isVertical())
    {
      Brush itemBorder = this.border;
      if ((itemBorder != null) && (itemBorder.isVisible())) {
        height += MathHelper.round(this.border.getWidth());
      }
    }
    return height;
  }
  
  public boolean isVertical()
  {
    // Only LEFT and RIGHT count as vertical; top and bottom use the column and row layout.
    return (this.placement == LegendPlacement.LEFT) || (this.placement == LegendPlacement.RIGHT);
  }
  
  @Override
  public void render(Renderer renderer, Rect2 area)
  {
    // While hidden, the previous bounds are kept as the frame size before the area replaces them.
    if (!this.isShown())
    {
      Rect2 current = this.bounds;
      this.frameHeight = current.width;
      this.frameWidth = current.height;
    }
    // A selected legend keeps its position and takes only the area's size.
    if (this.selected) {
      this.setBounds(new Rect2(this.bounds.getX(), this.bounds.getY(), area.width, area.height));
    } else {
      this.setBounds(area);
    }
    this.updateCurrentState();
    // Paging needs PAGED mode, pagination on and a positive page size. Pages count from 1, so page
    // 3 of size 10 starts at index 20.
    boolean paged = (this.currentState == Mode.PAGED) && (this.paginate) && (this.context.getPaging().getPageSize() > 0);
    if (paged) {
      this.firstIndex = ((this.context.getPaging().getPage() - 1) * this.context.getPaging().getPageSize());
    }
    int offset = this.maxVisible = this.computeScrollOffset();
    if (paged) {
      this.maxVisible = Math.min(offset, this.context.getPaging().getPageSize());
    }
    // The text paint must be set before the space width, row height and column widths are
    // measured.
    renderer.setTextPaint(this.getTextPaint());
    this.spaceWidth = (MathHelper.round(renderer.getTextWidth(" ")) - 1);
    this.rowHeight = this.computeRowHeight();
    if (this.hasCaption()) {
      this.getCaption().measureRow();
    }
    if (this.resolveBorder().isVisible()) {
      this.indentWidth = MathHelper.round(this.resolveBorder().getWidth());
    } else {
      this.indentWidth = 0;
    }
    // A label alignment other than NONE replaces the border width with the label style offset.
    if (this.getLabelStyle().getAlignment() != EndCap.NONE) {
      this.indentWidth = this.getLabelStyle().getOffset();
    }
    if (this.isVertical())
    {
      // An unselected side legend drops its top by splitPercent of the height, so 10 percent of
      // 400 moves it down 40.
      if (!this.selected)
      {
        Rect2 current = this.bounds;
        int height = current.height;
        int shift = (int)(this.splitPercent * height * 0.01);
        current.y += shift;
        current.height = (height - shift);
      }
      this.columnCount = 1;
      // Side legends have one column, and the rows that fit limit the last index.
      int rows = this.rowCount = this.computeMaxItems(this.computeTextStart(), this.rowHeight);
      this.lastIndex = (this.firstIndex + Math.min(this.maxVisible, rows) - 1);
      this.allocateCells();
    }
    else
    {
      this.lastIndex = (this.firstIndex + this.maxVisible - 1);
      // Cells are split before measuring so the column widths come from the real text.
      this.allocateCells();
      this.textHeight = this.measureColumns(-1);
      this.labelHeight = this.getItemLayout().computeWidth(this.textHeight);
      if (!this.selected) {
        if (this.getPlacement() == LegendPlacement.BOTTOM)
        {
          int shift = this.indentWidth - 1;
          this.bounds.setBottom(area.getBottom() - shift);
          if (this.getTooltip().isEnabled()) {
            this.bounds.setBottom(this.bounds.getBottom() - this.getTooltip().getSize());
          }
        }
        else
        {
          this.bounds.setY(area.getY() + this.indentWidth + 1);
        }
      }
      // Item width is text + symbol + 8, or + 35 with a header, plus gap + 16 when the gap is
      // positive; 70 + 12 + 8 + 18 gives 108.
      int columnWidth = this.textHeight + this.labelHeight;
      int itemWidth = columnWidth + 8;
      if (this.hasHeader()) {
        itemWidth = columnWidth + 35;
      }
      int itemGap = this.gap;
      if (itemGap > 0) {
        itemGap += 16;
        itemWidth += itemGap;
      }
      if ((this.columnCount = this.computeMaxItems(8, itemWidth)) > 0)
      {
        if (this.isShown())
        {
          // Rows are the visible items divided by columns, rounded up (7 over 3 gives 3), then
          // capped at maxRows.
          int rows = this.rowCount = this.maxVisible / this.columnCount;
          if (this.maxVisible % this.columnCount > 0) {
            this.rowCount = rows + 1;
          }
        }
        else
        {
          // When hidden, the rows are the saved frame height divided by the row height, rounded
          // down.
          this.rowCount = MathHelper.round(Math.floor((double)this.frameWidth / this.rowHeight));
        }
        this.rowCount = Math.min(this.rowCount, this.maxRows);
      }
      else
      {
        this.rowCount = 0;
      }
      this.lastIndex = (this.firstIndex + Math.min(this.maxVisible, this.columnCount * this.rowCount) - 1);
    }
    // An empty range skips all positioning and painting.
    if (this.lastIndex >= this.firstIndex)
    {
      this.positionLegend();
      if (this.isVertical()) {
        this.layoutHorizontal();
      } else {
        this.layoutVertical();
      }
      if (this.context.getParent() != null) {
        this.setBounds(this.context.getParent().getLegendResolver().resolveBounds(this, this.getBounds()));
      }
      // The base element draws first, so the caption and the items paint over it.
      super.render(renderer, this.getBounds());
      if (this.hasCaption())
      {
        this.getCaption().drawRow(renderer, this.getBounds());
        renderer.getGraphics().setFill(this.getTextPaint());
      }
      this.paintItems();
    }
  }
  
  public boolean isVisibleFlag()
  {
    return this.visible;
  }
  
  public LayoutElement getItemLayout()
  {
    // Created on first use, so callers never see a null item layout.
    if (this.itemLayout == null) {
      this.itemLayout = new LayoutElement(this);
    }
    return this.itemLayout;
  }
  
  public GrowingList getCellCache()
  {
    // Created on first use and kept across renders, which lets dirty entries be reused.
    if (this.cellCache == null) {
      this.cellCache = new GrowingList(this);
    }
    return this.cellCache;
  }
  
  public String getItemText(int index)
  {
    ChartContext chartContext = this.context;
    Mode mode = this.currentState;
    // ITEM names the item, PAGED and SUMMARY describe it, and modes not handled here give an empty
    // string.
    if (mode == Mode.ITEM) {
      return chartContext.nameOf(index, !this.isHighlightedFlag());
    }
    if (mode == Mode.PAGED)
    {
      this.discardBuffer();
      return chartContext.describe(null, index);
    }
    if (mode == Mode.POINT)
    {
      chartContext.getPoint(index);
      chartContext.getPoint(index);
      throw null;
    }
    if (mode == Mode.SUMMARY)
    {
      this.discardBuffer();
      return chartContext.describe(null, index);
    }
    return "";
  }
  
  public boolean getFullWidth()
  {
    return this.fullWidth;
  }
  
  public int getPadding()
  {
    return this.padding;
  }
  
  public void setPlacement(LegendPlacement newPlacement)
  {
    // The legend is invalidated only on a real change.
    if (this.placement != newPlacement)
    {
      this.placement = newPlacement;
      this.invalidate();
    }
  }
  
  public void setItemSpacing(int spacing)
  {
    this.getItemLayout().adjustSpacing(spacing);
  }
  
  @Override
  public String getText()
  {
    return super.getText();
  }
  
  public void setDisplayState(Mode mode)
  {
    if (this.displayState != mode)
    {
      this.displayState = mode;
      // The current mode is updated at once, so hasHeader and getItemText see the new mode before
      // the next render.
      this.updateCurrentState();
      this.invalidate();
    }
  }
  
  public void setVisible(boolean value)
  {
    this.visible = this.resolveFlag(this.visible, value);
  }
  
  @Override
  protected Object resetState()
  {
    // Restores AUTO and a 100 by 10 cell array; the constructor calls this so cells exist before
    // the first render.
    this.currentState = Mode.AUTO;
    this.cells = ((String[][])Array.newInstance(String.class, new int[] { 100, 10 }));
    return this;
  }
  
  public void setAlignment(Weight newAlignment)
  {
    if (this.alignment != newAlignment)
    {
      this.alignment = newAlignment;
      this.invalidate();
    }
  }
  
  public void setFullWidth(boolean fullWidth)
  {
    this.fullWidth = fullWidth;
  }
  
  public boolean handleClick(PixelPoint point)
  {
    if (this.hasHeader())
    {
      int index = this.findItemAtPoint(point);
      if (index != -1)
      {
        this.context.getItem(index, false);
        throw null;
      }
    }
    return false;
  }
  
  public boolean hasHeader()
  {
    // Header marks show only when the legend is highlighted and not in PAGED mode.
    return (this.highlighted) && (this.currentState != Mode.PAGED);
  }
  
  public LegendPlacement getPlacement()
  {
    return this.placement;
  }
  
  public int getLastIndex()
  {
    return this.lastIndex;
  }
  
  public RowLayout getCaption()
  {
    if (this.caption == null) {
      this.caption = new RowLayout(this.context);
    }
    return this.caption;
  }
  
  public boolean isHighlightedFlag()
  {
    return this.highlighted;
  }
  
  public int getFirstIndex()
  {
    return this.firstIndex;
  }
  
  public int getMargin()
  {
    return this.margin;
  }
  
  public boolean isReversed()
  {
    return this.reversed;
  }
}
