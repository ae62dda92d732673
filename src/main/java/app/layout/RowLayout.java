/*
 * Bold, borderless text label with the default theme, measured and drawn inside a legend row.
 * drawRow sets the bounds from the row area, renders the content and then draws the text.
 * measureRow and measureColumns give the label's height and width. Throughout, the theme's
 * getTextHeight measures horizontal extent and getTextWidth of 'W' sets the vertical line step.
 */
package app.layout;

import app.chart.ApprovalEnums;
import app.chart.ChartContext;
import app.chart.Rect2;
import app.chart.TextLabel;
import app.util.MathHelper;
import pattern.fill.ChartTheme;
import pattern.fill.Renderer;
import pattern.fill.ShapeStyle;

public class RowLayout extends TextLabel {
    private int offset;
    private int labelX;
    private int textHeight;
    private int textWidth;
    private ShapeStyle style = ShapeStyle.STYLE_1;

    public RowLayout(ChartContext c) {
        super.attachView(c);
        getTextPaint().setFont(ChartTheme.DEFAULT);
        getTextPaint().setBold(true);
        getTextPaint().getDrawBuffer().setTheme(ChartTheme.DEFAULT);
        getBorder().setEnabled(false);
    }

    private void layoutRow(Rect2 area) {
        // Insets the area by 2 on the left, top and right; the fourth value is the area's y plus 4
        // plus the padding.
        setBounds(Rect2.of(area.getX() + 2, area.getY() + 2, area.getRight() - 2, (area.getY() + 4) + getPadding()));
        // When not auto-sized and the layout element is laid out, a positive spacing narrows the
        // width. Otherwise x moves by minus the spacing, so spacing -3 shifts it right by 3. A
        // negative padding moves y down by its size.
        if (!isAutoSize() && getLayoutElement().isLaidOut()) {
            if (getLayoutElement().getSpacing() > 0) {
                setWidth(getWidth() - getLayoutElement().getSpacing());
            } else {
                bounds.x -= getLayoutElement().getSpacing();
            }
            if (getLayoutElement().getPadding() < 0) {
                bounds.y -= getLayoutElement().getPadding();
            }
        }
    }

    public void measureRow() {
        getContext().getTheme().getTextStyle().applyStyle(getTextPaint());
        // Height is one 'W' step per line. When not auto-sized it is replaced by padding plus 2,
        // or padding plus twice the border width, so padding 10 and border 3 give 16.
        setHeight(MathHelper.round(getContext().getTheme().getTextWidth("W") * getLines().length));
        if (!isAutoSize()) {
            setHeight(getPadding() + 2);
            if (getBorder().isEnabled()) {
                setHeight(getPadding() + (getBorder().getWidth() * 2));
            }
        }
    }

    /**
     * Relies on offset, textHeight and textWidth set by layoutColumns. STYLE_2 right-aligns less
     * half a 'W'. STYLE_1 centres, so a cell from 10 to 110 with a 30-wide line gives 45. Any
     * other style keeps the x already set.
     */
    public void layoutCell(int i) {
        String text = getLines()[i];
        int y = getCell().getY() + (this.textWidth * i) + this.offset;
        if (this.style == ShapeStyle.STYLE_2) {
            this.labelX = (getCell().getRight() - MathHelper.round(getContext().getTheme().getTextHeight(text))) - (this.textHeight / 2);
        } else if (this.style == ShapeStyle.STYLE_1) {
            this.labelX = (MathHelper.round((getCell().getX() + getCell().getRight()) / 2) - MathHelper.round(getContext().getTheme().getTextHeight(text) / 2.0d));
        }
        getContext().getTheme().drawText(this.labelX, y, text);
    }

    public void layoutColumns() {
        if (getBorder().isEnabled()) {
            this.offset = getBorder().getWidth();
        } else {
            this.offset = 1;
        }
        this.textHeight = MathHelper.round(getContext().getTheme().getTextHeight("W"));
        this.textWidth = MathHelper.round(getContext().getTheme().getTextWidth("W"));
        if (this.style == ShapeStyle.STYLE_0) {
            this.labelX = getCell().getX() + (this.textHeight / 2);
        }
        // Multi-line labels are drawn line by line and return without setting the shape style.
        if (getLabelSide() == ApprovalEnums.MULTI_LINE) {
            for (int line = 0; line < getLines().length; line++) {
                layoutCell(line);
            }
            return;
        }
        getContext().getTheme().setShapeStyle(this.style);
        getContext().getTheme().drawText(this.labelX, this.offset + getCell().getY(), getText());
    }

    public int measureColumns() {
        getContext().getTheme().getTextStyle().applyStyle(getTextPaint());
        int maxWidth = 0;
        for (int line = 0; line < getLines().length; line++) {
            maxWidth = Math.max(maxWidth, MathHelper.round(getContext().getTheme().getTextHeight(getLines()[line])));
        }
        // Widest line plus one 'W'. When not auto-sized, the border on both sides and the spacing
        // are added, so 40 + 8 + 2×2 gives 52 before spacing.
        int total = maxWidth + MathHelper.round(getContext().getTheme().getTextHeight("W"));
        if (!isAutoSize()) {
            if (getBorder().isEnabled()) {
                total += getBorder().getWidth() * 2;
            }
            if (getLayoutElement().isLaidOut()) {
                total += getLayoutElement().getSpacing();
            }
        }
        return total;
    }

    public void drawRow(Renderer renderer, Rect2 area) {
        layoutRow(area);
        renderContent(renderer, getCell(), 0, 0);
        // Runs after layoutRow has fixed the bounds, so the text is placed inside the current
        // cell.
        layoutColumns();
    }
}
