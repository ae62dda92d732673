package com.jalvavio.CustomControls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Dialog for picking a colour: a colour disc (angle is the hue, distance from the centre the
 * saturation), a brightness bar under it and a preview of the old and new colour. OK reports the
 * picked colour with the key it was opened for, then closes. It opens on initialColor, or on
 * defaultColor when initialColor is 0.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(String key, int color);
    }

    private final String m_Title;
    private final OnColorChangedListener m_Listener;
    private final String m_Key;
    private final int m_InitialColor;

    public ColorPickerDialog(String title, Context context, OnColorChangedListener listener, String key,
                             int initialColor, int defaultColor) {
        super(context);
        m_Title = title;
        m_Listener = listener;
        m_Key = key;
        m_InitialColor = initialColor != 0 ? initialColor : defaultColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(m_Title);

        final ColorPickerView pickerView = new ColorPickerView(getContext(), m_InitialColor);
        Button okButton = new Button(getContext());
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Listener.colorChanged(m_Key, pickerView.getColor());
                dismiss();
            }
        });

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pickerView);
        layout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private static class ColorPickerView extends View {
        private final float m_Density;
        private final float[] m_Hsv = new float[3];
        private final int m_OldColor;
        private final Paint m_DiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float m_Radius;
        private float m_BarTop;
        private float m_BarBottom;
        private boolean m_IsDraggingBar;

        ColorPickerView(Context context, int color) {
            super(context);
            m_Density = getResources().getDisplayMetrics().density;
            m_OldColor = color;
            Color.colorToHSV(color, m_Hsv);
        }

        int getColor() {
            return Color.HSVToColor(m_Hsv);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = (int) (280 * m_Density);
            setMeasuredDimension(width, width + (int) (100 * m_Density));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            m_Radius = w / 2f - 10 * m_Density;
            float cx = w / 2f;
            float cy = w / 2f;
            Shader hues = new SweepGradient(cx, cy, new int[]{Color.RED, Color.MAGENTA, Color.BLUE,
                    Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
            Shader whiteCentre = new RadialGradient(cx, cy, m_Radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            m_DiscPaint.setShader(new ComposeShader(hues, whiteCentre, PorterDuff.Mode.SRC_OVER));
            m_BarTop = w + 10 * m_Density;
            m_BarBottom = m_BarTop + 30 * m_Density;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            canvas.drawCircle(cx, cx, m_Radius, m_DiscPaint);
            // A darker brightness darkens the whole disc.
            m_Paint.setShader(null);
            m_Paint.setColor(Color.argb((int) ((1 - m_Hsv[2]) * 255), 0, 0, 0));
            canvas.drawCircle(cx, cx, m_Radius, m_Paint);

            float left = 10 * m_Density;
            float right = getWidth() - left;
            m_Paint.setShader(new LinearGradient(left, 0, right, 0, Color.BLACK,
                    Color.HSVToColor(new float[]{m_Hsv[0], m_Hsv[1], 1f}), Shader.TileMode.CLAMP));
            canvas.drawRect(left, m_BarTop, right, m_BarBottom, m_Paint);
            m_Paint.setShader(null);

            float previewTop = m_BarBottom + 10 * m_Density;
            float previewBottom = getHeight() - 10 * m_Density;
            m_Paint.setColor(m_OldColor);
            canvas.drawRect(left, previewTop, cx, previewBottom, m_Paint);
            m_Paint.setColor(getColor());
            canvas.drawRect(cx, previewTop, right, previewBottom, m_Paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                m_IsDraggingBar = y >= m_BarTop && y <= m_BarBottom;

            if (m_IsDraggingBar) {
                float left = 10 * m_Density;
                m_Hsv[2] = Math.max(0f, Math.min(1f, (x - left) / (getWidth() - 2 * left)));
            } else {
                float dx = x - getWidth() / 2f;
                float dy = y - getWidth() / 2f;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && distance > m_Radius)
                    return false;
                // SweepGradient runs clockwise from 3 o'clock through red, magenta, blue, ...,
                // which is hue going down from 360.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (angle < 0)
                    angle += 360;
                m_Hsv[0] = (360 - angle) % 360;
                m_Hsv[1] = Math.min(1f, distance / m_Radius);
            }
            invalidate();
            return true;
        }
    }
}
