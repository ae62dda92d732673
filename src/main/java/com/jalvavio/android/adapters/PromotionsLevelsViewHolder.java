/*
 * Holds view references for one promotion-level row so callers can set them without looking them
 * up again. ColorText gives all five text views one color, so each must already be assigned.
 */
package com.jalvavio.android.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromotionsLevelsViewHolder
{
	public LinearLayout ItemLayout;
	public TextView BuyMessage,BuyLabel,GetMessage,GetLabel,Comment;
	public ImageView StatusImage;
	public ImageButton CancelImageButton;
	
	public void ColorText(int color)
	{
		BuyMessage.setTextColor(color);
		BuyLabel.setTextColor(color);
		GetMessage.setTextColor(color);
		GetLabel.setTextColor(color);
		Comment.setTextColor(color);
	}
}
