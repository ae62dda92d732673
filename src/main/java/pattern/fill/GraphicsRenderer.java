package pattern.fill;

import app.chart.BaseElement;
import app.chart.ChartContext;
import app.chart.ChartSettings;
import app.chart.EndCap;
import app.chart.IntPair;
import app.chart.IntTriple;
import app.chart.OwnerBlock;
import app.chart.Rect2;
import app.chart.Vector2D;
import app.theme.Defaults;

/*
 Projects 3D chart coordinates onto the screen and draws the resulting lines, text and faces.
*/
public abstract class GraphicsRenderer extends BaseElement implements Renderer{

    // projection state
    private boolean isProjected; // oblique projection instead of rotation
    /**
     * Rotation terms set by computeTransform from the three angles; when isAutoScroll is on, all
     * three angles are 0, so sines are 0 and cosines 1.
     */
    private double sinB;
    private double cosA;
    private double sinA;
    private double cosC;
    private double sinC;
    private double cosB;
    // precomputed products of the rotation terms
    private double mixSinCCosB;         // sinC * cosB
    /**
     * Clamped from below, so the value never reaches zero or goes negative.
     */
    private double mixCosBCosC;         // cosB * cosC, at least 1e-05
    /**
     * mixRotM is clamped to at least 1e-05 in computeTransform; N, O and P are not clamped.
     */
    private double mixRotM;
    private double mixRotN;
    private double mixRotO;
    private double mixRotP;

    private boolean isPerspective;
    private boolean isRotated;
    protected boolean hasTransform;
    /**
     * -1 when the settings angle is above 90, else 1; decides which way depth shifts x in the
     * oblique projection.
     */
    private double orientationSign;
    /**
     * Tangent of the settings angle, or 1 when its cosine is below 0.01.
     */
    private double tanPitch;
    /**
     * Reset to 1 in beginShape; with a transform it is the font scale percent times 0.01, so 100
     * gives 1.0.
     */
    private double scale;
    /**
     * Example: scale 1, max items 150, shape width 100 gives 1 * 150 / 150 / 100 = 0.01.
     */
    private double perspectiveFactor;
    private boolean autoScaleText; // if true the text size follows the projection scale
    // the saved origin of the shape
    private int originX;
    private int originY;
    private int originZ;
    // screen position of the projected origin
    private int offsetX;
    private int offsetY;
    
	protected ChartSettings context;
    /** The bounding box of the shape being rendered, set in beginShape. */
   protected Rect2 shape;
   
   private boolean ready = true;
   
  /** Offset added to the origin in layoutShape. */
   private IntTriple translation = new IntTriple();
   
    public PixelPoint points[] = new PixelPoint[4];
    
    /** Shared antialias and dither flags. */
    protected boolean antiAlias = true;
    protected transient boolean dither = true;

    /**
     * Shared by drawScaledText, which projects into it and draws it right away.
     */
    private transient PixelPoint tPoint = new PixelPoint(0, 0);
    private final TextPaint2 savedTextStyle = new TextPaint2(null);
    /**
     * Shared face corners; every fill method overwrites all four before emitPolygon reads them.
     */
    private PixelPoint quad[] = new PixelPoint[4];
    
	public Vector2D layers[] = new Vector2D[4];

    /**
     * Saved box corners in fillRectWithEdges: 0 (x0,y1,z0), 1 (x1,y1,z0), 2 (x1,y2,z0), 3
     * (x1,y1,z1).
     */
    private transient PixelPoint tmp2[] = new PixelPoint[4];
    private ChartTheme colors[];

    // work buffers for line drawing
    private final PixelPoint lineStart = new PixelPoint();
    private final PixelPoint lineEnd = new PixelPoint();

    protected Brush brush;
    protected TextPaint2 textStyle;
    protected CanvasBuffer renderBuffer;
    protected StyleHolder styleHolder = new StyleHolder();
    
