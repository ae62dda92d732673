/*
 * A shelf survey question cell whose answer is taking a picture, not typing text. createView
 * builds a vertical LinearLayout holding one camera ImageView. applyTint and buildAnswerView later
 * reach that image as child 0, so the layout must come from createView before either is called.
 * When the product is not locked, tapping the image submits the answer, hides the keyboard and
 * opens ApprovePictureActivity for the image file that the survey names for this question and
 * product row.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.android.ApprovePictureActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.ShelfSurveyActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

public class ShelfPictureItem extends QuestionBase
{
    protected ShelfPictureItem(int cTemplateId, ShelfSurvey.QuestionType Type, String sCode, String sDescription)
    {
        super(cTemplateId, Type, sCode, sDescription, null);
    }

    protected void applyItemSize(Context context, View answerView)
    {
        // The image is 7 pixels smaller than its container in both directions; at the default
        // 150-pixel cell it is 143 wide and itemHeight minus 7 tall.
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getCellWidth(context) - 7, itemHeight - 7);
        answerView.setLayoutParams(params);
    }

    @Override
    public void fillView(LinearLayout questionView, String sText)
    {

    }

    @Override
    public LinearLayout createView(Context context)
    {
        LinearLayout questionView = new LinearLayout(context);
        questionView.setOrientation(LinearLayout.VERTICAL);
        questionView.setLayoutParams(new ViewGroup.LayoutParams(getCellWidth(context), itemHeight));

        ImageView answerView = new ImageView(context);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.camera_b, null);
        answerView.setImageDrawable(drawable);
        applyItemSize(context, answerView);
        answerView.setEnabled(!isVisible());
        answerView.setBackgroundResource(R.drawable.camera_cell_background_shape);
        questionView.addView(answerView);
        return questionView;
    }

    public void applyTint(Context context, boolean answered, LinearLayout questionView)
    {
        ImageView answerView = (ImageView)questionView.getChildAt(0);
        // Answered cells get the dark camera tint and unanswered cells the light one.
        answerView.setImageTintList(AppCompatResources.getColorStateList(context, answered ? R.color.camera_background_dark: R.color.camera_background_light));
    }

    @Override
    public void buildAnswerView(Context context, app.callbacks.IndexedStringStore product, LinearLayout questionView)
    {
        final View imageViewItem = questionView.getChildAt(0);
        imageViewItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!product.isLocked()) {
                    submitAnswer(product);
                    try {
                        // A failure while hiding the keyboard is ignored, so it cannot stop the
                        // picture screen from opening.
                        keyboard.hide();
                    } catch (Exception e) {
                    }

                    // receiver must be a ShelfSurveyActivity for this cast to succeed. The
                    // product's index picks its SurveyRow, which together with this question gives
                    // the image file name inside the survey folder.
                    ShelfSurvey shelfSurvey = ((ShelfSurveyActivity) ShelfPictureItem.this.receiver).getSurvey();
                    SurveyRow surveyRow = (SurveyRow) shelfSurvey.getProducts().get(product.getIndex());
                    String imageFileName = ShelfSurvey.getSurveyFolder() + shelfSurvey.getImageName(ShelfPictureItem.this, surveyRow);
                    ((Activity) context).startActivityForResult(ApprovePictureActivity.createIntent(context, imageFileName), 45634);
                }
            }
        });
    }

    @Override
    public String formatAnswer(String text)
    {
        return null;
    }

    @Override
    public int getCellWidth(Context context)
    {
        // Screens at 400 dpi or above get 200-pixel cells; all others, and a null context, get
        // 150. For example, 480 dpi gives 200 and 320 dpi gives 150.
        if(context != null && context.getResources().getDisplayMetrics().densityDpi >= 400)
        {
            return 200;
        }
        return 150;
    }

    @Override
    public void onKeyboardOpened()
    {

    }
}
