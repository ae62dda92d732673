/*
 * Previews a picture stored at the path that createIntent passes in and reports the user's choice
 * back to the caller. Accept returns RESULT_OK and cancel returns 2; both set "ResultPath" to the
 * path if the file exists, otherwise "". Retake deletes the file and opens the camera again, and a
 * successful capture with request code 2375 returns RESULT_OK. When no file exists at start, the
 * screen goes straight to the camera.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;

import app.helpers.CameraIntent;
import app.ui.BaseActivity;

public class ApprovePictureActivity extends BaseActivity {

    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, ApprovePictureActivity.class);

        intent.putExtra("Path", path);

        return intent;
    }

    private ImageView previewImage;
    private String imagePath;
    private Button acceptButton;
    private Button retakeButton;

    private void readImagePath() {
        imagePath = getIntent().getExtras().getString("Path");
    }

    private void bindViews() {

        previewImage = findViewById(R.id.previewImage);
        acceptButton = findViewById(R.id.acceptPictureButton);
        retakeButton = findViewById(R.id.retakePictureButton);

        findViewById(R.id.cancelPictureButton).setOnClickListener(v -> {
            finishWithResult(2);
            finish();
        });
    }

    private void setClickListeners() {
        acceptButton.setOnClickListener(v -> {
            finishWithResult(RESULT_OK);
            finish();
        });

        retakeButton.setOnClickListener(v -> {
            // Delete captured image and open camera again
            AppStoragePaths.deleteFile(new File(imagePath));
            launchImagePicker();
        });
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result carries a Uri, as a gallery pick does, its content is moved to
        // imagePath, so the caller always finds the picture at that path.
        if (requestCode==2375 && resultCode == RESULT_OK){
            if (data!=null && data.getData()!=null)
                AppStoragePaths.moveFileToInternal(this,data.getData(),imagePath);
            if (data!=null && data.getData()!=null)
                AppStoragePaths.moveFileToInternal(this,data.getData(),imagePath);
            finishWithResult(RESULT_OK);
            finish();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_picture_activity);

        // readImagePath must run before the existence check below, and bindViews before
        // setClickListeners, because the listeners are attached to the buttons that bindViews
        // finds.
        bindViews();
        readImagePath();
        setClickListeners();

        if (new File(imagePath).exists()) {
            Bitmap loadedBitmap = AppUtils.loadThumbnail(imagePath);
            previewImage.setImageBitmap(loadedBitmap);
        } else {
            retakeButton.performClick();
        }
    }

    /**
     * The parameter is used as the result code, not as a view id.
     */
    protected void finishWithResult(int buttonId) {
        String resultPath = new File(imagePath).exists() ? imagePath : "";

        Intent intent = new Intent();

        intent.putExtra("ResultPath", resultPath);

        setResult(buttonId, intent);
    }

    protected void launchImagePicker() {
        CameraIntent cameraIntent = new CameraIntent();
        Intent intent = cameraIntent.createCaptureIntentFromPath(imagePath);

        // When showTotals is off, a chooser offers the camera plus a gallery pick; otherwise the
        // camera intent is started alone. Both paths use request code 2375, which onActivityResult
        // checks.
        if (!AppSettings.getInstance().showTotals){
            // Also offer picking an existing image
            Intent galleryIntent = new Intent(Intent.ACTION_PICK).setType("image/*");
            Intent intentPickIntent = Intent.createChooser(intent, null);
            Intent[] additionalIntents = {galleryIntent};
            intentPickIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, additionalIntents);

            startActivityForResult(intentPickIntent, 2375);
        } else {
            startActivityForResult(intent, 2375);
        }
    }
}