    public GraphicsRenderer(ChartContext chart) {
        super(chart);
        
        brush = new Brush(ChartTheme.DEFAULT);
        renderBuffer = new CanvasBuffer(null);
        textStyle = new TextPaint2(null);
        colors = Defaults.DEFAULT_COLORS;

        // instantiate internal work buffers
        quad[0] = new PixelPoint(0, 0);
        quad[1] = new PixelPoint(0, 0);
        quad[2] = new PixelPoint(0, 0);
        quad[3] = new PixelPoint(0, 0);
        
        tmp2[0] = new PixelPoint(0, 0);
        tmp2[1] = new PixelPoint(0, 0);
        tmp2[2] = new PixelPoint(0, 0);
        tmp2[3] = new PixelPoint(0, 0);
        
        // With no chart the settings stay unset until beginShape attaches them.
        ChartContext owner = this.chart;
        if(owner != null)
        	attachContext(owner.getCursor());
    }

   
    
    /**
    Signed area term of the quad, taken around corner 2. Its sign tells the winding of the face.
   */   
    private double getRectPlaneArea() {
        int i0 = quad[3].x - quad[2].x;
        int i1 = quad[1].y - quad[2].y;
        int i2 = quad[1].x - quad[2].x;
        int i3 = quad[3].y - quad[2].y;
        // Cross product of the edges to corners 3 and 1. Example: corner 2 (0,0), corner 3 (10,0),
        // corner 1 (0,10) gives 10*10 - 0*0 = 100.
        return i0 * i1 - i2 * i3; // may be negative
    }
    
    /**
     * Outline only. The right and bottom edges sit at getRight()-1 and getBottom()-1, so x 0 and
     * width 10 puts the right edge at 9. b1 draws top and left, b2 draws bottom and right.
     */
    private void drawDerivedRectPlane(Rect2 rect, Brush b1, Brush b2) {
        PixelPoint p10 = new PixelPoint(rect.getRight() - 1, rect.y);
        PixelPoint p01 = new PixelPoint(rect.x, rect.getBottom() - 1);
        PixelPoint p11 = new PixelPoint(rect.getRight() - 1, rect.getBottom() - 1);
        addEdge(b1, rect.getOrigin(), p10);
        addEdge(b1, rect.getOrigin(), p01);
        addEdge(b2, p01, p11);
        addEdge(b2, p11, p10);
    }
    
     /** Sets a given flag in the draw buffer */
    private void setLineProp(ChartTheme appColor, int fillColor) {
        renderBuffer.applyEdgeFlag(appColor, fillColor);
    }
    
    private void drawPlaneFill() {
        emitPolygon(quad);
    }
   
    /**
     * Rotates (x,y) about 0,0 and adds center. The int cast truncates toward zero. Example: 90
     * degrees maps (x,y) to (center.x + y, center.y - x).
     */
    private static PixelPoint pointToPixels(int x, int y, PixelPoint center, double cosC, double sinC) {
        PixelPoint p = new PixelPoint();
        p.x = center.x + (int)(x * cosC + (double) y * sinC);
        p.y = center.y + (int)(-x * sinC + (double) y * cosC);
        return p;
    }
    
   /**
    * Stores the settings and reads the projection flags from them.
    */
    private void attachContext(ChartSettings context) {
        this.context = context;
        hasTransform = context.isAnimated();
        isProjected = this.context.isAutoScroll();
        this.context.setSelectedState(antiAlias);
        this.context.setEnabledState(dither);
    }
    
    /**
	 * Tests the winding of the triangle formed by the three points using the
	 * sign of its area term.
	 * 
	 * @param i0 point to test.
	 * @param i1 point to test.
	 * @param i2 point to test.
	 * @return T if the area term is negative.
	 */
	public static boolean isCounterClockwise(PixelPoint i0, PixelPoint i1, PixelPoint i2) {
		// Int products. Example: (0,0), (10,0), (10,10) gives -10*10 - 0*0 = -100, so true.
		// Coordinate differences past about 46340 overflow.
		return (i0.x - i1.x) * (i2.y - i1.y) - (i2.x - i1.x) * (i0.y - i1.y) < 0;
	}

    /**
	 * Tests the winding of the first three points of the array.
	 * 
	 * @param tab points to test.
	 * @return T if the area term is negative.
	 */
	public static boolean isTriangleCounterClockwise(PixelPoint tab[]) {
		return isCounterClockwise(tab[0], tab[1], tab[2]);
	}
    
