/*
 * A survey question whose grid cell shows one image. Tapping the image hides the keyboard and
 * opens ApprovePictureActivity with a picture path built from the shelf survey and the product at
 * the tapped row. The text-oriented overrides return null or do nothing, so no answer string is
 * read or written through them. setImageVisibility and SetListener both expect child 0 of the cell
 * to be the ImageView that CreateGridCell adds.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.android.ApprovePictureActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ShelfSurveyActivity;

public class PictureSurveyQuestion extends ASurveyQuestion {

	protected PictureSurveyQuestion(int i_QuestionID, ShelfSurvey.QuestionType i_AnswerType,
			String i_QuestionText, String i_AnswerTextHint) {
		super(i_QuestionID, i_AnswerType, i_QuestionText, i_AnswerTextHint, null);
	}


	@Override
	public String GetDataString(LinearLayout i_DataView) {
		return null;
	}


	@Override
	public void SetDataFromString(LinearLayout i_DataView,
			String i_DataString) {
		
	}


	@Override
	public void SetShowAction() {
		
	}

	/**
	 * Switches the icon between the media and media_gray drawables. It throws ClassCastException
	 * if child 0 is not an ImageView.
	 */
	public void setImageVisibility(Context i_Context, boolean isVisible, LinearLayout i_DataView) {
		if (isVisible) {
			((ImageView) i_DataView.getChildAt(0)).setImageDrawable(i_Context.getResources().getDrawable(R.drawable.media));
		}
		else {
			((ImageView) i_DataView.getChildAt(0)).setImageDrawable(i_Context.getResources().getDrawable(R.drawable.media_gray));
		}
	}
		
	@Override
	public void SetListener(final Context i_Context, final IChangeDataObserver i_ChangeDataObserver,
			LinearLayout i_DataView) {
		i_DataView.getChildAt(0).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Taps are ignored while the observer reports that it is setting a value.
				if(!i_ChangeDataObserver.IsSettingValue()){
					updateSelectedItemAndLine(i_ChangeDataObserver);						
	
					// Any failure while hiding the keyboard is swallowed, so the picture screen
					// still opens.
					try{
						m_Keyboard.hide();
					}catch (Exception e){
						
					}
					
					// Expects m_LastSelectedItemSaver to be a ShelfSurveyActivity. The product is
					// picked by the observer's position in the survey product list.
					ShelfSurvey shelfSurvey = ((ShelfSurveyActivity)m_LastSelectedItemSaver).getShelfSurvey();
					SurveyProduct product = (SurveyProduct) shelfSurvey.GetSurveyProducts().get(i_ChangeDataObserver.GetPosition());
					// Joins the pictures location with a name derived from this question and the
					// chosen product.
					String path = ShelfSurvey.getPicturesLocation() + shelfSurvey.getPictureName(PictureSurveyQuestion.this, product);
					Activity act = (Activity)(i_Context);
					// The context must be an Activity, and the outcome returns to that activity's
					// onActivityResult with this request code.
					act.startActivityForResult(ApprovePictureActivity.CreateIntent(act, path), 23445634);
				}
			}
		});
	}

	@Override
	public String getFormattedAnswer(String i_Answer) {

		return null;
	}


	@Override
	public int GetDefaultCellWidth(Context i_Context) 
	{
		// Screens of 400 dpi or more get 200-pixel cells, and all others, including a null
		// context, get 150.
		if (i_Context != null && i_Context.getResources().getDisplayMetrics().densityDpi >= 400)
			return 200;
		
		return 150;
	}


	@Override
	public LinearLayout CreateGridCell(Context i_Context) 
	{
		LinearLayout cell = new LinearLayout(i_Context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(i_Context), sf_Height));
		
		ImageView imageView = new ImageView(i_Context);
		imageView.setImageDrawable(i_Context.getResources().getDrawable(R.drawable.media_gray));
		setCustomDrawablev(i_Context, imageView);
		// A read-only question gets a disabled image, so its click listener does not fire.
		imageView.setEnabled(!isReadOnly());
		imageView.setBackgroundResource(R.drawable.shelf_survey_answer);
		cell.addView(imageView);
		
		return cell;
	}


	/**
	 * Sizes the view 7 pixels smaller than the cell in both directions; for example, a 150-wide
	 * cell gives a 143-wide image that is sf_Height - 7 tall.
	 */
	protected void setCustomDrawablev(Context i_Context, View imageView) {
		imageView.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(i_Context) - 7, sf_Height - 7));
	}
	
	
}
