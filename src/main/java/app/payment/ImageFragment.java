/*
 * Shows a full-screen prompt that has the user take a photo, previews it, and then stores it.
 * takePhoto launches the camera through a new CameraIntent, and the launcher registered in
 * onCreate calls loadImage on RESULT_OK. loadImage compresses and decodes the file, shows it and
 * sets imageLoaded, which enables the Next button. Next stores the capture through
 * DocCaptureUtils.saveCapture with flag "1". When allowSkip is set, a save button instead stores
 * with empty location and name and flag "0", then deletes the captured file. Either path dismisses
 * the dialog before notifying the optional callback.
 */
package app.payment;

import com.jalvavio.Utilities.DebugManager;

import app.helpers.CameraIntent;

import app.ui.binding.ImageViewerBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvavio.BL.DocCaptureUtils;
import com.jalvavio.android.R;

public class ImageFragment extends DialogFragment {

    private ImageViewerBinding binding;
    private String imageName;
    private String saveLocation;
    private String message;
    private String activityId;
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Created anew by each takePhoto call; while non-null its path takes precedence over imagePath
     * in loadImage and onSaveInstanceState.
     */
    private CameraIntent imageFile;
    /**
     * Restored from saved state in onCreate; only read while imageFile is null, as after the
     * fragment has been recreated and no photo has been taken since.
     */
    private String imagePath;
    private boolean allowSkip;
    private ImageCallback callback;
    /**
     * Set only to true, and only when a decode succeeds; nothing here resets it, so once a photo
     * has loaded, Next stays enabled for this instance.
     */
    private boolean imageLoaded;

    private void updateButtons() {
        // Next is usable only after a successful decode, and the photo button's icon switches from
        // the plain camera to the edit-camera icon at the same moment.
        if (isImageLoaded()) {
            binding.nextButton.setEnabled(true);
            binding.zoomButton.setImageResource(R.drawable.icm_camera_edit);
        } else {
            binding.nextButton.setEnabled(false);
            binding.zoomButton.setImageResource(R.drawable.icm_camera);
        }
    }

    private void loadImage() {
        // Prefers the path of the capture just taken; falls back to the restored imagePath when
        // the fragment was recreated.
        String path = imageFile != null ? imageFile.getImagePath() : imagePath;
        // The file is passed to compressImage before decoding, so the preview shows the compressed
        // result.
        CameraIntent.compressImage(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        binding.imageView.setImageBitmap(bitmap);
        // decodeFile returns null when the file is missing or unreadable; the view then gets a
        // null bitmap and the loaded flag is left as it was.
        if (bitmap != null) {
            imageLoaded =  true;
        }
        updateButtons();
    }

    public static ImageFragment newInstance(String imageName, String saveLocation, String activityId, String message, boolean allowSkip, ImageCallback callback) {
        Bundle args = new Bundle();
        args.putString("imageName", imageName);
        args.putString("saveLocation", saveLocation);
        args.putString("activityId", activityId);
        args.putString("message", message);
        args.putBoolean("allowSkip", allowSkip);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        // The callback is kept only in the field, not in the Bundle, so a fragment recreated from
        // its arguments has a null callback; uploadImage and saveLocally check for that.
        fragment.setCallback(callback);
        return fragment;
    }

    private String getSaveLocation() {
        return saveLocation;
    }

    private boolean isImageLoaded() {
        return imageLoaded;
    }

    private void uploadImage() {
        // On success the dialog is dismissed first and the callback runs afterwards; on failure
        // the dialog stays open with an error toast so the user can retry.
        if (DocCaptureUtils.saveCapture(getContext(), activityId, saveLocation, imageName, "1")) {
            dismiss();
            if (callback != null)
                callback.onImageReady();
        } else {
            Toast.makeText(getContext(), R.string.error_upload_document, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveLocally() {
        // Stores the capture with empty location and name and flag "0", and on success removes the
        // file taken into saveLocation under imageName.
        if (DocCaptureUtils.saveCapture(getContext(), activityId, "", "", "0")) {
            DocCaptureUtils.deleteCapturedFile(getSaveLocation(), imageName);
            dismiss();
            if (callback != null)
                callback.onImageReady();
        } else {
            Toast.makeText(getContext(), "ERROR", Toast.LENGTH_SHORT).show();
        }
    }

    private void takePhoto() {
        Intent intent;
        // The intent targets saveLocation and imageName; the result arrives in the launcher
        // registered in onCreate, which reads the path from this CameraIntent.
        imageFile = new CameraIntent();
        intent = imageFile.createCaptureIntentFromParts(getSaveLocation(),
            imageName);
        pickerLauncher
            .launch(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageName = args.getString("imageName");
            saveLocation = args.getString("saveLocation");
            message = args.getString("message");
            activityId = args.getString("activityId");
            allowSkip = args.getBoolean("allowSkip");
        }
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        // registerForActivityResult has to run during creation, before the fragment is started, so
        // the launcher is set up here and not on the first click.
        pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled or failed capture leaves the current preview and button state
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        loadImage();
                    }
                }
            }
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImageViewerBinding.inflate(inflater);
        // Back press and outside taps cannot dismiss the dialog, so it closes only through upload,
        // local save or the debug back button.
        setCancelable(false);
        // The back button and the label with the image name appear only in debug builds.
        if (DebugManager.isDebug()) {
            binding.backButton.setOnClickListener(view -> dismiss());
            binding.backButton.setVisibility(View.VISIBLE);
            binding.firstLabel.setVisibility(View.VISIBLE);
            binding.firstLabel.setText(String.format("name: %s", imageName));
        }
        // The local-save button is shown and wired only when allowSkip was passed to newInstance.
        if (allowSkip) {
            binding.saveButton.setVisibility(View.VISIBLE);
            binding.saveButton.setOnClickListener(view -> saveLocally());
        }
        binding.zoomButton.setOnClickListener(view -> takePhoto());
        binding.nextButton.setOnClickListener(view -> uploadImage());
        binding.imageView.setMaxZoom(8);
        binding.titleText.setText(message);
        // Sets the initial state, with Next disabled until an image loads.
        updateButtons();

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the newest known path, so a capture taken before recreation can still be loaded
        // from imagePath afterwards.
        outState.putString("imagePath", imageFile != null ? imageFile.getImagePath() : imagePath);
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }
    public interface ImageCallback {
        void onImageReady();
    }
}
