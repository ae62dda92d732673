/*
 * ArrayList with a maximum size that only hasRoom checks; add does not block growth past it. Lists
 * from create() have a limit of zero, so hasRoom is always false for them.
 */
package app.parser;

import java.util.ArrayList;

public class BoundedList extends ArrayList {
    private final int maxSize;
    
    BoundedList(int size, int maxSize) {
        super(size);
        this.maxSize = maxSize;
    }
    
    public static BoundedList create() {
        return new BoundedList(0, 0);
    }
    
    boolean hasRoom() {
        return size() < maxSize;
    }
}
