/*
 * Collects a gift winner's name, ID card, phone number and photo and saves them through a
 * GiftsGameHost. The host is taken from the attached context in onAttach and dropped in onDetach.
 * Each edit and checkbox change writes into the host's gift game and re-checks whether the Done
 * menu item may be enabled. Done is enabled only when the game reports all details entered and
 * both checkboxes are ticked. Taking a photo launches a capture intent with a file path under the
 * gift images folder. On a successful result the fragment shows the image and records its name in
 * the game. Done saves the game and reports success back to the host.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvavio.BL.gifts.GiftManager;
import com.jalvavio.BL.gifts.GiftsGameHost;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.Interfaces.ISyncRequester;
import app.helpers.CameraIntent;
import com.jalvavio.Utilities.Logger;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

public class GiftsDetailsFragment extends Fragment {

    /**
     * Request code used to match the camera result in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 100;

    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private TextInputEditText firstNameET;
    private TextInputEditText lastNameET;
    private TextInputEditText idCardET;
    private TextInputEditText phoneET;
    private ImageButton photoBTN;
    private ImageView photoIV;
    private TextView takePhotoTV;

    /**
     * Null until onCreateOptionsMenu runs, which may happen after the view and its listeners are
     * set up.
     */
    private MenuItem doneMenuItem;

    private GiftsGameHost giftsGameHost;

    /**
     * Created lazily on first use and then reused for this fragment instance, so retaking a photo
     * targets the same file name.
     */
    private String photoName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu would not be called, doneMenuItem would
        // stay null, and Done could never be enabled.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gifts_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initreferences(view);
        setListeners();
        // Does nothing if the menu has not been created yet; onCreateOptionsMenu does not call it,
        // so the Done state is first set by the next edit, checkbox change or photo.
        updateViewsAfterChanges();
    }

    private void setListeners() {
        setCheckBoxesListeners();
        setEditTextsListeners();

        photoBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        photoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        try {
            String path = GiftManager.getImagesDirPath();
            CameraIntent cameraUtils = new CameraIntent();
            Intent intent = cameraUtils.setUseChooser(true)
                    .createCaptureIntentFromPath(path + getPhotoName());
            // The result comes back through onActivityResult with REQUEST_CODE_CAMERA.
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            // Any failure to build or start the capture intent is logged, and the user gets a
            // one-button dialog instead of a crash.
            Logger.Instance().Write("fail open camera, ", e);

            new OkDialog(getContext(), getString(R.string.ASKIMessage), getString(R.string.CannotOpenCamera)) {
                @Override
                protected void OnOkClick() {
                    // nothing to do
                }
            }.Show();
        }
    }

    private String getPhotoName() {
        if (photoName == null) {
            photoName = GiftManager.createImageName();
        }

        return photoName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed captures are ignored, so the photo name is not stored in the game.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            onPhotoTaken(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onPhotoTaken(Intent data) {
        updateViewsAfterTakePhoto(data);
        // Stores the same name used for the capture path, so the game refers to the file the
        // camera was asked to write.
        giftsGameHost.getGiftGame().setFinalUserPhotoName(getPhotoName());
        updateViewsAfterChanges();
    }

    private void updateViewsAfterTakePhoto(Intent data) {
        Bitmap bitmap = null;
        if (data != null && data.getExtras() != null) {
            // Some camera apps return a thumbnail in the "data" extra; when present it is shown
            // directly.
            bitmap = (Bitmap) data.getExtras().get("data");
            photoIV.setImageBitmap(bitmap);
        }

        if (bitmap == null) {
            // When there is no thumbnail, the full image is read from the file at the capture
            // path, if it exists. This uses the two-argument File constructor, unlike the
            // concatenated path in takePhoto.
            File imgFile = new File(GiftManager.getImagesDirPath(), getPhotoName());
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                photoIV.setImageBitmap(bitmap);
            }
        }

        // The prompt text is hidden even if neither source yielded a bitmap.
        takePhotoTV.setVisibility(View.GONE);
    }

    private void saveGame() {
        // Disabled first so repeated taps cannot start a second save while one is in progress.
        doneMenuItem.setEnabled(false);

        giftsGameHost.getGiftGame().save(getContext(), new ISyncRequester() {
            @Override
            public void AfterSyncEvent() {
                Log.i("GiftGame", "save success");
                // On success the host takes over; Done is not re-enabled here.
                giftsGameHost.onSave();
            }

            @Override
            public void AfterSyncFailed() {
                Log.e("GiftGame", "save fail");
                Toast.makeText(getContext(), "Error\nCan't save", Toast.LENGTH_SHORT).show();
                // Re-enabled on failure only, so the user can try again.
                doneMenuItem.setEnabled(true);
            }
        });
    }

    private void initreferences(View view) {
        checkBox1 = view.findViewById(R.id.checkBox1);
        checkBox2 = view.findViewById(R.id.checkBox2);
        firstNameET = view.findViewById(R.id.firstNameET);
        lastNameET = view.findViewById(R.id.lastNameET);
        idCardET = view.findViewById(R.id.idCardET);
        phoneET = view.findViewById(R.id.phoneET);
        photoBTN = view.findViewById(R.id.photoBTN);
        photoIV = view.findViewById(R.id.photoIV);
        takePhotoTV = view.findViewById(R.id.takePhotoTV);
    }

    private void setCheckBoxesListeners() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateViewsAfterChanges();
            }
        };

        checkBox1.setOnCheckedChangeListener(listener);
        checkBox2.setOnCheckedChangeListener(listener);
    }

    private void setEditTextsListeners() {
        firstNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke writes the full current text into the game before re-checking the
                // Done state, so the game always holds the latest field values.
                giftsGameHost.getGiftGame().setFirstName(s.toString());
                updateViewsAfterChanges();
            }
        });

        lastNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                giftsGameHost.getGiftGame().setLastName(s.toString());
                updateViewsAfterChanges();
            }
        });

        idCardET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                giftsGameHost.getGiftGame().setIdCard(s.toString());
                updateViewsAfterChanges();
            }
        });

        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                giftsGameHost.getGiftGame().setPhoneNumber(s.toString());
                updateViewsAfterChanges();
            }
        });
    }

    /**
     * Relies on giftsGameHost being set, so it must only run between onAttach and onDetach.
     */
    private void updateViewsAfterChanges() {
        if (doneMenuItem == null) {
            // not ready to update
            return;
        }

        // Done needs every detail the game requires plus both checkboxes ticked; clearing any of
        // them disables it again.
        boolean enabled = giftsGameHost.getGiftGame().isAllDetailsEntered()
                && checkBox1.isChecked() && checkBox2.isChecked();

        doneMenuItem.setEnabled(enabled);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // A context that does not implement GiftsGameHost fails here with a message naming it,
            // rather than failing later on first use.
            giftsGameHost = (GiftsGameHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GiftsGameHost");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to a host it is no longer attached to.
        giftsGameHost = null;

        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.gift_details_menu, menu);

        // Captured so updateViewsAfterChanges and saveGame can toggle it later.
        doneMenuItem = menu.findItem(R.id.done);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Done is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.done) {
            saveGame();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
