/*
 * Shows two grids of categories, pros and cons, built from the data files that XmlDataReader
 * reports as valid, and labels read from a general sale file and a visit target file. onCreate
 * sets the layout and calls initLists. initLists sets up the toolbar, builds fresh lists, fills
 * them through loadCategories, gives each grid an adapter over a copy of its list, may apply a
 * background color and then shows the labels. Tapping a cell sends its file name to openDetails.
 * openDetails opens ProConsDetailsActivity with the matching title and file. Back opens a
 * NonVisitDialog when its data file is valid; otherwise it finishes the activity.
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;


import com.jalvavio.BL.AppSettings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import ui.activity.BaseActivity;

public class ProConsActivity extends BaseActivity {
    /**
     * Both lists stay null until initLists creates them, and loadCategories adds to them, so it
     * must run after that.
     */
    private List prosList = null;
    private List consList = null;

    //--------------------------------------
    private void loadCategories() {

        // One try covers all the loading: an exception ends it silently, and the items added
        // before it stay in the lists.
        try {
            Resources activityResources = getResources();

            //target:
            if (this.fileExists("pda_ProsCategoryTarget.dat")) {
                CategoryItem item = new CategoryItem("pda_ProsCategoryTarget.dat", activityResources.getString(R.string.Group_target), true);
                this.prosList.add(item);
            }
            if (this.fileExists("pda_ConsCategoryTarget.dat")) {
                CategoryItem item = new CategoryItem("pda_ConsCategoryTarget.dat", activityResources.getString(R.string.Group_target), false);
                this.consList.add(item);
            }

            //category:
            if (this.fileExists("pda_ProsCategorySpread.dat")) {
                CategoryItem item = new CategoryItem("pda_ProsCategorySpread.dat", activityResources.getString(R.string.Category_spread), true);
                this.prosList.add(item);
            }
            if (this.fileExists("pda_ConsCategorySpread.dat")) {
                CategoryItem item = new CategoryItem("pda_ConsCategorySpread.dat", activityResources.getString(R.string.Category_spread), false);
                this.consList.add(item);
            }

            //category sale:
            if (this.fileExists("pda_CPCategorySale.dat")) {
                // This one file can feed both grids: a non-"0" column 2 adds a pros item and a
                // non-"0" column 3 adds a cons item. For example, rows with columns 2 and 3 of
                // {"0","5"} and {"3","0"} give both items. A row with fewer than four columns
                // throws, and the outer catch then skips all later categories.
                List<String[]> data = XmlDataReader.readRows("pda_CPCategorySale.dat");

                // Each flag is set at most once, and the loop stops early once both are set.
                boolean posAdded = false, negAdded = false;


                for (String[] record : data) {
                    if (!record[2].equals("0"))
                        posAdded = true;
                    if (!record[3].equals("0"))
                        negAdded = true;
                    if (posAdded && negAdded)
                        break;
                }
                // Both lists may get the same file; only the isPros flag and the grid they sit in
                // tell them apart.
                if (posAdded) {
                    CategoryItem item = new CategoryItem("pda_CPCategorySale.dat", activityResources.getString(R.string.In_category_sale), true);
                    this.prosList.add(item);
                }
                if (negAdded) {
                    CategoryItem item = new CategoryItem("pda_CPCategorySale.dat", activityResources.getString(R.string.In_category_sale), false);
                    this.consList.add(item);
                }
            }

            //brand spread:
            if (this.fileExists("pda_ProsBrandSpread.dat")) {
                CategoryItem item = new CategoryItem("pda_ProsBrandSpread.dat", activityResources.getString(R.string.Brand_spread), true);
                this.prosList.add(item);
            }
            if (this.fileExists("pda_ConsBrandSpread.dat")) {
                CategoryItem item = new CategoryItem("pda_ConsBrandSpread.dat", activityResources.getString(R.string.Brand_spread), false);
                this.consList.add(item);
            }

            //product spread:
            if (this.fileExists("pda_ProsProductSpread.dat")) {
                CategoryItem item = new CategoryItem("pda_ProsProductSpread.dat", activityResources.getString(R.string.Product_spread), true);
                this.prosList.add(item);
            }
            if (this.fileExists("pda_ConsProductSpread.dat")) {
                CategoryItem item = new CategoryItem("pda_ConsProductSpread.dat", activityResources.getString(R.string.Product_spread), false);
                this.consList.add(item);
            }

        }catch(Exception ex){
        }
    }

    //--------------------------------------
    private boolean fileExists(String fileName)
    {
        // A file "exists" here only if XmlDataReader reports it as valid.
        return XmlDataReader.isDataFileValid(fileName);

    }

    //--------------------------------------
    static class CategoryItem {
        /**
         * Holds the data file to open, the title shown in the cell and the grid the item belongs
         * to.
         */
        public CategoryItem(String fileName, String title, boolean isPros) {
            this.fileName = fileName;
            this.title = title;
            this.isProsList = isPros;
        }

        public boolean isProsList;
        public String fileName;
        public String title;
    }

    //--------------------------------------
    class ProConsAdapter extends BaseAdapter {
        private final List items;

        public ProConsAdapter(List categories) {
            // Copies the list, so changes made to prosList or consList after the adapter is built
            // do not reach it.
            this.items = new ArrayList<>(categories);
        }

        @Override
        public CategoryItem getItem(int i) {
            return (CategoryItem) items.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            // No view holder here: the views are looked up with findViewById on every bind.
            if (convertView == null) {
                LayoutInflater vwInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = vwInflater.inflate(R.layout.pro_cons_list_item_view, null);
            }

            // A recycled cell is filled again for this position.
            CategoryItem currCategory = (CategoryItem) items.get(position);

            TextView titleText = (TextView) vi.findViewById(R.id.title_text);
            titleText.setText((currCategory).title);

            // Only cons entries swap the image. Pros entries keep the image from the layout; each
            // grid holds one kind only, so a recycled cell already has its grid's image.
            if (!currCategory.isProsList){
                ImageView imgView = (ImageView) vi.findViewById(R.id.img_view);
                imgView.setImageResource(R.drawable.con);
            }

            //====
            vi.setOnClickListener(v -> {
                openDetails(currCategory.fileName);

            });
            //====

            return vi;
        }
    }

    //--------------------------------------
    private void setupToolbar() {
        Toolbar tbToolbar = (Toolbar) findViewById(R.id.Toolbar);
        setSupportActionBar(tbToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);

        }

    }

    //--------------------------------------
    private void showSaleLabels() {
        // One try covers both files, so an exception while reading the sale file also skips the
        // visit labels, silently. These steps only make labels visible and never hide them, and
        // each row can overwrite the text an earlier row set.
        try {
            Resources activityResources = getResources();

        List<String[]> data = XmlDataReader.readRows("pda_CPGeneralSale.dat");

        for (String[] row : data) {
            // Sale file columns: column 2 "1" shows the pros target, column 3 "2" or "3" picks the
            // cons target text, column 0 "1" shows the pros sale and column 1 "2" or "3" picks the
            // cons sale text. For example, a row {"1","3","0","2"} shows the pros sale, the amount
            // sale text and the unit target text, and leaves the pros target hidden.
            if (row[2].equals("1")) {
                ((TextView)findViewById(R.id.title_pros_target)).setText(activityResources.getString(R.string.Excetional_target));
                (findViewById(R.id.title_pros_target)).setVisibility(View.VISIBLE);
            }
            if (row[3].equals("2")) {
                ((TextView)findViewById(R.id.title_cons_target)).setText(activityResources.getString(R.string.Unit_target));
                (findViewById(R.id.title_cons_target)).setVisibility(View.VISIBLE);
            } else if (row[3].equals("3")) {
                ((TextView) findViewById(R.id.title_cons_target)).setText(activityResources.getString(R.string.Amount_target));
                (findViewById(R.id.title_cons_target)).setVisibility(View.VISIBLE);
            }

            if (row[0].equals("1")) {
                ((TextView)findViewById(R.id.title_pros_sale)).setText(activityResources.getString(R.string.Excetional_sale));
                (findViewById(R.id.title_pros_sale)).setVisibility(View.VISIBLE);
            }
            if (row[1].equals("2")) {
                ((TextView)findViewById(R.id.title_cons_sale)).setText(activityResources.getString(R.string.Unit_sale));
                (findViewById(R.id.title_cons_sale)).setVisibility(View.VISIBLE);
            } else if (row[1].equals("3")) {
                ((TextView)findViewById(R.id.title_cons_sale)).setText(activityResources.getString(R.string.Amount_sale));
                (findViewById(R.id.title_cons_sale)).setVisibility(View.VISIBLE);
            }
        }

        // The visit target file uses the same column scheme, this time for the four visit labels.
        data = XmlDataReader.readRows("pda_CPVisitTarget.dat");
        for (String[] row : data) {
            if (row[2].equals("1")) {
                ((TextView)findViewById(R.id.title_pros_visit_target)).setText(activityResources.getString(R.string.Exceptional_visit_target));
                findViewById(R.id.title_pros_visit_target).setVisibility(View.VISIBLE);
            }
            if (row[3].equals("2")) {
                ((TextView)findViewById(R.id.title_cons_visit_target)).setText(activityResources.getString(R.string.Visit_target));
                findViewById(R.id.title_cons_visit_target).setVisibility(View.VISIBLE);
            } else if (row[3].equals("3")) {
                ((TextView) findViewById(R.id.title_cons_visit_target)).setText(activityResources.getString(R.string.Amount_visit_target));
                findViewById(R.id.title_cons_visit_target).setVisibility(View.VISIBLE);
            }

            if (row[0].equals("1")) {
                ((TextView)findViewById(R.id.title_pros_visits)).setText(activityResources.getString(R.string.Excetional_visits));
                findViewById(R.id.title_pros_visits).setVisibility(View.VISIBLE);
            }
            if (row[1].equals("2")) {
                ((TextView)findViewById(R.id.title_cons_visits)).setText(activityResources.getString(R.string.Unit_visits));
                findViewById(R.id.title_cons_visits).setVisibility(View.VISIBLE);
            } else if (row[1].equals("3")) {
                ((TextView)findViewById(R.id.title_cons_visits)).setText(activityResources.getString(R.string.Required_visits));
                findViewById(R.id.title_cons_visits).setVisibility(View.VISIBLE);
            }
        }
        }catch(Exception ex){

        }

    }

    //--------------------------------------
    private void startDetailsActivity(String listTitle, String fileName)
    {
        // These extra keys are the ones ProConsDetailsActivity.init reads.
        Intent intent = new Intent(ProConsActivity.this, ProConsDetailsActivity.class);
        intent.putExtra("category", listTitle);
        intent.putExtra("file", fileName);
        startActivity(intent);
    }

    //--------------------------------------
    public void initLists()
    {
        // The toolbar is set before the lists are filled and the adapters are attached.
        setupToolbar();


        // Fresh lists on every call, so calling initLists again does not add the same categories
        // twice.
        this.prosList = new ArrayList();
        this.consList = new ArrayList();
        loadCategories();

        GridView consGridView = (GridView) findViewById(R.id.consGridView);
        // Built after loadCategories, because each adapter copies its list when it is created.
        ProConsAdapter consAdapter = new ProConsAdapter(this.consList);
        consGridView.setAdapter(consAdapter);

        GridView prosGridView = (GridView) findViewById(R.id.prosGridView);
        ProConsAdapter prosAdapter = new ProConsAdapter(this.prosList);
        prosGridView.setAdapter(prosAdapter);

        // A value of 0 means no custom color, and the grids keep the layout's background.
        if (AppSettings.getInstance().colorBackground != 0){
            consGridView.setBackgroundColor(AppSettings.getInstance().colorBackground);
            prosGridView.setBackgroundColor(AppSettings.getInstance().colorBackground);

        }
        // Runs last; its failures are caught inside it and do not affect the grids.
        showSaleLabels();
    }

    //--------------------------------------
    public void openDetails(String fileName)
    {
        // Maps each known file name back to its title string. Each if compares with a different
        // name, so at most one starts an activity; an unknown name does nothing. The category sale
        // file opens the same details whether its cell was in the pros grid or the cons grid.
        if (fileName.equals("pda_ProsCategoryTarget.dat"))
            startDetailsActivity(getResources().getString(R.string.Group_target), "pda_ProsCategoryTarget.dat");

        if (fileName.equals("pda_ConsCategoryTarget.dat"))
            startDetailsActivity(getResources().getString(R.string.Group_target), "pda_ConsCategoryTarget.dat");

        if (fileName.equals("pda_ProsCategorySpread.dat"))
            startDetailsActivity(getResources().getString(R.string.Category_spread), "pda_ProsCategorySpread.dat");

        if (fileName.equals("pda_ConsCategorySpread.dat"))
            startDetailsActivity(getResources().getString(R.string.Category_spread), "pda_ConsCategorySpread.dat");

        if (fileName.equals("pda_CPCategorySale.dat"))
            startDetailsActivity(getResources().getString(R.string.In_category_sale),"pda_CPCategorySale.dat");

        if (fileName.equals("pda_ProsBrandSpread.dat"))
            startDetailsActivity(getResources().getString(R.string.Brand_spread),"pda_ProsBrandSpread.dat");

        if (fileName.equals("pda_ConsBrandSpread.dat"))
            startDetailsActivity(getResources().getString(R.string.Brand_spread),"pda_ConsBrandSpread.dat");

        if (fileName.equals("pda_ProsProductSpread.dat"))
            startDetailsActivity(getResources().getString(R.string.Product_spread),"pda_ProsProductSpread.dat");

        if (fileName.equals("pda_ConsProductSpread.dat"))
            startDetailsActivity(getResources().getString(R.string.Product_spread),"pda_ConsProductSpread.dat");

    }

    //--------------------------------------
    @Override
    public void onBackPressed() {

        // Back, and also the toolbar home arrow through onOptionsItemSelected, shows the dialog
        // instead of closing when this file is valid.
        if (this.fileExists("pda_NonVisitAlert.dat"))
            new NonVisitDialog(this, this).show();
        else
            finish();
    }

    //--------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initLists looks up the toolbar, the grids and the labels.
        setContentView(R.layout.pro_cons_activity);

        initLists();
    }

    //--------------------------------------
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    //--------------------------------------
}
