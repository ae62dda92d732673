package com.jalvavio.BL;

/**
 * A tree node that shows another row's item under a group of its own.
 */
public class GroupLink implements ItemRows.Node, ItemRows.Item {
    public ItemRows.Item item;
}
