/*
 * Password screen for the archive; it gives PasswordActivity its header texts and, on any granted
 * level, finishes with result code 9424.
 */
package com.jalvavio.android;

public class ArchiveLoginActivity extends PasswordActivity {

    @Override
    protected String getHeaderText() {
        return getString(R.string.archive);
    }

    @Override
    protected String getSubHeaderText() {
        return getString(R.string.remeberPasswordForArchive);
    }

    @Override
    public void onAccessGranted(PasswordLevel passwordLevel) {
        setResult(9424);
        finish();
    }

    @Override
    protected void finishDialog() {
        finish();
    }
}