	/**
	 * The width of the character 'W' plus 2 pixels.
	 * 
	 * @return the cell width
	 */
	@Override
	public int getCellWidth() {
		// Unlike measureCellWidth, this adds the 2 pixel margin and uses the current text style.
		return getTextWidth("W") + 2;
	}

	@Override
	public int measureCellWidth(TextPaint2 style) {
		return measureTextWidth(style, "W");
	}


	/**
	 * @return the current x origin
	 */
	@Override
	public int getOriginX() {
		return originX;
	}

	/**
	 * The translation ( offsetX,offsetY,offsetZ ) added to the origin in layoutShape.
	 * 
	 * @return the origin coordinate triple
	 * @see #layoutShape
	 */
	public IntTriple getTranslation() {
		return translation;
	}
	
	/**
	 * Projects both 3D points and draws the line between them.
	 * 
	 * @param x0 the x of the first point
	 * @param y0 the y of the first point
	 * @param z0 the z of the first point
	 * @param x1 the x of the second point
	 * @param y1 the y of the second point
	 * @param z1 the z of the second point
	 */
	@Override
	public void drawLine3D(int x0, int y0, int z0, int x1, int y1, int z1) {
		drawLine(createTransformedPoint(x0, y0, z0), createTransformedPoint(x1, y1, z1));
	}
	
	/**
	* Draws the text at the projected point. If text auto scaling is on, the text size is scaled with the projection scale.
	*/
	@Override
	public void drawScaledText(int x, int y, int z, String text) {
		projectPoint(tPoint, x, y, z);
		
		// The new size is written into textStyle for this text only; the style is restored after drawing.
		savedTextStyle.copyFrom(textStyle);
		if (autoScaleText && scale != -1) {
            // Example: text size 10 and cursor scale 150 give 15.0; with scale 0.8 the size
            // becomes 12.
            double scalel = textStyle.getTextSize() * chart.getCursor().getScale() * 0.01; // convert percent to logical
            int size = (int)Math.max(1, scale * scalel);// must not go below 1
            if(scalel != size)
                textStyle.setTextSize(size);
		}
		drawTextAtPoint(tPoint, text);
		textStyle.copyFrom(savedTextStyle);
	}
	
	/**
	 * Returns the projected corners of the rectangle at depth z.
	 */
	@Override
	public PixelPoint[] getCorners(Rect2 rect, int z) {
	    
	    // Corners start at the origin and go clockwise on screen. They use getRight and getBottom
	    // as given, without the -1 that drawDerivedRectPlane applies.
	    final PixelPoint i0 = transformPoint(rect.getOrigin(), z);
	    final PixelPoint i1 = createPoint(rect.getRight(), rect.getY(), z);
	    final PixelPoint i2 = createPoint(rect.getRight(), rect.getBottom(), z);
	    final PixelPoint i3 = createPoint(rect.getX(), rect.getBottom(), z);
	
	    final PixelPoint quads[] = { i0, i1, i2, i3 };
	    
	    return quads;
	}
	
	@Override
    /** Draws a line along the y axis at the given x and z. */
   public void drawVerticalLine(int x, int y1, int y2, int z) {
        projectPoint(lineStart, x, y1, z);
        projectPoint(lineEnd, x, y2, z);

        drawLine(lineStart, lineEnd);
    }
   
    public void drawLine(PixelPoint i0, PixelPoint i1) {
        drawSegment(i0.x, i0.y, i1.x, i1.y);
    }
    
    /**
     * The rectangle passed in is changed and returned. Width and height can come out negative when
     * the projection swaps the corners.
     */
    @Override
    public Rect2 transformRect(Rect2 rect, int z) {
        // final transformed
        final PixelPoint i0 = createTransformedPoint(rect.x, rect.y, z);
        final PixelPoint i1 = createTransformedPoint(rect.getRight(), rect.getBottom(), z);

        // update rect coords to transformed points
        rect.x = i0.x;
        rect.y = i0.y;
        rect.width = i1.x - i0.x;
        rect.height = i1.y - i0.y;

        return rect;
    }

