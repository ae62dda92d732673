/*
 * Dialog that renders an HTML string in a web view and closes only through its back button, which
 * fires the dismiss listener given at construction.
 */
package app.ui2;

import app.ui.binding.WebPageBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class HtmlDialog extends Dialog {
    private final String html;

    public HtmlDialog(Context context, String html, OnDismissListener listener) {
        super(context);
        this.html = html;
        this.setOnDismissListener(listener);
    }

    public static void show3(Context context, String html, OnDismissListener listener) {
        new HtmlDialog(context, html, listener)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var binding = WebPageBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());
        // Not cancelable, so a back press or an outside tap leaves it open.
        this.setCancelable(false);
        binding.webWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        binding.btnWebBack.setOnClickListener(v -> dismiss());
    }
}
