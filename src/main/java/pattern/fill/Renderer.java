/*
 * Contract for a chart renderer that maps 3D integer coordinates (x, y and depth z) to screen
 * points and draws lines, faces, boxes and text with them. In GraphicsRenderer, beginShape
 * computes the rotation or oblique terms, and layoutShape then sets the origin and perspective
 * that projectPoint and every drawing method use.
 */
package pattern.fill;

import app.chart.ChartSettings;
import app.chart.EndCap;
import app.chart.Rect2;

public interface Renderer {
    int getOriginX();
    void drawLine3D(int x, int y, int z, int x1, int y1, int z1);
    void drawScaledText(int x, int y, int z, String s);
    PixelPoint[] getCorners(Rect2 rect, int z);
    void drawVerticalLine(int x, int y1, int y2, int z);
    int getCellWidth();
    int measureCellWidth(TextPaint2 textStyle);
    
    Rect2 transformRect(Rect2 rect, int z);
    void fillRect(Rect2 rect, int backZ, int frontZ, boolean b2Faces);
    void beginShape(ChartSettings context, Rect2 shape, int zCoord);
    /**
     * In GraphicsRenderer, only the box faces whose projected winding shows them as facing the
     * viewer are filled.
     */
    void fillRectWithEdges(int x0, int y0, int x1, int y1, int backZ, int frontZ, boolean frontVisible);

    void drawQuad(int x, int y1, int y2, int backZ, int frontZ);
    void drawHorizontalQuad(int x0, int y, int x1, int backZ, int frontZ);
    void setAntialias(boolean active);
    CanvasBuffer getDrawBuffer();

    int getTextWidth(String s);
    int getTextHeight(String s);

    void setStyle(ShapeStyle style);
    ShapeStyle getStyle();
    
    /**
     * In GraphicsRenderer, each array element is replaced by a newly projected point before the
     * polygon is emitted, so the caller's array changes.
     */
    void transformPoints(int depth, PixelPoint[] tmp);
    
    int measureTextHeight(TextPaint2 style,String s);

    void setPathClip( Brush cr );
    Brush getPathClip();
    
    void setTextStyle(TextPaint2 tp);
    void drawDepthLine(int x, int y, int z1, int z2);
    void drawBottomLine(int x0, int x1, int y, int z);

    PixelPoint createPoint(int x, int y, int z);
    void layoutShape(int columnWidth, Rect2 shape);
    
    void drawText(int row, int columnVerticalCell, String observationCategory);
    void drawPoint(int x, int y, int canvasHeight);
    void drawMarker(int x, int y, int z);
    void setDrawBuffer(CanvasBuffer aread);
    void drawShape(Rect2 clipShape, int col, int channel);

    void setOriginX(int left);
    void setOriginY(int bottom);
    void setDither(boolean  flag);
    
    /**
     * Writes the result into p rather than allocating; createPoint returns a new point instead.
     */
    void projectPoint(PixelPoint p, int x, int y, int z);
    
    
    boolean isClipped();
    
    void resetState();

    void endShape();

    
    void setDebug(boolean b);

    void setTag(Object highlight);
    
    void drawShapeOutline(Rect2 borderRect, int zCoord, boolean useTransform);
    void drawShapeFill(Rect2 gradientRect);
    boolean isHollow();
    /**
     * In GraphicsRenderer, depth is the number of one-pixel rings drawn, and frontRect is grown in
     * place by one pixel per ring.
     */
    void fillGradient(EndCap cap, Rect2 frontRect, int depth, ChartTheme color, ChartTheme overlap);
    void drawTextRotated(int x, int y, int z, String observationCategory, double angle);
    void fillRectQuad(Rect2 frontRect, int depth);
    
    /**
     * In GraphicsRenderer, frontRect is translated in place so that its center sits at the origin.
     */
    PixelPoint[] getRotatedCorners(Rect2 frontRect, double angle);
    
    TextPaint2 getTextStyle();

}