   /**
    Draws the rectangle as a box between the two depths.
   */   
   @Override
   public void fillRect(Rect2 rect, int z1, int z2, boolean flag0) {
    fillRectWithEdges(rect.x, rect.y, rect.getRight(), rect.getBottom(), z1, z2, flag0);
   }
    
    @Override
    public void setAntialias(boolean flag) {
        antiAlias = mergeFlag(antiAlias, flag);
    }
   
    /**
    Draws the text at the point, rotated by the angle.
   */
    public void drawTextAt(PixelPoint i0, String s, double angle) {
        drawTextRotatedImpl(i0.x, i0.y, s, angle);
    }
   
    @Override
    public CanvasBuffer getDrawBuffer() {
        // Recreated when it has been cleared to null.
        return renderBuffer != null ? renderBuffer : (renderBuffer = new CanvasBuffer(null));
    }
    
   
    public int measureTextWidth(TextPaint2 style,String s) {
        // textExtent is shared. first is read as the width here, and measureTextHeight reads
        // second right after its own call.
        measureTextImpl(textExtent, style, s);
        return textExtent.first;
    }
    
    private final IntPair textExtent = new IntPair(0, 0);

    /**
    Draws the text at the point's coordinates.
    */
    public void drawTextAtPoint(PixelPoint i, String s) {
        drawText(i.x, i.y, s);
    }
    
    
	/**
	 * @return the current shape style
	 */
	@Override
	public ShapeStyle getStyle() {
		return this.styleHolder.style;
	}
	
    @Override
    public void setStyle(ShapeStyle style) {
        this.styleHolder.style = style;
    }
    
	/**
	 * @return always false
	 */
	@Override
	public boolean isHollow() {
		return false;
	}
	
	/**
	 * Computes the pixel width of the text in the current text style.
	 * 
	 * @return the pixel width of the text in the current font
	 */
	@Override
	public int getTextWidth(String s) {
		return measureTextWidth(textStyle, s);
	}
	
	/**
	 * Sets the y origin.
	 * @param y a pixel offset from the top.
	 */
	@Override
	public void setOriginY(int y) {
		originY = y;
	}

	/**
	 * Controls whether drawing is dithered.
	 * @param flag value to set.
	 */
	@Override
	public void setDither(boolean flag) {
		this.dither = mergeFlag(this.dither, flag);
	}

	@Override
    public void setTag(Object tag) {}

	/**
	 * Draws a line along the z axis at the given x and y.
	 */
	@Override
	public void drawDepthLine(int x, int y, int z1, int z2) {
        projectPoint(lineStart, x, y, z1);
        projectPoint(lineEnd, x, y, z2);
        drawLine(lineStart, lineEnd);
    }
	
    /**
    Draws a line along the x axis at the given y and z.

    @param x0 start x
    @param x1 end x
    @param y the y of the line
    @param z the depth of the line
    */
	@Override
	public void drawBottomLine(int x0, int x1, int y, int z) {
        projectPoint(lineStart, x0, y, z);
        projectPoint(lineEnd, x1, y, z);

        drawLine(lineStart, lineEnd);
    }

	
	/**
	 * Copies the given brush into the current brush.
	 * 
	 * @param b the brush to copy, ignored when null.
	 */
	@Override
	public void setPathClip(Brush b) {
	    // Copies into the existing brush, so the caller's brush object is not kept.
	    if (b != null)
	        this.brush.copyFrom(b);
	}

	@Override
	public Brush getPathClip() {
		return brush;
	}
	
	/**
	 * Copies the given text style into the current one.
	 */
	@Override
	public void setTextStyle(TextPaint2 tp) {
        this.textStyle.copyFrom(tp);
    }

	/**
	 * Places the origin at the center of the bounds plus the translation and updates the perspective.
	 * 
	 * @param viewportBounds the bounds of the shape.
	 * @param cellWidth the depth of the shape
	 */
	@Override
	public void layoutShape(int cellWidth, Rect2 viewportBounds) {
		// Example: bounds x 100 and width 200 with translation first 10 gives originX 210. originZ
		// is half of cellWidth plus the third value.
		originX = (int)(viewportBounds.x + viewportBounds.width * .5 + getTranslation().first);
		originY = (int)(viewportBounds.y + viewportBounds.height * .5 + getTranslation().second);
		originZ = (int)(cellWidth * .5 + getTranslation().third);
		offsetX = (originX + context.getGridWidth());
		offsetY = (originY + context.getTextSize());
		// Reads scale and the settings, so call it after beginShape. A later computeTransform
		// clears the perspective again.
		updatePerspective(viewportBounds);

	}

	
	/**
	 * @return always false.
	 */
	@Override
	public boolean isClipped() {
		return false;
	}

