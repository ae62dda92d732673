/*
 * A File that carries a separate label, returned both as its display member and by toString, so
 * anything that lists it shows the label instead of the path.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.File;

public class DisplayFile extends File implements IDisplayMemberPublisher {

    private String displayText;

    public DisplayFile(String pathname, String displayText) {
        super(pathname);
        this.displayText = displayText;
    }

    @Override
    public String GetDisplayMember() {
        return displayText;
    }

    @Override
    public String toString() {
        return displayText;
    }
}
