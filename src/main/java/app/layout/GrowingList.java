/*
 * List of legend entries that grows on demand. getItemAt pads the list with new entries up to the
 * index, so with 2 entries getItemAt(4) adds three and returns the last. A null slot yields a
 * fresh entry that is not stored.
 */
package app.layout;

import java.util.ArrayList;

public class GrowingList extends ArrayList {
    private boolean dirty = false;

    private LegendView owner;

    public GrowingList(LegendView owner) {
        this.owner = owner;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public LegendEntry getItemAt(int index) {
        int itemCount = super.size();
        while (itemCount-1 < index) {
            super.add(new LegendEntry(this.owner));
            itemCount = super.size();
        }
        LegendEntry entry = (LegendEntry) super.get(index);
        return entry == null ? new LegendEntry(this.owner) : entry;
    }
}
