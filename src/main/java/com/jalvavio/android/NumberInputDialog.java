/*
 * Asks for a whole number in a dialog that back press and outside taps cannot close, and hands the
 * number to the subclass's onValueConfirmed when the confirm button is pressed. The title, button
 * text, starting value, minimum and optional icon are stored first and applied when the dialog is
 * created, so setMinimumValue and setImageResId take effect only when called before that.
 */
package com.jalvavio.android;

import app.callbacks.ValueHandler;
import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiEditButton;

public abstract class NumberInputDialog extends BaseDialog {
    AskiEditButton valueInput = null;

    Context context;
    int initialValue;
    String buttonText;
    String titleText;
    int minimumValue;
    private int imageResId;

    public NumberInputDialog(Context context, String title, String buttonText2, int initialValue)
    {
        super(context);
        this.context = context;
        this.initialValue = initialValue;
        this.buttonText = buttonText2;
        this.titleText = title;
    }

    public void setImageResId(int iamgeResId)
    {
        this.imageResId = iamgeResId;
    }

    public void setMinimumValue(int minValue) {
        minimumValue = minValue;
    }

    public abstract void onValueConfirmed(int value);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);



        setContentView(R.layout.number_input_button_dialog_layout);
        setCancelable(false);
        Button confirmButton = (Button)findViewById(R.id.confirmButton);
        confirmButton.setText(buttonText);
        valueInput = (AskiEditButton)findViewById(R.id.valueInput);
        // Both handler methods do nothing, so value changes in the input get no outside handling.
        valueInput.init(new ValueHandler() {
            @Override
            public void onValueChanged(ProductListAdapter.ButtonType buttonType, String value) {
            }

            @Override
            public boolean tryHandle(ProductListAdapter.ButtonType buttonType, String value) {
                return false;
            }
        },ProductListAdapter.ButtonType.BtnUnit,false);

        valueInput.setMinimumValue(minimumValue);

        // The starting value is shown as text, and the confirm handler parses it back.
        valueInput.editText.setText(""+initialValue);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value;
                // Text that is not an integer, empty text included, leaves the dialog open without
                // calling onValueConfirmed.
                try {
                    value = Integer.parseInt(valueInput.editText.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                onValueConfirmed(value);
                dismiss();
            }
        });

        TextView textView = (TextView)findViewById(R.id.title);
        textView.setText(titleText);


        // The icon keeps its layout state unless a non-zero resource id was set.
        if (imageResId != 0) {
            ImageView icon = (ImageView) findViewById(R.id.dialog_icon);
            icon.setImageResource(imageResId);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
