/*
 * Drives a screen that either creates one asset record for a customer or edits that customer's
 * existing records one at a time, each with a photo, two spinners and two text fields. onCreate
 * reads the launch extras, builds the views, fills the header, loads the record list and attaches
 * the text watchers last. The spinner and text callbacks edit the record at currentIndex in place,
 * while originalAsset holds a deep copy taken whenever a record becomes current, so a swipe can
 * put it back. saveState, recomputed by updateSaveButton, decides whether a swipe moves on at once
 * or asks first. A photo is captured into a temporary camera file, renamed to the record's title
 * on save and deleted on exit.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmAlertDialog;
import app.dialogs.ConfirmDialog;

import app.callbacks.IntReceiver;

import app.helpers.CameraIntent;
import app.helpers.DeepCopier;

import app.ui.BaseActivity;
import app.ui.SwipeGestureListener;

import app.adapters.SpinnerRadioAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.jalvavio.BL.AttachmentRecord;
import com.jalvavio.BL.AssetManager2;
import com.jalvavio.BL.NamedEntry;
import com.jalvavio.BL.ItemWithPicture;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Edits customer assets. In Create mode there is one new record. In Edit mode the user swipes
 * through the customer's records, and swipes arrive through onSwipeRight and
 * onSwipeLeft.
 */
public class AssetEditActivity extends BaseActivity implements IntReceiver, ViewSwitcher.ViewFactory {
    /**
     * NoDataToSave lets a swipe move at once; the other two values make both swipe handlers ask
     * first, and only DataChangedAndCanSave enables the save button.
     */
    public enum SaveState {
        NoDataToSave,
        DataChangedButNotValid,
        DataChangedAndCanSave
    }

    /**
     * Comes from the "ScreenMode" extra and selects the temp photo names, which fields stay
     * editable and which validation updateSaveButton applies.
     */
    public enum ScreenMode {
        Edit,
        Create,
    }

    private CloseableSpinner locationSpinner;
    private CloseableSpinner categorySpinner;
    private ImageSwitcher imageSwitcher;
    private EditText assetNumberEditText;
    private EditText descriptionEditText;
    private Button saveButton;

    /**
     * Reset to NoDataToSave on every move and every save; only updateSaveButton sets the two
     * changed states.
     */
    private SaveState saveState = SaveState.NoDataToSave;
    /**
     * Stays null until readIntentExtras sets it in onCreate, before any of the switches on it run.
     */
    private ScreenMode screenMode = null;

