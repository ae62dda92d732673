/*
 * Handles a tap on a date question's button. After hiding the question's keyboard, it looks up the
 * stored value by question id. If a value exists, it asks whether to change or remove it;
 * otherwise it opens the date picker at once. The picker starts on the stored date when that
 * parses, else on today.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Calendar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.callbacks.IndexedStringStore;

class DatePickerClickListener  implements  View.OnClickListener
{
    final DateQuestion question;
    final IndexedStringStore listener;
    final Context context;

    DatePickerClickListener(DateQuestion question, IndexedStringStore listener, Context context)
    {
        this.question = question;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        question.keyboard.hide();
        final Button button = (Button) v;
        Calendar date = Calendar.getInstance();
        String value = listener.getColumnValue(question.questionId);
        // If the stored value fails to parse, the calendar keeps the current date and the
        // change-or-remove dialog is still shown. Removing passes an empty display text and an
        // empty stored value.
        if (value != null && !value.equals(""))
        {
            try
            {
                date.setTime(AppUtils.parseDate8(value));
            }
            catch (Exception e)
            {
            }
            // Ask whether to change the existing date or remove it
            new MaterialAlertDialogBuilder(context).
                    setTitle(R.string.ChangeDate).
                    setMessage(context.getString(R.string.DatePickerReviewAsking,
                            AppUtils.formatDateDefault(date.getTime()))).
                    setPositiveButton(R.string.ChangeDateButton,
                           (dialog, which) -> this.question.pickDate(this.context, this.listener, button, date)).
                    setNegativeButton(R.string.RemoveDate,
                            (dialog, which) -> this.question.applyDate(button, this.listener, "", "")).
                    show();
        }
        else
        {
            // There is no stored value, so the picker opens on today's date.
            question.pickDate(context,listener,button,date);

        }
    }
}
