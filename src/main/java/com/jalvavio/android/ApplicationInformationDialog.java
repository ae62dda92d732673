/*
 * Builds a centred popup over a dimmed background that shows the current user, the connection
 * addresses, the device IP, the last download time and the data creation date, with each value
 * sliding in from the right. onCreate sizes and dims the window, then calls initReference, which
 * fills each field from UserSession, Cart, AppHash, AppUtils and stored preferences. Most fields
 * are filled inside their own try block, so a failure in one leaves only that field at its layout
 * default. The close button's listener and OnCloseButtonClick both just dismiss the dialog.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

public class ApplicationInformationDialog extends AskiDialog {
    private ImageButton _CloseButton;

    public ApplicationInformationDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The title feature must be requested before any content is set, which is why this happens
        // in the constructor and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appliction_information_dialog_layout);
        Window window = getWindow();
        // The window wraps its content in both directions and is centred.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        
        WindowManager.LayoutParams wlmp = window.getAttributes();
        wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // dimAmount runs from 0.0 (no dimming) to 1.0 (black), so 0.7 darkens the screen behind
        // the dialog strongly; it takes effect only because FLAG_DIM_BEHIND is added below.
        wlmp.dimAmount=0.7f;
        window.setAttributes(wlmp );
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        // This must run after setContentView, because every findViewById call inside it depends on
        // the inflated layout.
        initReference();
    }

    private void initReference() {
    	// The connection details are read once and shared by the external and internal address
    	// blocks; if they are null, both blocks throw inside their try and keep their layout text.
    	ConnectionDetails connectionDetails=UserSession.getInstance().getConnectionDetails();
    	((TextView)findViewById(R.id.Title)).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
		try {
        	((TextView)findViewById(R.id.UserCodeTextView)).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			((TextView)findViewById(R.id.UserCodeTextView)).setText(Cart.Instance().getRealDbUserCode());
		} catch (Exception e) {
		}
		
		// The name field is set only when AppUtils returns a non-null name; otherwise it keeps its
		// layout text.
		trySetUserNameText();
		
		try {
			TextView externalIpTextView=(TextView)findViewById(R.id.ExternalIpTextView);
			TextView externalIpOrUrlTextView=(TextView)findViewById(R.id.ExternalIpOrUrlTextView);
			externalIpTextView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			// The address type chooses both the value and its label: IPV4 shows the raw external
			// address with the IP label, and any other type shows the external URL with the URL
			// label.
			if(connectionDetails.getAddressType()==ConnectionDetails.AddressType.IPV4){
				externalIpTextView.setText(connectionDetails.getExternalAddress(false));
				externalIpOrUrlTextView.setText(R.string.external_ip_);
			}else{
				externalIpTextView.setText(connectionDetails.getExternalUrl());
				externalIpOrUrlTextView.setText(R.string.external_url_);
			}
		} catch (Exception e) {
		}
		
		try {
			TextView internalIpTextView=(TextView)findViewById(R.id.InternalIpTextView);
			TextView internalIpOrUrlTextView=(TextView)findViewById(R.id.InternalIpOrUrlTextView);
			internalIpTextView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			// The internal row follows the same rule as the external row, so both rows always show
			// the same kind of address.
			if(connectionDetails.getAddressType()==ConnectionDetails.AddressType.IPV4){
				internalIpTextView.setText(connectionDetails.getInternalAddress(false));
				internalIpOrUrlTextView.setText(R.string.internal_ip_);
			}else{
				internalIpTextView.setText(connectionDetails.getInternalUrl());
				internalIpOrUrlTextView.setText(R.string.internal_url_);
			}
		} catch (Exception e) {
		}
		
		try {
			TextView deviceIpTextView=(TextView)findViewById(R.id.DeviceIpTextView);
			TextView deviceIpOrUrlTextView=(TextView)findViewById(R.id.DeviceIpOrUrlTextView);
			deviceIpTextView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			// The device IP is read from AppUtils and does not depend on the connection details.
			deviceIpTextView.setText(AppUtils.getLocalIpAddress(true));
			deviceIpOrUrlTextView.setText(R.string.device_ip_);
		} catch (Exception e) {
		}
		
		try {
        	((TextView)findViewById(R.id.LastDownloadTextView)).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			((TextView)findViewById(R.id.LastDownloadTextView)).setText(AppUtils.getStringPref(getContext(), "LastDownload") );
		} catch (Exception e) {}
		
        _CloseButton = (ImageButton) findViewById(R.id.CloseButton);
        _CloseButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }

        });
        
        // Both employee rows are shown only when this AppHash flag is true; the same flag also
        // relabels the user code and name fields as station number and station name.
        try {
			((TableRow) findViewById(R.id.EmployeeCodeTableRow)).setVisibility(AppHash.Instance().IsCocaCola ? View.VISIBLE : View.GONE);
			((TableRow) findViewById(R.id.EmployeeNameTableRow)).setVisibility(AppHash.Instance().IsCocaCola ? View.VISIBLE : View.GONE);
			if (AppHash.Instance().IsCocaCola) {
				((TextView) findViewById(R.id.UserCodeLabelTextView)).setText(getContext().getString(R.string.StationNumber_));
				((TextView) findViewById(R.id.UserNameLabelTextView)).setText(getContext().getString(R.string.StationName_));
				// Employee number and name are filled only when Cart has an actual employee;
				// otherwise they keep their layout text.
				if (Cart.Instance().getRealDbActualEmployee() != null) {
					((TextView) findViewById(R.id.EmployeeNumberTextView)).setText(Cart.Instance().getRealDbActualEmployee().code);
					((TextView) findViewById(R.id.EmployeeNameTextView)).setText(Cart.Instance().getRealDbActualEmployee().name);
				}
			}
		} catch (Exception e) {
		}
        
        // The data creation row appears only when AppHash holds a non-empty ERPDataDate by
        // AppUtils.isEmpty3; otherwise the layout's own visibility stands.
        if(!AppUtils.isEmpty3(AppHash.Instance().ERPDataDate)) {
			findViewById(R.id.DataCreatedLayout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.DataCreatedTextView)).setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.slide_in_right));
			((TextView) findViewById(R.id.DataCreatedTextView)).setText(AppHash.Instance().ERPDataDate);
        }
    }

	private void trySetUserNameText() {
		String userName= AppUtils.getCurrentName(getContext());
		if(userName!=null){
			((TextView)findViewById(R.id.UserNameTextView)).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
			((TextView)findViewById(R.id.UserNameTextView)).setText(userName);
		}
		
	}

	/**
	 * This has the same effect as the close button's listener.
	 */
	public void OnCloseButtonClick(View v) {
		dismiss();
	}
}
