/*
 * A named group of PropertyRecord items built from a string array, supporting bulk selection, an
 * exact case-insensitive name filter and collection of the keys of selected records. Both lists
 * are created lazily. getFilteredItems returns all items until filter is first called, and
 * afterwards the matches of the latest filter. The filtered list shares the record objects, so
 * selection changes made through it show in getItems.
 */
package com.jalvavio.BL;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectionGroup implements Serializable {
    /**
     * Ordinals give the positions in the constructor's array: the id at 0 and the name at 1, so
     * the array needs at least two entries.
     */
    public enum FieldIndex {
        Id, Name
    }

    private String id;
    private String name;
    private List items = null;
    private List filteredItems;

    public SelectionGroup(String[] fields) {
        id = fields[FieldIndex.Id.ordinal()];
        name = fields[FieldIndex.Name.ordinal()];
    }

    /**
     * Every element is later cast to PropertyRecord.
     */
    public void addItem(PropertyRecord item) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    public void selectAll() {
        for (Object item : getItems()) {
            PropertyRecord record = (PropertyRecord) item;
            if (!record.isSelected()) {
                record.setSelected(true);
            }
        }
    }

    /**
     * Keeps only records whose whole name equals the query ignoring case; a substring does not
     * match. A null query matches records with a null name. The same list object is reused, so
     * callers holding it see the new result.
     */
    public void filter(String query) {
        if (filteredItems == null) {
            filteredItems = new ArrayList();
        } else {
            filteredItems.clear();
        }
        for (Object item : getItems()) {
            if (StringUtils.equalsIgnoreCase(((PropertyRecord) item).getName(), query)) {
                filteredItems.add((PropertyRecord) item);
            }
        }
    }

    public int countSelected() {
        int selectedCount = 0;
        for (Object item : getItems()) {
            if (((PropertyRecord) item).isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * The first call without a prior filter copies the items present at that moment, so items
     * added later appear only after filter runs.
     */
    public List<PropertyRecord> getFilteredItems() {
        if (filteredItems == null) {
            filteredItems = new ArrayList(getItems());
        }
        return filteredItems;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Unions the getItems of every selected record, so shared keys appear once.
     */
    public Set getSelectedKeys() {
        Set keys = new HashSet();
        for (Object item : getItems()) {
            PropertyRecord record = (PropertyRecord) item;
            if (record.isSelected()) {
                keys.addAll(record.getItems());
            }
        }
        return keys;
    }

    public List getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    public int count() {
        return getItems().size();
    }

    public void deselectAll() {
        for (Object item : getItems()) {
            PropertyRecord record = (PropertyRecord) item;
            if (record.isSelected()) {
                record.setSelected(false);
            }
        }
    }
}
