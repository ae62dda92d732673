/*
 * Serializable holder pairing a display name and a DatabaseHelper.QueryDatabase type with a raw
 * item list, all set once in the constructor and read back through getters.
 */
package com.jalvavio.DataLayer;

import java.io.Serializable;
import java.util.List;

public class NamedTypedList implements Serializable {

    private DatabaseHelper.QueryDatabase type;
    private String name;
    private List items;

    public NamedTypedList(String name, DatabaseHelper.QueryDatabase type, List items) {
        this.name = name;
        this.type = type;
        this.items = items;
    }

    public DatabaseHelper.QueryDatabase getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List getItems() {
        return items;
    }
}
