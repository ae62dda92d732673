/*
 * An ImageView that applies the aski_gray4 colour as a filter from each of its constructors, so
 * every instance draws its image in that single colour.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavio.android.R;

public class ImageViewMonoColor extends ImageView
{

	public ImageViewMonoColor(Context context)
	{
		super(context);
		init();
	}
	
	public ImageViewMonoColor(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public ImageViewMonoColor(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init ()
	{
		// setColorFilter(int) uses SRC_ATOP, so visible pixels take this colour while transparent
		// ones stay transparent.
		int Color = this.getContext().getResources().getColor(R.color.aski_gray4);
		setColorFilter(Color);
	}
	
	@Override
	public void setBackgroundResource (int ResourceId)
	{
		super.setBackgroundResource(ResourceId);
	}
}
