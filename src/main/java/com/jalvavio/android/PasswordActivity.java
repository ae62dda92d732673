/*
 * A password screen that fills in a header, an optional subheader and the app version, then checks
 * what was entered. signIn compares the entry against three accepted values in a fixed order and
 * calls onAccessGranted with the level of the first match; otherwise it shows a toast. Subclasses
 * supply the texts, what access grants and how the screen closes. In debug builds, a button grants
 * the AdministratorPassword level directly.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.AndroidViewUtil;
import com.jalvavio.Utilities.DebugManager;
import app.ui.VersionHelper;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;

import java.util.Locale;

import app.ui.BaseActivity;

public abstract class PasswordActivity extends BaseActivity  {
	protected EditText passwordField;

  @Override  
  public void onCreate(Bundle savedInstanceState) {  
   super.onCreate(savedInstanceState);
      
		// The window is made immersive before the content view is set.
		AndroidViewUtil.setImmersiveWindow(getWindow());
   
   setContentView(R.layout.insert_password_activity);

    	 // Runs after setContentView, because it looks up views in that layout.
    	 setupViews();
  }
	
	private void setupViews(){
		TextView status_text = (TextView)findViewById(R.id.status_text);
		status_text.setText(getHeaderText());
        
		// A null subheader hides the instruction line; getSubHeaderText is called a second time to
		// fill it in.
		if (getSubHeaderText()==null)
			findViewById(R.id.instruction_textview).setVisibility(View.GONE);
		else{
			TextView instruction_textview = (TextView)findViewById(R.id.instruction_textview);
			instruction_textview.setText(getSubHeaderText());
		}
        
        TextView version_textview = (TextView)findViewById(R.id.version_textview);
        String version_text=getString(R.string.version_text, VersionHelper.getVersionName(getApplication()));
        version_textview.setText(version_text);
        
        passwordField = (EditText)findViewById(R.id.password_field);
        
		// In right-to-left locales the entry is aligned to the right.
		if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
			passwordField.setGravity(Gravity.RIGHT);
		}

		findViewById(R.id.cancel)
				.setOnClickListener(v -> onBackPressed());
        
        // Initial focus goes to focusView rather than to the password field.
        findViewById(R.id.focusView).requestFocus();
        
		if (DebugManager.isDebug()) {
			ImageButton done = findViewById(R.id.done_fab);

			done.setVisibility(View.VISIBLE);

			// The debug-only button bypasses signIn and grants AdministratorPassword.
			done.setOnClickListener(v -> onAccessGranted((PasswordLevel.AdministratorPassword)));
		}
	}
	
    public void cancel(View v) {
    	// Closing is left to the subclass's finishDialog.
    	this.finishDialog();
    }  
	
	@Override  
	public boolean dispatchTouchEvent(MotionEvent event) {  
	  // Each touch is forwarded to card_view first; the normal dispatch result is what gets
	  // returned.
	  View cardView=findViewById(R.id.card_view);
		cardView.dispatchTouchEvent(event);
	  return super.dispatchTouchEvent(event);  
	}
    
	public void signIn (View v)
	{
		// An empty entry is rejected before any comparison. After that the first match wins: the
		// fixed literal gives administrator level, the generated demo pass gives master level, and
		// countryName gives system level only when that setting is non-empty.
		if (passwordField.getText().length()==0)
		{
			AppUtils.showToastMessage(this, getString(R.string.missing_password), 150);
		}
		else if (passwordField.getText().toString().equals("ADMIN_PASSWORD_PLACEHOLDER"))
		{
			onAccessGranted(PasswordLevel.AdministratorPassword);
		} else if (passwordField.getText().toString().equals(AppUtils.generateDemoPass()))
		{
			onAccessGranted(PasswordLevel.MasterPassword);
		}
		else if ((AppSettings.getInstance().countryName.length()>0) && (passwordField.getText().toString().equals(AppSettings.getInstance().countryName)))
		{
			onAccessGranted(PasswordLevel.SystemPassword);
		}		
		else
			AppUtils.showToastMessage(this, getString(R.string.invalid_password), Toast.LENGTH_SHORT);
	}

	protected abstract void onAccessGranted(PasswordLevel passwordLevel);

	protected abstract String getSubHeaderText();

	protected abstract String getHeaderText();

	protected abstract void finishDialog();
	
    /**
     * The numeric codes are 0, 1, 2 and 4, read through getValue.
     */
    public enum PasswordLevel {
    	None(0),
    	SystemPassword(1),
    	AdministratorPassword(2),
    	MasterPassword(4); 
    	
    	private final int value;

        private PasswordLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
