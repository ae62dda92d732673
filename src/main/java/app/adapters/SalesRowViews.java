/*
 * Plain holder for a sales row's views; setTextColor gives all five text fields one color, so each
 * field must be assigned before it is called.
 */
package app.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SalesRowViews {
    public ImageButton actionButton;
    public ImageView iconView;
    public LinearLayout rowLayout;
    public TextView firstText, secondText, thirdText, fourthText, fifthText;

    public void setTextColor(int color) {
        firstText.setTextColor(color);
        secondText.setTextColor(color);
        thirdText.setTextColor(color);
        fourthText.setTextColor(color);
        fifthText.setTextColor(color);
    }
}
