/*
 * Shows a survey question as one check box centered in a fixed-width cell. createView builds the
 * layout with the box as its only child. fillView ticks the box for a stored "1". buildAnswerView
 * stores "1" or "0" under the question id on every toggle and then submits. formatAnswer turns
 * those codes into the localized yes or no text.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.callbacks.IndexedStringStore;
import com.jalvavio.BL.ShelfSurvey.QuestionType;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public class CheckBoxSurveyItem extends QuestionBase {

    public CheckBoxSurveyItem(int position, QuestionType answerType, String questionId, String description) {
        super(position, answerType, questionId, description, null);
    }

    @Override
    public LinearLayout createView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                getCellWidth(context),
                itemHeight);

        view.setLayoutParams(params);

        CheckBox cb = new CheckBox(context);

        int cb_width = cb.getBackground() != null ? cb.getBackground().getIntrinsicWidth() : 0;
        // Left padding centers the box: half the cell width, minus half the box background width,
        // minus 3. With a 150 cell and a 32-wide background this gives 75 - 16 - 3 = 56.
        view.setPadding(getCellWidth(context) / 2 - (cb_width / 2) - 3, 0, 0, 0);

        // The box is enabled only while isVisible() returns false.
        cb.setEnabled(!isVisible());
        view.addView(cb);

        return view;
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public int getCellWidth(Context context) {

        if (context != null) {
            if (context.getResources().getDisplayMetrics().densityDpi >= 400)
                return 200;
        }

        return 150;
    }

    @Override
    public void fillView(LinearLayout view, String value) {
        CheckBox cb = (CheckBox) view.getChildAt(0);

        // Only the exact string "1" ticks the box; any other value clears it, and value must not
        // be null.
        cb.setChecked(value.equals("1"));
    }

    @Override
    public void buildAnswerView(Context context,
                                final IndexedStringStore listener,
                                LinearLayout view) {
        CheckBox cb = (CheckBox) view.getChildAt(0);
        cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean checked) {

                // While the store is locked, the toggle is neither recorded nor submitted, though
                // the box still shows its new state.
                if (listener.isLocked())
                    return;

                keyboard.hide();

                listener.setColumnValue(questionId, checked ? "1" : "0");

                submitAnswer(listener);
            }
        });
    }

    @Override
    public String formatAnswer(String answer) {
        if (!AppUtils.isEmpty3(answer)) {
            if (answer.equals("1"))
                return ASKIApp.getInstance().getString(R.string.yes);
            else if (answer.equals("0"))
                return ASKIApp.getInstance().getString(R.string.no);
        }
        return "";
    }
}
