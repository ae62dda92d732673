/*
 * Wraps a TextView with id workflow_button_text inside a FrameLayout and forwards click, text,
 * icon and enabled state to that inner view. The inner view is looked up in onFinishInflate, so
 * these setters work only after inflation.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavio.android.R;

public class WorkflowButton extends FrameLayout
{

	private TextView textView;

	public WorkflowButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{

		textView = (TextView) findViewById(R.id.workflow_button_text);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		textView.setOnClickListener(l);
	}

	public void setText(int resId)
	{
		textView.setText(resId);
	}

	public void setImage(int dresId)
	{
		Drawable d = getResources().getDrawable(dresId);
		// Bounds are required because setCompoundDrawables draws using the drawable's own bounds,
		// and here they are set to its intrinsic size.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		textView.setCompoundDrawables(d, null, null, null);

	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		textView.setEnabled(enabled);
		// The text turns white when enabled and light gray when disabled, overriding any text
		// color from the layout.
		textView.setTextColor(enabled ? Color.WHITE : Color.LTGRAY);
	}

}
