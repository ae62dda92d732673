/*
 * A titled group with a mutable item list. getItems returns the live list rather than a copy, so
 * callers fill the group by adding to it.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup3 {
    private String title;
    private String subtitle;

    private List items;

    public ItemGroup3(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        items = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }
    public List getItems(){
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