	/**
	 * Fills the face at x spanning y1..y2 and z1..z2.
	 */
	@Override
	public void drawQuad(int x, int y1, int y2, int z1, int z2) {
        // Corners go around the face in order, so emitPolygon gets an unbroken outline.
        projectPoint(quad[0], x, y1, z1);
        projectPoint(quad[1], x, y1, z2);
        projectPoint(quad[2], x, y2, z2);
        projectPoint(quad[3], x, y2, z1);
        
        drawPlaneFill();
	}

	/**
	 * Projects the points in place and draws them as a polygon.
	 * 
	 * @param depth Z value used for transform
	 * @param coords the polygon points
	 */
	@Override
	public void transformPoints(int depth, PixelPoint[] coords) {
		final int max = coords.length;
		for (int i = 0; i < max; i++) {
				// Array elements are replaced with new points, so the caller's array ends up
				// holding projected points.
				coords[i] = transformPoint(coords[i], depth);
		}
	    
	    emitPolygon(coords);
	}

	/**
	 * Measures the height of the text in the given style.
	 * 
	 * @param s the text item
	 *  
	 * @return the measured height for the text
	 */
	@Override
	public int measureTextHeight(TextPaint2 style, String s) {
		measureTextImpl(textExtent, style, s);
		return textExtent.second;
	}

	
	/**
	 * Copies the given buffer into the current draw buffer.
	 */
	@Override
	public void setDrawBuffer(CanvasBuffer buffer) {
	    if (buffer != null) 
	        renderBuffer.copyFrom(buffer);
	}
	
	
	
	
	/**
	* Returns the projected point for x,y,z.
	 */
	@Override
	public PixelPoint createPoint(int x, int y, int z) {
		return createTransformedPoint(x, y, z);
	}

	@Override
	public void setDebug(boolean flag) {

	}

	/**
	 * Fills the rectangle at depth l.
	 */
	@Override
	public void fillRectQuad(Rect2 rect, int l) {
	    projectPoint(quad[0], rect.x, rect.y, l);
	    projectPoint(quad[1], rect.getRight(), rect.y, l);
	    projectPoint(quad[2], rect.getRight(), rect.getBottom(), l);
	    projectPoint(quad[3], rect.x, rect.getBottom(), l);
	    
	    drawPlaneFill();
	}

	/**
	 * Sets the x origin.
	 * 
	 * @param x pixel offset from the left.
	 */
	@Override
	public void setOriginX(int x) {
	    originX = x;
	}
	
