package com.jalvavio.android.imagelist;

import java.io.Serializable;

/**
 * One taken image of a TakenImageList: its file name in the list's folder and the rotation, in
 * degrees, still to be applied to the file when the list is saved.
 */
public class Media implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private int rotation = 0;

    public Media(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
