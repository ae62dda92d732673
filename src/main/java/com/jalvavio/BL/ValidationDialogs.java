/*
 * Shows a modal prompt that asks for a code, checks it with a ValidationRule and reports the
 * outcome through a ThreeStepHandler. CodeValidation compares the input with a number built from
 * today's date and two offsets. AmountValidation compares it with a number built from the day, the
 * month and the given amounts. One static dialog is kept so only one prompt shows at a time, and
 * it is cleared when either button closes it.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.math.BigDecimal;
import java.util.Calendar;
import app.callbacks.ThreeStepHandler;

public abstract class ValidationDialogs
{
    /**
     * Shared by all callers; while it is showing, createDialog hands it back instead of building
     * another.
     */
    private static AlertDialog dialog;

    /**
     * getMessage gives the text shown above the input, and isValid decides whether the typed value
     * passes.
     */
    public interface ValidationRule
    {
        String getMessage(Context context);

        boolean isValid(String inputValue);
    }

    public static class CodeValidation implements ValidationRule
    {
        private int offsetA;
        private int offsetB;
        private double amountTwo;
        private double amountOne;
        private double baseAmount;

        public CodeValidation(int offsetA, int offsetB, double amountOne, double amountTwo, double baseAmount)
        {
            this.offsetA = offsetA;
            this.offsetB = offsetB;
            this.amountOne = amountOne;
            this.amountTwo = amountTwo;
            this.baseAmount = baseAmount;
        }

        @Override
        public String getMessage(Context context)
        {
            // isPrimary always returns true, so the first message is the one shown.
            if (isPrimary())
                return context.getString(R.string.TotalAmountDue) + ": " + amountOne + "\n"
                        + context.getString(R.string.OverPaidCheque) + " " + amountTwo + "\n"
                        + context.getString(R.string.CreditDocumentAmmount) + " " + baseAmount;
            else
                return context.getString(R.string.UnderPaidCheque) + ": " + amountOne + "\n"
                        + context.getString(R.string.OverPaidCheque) + " " + amountTwo;
        }

        @Override
        public boolean isValid(String inputValue)
        {
            // The expected code is the last four digits of a value built from today's date and the two offsets
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Example: offsets summing to 10000, with year minus month minus day equal to 2000,
            // give "12000", whose last four characters "2000" are expected. The input is trimmed
            // before comparing.
            String total = Integer.toString(offsetA + year - (month) - day + offsetB);
            total = total.substring(total.length() - 4);

            return inputValue.trim().equals(total);
        }

        public boolean isPrimary()
        {
            return true;
        }
    }

    public static class AmountValidation implements ValidationRule
    {
        private double altValue;
        private double baseValue;
        private boolean flagged;
        private double subtractValue;
        private double addValue;

        public AmountValidation(double baseValue, double altValue, boolean flagged, double subtractValue, double addValue)
        {
            this.baseValue = baseValue;
            this.altValue = altValue;
            this.flagged = flagged;
            this.subtractValue = subtractValue;
            this.addValue = addValue;
        }

        @Override
        public String getMessage(Context context)
        {
            if (isFlagged())
                return context.getString(R.string.UnderPaidCheque) + ": " + baseValue + "\n"
                        + context.getString(R.string.OverPaidCheque) + " " + addValue;
            else
                return context.getString(R.string.TotalAmountDue) + ": " + baseValue + "\n"
                        + context.getString(R.string.OverPaid) + " " + altValue;
        }

        @Override
        public boolean isValid(String inputValue)
        {
            double total = 0;
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            // BigDecimal built from the decimal strings keeps the subtraction exact. Day plus
            // month of 20 with addValue 10.1 gives 30.1, and subtracting a subtractValue of 40.3
            // gives -10.2 with no binary rounding tail.
            if (isFlagged())
            {
                BigDecimal result = new BigDecimal(Double.toString(day + month + addValue))
                        .subtract(new BigDecimal(Double.toString(subtractValue)));
                total = result.doubleValue();
            } else
            {
                total = day + month + altValue;
            }

            // The sign is dropped, so -10.2 is compared as 10.2.
            if (total < 0) total *= -1;

            // Fractional values are compared without the decimal point
            String fromDecimal = total - Math.round(total) != 0 ?
                    Double.toString(total).replace(".", "") : "" + (int) total;
            // Example: 25.5 is expected as "255" and 25.0 as "25". Unlike CodeValidation, the
            // input is not trimmed here.
            return inputValue.equals(fromDecimal);
        }

        public boolean isFlagged()
        {
            return flagged;
        }
    }

    private static AlertDialog createDialog(final Context context, String userLabel, String userName, final ThreeStepHandler callbacks, final ValidationRule validation, boolean isNumbersOnly)
    {
        // A dialog already on screen is returned unchanged, so showDialogWithInput sees it showing
        // and returns false.
        if (dialog != null && dialog.isShowing()) return dialog;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(userLabel + " " + userName);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the layout must contain the PromptMessage, AppUser and
        // UserName views.
        View view = factory.inflate(R.layout.double_validation_dialog, null);

        TextView promptMessage = (TextView) view.findViewById(R.id.PromptMessage);
        promptMessage.setText(validation.getMessage(context));
        ((TextView) view.findViewById(R.id.AppUser)).setText(context.getString(R.string.AppUser));
        final EditText userName1 = (EditText) view.findViewById(R.id.UserName);

        if (isNumbersOnly) userName1.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.Login), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // A wrong value shows a toast and counts as a cancel. onFinish runs after either
                // outcome, and then the shared reference is cleared so a new prompt can be built.
                if (validation.isValid(userName1.getText().toString()))
                {
                    if (callbacks != null)
                        callbacks.onSuccess();
                } else
                {
                    AppUtils.showToastMessage(context, context.getString(R.string.AppUserMessage), Toast.LENGTH_LONG);
                    if (callbacks != null)
                        callbacks.onCancel();
                }
                if (callbacks != null)
                    callbacks.onFinish();
                dialog = null;
            }
        });
        builder.setNegativeButton(context.getString(R.string.Cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (callbacks != null)
                    callbacks.onCancel();
                if (callbacks != null)
                    callbacks.onFinish();
                dialogInterface.cancel();
                dialog = null;
            }
        });
        // Back presses and outside taps cannot close the dialog, so the buttons are the only way
        // out, and each reaches onFinish and the reset.
        builder.setCancelable(false);
        dialog = builder.create();
        return dialog;
    }

    /**
     * Numeric-only input is the default.
     */
    public static boolean showDialog(Context context, String userLabel, String userName, final ThreeStepHandler callbacks, final ValidationRule validation)
    {
        return showDialogWithInput(context, userLabel, userName, callbacks, validation, true);
    }

    /**
     * Returns true when a new dialog was shown and false when one was already up.
     */
    public static boolean showDialogWithInput(Context context, String userLabel, String userName, final ThreeStepHandler callbacks, final ValidationRule validation, boolean isNumbersOnly)
    {
        AlertDialog alertDialog = createDialog(context, userLabel, userName, callbacks, validation, isNumbersOnly);
        if (!alertDialog.isShowing())
        {
            alertDialog.show();
            return true;
        } else
            return false;
    }

}