    /**
    Draws the visible faces of the box spanning x0..x1, y1..y2 and z0..z1.
    When brushState is set, an edge flag is set on the draw buffer before the side faces.
   */
    @Override
    public void fillRectWithEdges(int x0, int y1, int x1, int y2, int z0, int z1, boolean brushState) {
        // Taken before the faces are drawn, so finish gets the same theme the edge flags used.
        final ChartTheme cl = renderBuffer.getCurrentTheme();

        projectPoint(tmp2[0], x0, y1, z0);
        projectPoint(tmp2[1], x1, y1, z0);
        projectPoint(tmp2[2], x1, y2, z0);
        projectPoint(tmp2[3], x1, y1, z1);

        // Front face at z0. tmp2 has only four slots, so (x0,y2,z0) is projected straight into
        // quad[3].
        quad[0].copyFrom(tmp2[0]); // save values for plane
        quad[1].copyFrom(tmp2[1]);
        quad[2].copyFrom(tmp2[2]);
        projectPoint(quad[3], x0, y2, z0);

        // Only one of the two depth faces is drawn. A positive area means the z0 face shows,
        // otherwise the z1 face is drawn.
        if (getRectPlaneArea() > 0) {// face at z0
            drawPlaneFill();
        } else {// face at z1
            projectPoint(quad[0], x0, y1, z1);
            projectPoint(quad[1], x1, y1, z1);
            projectPoint(quad[2], x1, y2, z1);
            projectPoint(quad[3], x0, y2, z1);
            drawPlaneFill();
        }

        // face at x1
        projectPoint(quad[2], x1, y2, z1);
        quad[0].copyFrom(tmp2[1]);
        quad[1].copyFrom(tmp2[3]);
        quad[3].copyFrom(tmp2[2]);

        if (getRectPlaneArea() > 0) {
            if (brushState) {
                // The x side faces use flag 128 and the y faces use 64.
                setLineProp(cl, 128);
            }
            drawPlaneFill();
        }

        // face at x0, winding taken around corner 0
        quad[0].copyFrom(tmp2[0]);
        projectPoint(quad[1], x0, y1, z1);
        projectPoint(quad[2], x0, y2, z1);
        projectPoint(quad[3], x0, y2, z0);

        // The same sign test as getRectPlaneArea, taken around corner 0 instead.
        if ((quad[3].x - quad[0].x) * (quad[1].y - quad[0].y) - (quad[1].x - quad[0].x) * (quad[3].y - quad[0].y) > 0) {
            if (brushState) {
                setLineProp(cl, 128);
            }
            drawPlaneFill();
        }

        // face at y1, winding taken from the saved points
        projectPoint(quad[3], x0, y1, z1);

        // Tested on tmp2, so the quad is only rebuilt when this face is drawn.
        if ((tmp2[0].x - tmp2[1].x) * (tmp2[3].y - tmp2[1].y) - (tmp2[3].x - tmp2[1].x) * (tmp2[0].y - tmp2[1].y) > 0) {
            quad[0].copyFrom(tmp2[0]);
            quad[1].copyFrom(tmp2[1]);
            quad[2].copyFrom(tmp2[3]);
            if (brushState) {
                setLineProp(cl, 64);
            }
            drawPlaneFill();
        }

        // face at y2
        projectPoint(quad[0], x0, y2, z0);
        projectPoint(quad[2], x1, y2, z1);
        projectPoint(quad[1], x0, y2, z1);
        quad[3].copyFrom(tmp2[2]);

        if (getRectPlaneArea() < 0) {
            if (brushState) {
                setLineProp(cl, 64);
            }
            drawPlaneFill();
        }

        renderBuffer.finish(cl);
    }
     
	public abstract void drawSegment(int x1, int y1, int x2, int y2);
	
	protected abstract void addEdge(Brush brush, PixelPoint p0, PixelPoint p1);
		
	/**
	 * Draws range nested rectangle outlines, growing the rectangle by one pixel each time.
	 * The cap decides which of the two colors is used for the top and left edges.
	*/
	@Override
	public void fillGradient(EndCap cap, Rect2 rect, int range, ChartTheme starColor, ChartTheme endColor) {
		// DOT puts starColor on the top and left edges. Any other cap swaps the two colors.
		Brush b1 = null; // top and left edges
		Brush b2 = null; // bottom and right edges

		if (cap == EndCap.DOT) {
			b1 = new Brush(starColor);
			b2 = new Brush(endColor);
		} else {
			b1 = new Brush(endColor);
			b2 = new Brush(starColor);
		}

		// Draws nothing when range is 0 or less. The caller's rect is left grown by range pixels
		// on each side; range 3 grows it by 3.
		while (range > 0) {
			range--;
			drawDerivedRectPlane(rect, b1, b2);
			rect.inset(-1, -1);
		}
	}
	
	@Override
	public TextPaint2 getTextStyle() {
		return textStyle;
	}
	
    protected abstract void drawTextImpl(int x, int y, String text, CanvasBuffer aread);

    public abstract void measureTextImpl(IntPair dim, TextPaint2 style, String text);
		
	public abstract void emitPolygon(PixelPoint points[]);

    public abstract void drawTextRotatedImpl(int x0, int y0, String s, double angle);

