/*
 * Shows a signature pad from SignatureBinding and hands the result to a subclass through
 * onSignatureReady. The save button is the only one that calls onSignatureReady, and it dismisses
 * the dialog afterwards.
 */
package app.dialogs;

import app.ui.binding.SignatureBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class SignatureDialog extends Dialog {

    public abstract void onSignatureReady(Bitmap bmp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureBinding binding = SignatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.saveButton.setOnClickListener(v -> {
            // When isEmpty() is true the callback gets null instead of a bitmap. The dialog closes after
            // the callback returns.
            onSignatureReady(binding.signaturePad.isEmpty()? null : binding.signaturePad.getSignatureBitmap());
            dismiss();
        });
        // backButton wipes the pad and keeps the dialog open. clearButton closes the dialog
        // without calling onSignatureReady.
        binding.backButton.setOnClickListener(v -> binding.signaturePad.clear());
        binding.clearButton.setOnClickListener(v -> dismiss());
    }

    public SignatureDialog(Context context) {
        super(context);
    }
}
