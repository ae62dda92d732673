/*
 * Shows, for one customer, the reasons recorded for lines not supplied, grouped by reason code in
 * an expandable card list. Rows are read from data files through an index lookup and turned into
 * ReasonItem children under ReasonGroup headers. They are held in a SupplyLinesViewModel, so they
 * are loaded only when the view model has none. Search filters groups and their children by text,
 * and a menu toggle expands or collapses every group. On start, the group whose code came in as
 * reportCode is expanded. The customer id and report code arrive as intent extras and must be read
 * before loading.
 */
package com.jalvavio.android;

import app.callbacks.StringContainsChecker;

import app.helpers.AndroidViewUtil;
import app.helpers.NumberFormatter;
import app.helpers.XmlDataReader;

import app.ui.binding.CardItemBinding6;
import app.ui.binding.CardTextBinding;
import app.ui.binding.RecyclerAppBarBinding;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.SectionCardAdapter;
import app.viewmodel.SupplyLinesViewModel;

import com.jalvavio.BL.ItemList;
import com.jalvavio.Utilities.AppUtils;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import org.apache.commons.lang3.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.activity.BaseActivity;

public class NotSupplyLineActivity extends BaseActivity {
    /**
     * Shared by every child holder to format amounts.
     */
    private static final NumberFormat amountFormat = NumberFormatter.getAmountFormat();
    private RecyclerAppBarBinding binding;
    private String customerId;
    private String reportCode;
    private SupplyLineAdapter adapter;
    /**
     * Holds the loaded groups across recreation; its lines field is null until loadItems runs.
     */
    private SupplyLinesViewModel viewModel;

    /**
     * Child row of a group; IsContainString matches case-sensitively on name or code, unlike the
     * group's case-insensitive match.
     */
    public static class ReasonItem implements Parcelable, StringContainsChecker{
        private final String note;
        public String name;
        public String code;
        public double amount;

        public ReasonItem(String name, String code, double amount, String note) {
            this.name = name;
            this.code = code;
            this.amount = amount;
            this.note = note;
        }

        @Override
        public boolean IsContainString(String text) {
            return name.contains(text) || code.contains(text);
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order here must equal the read order in the Parcel constructor: name,
            // code, amount, note.
            parcel.writeString(name);
            parcel.writeString(code);
            parcel.writeDouble(amount);
            parcel.writeString(note);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote.
         */
        protected ReasonItem(Parcel in) {
            name = in.readString();
            code = in.readString();
            amount = in.readDouble();
            note = in.readString();
        }

        public static final Creator<ReasonItem> CREATOR = new Creator<ReasonItem>() {
            @Override
            public ReasonItem createFromParcel(Parcel in) {
                return new ReasonItem(in);
            }

            @Override
            public ReasonItem[] newArray(int size) {
                return new ReasonItem[size];
            }
        };
    }

    /**
     * Header row keyed by reason code, with the items of the given ItemList as children. Its
     * ExpandableGroup title is empty because bind builds the header text from code and name.
     */
    public static class ReasonGroup extends ExpandableGroup implements StringContainsChecker {
        public ItemList items;
        public String code;
        public String name;

        public ReasonGroup(String code, String name){
            this(code, name, new ItemList(new ArrayList<>()));
        }

        public ReasonGroup(String code, String name, ItemList list) {
            super("", list.getItems());
            items = list;
            this.code = code;
            this.name = name;
        }

        @Override
        public boolean IsContainString(String text) {
            // A match on the group's own code or name keeps the group with all its children
            // restored, e.g. text "12" against code "012". Otherwise the children are filtered,
            // and the group stays only if some child matches.
            if (StringUtils.containsIgnoreCase(code, text) || StringUtils.containsIgnoreCase(name, text)) {
                items.resotreFilteredItems();
                return true;
            }
            items.filterByText(text);
            return !items.getItems().isEmpty();
        }

