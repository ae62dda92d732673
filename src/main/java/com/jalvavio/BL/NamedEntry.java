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
     * Field positions come from AssetStatus.Column ordinals, so reordering that enum changes which
     * fields are read. Short arrays throw.
     */
    private void load(String[] fields) {
        id = fields[AssetStatus.Column.Id.ordinal()];
        name = fields[AssetStatus.Column.Name.ordinal()];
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