    /**
    Draws the text. When the text style has an owner, the text is also drawn at the owner's offset.
   */
    @Override
    public void drawText(int i0, int y, String s) {
        TextPaint2 tProp = getTextStyle();
        // With an owner the text is drawn twice: at the owner offset into the owner's buffer, then
        // at x,y into the style's buffer.
        if (tProp.hasOwner()) {
            OwnerBlock metz = tProp.getOwner();
            drawTextImpl(metz.getOffsetX() + i0, metz.getOffsetY() + y, s, metz.getBuffer());
        }
        drawTextImpl(i0, y, s, tProp.getBuffer());
    }
    
    @Override
    public void drawTextRotated(int x, int y, int z, String text, double angle) {
        drawTextAt(createTransformedPoint(x, y, z), text, angle);
    }
    
    /**
    * Fills the face at y spanning row..index along x and x1..x2 along z.
    */
    @Override
    public void drawHorizontalQuad(int row, int top, int index, int x1, int x2) {
        // row and index are the x values, top is y, and x1 and x2 are the depths.
        projectPoint(quad[0], row, top, x1);
        projectPoint(quad[1], index, top, x1);
        projectPoint(quad[2], index, top, x2);
        projectPoint(quad[3], row, top, x2);
        
        drawPlaneFill();
    }
    
	/**
	 * Computes the pixel height of the text in the current text style.
	 * 
	 * @return the pixel height of the text in the current font
	 */
	@Override
	public int getTextHeight(String s) {
		return measureTextHeight(textStyle,s);
	}
	
	/**
	 * Returns the 4 corners of the rectangle rotated by angle degrees about its center.
	 * The rectangle is moved so that its center is at the origin.
	 */
	@Override
	public PixelPoint[] getRotatedCorners(Rect2 rect, double angle) {
		PixelPoint[] corner = new PixelPoint[4];
		PixelPoint center = rect.getCenter();
		// Degrees to radians (pi/180).
		double trigArg = angle * 0.017453292519943295;
		double sinC = Math.sin(trigArg);
		double cosC = Math.cos(trigArg);

		// Moves the caller's rect so its center is at 0,0; pointToPixels then adds the center
		// back.
		rect.translate(-center.x, -center.y);
		corner[0] = pointToPixels(rect.x, rect.y, center, cosC, sinC);
		corner[1] = pointToPixels(rect.getRight(), rect.y, center, cosC, sinC);
		corner[2] = pointToPixels(rect.getRight(), rect.getBottom(), center, cosC, sinC);
		corner[3] = pointToPixels(rect.x, rect.getBottom(), center, cosC, sinC);
		return corner;
	}
	
    /**
    Returns the projected point for p at depth z.
   */
    public PixelPoint transformPoint(PixelPoint p, int z) {
        return createTransformedPoint(p.x, p.y, z);
    }
    
    /**
     * Starts a shape: stores the bounds and settings and computes the projection.
     * @param viewport the chart settings
     * @param shape the bounds of the shape
     * @param depth
     */
	@Override
	public void beginShape(ChartSettings viewport, Rect2 shape, int depth) {
		this.shape = shape;
		attachContext(viewport);
		// Reset on every shape, so a scale from an earlier shape never carries over.
		scale = 1;
	    if ( hasTransform ) {
	        if( isProjected ) {
	            if( context.getAngle() > 90) {
	                orientationSign = -1;
	            } else {
	                orientationSign = 1;
	            }
	            double angle = context.getAngle() * 0.017453292519943295;
	            double cosVal = Math.cos(angle);
	            // Also catches angles past 90, where the cosine is negative. Example: 45 degrees
	            // gives tanPitch 1, and 30 gives about 0.577.
	            if(cosVal < 0.01) {// no division by a near-zero cosine
	                tanPitch = 1;
	            } else {
	                tanPitch = Math.sin(angle) / cosVal;
	            }
	        }
			scale = context.getFontScale() * .01;
			autoScaleText = context.isSnapToGrid();
		}
		// Runs last and turns the perspective off; layoutShape turns it back on.
		computeTransform();
	}
	
