/*
 * Runs a gift-game form whose four text inputs and camera photo are written straight into the host
 * activity's gift session. A Save menu item is enabled only while the session reports all details
 * and both checkboxes are ticked, and every input, checkbox or photo change re-evaluates that. The
 * host activity must implement GiftGameView, which onAttach enforces. Saving runs saveAsync with a
 * Toggleable callback: success closes the screen, and failure shows an error and re-enables Save.
 */
package app.ui;

import app.callbacks.Toggleable;
import app.dialogs.ConfirmAlertDialog;
import app.gift.GiftGameView;
import app.gift.GiftManager;
import app.helpers.CameraIntent;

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

import androidx.fragment.app.Fragment;

import com.jalvavio.R;
import com.jalvavio.Utilities.FileLogger;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

public class GiftGameFragment extends Fragment {

    private GiftGameView host;
    /**
     * Cached so that the camera target, the file lookup in loadPhoto and the name stored in the
     * session all use one name.
     */
    private String photoFileName;

    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private TextInputEditText firstInput;
    private TextInputEditText secondInput;
    private TextInputEditText thirdInput;
    private TextInputEditText fourthInput;
    private MenuItem saveMenuItem;

    public GiftGameFragment() {
        // Required empty public constructor
    }

    /**
     * The first non-null name from GiftManager is kept for the life of this fragment instance.
     */
    private String getPhotoFileName() {
        if (photoFileName == null)
            photoFileName = GiftManager.photoFileName();

        return photoFileName;
    }


    /**
     * Needs the view inflated from fragment_gift_game; the camera and photo fields it assigns are
     * declared further down.
     */
    private void bindViews(View v) {
        firstCheckBox = v.findViewById(R.id.all_position_chk);
        secondCheckBox = v.findViewById(R.id.exists_photo_chk);
        firstInput = v.findViewById(R.id.GiftNumber_EditText);
        secondInput = v.findViewById(R.id.SNDownload_EditText);
        thirdInput = v.findViewById(R.id.ActiveAmount_EditText);
        fourthInput = v.findViewById(R.id.AmendSN_EditText);
        cameraButton = v.findViewById(R.id.photo_btn);
        photoView = v.findViewById(R.id.photo_iv);
        photoHint = v.findViewById(R.id.photo_hint_tv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: listeners need the bound views, and updateSaveEnabled reads the
        // checkboxes.
        bindViews(view);
        setupListeners();
        updateSaveEnabled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement GiftGameView fails here at attach time, with a
            // message in place of a bare cast error.
            host = (GiftGameView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement GiftsGameHost");
        }
    }

    @Override
    public void onDetach() {
        // host is null from here until onAttach runs again.
        host = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and saveMenuItem stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_game, container, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 matches openCamera. A cancelled or failed capture is ignored, so the session
        // gets a photo name only after RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onPhotoTaken(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onPhotoTaken(Intent data) {
        loadPhoto(data);

        // The name is recorded in the session before Save is re-evaluated, so the new photo counts
        // toward enabling it.
        host.getGiftSession().setPhotoName(getPhotoFileName());
        updateSaveEnabled();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_menu, menu);
        // Kept so that updateSaveEnabled and saveGame can toggle it later.
        saveMenuItem = menu.findItem(R.id.save_data);
        updateSaveEnabled();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void saveGame() {
        // Disabled at once so that a second tap cannot start another save; only the failure
        // callback turns it back on.
        saveMenuItem.setEnabled(false);


        host.getGiftSession().saveAsync(getContext(), new Toggleable() {
            @Override
            public void turnOn() {
                // The callback can arrive after onDetach has cleared host, so closing the screen
                // is skipped then.
                if (host == null)
                    return;
                host.closeScreen();
            }

            @Override
            public void turnOff() {
                Log.e("GiftGame", "save fail");
                final Context context = getContext();
                // A detached fragment has no context, so the toast is skipped and Save stays
                // disabled.
                if (context == null)
                    return;
                Toast.makeText(context, "Error\nCan't save", Toast.LENGTH_SHORT).show();
                saveMenuItem.setEnabled(true);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.save_data) {
            saveGame();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    private void registerCheckListeners() {
        // One listener serves both checkboxes; any tick or untick recomputes the Save state.
        CompoundButton.OnCheckedChangeListener onCheck = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateSaveEnabled();
            }
        };
        firstCheckBox.setOnCheckedChangeListener(onCheck);
        secondCheckBox.setOnCheckedChangeListener(onCheck);
    }

    private void registerTextListeners() {
        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit goes straight into the session so hasAllDetails reflects the current text.
            @Override
            public void afterTextChanged(Editable s) {
                // set field
                host.getGiftSession().setFirstName(s.toString());

                updateSaveEnabled();
            }
        });
        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // set field
                host.getGiftSession().setLastName(s.toString());

                updateSaveEnabled();
            }
        });
        thirdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // set field
                host.getGiftSession().setIdCard(s.toString());

                updateSaveEnabled();
            }
        });
        fourthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // set field
                host.getGiftSession().setPhoneNumber(s.toString());

                updateSaveEnabled();
            }
        });

    }

    /**
     * Both the camera button and the photo preview open the camera, so tapping the preview retakes
     * the photo.
     */
    private void setupListeners() {
        registerCheckListeners();
        registerTextListeners();

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });

    }

    private void openCamera() {
        try {
            // The capture target is built from the current customer and the cached file name.
            // Request code 100 identifies the result in onActivityResult.
            Intent localIntent = new CameraIntent().setUseChooser(true).createCaptureIntentFromPath(GiftManager.getCurrentCustomer() + getPhotoFileName());
            startActivityForResult(localIntent, 100);
        } catch (Exception e) {
            // Failures from building or starting the capture intent are logged and reported in a
            // dialog whose confirm does nothing more.
            FileLogger.getInstance().logError("fail open camera, ", e);
            new ConfirmAlertDialog(getContext(), getString(R.string.an_error_has_occurred), getString(R.string.Error_trying_to_open_album_cancelled_in_case_of_repeating_error_please_open_support_ticket)) {

                @Override
                protected void onConfirm() {

                }
            }.show();
        }

    }

    private ImageButton cameraButton;
    private ImageView photoView;
    private TextView photoHint;

    /**
     * Does nothing until the menu exists; after that it needs the bound checkboxes and an attached
     * host.
     */
    private void updateSaveEnabled() {
        if (saveMenuItem != null) {
            final boolean enabled = host.getGiftSession().hasAllDetails()
                    && firstCheckBox.isChecked()
                    && secondCheckBox.isChecked();

            saveMenuItem
                    .setEnabled(enabled);
        }

    }

    private void loadPhoto(Intent data) {
        Bitmap imageBitmap = null;
        if (data != null && data.getExtras() != null) {
            // The camera may return a thumbnail bitmap under the "data" extra; when it does not,
            // the file at the capture target is decoded instead.
            imageBitmap = (Bitmap) data.getExtras().get("data");
            photoView.setImageBitmap(imageBitmap);
        }

        // try find file
        if (imageBitmap == null) {
            File imageFile = new File(GiftManager.getCurrentCustomer(), getPhotoFileName());
            if (imageFile.exists()) {
                imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                photoView.setImageBitmap(imageBitmap);
            }
        }


        // The hint is hidden even when neither the extra nor the file gave a bitmap.
        photoHint.setVisibility(View.GONE);
    }
}
