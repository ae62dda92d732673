/*
 * Survey cell answered by picking from a list. createView builds a vertical layout that holds one
 * answer button. buildAnswerView attaches a ChoiceClickListener, which opens an ItemSelectDialog
 * over the option map given to setOptions. formatAnswer turns a stored code back into its option
 * text.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.callbacks.IndexedStringStore;
import app.helpers.AndroidViewUtil;
import app.ui.ItemSelectDialog;

import com.jalvavio.android.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListSurveyQuestion extends QuestionBase {
    /**
     * Static, so this width is shared by every list question.
     */
    static public int cellWidth = 100;
    /**
     * Keyed by question id, with a List of QuestionOption as each value. It must be set through
     * setOptions before createDialog or formatAnswer runs.
     */
    private Map optionsByQuestion;

    public ListSurveyQuestion(String questionId, int questionID, ShelfSurvey.QuestionType t,
                              String qText, String qTextLan) {
        // Passes the int id, the type and both texts to the base class, with a null keyboard.
        super(questionID, t, qText, qTextLan, null);
    }

    final ItemSelectDialog createDialog(Context context, Button b, IndexedStringStore store) {
        // The dialog title is the store's current value for this question, and the dialog receives
        // the whole option map.
        String title = store.getColumnValue(questionId);
        return new ItemSelectDialog(context,"" + questionId, description, optionsByQuestion, title, store);
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public int getCellWidth(Context context) {
        return cellWidth;
    }

    @Override
    public LinearLayout createView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                getCellWidth(context), itemHeight);
        ll.setLayoutParams(layoutParams);
        AnswerButton btnQuestion = new AnswerButton(context);
        applyCellStyle(context, btnQuestion);
        btnQuestion.setText("");
        // The button is enabled only when isVisible returns false.
        btnQuestion.setEnabled(!isVisible());
        btnQuestion.setTextColor(AndroidViewUtil.resolveThemeColor(context,
                R.attr.question_cell_text_color));
        btnQuestion.setBackgroundResource(R.drawable.question);
        ll.addView(btnQuestion);

        return ll;
    }

    @Override
    public void fillView(LinearLayout ll, String data) {
        Button b = (Button) ll.getChildAt(0);
        b.setText(data);
    }

    @Override
    public void buildAnswerView(final Context context,
                                final IndexedStringStore store, LinearLayout h) {
        final Button btnQuestion = (Button) h.getChildAt(0);
        btnQuestion.setOnClickListener(new ChoiceClickListener(this, store, context, h));
    }

    /**
     * Returns the text of the first option whose code equals the answer, or an empty string when
     * none matches; a null answer throws NullPointerException.
     */
    @Override
    public String formatAnswer(String answer) {
        List options = (List) optionsByQuestion.get(questionId);
        Iterator it = options.iterator();
        while (it.hasNext()) {
            QuestionOption qo = (QuestionOption) it.next();
            if (answer.equals(qo.code)) {
                return qo.text;
            }
        }

        return "";
    }

    public void setOptions(Map map) {
        optionsByQuestion = map;
    }


}