	/**
	 * Creates a new point holding the projection of x,y,z.
	
	 * @param a1 x
	 * @param a2 y
	 * @param a3 z
	 * @return the projected point
	 */
	public PixelPoint createTransformedPoint(int a1, int a2, int a3) {
		PixelPoint ref = new PixelPoint();
		projectPoint(ref, a1, a2, a3);
		return ref;
	}

    /*
    Enables the perspective when the settings give a positive value; the factor depends on the shape width.
   */
   public void updatePerspective(Rect2 shape) {
       final int pitchModulus = context.getMaxItems();
       // Only a positive max items value turns the perspective on.
       isPerspective = pitchModulus > 0;
       if(isPerspective) {
           int width = shape.width;
           if(width < 1)
               width = 1; // no division by zero
           // 0.00666... is 1/150.
           perspectiveFactor = scale * pitchModulus * 0.006666666666666667 / width;
       }
   }

   
    // computes the rotation terms from the three angles of the settings
    public void computeTransform() {
        double angle0 = 0;
        double angle1 = 0;
        double angle2 = 0;

        // In the oblique mode the angles stay 0, so the terms give no rotation.
        if( !context.isAutoScroll()) {
            angle0 = -context.getStartAngle();
            angle1 = -context.getEndAngle();
            angle2 = context.getLabelCount();
        }
        
        double trigArg = angle0 * 0.017453292519943295;
        sinA = Math.sin(trigArg);
        cosA = Math.cos(trigArg);
        trigArg = angle1 * 0.017453292519943295;
        sinB = Math.sin(trigArg);
        cosB = Math.cos(trigArg);
        trigArg = 0.017453292519943295 * angle2;
        sinC = Math.sin(trigArg);
        cosC = Math.cos(trigArg);
        // combined components
        mixSinCCosB = sinC * cosB;
        mixCosBCosC = Math.max(1e-05, cosB * cosC);
        mixRotM = Math.max(1e-05, sinA * sinB * sinC + cosA * cosC);
        mixRotN = cosC * sinA * sinB - cosA * sinC;
        mixRotO = cosA * sinB * sinC - cosC * sinA;
        mixRotP = cosA * cosC * sinB + sinA * sinC;
        isPerspective = false;
        perspectiveFactor = 0.0D;
        // The final screen rotation by angle C is skipped when that angle is exactly 0.
        isRotated = angle2 != 0;
    }

    /**
     * Maps x,y,z to screen coordinates and stores them in p.
     * Without a transform the point keeps x and y.
 	 */
    @Override
    public void projectPoint(PixelPoint p, int x, int y, int z) {
        // With neither a projection nor a transform, the point keeps x and y unchanged.
        p.x = x;
        p.y = y;
        if(isProjected && hasTransform) {
            double zoom = scale;
            // Uses raw z, not z - originZ. Example: z 10, sign 1, tanPitch 1 and scale 1 move the
            // point 10 right and 10 up.
            double x0 = (x-originX) + orientationSign * z;
            double y0 = ((y-originY) - tanPitch * z);
            
            p.x = (int)(x0 * zoom) + offsetX;
            p.y = (int)(zoom * y0) + offsetY;
        } else if(hasTransform) {
            // rotate the offsets from the origin
            double scale = this.scale;
            final int tempZ = z - originZ;
            final int tempX = x - originX;
            final int tempY = y - originY;

            // Rotation about the y axis by angle B.
            double pan1 = tempZ * cosB - tempX * sinB;
            double pan2 = tempZ * sinB + tempX * cosB;


            if(isPerspective) {
                // The divisor grows with depth along the view, so farther points shrink.
                scale /= (cosA * pan1 + sinA * tempY) * perspectiveFactor + 1.0;
            }
            
            if(isRotated) {
                // Rotation about the x axis by angle A, then a screen rotation by angle C.
                double pan3 = tempY * cosA - pan1 * sinA;

                p.x = (int)((pan2 * cosC - pan3 * sinC) * scale) + offsetX;
                p.y = (int)((pan3 * cosC + pan2 * sinC) * scale) + offsetY;
            } else {
                pan1 = tempY * cosA - pan1 * sinA;
                p.x = (int)(pan2 * scale) + offsetX;
                p.y = (int)(pan1 * scale) + offsetY;
            }
        }
    }
}
