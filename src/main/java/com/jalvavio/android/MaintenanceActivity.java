/*
 * Displays the maintenance layout when created, then calls initReferences, which performs no work.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;

public class MaintenanceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maintenance_layout);

        initReferences();

    }

    private void initReferences() {
    }

}