        public ItemList getLines() {
            return items;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Builds a map from reason code to group for one customer. The index lookup gives -1 when the
     * customer has no entry, which yields an empty map. Any other value is the start point for
     * collecting data rows whose column 0 equals the id.
     */
    public static HashMap loadReasonGroups(String customerId){
        HashMap lines = new HashMap<String, ExpandableGroup>();
        try{
            int adp = (int) XmlDataReader.binarySearchLong("pda_NotSupplyLine_Inx.dat", 30, customerId);
            if(adp != -1){
                List<String[]> list = XmlDataReader.findRowsMatching("pda_NotSupplyLine.dat", new String[]{customerId}, new int[]{0}, adp);
                if(list.size() > 0){
                    for(String[] item : list){
                        try{
                            // Row columns: 1 group code, 2 item name, 3 amount, 4 group name, 5
                            // item code, 6 optional note.
                            String code = item[1];
                            String note = item.length > 6 ? item[6] : "";
                            // A bad amount or a short row throws into the catch below, and only
                            // that row is skipped.
                            ReasonItem reasonItem = new ReasonItem(item[2], item[5], Double.parseDouble(item[3]), note);
                            ReasonGroup group;
                            // The first row seen for a code supplies the group's name; later rows
                            // with that code only add children.
                            if(lines.containsKey(code)){
                                group = (ReasonGroup) lines.get(code);
                            }
                            else{
                                group = new ReasonGroup(code, item[4]);
                                lines.put(code, group);
                            }
                            group.getItems().add(reasonItem);
                        }
                        catch (RuntimeException ignoreRow){}
                    }
                }
            }
        }
        catch (Exception ignore){}
        // A failure outside a single row stops reading and returns the groups collected up to that
        // point.
        return lines;
    }

    /**
     * Expands only the first group whose code equals reportCode; with a null report code or no
     * match, nothing expands.
     */
    private void selectReportGroup() {
        ItemList sourceLines = viewModel.lines;
        if(sourceLines == null) return;
        for(ReasonGroup line : (List<ReasonGroup>) sourceLines.getItems()){
            if(line.getCode().equals(reportCode)){
                adapter.toggleGroup(line);
                break;
            }
        }
    }

    public class ItemViewHolder extends SectionCardAdapter.BaseCardChildHolder {

        private final CardTextBinding binding;

        public ItemViewHolder(CardTextBinding itemView) {
            super(NotSupplyLineActivity.this, itemView.getRoot());
            binding = itemView;
        }

        @Override
        public CardView getCardView() {
            return binding.cardView;
        }

        /**
         * Both visibility states are set because holders are recycled; a row without a note must
         * hide text left over from an earlier row.
         */
        public void bind(ReasonItem innerItem){
            binding.secondText.setText(innerItem.name);
            binding.thirdText.setText(innerItem.code);
            binding.fourthText.setText(amountFormat.format(innerItem.amount));
            if (AppUtils.isEmpty3(innerItem.note)) {
                binding.firstText.setVisibility(View.GONE);
            } else {
                binding.firstText.setVisibility(View.VISIBLE);
                binding.firstText.setText(innerItem.note);
            }
        }
    }


    public class GroupViewHolder extends SectionCardAdapter.BaseCardGroupHolder {

        private final CardItemBinding6 s;

        public GroupViewHolder(CardItemBinding6 binding) {
            super(NotSupplyLineActivity.this, binding.getRoot());
            s = binding;
        }

        @Override
        public ImageView getImage() {
            return s.iconView;
        }

        @Override
        public CardView getCard() {
            return s.cardView;
        }

        public void bind(ReasonGroup group){
            // Code and name go into formatted string resources rather than being shown raw.
            s.titleView.setText(getString(R.string.card_reason_title, group.code));
            s.subtitleView.setText(getString(R.string.card_reason_subtitle, group.name));
        }
    }

    public class SupplyLineAdapter extends SectionCardAdapter {

        public SupplyLineAdapter(List values) {
            super(values);
        }

        @Override
        public void bindHeaderItem(BaseCardGroupHolder holder, int position, ExpandableGroup value) {
            // The casts hold because the create methods below only ever build these holder types.
            bindGroupHolder((GroupViewHolder)holder, position, value);
        }

        @Override
        public void bindChildItem(BaseCardChildHolder holder, int position, ExpandableGroup value, int childPosition) {
            bindItemHolder((ItemViewHolder)holder, position, value, childPosition);
        }

        public void bindItemHolder(ItemViewHolder holder, int position, ExpandableGroup value, int childPosition) {
            // childPosition indexes the group's current items, so it follows any filtering applied
            // to them.
            ReasonItem reasonItem = (ReasonItem) value.getItems().get(childPosition);
            holder.bind(reasonItem);
        }

        public void bindGroupHolder(GroupViewHolder holder, int position, ExpandableGroup value) {
            ReasonGroup reasonGroup = (ReasonGroup) value;
            holder.bind(reasonGroup);
        }

        @Override
        public ItemViewHolder onCreateChildViewHolder(ViewGroup parent, int groupPosition) {
            return new ItemViewHolder(CardTextBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupPosition) {
            return new GroupViewHolder(CardItemBinding6.inflate(getLayoutInflater(), parent, false));
        }
    }

    private void setupFilterToggle(MenuItem item){
        ToggleButton toggleButton = (ToggleButton) item.getActionView();
        // Checked expands every group; unchecked collapses every group.
        toggleButton.setOnCheckedChangeListener((compoundButton, checked) -> {
            setAllChecked(checked);
        });
    }

    private void readIntentExtras(){
        Bundle options = getIntent().getExtras();
        customerId = options.getString("customerId");
        reportCode = options.getString("reportCode");
        // Called after the extras are read because the subtitle needs customerId.
        setupToolbar();
    }

    private void setupSearch(MenuItem item){
        SearchView searchView = (SearchView) item.getActionView();
        AndroidViewUtil.setupSearchView(searchView, new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the search view's default handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query restores the view model's list instead of filtering by an empty
                // string; either way the adapter is told the whole data set changed.
                if (s.length() == 0) viewModel.refresh();
                else viewModel.lines.filterByText(s);
                adapter.notifyDataSetChanged();
                return true;
            }
        }, viewModel);
    }

