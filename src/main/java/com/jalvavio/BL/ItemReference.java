package com.jalvavio.BL;

/**
 * A row that points at a link in the tree; it stands for the link's item.
 */
public class ItemReference implements ItemRows.Item {
    public GroupLink target;
}
