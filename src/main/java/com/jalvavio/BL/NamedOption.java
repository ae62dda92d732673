/*
 * Pairs a display label with a TransmitStatus value, so a list can show the text while callers
 * read back the chosen status through getOption.
 */
package com.jalvavio.BL;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class NamedOption implements IDisplayMemberPublisher {
    private String text;
    private ActivityRecord2.TransmitStatus option;

    public NamedOption(String text, ActivityRecord2.TransmitStatus option) {
        this.text = text;
        this.option = option;
    }

    @Override
    public String GetDisplayMember() {
        return text;
    }

    public ActivityRecord2.TransmitStatus getOption() {
        return option;
    }

    @Override
    public String toString() {
        return text;
    }
}
