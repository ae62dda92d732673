package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;

import java.io.Serializable;

public class NamedEntry implements DisplayMemberProvider, Serializable {
    private String id;
    private String name;

    public NamedEntry(String[] parameters) {
        load(parameters);
    }

    /**
     * Field positions come from AssetManager2.AssetStatusColumn ordinals, so reordering that enum changes which
     * fields are read. Short arrays throw.
     */
    private void load(String[] fields) {
        id = fields[AssetManager2.AssetStatusColumn.Id.ordinal()];
        name = fields[AssetManager2.AssetStatusColumn.Name.ordinal()];
    }

    @Override
    public String GetDisplayMember() {
        return getName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
