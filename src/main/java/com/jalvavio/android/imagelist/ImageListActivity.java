/*
 * Hosts ImageListFragment so the user can take pictures into an image list passed in the launching
 * intent. It launches the camera for each capture and compresses each result in the background
 * before adding it to the list. A capture starts either from the fragment through onTakePicPressed
 * or automatically on first start when the list is empty. If the camera permission is missing it
 * is requested first, and openCameraActivity runs once it is granted. The target path of the
 * capture in progress is kept across recreation. A static reference to the live instance lets a
 * finished compression reach a recreated activity.
 */
package com.jalvavio.android.imagelist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.helpers.CameraIntent;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.File;

public class ImageListActivity extends AppCompatActivity implements ImageListFragment.OnFragmentInteractionListener {
    /**
     * Request code that onRequestPermissionsResult matches in order to resume the camera launch
     * after the permission dialog.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 13;
    public static final String IMAGE_LIST_INSTANCE = "IMAGE_LIST_INSTANCE";
    private ImageListManager.ImageListInstance imageListInstance;

    private static final String PENDING_IMAGE_PATH = "PENDING_IMAGE_PATH";
    // The instance currently shown, so a background result reaches the recreated activity.
    private static ImageListActivity currentActivity;

    private CameraIntent cameraUtils;
    private String pendingImagePath;
    private ImageListFragment imageListFragment;
    /**
     * Registered as a field initializer so the registration happens before the activity is
     * started, as the activity result API requires.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // cameraUtils is created in openCameraActivity just before launch, so
                    // getImagePath is the path of this capture. After recreation the path comes
                    // from the saved state.
                    onNewImageReceived(cameraUtils != null ? cameraUtils.getImagePath() : pendingImagePath);
                } else {
                    // A cancelled or failed capture closes the activity only when no image has
                    // been taken yet; with at least one image the user stays on the list.
                    if (imageListInstance.getTakenImageList().isEmpty()) {
                        finish();
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so a compression started by an earlier instance delivers its
        // result to this one.
        currentActivity = this;
        if (savedInstanceState != null) {
            pendingImagePath = savedInstanceState.getString(PENDING_IMAGE_PATH);
        }
        setContentView(R.layout.activity_image_list);

        this.imageListInstance = (ImageListManager.ImageListInstance) getIntent().getSerializableExtra(IMAGE_LIST_INSTANCE);
        try {
            initActionBar();
            initFragment();
            // After recreation the camera's answer for the saved path is still on its way.
            if (savedInstanceState == null && this.imageListInstance.getTakenImageList().isEmpty()) {
                onTakePicPressed();
            }
        } catch (Exception e) {
            // Any failure during setup closes the activity instead of crashing it, for example a
            // missing extra that leaves imageListInstance null; finish also sets the result.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the live CameraIntent's path and falls back to the restored one, so the path
        // survives several recreations in a row while the camera is open.
        outState.putString(PENDING_IMAGE_PATH, cameraUtils != null ? cameraUtils.getImagePath() : pendingImagePath);
    }

    @Override
    protected void onDestroy() {
        // Clears only its own reference, so a newer instance registered in onCreate is never
        // overwritten with null.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    private void initActionBar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.imageListInstance.getActivityTitle());
            if (!AppUtils.isEmpty3(this.imageListInstance.getActivitySubTitle())) {
                actionBar.setSubtitle(this.imageListInstance.getActivitySubTitle());
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void initFragment() {
        // The fragment is looked up by tag after setContentView and handed the list instance,
        // which replaces the fragment's empty starting list.
        imageListFragment = (ImageListFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT");
        if (imageListFragment != null) {
            imageListFragment.init(imageListInstance);
        }
    }

    @Override
    public void onTakePicPressed() {
        if (checkCameraPermission()) {
            openCameraActivity();
        }

    }

    private boolean checkCameraPermission() {
        // Returns false while the permission is being requested; the capture then continues from
        // onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
            return false;
        } else {
            return true;
        }
    }

    private void openCameraActivity() {
        // The target file is the list's directory joined with a newly generated name; for example,
        // directory d and name n.jpg give d/n.jpg.
        String fullName = this.imageListInstance.getPath() + "/" + this.imageListInstance.generateImageFileName();
        Log.d("Image", "Path: " + fullName);

        // A new CameraIntent per capture keeps getImagePath tied to the latest launch.
        cameraUtils = new CameraIntent();
        activityResultLauncher.launch(cameraUtils.createCaptureIntentFromPath(fullName));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraActivity();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onNewImageReceived(String fullPath) {
        Log.d("Image", "Saved to: " + fullPath);
        // The progress bar shown here is hidden again by addImage once compression has finished.
        imageListFragment.imageReceivedInProgress();
        // compressImage runs off the main thread. onPostExecute runs on the main thread, so
        // addImage can touch views.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... paths) {
                // Only the file name of the path that compressImage returns is passed on; the
                // fragment resolves names against the list's directory.
                File file = new File(CameraIntent.compressImage(paths[0]));
                return file.getName();
            }

            @Override
            protected void onPostExecute(String fileName) {
                super.onPostExecute(fileName);
                // The anonymous task holds the instance that started it, which may already be
                // destroyed; currentActivity points at the live instance when there is one.
                ImageListActivity target = currentActivity != null ? currentActivity : ImageListActivity.this;
                target.addImage(fileName);
            }
        }.execute(fullPath);
    }

    private void addImage(String fileName) {
       imageListFragment.addImage(fileName);
       imageListFragment.imageReceivedAdded();
    }


    @Override
    public void finish() {
        // Every finish, including the one after a cancelled first capture or a setup failure,
        // reports RESULT_OK and returns the launching intent to the caller.
        setResult(Activity.RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back and the up arrow both save the list before leaving; finish called on its own does
        // not save it.
        this.imageListInstance.save();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds the launch intent with the list stored under IMAGE_LIST_INSTANCE, the key that
     * onCreate reads back.
     */
    public static Intent createIntent(Context context, ImageListManager.ImageListInstance imageListInstance) {
        Intent intent = new Intent(context, ImageListActivity.class);
        intent.putExtra(IMAGE_LIST_INSTANCE, imageListInstance);
        return intent;
    }
}
