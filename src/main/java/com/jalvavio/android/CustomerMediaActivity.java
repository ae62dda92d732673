/*
 * Shows a customer's or the products' media files in a three-column grid and, in customer mode,
 * can show a list of planograms under a second tab. Media rows are found through an index file and
 * then read from a data file with XmlDataReader, with file names and folders taken from
 * MediaScreenMode. onCreate fixes the order: extras, toolbar, data, grid size, the two lists, then
 * tabs. The adapters read the shared mediaItems and planogramItems lists, and the tab listener
 * switches which list is visible through currentTab. Tapping media opens it in another app through
 * FileProvider, a long press offers sharing, and tapping a planogram opens ViewPlanogramActivity.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;
import app.ui.binding.GridTabBinding;
import app.helpers.AndroidViewUtil;
import app.helpers.XmlDataReader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.MediaTypeManager;
import com.jalvavio.BL.PlanogramCategory;
import com.jalvavio.BL.Planogram;
import com.jalvavio.BL.PlanogramManager;
import com.jalvavio.CustomControls.GridViewItemLayout;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.album.AnimatedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomerMediaActivity extends BaseActivity {

    private GridTabBinding binding;
    /**
     * Filled by loadData before any grid setup; loading returns a list even on error, so it is not
     * null afterwards.
     */
    private List mediaItems = null;
    private MediaAdapter mediaAdapter = null;
    /**
     * Created only when planograms are enabled and stays null otherwise; hasPlanograms checks for
     * null before using it.
     */
    private PlanogramManager planogramManager = null;
    private List planogramItems = null;
    private Tab currentTab = Tab.Media;
    /**
     * computeGridSize sets both sizes to the same third of the screen width.
     */
    private int itemSize;
    private int itemMinSize;
    private MediaScreenMode screenMode;
    private String customerId;
    private String customerName;

    /**
     * With no media, the grid gets no adapter, no click handler and no context menu.
     */
    private void setupMediaGrid() {
        if(hasMedia()){
            mediaAdapter = new MediaAdapter();
            binding.gridView.setAdapter(mediaAdapter);
            binding.gridView.setOnItemClickListener(
                    (parent, view, position, id) -> openMediaItem(mediaAdapter.getItem(position))
            );
            // Makes a long press call onCreateContextMenu, which adds the share item.
            this.registerForContextMenu(binding.gridView);
        }
    }

    private void setupPlanogramGrid() {
       if(isPlanogramEnabled()) {
           planogramItems = buildPlanogramItems();
           binding.listView.setAdapter(new PlanogramAdapter());
           binding.listView.setOnItemClickListener((parent, view, position, id) -> {
               // The item key is the category id, which is used to look the category up again and
               // get its plan id.
               PlanogramItem item = (PlanogramItem) binding.listView.getItemAtPosition(position);
               PlanogramCategory cat = planogramManager.getPlanogramCategoryByID(item.getKey());

               ViewPlanogramActivity.start(
                       this,
                       cat.getPlanId(),
                       customerId,
                       customerName,
                       true,
                       cat,
                       false
               );
           });
       }
    }

    /**
     * Tab position 0 is media and position 1 is planograms; the first tab's label takes the
     * current mode's title.
     */
    private void setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) currentTab = Tab.Media;
                else if (tab.getPosition() == 1) currentTab = Tab.Planograms;
                updateTabVisibility();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        if (binding.tabLayout.getTabCount() > 0) {
            binding.tabLayout.getTabAt(0).setText(screenMode.getTitleRes());
        }

        // Without planograms, which includes product mode because the manager is then null, the
        // second tab is removed so only media can be chosen.
        if(!hasPlanograms()) binding.tabLayout.removeTabAt(1);
    }

    /**
     * Needs only the intent extras, so it can run before the data is loaded.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(screenMode.getTitleRes());

            if (screenMode == MediaScreenMode.CUSTOMER_MEDIA) {
                String custName = ASKIApp.getDataHolder().getCustomer(customerId).getName();
                actionBar.setSubtitle(custName);
            } else {
                // In product mode the subtitle joins id and name with a space, e.g. "12" and
                // "North" give "12 North".
                actionBar.setSubtitle(String.format("%s %s", customerId, customerName));
            }
        }

        AndroidViewUtil.fixToolbarTextSize(binding.toolbar);
    }

    private boolean hasMedia() {return mediaItems.size() > 0;}

    private boolean hasPlanograms() {return (planogramManager != null && planogramManager.getPlanogramCategories().size() > 0);}

    /**
     * Planograms need both the allowBackorder setting and customer mode, so product mode never
     * shows them.
     */
    private boolean isPlanogramEnabled() { return AppSettings.getInstance().allowBackorder && screenMode == MediaScreenMode.CUSTOMER_MEDIA; }

    private void loadData() {
        mediaItems = loadMediaItems();
        if(isPlanogramEnabled()) planogramManager = new PlanogramManager(customerId);
    }

    /**
     * The file path is turned into a content URI under the app's FileProvider authority and opened
     * with the type's MIME and a read grant. Any failure, including no app able to view it, is
     * logged and shown as a toast.
     */
    private void openMediaItem(MediaItem item) {
        try {
            Uri uri = FileProvider.getUriForFile(this, "com.jalvavio.android.fileprovider", new File(item.getPath()));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, item.type.getMimeType());
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("mediaItemClick", e.getMessage());
            Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareMediaItem(Context ctx, MediaItem item) {
        MediaTypeManager.shareFile(ctx, item.getPath());
    }

    private void updateTabVisibility() {
        if (currentTab == Tab.Media) {
            binding.gridView.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
        } else if (currentTab == Tab.Planograms) {
            binding.gridView.setVisibility(View.GONE);
            binding.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The extra keys must match readIntentExtras; screenMode travels as a Serializable enum.
     */
    public static void launch(Context ctx, String custId, String custName, MediaScreenMode screenMode){
        Intent i = new Intent(ctx,CustomerMediaActivity.class);
        i.putExtra("custId", custId);
        i.putExtra("custName", custName);
        i.putExtra("screenMode",screenMode);
        ctx.startActivity(i);
    }

    /**
     * Fixes three columns and makes each cell a third of the screen width; on a 1080-pixel-wide
     * screen the cells are 360 pixels.
     */
    private void computeGridSize() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenWidth = metrics.widthPixels;

        int columnWidth;

        binding.gridView.setNumColumns(3);

        columnWidth = (int) (screenWidth * 1.f);
        columnWidth = columnWidth / 3;
        itemSize = columnWidth;
        itemMinSize = columnWidth;
    }

    /**
     * Categories whose plan id has no planogram are skipped. Each item keeps the category id as
     * its key and the planogram's path as its image address.
     */
    private List buildPlanogramItems() {
        List list = new ArrayList<>();
        for (PlanogramCategory cat : (List<PlanogramCategory>) planogramManager.getPlanogramCategories()) {
            Planogram entry = planogramManager.getPlanogramByID(cat.getPlanId());
            if (entry != null) {
                String url = entry.getPath();
                list.add(new PlanogramItem(
                        cat.getCategoryId(),
                        cat.getCategoryName(),
                        url, cat.getPlanId()
                ));
            }
        }
        return list;
    }

    /**
     * Appends the mode's folder, which ends in "/", and the lower-cased relative path, e.g.
     * "Img/A.JPG" in customer mode becomes "<pictures root>/customers/img/a.jpg".
     */
    private String resolveMediaPath(String relativePath) {
        return AppStoragePaths.getPicturesRoot() +
                "/" +
                screenMode.getFolderName() +
                relativePath.toLowerCase();
    }

    private List loadMediaItems() {
        return queryMediaItems(customerId, screenMode.getIndexFileName(), screenMode.getDataFileName());
    }

    /**
     * Index rows whose column 0 equals the id give a start index in column 2. When a row's columns
     * 0 and 1 differ, column 1 is kept as a second name, and the last such row wins. The data file
     * is then searched from the lowest index for the id, or for either the id or that name. A
     * parse or lookup exception is logged, and the items added before it are still returned.
     */
    private List queryMediaItems(String customerId,String idxFileName,String dataFileName){
        List result = new ArrayList<>();

        try {

            List indexRows = XmlDataReader.findRowsMatching(idxFileName, new String[]{customerId}, new int[]{0}, 0);

            if (indexRows.size() > 0) {
                int[] mediaFileIndices = new int[indexRows.size()];
                String pictureBasedName = null;
                int i = 0;
                for(Iterator iter = indexRows.iterator(); iter.hasNext(); ++i) {
                    String row[] = (String[]) iter.next();
                    int mediaFileIndex = Integer.parseInt(row[2]);
                    mediaFileIndices[i] = mediaFileIndex;
                    // e.g. a row of "C1","C1","4" adds no name, while "C1","G7","2" makes "G7" a
                    // second key for the data search.
                    if (!row[0].equals(row[1]))
                        pictureBasedName = row[1];
                }
                // Starts at 0, so the result is the smallest negative index, or 0 when none is
                // negative; e.g. indices 5 and 3 give 0.
                int lowestIndex = 0;
                for (int v : mediaFileIndices) {
                    if (lowestIndex > v) {
                        lowestIndex = v;
                    }
                }
                List dataRows;
                if (pictureBasedName != null) {
                    dataRows = XmlDataReader.findRowsAnyOf(dataFileName,
                            new String[][]{{customerId, pictureBasedName}}, new int[]{0},
                            lowestIndex);
                } else {
                    dataRows = XmlDataReader.findRowsMatching(dataFileName,
                            new String[]{customerId}, new int[]{0}, lowestIndex);
                }

                if (dataRows.size() > 0) {
                    for (Iterator iter = dataRows.iterator(); iter.hasNext(); ) {
                        String[] row = (String[]) iter.next();
                        result.add(new MediaItem(
                                row[MediaColumn.Name.ordinal()],
                                row[MediaColumn.Description.ordinal()],
                                resolveMediaPath(row[MediaColumn.Path.ordinal()]),
                                MediaTypeManager.MediaType.values()[Integer.parseInt(row[MediaColumn.Type.ordinal()])]
                        ));
                    }
                }
            }
        }catch (Exception e){
            Log.e("queryMediaItems", "Failed to load media items", e);
        }

        return result;
    }

    public void BackBtn(View v) {
        this.finish();
    }

    public void readIntentExtras() {
        Intent i = getIntent();
        customerId = i.getExtras().getString("custId");
        customerName = i.getExtras().getString("custName");
        screenMode = (MediaScreenMode) i.getExtras().getSerializable("screenMode");
    }

    public void showHelpDialog() {
        AppUtils.ExternalAppLauncher.openDownloadsFolder(this);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Id 1 matches the item added in onCreateContextMenu, and info.id is the media adapter's
        // item id, which equals the position, so it indexes mediaItems directly.
        if (item.getItemId() == 1) { // SHARE
            shareMediaItem(this, (MediaItem) mediaItems.get((int) info.id));
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GridTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        setupToolbar();
        loadData();
        computeGridSize();
        setupMediaGrid();
        setupPlanogramGrid();
        setupTabs();
        updateTabVisibility();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Menu.NONE, 1, Menu.NONE, this.getString(R.string.KeyShare));
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.askiapp, menu);
        // The help item is removed when no store code is configured.
        if (AppUtils.isEmpty3(AppSettings.getInstance().storeCode)) {
            menu.removeItem(R.id.menu_help);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            this.showHelpDialog();
        } else if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ordinals give each field's column in a data row (name 1, description 2, type 3, path 4), so
     * the constant order must match the file layout.
     */
    enum MediaColumn {
        CustIDOut,
        Name,
        Description,
        Type,
        Path,
    }

    class MediaAdapter extends BaseAdapter {

        @Override
        public MediaItem getItem(int i) {
            return (MediaItem) mediaItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is returned as the id, which onContextItemSelected relies on to index
            // mediaItems.
            return (long) i;
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.activity_customer_media_item, null);
            }
            final MediaItem mediaItem = (MediaItem) mediaItems.get(position);
            AnimatedImageView imageView = (AnimatedImageView) v.findViewById(R.id.media_item_image);
            TextView textView1 = (TextView) v.findViewById(R.id.media_item_name);
            TextView textView2 = (TextView) v.findViewById(R.id.media_item_description);
            // Both sizes are set to the same value, so this equals itemSize.
            final int mediaItemSize = Math.max(itemSize, itemMinSize);
            imageView.setMinimumHeight(mediaItemSize);
            imageView.setMinimumWidth(mediaItemSize);
            imageView.setAdjustViewBounds(true);
            final int parentWidth = parent.getWidth();
            // The image box is a third of the grid's current width, e.g. 900 pixels gives 300 by
            // 300.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(parentWidth / 3, parentWidth / 3);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The item layout's root must be a GridViewItemLayout, or this cast fails.
            GridViewItemLayout gridViewItem = (GridViewItemLayout) v;
            gridViewItem.setPosition(position);

            // Only images are loaded from disk with Glide, with a placeholder until ready; other
            // types show their type icon instead of the file.
            if (mediaItem.type == MediaTypeManager.MediaType.IMAGE) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(ASKIApp.getAppContext())
                        .load(new File(mediaItem.getPath()))
                        .apply(
                                ((RequestOptions) new RequestOptions()
                                        .centerCrop())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .placeholder(R.drawable.no_photo_icon))
                        .fitCenter()).into(imageView);
            } else {
                imageView.setImageResource(mediaItem.type.getSecondaryIconResId());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            textView1.setText(mediaItem.getName());
            textView2.setText(mediaItem.getDescription());
            return v;
        }
    }

    private enum Tab {
        Media,
        Planograms
    }

    /**
     * Each mode supplies its title, its index and data file names, and the folder prefix that
     * resolveMediaPath places under the pictures root.
     */
    public enum MediaScreenMode{
        CUSTOMER_MEDIA(R.string.customer_media,"pda_CustomerMediaIdx.dat","pda_CustomerMedia.dat","customers/"),
        PRODUCT_MEDIA(R.string.productsMedia,"pda_ProductMediaIdx.dat","pda_ProductMedia.dat","productsmedia/");

        private final int titleRes;
        private final String indexFileName;
        private final String dataFileName;
        private final String folderName;

        MediaScreenMode(int titleRes, String indexFileName, String dataFileName, String folderName) {
            this.titleRes = titleRes;
            this.indexFileName = indexFileName;
            this.dataFileName = dataFileName;
            this.folderName = folderName;
        }

        public String getDataFileName() {
            return dataFileName;
        }
        public String getIndexFileName() {
            return indexFileName;
        }

        public String getFolderName() {
            return folderName;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * Built only by buildPlanogramItems; its key is a category id, and its image address is a
     * planogram path given to Glide.
     */
    static class PlanogramItem {
        private final String key;
        private final String title;
        private final String imageUrl;
        private final String planogramId;

        public PlanogramItem(String key, String title, String imageUrl, String planogramId) {
            this.key = key;
            this.title = title;
            this.imageUrl = imageUrl;
            this.planogramId = planogramId;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    static class MediaItem {
        private final String name;
        private final String description;
        private final String path;
        private final MediaTypeManager.MediaType type;

        public MediaItem(String name, String description, String path, MediaTypeManager.MediaType type) {
            this.name = name;
            this.description = description;
            this.path = path;
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }

    class PlanogramAdapter extends BaseAdapter {
        @Override
        public PlanogramItem getItem(int i) {
            return (PlanogramItem) planogramItems.get(i);
        }

        @Override
        public int getCount() {
            return planogramItems.size();
        }

        @Override
        public long getItemId(int i) {
            // PlanogramItem does not override hashCode, so the id is Object's hash of the item.
            return planogramItems.get(i).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.planogram_item, null);
            }
            PlanogramItem item = getItem(position);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            textView.setText(item.getTitle());
            AnimatedImageView imageView = (AnimatedImageView) v.findViewById(R.id.imageView);

            ((RequestBuilder) ((RequestBuilder) Glide.with(ASKIApp.getAppContext())
                    .load(item.getImageUrl())
                    .apply(
                            ((RequestOptions) new RequestOptions()
                                    .centerCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .placeholder(R.drawable.no_photo_icon))
                    .fitCenter()).into(imageView);

            return v;
        }
    }
}
