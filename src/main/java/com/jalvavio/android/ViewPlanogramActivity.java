/*
 * Shows a customer's planogram image alongside a photo of the shelf, and lets the user swipe
 * between planograms, take and save a new photo, or fetch an archived photo from the server. In
 * category mode it also lets the user assign, change or delete the planogram linked to a category.
 * onCreate inflates the layout, initialize reads the intent extras, builds a PlanogramManager for
 * the customer, sets up the menu and picks the first planogram, and setupListeners then binds the
 * buttons. Each planogram shown is decoded by PhotoLoadTask off the UI thread into two stacked
 * ImageViews, and m_showingPhoto decides which of them is visible. A new capture stays at
 * tempPhotoPath until it is saved or discarded, and back presses and swipes check for that file
 * first. Category changes restart the activity through reloadActivity.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jalvavio.BL.PlanogramCategory;
import com.jalvavio.BL.Planogram;
import com.jalvavio.BL.PlanogramManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.album.AnimatedListView;
import com.jalvavio.album.ExpandMenuButton;
import com.jalvavio.android.activity.CustomerMessageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.dialogs.ConfirmAlertDialog;
import app.helpers.CameraIntent;
import app.helpers.CommunicationResult;
import app.helpers.FileOperations;
import app.helpers.XmlDataReader;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPlanogramActivity extends BaseActivity {

    /**
     * Folder for each customer's saved photo, named plan_<customer>_<planogram>.jpg, and for the
     * temporary camera capture.
     */
    public static final String storageDir = AppStoragePaths.planogramsFolder();
    /**
     * Receives a second, uniquely named copy of every saved photo, Take_<uuid>.jpg, whose path is
     * passed to ChangePicForPlanogram.
     */
    public static final String photoDir = AppStoragePaths.takePicFolder();
    /**
     * The camera writes here. While this file exists there is an unsaved capture, which
     * confirmPhotoDiscard asks about and deleteTempPhoto removes.
     */
    public static final String tempPhotoPath = storageDir + "tmp_plan.jpg";
    /**
     * Index in m_planograms of the category's current planogram, set by showSelectionWithCurrent.
     * If no id matches, it keeps its earlier value, which is 0 the first time.
     */
    private int m_currPosition;
    /**
     * Grid selection, with -1 meaning nothing is checked. Both OK handlers ignore taps while it is
     * -1, and PlanogramGridAdapter draws each checkbox from it.
     */
    private int m_selectedIndex;
    private List<Planogram> m_planograms;
    private ImageView m_planogramImage;
    private ImageView m_photoImage;
    private ProgressBar m_progressBar;
    private TextView m_titleView3;
    private GestureDetector m_gestureDetector = null;
    private PlanogramManager m_planogramManager = null;
    private PlanogramCategory m_currentCategory = null;
    private CameraIntent m_cameraHelper;
    private PhotoLoadTask m_loadTask = null;

    private ImageButton m_cameraButton;
    private ImageButton m_saveButton;
    private ImageButton m_archiveButton;
    private ImageButton m_resetButton;

    private AnimatedListView m_menuList;
    private LinearLayout m_menuPanel;
    /**
     * Read by animateMenu to pick the slide direction, and flipped only when that animation ends.
     */
    private boolean m_menuVisible;

    private String m_customerId;
    private String m_planogramId;
    private String m_customerName;
    private boolean m_categoryMode;
    private boolean m_menuStartExpanded;
    private String m_expandedMenuText;
    private String m_collapsedMenuText;
    /**
     * Selects which of the two stacked image views updateImageVisibility shows: true for the
     * photo, false for the planogram.
     */
    private boolean m_showingPhoto;
    /**
     * Decoded lazily from R.drawable.white by PhotoLoadTask and reused for either image whenever a
     * file fails to decode.
     */
    private Bitmap m_placeholderBitmap = null;

    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    static final int m_K_ActivityCaptureImage = 1337;

    /**
     * toTheLeft moves to the previous planogram or category and slides the image out to the left.
     * toTheRight moves to the next one and slides it out to the right.
     */
    private enum SwipeDirection {
        toTheRight, toTheLeft
    }

    /**
     * Reads the same keys that start() writes, so the two methods must stay in step when a key is
     * renamed.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        m_planogramId = intent.getExtras().getString("PlanogramID");
        m_customerId = intent.getExtras().getString("CustID");
        m_customerName = intent.getExtras().getString("CustName");
        m_categoryMode = intent.getExtras().getBoolean("IsCategoryMode");
        m_currentCategory = (PlanogramCategory) intent.getExtras().get("CurrentCategory");
        m_menuStartExpanded = intent.getExtras().getBoolean("IsStartMenuExpanded");
    }

    /**
     * Loads the planogram file and this customer's saved photo for m_planogramId. For customer C1
     * and planogram P7, the second path is storageDir + "plan_C1_P7.jpg". Each call starts a new
     * PhotoLoadTask and stores it in m_loadTask.
     */
    private void loadPlanogram(String path) {
        m_loadTask = new PhotoLoadTask(this, m_planogramImage, m_photoImage, m_progressBar);
        m_loadTask.execute(path, storageDir + "plan_" + m_customerId + "_" + m_planogramId + ".jpg");
    }

    /**
     * Two columns that stretch to fill the width. The adapter reads m_planograms, which both
     * callers load before this is called.
     */
    private GridView setupGrid(final GridView view) {
        view.setNumColumns(2);
        view.setColumnWidth(200);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setScrollingCacheEnabled(false);
        view.setPadding(5, 5, 5, 5);
        view.setHorizontalSpacing(5);
        view.setVerticalSpacing(5);
        view.setAdapter(new PlanogramGridAdapter());
        return view;
    }

    /**
     * Hands the file to an external image viewer as a FileProvider content URI with read
     * permission granted. The authority string must match the provider declared in the app
     * manifest.
     */
    private void openImage(String path) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);

        File file = new File(path);
        Uri photoFileUri = FileProvider.getUriForFile(this,
                "com.jalvavio.android.fileprovider", file);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(photoFileUri, "image/*");
        startActivity(intent);
    }

    /**
     * Replaces this screen with a fresh instance that is in category mode, opens with the menu
     * expanded and uses the category's plan id. The new instance builds a new PlanogramManager, so
     * the changed assignment is read again.
     */
    private void reloadActivity() {
        finish();
        start(this, m_currentCategory.getPlanId(), m_customerId, m_customerName, true, m_currentCategory, true);
    }

    /**
     * Copies the temporary capture to two places: over the plan_ file that loadPlanogram shows as
     * the photo, and to a new Take_ file in photoDir. Only when both copies succeed is the capture
     * deleted and the change recorded. The category is passed only in category mode and is null
     * otherwise. On failure the capture is kept, so the user can retry.
     */
    private void saveTakenPhoto() {
        String photoId = AppUtils.newUuid();
        String planogramPath = storageDir + "plan_" + m_customerId + "_" + m_planogramId + ".jpg";
        String photoPath = photoDir + "Take_" + photoId + ".jpg";
        boolean planogramCopyResult = AppStoragePaths.copyFile(m_cameraHelper.getImagePath(), planogramPath);
        boolean photoCopyResult = AppStoragePaths.copyFile(m_cameraHelper.getImagePath(), photoPath);
        if (planogramCopyResult && photoCopyResult) {
            AppUtils.showToastMessage(this, getResources().getString(R.string.ImageSaved), 1);
            deleteTempPhoto();
            PlanogramCategory currentCategory = null;
            if (m_categoryMode) {
                currentCategory = m_currentCategory;
            }
            PlanogramManager.ChangePicForPlanogram(this, m_customerId, m_customerName, currentCategory, m_planogramId,
                    photoId, photoPath);
        } else {
            AppUtils.showToastMessage(this, getResources().getString(R.string.ImageNotSaved), 1);
        }
    }

    private void showTitle() {
        // In category mode the subtitle reads "<category id> - <category name>". Otherwise it is
        // empty.
        AppUtils.setTitleTexts(this, getString(R.string.Planogram), m_categoryMode ? m_currentCategory.getCategoryId() + " - " + m_currentCategory.getCategoryName() : "", "");
    }

    private void setupListeners() {
        // Menu positions follow the order of the string arrays that initMenu joins, so reordering
        // those arrays changes which action each row runs.
        m_menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
                // Actions need a planogram, and in category mode also a category. Otherwise a
                // no-images toast is shown.
                if (m_planogramId != null && (!m_categoryMode || m_currentCategory != null)) {
                    switch (pos) {
                        case 0:
                            // Slides the menu panel and switches between planogram and photo. The
                            // tapped row is then relabelled: the expanded text while the photo
                            // shows, the photo caption otherwise.
                            animateMenu();
                            toggleShowingPhoto();
                            if (m_showingPhoto) {
                                ((TextView) view).setText(m_expandedMenuText);
                            } else {
                                ((TextView) view).setText(m_collapsedMenuText);
                            }
                            break;
                        case 1:
                            // Opens the error report for this planogram, passing the displayed
                            // title and the same customer and category extras this screen
                            // received.
                            Intent intent = new Intent(ViewPlanogramActivity.this, PlanogramErrorReportActivity.class);
                            intent.putExtra("PlanogramTitle", m_titleView3.getText().toString());
                            intent.putExtra("PlanogramID", m_planogramId);
                            intent.putExtra("CurrentCategory", m_currentCategory);
                            intent.putExtra("IsCategoryMode", m_categoryMode);
                            intent.putExtra("CustID", m_customerId);
                            intent.putExtra("CustName", m_customerName);
                            startActivity(intent);
                            break;
                        // Position 2 opens the selection grid with the current planogram
                        // preselected. Position 3 asks before removing the category's planogram.
                        case 2:
                            showSelectionWithCurrent();
                            break;
                        case 3:
                            confirmDelete();
                            break;
                    }
                } else {
                    AppUtils.showToastMessage(ViewPlanogramActivity.this, getResources().getString(R.string.NoImagesFound), 0);
                }
            }
        });
        m_cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new CameraIntent is created on each tap and writes to tempPhotoPath. The
                // result comes back in onActivityResult with m_K_ActivityCaptureImage. If the
                // intent cannot be built or started, the error is logged and shown in a dialog
                // whose confirm button does nothing.
                m_cameraHelper = new CameraIntent();
                String out = tempPhotoPath;
                try {
                    Intent intent = m_cameraHelper.createCaptureIntentFromPath(out);
                    startActivityForResult(intent, m_K_ActivityCaptureImage);
                } catch (Exception e) {
                    FileLogger.getInstance().logError("fail open camera, ", e);
                    new ConfirmAlertDialog(ViewPlanogramActivity.this, getString(R.string.error), getString(R.string.Error_Fail_Open_Camera)) {
                        @Override
                        protected void onConfirm() {

                        }
                    }.show();
                }
            }
        });
        m_saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveTakenPhoto();
            }
        });
        m_archiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests this customer's archived photo for the current planogram, downloaded
                // into takePicBackupFolder.
                Map<String, String> params = new HashMap<String, String>();
                params.put("CustomerIDOut", m_customerId);
                params.put("PlanogramID", m_planogramId);

                SyncRunner.runRequest(ViewPlanogramActivity.this, false, SyncRunner.RequestType.GetPlanogramArchive,
                        params, AppStoragePaths.takePicBackupFolder(), new ServerDownloadTask.ResultListener() {

                            @Override
                            public void onSuccess(CommunicationResult result) {
                                // planogramsFolder() is the same folder as storageDir, so this is
                                // the plan_ file that loadPlanogram reads as the photo.
                                String path =
                                        AppStoragePaths.planogramsFolder() + "plan_" + m_customerId +
                                                "_"
                                                + m_planogramId + ".jpg";
                                // Only a first downloaded file ending in .jpg is used. Anything
                                // else is left in the backup folder and nothing changes on screen.
                                if (result.getFilesNames().get(0).endsWith(".jpg")) {
                                    FileOperations
                                            .copyFileAndRename(result.getFilesNames().get(0), path, true);
                                    // Reloads both images, then hides the archive button now that
                                    // a saved photo decodes.
                                    loadPlanogram(m_planogramManager.getPlanogramByID(m_planogramId).getPath());
                                    setPhotoButtonVisibility(BitmapFactory.decodeFile(path));
                                }
                            }

                            @Override
                            public void onFailure(CommunicationResult result) {

                            }
                        });
            }
        });
        m_resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Discards the capture, which also disables save and reset. The photo view then
                // shows the saved plan_ file again, or nothing if none decodes.
                deleteTempPhoto();
                Bitmap bitmap = BitmapFactory.decodeFile(storageDir + "plan_" + m_customerId + "_" + m_planogramId
                        + ".jpg");
                m_photoImage.setImageBitmap(bitmap);
            }
        });
    }

    private void updateImageVisibility() {
        // Exactly one of the two stacked views is visible at a time.
        if (m_showingPhoto) {
            m_planogramImage.setVisibility(View.GONE);
            m_photoImage.setVisibility(View.VISIBLE);
        } else {
            m_photoImage.setVisibility(View.GONE);
            m_planogramImage.setVisibility(View.VISIBLE);
        }
    }

    private void showPlanogram(final Planogram planogram, final boolean isToTheLeft) {
        // Set before the animation starts, so menu actions and further swipes already refer to the
        // new planogram while it slides.
        m_planogramId = planogram.getPlanogramID();
        // The slide moves the whole LinearLayout3 by its own width. With a width of 720 and
        // isToTheLeft, it goes from 0 to -720, and when that ends it comes back from 720 to 0,
        // each step taking 300 ms.
        final View image = findViewById(R.id.LinearLayout3);
        Animation anim = null;
        if (isToTheLeft) {
            anim = new TranslateAnimation(0.0f, -image.getWidth(), 0.0f, 0.0f);
        } else {
            anim = new TranslateAnimation(0.0f, image.getWidth(), 0.0f, 0.0f);
        }
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Errors while loading or setting the title are ignored, so the slide-in below
                // still runs.
                try {
                    loadPlanogram(planogram.getPath());
                    m_titleView3.setText(planogram.getDesc());
                } catch (Exception e) {
                }
                Animation anim = null;
                if (isToTheLeft) {
                    anim = new TranslateAnimation(image.getWidth(), 0.0f, 0.0f, 0.0f);
                } else {
                    anim = new TranslateAnimation(-image.getWidth(), 0.0f, 0.0f, 0.0f);
                }
                anim.setInterpolator(new AccelerateInterpolator(1.0f));
                anim.setDuration(300);
                image.startAnimation(anim);
            }
        });
        image.startAnimation(anim);
        // swipePlanogram has already updated m_currentCategory, so the subtitle shows the new
        // category.
        if (m_categoryMode) {
            showTitle();
        }
    }

    private void toggleShowingPhoto() {
        m_showingPhoto = !m_showingPhoto;
        updateImageVisibility();
    }

    private void showSelectionMode() {
        // Used when the category has no planogram yet. It replaces the viewer layout with the
        // selection grid, and the viewer's views stay bound but are no longer on screen.
        setContentView(R.layout.planogram_selection);

        m_planograms = m_planogramManager.getAvailablePlansForCatForCust(m_customerId, m_currentCategory.getCategoryId());
        // With no planograms available for this category, the screen closes instead of showing an
        // empty grid.
        if (m_planograms.size() == 0) {
            AppUtils.showToastMessage(this, getResources().getString(R.string.NoImagesFound), 500);
            finish();
            return;
        }

        GridView view = (GridView) findViewById(R.id.GridView01);
        view = setupGrid(view);
        final Button okButton = (Button) findViewById(R.id.btnSaveOrder);
        Button cancelButton = (Button) findViewById(R.id.btnCancelOrder);

        okButton.setEnabled(false);
        okButton.setText(R.string.OK);
        // Nothing is preselected, so OK stays disabled until a cell is tapped.
        m_selectedIndex = -1;

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (m_selectedIndex != -1) {
                    String selectedPlanogram = m_planograms.get(m_selectedIndex).getPlanogramID();
                    // Stores the new category-to-planogram link. It then builds a category
                    // carrying the selected plan id and "1", so that reloadActivity opens straight
                    // on that planogram.
                    PlanogramManager.addPlanogramCategory(ViewPlanogramActivity.this, m_customerId, m_customerName,
                            m_currentCategory, selectedPlanogram);
                    AppUtils.showToastMessage(ViewPlanogramActivity.this, getResources().getString(
                            R.string.PlanogramArchivedToastMsg), 500);
                    m_currentCategory = new PlanogramCategory(m_currentCategory.getCategoryId(),
                            m_currentCategory.getCategoryName(), selectedPlanogram, "1");
                    reloadActivity();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the screen, because the viewer layout has been replaced.
                finish();
            }
        });

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
                if (m_selectedIndex != pos) {
                    ImageView selectedView = (ImageView) view.findViewById(R.id.ImageView01);
                    // Only the rows currently on screen are children of the grid, so these are the
                    // only ones cleared here. Rows scrolled back into view are redrawn from
                    // m_selectedIndex by the adapter.
                    for (int index = 0; index < parent.getChildCount(); index++) {
                        ((ImageView) parent.getChildAt(index).findViewById(R.id.ImageView01)).setImageResource(android.R.drawable.checkbox_off_background);
                    }
                    selectedView.setImageResource(android.R.drawable.checkbox_on_background);
                    m_selectedIndex = pos;
                    okButton.setEnabled(true);
                }
            }
        });
        view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Opens the full image externally. Returning false does not report the long press
                // as consumed.
                openImage(m_planograms.get(arg2).getPath());
                return false;
            }
        });
    }

    private void animateMenu() {
        // A visible panel slides down by its own height, and a hidden one slides up from that
        // offset. Visibility and m_menuVisible change only in onAnimationEnd, so a second call
        // during the animation still sees the old state.
        int distance = m_menuPanel.getHeight();
        Animation anim;
        if (m_menuVisible) {
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, distance);
        } else {
            anim = new TranslateAnimation(0.0f, 0.0f, distance, 0.0f);
        }
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (m_menuVisible) {
                    m_menuPanel.setVisibility(View.GONE);
                    m_menuVisible = false;
                } else {
                    m_menuPanel.setVisibility(View.VISIBLE);
                    m_menuVisible = true;
                }
            }
        });
        m_menuPanel.startAnimation(anim);
    }

    private void showSelectionWithCurrent() {
        // Works like showSelectionMode but starts from the category's current planogram. OK stays
        // disabled while that planogram is selected, and confirming goes through a reason dialog.
        setContentView(R.layout.planogram_selection);

        m_planograms = m_planogramManager.getAvailablePlansForCatForCust(m_customerId, m_currentCategory.getCategoryId());
        if (m_planograms.size() == 0) {
            AppUtils.showToastMessage(this, getResources().getString(R.string.NoImagesFound), 500);
            finish();
            return;
        }

        GridView view = (GridView) findViewById(R.id.GridView01);
        view = setupGrid(view);
        final Button okButton = (Button) findViewById(R.id.btnSaveOrder);
        Button cancelButton = (Button) findViewById(R.id.btnCancelOrder);

        okButton.setEnabled(false);
        // With plan ids [A, B, C] and current plan B, m_currPosition becomes 1. The grid checks B,
        // and OK is enabled only after A or C is tapped.
        for (int index = 0; index < m_planograms.size(); index++) {
            if (m_planograms.get(index).getPlanogramID().equals(m_currentCategory.getPlanId())) {
                m_currPosition = index;
                break;
            }
        }
        m_selectedIndex = m_currPosition;

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (m_selectedIndex != -1) {
                    String selectedPlanogram = m_planograms.get(m_selectedIndex).getPlanogramID();
                    showReasonDialog(selectedPlanogram);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel restarts the activity to get back to the viewer layout that
                // setContentView replaced.
                reloadActivity();
            }
        });

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
                if (m_selectedIndex != pos) {
                    ImageView selectedView = (ImageView) view.findViewById(R.id.ImageView01);
                    for (int index = 0; index < parent.getChildCount(); index++) {
                        ((ImageView) parent.getChildAt(index).findViewById(R.id.ImageView01)).setImageResource(android.R.drawable.checkbox_off_background);
                    }
                    selectedView.setImageResource(android.R.drawable.checkbox_on_background);

                    // Tapping back on the current planogram disables OK again, because there would
                    // be nothing to change.
                    if (m_currPosition == pos) {
                        okButton.setEnabled(false);
                    } else {
                        okButton.setEnabled(true);
                    }

                    m_selectedIndex = pos;
                }
            }
        });
        view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                openImage(m_planograms.get(position).getPath());
                return false;
            }
        });
    }

    private void showReasonDialog(final String selectedPlanogram) {
        // Loads reason rows from pda_PlanogramReasons.dat that match this constraint. In each row,
        // index 1 is the label shown and index 0 the id that is recorded.
        Map<String, String> constraints = new HashMap<String, String>();
        constraints.put("0", "1");
        final List<String[]> reasons = XmlDataReader.findRowsByKey("pda_PlanogramReasons.dat", constraints, 2);
        List<String> reasonNames = new ArrayList<String>();
        for (String[] reason : reasons) {
            reasonNames.add(reason[1]);
        }
        ArrayAdapter<String> reasonsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, reasonNames);
        final ListView list = new ListView(this);
        list.setAdapter(reasonsAdapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.picklist_missing_reason_title);
        builder.setView(list);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK is enabled only after a list item is tapped, so a checked position exists by
                // the time this runs.
                int selected = list.getCheckedItemPosition();
                String[] reason = reasons.get(selected);
                String reasonId = reason[0];
                // Records the new planogram together with the chosen reason id. The code then
                // rebuilds the category and restarts, as selection mode does.
                PlanogramManager.changePlanogramCategory(ViewPlanogramActivity.this, m_customerId, m_customerName,
                        m_currentCategory, selectedPlanogram, reasonId);
                AppUtils.showToastMessage(ViewPlanogramActivity.this, getResources().getString(
                        R.string.PlanogramReportedToastMsg), 500);
                m_currentCategory = new PlanogramCategory(m_currentCategory.getCategoryId(),
                        m_currentCategory.getCategoryName(), selectedPlanogram, "1");
                reloadActivity();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons when shown, so the positive button is looked up only
        // after show().
        final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setEnabled(false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                okButton.setEnabled(true);
            }
        });
    }

    private void setPhotoButtonVisibility(final Bitmap imageBitmap) {
        // PhotoLoadTask calls this from its background thread, so the change is posted to the UI
        // thread. The archive button appears only when no saved photo decoded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageBitmap == null) {
                    m_archiveButton.setVisibility(View.VISIBLE);
                } else {
                    m_archiveButton.setVisibility(View.GONE);
                }
            }
        });
        }

    private void loadInitialPlanogram() {
        // In category mode there are three cases. A given category without a plan opens the
        // selection grid. A given category with a plan shows that planogram. No category at all
        // falls back to the manager's first category. Outside category mode the requested id is
        // used, or else the first planogram.
        Planogram entry = null;
        if (m_categoryMode) {
            if (m_currentCategory != null) {
                if (m_currentCategory.getPlanId() == null) {
                    showSelectionMode();
                    return;
                } else {
                    entry = m_planogramManager.getPlanogramByID(m_currentCategory.getPlanId());
                }
            } else if (m_planogramManager.getPlanogramCategories().size() > 0) {
                m_currentCategory = m_planogramManager.getPlanogramCategories().get(0);
                entry = m_planogramManager.getPlanogramByID(m_currentCategory.getPlanId());
            }
        } else {
            if (!AppUtils.isNullOrEmpty(m_planogramId)) {
                entry = m_planogramManager.getPlanogramByID(m_planogramId);
            } else if (m_planogramManager.getPlanograms().size() > 0) {
                entry = m_planogramManager.getPlanograms().get(0);
            }
        }
        if (entry != null) {
            showPlanogram(entry, true);
        } else {
            // When there is nothing to show, both images and the title are cleared instead.
            m_photoImage.setImageBitmap(null);
            m_planogramImage.setImageBitmap(null);
            m_titleView3.setText("");
            AppUtils.showToastMessage(this, getString(R.string.NoImagesFound), 0);
        }
    }

    private void confirmDelete() {
        // On confirm the category link is deleted and the manager is rebuilt for the customer so
        // its lists reflect the deletion. The category is cleared, so loadInitialPlanogram picks
        // the first remaining category, if there is one.
        new AlertDialog.Builder(this)
                .setTitle(R.string.Confirmation)
                .setMessage(String.format(this.getResources().getString(R.string.DeleteCategoryPlanogramMsg),
                        m_currentCategory.getCategoryName()))
                .setPositiveButton(R.string.Delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                clearSavedPlanogram();
                                m_planogramManager = new PlanogramManager(m_customerId);
                                m_currentCategory = null;
                                loadInitialPlanogram();
                            }
                        })
                .setNegativeButton(R.string.Cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).create().show();
    }

    /**
     * Returns true when an unsaved capture exists and the dialog is shown, and the caller must
     * then stop. The dialog finishes the screen or performs the swipe itself, after saving (OK) or
     * deleting (NO) the capture. With no capture it finishes at once if asked and returns false,
     * so a swiping caller goes ahead.
     */
    private boolean confirmPhotoDiscard(final boolean shouldFinish, final SwipeDirection swipeDirection) {
        if (new File(tempPhotoPath).exists()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Confirmation)
                    .setMessage(R.string.PhotoDiscardConfirmationMessage)
                    .setPositiveButton(R.string.OK,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    saveTakenPhoto();
                                    if (shouldFinish) {
                                        finish();
                                    } else {
                                        swipePlanogram(swipeDirection);
                                    }
                                }
                            })
                    .setNegativeButton(R.string.NO,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    deleteTempPhoto();
                                    if (shouldFinish) {
                                        finish();
                                    } else {
                                        swipePlanogram(swipeDirection);
                                    }
                                }
                            }).create().show();
            return true;
        } else {
            if (shouldFinish) {
                finish();
            }
        }
        return false;
    }

    private void checkPlanogramsExist() {
        // Outside category mode, a customer with no planograms closes the screen. finish() does
        // not return from initialize, which keeps running afterwards.
        if (!m_categoryMode && m_planogramManager.getPlanograms().size() == 0) {
            AppUtils.showToastMessage(this, getString(R.string.NoImagesFound), 0);
            finish();
        }
    }

    private void clearSavedPlanogram() {
        // Removes the planogram link for m_currentCategory and reports it in a toast.
        PlanogramManager.deletePlanogramCategory(this, m_customerId, m_customerName, m_currentCategory);
        AppUtils.showToastMessage(this,
                getResources().getString(R.string.PlanogramDeletedToastMsg), 1);
    }

    private void deleteTempPhoto() {
        // Also run from onCreate, so a capture left from an earlier session is removed at startup.
        // The saved photo is decoded here only to decide whether the archive button shows. Any
        // exception is ignored.
        try {
            new File(tempPhotoPath).delete();
            m_saveButton.setEnabled(false);
            m_resetButton.setEnabled(false);
            Bitmap bitmap = BitmapFactory.decodeFile(storageDir + "plan_" + m_customerId + "_" + m_planogramId
                    + ".jpg");
            setPhotoButtonVisibility(bitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the extras that loadIntentExtras reads. The context is cast to Activity because the
     * screen is started for a result.
     */
    public static void start(Context context, final String planogramId, final String customerId,
                             final String customerName, final boolean isCategoryMode, final PlanogramCategory category, final boolean menuStartExpanded) {
        Intent intent = new Intent(context, ViewPlanogramActivity.class);
        intent.putExtra("PlanogramID", planogramId);
        intent.putExtra("CustID", customerId);
        intent.putExtra("CustName", customerName);
        intent.putExtra("IsCategoryMode", isCategoryMode);
        intent.putExtra("CurrentCategory", category);
        intent.putExtra("IsStartMenuExpanded", menuStartExpanded);
        ((Activity) context).startActivityForResult(intent, 34965);
    }

    private void swipePlanogram(SwipeDirection direction) {
        Planogram newEntry = null;
        PlanogramCategory newCategory = null;
        // Outside category mode, the manager picks the previous or next planogram relative to
        // m_planogramId.
        if (direction.equals(SwipeDirection.toTheLeft)) {
            newEntry = m_planogramManager.getPreviousPlanogram(m_planogramId);
        } else if (direction.equals(SwipeDirection.toTheRight)) {
            newEntry = m_planogramManager.getNextPlanogram(m_planogramId);
        }
        // In category mode that choice is replaced: the previous or next category is looked up,
        // its plan is shown, and it becomes m_currentCategory.
        if (m_categoryMode) {
            if (direction.equals(SwipeDirection.toTheLeft)) {
                newCategory = m_planogramManager.getPreviousPlanogramCategory(m_currentCategory.getCategoryId());
            } else if (direction.equals(SwipeDirection.toTheRight)) {
                newCategory = m_planogramManager.getNextPlanogramCategory(m_currentCategory.getCategoryId());
            }
            newEntry = m_planogramManager.getPlanogramByID(newCategory.getPlanId());
            m_currentCategory = newCategory;
        }
        showPlanogram(newEntry, direction.equals(SwipeDirection.toTheLeft));
    }

    private void initMenu() {
        m_menuPanel = (LinearLayout) findViewById(R.id.menuPanel);
        // Pins the panel to the right edge. Setting m_menuVisible to true before animateMenu makes
        // that call slide the panel down and hide it when the animation ends.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_menuPanel.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        m_menuVisible = true;
        animateMenu();

        m_cameraButton = (ImageButton) findViewById(R.id.btnCamera);
        m_saveButton = (ImageButton) findViewById(R.id.btnSave);
        m_archiveButton = (ImageButton) findViewById(R.id.btnArchive);
        m_resetButton = (ImageButton) findViewById(R.id.btnReset);
        // Save and reset stay disabled until a capture arrives in onActivityResult.
        m_saveButton.setEnabled(false);
        m_resetButton.setEnabled(false);
        m_menuList = (AnimatedListView) findViewById(R.id.menuList);
        ExpandMenuButton menuBtn = (ExpandMenuButton) findViewById(R.id.expandMenu);
        m_menuList.bindMenuButton(menuBtn);
        m_menuList.collapse();
        // The category-only options from planogram_menu2 are appended after the common ones, which
        // is why the click handler's later positions are category actions.
        List<String> options = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.planogram_menu)));
        if (m_categoryMode) {
            options.addAll(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.planogram_menu2))));
        }
        m_menuList.setAdapter(new TextListAdapter(this, options));
        if (m_menuStartExpanded) {
            m_menuList.expand();
        }
    }

    /**
     * Closes the screen directly, without the unsaved-capture check that onBackPressed does.
     */
    public void BackBtn(View view) {
        finish();
    }

    public void openMessages() {
        // Opens the message screen for this customer.
        Intent messageIntent = CustomerMessageActivity.createIntent(getBaseContext(),
                m_customerId, null, false);
        startActivityForResult(messageIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // On a successful capture, the new image is shown in the photo view and save and reset
            // are enabled. The visible view does not change, so the capture is seen only while the
            // photo is showing. Any exception here is ignored.
            if (resultCode == Activity.RESULT_OK && requestCode == m_K_ActivityCaptureImage) {
                // If the file exist
                if (new File(m_cameraHelper.getImagePath()).exists()) {
                    // Replace the image
                    Bitmap bitmap = BitmapFactory.decodeFile(m_cameraHelper.getImagePath());
                    m_photoImage.setImageBitmap(bitmap);
                    m_saveButton.setEnabled(true);
                    m_resetButton.setEnabled(true);
                }
            }
        } catch (Exception e) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called: confirmPhotoDiscard finishes the screen, either at once or after
        // the user answers the dialog.
        confirmPhotoDiscard(true, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initialize looks up views. initialize must also run before
        // setupListeners, because the buttons are found in initMenu, and deleteTempPhoto needs
        // those buttons as well.
        setContentView(R.layout.planogram);

        initialize();

        setupListeners();

        deleteTempPhoto();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the messages item does anything, but every item is reported as handled.
        if (item.getItemId() == R.id.messages) {
            openMessages();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reaching the activity is passed to the gesture detector, which initialize
        // creates.
        return m_gestureDetector.onTouchEvent(event);
    }

    /**
     * Order matters here. The extras give the customer id for the manager, the image views must
     * exist before loadInitialPlanogram starts a load, and initMenu must find the menu before
     * anything uses it.
     */
    public void initialize() {
        Resources resources = getResources();
        m_expandedMenuText = resources.getString(R.string.BackToPlanogram);
        m_collapsedMenuText = resources.getString(R.string.PhotoCaption);

        loadIntentExtras();
        m_planogramManager = new PlanogramManager(m_customerId);
        checkPlanogramsExist();

        m_planogramImage = (ImageView) findViewById(R.id.PlanogramImageView1);
        m_photoImage = (ImageView) findViewById(R.id.PlanogramImageView2);
        // The screen starts by showing the planogram, not the photo.
        m_showingPhoto = false;
        updateImageVisibility();
        m_progressBar = (ProgressBar) findViewById(R.id.ProgressBar1);
        m_titleView3 = (TextView) findViewById(R.id.OptionsMenu);

        m_gestureDetector = new GestureDetector(this,new PlanogramGestureListener());

        showTitle();
        initMenu();
        loadInitialPlanogram();
    }

    /**
     * Swipes between planograms and opens the current one on long press.
     */
    class PlanogramGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A fling counts as a swipe when vertical travel is at most 250 px, horizontal travel is
         * over 120 px and horizontal speed is over 200 px/s. For example, from x 600 to x 400 at
         * -900 px/s gives 200 px of travel, so it is toTheLeft and moves to the previous
         * planogram. Exceptions are ignored, and false is returned in every case.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > 250) {
                    return false;
                }
                SwipeDirection direction = null;
                if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                    direction = SwipeDirection.toTheLeft;
                    // With an unsaved capture, the dialog performs the swipe after the user
                    // answers, so the swipe is skipped here.
                    if (confirmPhotoDiscard(false, direction)){
                        return false;
                    }
                } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                    direction = SwipeDirection.toTheRight;
                    if (confirmPhotoDiscard(false, direction)) {
                        return false;
                    }
                }
                swipePlanogram(direction);
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // Opens the current planogram file in an external image viewer.
            openImage(m_planogramManager.getPlanogramByID(m_planogramId).getPath());
        }
    }

    /**
     * Caches the row's label so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView label;
    }

    /**
     * Inflates text_list_item rows for the menu and reuses recycled views through the ViewHolder
     * stored in each view's tag.
     */
    public class TextListAdapter extends ArrayAdapter<String> {

        private List items;

        public TextListAdapter(Activity context, List items) {
            super(context, R.layout.text_list_item, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String item = (String) items.get(position);
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.text_list_item, null);
                holder.label = ((TextView) view.findViewById(R.id.optionLabel));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.label.setText(item);

            return view;
        }
    }

    /**
     * params[0] is the planogram file and params[1] the saved photo. Each one that fails to decode
     * falls back to the shared white placeholder. The pair is returned as {planogram, photo}, and
     * onPostExecute puts it into the two views that onPreExecute hid.
     */
    class PhotoLoadTask extends AsyncTask<String, Void, Bitmap[]> {

        private final WeakReference<ImageView> viewRef;
        private Context context = null;
        private ImageView planogramView = null;
        private ImageView photoView = null;
        private ProgressBar progress = null;
        private String currentPath = null;
        private Bitmap planogramBitmap = null;
        private Bitmap photoBitmap = null;

        public PhotoLoadTask(Context context, ImageView newView, ImageView photo, ProgressBar progress) {
            this.context = context;
            this.planogramView = newView;
            this.photoView = photo;
            this.progress = progress;
            viewRef = new WeakReference<ImageView>(newView);
        }

        @Override
        protected Bitmap[] doInBackground(String... params) {
            currentPath = params[0];
            try {
                // BitmapFactory.decodeFile returns null for a missing or unreadable file, which is
                // what triggers the placeholder.
                planogramBitmap = BitmapFactory.decodeFile(currentPath);
                if (planogramBitmap == null) {
                    if (m_placeholderBitmap == null) {
                        m_placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.white);
                    }
                    planogramBitmap = m_placeholderBitmap;
                }
            } catch (Exception ioe) {
                Log.e("PhotoAlbum - PhotoDialog", "IO ERROR");
            }

            currentPath = params[1];
            try {
                photoBitmap = BitmapFactory.decodeFile(currentPath);
                // The photo file is decoded a second time here only to set the archive button's
                // visibility, which setPhotoButtonVisibility posts to the UI thread.
                setPhotoButtonVisibility(BitmapFactory.decodeFile(currentPath));
                if (photoBitmap == null) {
                    if (m_placeholderBitmap == null) {
                        m_placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.white);
                    }
                    photoBitmap = m_placeholderBitmap;
                }
            } catch (Exception ioe) {
                Log.e("PhotoAlbum - PhotoDialog", "IO ERROR");
            }

            return new Bitmap[]{planogramBitmap, photoBitmap};
        }

        @Override
        protected void onPreExecute() {
            // Shows the spinner and hides both views while decoding, so half-loaded images are not
            // seen.
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            planogramView.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            showBitmaps(bitmaps);
        }

        private void showBitmaps(Bitmap[] bitmaps) {
            // A cancelled task shows no images but still hides the spinner.
            if (isCancelled()) {
                bitmaps = null;
            }

            if (progress != null) {
                progress.setVisibility(View.GONE);
            }

            if (viewRef != null && bitmaps != null) {
                if (planogramView != null && photoView != null) {
                    planogramView.setImageBitmap(bitmaps[0]);
                    photoView.setImageBitmap(bitmaps[1]);
                    // Restores whichever view m_showingPhoto selects, undoing the hiding done in
                    // onPreExecute.
                    updateImageVisibility();
                }
            }
        }
    }

    /**
     * Shows m_planograms as thumbnail cells with a description and a checkbox. The checkbox is
     * drawn from m_selectedIndex, so recycled cells show the right state.
     */
    class PlanogramGridAdapter extends BaseAdapter {

        private int thumbWidth = 200;
        private int thumbHeight = 200;

        @Override
        public int getCount() {
            return m_planograms.size();
        }

        @Override
        public Object getItem(int index) {
            return m_planograms.get(index);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows have no other stable id here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.planogram_grid_item, null);
            }

            ImageView selectedView = (ImageView) view.findViewById(R.id.ImageView01);

            TextView textView = (TextView) view.findViewById(R.id.TextView01);
            ImageView imageView = (ImageView) view.findViewById(R.id.ImageView02);
            imageView.setPadding(3, 3, 3, 3);
            imageView.setPadding(3, 3, 3, 3);
            // With both sizes at 200, each thumbnail is at least 200 by 200 and at most 200 high.
            int minimumSize = Math.max(thumbWidth, thumbHeight);
            imageView.setMinimumHeight(minimumSize);
            imageView.setMinimumWidth(minimumSize);
            imageView.setMaxHeight(thumbHeight);
            imageView.setAdjustViewBounds(true);
            Planogram planogram = m_planograms.get(position);
            // Glide loads the thumbnail asynchronously, centred inside the cell, with a white
            // placeholder and a 100 ms cross-fade.
            Glide.with(ASKIApp.getAppContext()).load(planogram.getPath())
                    .apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .placeholder(R.drawable.white).into(imageView);
            textView.setText(planogram.getDesc());

            // Child views are made non-focusable so that taps reach the GridView's item click
            // listeners instead of being taken by the children.
            selectedView.setFocusable(false);
            textView.setFocusable(false);
            imageView.setFocusable(false);

            if (position == m_selectedIndex) {
                selectedView.setImageResource(android.R.drawable.checkbox_on_background);
            } else {
                selectedView.setImageResource(android.R.drawable.checkbox_off_background);
            }

            return view;
        }
    }
}
