/*
 * Shows each document numbering rule from the DocNumeration table in AskiDB.db, with its document
 * type's name from DocType.xml, start number, prefix, suffix, and the format returned by
 * DocNumeratorManager.getNextDocNumber. Type names must be loaded before the rows are read,
 * because each Numerator looks up its name in docTypeNames while it is constructed. A confirmed
 * load action reloads the numerators through DocNumeratorManager and refills the list in place;
 * leaving the screen always sets RESULT_OK.
 */
package com.jalvavio.android;

import app.helpers.XmlReader;
import app.ui.binding.AppBarListBinding;
import app.ui.binding.StatsRowBinding;
import ui.activity.BaseActivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.DocNumeratorManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumeratorsActivity extends BaseActivity {

    /**
     * On first load the adapter holds this same list object; after a reload this field points to a
     * fresh list while the adapter keeps its own.
     */
    private List numerators;
    private NumeratorAdapter adapter;
    private AppBarListBinding binding;
    private Map docTypeNames;

    /**
     * Reads numerators from the database and builds a list of Numerator objects.
     *
     * @return List of Numerator objects.
     */
    private List<Numerator> readNumerators() {
        ArrayList queried = queryNumerators();
        List<Numerator> numerators = new ArrayList<>();

        // Each row's DocTypeIDOut, StartNumber, Prefix and Suffix values are cast to String.
        for (Map item : (ArrayList<Map>) queried) {
            numerators.add(new Numerator(
                    (String) item.get("DocTypeIDOut"),
                    (String) item.get("StartNumber"),
                    (String) item.get("Prefix"),
                    (String) item.get("Suffix")
            ));
        }
        return numerators;
    }

    /**
     * Query the database for all numerators.
     */
    private ArrayList queryNumerators() {
        return DatabaseHelper.queryFormattedMaps(this, "AskiDB.db",
                "SELECT * FROM DocNumeration");
    }

    private void setupList() {
        loadDocTypeNames();
        // loadDocTypeNames runs first so the Numerator constructors can resolve names.
        numerators = readNumerators();

        adapter = new NumeratorAdapter(numerators);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

/**
 * Loads document type names from the XML file.
 */

private void loadDocTypeNames() {
    // Only the IDOut and Name fields are requested; if an IDOut appears twice, the later name
    // wins.
    ArrayList parsed = XmlReader.parseXmlRecords(this, "DocType.xml", new String[] {"IDOut", "Name"});
    docTypeNames = new HashMap<>();
    for (HashMap item : (ArrayList<HashMap>) parsed) {
        docTypeNames.put((String) item.get("IDOut"), (String) item.get("Name"));
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = AppBarListBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupList();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.numerators, menu);
    return super.onCreateOptionsMenu(menu);
}

public void onLoadButtonClick(MenuItem view) {
    new AlertDialog.Builder(this)
            .setMessage(R.string.load_message)
            .setCancelable(false)
            .setPositiveButton(R.string.yes, (dialog, which) -> {
                // After reloading, rows are read again and copied into the adapter's existing
                // list.
                DocNumeratorManager.reloadNumerators(this);
                numerators = readNumerators();
                adapter.replaceItems(numerators);
            })
            .setNegativeButton(R.string.no, null)
            .create()
            .show();
}

@Override
public void onBackPressed() {
    // Reports RESULT_OK to the caller on every exit, including the toolbar's up button.
    setResult(RESULT_OK);
    super.onBackPressed();
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        onBackPressed();
    }
    return super.onOptionsItemSelected(item);
}

/**
 * Display row for one numerator; docTypeName falls back to the raw type id when no name is found
 * or the name is empty.
 */
private class Numerator {
    public String docTypeName;
    public String startNumber;
    public String prefix;
    public String suffix;
    public String numberFormat;

    public Numerator(String docTypeId, String startNumber, String prefix, String suffix) {

        this.docTypeName = (String) docTypeNames.get(docTypeId);
        if (AppUtils.isEmpty3(this.docTypeName)) {
            this.docTypeName = docTypeId;
        }

        this.startNumber = startNumber;
        this.prefix = prefix;
        this.suffix = suffix;

        // The displayed format is element 1 of the array returned for this type id.
        String[] nextDocTypeResult = DocNumeratorManager.getNextDocNumber(docTypeId);
        this.numberFormat = nextDocTypeResult[1];
    }
}

private class NumeratorAdapter extends RecyclerView.Adapter {
    private final List items;

    public NumeratorAdapter(List items) {
        this.items = items;
    }

    /**
     * Clears and refills the adapter's own list, so newItems must be a different list object;
     * readNumerators always returns a new one.
     */
    public void replaceItems(List newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumerator((NumeratorViewHolder) holder, position);
    }

    public void bindNumerator(NumeratorViewHolder holder, int position) {
        Numerator numerator = (Numerator) items.get(position);
        holder.docTypeIdView.setText(numerator.docTypeName);
        holder.startNumberView.setText(numerator.startNumber);
        holder.prefixView.setText(numerator.prefix);
        holder.suffixView.setText(numerator.suffix);
        // The row's name slot shows the number format rather than the type name.
        holder.nameView.setText(numerator.numberFormat);
    }

    @Override
    public NumeratorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumeratorViewHolder(StatsRowBinding.inflate(getLayoutInflater(), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class NumeratorViewHolder extends RecyclerView.ViewHolder {
        private TextView docTypeIdView;
        private TextView startNumberView;
        private TextView prefixView;
        private TextView suffixView;
        private TextView nameView;

        /**
         * Binds the row layout's four value fields and its name field to type name, start number,
         * prefix, suffix and number format.
         */
        public NumeratorViewHolder(StatsRowBinding binding) {
            super(binding.getRoot());
            this.docTypeIdView = binding.valueOne;
            this.startNumberView = binding.valueTwo;
            this.prefixView = binding.valueThree;
            this.suffixView = binding.valueFour;
            this.nameView = binding.nameText;
        }
    }
}
}
