/*
 * A footer that shows the app's version text and an info button. Tapping the button opens an
 * AnchoredDialog anchored to it, which is built on the first tap and reused after that.
 */
package com.jalvavio.CustomControls;

import app.ui.VersionHelper;

import app.ui2.AnchoredDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public class InfoFooterView extends FrameLayout {

    private AnchoredDialog popup;

    public InfoFooterView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        inflate(getContext(), R.layout.layout_app_footer, this);
        TextView txtVersion = findViewById(R.id.app_version_text);
        txtVersion.setText(getVersionName());
        View info = findViewById(R.id.info_button);
        info.setOnClickListener(this::showPopup);
    }

    private void showPopup(View anchor) {
        // The dialog is created once and the same instance is shown on later taps.
        if (popup == null) {
            popup = new AnchoredDialog(getContext(), getDisplay(), findViewById(R.id.info_button));
        }
        popup.show();
    }

    private String getVersionName() {
        // In the layout editor preview a fixed string is returned, so the app context and
        // VersionHelper are not touched.
        if (isInEditMode()) {
            return "1.0";
        }
        return getContext().getString(R.string.app_version, VersionHelper.getVersionName(ASKIApp.getAppContext()));
    }
}
