/*
 * Builds a product property filter. Groups are read from a description data file and filled with
 * property records from a second file. Each record carries the product codes that a profile file
 * lists for it, limited to products present in the document. Selected records render as closable
 * chips under a group label, and closing a chip deselects its record and calls the listener.
 * intersectValues combines the selected keys of all groups that have a selection, and
 * PropertyState holds the loaded groups plus a text-filtered subset.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.jalvavio.Utilities.DeepCloneCreator;
import com.jalvavio.android.R;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.XmlDataReader;
import androidx.appcompat.content.res.AppCompatResources;

public abstract class ProductPropertyUtils {

    public interface OnTagRemovedListener {
        void onTagRemoved(PropertyRecord record);
    }

    public static Chip createChip(Context context, String text,
                                  View.OnClickListener listener) {
        Chip chip = new Chip(context);
        // The close icon is always shown; without a listener the chip is made non-clickable, which
        // is how createTagChips builds its chips.
        chip.setCloseIconVisible(true);
        chip.setCloseIconTint(AppCompatResources.getColorStateList(context, R.color.css_close_chip));
        chip.setChipBackgroundColor(AppCompatResources.getColorStateList(context, R.color.css_chip_background));
        chip.setTextColor(AppCompatResources.getColorStateList(context, R.color.css_chip_text));
        chip.setText(text);
        if (listener != null) {
            chip.setOnClickListener(listener);
        } else {
            chip.setClickable(false);
        }
        return chip;
    }

    public static List createTagChips(final Context context,
                                     SelectionGroup group, final OnTagRemovedListener listener) {
        List chips = new ArrayList();
        for (PropertyRecord record : (List<PropertyRecord>) group.getItems()) {
            if (record.isSelected()) {
                final Chip chip = createChip(context, record.getName(), null);
                // The record is stored as the tag so the close handler can find it after the
                // animation.
                chip.setTag(record);

                // Shrink the chip away before deselecting its record
                chip.setOnCloseIconClickListener(view -> chip.animate().scaleX(0f)
                        .scaleY(0f)
                        .setDuration(150)
                        .withEndAction(() -> {
                            // Deselection happens in the end action, so the record stays selected
                            // while the 150 ms animation runs; listener must be non-null by then.
                            if (view.getTag() instanceof PropertyRecord) {
                                PropertyRecord selected = (PropertyRecord) view.getTag();
                                selected.setSelected(false);
                                listener.onTagRemoved(selected);
                            }
                        }));

                chips.add(chip);
            }
        }
        return chips;
    }

    public static List createPropertyViews(Context context,
                                          SelectionGroup group, OnTagRemovedListener listener) {
        List views = new ArrayList();
        // Groups with nothing selected add no views at all, not even a label.
        if (group.countSelected() > 0) {
            TextView label = new TextView(context);
            // The label text is the group name after two spaces.
            label.setText(String.format("  %s", group.getName()));
            views.add(label);
            views.addAll(createTagChips(context, group, listener));
        }
        return views;
    }

    public static List loadProperties(Document doc) {
        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("createProperties");
        // Only profile rows whose product code is a key in the document's item records are kept.
        HashMap profileValues = loadProfileValues(productCode -> doc.getItemRecords().entries.containsKey(productCode));
        List properties = loadPropertyList(profileValues);
        List groups = new ArrayList();
        Map map = new HashMap();
        for (String[] row : (List<String[]>) XmlDataReader.readRows("pda_ProductPropertyDescription.dat")) {
            // Rows with fewer columns than SelectionGroup.FieldIndex has constants are skipped.
            if (row.length >= SelectionGroup.FieldIndex.values().length) {
                SelectionGroup group = new SelectionGroup(row);
                groups.add(group);
                map.put(group.getId(), group);
            }
        }
        for (PropertyRecord record : (List<PropertyRecord>) properties) {
            // Records whose property id matches no group are dropped.
            SelectionGroup group = (SelectionGroup) map.get(record.getPropertyId());
            if (group != null) {
                group.addItem(record);
            }
        }
        // Groups that received no records are removed, so only groups with at least one record are
        // returned.
        Iterator iterator2 = groups.iterator();
        while (iterator2.hasNext()) {
            if (((SelectionGroup) iterator2.next()).count() == 0) {
                iterator2.remove();
            }
        }
        timer.lap().log();
        return groups;
    }

    public static HashMap loadProfileValues(StringPredicate predicate) {
        HashMap map = new HashMap();
        for (String[] row : (List<String[]>) XmlDataReader.readRows("pda_ProductProfile.dat")) {
            if (predicate.accept(row[ProductProfileColumn.ProductCode.ordinal()])) {
                // The key pairs the description id and the value id; android.util.Pair compares
                // both parts, so rows with equal ids share one list.
                Pair key = new Pair<>(row[ProductProfileColumn.DescriptionId.ordinal()],
                        row[ProductProfileColumn.ValueId.ordinal()]);
                List values = (List) map.get(key);
                if (values == null) {
                    values = new ArrayList();
                    map.put(key, values);
                }
                // row[2] is the ProductCode column, so each key collects the product codes that
                // carry that value; duplicates are kept.
                values.add(row[2]);
            }
        }
        return map;
    }

    public static List loadPropertyList(HashMap map) {
        List properties = new ArrayList();
        java.util.Iterator rowIterator = XmlDataReader.readRows("pda_ProductProperty.dat").iterator();
        String[] row;
        while (rowIterator.hasNext()) {
            row = (String[]) rowIterator.next();
            if (row.length >= PropertyRecord.PropertyField.values().length) {
                PropertyRecord record = new PropertyRecord(row);
                // Looks up the record's products by getPropertyAndId; a record with no entry or
                // with an empty list is left out.
                record.setItems((List) map.get(record.getPropertyAndId()));
                if (record.getItems() != null && !record.getItems().isEmpty()) {
                    properties.add(record);
                }
            }
        }
        return properties;
    }

    // Keys selected in every group that has at least one selection
    public static List intersectValues(List groups) {
        Set intersection;
        List lists = new ArrayList();
        for (SelectionGroup group : (List<SelectionGroup>) groups) {
            if (group.countSelected() > 0) {
                lists.add(group.getSelectedKeys());
            }
        }
        if (lists.size() != 0) {
            // The first selected group's set is pruned in place: a key survives only if every
            // other set contains it, e.g. {a,b,c}, {b,c} and {c,d} leave {c}.
            intersection = (Set) lists.remove(0);
            Iterator iterator = intersection.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Iterator listIterator = lists.iterator();
                while (true) {
                    if (listIterator.hasNext()) {
                        if (!((Set) listIterator.next()).contains(key)) {
                            iterator.remove();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

        } else {
            // When no group has a selection, the result is an empty list.
            intersection = new HashSet();
        }
        return new ArrayList(intersection);
    }

    public static List getCommonValues(List groups) {
        return intersectValues(groups);
    }

    public static void fillPropertyGroup(Context context, PropertyState state, ViewGroup group, OnTagRemovedListener listener) {
        // The container is cleared first, then filled from every group, not only the filtered
        // ones.
        group.removeAllViews();
        Iterator iterator = state.getGroups().iterator();
        while (iterator.hasNext()) {
            for (View view : (List<View>) createPropertyViews(context, (SelectionGroup) iterator.next(), listener)) {
                group.addView(view);
            }
        }
    }

    interface StringPredicate {
        boolean accept(String str);
    }

    public static class PropertyState implements Serializable {
        /**
         * filteredGroups is the subset of groups with at least one item matching the last
         * applyFilter query; it starts as all groups.
         */
        private List filteredGroups;
        private List groups;

        public PropertyState(Document document) {
            this.groups = ProductPropertyUtils.loadProperties(document);
            this.filteredGroups = new ArrayList(this.groups);
        }

        public void applyFilter(String query) {
            // Each group keeps its own filtered items; groups with no match leave filteredGroups
            // but stay in groups.
            this.filteredGroups.clear();
            for (SelectionGroup group : (List<SelectionGroup>) this.groups) {
                group.filter(query);
                if (group.getFilteredItems().size() > 0) {
                    this.filteredGroups.add(group);
                }
            }
        }

        public PropertyState copy() {
            return new DeepCloneCreator<PropertyState>().getDeepClone(this);
        }

        public List getCommonValues() {
            return ProductPropertyUtils.getCommonValues(this.groups);
        }

        public List getGroups() {
            // A new list, so callers can't change this state's group list, though the groups
            // inside are shared.
            return new ArrayList(this.groups);
        }

        public List<SelectionGroup> getFilteredGroups() {
            // The live list, which the next applyFilter clears and refills.
            return this.filteredGroups;
        }

        public boolean hasSelectedTag() {
            // True as soon as any record in any group is selected, regardless of the filter.
            Iterator iterator = this.groups.iterator();
            while (iterator.hasNext()) {
                for (PropertyRecord record : (List<PropertyRecord>) ((SelectionGroup) iterator.next()).getItems()) {
                    if (record.isSelected()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private enum ProductProfileColumn {
        /**
         * Ordinals give the column positions in the profile rows: 0, 1 and 2.
         */
        DescriptionId,
        ValueId,
        ProductCode
    }
}