    /**
     * Raw list of AttachmentRecord, so every read casts; Create mode holds exactly one record,
     * Edit mode whatever getAssets returns.
     */
    private List assets;
    private int currentIndex;
    private String customerId;
    private String customerName;
    private String serialNumber;
    private DeepCopier assetLoader;
    private AssetManager2 assetManager;
    private CameraIntent cameraIntentBuilder;
    /**
     * Snapshot of the current record from loadCurrentAsset; revertCurrent writes it back into the
     * list when the user declines to save.
     */
    private AttachmentRecord originalAsset = null;
    /**
     * True while refreshFields writes the text fields, so the watchers do not copy programmatic
     * text into the record or touch the save state.
     */
    private boolean suppressEvents = false;
    /**
     * Set by refreshFields just before a programmatic location selection in Create mode;
     * applyLocationSelection consumes it once and clears it.
     */
    private boolean skipSelectionCallback = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asset_edit);

        // Must come first: the AssetManager2 constructor, showHeader and loadAssets all use
        // customerId or screenMode.
        readIntentExtras();
        assetManager = new AssetManager2(customerId);

        // The views and spinner adapters must exist before loadAssets, which reads the first
        // adapter entries and fills the fields.
        initViews();

        showHeader();

        loadAssets();

        bindTextWatchers();
    }

    /**
     * Create-mode save path. If isNewAsset returns true for the current record, a toast is shown
     * and the screen stays open with nothing saved; otherwise the record is saved and the screen
     * finishes.
     */
    private void validateAndSave() {
        if (assetManager.isNewAsset(this, (AttachmentRecord) assets.get(currentIndex))){
            AppUtils.showToastMessage(this, getString(R.string.Dialog_fileNameExists_Message), 150);
            return;
        }

        saveAndExit();
    }

    private void confirmDelete() {
        // One listener serves both buttons and tells them apart by which; Yes deletes the current
        // record, sets RESULT_OK and finishes, No only closes the dialog.
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        AssetManager2.deleteAsset(AssetEditActivity.this, (AttachmentRecord) assets.get(currentIndex), customerId, customerName);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        Resources resources = getResources();
        String yesString = resources.getString(R.string.yes);
        String noString = resources.getString(R.string.no);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msgAreYouSureToDelete)).setPositiveButton(yesString, dialogClickListener)
                .setNegativeButton(noString, dialogClickListener).show();
    }

    /**
     * The copy, not the live record, is what revertCurrent restores, so it is retaken each time a
     * record becomes current: after refreshFields in both show methods and at the end of
     * loadAssets.
     */
    private void loadCurrentAsset(){
        originalAsset = (AttachmentRecord)assetLoader.copy((AttachmentRecord) assets.get(currentIndex));
    }

    /**
     * Acts only when the selected flag is set, which onActivityResult does after a successful
     * capture. Create renames the shared temp file to the title; Edit first deletes any existing
     * title file, then renames the per-title temp file, e.g. title "A12" turns TEMP_A12.jpg into
     * A12.jpg.
     */
    private void commitPhoto(){
        AttachmentRecord asset = (AttachmentRecord)assets.get(currentIndex);

        if (asset.isSelected()){
            switch (screenMode) {
                case Create:
                    AppStoragePaths.renameFile("TEMP_UNSAVED_ASSET.jpg", asset.getTitle() + ".jpg", asset.getLocation().getPath());
                    break;
                case Edit:
                    // Remove the old picture before the new one takes its name
                    AppStoragePaths.deleteNamedFile(asset.getTitle() + ".jpg", asset.getLocation().getPath());
                    AppStoragePaths.renameFile(asset.getFileName(), asset.getTitle() + ".jpg", asset.getLocation().getPath());
                    break;
            }

            // The record now points at its final name and the flag is cleared, so a second save
            // does not try the rename again.
            asset.setFileName(asset.getTitle() + ".jpg");
            asset.setSelected(false);
        }
    }

    private void discardAssetFile() {
       // Removes whatever picture the current record points at, through AssetManager2.
       AssetManager2.deletePicture((AttachmentRecord)assets.get(currentIndex));
    }

    /**
     * Returns without action when the current record's location (compared with ==) and file name
     * still match the snapshot; otherwise deletes the picture the record now points at, such as a
     * fresh temp capture, before the snapshot replaces it.
     */
    private void revertIfUnchanged(){
        if (((AttachmentRecord) assets.get(currentIndex)).getLocation() == originalAsset.getLocation() &&
            ((AttachmentRecord)assets.get(currentIndex)).getFileName().equals(originalAsset.getFileName())){
           return;
        }

        discardAssetFile();
    }

    /**
     * Rebuilds the same temp path takePicture used for this mode and deletes it if present; any
     * exception is swallowed so leaving the screen is never blocked.
     */
    private void deleteTempPhoto(){
        try {
            File photoFile = null;
            switch (screenMode) {
                case Create:
                    photoFile = new File(AttachmentRecord.ImageLocation.Camera.getPath() + "TEMP_UNSAVED_ASSET.jpg");
                    break;
                case Edit:
                    photoFile = new File(AttachmentRecord.ImageLocation.Camera.getPath() + "TEMP_" + (((AttachmentRecord) assets.get(currentIndex)).getTitle()) + ".jpg");
                    break;
            }

            if (photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
        } catch (Exception ignored){
        }
    }

    private void showPhoto(String photoPath){
        // A missing file, including a record with no photo yet, falls back to the def_no_pic
        // drawable.
        if (new File(photoPath).exists()){
            BitmapDrawable d = new BitmapDrawable(AppUtils.loadThumbnail(photoPath));
            imageSwitcher.setImageDrawable(d);
        }
        else {
            imageSwitcher.setImageDrawable(getResources().getDrawable(R.drawable.def_no_pic));
        }
    }

    /**
     * Copies the chosen entry's id into the record's folder path. The location check runs after
     * that, and only a Server location also takes the entry's picture name, lowercased, as the
     * file name.
     */
    private void applyLocationSelection(int position){
        AttachmentRecord asset = (AttachmentRecord) assets.get(currentIndex);
        asset.setFolderPath(((ItemWithPicture) locationSpinner.getAdapter().getItem(position)).getItemId());

        if (asset.getLocation() == AttachmentRecord.ImageLocation.Server){
            asset.setFileName(((ItemWithPicture) locationSpinner.getAdapter().getItem(position)).getPictureName().toLowerCase());
        }

        // A selection made by refreshFields keeps the current photo and only resets the flag
        if (!skipSelectionCallback) {
            showPhoto(asset.getFullLocation());
        }
        else{
            skipSelectionCallback = false;
        }
    }

    /**
     * Leaves without saving; deletes only the temp capture file for the current mode, used by back
     * press and the back-menu button.
     */
    private void exitScreen() {
        deleteTempPhoto();
        finish();
    }

    /**
     * Reads the keys createIntent writes; serialNumber may be null, and Edit mode then starts at
     * the first record.
     */
    private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        customerId = extras.getString("CustomerId");
        customerName = extras.getString("CustomerName");
        serialNumber = extras.getString("SerialNumber");
        screenMode = (ScreenMode)extras.getSerializable("ScreenMode");
    }

    /**
     * Wraps at the end: with 3 records, index 2 becomes 0. The snapshot is taken after
     * refreshFields, once the new record is current.
     */
    private void showNextAsset(){
        saveState = SaveState.NoDataToSave;

        if (currentIndex + 1< assets.size()){
            currentIndex ++;
        }
        else{
            currentIndex = 0;
        }

        imageSwitcher.clearAnimation();
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));

        refreshFields();

        saveButton.setEnabled(false);

        loadCurrentAsset();
    }

    private void showPreviousAsset(){
        saveState = SaveState.NoDataToSave;

        // Same as currentIndex > 0; with 3 records, index 0 wraps to 2.
        if (currentIndex - 1> -1){
            currentIndex --;
        }
        else{
            currentIndex = assets.size() - 1;
        }

        imageSwitcher.clearAnimation();
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));

        refreshFields();

        saveButton.setEnabled(false);

        loadCurrentAsset();
    }

    private void saveAndExit() {
        saveAsset();
        finish();
    }

    /**
     * commitPhoto runs before AssetManager2.saveAsset so the stored record already carries its
     * final file name. Sets RESULT_OK without finishing, which lets the swipe handlers save and
     * then move on.
     */
    private void saveAsset() {
        AttachmentRecord asset = (AttachmentRecord)assets.get(currentIndex);

        commitPhoto();

        saveState = SaveState.NoDataToSave;
        saveButton.setEnabled(false);

        AssetManager2.saveAsset(this, asset, customerId, customerName);
        setResult(RESULT_OK);
    }

    private void loadAssets(){
        assetLoader = new DeepCopier();

        // ImageSwitcher builds its image views through makeView, so the factory is set before
        // showPhoto can be reached in either branch.
        imageSwitcher.setFactory(this);
        switch (screenMode) {
            case Create:
                assets = new ArrayList<>();
                // Create mode starts from the first entry of each spinner adapter.
                assets.add(new AttachmentRecord((ItemWithPicture) locationSpinner.getAdapter().getItem(0), (NamedEntry) categorySpinner.getAdapter().getItem(0)));

                // Always 0 here, since the list holds one record.
                currentIndex = assets.size() - 1;

                locationSpinner.setSelection(0);
                // Called directly so the first location is written into the record and its photo
                // shown right away, with skipSelectionCallback still false.
                applyLocationSelection(0);

                // Create mode hides the layout holding the edit-only buttons.
                findViewById(R.id.activity_asset_edit_buttons_for_edit_mode_layout).setVisibility(View.GONE);

                break;
            case Edit:
                // The EnumSet argument is passed through to getAssets as shown.
                assets = assetManager.getAssets(this, EnumSet.of(AttachmentRecord.RecordState.New));

                imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
                imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
                imageSwitcher.setOnTouchListener(new SwipeGestureListener(this, 0, this));

                currentIndex = 0;
                // Linear search by title; the first match wins, and no match keeps index 0.
                if (serialNumber != null){
                    for (int cnt = 0; cnt < assets.size(); cnt ++){
                        if (((AttachmentRecord)assets.get(cnt)).getTitle().equals(serialNumber)){
                            currentIndex = cnt;
                            break;
                        }
                    }
                }

                refreshFields();

                // In Edit mode the number and location are fixed, which is why updateSaveButton
                // then checks only the title.
                assetNumberEditText.setEnabled(false);
                locationSpinner.setEnabled(false);

                break;
        }
        // Snapshot taken once currentIndex is final in both branches.
        loadCurrentAsset();
    }

    /**
     * Each keystroke writes straight into the current record, description into category and number
     * into title, then recomputes the save state.
     */
    private void bindTextWatchers(){
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressEvents) {
                    ((AttachmentRecord) assets.get(currentIndex)).setCategory(s.toString());
                    updateSaveButton();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        assetNumberEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressEvents) {
                    ((AttachmentRecord) assets.get(currentIndex)).setTitle(s.toString());
                    updateSaveButton();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showHeader(){
        switch (screenMode) {
            case Create:
                AppUtils.setTitleTexts(this, getString(R.string.msg_newAssetTitle), customerId+ "   " + customerName, "");
                break;
            case Edit:
                AppUtils.setTitleTexts(this, getString(R.string.Operation_editAsset), customerId+ "   " + customerName, "");
                break;
        }
    }

    /**
     * Used when the user declines to save before a swipe: deletes a changed picture via
     * revertIfUnchanged, then puts the snapshot back at currentIndex, dropping in-memory edits.
     */
    private void revertCurrent(){
        revertIfUnchanged();
        assets.set(currentIndex, originalAsset);
    }

    /**
     * Fills the views from the current record with suppressEvents set, so the text watchers ignore
     * the writes.
     */
    private void refreshFields() {
        AttachmentRecord asset = (AttachmentRecord)assets.get(currentIndex);

        suppressEvents = true;
        showPhoto(asset.getFullLocation());

        switch (screenMode) {
            case Create:
                int selectedItem = locationSpinner.getSelectedItemPosition();
                // Create mode targets location position currentIndex + 1, e.g. 1 when currentIndex
                // is 0; the flag keeps the photo just shown from being replaced by the selection
                // callback.
                if (selectedItem != currentIndex +1){
                    skipSelectionCallback = true;
                    locationSpinner.setSelection(currentIndex +1);
                }
                break;
            case Edit:
                assetNumberEditText.setText(asset.getTitle());
                descriptionEditText.setText(asset.getCategory());

                // Selects the location whose item id equals the record's folder path; no match
                // leaves the spinner where it was.
                for (int cnt = 0; cnt < locationSpinner.getAdapter().getCount(); cnt ++){
                    if (((ItemWithPicture) locationSpinner.getAdapter().getItem(cnt)).getItemId().equals(asset.getFolderPath())){
                        locationSpinner.setSelection(cnt);
                        break;
                    }
                }

                // Same for the category, matching entry id against the record's source id.
                for (int cnt = 0; cnt < categorySpinner.getAdapter().getCount(); cnt ++){
                    if (((NamedEntry) categorySpinner.getAdapter().getItem(cnt)).getId().equals(asset.getSourceId())){
                        categorySpinner.setSelection(cnt);
                        break;
                    }
                }
                break;
        }
        suppressEvents = false;
    }

    /**
     * Create needs title, source id and folder path all non-empty by isEmpty3; Edit needs only the
     * title. Any call sets one of the two changed states, so after any edit a swipe asks before
     * moving.
     */
    private void updateSaveButton() {
        AttachmentRecord asset = (AttachmentRecord)assets.get(currentIndex);

        switch (screenMode) {
            case Create:
                saveState = AppUtils.isEmpty3(asset.getTitle()) ||
                        AppUtils.isEmpty3(asset.getSourceId()) ||
                        AppUtils.isEmpty3(asset.getFolderPath())
                        ? SaveState.DataChangedButNotValid : SaveState.DataChangedAndCanSave;
                break;
            case Edit:
                saveState = AppUtils.isEmpty3(asset.getTitle()) ? SaveState.DataChangedButNotValid : SaveState.DataChangedAndCanSave;
                break;
        }

        saveButton.setEnabled(saveState == SaveState.DataChangedAndCanSave);
    }

    /**
     * Builds the launch intent with the keys readIntentExtras reads; the enum travels as a
     * Serializable extra.
     */
    public static Intent createIntent(Context context, ScreenMode screenMode, String customerId, String customerName, String serialNumber) {
        Intent intent = new Intent().setClass(context, AssetEditActivity.class);

        intent.putExtra("SerialNumber", serialNumber);
        intent.putExtra("ScreenMode", screenMode);
        intent.putExtra("CustomerName", customerName);
        intent.putExtra("CustomerId", customerId);

        return intent;
    }

    /**
     * Create goes through the isNewAsset check in validateAndSave; Edit saves and finishes
     * directly.
     */
    public void OnSaveButtonClick(View view) {
        switch (screenMode){
            case Create:
                validateAndSave();
                break;
            case Edit:
                saveAndExit();
                break;
        }
    }

    @Override
    public void onSwipeRight(int swipeFrom) {
        switch (saveState) {
            case NoDataToSave:
                showPreviousAsset();
                break;
            case DataChangedButNotValid:
                new ConfirmDialog(AssetEditActivity.this, getString(R.string.AssetEditor_confirmChangeAssetWithWrongData_promptText)) {
                    @Override
                    protected void OnYesClick() {
                        showPreviousAsset();
                    }

                    @Override
                    protected void OnNoClick() {
                    }
                }.Show();
                break;
            case DataChangedAndCanSave:
                new ConfirmDialog(AssetEditActivity.this, getString(R.string.AssetEditor_DataChangedSaveNit_promptText)) {
                    @Override
                    protected void OnNoClick() {
                        revertCurrent();
                        showPreviousAsset();
                    }

                    @Override
                    protected void OnYesClick() {
                        saveAsset();
                        showPreviousAsset();
                    }
                }.Show();
                break;
        }
    }

    public void deleteAsset(View view) {
        confirmDelete();
    }

    @Override
    public View makeView() {
        ImageView view = new ImageView(this);
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        File testFile;
        AttachmentRecord asset = (AttachmentRecord)assets.get(currentIndex);

        if (requestCode == 1337 && resultCode == RESULT_OK){
            switch (screenMode){
                case Create:
                    testFile = new File(AttachmentRecord.ImageLocation.Camera.getPath() + "TEMP_UNSAVED_ASSET.jpg");
                    if (testFile.exists()){
                        asset.setSelected(true);
                        asset.setFileName("TEMP_UNSAVED_ASSET.jpg");
                        asset.setLocation(AttachmentRecord.ImageLocation.Camera);
                        updateSaveButton();
                        showPhoto(asset.getFullLocation());
                    }
                    break;
                case Edit:
                    testFile = new File(AttachmentRecord.ImageLocation.Camera.getPath() + "TEMP_" + (asset.getTitle()) + ".jpg");
                    if (testFile.exists()){
                        asset.setSelected(true);
                        asset.setFileName("TEMP_" + (asset.getTitle()) + ".jpg");
                        asset.setLocation(AttachmentRecord.ImageLocation.Camera);
                        updateSaveButton();
                        showPhoto(asset.getFullLocation());
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    @Override
    public void onSwipeLeft(int swipeFrom) {
        switch (saveState) {
            case NoDataToSave:
                showNextAsset();
                break;
            case DataChangedButNotValid:
                new ConfirmDialog(AssetEditActivity.this, getString(R.string.AssetEditor_confirmChangeAssetWithWrongData_promptText)) {
                    @Override
                    protected void OnYesClick() {
                        showNextAsset();
                    }

                    @Override
                    protected void OnNoClick() {
                    }
                }.Show();
                break;
            case DataChangedAndCanSave:
                new ConfirmDialog(AssetEditActivity.this, getString(R.string.AssetEditor_DataChangedSaveNit_promptText)) {
                    @Override
                    protected void OnNoClick() {
                        revertCurrent();
                        showNextAsset();
                    }

                    @Override
                    protected void OnYesClick() {
                        saveAsset();
                        showNextAsset();
                    }
                }.Show();
                break;
        }
    }

    /**
     * Builds the temp path without extension and appends ".jpg" at the call. Create uses one
     * shared name; Edit uses the title, e.g. "A12" gives TEMP_A12.jpg, which deleteTempPhoto and
     * onActivityResult rebuild the same way.
     */
    public void takePicture(View view) {
        AttachmentRecord asset = (AttachmentRecord)assets.get(currentIndex);

        cameraIntentBuilder = new CameraIntent();

        String fullFileName = "";
        switch (screenMode) {
            case Create:
                fullFileName = AttachmentRecord.ImageLocation.Camera.getPath() + "TEMP_UNSAVED_ASSET";
                break;
            case Edit:
                fullFileName = AttachmentRecord.ImageLocation.Camera.getPath() + "TEMP_" + (asset.getTitle());
                break;
        }

        if (!AppUtils.isEmpty3(fullFileName)){
            try {
                startActivityForResult(cameraIntentBuilder.createCaptureIntentFromPath(fullFileName + ".jpg"), 1337);
            } catch (Exception e) {
                FileLogger.getInstance().logError("fail open camera, ", e);

                new ConfirmAlertDialog(this, getString(R.string.DIALOG_TITLE_TAKE_PICTURE), getString(R.string.OpenCameraFail_promptText)) {
                    @Override
                    protected void onConfirm() {

                    }
                }.show();
            }
        }
    }

    /**
     * Both spinner callbacks read assets.get(currentIndex), so they rely on loadAssets having
     * filled the list. A location pick updates folder path and photo before recomputing the save
     * state; a category pick stores the entry's id as the source id.
     */
    public void initViews(){
        saveButton = (Button)findViewById(R.id.ispak_asset_edit_save_item_Btn);
        imageSwitcher = (ImageSwitcher)findViewById(R.id.ispak_asset_edit_imageSwitcher);
        assetNumberEditText = (EditText)findViewById(R.id.activity_asset_edit_number_edit_text);
        descriptionEditText = (EditText)findViewById(R.id.activity_asset_edit_description_edit_text);
        locationSpinner = (CloseableSpinner)findViewById(R.id.activity_asset_edit_location_Spn);
        categorySpinner = (CloseableSpinner)findViewById(R.id.activity_asset_edit_type_Spn);

        locationSpinner.setAdapter(
                new SpinnerRadioAdapter(
                        this,
                        AssetManager2.loadAssetTypes(),
                        locationSpinner) {
                    @Override
                    public void onItemSelected(int position) {
                        applyLocationSelection(position);
                        updateSaveButton();
                    }
                });

        categorySpinner.setAdapter(
                new SpinnerRadioAdapter(
                        this,
                        AssetManager2.loadAssetStatuses(),
                        categorySpinner) {
                    @Override
                    public void onItemSelected(int position) {
                        ((AttachmentRecord) assets.get(currentIndex)).setSourceId((((NamedEntry)categorySpinner.getAdapter().getItem(position)).getId()));
                        updateSaveButton();
                    }
                });

        findViewById(R.id.activity_asset_edit_backmenu_Btn).setOnClickListener(v -> exitScreen());
    }
}
