/*
 * Dialog that shows a message and three buttons. Each button dismisses the dialog and then calls
 * its own abstract handler. Subclasses supply the three handlers, and the constructor's message is
 * shown once onCreate wires the views.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvavio.android.R;

public abstract class ThreeChoiceDialog extends ResizableDialog {

    // Dependencies
    private TextView messageView;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;

    // State
    private String message;

    public ThreeChoiceDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * Looked up after super.onCreate, because findViewById only finds the buttons and message view
     * once the dialog's layout is in place.
     */
    private void setupViews() {
        firstButton = (Button) findViewById(R.id.firstButton);
        secondButton = (Button) findViewById(R.id.secondButton);
        thirdButton = (Button) findViewById(R.id.thirdButton);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onFirstChoice();
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSecondChoice();
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onThirdChoice();
            }
        });

        // The message is bound here rather than in the constructor, because the text view only
        // exists at this point.
        messageView = (TextView) findViewById(R.id.messageText);
        messageView.setText(message);
    }

    public abstract void onFirstChoice();

    public abstract void onSecondChoice();

    public abstract void onThirdChoice();

    @Override
    protected int getLayoutId() {
        return R.layout.three_choice_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Overrides ResizableDialog's height ratio with 0.8 for this dialog.
     */
    @Override
    protected double getHeightRatio() {
        return 0.8;
    }
}