    private void setupToolbar(){
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (customerId != null) {
                // The subtitle is the name of the customer found by the trimmed id; it is skipped
                // when no id was passed.
                String customerName = ASKIApp.getDataHolder().getCustomer(customerId.trim()).getName();
                actionBar.setSubtitle(customerName);
            }
        }
    }

    private void loadItems() {
        // Map values come in no set order, so the list is sorted by code before display.
        HashMap<String, ExpandableGroup> lines = loadReasonGroups(customerId);
        viewModel.lines = new ItemList(new ArrayList<>(lines.values()));
        viewModel.sortByCode();
        viewModel.sortAll();
    }

    private void setupRecyclerView(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator animator = binding.recyclerView.getItemAnimator();

        // Disable change animations
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        // Refreshed before the adapter takes the group list, so the adapter starts from the view
        // model's current state.
        viewModel.refresh();
        adapter = new SupplyLineAdapter(viewModel.lines.getItems());

        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerAppBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(SupplyLinesViewModel.class);
        // Must come before loadItems, which reads customerId.
        readIntentExtras();
        // The view model survives recreation such as rotation, so the files are read only when it
        // holds no lines yet.
        if(viewModel.lines == null) loadItems();
        setupRecyclerView();
        // Needs the adapter built above, so it runs last.
        selectReportGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.supply_line_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.list_filter_menu_item_search);
        setupSearch(searchItem);

        MenuItem filterItem = menu.findItem(R.id.list_filter_menu_item_filter);
        setupFilterToggle(filterItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        // The filter item's toggle handles the change, so a tap on the item is consumed here; home
        // has no return, so it also reaches the superclass.
        if(itemId == R.id.list_filter_menu_item_filter){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setAllChecked(boolean checked){
        for(ExpandableGroup item : (List<ExpandableGroup>) adapter.getGroups()){
            // XOR toggles only groups whose state differs from the wanted one: an expanded group
            // with checked false gives true and collapses, while an expanded group with checked
            // true gives false and is left alone.
            if (adapter.isGroupExpanded(item) ^ checked)
                adapter.toggleGroup(item);
        }
    }
}
