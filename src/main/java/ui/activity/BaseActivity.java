/*
 * Serves as a base for the app's activities. It applies the chosen language to each attached
 * context and applies the display scale before creation. When stopped, it re-applies the language
 * to the app context. On any user interaction, it asks the app to resume login.
 */
package ui.activity;

import app.helpers.AndroidViewUtil;
import app.helpers.LocaleHelper;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavio.android.ASKIApp;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The display scale is applied before super.onCreate, so the activity is created with the
        // scaled configuration already in place.
        AndroidViewUtil.applyDisplayScale(this);

        super.onCreate(savedInstanceState);

        getLocalClassName();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocaleHelper.applyLanguage(ASKIApp.getAppContext());
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ASKIApp.getInstance().resumeLogin();
    }
}
