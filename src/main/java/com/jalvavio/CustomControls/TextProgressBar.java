package com.jalvavio.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a line of text drawn centred over it, e.g. "45%" or "3 / 7".
 */
public class TextProgressBar extends ProgressBar {

    private static final int[] TEXT_SIZE_ATTR = {android.R.attr.textSize};

    private String m_Text = "";
    private final Paint m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect m_TextBounds = new Rect();

    public TextProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        initTextPaint(null);
    }

    /**
     * Without a style in the layout the bar is horizontal; android:textSize sets the text size.
     */
    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        initTextPaint(attrs);
    }

    private void initTextPaint(AttributeSet attrs) {
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray a = getContext().obtainStyledAttributes(attrs, TEXT_SIZE_ATTR);
        m_TextPaint.setTextSize(a.getDimension(0, defaultSize));
        a.recycle();
        m_TextPaint.setColor(0xFF000000);
    }

    public void setText(String text) {
        m_Text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        m_TextPaint.setColor(color);
        invalidate();
    }

    public void setTextBold() {
        m_TextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        invalidate();
    }

    /**
     * The text style of the report bars: bold, as setTextBold.
     */
    public void applyTextStyle() {
        setTextBold();
    }

    /**
     * Redraws the bar so the current text shows.
     */
    public void updateText() {
        invalidate();
    }

    /**
     * Back to an empty bar with no text.
     */
    public void reset() {
        setProgress(0);
        setText("");
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (m_Text.length() == 0)
            return;
        m_TextPaint.getTextBounds(m_Text, 0, m_Text.length(), m_TextBounds);
        float x = (getWidth() - m_TextPaint.measureText(m_Text)) / 2f;
        float y = getHeight() / 2f - m_TextBounds.exactCenterY();
        canvas.drawText(m_Text, x, y, m_TextPaint);
    }
}
