/*
 * Shows a list of document question items that arrives as a serialized list, and hands the edited
 * list back to the caller as the activity result. The static launchers build the intent through
 * createIntent and can add a document line or category extras. onCreate reads those extras into
 * fields, builds the list adapter from them, and then sets up the toolbar, whose subtitle depends
 * on the same fields. Saving or going back ends in returnResult; saving is held back by the
 * mandatory check only when ForceFillMandatory is set. onActivityResult either stores a picture at
 * the adapter's current image path or writes a barcode scan into one item.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import app.adapters.DocumentAttachmentAdapter;
import app.callbacks.DocumentListProvider;
import app.callbacks.GroupMapProvider;
import app.ui.binding.ListButtonBinding;
import app.helpers.CameraIntent;
import app.helpers.FileOperations;
import app.ui.BaseActivity;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.DocumentItem;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.DynamicDetailsFactory;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailsActivity extends BaseActivity implements DocumentAttachmentAdapter.EnabledChecker {

    /**
     * The list is cast to ArrayList so it can be stored as a Serializable extra, so any other List
     * implementation makes this cast throw. Of the launchers here, only startForCategory passes
     * true for forceFillMandatory.
     */
    public static Intent createIntent(Activity activity, List documentLines, boolean showSaveButton, boolean blockBackButton, boolean forceFillMandatory, String title, String docTypeId) {
        Intent intent = new Intent(activity, DynamicDetailsActivity.class);
        intent.putExtra("DATA_EXTRA", (ArrayList) documentLines);
        intent.putExtra("ShowSaveButton", showSaveButton);
        intent.putExtra("BlockBackButton", blockBackButton);
        intent.putExtra("ForceFillMandatory", forceFillMandatory);
        intent.putExtra("Title", title);
        intent.putExtra("DocTypeId", docTypeId);
        return intent;
    }

    /**
     * When some mandatory item has no value, no result is returned. Instead, the question text of
     * every such item goes into a confirm dialog, each on its own line.
     */
    public void OnSaveButtonClick(View v) {
        if (areMandatoryFieldsFilled()) {
            returnResult();
        } else {
            StringBuilder mandatoryFieldsText = new StringBuilder();
            // This repeats the test in areMandatoryFieldsFilled but collects every failing item
            // instead of stopping at the first one.
            for (DocumentItem documentItem : (List<DocumentItem>) lines) {
                if (documentItem.isMandatory(getValueProvider(), lines) && !documentItem.hasValue()) {
                    // Each entry is a newline plus two spaces, so missing items "Name" and "Date"
                    // build "\n  Name\n  Date".
                    mandatoryFieldsText.append("\n  " + documentItem.getQuestionText());
                }
            }

            String title = AppSettings.getInstance().docCommentsTitle;
            // If the doc type lookup throws, the default title text5 is kept. Only a return doc type (isReturnType 1) switches
            // it to text3.
            try {
                String docTypeId = getDocTypeId();
                if (DocTypeCache.getInstance().getDocType(docTypeId).isReturnType == 1)
                    title = AppSettings.getInstance().returnDocCommentsTitle;
            } catch (Exception e) {
            }

            DocumentComments.showConfirmDialog(this, mandatoryFieldsText.toString(), null, title);
        }
    }

    /**
     * Any exception while reading the extras, such as a missing extras bundle, is swallowed, and
     * the value stays at the empty-string fallback.
     */
    private String getDocTypeId() {
        String docTypeId = "";
        try {
            docTypeId = getIntent().getExtras().getString("DocTypeId");
        } catch (Exception e) {
        }
        return AppUtils.nullToEmpty(docTypeId);
    }

    /**
     * Created once on first use and shared by the mandatory checks and the adapter. The lambda
     * calls getDocTypeId each time it runs, so it always uses the doc type id from the current
     * intent.
     */
    private GroupMapProvider valueProvider;
    private GroupMapProvider getValueProvider() {
        if (valueProvider == null) {
            final DynamicDetailsActivity activity = this;
            valueProvider = user -> DynamicDetailsFactory.loadInfluences(user, activity.getDocTypeId());
        }
        return valueProvider;
    }

    protected DocumentAttachmentAdapter adapter;

    protected ListView listView;

    /**
     * Raw list whose elements are cast to DocumentItem in the loops. It must be Serializable
     * because it is written to the saved state and to the result. onActivityResult sets values on
     * its items and then notifies the adapter.
     */
    protected List lines;

    /**
     * Both flags stay false unless initViews finds them set in the extras.
     */
    private boolean blockBackButton = false;
    private boolean forceFillMandatory = false;

    private ListButtonBinding binding;

    /**
     * Exposed to the adapter through isEnabled. It turns false only when the intent carries
     * Blocked with the value true.
     */
    private boolean enabled = true;

    /**
     * Optional. When set, it takes priority for the subtitle, it is passed to the adapter, and it
     * is always put in the result, even when null.
     */
    private DocumentLine documentLine = null;
    private String categoryName;
    private String hierarchicalCategoryId;
    private String categoryId;

    /**
     * Returns true without checking anything when forceFillMandatory is off or lines is null.
     * isMandatory receives the whole list, so whether one item is mandatory can depend on the
     * other items.
     */
    private boolean areMandatoryFieldsFilled() {
        if (forceFillMandatory && lines != null) {
            for (DocumentItem item : (List<DocumentItem>) lines) {
                if (item.isMandatory(getValueProvider(), lines) && !item.hasValue()) {
                    return false;
                }
            }
        }
        return true;
    }


    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getActivityTitle());
            actionBar.setSubtitle(getSubtitle());
        }
    }

    /**
     * Falls back to the activity_details_name string when the Title extra is null or empty.
     */
    private String getActivityTitle() {
        String title = getIntent().getExtras().getString("Title");
        if(AppUtils.isNotEmpty(title)) return title;
        return getString(R.string.activity_details_name);
    }

    /**
     * A document line wins over a category: ProductId "A1" with ProductName "Milk" gives "A1 -
     * Milk". A category is used only when both its id and name are non-empty; otherwise the
     * subtitle is empty.
     */
    private String getSubtitle() {
        if (documentLine != null) {
            return String.format("%s - %s", documentLine.ProductId, documentLine.ProductName);

        } else if (AppUtils.isNotEmpty(categoryId) && AppUtils.isNotEmpty(categoryName)) {
            return String.format("%s - %s", categoryId, categoryName);
        }
        return "";
    }

    /**
     * A saved-state bundle takes priority over the intent, so edits survive when the activity is
     * recreated; onSaveInstanceState writes the same DATA_EXTRA key.
     */
    public void readIntentExtras(Bundle b) {
        //read the saved state
        if (b != null)
            lines = (List) b.getSerializable("DATA_EXTRA");
        else
            if (getIntent().getExtras().getSerializable("DATA_EXTRA") != null)
                lines = (List) getIntent().getExtras().getSerializable("DATA_EXTRA");
        // Guarantees a non-null list, so the adapter and the mandatory loops never receive null.
        if (lines == null) lines = new ArrayList();

        // Each optional extra is read in its own try block, so a failure reading one extra does
        // not skip the ones after it.
        try {
            if (getIntent().getExtras().containsKey("DocumentLine"))
                documentLine = (DocumentLine) getIntent().getExtras().getSerializable("DocumentLine");
        } catch (Exception e) {
        }

        try {
            // The flag is only ever turned off here. A Blocked extra with the value false leaves
            // enabled at true.
            if (getIntent().getExtras().containsKey("Blocked"))
                if (getIntent().getExtras().getBoolean("Blocked"))
                    enabled = false;
        } catch (Exception e) {
        }

        try {
            if (getIntent().getExtras().containsKey("CaregoryId"))
                categoryId = getIntent().getExtras().getString("CaregoryId");
        } catch (Exception e) {
        }

        try {
            if (getIntent().getExtras().containsKey("HierarchicalCategoryId"))
                hierarchicalCategoryId = getIntent().getExtras().getString("HierarchicalCategoryId");
        } catch (Exception e) {
        }

        try {
            if (getIntent().getExtras().containsKey("CaregoryName"))
                categoryName = getIntent().getExtras().getString("CaregoryName");
        } catch (Exception e) {
        }
    }

    /**
     * Must run after readIntentExtras, because the adapter is built from lines, documentLine,
     * hierarchicalCategoryId and categoryName, and after the binding is inflated.
     */
    private void initViews() {

        try {
            // This only makes the button visible. When the extra is false or absent, the button
            // keeps whatever visibility the layout gives it.
            if (getIntent().getExtras().getBoolean("ShowSaveButton"))
                binding.actionButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        //if the attribute does not appear in the intent extras, the default value is false,
        //which lets the back button return the result
        try {
            blockBackButton = getIntent().getExtras().getBoolean("BlockBackButton");
        } catch (Exception e) {
        }

        //if the attribute does not appear in the intent extras, the default value is false
        try {
            forceFillMandatory = getIntent().getExtras().getBoolean("ForceFillMandatory");
        } catch (Exception e) {
        }

        listView = binding.listView;
        // The activity passes itself as the adapter's EnabledChecker, so the adapter reads the
        // enabled flag through isEnabled.
        adapter = new DocumentAttachmentAdapter(this, lines, this, false, getValueProvider());
        adapter.setDocumentLine(documentLine);
        adapter.setDocAnswerId(hierarchicalCategoryId);
        adapter.setMobileNumber(categoryName);
        listView.setAdapter(adapter);

    }

    /**
     * Same as startForResult with blocked set to false, so the items stay enabled.
     */
    public static void start(Activity activity, List documentLines, boolean showSaveButton, boolean blockBackButton, String title, DocumentLine documentLine, String docTypeId) {
        startForResult(activity, documentLines, showSaveButton, blockBackButton, title, documentLine, docTypeId, false);
    }

    /**
     * Both launchers use request code 356, so the caller receives the same code from either one.
     */
    public static void startForResult(Activity activity, List documentLines, boolean showSaveButton, boolean blockBackButton, String title, DocumentLine documentLine, String docTypeId, boolean blocked) {
        Intent intent = DynamicDetailsActivity.createIntent(activity, documentLines, showSaveButton, blockBackButton, false, title, docTypeId);
        if (documentLine != null) {
            intent.putExtra("DocumentLine", documentLine);
        }
        if (blocked) {
            intent.putExtra("Blocked", true);
        }
        activity.startActivityForResult(intent, 356);
    }

    /**
     * Forces the mandatory check on save. The category extras are added only when
     * documentListProvider is non-null; without them the subtitle is empty and the adapter
     * receives null category values.
     */
    public static void startForCategory(Activity activity, List documentLines, boolean showSaveButton,
                                        boolean blockBackButton, String title, DocumentListProvider documentListProvider,
                                        String hierarchicalCategoryId, String docTypeId) {
        Intent intent = DynamicDetailsActivity.createIntent(activity, documentLines, showSaveButton, blockBackButton, true, title, docTypeId);
        if (documentListProvider != null) {
            intent.putExtra("CaregoryId", documentListProvider.getCategoryId());
            intent.putExtra("HierarchicalCategoryId", hierarchicalCategoryId);
            intent.putExtra("CaregoryName", documentListProvider.getDisplayName());
        }
        activity.startActivityForResult(intent, 356);
    }

    //When the save button is pressed (front) or  the Activity closes (back)
    private void returnResult() {
        // The list goes back under RETURNED_DATA, which is a different key from the DATA_EXTRA key
        // it arrived under.
        Intent intent = new Intent();
        intent.putExtra("RETURNED_DATA", (ArrayList) lines);
        intent.putExtra("DocumentLine", documentLine);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Request code 5738 with RESULT_OK is handled as a picture for the adapter's current image.
     * Every other result is tried as a barcode scan. Any exception is swallowed, so a failure
     * leaves the list unchanged without any message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 5738 && resultCode == RESULT_OK) {
                // The target path is computed first because both the gallery branch and the camera
                // branch write to or read from it.
                String pictureName = adapter.buildCurrentImagePath();

                // try get the data in a selected gallery photo
                if (data != null && data.getData() != null) {

                    Uri selectedImage = data.getData();
                    if (selectedImage == null) {
                        return;
                    }

                    // The file path of the picked image is read from the MediaStore DATA column of
                    // the returned content URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the image path
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        String imgPath;
                        try {
                            cursor.moveToFirst();
                            imgPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        } finally {
                            // Closed in finally, so the cursor is released even when reading the
                            // column throws.
                            cursor.close();
                        }

                        //take selected file from the gallery and save it as the current picture
                        FileOperations.copyFileAndRename(imgPath, pictureName, true);
                    }
                } else {
                    // With no URI returned, the picture is expected to be at pictureName already,
                    // and it is compressed only if that file exists.
                    File filePicture = new File(pictureName);
                    if (filePicture.exists())
                        CameraIntent.compressImage(pictureName);
                }

                adapter.notifyDataSetChanged();
            } else {
                // IntentIntegrator returns null for results that are not its own scan request, and
                // those are ignored.
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult == null)
                    return;

                String result = scanResult.getContents();
                if (AppUtils.isEmpty3(result))
                    return;

                // The adapter's getType value is used as the index of the item waiting for the
                // scan. For example, 3 writes the scanned text into the fourth item.
                int type = adapter.getType();
                DocumentItem item = (DocumentItem) lines.get(type);
                item.setValue(result);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * When blockBackButton is set, the back press is consumed without finishing, so the save
     * button becomes the only way to leave with a result.
     */
    @Override
    public void onBackPressed() {
        if (!blockBackButton)
            returnResult();
    }

    @Override
    public void onCreate(Bundle b) {
        // The binding must exist before initViews and setupToolbar use it, and the extras must be
        // read before the adapter and subtitle are built.
        super.onCreate(b);

        binding = ListButtonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        readIntentExtras(b);
        initViews();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is routed through onBackPressed, so it follows the same
            // blocking and result rules as the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        // Only the list is saved. All other fields are read again from the intent when the
        // activity is recreated.
        b.putSerializable("DATA_EXTRA", (Serializable) lines);
        super.onSaveInstanceState(b);
    }
}
