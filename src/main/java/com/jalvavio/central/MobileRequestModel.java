/*
 * Request payload that describes this device and session: company name, user code, app version,
 * the fixed OS name "Android", SDK level, device model and Firebase token. create fills every
 * field through the setters.
 */
package com.jalvavio.central;

import app.ui.VersionHelper;

import android.content.Context;

import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Receivers.FCMMessagingService;
import com.jalvavio.Utilities.AppUtils;

public class MobileRequestModel {
    private String CompanyName;
    private String CurrentVersion;
    private String FirebaseToken;
    private String MobileDeviceName;
    private String MobileOSName;
    private String MobileOSVersion;
    private String UserIdout;

    /**
     * Reads app-wide singletons and the context; a missing Firebase token becomes an empty string,
     * not null.
     */
    public static MobileRequestModel create(Context context) {
        MobileRequestModel model = new MobileRequestModel();

        model.setCompanyName(AppSettings.getInstance().companyName2);
        model.setUserIdout(UserSession.getInstance().getUserCode());
        model.setCurrentVersion(VersionHelper.getVersionName(context));
        model.setMobileOSName("Android");
        // The SDK level is sent as text, so level 33 becomes "33".
        model.setMobileOSVersion(String.valueOf(AppUtils.getSdkVersion()));
        model.setMobileDeviceName(AppUtils.getDeviceModel());

        String token = FCMMessagingService.getFirebaseToken(context);
        model.setFirebaseToken(token == null ? "" : token);

        return model;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }

    public void setFirebaseToken(String firebaseToken) {
        FirebaseToken = firebaseToken;
    }

    public void setMobileDeviceName(String mobileDeviceName) {
        MobileDeviceName = mobileDeviceName;
    }

    public void setMobileOSName(String mobileOSName) {
        MobileOSName = mobileOSName;
    }

    public void setMobileOSVersion(String mobileOSVersion) {
        MobileOSVersion = mobileOSVersion;
    }

    public void setUserIdout(String userIdout) {
        UserIdout = userIdout;
    }
}
