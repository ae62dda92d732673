/*
 * Drives a browsable album of catalog categories. A tree of CategoryNode objects is built from
 * products, and a side list shows one level of it. A breadcrumb list, a thumbnail strip and a
 * product list all follow whichever node selectAlbum makes current. Each navigation method
 * (navigateUp, openSubAlbums, onBreadcrumbClicked, showAllAlbums) refills the shared visibleNodes
 * list in place, points the breadcrumb at the level's parent and then calls selectAlbum. Searching
 * rebuilds topLevel from the matching products and stores the hit count on a dedicated search
 * node, while swipes and the back key map onto the same up and down moves.
 */
package com.jalvavio.album;

import app.helpers.SearchIndex;

import app.catalog.CategoryAdapter;
import app.catalog.CategoryListAdapter;
import app.catalog.CategoryNode;
import app.catalog.Product;
import app.catalog.ProductAdapter2;
import app.catalog.ThumbnailAdapter;

import ui.activity.BaseActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {
    /**
     * Palette for the accent color, filled once in the static block and indexed by AppSettings
     * albumColorIndex.
     */
    private static final List accentColors = new ArrayList();
    private TextView albumTitleView;
    private CategoryAdapter breadcrumbAdapter;
    private LinearLayout folderBar;
    private TextView headerText;
    private ImageView homeButton;
    private LinearLayout photoBar;
    private ProductAdapter2 productAdapter;
    private ProductListView productList;
    private LinearLayout searchPanel;
    private ImageView searchButton;
    private EditText searchInput;
    private String searchQuery;
    private List searchResults;
    private CategoryNode searchNode;
    private CategoryListAdapter categoryListAdapter;
    private ListView categoryList;
    private ThumbnailAdapter thumbnailAdapter;
    private CategoryNode selectedNode;
    private LinearLayout rootBar;
    /**
     * visibleNodes is the single level shown in categoryList and is handed to CategoryListAdapter,
     * so after loadAlbums it is only cleared and refilled, never reassigned; topLevel is the root
     * level of the current tree and is replaced on each search.
     */
    private List visibleNodes, topLevel;
    /**
     * Counts back presses inside a 500 ms window; see onBackPressed.
     */
    private int backPressCount = 0;
    /**
     * Child to select when openSubAlbums opens a level; set by selectFirstPhoto, onItemChanged and
     * openParentAlbum.
     */
    private CategoryNode focusedNode;

    public static int getLightGray() {
        return Color.rgb(225, 225, 225);
    }

    public static int getBlackColor() {
        return 0xff000000;
    }

    public static int getGrayColor() {
        return 0xff888888;
    }

    /**
     * Builds the unfiltered tree (null product list) and fills visibleNodes with its root level;
     * must run before setupViews, which passes visibleNodes to the list adapter.
     */
    private void loadAlbums() {
        SearchIndex.reloadIndex(true);
        topLevel = CategoryNode.buildTree(null, this);
        visibleNodes  = new ArrayList();
        searchNode = CategoryNode.createSearchNode();
        visibleNodes.addAll(topLevel);
    }

    private void setupViews() {

        ((LinearLayout) findViewById(R.id.root_layout)).setBackgroundColor(getWhite());

        final LinearLayout top_layout = (LinearLayout) findViewById(R.id.top_layout);
        top_layout.setBackgroundColor(getAccentColor());
        // Tapping the coloured header leaves any search and jumps back to the first root album.
        top_layout.setOnClickListener(view -> resetToRoot());

        breadcrumbAdapter = new CategoryAdapter(this);
        ListView breadcrumbList = (ListView) findViewById(R.id.list_header);
        breadcrumbList.setAdapter(breadcrumbAdapter);
        breadcrumbList.setOnItemClickListener((parent, view, position, id) -> onBreadcrumbClicked(breadcrumbAdapter.getNodeAt(position)));

        categoryListAdapter = new CategoryListAdapter(this, visibleNodes);
        categoryList = (ListView) findViewById(R.id.categoryList);
        categoryList.setBackgroundColor(getLightGray());
        categoryList.setAdapter(categoryListAdapter);
        // Row positions map straight into visibleNodes because the adapter shows that same list.
        categoryList.setOnItemClickListener((parent, view, position, id) -> selectAlbum((CategoryNode) visibleNodes.get(position)));
        // Horizontal swipes on the category list move up (left) or into sub-albums (right); see
        // onSwipe.
        categoryList.setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipe(SwipeDirection direction) {
                AlbumActivity.this.onSwipe(direction);
            }
        });

        LinearLayout thumbnailLayout = (LinearLayout) findViewById(R.id.thumbnail_layout);
        thumbnailAdapter = new ThumbnailAdapter(this, thumbnailLayout);

        productAdapter = new ProductAdapter2(this);
        productList = (ProductListView) findViewById(R.id.list_products);
        productList.setAdapter(productAdapter);
        // Scrolling the product list reports the item now on top with productAdapter as the
        // source, which onItemChanged uses to move the thumbnail selection.
        productList.setItemChangedListener((node, position) -> AlbumActivity.this.onItemChanged(productAdapter, node, position));

        ((LinearLayout) findViewById(R.id.image_layout)).setBackgroundColor(getLightGray());
        folderBar = (LinearLayout) findViewById(R.id.folder_layout);
        folderBar.setBackgroundColor(getLightGray());

        photoBar = (LinearLayout) findViewById(R.id.photo_layout);
        photoBar.setBackgroundColor(getLightGray());

        searchPanel = (LinearLayout) findViewById(R.id.search_panel);
        searchPanel.setBackgroundColor(getLightGray());

        headerText = (TextView) findViewById(R.id.header_text);
        headerText.setTextColor(getBlackColor());

        searchButton = (ImageView) findViewById(R.id.search_button);
        // The search button opens the search panel with the keyboard; tapping the panel itself
        // opens it without.
        searchButton.setOnClickListener(view -> showAllAlbums(true));

        homeButton = (ImageView) findViewById(R.id.home_button);
        homeButton.setOnClickListener(view -> resetToRoot());

        searchPanel.setBackgroundColor(getAccentColor());
        searchPanel.setOnClickListener(view -> showAllAlbums(false));

        rootBar = (LinearLayout) findViewById(R.id.root_layout1);
        rootBar.setBackgroundColor(getLightGray());

        albumTitleView = (TextView) findViewById(R.id.album_title);

        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.setTextColor(getBlackColor());
        // The query runs first, so showAllAlbums then shows the new top level and selects the
        // search node with its updated hit count; returning false leaves the default editor
        // handling in place.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            AppUtils.hideKeyboard(AlbumActivity.this, searchInput);
            AlbumActivity.this.search(AlbumActivity.this.searchInput.getText().toString());
            showAllAlbums(false);
            return false;
        });
    }

    /**
     * Nothing happens until some album is selected; UP and DOWN are ignored.
     */
    private void onSwipe(SwipeTouchListener.SwipeDirection direction) {
        if (selectedNode == null) {
            return;
        }
        if (direction == SwipeTouchListener.SwipeDirection.LEFT) {
            navigateUp(selectedNode);
        } else {
            if (direction == SwipeTouchListener.SwipeDirection.RIGHT) {
                openSubAlbums(selectedNode);
            }
        }
    }

    /**
     * Tapping the entry for the selected node's parent is a plain step up; any other entry shows
     * that node's children and selects the first of them.
     */
    private void onBreadcrumbClicked(CategoryNode categoryNode) {
        if (categoryNode == selectedNode.getParent()) {
            navigateUp(selectedNode);
            return;
        }
        breadcrumbAdapter.setRoot(categoryNode);
        breadcrumbAdapter.notifyDataSetChanged();
        visibleNodes.clear();
        visibleNodes.addAll(categoryNode.getChildren());
        CategoryNode firstChild = (CategoryNode) categoryNode.getChildren().get(0);
        selectAlbum(firstChild);
    }

    /**
     * clearSearch rebuilds topLevel and visibleNodes, so showFirstAlbum then selects the first
     * root album of the rebuilt tree.
     */
    private void resetToRoot() {
        clearSearch();
        showFirstAlbum();
    }

    /**
     * Shows the level that contains the parent and selects the parent. Example: with A > B > C and
     * C selected, the list is refilled with A's children, the breadcrumb root becomes A and B is
     * selected; if B were top-level, topLevel is shown and the breadcrumb is cleared.
     */
    private void navigateUp(CategoryNode categoryNode) {
        CategoryNode parent = categoryNode.getParent();
        if (parent == null) {
            return;
        }
        breadcrumbAdapter.setRoot(parent.getParent());
        breadcrumbAdapter.notifyDataSetChanged();
        List parentChildren = (parent.getParent() != null ? parent.getParent().getChildren() : null);
        visibleNodes.clear();
        visibleNodes.addAll(parentChildren == null ? topLevel : parentChildren);
        selectAlbum(parent);
    }

    /**
     * Returns to the root level and selects the search node, whose title shows the last hit count;
     * showKeyboard also opens the soft keyboard on the search field.
     */
    private void showAllAlbums(boolean showKeyboard) {
        searchPanel.setVisibility(View.VISIBLE);
        if (showKeyboard) {
            AppUtils.showKeyboardDelayed(this, searchInput, true);
        }
        breadcrumbAdapter.setRoot(null);
        breadcrumbAdapter.notifyDataSetChanged();
        visibleNodes.clear();
        visibleNodes.addAll(topLevel);
        breadcrumbAdapter.notifyDataSetChanged();
        selectAlbum(searchNode);
    }

    /**
     * Selects the first entry of the level on show; does nothing when the level is empty or not
     * yet loaded.
     */
    private void showFirstAlbum() {
        if (visibleNodes == null || visibleNodes.isEmpty()) {
            return;
        }
        selectAlbum((CategoryNode) visibleNodes.get(0));
    }

    /**
     * Preselects the first child so that a later openSubAlbums on this node lands on it; leaves
     * focusedNode unchanged for a leaf or null.
     */
    private void selectFirstPhoto(CategoryNode categoryNode) {
        if (categoryNode == null || !categoryNode.hasChildren()) {
            return;
        }
        focusedNode = categoryNode.getChild(0);
    }

    /**
     * Hides the search UI and reruns search with a null query, which rebuilds the tree from
     * Product.loadProductsFor(null).
     */
    private void clearSearch() {
        searchPanel.setVisibility(View.GONE);
        searchInput.getText().clear();
        homeButton.setVisibility(View.GONE);
        search((String) null);
    }

    /**
     * Replaces the whole tree with one built from the products loaded for str and clears every
     * selection, so the category list, thumbnails and products point at nothing until the next
     * selectAlbum.
     */
    private void search(String str) {
        searchQuery = str;
        searchResults = Product.loadProductsFor(str);
        topLevel = CategoryNode.buildTree(searchResults, this);
        // The search node keeps the number of hits in its depth, which selectAlbum shows as
        // "Search (n)"; a null result list counts as 0.
        searchNode.setDepth(searchResults == null ? 0 : searchResults.size());
        visibleNodes.clear();
        visibleNodes.addAll(topLevel);
        breadcrumbAdapter.setRoot(null);
        breadcrumbAdapter.notifyDataSetChanged();
        categoryListAdapter.setSelected(null);
        categoryListAdapter.notifyDataSetChanged();
        thumbnailAdapter.setCategory(null);
        thumbnailAdapter.refresh();
        productAdapter.setCategory(null);
        productAdapter.notifyDataSetChanged();
    }

    static {
        // Runs at class load; the seventh color comes from the app resources, so the application
        // context from ASKIApp must already exist when this class is first used.
        accentColors.add(Color.rgb(255, 0, 0));
        accentColors.add(Color.rgb(19, 136, 8));
        accentColors.add(Color.rgb(31, 117, 254));
        accentColors.add(Color.rgb(255, 165, 0));
        accentColors.add(Color.rgb(120, 81, 169));
        accentColors.add(Color.rgb(210, 105, 30));
        accentColors.add(ASKIApp.getAppContext().getResources().getColor(R.color.Brown));
    }

    /**
     * Any albumColorIndex outside 0..size-1 falls back to index 6, the seventh and last entry.
     * Example: index 2 gives rgb(31, 117, 254), while index 9 gives the resource color.
     */
    public static int getAccentColor() {
        int index = AppSettings.getInstance().albumColorIndex;
        if (index < 0 || index >= accentColors.size()) {
            index = 6;
        }
        return ((Integer) accentColors.get(index)).intValue();
    }

    public static int getWhite() {
        return 0xffffffff;
    }

    // Darkens the accent color by up to 75% as the depth goes towards 6.
    public static int getAccentShade(int depth) {
        // Example: depth 2 gives 1 - 2/6.0*0.75 = 0.75, so red 255 becomes (int)191.25 = 191;
        // depth 0 keeps the accent unchanged, and the 6.0 keeps the division from truncating.
        double fadeFactor = 1.0 - depth / 6.0 * 0.75;
        int color = getAccentColor();
        return
                Color.rgb(
                        (int) (Color.red(color) * fadeFactor),
                        (int) (Color.green(color) * fadeFactor),
                        (int) (Color.blue(color) * fadeFactor));
    }

    /**
     * True only for a non-null, non-empty query from the last search call.
     */
    public boolean hasSearchText() {
        return searchQuery != null && searchQuery.length() != 0;
    }

    /**
     * Makes the node current and points every view at it; a null node is ignored. Through
     * selectFirstPhoto it also overwrites focusedNode.
     */
    public void selectAlbum(CategoryNode categoryNode) {
        if (categoryNode == null) {
            return;
        }
        selectedNode = categoryNode;
        selectFirstPhoto(categoryNode);
        categoryListAdapter.setSelected(categoryNode);
        categoryListAdapter.notifyDataSetChanged();
        thumbnailAdapter.setCategory(categoryNode);
        thumbnailAdapter.refresh();
        productAdapter.setCategory(categoryNode);
        productAdapter.notifyDataSetChanged();
        headerText.setText(categoryNode.getDisplayTitle());
        productList.setSelection(0);
        // All bars and buttons are hidden first, so only one combination shows below: the root bar
        // and home button for the search node, otherwise the photo bar for a node with children or
        // the folder bar for a leaf, plus the search button.
        folderBar.setVisibility(View.GONE);
        rootBar.setVisibility(View.GONE);
        photoBar.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        homeButton.setVisibility(View.GONE);
        if (selectedNode == searchNode) {
            rootBar.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            albumTitleView.setText(String.format("%s (%s)", getResources().getString(R.string.search), categoryNode.getDepth()));
        } else {
            if (categoryNode.hasChildren()) {
                photoBar.setVisibility(View.VISIBLE);
            } else {
                folderBar.setVisibility(View.VISIBLE);
            }
            searchButton.setVisibility(View.VISIBLE);
        }
        // Scrolls the side list so the selected node comes into view.
        int indexOf = visibleNodes.indexOf(categoryNode);
        categoryList.smoothScrollToPosition(indexOf);
        AppUtils.hideKeyboard(this, searchInput);
    }

    /**
     * Keeps the thumbnail strip and the product list in step: a change from the thumbnails scrolls
     * the products to that position, and a change from the product list selects the matching
     * thumbnail; any other source only updates focusedNode.
     */
    public void onItemChanged(Object from, CategoryNode categoryNode, int position) {
        focusedNode = categoryNode;
        if (from == thumbnailAdapter) {
            productList.setSelection(position);
        } else if (from == productAdapter) {
            thumbnailAdapter.select(categoryNode);
        }
    }

    /**
     * Reopens the level that contains the node and selects the node itself, since openSubAlbums
     * selects focusedNode.
     */
    public void openParentAlbum(CategoryNode categoryNode) {
        if (categoryNode == null) {
            return;
        }
        focusedNode = categoryNode;
        openSubAlbums(categoryNode.getParent());
    }

    /**
     * Shows the node's children and selects focusedNode among them; a node without children leaves
     * the view as it is.
     */
    public void openSubAlbums(CategoryNode categoryNode) {
        if (categoryNode == null) {
            return;
        }
        List children = categoryNode.getChildren();
        if (!children.isEmpty()) {
            breadcrumbAdapter.setRoot(categoryNode);
            breadcrumbAdapter.notifyDataSetChanged();
            visibleNodes.clear();
            visibleNodes.addAll(children);
            selectAlbum(focusedNode);
        }
    }

    @Override
    public void finish() {
        // Releases the product adapter before the activity closes.
        productAdapter.release();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The first press acts as a left swipe (one level up) and starts a 500 ms window, and a
        // second press inside that window runs the default back action. Example: presses at 0 ms
        // and 300 ms close the screen, while presses at 0 ms and 600 ms each go up one level.
        backPressCount++;
        if (backPressCount == 2) {
            super.onBackPressed();
            return;
        }
        onSwipe(SwipeTouchListener.SwipeDirection.LEFT);
        new Handler(getMainLooper()).postDelayed(() -> AlbumActivity.this.backPressCount = 0, 500);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_album);
        // Order matters: the tree must exist before setupViews hands visibleNodes to the adapter,
        // and showFirstAlbum needs the views that setupViews looks up.
        loadAlbums();
        setupViews();
        showFirstAlbum();
    }

    /**
     * Products from the last search or reset; null until one of them has run.
     */
    public List getSearchResults() {
        return searchResults;
    }
}
